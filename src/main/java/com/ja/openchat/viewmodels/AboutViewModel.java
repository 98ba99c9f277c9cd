/*
 * Backs an About screen: the constructor builds a version label from the installed package info,
 * and public commands serve the screen's buttons. The version-check command shows a progress
 * indicator and sends the current version code to TelegramManager. When the callback arrives it
 * hides the progress, then either posts an UpdateInfo through a single-fire event for the view to
 * observe or shows a warning or error tip. Three of the other buttons only toast a "function not
 * open" message, and one does nothing.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.update.UpdateInfo;
import com.ja.openchat.ui.update.UpdateUtil;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.version.AppVersionInfo;

import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;

public class AboutViewModel extends BaseViewModel {

    public ObservableField<String> version = new ObservableField<>();
    /**
     * Only set after an ok response that carries AppVersionInfo, so an observer can treat any
     * value it receives as an available update.
     */
    public SingleLiveEvent<UpdateInfo> updateInfoSingleLiveEvent = new SingleLiveEvent<>();
    public BindingCommand btnOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // intentionally does nothing
        }
    });
    public BindingCommand btnOnClickTousu = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort(getApplication().getString(R.string.function_not_open));
        }
    });
    public BindingCommand officeOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort(getApplication().getString(R.string.function_not_open));
        }
    });
    public BindingCommand functionOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort(getApplication().getString(R.string.function_not_open));
        }
    });

    public BindingCommand checkVersionOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            checkUpdate();
        }
    });

    public AboutViewModel(@NonNull Application application) {
        super(application);
        // Computed once at construction, so the label is not refreshed while this view model
        // lives.
        version.set(getCurrentAppVersion(application));
    }

    private String getCurrentAppVersion(@NonNull Application application) {
        final String versionPrefix = application.getString(R.string.version_text);

        try {
            // Flag 0 asks only for basic package info, which is enough to read versionName and
            // versionCode.
            android.content.pm.PackageInfo pInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            String versionName = pInfo.versionName;
            int versionCode = pInfo.versionCode;
            // With name "1.2.0" and code 12 the label is prefix + "1.2.0_12"; a blank or null name
            // gives prefix + "12".
            if (versionName == null || versionName.trim().isEmpty()) {
                return versionPrefix + versionCode;
            }
            return versionPrefix + versionName + "_" + versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }

        // Reached only when the package lookup throws, so the label falls back to the bare prefix.
        return versionPrefix;
    }

    public void checkUpdate(){
        // Both callbacks call hideProgress first, so the indicator closes whether the request
        // answers or times out.
        showProgress();
        TelegramManager.getTelegramManager().getAppVersion(
                getApplication(),
                UpdateUtil.getVersionCode(getApplication()), new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> indicator, JsonObject respJson, TgResponse updateResp) {
                hideProgress();

                // No comparison with the local version happens here; any ok response with
                // AppVersionInfo data is turned into an update with hasUpdate forced to true.
                if (updateResp.ok && updateResp.data != null && updateResp.data instanceof AppVersionInfo) {
                    AppVersionInfo versionInfo = (AppVersionInfo) updateResp.data;
                    UpdateInfo updateInfo = new UpdateInfo();
                    updateInfo.hasUpdate = true;
                    updateInfo.url = versionInfo.downloadUrl;
                    updateInfo.versionCode = versionInfo.versionCode;
                    updateInfo.versionName = versionInfo.version;
                    updateInfoSingleLiveEvent.setValue(updateInfo);
                } else if (updateResp.errCode == 201) {    //无新版本
                    showWarnTip(getApplication().getString(R.string.no_new_version));
                }
                else {
                    // Every other failure, meaning a not-ok response whose code is not 201, is
                    // shown to the user as a generic request error.
                    showErrorTip(getApplication().getString(R.string.request_error));
                }

            }

            @Override
            public void onTimeout(Map<String, Object> indicator) {
                hideProgress();
                // A timeout is reported with the same message as a failed response.
                showErrorTip(getApplication().getString(R.string.request_error));
            }
        });

    }
}
