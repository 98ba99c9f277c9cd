/*
 * Lets the user delete their account after proving ownership, by an SMS code when the account has
 * a phone number and otherwise by password. initData picks the mode and wires only the matching
 * field to enable the delete button; tv_code requests a code and starts a 60-second resend
 * countdown. Pressing the button runs a chain: verify the code or password, terminate all other
 * sessions, then delete the account and return to the login screen. The progress indicator stays
 * up for the whole chain and is hidden at the first failure or at the end.
 */
package com.ja.openchat.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.views.SimpleTextWatcher;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LogoutDeviceActivity extends JaBaseActivity {
    @BindView(R.id.old_phone_number)
    TextView old_phone_number;
    @BindView(R.id.editCodeText)
    EditText editCodeText;
    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.logoutBtn)
    View logoutBtn;
    @BindView(R.id.codeEditLayout)
    View codeEditLayout;
    @BindView(R.id.editPasswordText)
    EditText editPasswordText;
    @BindView(R.id.logoutTitle)
    TextView logoutTitle;
    @BindView(R.id.logoutIntro)
    TextView logoutIntro;
    /**
     * Defaults to true, so with no stored UserInfo the code path is used; only an account with no
     * phone number switches to password.
     */
    private boolean logoutByPhone = true;
    /**
     * Holds the running countdown so onDestroy can stop it, and its view updates, once the screen
     * is gone.
     */
    private Disposable disposable;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_logout_device;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public void initData() {
        setTitle(getString(R.string.logout_session));
        UserInfo userInfo = UserInfo.getUserInfo();
        if (userInfo != null) {
            // A phone account shows its formatted number here; other accounts show the username
            // instead.
            if (!TextUtils.isEmpty(userInfo.phone_number)) {
                codeEditLayout.setVisibility(View.VISIBLE);
                editPasswordText.setVisibility(View.GONE);
                old_phone_number.setText(Common.formatPhoneNumber(userInfo.phone_number));
            } else {
                logoutByPhone = false;
                codeEditLayout.setVisibility(View.GONE);
                editPasswordText.setVisibility(View.VISIBLE);
                old_phone_number.setText(userInfo.username);
            }
        } else {
            // With no user, the code and password fields keep whatever visibility the layout gives
            // them.
            old_phone_number.setText("");
        }

        if (logoutByPhone) {
            logoutIntro.setText(getString(R.string.by_code_verify_account));
            logoutTitle.setText(getString(R.string.verify_account));
            // Only the field for the chosen mode gets a watcher, so the button enables as soon as
            // that field has text and disables when it is cleared.
            editCodeText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    logoutBtn.setEnabled(!TextUtils.isEmpty(editCodeText.getText()));
                }
            });
        } else {
            logoutIntro.setText(getString(R.string.by_password_verify_account));
            logoutTitle.setText(getString(R.string.verify_account));
            editPasswordText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    logoutBtn.setEnabled(!TextUtils.isEmpty(editPasswordText.getText()));
                }
            });
        }
    }

    /**
     * Disables tv_code during the countdown. intervalRange(0, 60, 0, 1, SECONDS) emits 0 to 59
     * once a second, starting at once, so value runs from 59 down to 0: at aLong 0 the label shows
     * 59 plus the seconds text, and at aLong 59 value is 0 and the plain label comes back. Items
     * are observed on the main thread because they change views.
     */
    private void countDown() {
        tv_code.setEnabled(false);
        disposable = Flowable
                .intervalRange(0, 60, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> {
                    int value = (int) (59 - aLong);
                    if (value > 0) {
                        tv_code.setText(value + getString(R.string.second_text));
                    } else {
                        tv_code.setText(getString(R.string.verify_code));
                    }
                }).doOnComplete(() -> {
                    tv_code.setEnabled(true);
                    tv_code.setText(getString(R.string.verify_code));
                }).subscribe();
    }

    private void getPhoneCode() {
        showProgress();
        // Requests a delete-account code; the countdown starts only after the server confirms the
        // send, so a failed request leaves tv_code tappable.
        TelegramManager.getTelegramManager().gotSmsCode(LogoutDeviceActivity.this, TelegramManager.SmsCodeType.SmsCodeType_DeleteAccount,
                new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> extra, JsonObject jsonObject, TgResponse result) {
                hideProgress();
                if (result != null && result.ok) {
                    countDown();
                } else {
                    showErrorTip(getString(R.string.request_error));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    @OnClick({R.id.tv_code, R.id.logoutBtn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                getPhoneCode();
                break;
            case R.id.logoutBtn:
                deleteAccount();
                break;
            default:
                break;
        }
    }

    /**
     * The progress shown here stays up while the chain goes on, and is hidden only in a failure
     * branch or in realDeleteAccount.
     */
    private void deleteAccount() {
        showProgress();
        if (logoutByPhone) {
            TelegramManager.getTelegramManager()
                    .verifySmsCode(this, TelegramManager.SmsCodeType.SmsCodeType_DeleteAccount, editCodeText.getText().toString(), new TgResultBlock<TgResponse>() {
                        @Override
                        public void onResult(Map<String, Object> extra, JsonObject jsonObject, TgResponse result) {
                            if (result != null && result.ok) {
                                logoutOtherDevices();
                            } else {
                                hideProgress();
                                showErrorTip(getString(R.string.request_error));
                            }
                        }

                        @Override
                        public void onTimeout(Map<String, Object> extra) {
                            hideProgress();
                            showErrorTip(getString(R.string.request_error));
                        }
                    });
        } else {
            TelegramManager.getTelegramManager().verifyPassword(this, editPasswordText.getText().toString(),
                    new TgResultBlock<TgResponse>() {
                @Override
                public void onResult(Map<String, Object> extra, JsonObject jsonObject, TgResponse result) {
                    if (result != null && result.ok) {
                        logoutOtherDevices();
                    } else {
                        hideProgress();
                        // A rejected password gets its own re-enter message, unlike the generic
                        // request error shown for a bad code.
                        showErrorTip(getString(R.string.wrong_password_re_enter));
                    }
                }

                @Override
                public void onTimeout(Map<String, Object> extra) {
                    hideProgress();
                    showErrorTip(getString(R.string.request_error));
                }
            });
        }
    }

    /**
     * Goes on to realDeleteAccount whether the termination succeeds, fails or times out, so
     * deletion does not depend on the other sessions having ended.
     */
    private void logoutOtherDevices() {
        TelegramManager.getTelegramManager().terminateAllOtherSessions(this, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> extra, JsonObject jsonObject, TgResponse result) {
                realDeleteAccount();
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {
                realDeleteAccount();
            }
        });
    }

    private void realDeleteAccount() {
        TelegramManager.getTelegramManager().deleteAccount(this, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> extra, JsonObject jsonObject, TgResponse result) {
                hideProgress();
                if (result != null && result.ok) {
                    showErrorTip(getString(R.string.logout_account_success));
                    // On success the app leaves for the login screen through App.toLoginView.
                    App.getInstanse().toLoginView();
                } else {
                    showErrorTip(getString(R.string.request_error));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> extra) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown only if one was started and is still running; screens where no code
        // was requested have a null disposable.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

}
