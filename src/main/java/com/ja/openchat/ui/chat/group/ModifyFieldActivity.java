/*
 * Hosts one single-field editing screen that handles nine kinds of edit. Three are the user's own
 * nickname, username and signature. The others are a contact's remark, the user's nickname in a
 * group, and a group's name, notice, description and keyword list. Callers use the public start_
 * helpers, which pack the edit kind, chat id, previous value and optional user into the Intent;
 * initView reads them back and then sets up the layout and toolbar for that kind. Pressing save or
 * submit sends the text to the matching TelegramManager call, whose callback hides progress and
 * either shows an error tip or finishes the screen. The notice and description screens are opened
 * for a result and return text to the caller under the "pinned" extra.
 */
package com.ja.openchat.ui.chat.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.JsonObject;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityModifyFieldBinding;
import com.ja.openchat.viewmodels.ModifyFiledViewModel;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.KeyboardHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseActivity;

import org.apache.commons.lang3.StringUtils;

/**
 * Binds the generated ActivityModifyFieldBinding for activity_modify_field to
 * ModifyFiledViewModel. The fields below are filled once in initIntentData and read by every later
 * step.
 */
public class ModifyFieldActivity extends BaseActivity<ActivityModifyFieldBinding, ModifyFiledViewModel> {

    /**
     * True only when the caller passed it through startForResult; start never writes this extra,
     * so every screen opened with start reads false. It sets setTopLayout's visibility for every
     * kind. For notice and summary it also decides whether tvSubmit and the delete button show and
     * whether the field can take focus.
     */
    private boolean canEdite;
    /**
     * Holds the notice message returned by sendPinTextMessage while its send state is still
     * pending; it is assigned only in setGroupPinnedMessage_step1.
     */
    public MessageInfo sendingMsg;

    /**
     * Selects which field the screen edits. It travels in the Intent as a Serializable under
     * "type" and drives the switches in initTitle, initToolbar, click_ok and onClick.
     */
    private enum ModifyFieldType {
        ModifyFieldType_Set_My_Nickname,            //修改我的昵称
        ModifyFieldType_Set_My_Username,            //修改我的username
        ModifyFieldType_Set_Group_Name,             //修改群名称
        ModifyFieldType_Set_User_NickName,      //添加修改联系人昵称
        ModifyFieldType_Set_GroupNotice,         //修改群公告
        ModifyFieldType_Set_GroupSummary,           //修改群描述
        ModifyFieldType_Set_Sensitive_Word,           //修改群关键词
        ModifyFieldType_Set_My_Signature,         //修改我的签名
        ModifyFieldType_Set_My_Group_Nick_Name,   //修改我的群成员昵称
    }

    /**
     * Falls back to ModifyFieldType_Set_My_Nickname when the Intent carries no type.
     */
    private ModifyFieldType fieldType;
    /**
     * Stays 0 for the kinds not tied to a chat: own nickname, username, signature and contact
     * remark.
     */
    private long chatId;
    /**
     * Null whenever the caller passed an empty or null value, because start and startForResult
     * write this extra only when it is non-empty.
     */
    private String prevValueString;
    /**
     * Set only for the contact remark kind; saveUserNickname reads its id.
     */
    private UserInfo toBeModifyUser;

    Unbinder unbinder;

    /**
     * Own nickname and username pass no previous value, because initTitle reads the current values
     * from UserInfo.getUserInfo() instead.
     */
    public static void start_setMyNickname(Activity activity) {
        start(activity, ModifyFieldType.ModifyFieldType_Set_My_Nickname, 0, null, null);
    }

    public static void start_setMySignature(Activity activity, String signature) {
        start(activity, ModifyFieldType.ModifyFieldType_Set_My_Signature, 0, signature, null);
    }

    public static void start_setMyUsername(Activity activity) {
        start(activity, ModifyFieldType.ModifyFieldType_Set_My_Username, 0, null, null);
    }

    public static void start_setGroupName(Activity activity, long chatId, String name) {
        start(activity, ModifyFieldType.ModifyFieldType_Set_Group_Name, chatId, name, null);
    }

