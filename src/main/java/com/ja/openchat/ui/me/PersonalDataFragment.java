/*
 * Edits the signed-in user's profile: nickname, signature, photo, gender, birthday and country or
 * region. The extended fields are held in userMyInfo, which loadUserInfoEx fills. editUerInfoEx
 * writes them back by sending a whole UserMyInfo made of the current values with one field
 * replaced. Only a successful reply swaps that record in and refreshes the text. Nickname edits go
 * through setMyNickName, the signature opens ModifyFieldActivity, picked photos go to
 * viewModel.changeMyPhoto, and onResume asks the view model to reload. Every extended-field edit
 * is dropped while userMyInfo is still null.
 */
package com.ja.openchat.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.BarUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentPersonalDataBinding;
import com.ja.openchat.ui.chat.group.ModifyFieldActivity;
import com.ja.openchat.viewmodels.PersonalDataViewModel;
import com.ja.openchat.views.AttachCopyPopupView;
import com.ja.openchat.views.ChooseListDialog;
import com.ja.openchat.views.CustomDatePickerDialogFragment;
import com.ja.openchat.views.ModifyNickNameDialog;
import com.ja.openchat.views.OnChooseListListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.sahooz.library.Country;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.user.UserMyInfo;
import com.zy.openchat.util.MediaUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class PersonalDataFragment extends BaseFragment<FragmentPersonalDataBinding, PersonalDataViewModel> implements CustomDatePickerDialogFragment.OnSelectedDateListener {
    /**
     * The list index is the gender value: 0 is man and 1 is woman, matching setUserInfoUi. The
     * list is cleared before it is filled so that a second initView does not add duplicate
     * entries.
     */
    public List<String> chooseLables = new ArrayList<>();
    /**
     * Built once in initTimePicker. It must exist before the birthday button is clicked and before
     * setCurrentDate calls setDate.
     */
    private TimePickerView pvTime;
    /**
     * Stays null until getUserInfoEx answers with a record; each edit path checks it first.
     */
    private UserMyInfo userMyInfo = null;

    @Override
    public void initView() {
        super.initView();
        BarUtils.setStatusBarColor(getActivity(), getResources().getColor(R.color.color_f7f7f7));

        chooseLables.clear();
        chooseLables.add( getString(R.string.man_text));
        chooseLables.add( getString(R.string.woman_text));

        binding.titleBar.setOnRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.finish();
            }
        });

        // The QR button is hidden only when a config exists and forbids it. With no config the
        // button stays visible.
        AppConfigInfo config = AppConfigInfo.getAppWithoutLoginConfigInfo();
        if(config!=null && !config.can_see_personal_qrcode){
            binding.myQrcodeBtn.setVisibility(View.GONE);
        }

        initTimePicker();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_personal_data;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.mUC.getSelectPic().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                MediaUtils.choosePhotoFg(PersonalDataFragment.this, true);
            }
        });

        viewModel.mUC.getType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                // Event codes: 1 opens the nickname dialog and 3 opens the signature screen. Any
                // other value is ignored.
                switch (type) {
                    case 1:
                        //修改昵称
                        modifyNickName();
                        break;
                    case 3:
                        //个性签名
                        ModifyFieldActivity.start_setMySignature(getActivity(), viewModel.userSignature.get());
                        break;
                }
            }
        });

        viewModel.mUC.getShowPaymentPasswordDialogEvent().observe(this, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(Map<String, Object> map) {
                // An empty content string shows no popup. type picks the anchor view: 1 is the
                // nickname and 3 is the phone, and any other value falls back to the nickname.
                String content = (String) map.get("content");
                if (!TextUtils.isEmpty(content)) {
                    int type = (int) map.get("type");
                    TextView view = binding.tvNick;
                    switch (type) {
                        case 1:
                            view = binding.tvNick;
                            break;
                        case 3:
                            view = binding.tvPhone;
                            break;
                    }
                    new XPopup.Builder(getActivity()).hasShadowBg(false).atView(view)
                            .popupPosition(PopupPosition.Top)
                            .asCustom(new AttachCopyPopupView(getActivity(), content))
                            .show();
                }
            }
        });

        binding.birthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pvTime.show();
            }
        });

        binding.genderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current gender is preselected, or 0 if the record has not loaded yet. The
                // chosen list position is sent as the new gender.
                ChooseListDialog.showChooseListDialog(getContext(), chooseLables, (userMyInfo == null) ? 0 : userMyInfo.gender, new OnChooseListListener() {
                    @Override
                    public void onChoose(int position, String title) {
                        if (userMyInfo != null) {
                            editUerInfoEx(position, userMyInfo.birth, userMyInfo.country, userMyInfo.countryCode, userMyInfo.province, userMyInfo.city, userMyInfo.cityCode);
                        }

                    }
                });
            }
        });

        // The extended info is requested only after the click listeners are in place; its answer
        // fills userMyInfo.
        loadUserInfoEx();
    }

    /**
     * The server always receives the full record, so callers pass the unchanged fields straight
     * from userMyInfo. A progress dialog covers the request and is dismissed on both result and
     * timeout. A failed reply or a timeout leaves userMyInfo and the shown values as they were.
     */
    private void editUerInfoEx(int gender, String birth, String country, String countryCode, String province, String city, String cityCode) {
        showDialog();

        UserMyInfo info = new UserMyInfo(gender, birth, country, countryCode, province, city, cityCode);
        TelegramManager.getTelegramManager().setUserInfoExt(getContext(), info, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> reqParams, JsonObject jsonResponse, TgResponse response) {
                dismissDialog();
                if (response != null && response.ok) {
                    userMyInfo = info;
                    setUserInfoUi();
                } else {
                    ToastUtils.showShort(getString(R.string.request_error));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> reqParams) {
                dismissDialog();
                ToastUtils.showShort(getString(R.string.request_error));
            }
        });
    }

    private void setUserInfoUi() {
        if(userMyInfo==null) return;
        // Any gender other than 0 is shown as woman.
        binding.genderText.setText(getString(userMyInfo.gender == 0 ? R.string.man_text : R.string.woman_text));
        binding.birthText.setText(userMyInfo.birth);
        viewModel.setCountry(userMyInfo);

        // This moves the picker to the stored birthday, so the next time it opens it starts on
        // that date.
        setCurrentDate();
    }

    private void loadUserInfoEx() {
        TelegramManager.getTelegramManager().getUserInfoEx(getContext(), new TgResultBlock<UserMyInfo>() {
            @Override
            public void onResult(Map<String, Object> reqParams, JsonObject jsonResponse, UserMyInfo response) {
                // A null response is stored as null; setUserInfoUi then returns at once and edits
                // stay disabled. A timeout also leaves userMyInfo null.
                userMyInfo = response;
                setUserInfoUi();
            }

            @Override
            public void onTimeout(Map<String, Object> reqParams) {

            }
        });
    }

    /**
     * The month arrives zero-based. For example, year 1990, month 0 and day 5 become "1990-01-05",
     * the same format that getTime produces.
     */
    @Override
    public void onSelectedDate(int year, int month, int day) {
        //回调记得+1
        String birth = String.format("%d-%s-%s", year, formatTime(month + 1), formatTime(day));

        if (userMyInfo != null) {
            editUerInfoEx(userMyInfo.gender, birth, userMyInfo.country, userMyInfo.countryCode, userMyInfo.province, userMyInfo.city, userMyInfo.cityCode);
        }
    }


    /**
     * Pads single digits to two places: 7 becomes "07", and 12 stays "12".
     */
    private String formatTime(int time) {
        return time >= 10 ? String.valueOf(time) : String.format("0%d", time);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The view model reloads its full info each time this fragment comes back to the front.
        viewModel.loadFullInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode 1 with data is the country picker's result. The return keeps it out of the
        // photo handling below; resultCode is not checked on this path.
        if (requestCode == 1 && data != null) {
            String stringExtra = data.getStringExtra("country");
            Country country = Country.fromJson(stringExtra);
            String province = "";
            String city = "";
            String cityCode = "";
            // Only country code 86 reads province and city extras. For any other country, empty
            // strings are sent, which replaces the stored province, city and city code.
            if (country.code == 86) {

                ProvinceBean provinceBean = data.getParcelableExtra("province");
                CityBean cityBean = data.getParcelableExtra("city");

                province = provinceBean.getName();
                city = cityBean.getName();
                cityCode = cityBean.getId();
            }
            if (userMyInfo != null) {
                // The numeric country code is stored as text, so 86 becomes "86".
                editUerInfoEx(userMyInfo.gender, userMyInfo.birth, country.name, String.valueOf(country.code), province, city, cityCode);
            }

            return;
        }

        // MediaUtils decides from the request and result codes whether this is an album result.
        // Only the first returned path becomes the new photo.
        List<String> path = MediaUtils.getResultAlbumData(getActivity(), requestCode, resultCode, data);
        if (path != null && path.size() > 0) {
            viewModel.changeMyPhoto(path.get(0));
        }
    }

    private void modifyNickName() {
        XPopup.Builder builder = new XPopup.Builder(getContext());
        // The dialog is prefilled with the current display name from UserInfo.
        ModifyNickNameDialog dialog = new ModifyNickNameDialog(getContext(), UserInfo.getUserInfo().displayName(), new ModifyNickNameDialog.OnButtonClickListener() {
            @Override
            public void onClick(String nickName, ModifyNickNameDialog dialog) {
                saveMyNickName(nickName, dialog);
            }
        });
        builder.asCustom(dialog).show();
    }

    /**
     * An empty name only shows a hint and sends no request. The dialog closes only on a successful
     * reply, so after a failure or timeout it stays open for another try.
     */
    private void saveMyNickName(String name, ModifyNickNameDialog dialog) {
        if (!StringUtils.isEmpty(name)) {
            showDialog();
            TelegramManager.getTelegramManager().setMyNickName(getActivity(), name, new TgResultBlock<TgResponse>() {
                @Override
                public void onResult(Map<String, Object> reqParams, JsonObject jsonResponse, TgResponse response) {
                    dismissDialog();
                    if (response.ok) {
                        ToastUtils.showShort(getString(R.string.modified_successfully_text));
                        dialog.dismiss();
                    } else {
                        ToastUtils.showShort(getString(R.string.request_error) + response.errString);
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> reqParams) {
                    dismissDialog();
                    ToastUtils.showShort(getString(R.string.request_error));
                }
            });
        } else {
            ToastUtils.showShort(getString(R.string.firstname_null_hint));
        }
    }



    /**
     * Builds a dialog picker that slides in from the bottom and shows only year, month and day
     * columns. The custom layout's commit button calls returnData, which delivers the date to
     * onTimeSelect; cancel just dismisses the picker.
     */
    private void initTimePicker() {
        //Dialog 模式下，在底部弹出
        pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Log.i("pvTime", "onTimeSelect");

                // The chosen date is formatted as yyyy-MM-dd by getTime before being sent as the
                // new birth value.
                String birth = getTime(date);

                if (userMyInfo != null) {
                    editUerInfoEx(userMyInfo.gender, birth, userMyInfo.country, userMyInfo.countryCode, userMyInfo.province, userMyInfo.city, userMyInfo.cityCode);
                }

                // The picker closes right after the request is sent, whatever the request's
                // outcome.
                pvTime.dismiss();
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setLayoutRes(R.layout.pickerview_time_date, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tv_commit = v.findViewById(R.id.tv_commit);
                        TextView tv_cancel = v.findViewById(R.id.tv_cancel);
                        tv_commit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.returnData();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvTime.dismiss();
                            }
                        });

                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(3)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        // Because isDialog(true) is set, a dialog is expected here. Its container is stretched
        // full width at the bottom with no side margins, its window slides in, and the dim behind
        // it is set to 0.3.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom及底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

    }

    /**
     * When birth is empty, the picker keeps whatever date it already had. Otherwise the stored
     * text, such as "1990-01-05", is parsed with the same yyyy-MM-dd pattern that getTime writes.
     */
    private void setCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        if (userMyInfo != null && !TextUtils.isEmpty(userMyInfo.birth)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            ParsePosition pos = new ParsePosition(0);
            Date date = dateFormat.parse(userMyInfo.birth, pos);

            calendar.setTime(date);
            pvTime.setDate(calendar);
        }
    }

    /**
     * Uses the same yyyy-MM-dd pattern that setCurrentDate parses, so a saved birthday reopens on
     * the same day.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
