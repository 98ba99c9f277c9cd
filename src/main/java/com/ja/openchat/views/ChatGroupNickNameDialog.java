/*
 * Bottom dialog for editing and saving a group chat's name. onCreate fills the input with the
 * current name and keeps the clear icon and save button styling in step with whether text is
 * present. On save, the text is trimmed and passed to saveGroupName, which calls
 * TelegramManager.setGroupName for chatId while showing progress. The dialog closes on success or
 * shows an error on failure or timeout.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.ChatInfo;

import java.util.Map;

import me.goldze.mvvmhabit.utils.ToastUtils;

import org.apache.commons.lang3.StringUtils;

public class ChatGroupNickNameDialog extends BaseBottomDialog {
    /**
     * Chat whose group name is updated on save.
     */
    private long chatId;
    private String groupName = "";
    public ChatGroupNickNameDialog(Context context, long chatId, String tempGroupName, OnItemClickListner onItemClickListner) {
        super(context);
        this.chatId = chatId;
        // tempGroupName must not be null, because onCreate calls length() on it to place the
        // caret.
        this.groupName = tempGroupName;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        TextView tv_save = findViewById(R.id.tv_save);
        EditText et_input = findViewById(R.id.et_input);
        ImageView iv_clear = findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(v -> et_input.setText(""));
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear icon (INVISIBLE keeps its space) and gives save the
                // unselected background; save stays clickable, and empty input is handled in its
                // click listener.
                if (TextUtils.isEmpty(s.toString())){
                    iv_clear.setVisibility(View.INVISIBLE);
                    tv_save.setBackgroundResource(R.drawable.login_btn_bg_green_90_unselect);
                }else {
                    iv_clear.setVisibility(View.VISIBLE);
                    tv_save.setBackgroundResource(R.drawable.login_btn_bg_green_90);
                }
            }
        });

        // Set after the watcher is attached so the watcher styles the initial state; the caret
        // goes to the end of the name.
        et_input.setText(groupName);
        et_input.setSelection(groupName.length());

        tv_save.setOnClickListener((v) -> {
            // Whitespace-only input is rejected with a toast; otherwise the trimmed text is saved.
            if (TextUtils.isEmpty(et_input.getText().toString().trim())){
                ToastUtils.showShort("请输入群昵称");
                return;
            }
            saveGroupName(et_input.getText().toString().trim());
        });

    }
    private void saveGroupName(String groupName) {
        if(StringUtils.isEmpty(groupName)) {
            showErrorTip(getContext().getString(R.string.input_group_name));
            return;
        }
        // Progress stays visible until one of the two callbacks below hides it.
        showProgress();
        TelegramManager.getTelegramManager().setGroupName(getContext(), chatId, groupName,new TgResultBlock<TgResponse>(){
            @Override
            public void onResult(Map<String, Object> extra, JsonObject location, TgResponse response) {
                hideProgress();
                // Only success closes the dialog; on failure the server error text is appended to
                // the message and the dialog stays open for a retry.
                if (response.ok) {
                    dismiss();
                } else {
                    showErrorTip(getContext().getString(R.string.request_error) + response.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {
                // A timeout shows the generic request error and leaves the dialog open.
                hideProgress();
                showErrorTip(getContext().getString(R.string.request_error));

            }
        });
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }


    @Override
    protected int getMaxHeight() {
        // Caps the height at 98% of the app height; for example, 2000 px gives 1960.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.98f);
    }
    public interface OnItemClickListner {
        void clickPostion(int id, ChatInfo entity);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chat_group_nickname_view;
    }
}