    public static void start_setGroupNickName(Activity activity, long chatId, String name) {
        start(activity, ModifyFieldType.ModifyFieldType_Set_My_Group_Nick_Name, chatId, name, null);
    }

    /**
     * Notice and summary are the only kinds opened with startForResult, so only they receive
     * canEdite and hand a result back to the caller.
     */
    public static void start_setGroupNotice(Activity activity, long chatId, String notice, boolean canEdite) {
        startForResult(activity, ModifyFieldType.ModifyFieldType_Set_GroupNotice, chatId, notice, null, canEdite);
    }

    public static void start_setGroupSummary(Activity activity, long chatId, String notice, boolean canEdite) {
        startForResult(activity, ModifyFieldType.ModifyFieldType_Set_GroupSummary, chatId, notice, null, canEdite);
    }

    public static void start_setGroupSensitiveWord(Activity activity, long chatId, String sensitiveWord) {
        start(activity, ModifyFieldType.ModifyFieldType_Set_Sensitive_Word, chatId, sensitiveWord, null);
    }

    /**
     * Contact remark passes chatId 0 and the UserInfo to edit, which rides in the Intent as a
     * Parcelable.
     */
    public static void start_setUserRemark(Activity activity, String remarkString, UserInfo toBeModifyUser) {
        start(activity, ModifyFieldType.ModifyFieldType_Set_User_NickName, 0, remarkString, toBeModifyUser);
    }


