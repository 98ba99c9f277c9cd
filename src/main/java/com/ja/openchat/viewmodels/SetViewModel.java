/*
 * Backs the Settings screen. requestInfoData fills in the language name and cache size and asks
 * the server whether a login password exists; that flag decides what setPwdOnClickCommand passes
 * to SetPwdFragment. The clean-cache command clears the cache and measures it again, and the
 * language command opens the system locale settings. logout shows progress until the server
 * answers; the other commands open their screens.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.me.AboutFragment;
import com.ja.openchat.ui.me.AccountSecurityActivity;
import com.ja.openchat.ui.me.CommonSetFragment;
import com.ja.openchat.ui.me.DataStorageFragment;
import com.ja.openchat.ui.me.NotificationSoundSetFragment;
import com.ja.openchat.ui.me.PersonalDataFragment;
import com.ja.openchat.ui.me.PrivaicyAndPermissionActivity;
import com.ja.openchat.ui.me.SetPwdFragment;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.user.UserMyInfo;
import com.zy.openchat.util.CacheDataManager;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.MultiLanguageUtil;

/**
 * 设置页
 */
public class SetViewModel extends BaseViewModel {
    /**
     * Empty until requestInfoData runs, and stays empty if MultiLanguageUtil has no instance.
     */
    public ObservableField<String> lanuageValue = new ObservableField<>("");
    /**
     * Version name of the installed app, read once.
     */
    public ObservableField<String> versionValue = new ObservableField<>(AppUtils.getAppVersionName());
    /**
     * Empty until requestInfoData or a cache clean fills it.
     */
    public ObservableField<String> cacheValue = new ObservableField<>("");
    /**
     * Read once from the config at construction; later config changes do not update it.
     */
    public boolean canSeeAboutUs = AppConfigInfo.getAppConfigInfo().can_see_about_us;

    /**
     * False until queryUserMyInfo answers with a non-null info; a timeout or a null info leaves
     * the previous value.
     */
    private boolean hasPassword;

    public SetViewModel(@NonNull Application application) {
        super(application);
    }

    public BindingCommand personalDataOnClickCommand = new BindingCommand(() -> {
        startContainerActivity(PersonalDataFragment.class.getCanonicalName());
    });

    public BindingCommand accountSecurityOnClickCommand = new BindingCommand(() -> {
        startActivity(AccountSecurityActivity.class);
    });

    /**
     * Sends the flag under "hasPassword"; if tapped before the query returns, it is still false.
     */
    public BindingCommand setPwdOnClickCommand = new BindingCommand(() -> {
        Bundle bundle = new Bundle();
        bundle.putBoolean("hasPassword", hasPassword);
        startContainerActivity(SetPwdFragment.class.getCanonicalName(), bundle);
    });

    /**
     * Measures again after clearing, so the label shows what is actually left.
     */
    public BindingCommand cleanCacheBtnOnClickCommand = new BindingCommand(() -> {
        CacheDataManager.clearAllCache(getApplication());
        cacheValue.set(CacheDataManager.getTotalCacheSize(getApplication()));
    });

    //应用语言跟随系统语言
    public BindingCommand languageClickCommand = new BindingCommand(() -> {
        // Opens the system language settings instead of an in-app picker.
        Intent intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
        // Starting an activity from the Application context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().startActivity(intent);
    });

    public BindingCommand notificationSoundSetOnClickCommand = new BindingCommand(() -> {
        startContainerActivity(NotificationSoundSetFragment.class.getCanonicalName());
    });

    public BindingCommand dataStorageOnClickCommand = new BindingCommand(() -> {
        startContainerActivity(DataStorageFragment.class.getCanonicalName());
    });

    public BindingCommand commonOnClickCommand = new BindingCommand(() -> {
        startContainerActivity(CommonSetFragment.class.getCanonicalName());
    });

    public BindingCommand privacyOnClickCommand = new BindingCommand(() -> {
        startActivity(PrivaicyAndPermissionActivity.class);
    });

    public BindingCommand aboutOnClickCommand = new BindingCommand(() -> {
        startContainerActivity(AboutFragment.class.getCanonicalName());
    });

    /**
     * 刷新语言、缓存大小，请求用户信息（是否已设置登录密码）
     */
    public void requestInfoData() {
        // Guards against MultiLanguageUtil not having been set up.
        if (MultiLanguageUtil.getInstance() != null) {
            lanuageValue.set(MultiLanguageUtil.getInstance().getLanguageLocale().getDisplayLanguage());
        }
        cacheValue.set(CacheDataManager.getTotalCacheSize(getApplication()));
        // The result only updates hasPassword; nothing here is bound to the view.
        TelegramManager.getTelegramManager().queryUserMyInfo(getApplication(), new TgResultBlock<UserMyInfo>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, UserMyInfo info) {
                if (info != null) {
                    hasPassword = info.hasPassword;
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        });
    }

    /**
     * 退出登录，登出完成后由App回到登录页
     */
    public void logout() {
        // Progress is hidden again in both the result and the timeout callbacks.
        showProgress();
        TelegramManager.getTelegramManager().logout(getApplication(), new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, TgResponse result) {
                hideProgress();
                // On failure the server's errString is appended to the generic error text; on
                // success nothing is done here.
                if (!result.ok) {
                    showErrorTip(getApplication().getString(R.string.request_error) + result.errString);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                // A timeout shows only the generic error.
                hideProgress();
                showErrorTip(getApplication().getString(R.string.request_error));
            }
        });
    }
}
