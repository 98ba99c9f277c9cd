/*
 * Shows the user's own profile editing page and turns view model events into screen actions. These
 * actions are picking a photo, opening field editors for nickname, username or signature, and
 * showing a copy popup above the nickname. Profile data is reloaded on every resume. Results
 * returned from other screens flow back through onActivityResult, either as a country or as a
 * picked album photo.
 */
package com.ja.openchat.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ja.openchat.R;
import com.ja.openchat.databinding.FragmentEditUserHomePageBinding;
import com.ja.openchat.ui.chat.group.ModifyFieldActivity;
import com.ja.openchat.viewmodels.EditHomePageViewModel;
import com.ja.openchat.views.AttachCopyPopupView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.zy.openchat.util.MediaUtils;

import java.util.List;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.KLog;

/**
 * des: 编辑用户主页
 * <p>
 */
public class EditUserHomePageFragment extends BaseFragment<FragmentEditUserHomePageBinding, EditHomePageViewModel> {

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The fragment itself is passed as the caller, so the chosen picture comes back through
        // this fragment's onActivityResult.
        viewModel.mUC.getSelectPic().observe(this, v -> MediaUtils.choosePhotoFg(EditUserHomePageFragment.this, true));

        // 1 edits the nickname, 2 the username, 3 the signature with the current text prefilled;
        // any other value does nothing.
        viewModel.mUC.getType().observe(this, integer -> {
            switch (integer) {
                case 1:
                    ModifyFieldActivity.start_setMyNickname(getActivity());
                    break;
                case 2:
                    ModifyFieldActivity.start_setMyUsername(getActivity());
                    break;
                case 3:
                    ModifyFieldActivity.start_setMySignature(getActivity(), viewModel.userSignature.get());
                    break;
                default:
                    break;
            }
        });
        viewModel.mUC.getShowPaymentPasswordDialogEvent().observe(this, map -> {

            String text = (String) map.get("content");
            // Empty or missing content shows nothing.
            if (!TextUtils.isEmpty(text)) {
                // When content is present, the map must also hold an Integer under type; unboxing
                // a missing value throws.
                int type = (int) map.get("type");
                TextView atView = binding.tvNick;
                if (type == 1) {
                    atView = binding.tvNick;
                }
                // Anchored above the nickname view with no dimmed background, showing the text in
                // a copy popup.
                new XPopup.Builder(getActivity())
                        .hasShadowBg(false)
                        .atView(atView)
                        .popupPosition(PopupPosition.Top)
                        .asCustom(new AttachCopyPopupView(getActivity(), text))
                        .show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows edits made in ModifyFieldActivity as soon as the user
        // returns.
        viewModel.loadFullInfo();
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return R.layout.fragment_edit_user_home_page;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with data carries a picked country; every other case, including code 1
        // with null data, is handed to the album parser.
        if (requestCode == 1 && data != null) {
            String country = data.getStringExtra("country");
            KLog.d(country);
            viewModel.setCountry(country);
        } else {
            List<String> result = MediaUtils.getResultAlbumData(getActivity(), requestCode, resultCode, data);
            // Only the first picked image becomes the new photo; an empty or null result leaves
            // the photo unchanged.
            if (result != null && result.size() > 0) {
                viewModel.changeMyPhoto(result.get(0));
            }
        }

    }
}
