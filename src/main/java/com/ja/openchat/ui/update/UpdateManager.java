/*
 * Offers an app update and installs it if the user agrees. Build it with create, then setNotifyId,
 * setManual and setUpdateInfo, then call check. check shows a confirm dialog whose positive button
 * starts download. download posts a progress notification under the chosen id and streams the APK
 * over OkHttp into the cache directory on a background thread, updating the notification as whole
 * percents change. On success it cancels the notification and opens the installer on the main
 * thread; any failure cancels it and shows a toast.
 */
package com.ja.openchat.ui.update;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ja.openchat.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 应用更新：有新版本时询问，确认后下载安装包（进度显示在 notifyId 的通知里），下载完打开安装界面
 */
public class UpdateManager {
    /**
     * Channel for the download progress notification; on Android O and later it is created before
     * the first notify.
     */
    private static final String CHANNEL_ID = "GoChat_Update";

    private final Context mContext;
    private int mNotifyId;
    /**
     * When true, a missing or negative update result still produces a toast.
     */
    private boolean mManual;
    private UpdateInfo mInfo;

    private UpdateManager(Context context) {
        mContext = context;
    }

    public static UpdateManager create(Context context) {
        return new UpdateManager(context);
    }

    public UpdateManager setNotifyId(int notifyId) {
        mNotifyId = notifyId;
        return this;
    }

    /**
     * 用户手动检查：没有新版本时也要提示
     */
    public UpdateManager setManual(boolean manual) {
        mManual = manual;
        return this;
    }

    public UpdateManager setUpdateInfo(UpdateInfo info) {
        mInfo = info;
        return this;
    }

    /**
     * With no info, or with hasUpdate false, this only toasts, and only in manual mode; otherwise
     * mContext must be able to host an AlertDialog.
     */
    public void check() {
        if (mInfo == null || !mInfo.hasUpdate) {
            if (mManual) {
                ToastUtils.showShort(mContext.getString(R.string.no_new_version));
            }
            return;
        }
        new AlertDialog.Builder(mContext)
                .setTitle("发现新版本 " + mInfo.versionName)
                .setMessage("是否下载并安装新版本？")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", (dialog, which) -> download())
                .show();
    }

    private void download() {
        Context context = mContext.getApplicationContext();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name) + " " + mInfo.versionName)
                .setContentText(context.getString(R.string.file_downloading_text))
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false);
        nm.notify(mNotifyId, builder.build());

        // One file per versionCode in the cache directory, so an earlier download of the same
        // version is overwritten.
        File apk = new File(context.getCacheDir(), "update_" + mInfo.versionCode + ".apk");
        // OkHttp runs its callbacks off the main thread, so installation is posted through this
        // handler.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new OkHttpClient().newCall(new Request.Builder().url(mInfo.url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                nm.cancel(mNotifyId);
                ToastUtils.showShort("下载失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Non-2xx responses become an IOException, so they take the same path as network
                // errors: the catch calls onFailure, which cancels the notification and toasts.
                try (ResponseBody body = response.body(); InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(apk)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int shown = 0;
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Whole percent computed in long arithmetic; for example 5,000,000 of
                        // 20,000,000 bytes gives 25. An unknown length (contentLength -1) keeps it
                        // at 0.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // Notifies only when the percent changes, which keeps a download to about
                        // a hundred notification updates.
                        if (progress != shown) {
                            shown = progress;
                            nm.notify(mNotifyId, builder.setProgress(100, progress, false).build());
                        }
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                nm.cancel(mNotifyId);
                mainHandler.post(() -> AppUtils.installApp(apk));
            }
        });
    }
}
