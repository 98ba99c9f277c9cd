/*
 * Account security screen that reads and writes its settings through TelegramManager callbacks. It
 * shows the current phone number, the login-password action, a switch for the multi-online setting
 * and the account TTL period. initData fills the labels, then load() fetches the TTL and
 * multi-online state, and requestInfoData decides whether the password row reads as set or modify.
 * The TTL period is kept as an index into the parallel chooseValues and chooseLables lists. On the
 * first load, any positive period from the server is replaced with 0, which shows as permanent.
 * Clicks open the password dialog, the device screens or the period chooser.
 */
package com.ja.openchat.ui.me;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.views.ChooseListDialog;
import com.ja.openchat.views.OnChooseListListener;
import com.ja.openchat.views.SetPwdDialog;
import com.lxj.xpopup.XPopup;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.setting.AccountTtlInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.user.UserMyInfo;
import com.zy.openchat.util.Common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountSecurityActivity extends JaBaseActivity {

    @BindView(R.id.modifyPassword)
    TextView modifyPassword;
    @BindView(R.id.currentMobileText)
    TextView currentMobileText;

    /**
     * Set from the user-info response; it decides both the row text and whether the old password
     * is sent when changing it.
     */
    private boolean hasPassword;

    @BindView(R.id.findByPhoneNumberSwitch)
    Switch findByPhoneNumberSwitch;

    /**
     * Day counts matched by position to chooseLables; 0 is the last entry and pairs with the
     * permanent label.
     */
    public static final int chooseValues[] = {30, 90, 180, 365, 0};
    @BindView(R.id.accountTtlText)
    TextView accountTtlText;

    /**
     * Filled in initData in the same order as chooseValues, so one index selects both a label and
     * its day count.
     */
    public List<String> chooseLables = new ArrayList<String>();

    /**
     * Guards the one-time rewrite to 0 in loadAccountTtl. It is also set after a user change, so a
     * chosen positive period is displayed rather than overwritten.
     */
    private boolean hasForcedAccountTtlPermanent = false;
    /**
     * Starts on the last index so the permanent label shows until the server answers.
     */
    private int accountTtlIndex = chooseValues.length - 1;

    @Override
    public void initData() {
        setTitle(getString(R.string.safety_text));
        findViewById(R.id.toolbar).setBackgroundResource(R.color.color_12172a);
        ((ImageView)findViewById(R.id.iv_bar_back)).setImageResource(R.drawable.back_white);
        ((TextView)findViewById(R.id.tv_bar_title)).setTextColor(getResources().getColor(R.color.white));

        // Must run before load(), since loadAccountTtl reads chooseLables at accountTtlIndex
        // straight away.
        chooseLables.add(getString(R.string.a_month_text));
        chooseLables.add(getString(R.string.three_months));
        chooseLables.add(getString(R.string.six_months));
        chooseLables.add(getString(R.string.one_year));
        chooseLables.add(getString(R.string.permanent_text));

        UserInfo userInfo = UserInfo.getUserInfo();
        currentMobileText.setText(userInfo != null ? Common.formatPhoneNumber(userInfo.phone_number) : "");
        // A click listener rather than a checked-change listener, so only user taps trigger a
        // server write, not the setChecked call in loadMultiOnline.
        findByPhoneNumberSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMultiOnline(findByPhoneNumberSwitch.isChecked());
            }
        });
        load();
        requestInfoData();
    }

    private void load() {
        loadAccountTtl();
        loadMultiOnline();
    }

    private void loadMultiOnline() {
        TelegramManager.getTelegramManager().getMultiOnline(this, new TgResultBlock<Boolean>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject rawResponse, Boolean parsedResult) {
                // Syncs the switch with the server state, also after a successful toggle.
                findByPhoneNumberSwitch.setChecked(parsedResult);
            }

            @Override
            public void onTimeout(Map<String, Object> context) {

            }
        });
    }

    private void loadAccountTtl() {
        // Shows the current index's label before the request returns.
        accountTtlText.setText(chooseLables.get(accountTtlIndex));

        TelegramManager.getTelegramManager().getAccountTtl(this, new TgResultBlock<AccountTtlInfo>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject rawResponse, AccountTtlInfo parsedResult) {
                int days = parsedResult != null ? parsedResult.days : 0;

                // First response only: 90 days from the server, for example, triggers
                // forceAccountTtlPermanent and the label stays permanent. Once the flag is set, 90
                // maps to index 1.
                if (days > 0 && !hasForcedAccountTtlPermanent) {
                    hasForcedAccountTtlPermanent = true;
                    forceAccountTtlPermanent();
                    return;
                }

                accountTtlIndex = mapAccountTtlIndex(days);
                accountTtlText.setText(chooseLables.get(accountTtlIndex));
            }

            @Override
            public void onTimeout(Map<String, Object> context) {

            }
        });
    }

    /**
     * Rounds a day count up to the nearest offered period: 45 gives index 1 (90 days) and 200
     * gives 3 (365). Zero, negatives and anything above 365 give the last, permanent index.
     */
    private int mapAccountTtlIndex(int days) {
        int lastIndex = chooseValues.length - 1;

        if (days <= 0 || days > 365) {
            return lastIndex;
        }

        if (days <= 30) {
            return 0;
        }
        if (days <= 90) {
            return 1;
        }
        if (days <= 180) {
            return 2;
        }
        return 3;
    }

    /**
     * Writes 0 days and shows the permanent label whether the call succeeds, fails or times out.
     */
    private void forceAccountTtlPermanent() {
        AccountTtlInfo info = new AccountTtlInfo(0);
        TelegramManager.getTelegramManager().setAccountTtl(this, info, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject rawResponse, TgResponse parsedResult) {
                accountTtlIndex = chooseValues.length - 1;
                accountTtlText.setText(chooseLables.get(accountTtlIndex));
            }

            @Override
            public void onTimeout(Map<String, Object> context) {
                accountTtlIndex = chooseValues.length - 1;
                accountTtlText.setText(chooseLables.get(accountTtlIndex));
            }
        });
    }

    @OnClick({2131296636, 2131297074, 2131297253, 2131296366, 2131297173})
    void onClick(View view) {

        // Dispatches by view id; ids not listed in the switch are ignored.
        switch (view.getId()) {
            case R.id.modifyPassword:
                // The dialog is told whether a password exists. Its callback passes both values
                // on, and requestPasswordData drops the old one when none is set.
                SetPwdDialog dialog = new SetPwdDialog(AccountSecurityActivity.this, hasPassword, new SetPwdDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(String oldPwd, String newPwd, SetPwdDialog dialog) {
                        requestPasswordData(oldPwd, newPwd, dialog);
                    }
                });
                new XPopup.Builder(AccountSecurityActivity.this).autoOpenSoftInput(false)
                        .moveUpToKeyboard(false)
                        .isViewMode(true)
                        //数据显示完之后销毁Pop
                        .isDestroyOnDismiss(true)
                        .asCustom(dialog)
                        .show();
                break;
            case R.id.logoutDeviceBtn:
                startActivity(new Intent(AccountSecurityActivity.this, LoginDevicesActivity.class));
                break;
            case R.id.deleteAccountBtn:
                startActivity(new Intent(AccountSecurityActivity.this, LogoutDeviceActivity.class));
                break;
            case R.id.offlineAccountBtn:
                // The chooser opens on the current index, and the chosen index picks the day count
                // from chooseValues; for example, index 2 sends 180.
                ChooseListDialog.showChooseListDialog(AccountSecurityActivity.this, chooseLables, accountTtlIndex, new OnChooseListListener() {
                    @Override
                    public void onChoose(int index, String label) {
                        editAccountTtl(chooseValues[index]);
                    }
                });

                break;
        }
    }

    /**
     * Writes the switch's new state and, on success, re-reads it from the server. Turning it off
     * also asks to terminate every other session, and that result is ignored. Failure or timeout
     * shows an error but leaves the switch as the user set it.
     */
    private void editMultiOnline(final boolean isMultiOnline) {
        showProgress();
        TelegramManager.getTelegramManager().toggleMultiOnline(AccountSecurityActivity.this, isMultiOnline, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject rawResponse, TgResponse parsedResult) {
                hideProgress();
                if (parsedResult != null && parsedResult.ok) {
                    loadMultiOnline();
                    if (!isMultiOnline) {
                        TelegramManager.getTelegramManager().terminateAllOtherSessions(AccountSecurityActivity.this, new TgResultBlock<TgResponse>() {
                            @Override
                            public void onResult(Map<String, Object> context, JsonObject rawResponse, TgResponse parsedResult) {
                            }

                            @Override
                            public void onTimeout(Map<String, Object> context) {
                            }
                        });
                    }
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
     * On success, sets hasForcedAccountTtlPermanent before reloading, so the chosen positive
     * period is shown instead of being reset to 0.
     */
    private void editAccountTtl(final int days) {
        showProgress();
        AccountTtlInfo info = new AccountTtlInfo(days);
        TelegramManager.getTelegramManager().setAccountTtl(this, info, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject rawResponse, TgResponse parsedResult) {
                hideProgress();
                if (parsedResult != null && parsedResult.ok) {
                    hasForcedAccountTtlPermanent = true;
                    loadAccountTtl();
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

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_account_security;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

    @Override
    public void setStatusBar() {
        super.setStatusBar();
        // Runs after the base setup, so these bar colours and the dark status bar font are the
        // ones applied last.
        ImmersionBar.with(this)
                .navigationBarColor("#ffffff")
                .statusBarDarkFont(true)//单独指定状态栏字体颜色,黑色
                .statusBarColor("#12172a")
                .init();
    }

    private AnimatorSet mAnimatorSet;
    /**
     * Pulses the image view by fading and enlarging it together over 3000 ms, with each animator
     * repeating up to 1000 times. The set is kept so onDestroy can cancel it.
     */
    private void setDunAnim() {
        ImageView ivDun = findViewById(R.id.image);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(ivDun, "alpha", 1, 0.3f, 0.2f, 0);
        alpha.setRepeatCount(1000);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ivDun, "scaleX",
                1, 1.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ivDun, "scaleY",
                1, 1.3f);

        scaleX.setRepeatCount(1000);
        scaleY.setRepeatCount(1000);

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(3000);
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet.playTogether(alpha, scaleX, scaleY);
        mAnimatorSet.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animation set exists only once setDunAnim has run, hence the null check.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }

    /**
     * 请求用户信息
     */
    public void requestInfoData() {
        // Uses the application context rather than the activity; on a null result the row keeps
        // the text it already has.
        TelegramManager.getTelegramManager().queryUserMyInfo(getApplication(), new TgResultBlock<UserMyInfo>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject rawResponse, UserMyInfo parsedResult) {
                if (parsedResult != null) {
                    hasPassword = parsedResult.hasPassword;
                    // 显示登录密码的文本
                    if (hasPassword) {
                        modifyPassword.setText(getResources().getString(R.string.modify_login_password_text));
                    } else {
                        modifyPassword.setText(getResources().getString(R.string.set_login_password_text));
                    }
                }
            }

            @Override
            public void onTimeout(Map<String, Object> context) {
            }
        });
    }

    /**
     * 设置密码接口请求
     */
    public void requestPasswordData(String oldPwd, String newPwd, SetPwdDialog dialog) {
        showProgress();
        // The old password is sent only when one already exists; setting a password for the first
        // time sends null.
        TelegramManager.getTelegramManager().alterLoginPassword(getApplication(), hasPassword ? oldPwd : null, newPwd, new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> context, JsonObject rawResponse, TgResponse parsedResult) {
                hideProgress();
                // On success, the success screen opens with its message and the dialog closes.
                // Otherwise the server's error text is shown and the dialog stays open for another
                // try.
                if (parsedResult.ok) {
                    Bundle bundle = new Bundle();
                    bundle.putString("success", getString(R.string.set_new_pwd_success));
                    startContainerActivity(SetPwdSuccessFragment.class.getCanonicalName(), bundle);
                    dialog.dismiss();
                } else {
                    showWarnTip(parsedResult.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> context) {
                hideProgress();
                showErrorTip(getString(R.string.request_error));
            }
        });
    }
}