    /**
     * Always writes chatId, and writes the previous value and the user only when present. The type
     * goes into a separate Bundle merged in by putExtras, so initIntentData reads it back through
     * getExtras().
     */
    private static void start(Activity activity, ModifyFieldType fieldType, long chatId, String prevValueString, UserInfo userInfo) {
        Intent intent = new Intent();
        intent.setClass(activity, ModifyFieldActivity.class);
        intent.putExtra("chatId", chatId);
        if (!StringUtils.isEmpty(prevValueString)) {
            intent.putExtra("prevValueString", prevValueString);
        }

        if (userInfo != null) {
            intent.putExtra("toBeModifyUser", userInfo);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", fieldType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Writes the same extras as start plus canEdite, and launches with request code 100. The
     * caller then gets the "pinned" extra set by setChatDescription, setGroupPinnedMessage_step2
     * or removeGroupNotice.
     */
    private static void startForResult(Activity activity, ModifyFieldType fieldType, long chatId, String prevValueString, UserInfo userInfo, boolean canEdite) {
        Intent intent = new Intent();
        intent.setClass(activity, ModifyFieldActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("canEdite", canEdite);
        if (!StringUtils.isEmpty(prevValueString)) {
            intent.putExtra("prevValueString", prevValueString);
        }

        if (userInfo != null) {
            intent.putExtra("toBeModifyUser", userInfo);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", fieldType);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_modify_field;
    }

    @Override
    public int initVariableId() {
        return 3;
    }


    @Override
    public ModifyFiledViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication()))
                .get(ModifyFiledViewModel.class);
    }

    /**
     * The order matters. ButterKnife must bind before clicks arrive, and the Intent must be read
     * before initTitle switches on fieldType. initToolbar runs last so its visibility choices for
     * setTopLayout and tvSubmit override those made in initTitle.
     */
    @Override
    public void initView() {
        super.initView();
        unbinder = ButterKnife.bind(this);

        this.initIntentData();

        this.initTitle();

        this.initToolbar();


    }

    private void initIntentData() {
        if (getIntent() != null) {
            // A missing chatId reads 0, a missing canEdite reads false, and a missing previous
            // value or user reads null.
            chatId = getIntent().getLongExtra("chatId", 0);
            canEdite = getIntent().getBooleanExtra("canEdite", false);
            prevValueString = getIntent().getStringExtra("prevValueString");
            toBeModifyUser = getIntent().getParcelableExtra("toBeModifyUser");
            fieldType = (ModifyFieldType) getIntent().getExtras().getSerializable("type");
            if (fieldType == null) {
                fieldType = ModifyFieldType.ModifyFieldType_Set_My_Nickname;
            }
        }
    }

    /**
     * Hides tvSubmit and hintText first. Each case then sets the title, label, hint, length cap
     * and starting text. Only notice and summary turn tvSubmit back on, and only the username case
     * shows hintText.
     */
    private void initTitle() {
        viewModel.setContext(this);
        binding.tvSubmit.setVisibility(View.GONE);
        binding.hintText.setVisibility(View.GONE);
        switch (fieldType) {
            case ModifyFieldType_Set_My_Nickname: {
                setTitle(getString(R.string.set_nickname));
                binding.valueText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                binding.titleText.setText(getString(R.string.nickname_text));
                binding.valueText.setHint(getString(R.string.firstname_null_hint));
                // The starting text comes from the cached current user, not from the Intent.
                binding.valueText.setText(UserInfo.getUserInfo().displayName());
            }
            break;
            case ModifyFieldType_Set_My_Username: {
                setTitle(getString(R.string.set_username));
                binding.hintText.setVisibility(View.VISIBLE);
                // Caps input at 11 characters with the phone input type, matching the exact-length
                // check in saveMyUsername.
                binding.valueText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                binding.titleText.setText(getString(R.string.username_text));
                binding.valueText.setHint(getString(R.string.edit_username_hint));
                binding.valueText.setInputType(InputType.TYPE_CLASS_PHONE);
                binding.valueText.setText(UserInfo.getUserInfo().username);
            }
            break;
            case ModifyFieldType_Set_User_NickName: {
                setTitle(getString(R.string.set_remark));
                binding.valueText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                binding.titleText.setText(getString(R.string.remark_text));
                binding.valueText.setHint(getString(R.string.set_remark));
                binding.valueText.setText(prevValueString);
            }
            break;
            case ModifyFieldType_Set_Group_Name: {
                setTitle(getString(R.string.group_name_text));
                binding.valueText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                binding.titleText.setText(R.string.group_name_text);
                binding.valueText.setHint(getString(R.string.input_group_name));
                binding.valueText.setText(prevValueString);
            }
            break;
            case ModifyFieldType_Set_GroupNotice: {
                setTitle(getString(R.string.group_announcement));
                binding.titleText.setText(getString(R.string.group_announcement));
                binding.valueText.setHint(getString(R.string.fill_group_announcement));
                binding.valueText.setText(prevValueString);
                // Notice, summary, keyword list and signature become multi-line boxes at least the
                // y200 dimension tall, with text at the top. The first three accept up to 4000
                // characters and the signature 70.
                binding.valueText.setSingleLine(false);
                binding.valueText.setMinHeight(getResources().getDimensionPixelSize(R.dimen.y200));
                binding.valueText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4000)});
                binding.valueText.setGravity(Gravity.TOP);
                binding.tvSubmit.setText(getString(R.string.publish_group_ann_text));
                binding.tvSubmit.setVisibility(View.VISIBLE);
            }
            break;
            case ModifyFieldType_Set_GroupSummary: {
                setTitle(getString(R.string.group_introduce));
                // Hidden here, but initToolbar later sets setTopLayout from canEdite, and that
                // decides its final state.
                binding.setTopLayout.setVisibility(View.GONE);
                binding.tvSubmit.setText(getString(R.string.post_group_introduction));
                binding.tvSubmit.setVisibility(View.VISIBLE);
                binding.titleText.setText(getString(R.string.group_introduce));
                binding.valueText.setHint(getString(R.string.fill_group_introduction));
                binding.valueText.setText(prevValueString);
                binding.valueText.setSingleLine(false);
                binding.valueText.setMinHeight(getResources().getDimensionPixelSize(R.dimen.y200));
                binding.valueText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4000)});
                binding.valueText.setGravity(Gravity.TOP);
            }
            break;
            case ModifyFieldType_Set_Sensitive_Word: {
                setTitle(getString(R.string.set_sensitive_word_management));
                binding.titleText.setText(getString(R.string.sensitive_word_management));
                binding.valueText.setHint(getString(R.string.fill_sensitive_word_management));
                binding.valueText.setText(prevValueString);
                binding.valueText.setSingleLine(false);
                binding.valueText.setMinHeight(getResources().getDimensionPixelSize(R.dimen.y200));
                binding.valueText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4000)});
                binding.valueText.setGravity(Gravity.TOP);
                // Replaces the previous value just set with the server's keyword list,
                // asynchronously, if that list comes back non-empty.
                getGroupSensitive_Word();
            }
            break;
            case ModifyFieldType_Set_My_Signature: {
                setTitle(getString(R.string.set_my_signature));
                binding.titleText.setText(getString(R.string.my_signature));
                binding.valueText.setHint(getString(R.string.fill_my_signature));
                // Only this case skips setText when the previous value is null or empty.
                if (!TextUtils.isEmpty(prevValueString)) {
                    binding.valueText.setText(prevValueString);
                }
                binding.valueText.setSingleLine(false);
                binding.valueText.setMinHeight(getResources().getDimensionPixelSize(R.dimen.y200));
                binding.valueText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(70)});
                binding.valueText.setGravity(Gravity.TOP);
            }
            break;
            case ModifyFieldType_Set_My_Group_Nick_Name: {
                setTitle(getString(R.string.my_nickname_in_group));
                binding.valueText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                binding.titleText.setText(getString(R.string.my_nickname_in_group));
                binding.valueText.setHint(getString(R.string.fill_my_nickname_in_group));
                binding.valueText.setText(prevValueString);
            }
            break;


        }

        // Runs after whichever case was taken, once the field has its final filters, input type
        // and text.
        KeyboardHelper.openKeyBoard(this, binding.valueText);

    }

    /**
     * Writes into the tv_bar_title view if the layout includes one; with no such view the call has
     * no effect.
     */
    public void setTitle(String title) {
        TextView tv_bar_title = findViewById(R.id.tv_bar_title);
        if (tv_bar_title != null) {
            tv_bar_title.setText(title);
        }
    }

    /**
     * For every save-style kind, the right toolbar button is always visible and reads save in the
     * accent colour. For notice and summary it becomes a red delete button. That button, tvSubmit
     * and the field's focusability all follow canEdite, so a caller without edit rights sees the
     * text but cannot change or remove it.
     */
    private void initToolbar() {
        binding.setTopLayout.setVisibility(canEdite ? View.VISIBLE : View.GONE);
        switch (fieldType) {
            case ModifyFieldType_Set_My_Nickname:       //修改我的昵称
            case ModifyFieldType_Set_My_Username:          //修改我的username
            case ModifyFieldType_Set_Group_Name:        //修改群名称
            case ModifyFieldType_Set_User_NickName:      //添加修改联系人昵称
            case ModifyFieldType_Set_Sensitive_Word:     //添加修改关键词
            case ModifyFieldType_Set_My_Signature:        //修改我的签名
            case ModifyFieldType_Set_My_Group_Nick_Name:       //修改我在群里的昵称

                binding.toolbar.tvOkRight.setVisibility(View.VISIBLE);
                binding.toolbar.tvOkRight.setBackgroundResource(R.drawable.white_rectangle);
                binding.toolbar.tvOkRight.setTextColor(getResources().getColor(R.color.colorAccent));
                binding.toolbar.tvOkRight.setText(getString(R.string.save_text));
                break;
            case ModifyFieldType_Set_GroupSummary:       //群描述
            case ModifyFieldType_Set_GroupNotice:   //修改群公告
                binding.tvSubmit.setVisibility(canEdite ? View.VISIBLE : View.GONE);
                binding.valueText.setFocusable(canEdite);
                binding.toolbar.tvOkRight.setVisibility(canEdite ? View.VISIBLE : View.GONE);
                binding.toolbar.tvOkRight.setBackgroundResource(R.drawable.white_rectangle);
                binding.toolbar.tvOkRight.setTextColor(getResources().getColor(R.color.red8));
                binding.toolbar.tvOkRight.setText(getString(R.string.delete_text));
                break;
            default:  ;

        }
    }


    /**
     * Empty or null names are rejected with the hint text and no request is sent. On success the
     * screen closes; on failure the server's errString is appended to the generic error text.
     */
    private void saveMyNickName(String nickName) {
        if (!StringUtils.isEmpty(nickName)) {
            showProgress();
            TelegramManager.getTelegramManager().setMyNickName(this, nickName, new TgResultBlock<TgResponse>() {
                @Override
                public void onResult(Map<String, Object> context, JsonObject result, TgResponse response) {
                    hideProgress();
                    if (response.ok) {
                        finish();
                    } else {
                        showErrorTip(getString(R.string.request_error)+response.errString);
                    }
                }


                // Every request's timeout hides the progress and shows the generic error, except
                // the keyword fetch, whose timeout does nothing.
                @Override
                public void onTimeout(Map<String, Object> context) {
                    hideProgress();
                    showErrorTip(getString(R.string.request_error));

                }
            });
        } else {
            showErrorTip(getString(R.string.firstname_null_hint));
        }
    }

    /**
     * Validates locally before any request: null, empty or any length other than 11 shows the
     * hint. For example, "1380013800" has 10 characters and is rejected without contacting the
     * server.
     */
    private void saveMyUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            showErrorTip(getString(R.string.edit_username_hint));
            return;
        }
        if (username.length() != 11) {
            showErrorTip(getString(R.string.edit_username_hint));
            return;
        }
        showProgress();
        TelegramManager.getTelegramManager().setMyUserName(this, username, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject result, TgResponse response) {
                hideProgress();
                if (response.ok) {
                    finish();
                } else {
                    // A 400 whose errString is exactly "400_NOT_MODIFY_USERNAME" shows
                    // unable_modify_username. Any other 400 shows username_already_take. Non-400
                    // failures show the generic error plus errString.
                    if (response.errCode == 400) {
                        if ("400_NOT_MODIFY_USERNAME".equals(response.errString)) {
                            showErrorTip(getString(R.string.unable_modify_username));
                        } else {
                            showErrorTip(getString(R.string.username_already_take));
                        }
                    } else {
                        showErrorTip(getString(R.string.request_error) + response.errString);
                    }

                }
            }

            @Override
            public void onTimeout(Map<String, Object> context) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }


    /**
     * Scopes the nickname to the chat given by chatId from the Intent; empty input is rejected
     * with the group nickname hint.
     */
    private void saveGroupNickName(String nickName) {
        if (!StringUtils.isEmpty(nickName)) {
            showProgress();
            TelegramManager.getTelegramManager().setGroupNickName(this, chatId, nickName, new TgResultBlock<TgResponse>() {
                @Override
                public void onResult(Map<String, Object> context, JsonObject result, TgResponse response) {
                    hideProgress();
                    if (response.ok) {
                        finish();
                    } else {
                        showErrorTip(getString(R.string.request_error)+response.errString);

                    }
                }


                @Override
                public void onTimeout(Map<String, Object> context) {
                    hideProgress();
                    showErrorTip(getString(R.string.request_error));

                }
            });
        } else {
            showErrorTip(getString(R.string.fill_my_nickname_in_group));
        }
    }

    /**
     * Follows the same pattern as saveGroupNickName but renames the chat given by chatId; empty
     * input shows input_group_name.
     */
    private void saveGroupName(String groupName) {
        if (!StringUtils.isEmpty(groupName)) {
            showProgress();
            TelegramManager.getTelegramManager().setGroupName(this, chatId, groupName, new TgResultBlock<TgResponse>() {
                @Override
                public void onResult(Map<String, Object> context, JsonObject result, TgResponse response) {
                    hideProgress();
                    if (response.ok) {
                        finish();
                    } else {
                        showErrorTip(getString(R.string.request_error)+response.errString);

                    }
                }


                @Override
                public void onTimeout(Map<String, Object> context) {
                    hideProgress();
                    showErrorTip(getString(R.string.request_error));

                }
            });
        } else {
            showErrorTip(getString(R.string.input_group_name));
        }
    }


    /**
     * Unlike the other savers, empty input is not rejected: null or empty becomes "" and is still
     * sent with toBeModifyUser.id.
     */
    private void saveUserNickname(String nickName) {
        if (StringUtils.isEmpty(nickName)) {
            nickName = "";
        }
        showProgress();
        TelegramManager.getTelegramManager().setContactNickName(this, toBeModifyUser.id, nickName, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject result, TgResponse response) {
                hideProgress();
                if (response.ok) {
                    finish();
                } else {
                    showErrorTip(getString(R.string.request_error)+response.errString);

                }
            }


            @Override
            public void onTimeout(Map<String, Object> context) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));

            }
        });
    }

    /**
     * Fetches the chat's keywords and joins them with ASCII commas and no spaces. For example,
     * ["spam","ads","link"] shows as "spam,ads,link", which setGroupSensitive_Word can split back
     * into the same three words. A null or empty list leaves the current text unchanged.
     */
    private void getGroupSensitive_Word() {
        TelegramManager.getTelegramManager().getFilterKeywords(this, chatId, new TgResultBlock<List<String>>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject result, List<String> data) {
                hideProgress();
                if (data != null && data.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < data.size(); i++) {
                        builder.append(data.get(i));
                        if (i != data.size() - 1) {
                            builder.append(",");
                        }
                    }
                    binding.valueText.setText(builder.toString());
                }
            }

            @Override
            public void onTimeout(Map<String, Object> context) {

            }
        });
    }

    /**
     * Splits on ASCII commas first and retries on full-width commas if that yields one piece or
     * fewer. For example, "a，b" gives one piece on "," and then ["a","b"] on "，". "a,b，c" gives
     * ["a","b，c"] and is kept, since the first split already found two pieces. Pieces are not
     * trimmed, and empty input sends an empty list.
     */
    private void setGroupSensitive_Word(String keywords) {
        List<String> words = new ArrayList<>();
        if (!TextUtils.isEmpty(keywords)) {
            String[] arr = keywords.split(",");
            if (arr == null || arr.length <= 1) {
                arr = keywords.split("，");
            }
            if (arr != null && arr.length > 0) {
                // Arrays.asList wraps the split array in a fixed-size list without copying it.
                words = Arrays.asList(arr);
            }
        }

        showProgress();
        TelegramManager.getTelegramManager().setFilterKeywords(this, chatId, words, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject result, TgResponse response) {
                hideProgress();
                // On success the screen stays open and shows sensitive_words_success through
                // showErrorTip; a null response counts as failure.
                if (response != null && response.ok) {
                    showErrorTip(getString(R.string.sensitive_words_success));
                } else {
                    showErrorTip(getString(R.string.request_error));
                }

            }


            @Override
            public void onTimeout(Map<String, Object> context) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));

            }
        });
    }


    /**
     * Serves both the typed description from click_ok and the delete button, which passes an empty
     * string. On success it returns RESULT_OK with the sent text under "pinned". It reuses the
     * launch Intent, so the original extras travel back with it.
     */
    private void setChatDescription(String description) {
        showProgress();
        TelegramManager.getTelegramManager().setChatDescription(this, chatId, description, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject result, TgResponse response) {
                hideProgress();


                if (!response.ok) {
                    showErrorTip(getString(R.string.request_error)+response.errString);
                } else {
                    Intent intent = getIntent();
                    intent.putExtra("pinned", description);
                    setResult(RESULT_OK, intent);
                    ModifyFieldActivity.this.finish();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> context) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });

    }


    private void setGroupPinnedMessage_step1(String text) {
        String content = String.format("%s%s", "@所有人 ", text);
        showProgress();
        TelegramManager.getTelegramManager().sendPinTextMessage(this, chatId, content, new TgResultBlock<MessageInfo>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject result, MessageInfo data) {
                if (data != null) {
                    if (data.sendState() == TelegramManager.MessageSendState.MessageSendState_Success) {
                        setGroupPinnedMessage_step2(data);
                    } else if (data.sendState() == TelegramManager.MessageSendState.MessageSendState_Pending) {
                        hideProgress();
                        sendingMsg = data;
                    } else {
                        hideProgress();
                        showErrorTip(getString(R.string.request_error));
                    }
                } else {
                    hideProgress();
                    showErrorTip(getString(R.string.request_error));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> context) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }

        });

    }

    /**
     * Pins the sent message by its id as the chat's notice, using chatId from the Intent.
     */
    public void setGroupPinnedMessage_step2(MessageInfo messageInfo) {
        TelegramManager.getTelegramManager().setGroupNotice(this, chatId, messageInfo.id, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject result, TgResponse response) {
                hideProgress();
                if (!response.ok) {
                    showErrorTip(getString(R.string.request_error)+response.errString);
                } else {
                    // Returns the message content's toString() under "pinned", so the caller
                    // receives the prefixed text as the content object renders it, not the raw
                    // field text.
                    Intent intent = getIntent();
                    intent.putExtra("pinned", messageInfo.content.toString());
                    setResult(RESULT_OK, intent);
                    ModifyFieldActivity.this.finish();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> context) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    /**
     * Backs the delete button on notice screens; on success it returns "pinned" as an empty string
     * with RESULT_OK.
     */
    private void removeGroupNotice() {
        showProgress();
        TelegramManager.getTelegramManager().removeGroupNotice(this, chatId, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject result, TgResponse response) {
                hideProgress();
                if (!response.ok) {
                    showErrorTip(getString(R.string.request_error)+response.errString);
                } else {
                    Intent intent = getIntent();
                    intent.putExtra("pinned", "");
                    setResult(RESULT_OK, intent);
                    ModifyFieldActivity.this.finish();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> context) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    /**
     * Reads the field text and dispatches on fieldType. This is the save action for most kinds and
     * the publish action for notice and summary, whose toolbar button deletes instead.
     */
    private void click_ok() {
        String valueString = binding.valueText.getText().toString();
        switch (fieldType) {
            case ModifyFieldType_Set_My_Nickname:       //修改我的昵称
                saveMyNickName(valueString);
                break;
            case ModifyFieldType_Set_My_Username:          //修改我的username
                saveMyUsername(valueString);
                break;
            case ModifyFieldType_Set_Group_Name:        //修改群名称
                saveGroupName(valueString);
                break;
            case ModifyFieldType_Set_User_NickName:      //添加修改联系人昵称
                saveUserNickname(valueString);
                break;
            case ModifyFieldType_Set_GroupSummary:           //修改群概述(关于群)
                setChatDescription(valueString);
                break;
            case ModifyFieldType_Set_GroupNotice:      //修改群公告
                setGroupPinnedMessage_step1(valueString);
                break;
            case ModifyFieldType_Set_Sensitive_Word:          //修改群关键词
                setGroupSensitive_Word(valueString);
                break;
            case ModifyFieldType_Set_My_Signature:          //修改我的个性签名
                setMySignature(valueString);
                break;
            case ModifyFieldType_Set_My_Group_Nick_Name:          //修改我的群成员名字
                saveGroupNickName(valueString);
                break;

        }
    }

    //修改我的个性签名
    private void setMySignature(String signature) {
        // Sends the text as typed, empty included, through setBio. On success it shows
        // signature_success and closes; a null response is treated as failure.
        showProgress();
        TelegramManager.getTelegramManager().setBio(this, signature, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject result, TgResponse response) {
                hideProgress();
                if (response != null && response.ok) {
                    showErrorTip(getString(R.string.signature_success));
                    finish();
                } else {
                    showErrorTip(getString(R.string.request_error));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> context) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }


    /**
     * Back closes without saving. The right toolbar button deletes for summary and notice and
     * saves through click_ok for every other kind. tvSubmit, visible only for summary and notice,
     * always goes through click_ok.
     */
    @OnClick({R.id.iv_bar_back, R.id.tv_ok_right, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bar_back:
                finish();
                break;
            case R.id.tv_ok_right:
                if (fieldType == ModifyFieldType.ModifyFieldType_Set_GroupSummary) {
                    setChatDescription("");
                } else if (fieldType == ModifyFieldType.ModifyFieldType_Set_GroupNotice) {
                    removeGroupNotice();
                } else {
                    click_ok();
                }
                break;
            case R.id.tv_submit:
                click_ok();
                break;
            default:

        }
    }


    /**
     * Releases the ButterKnife bindings made in initView, skipping null and Unbinder.EMPTY.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
    }
}
