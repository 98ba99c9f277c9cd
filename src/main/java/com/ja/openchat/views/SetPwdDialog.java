/*
 * Shows a bottom popup for setting or changing the login password, with fields for the old
 * password, the new one and its repeat. The constructor's hasPassword flag decides whether the
 * old-password row is shown and which title is used. Every edit reruns setButton, which restyles
 * the confirm button and toggles the clear icon of the repeat field. On confirm the trimmed inputs
 * are checked in a fixed order, and only input that passes every check reaches the caller's
 * listener.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.ja.openchat.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class SetPwdDialog extends BottomPopupView {
    private EditText et_pwd;
    private EditText et_pwd1;
    private EditText et_pwd2;
    private ImageView iv_cancel;
    private TextView tv_confirm;
    private TextView tv_title;
    private ImageView iv_swich_passwrod;
    private ImageView iv_swich_passwrod1;
    private ImageView iv_swich_passwrod2;
    private ImageView edit_clear_1;
    private ImageView edit_clear_2;

    /**
     * Fixed for the dialog's lifetime; when false the old-password row is hidden and neither
     * setButton nor the confirm check asks for an old password.
     */
    private boolean hasPassword;
    private Context context;
    private final OnButtonClickListener listener;

    public interface OnButtonClickListener {
        /**
         * Gets the trimmed old and new passwords plus this dialog; the dialog does not dismiss
         * itself after a valid confirm, so the listener decides when to close it.
         */
        void onClick(String oldPwd, String newPwd, SetPwdDialog dialog);
    }

    public SetPwdDialog(Context context, boolean hasPassword, OnButtonClickListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.hasPassword = hasPassword;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        et_pwd = findViewById(R.id.et_pwd);
        et_pwd1 = findViewById(R.id.et_pwd_1);
        et_pwd2 = findViewById(R.id.et_pwd_2);
        iv_swich_passwrod = findViewById(R.id.iv_swich_passwrod);
        iv_swich_passwrod1 = findViewById(R.id.iv_swich_passwrod_1);
        iv_swich_passwrod2 = findViewById(R.id.iv_swich_passwrod_2);
        iv_cancel = findViewById(R.id.iv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);

        tv_title = findViewById(R.id.tv_title);
        edit_clear_1 = findViewById(R.id.edit_clear_1);
        edit_clear_2 = findViewById(R.id.edit_clear_2);

        LinearLayout llPasswordOld = findViewById(R.id.llPasswordOld);
        View linePasswordOld = findViewById(R.id.linePasswordOld);
        // Both the row and its divider line are hidden, so the popup shows only the two
        // new-password fields.
        if (!hasPassword) {
            llPasswordOld.setVisibility(View.GONE);
            linePasswordOld.setVisibility(View.GONE);
            tv_title.setText(context.getString(R.string.set_login_password_text));
        } else {
            tv_title.setText(context.getString(R.string.modify_login_password_text));
        }

        iv_swich_passwrod.setImageResource(R.drawable.setting_pwd_invisble);
        et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // 标记初始时密码不可见
        iv_swich_passwrod.setTag(false);
        iv_swich_passwrod.setOnClickListener(v -> {
            boolean isVisible = (boolean) iv_swich_passwrod.getTag();
            if (!isVisible) {
                iv_swich_passwrod.setImageResource(R.drawable.setting_pwd_visible);
                et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // 更新标记状态为可见
                iv_swich_passwrod.setTag(true);
            } else {
                iv_swich_passwrod.setImageResource(R.drawable.setting_pwd_invisble);
                et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                // 更新标记状态为不可见
                iv_swich_passwrod.setTag(false);
            }
        });

        // 编辑框监听
        et_pwd.addTextChangedListener(new TextWatcher() {
            // Editing the old password can only change whether confirm looks enabled; this field
            // has no clear icon.
            public void afterTextChanged(Editable s) {
                setButton();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        et_pwd1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                setButton();
                // The clear icon appears only when the trimmed text is non-empty, so a field
                // holding only spaces shows no icon.
                String s1 = et_pwd1.getText().toString().trim();
                if (!TextUtils.isEmpty(s1)) {
                    edit_clear_1.setVisibility(View.VISIBLE);
                } else {
                    edit_clear_1.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        et_pwd2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                setButton();
                String s1 = et_pwd2.getText().toString().trim();
                if (!TextUtils.isEmpty(s1)) {
                    edit_clear_2.setVisibility(View.VISIBLE);
                } else {
                    edit_clear_2.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        edit_clear_1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, which hides this icon again and refreshes
                // the confirm button.
                et_pwd1.setText("");
            }
        });

        edit_clear_2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                et_pwd2.setText("");
            }
        });

        iv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = et_pwd.getText().toString().trim();
                String pwd = et_pwd1.getText().toString().trim();
                String pwdCheck = et_pwd2.getText().toString().trim();

                // Checks run in this order and the first failure shows a toast and stops, so at
                // most one message appears per tap.
                if (hasPassword && TextUtils.isEmpty(oldPwd)) {
                    ToastUtils.showShort(context.getString(R.string.enter_old_pwd));
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showShort(context.getString(R.string.edit_new_password_hint));
                    return;
                }

                // The length is counted after trimming, so "abc12" (5 chars) is rejected while
                // "abc123" (6 chars) passes.
                if (pwd.length() < 6 || pwd.length() > 20) {
                    ToastUtils.showShort(context.getString(R.string.edit_account_password_hint));
                    return;
                }

                if (TextUtils.isEmpty(pwdCheck)) {
                    ToastUtils.showShort(context.getString(R.string.repeat_new_password_hint));
                    return;
                }

                // Comparison is exact and case-sensitive on the trimmed strings, so "Abc123" and
                // "abc123" do not match.
                if (!pwd.equals(pwdCheck)) {
                    ToastUtils.showShort(context.getString(R.string.pwd_not_match));
                    return;
                }

                // When hasPassword is false, oldPwd is passed unchecked as whatever the hidden
                // field holds.
                if (listener != null) {
                    listener.onClick(oldPwd, pwd, SetPwdDialog.this);
                }
            }
        });
    }

    /**
     * Recomputes the confirm button's look from all three fields; it runs after every edit in any
     * of them.
     */
    private void setButton() {
        String oldPwd = et_pwd.getText().toString().trim();
        String pwd = et_pwd1.getText().toString().trim();
        String pwdCheck = et_pwd2.getText().toString().trim();
        if (!TextUtils.isEmpty(pwdCheck)) {
            edit_clear_2.setVisibility(View.VISIBLE);
        } else {
            edit_clear_2.setVisibility(View.INVISIBLE);
        }

        // Reads as (hasPassword and old password non-empty) or no password yet; both new fields
        // must then be non-empty for the green style, otherwise the button is set unclickable with
        // the unselected background.
        if (hasPassword && !TextUtils.isEmpty(oldPwd) || !hasPassword) {
            if (!TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(pwdCheck)) {
                tv_confirm.setClickable(true);
                tv_confirm.setBackgroundResource(R.drawable.login_btn_bg_green_90);
                return;
            }
        }
        tv_confirm.setClickable(false);
        tv_confirm.setBackgroundResource(R.drawable.login_btn_bg_green_90_unselect);
    }

    @Override
    protected int getPopupHeight() {
        // Takes 98 percent of the app height, truncated; for an app height of 2000 px the popup is
        // 1960 px tall.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 0.98);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_set_pwd;
    }

}
