/*
 * Builds camera intents for a photo or a video: a timestamped file is created in the strategy's
 * directory, or else the activity's external files directory, its absolute path is remembered, and
 * its FileProvider URI goes out as EXTRA_OUTPUT with read and write grants. When the camera
 * returns, the result methods hand back the remembered path only if that file has content.
 * setCaptureStrategy must be called before either dispatch method, since both read the strategy.
 */
package com.zy.openchat.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调用系统相机拍照/录像：文件建在 CaptureStrategy 指定的目录，经 FileProvider 交给相机，
 * 返回后给出该文件的路径。
 */
public class MediaStoreCompat {

    /**
     * Held weakly, and read only for the fallback directory when the strategy names none.
     */
    private final WeakReference<Activity> mContext;
    private CaptureStrategy mCaptureStrategy;
    private String mCurrentPhotoPath;
    private String mCurrentVideoPath;

    public MediaStoreCompat(Activity activity) {
        mContext = new WeakReference<>(activity);
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
        mCaptureStrategy = strategy;
    }

    public Intent dispatchCaptureImageIntent(Context context) {
        File file = createFile("IMG", ".jpg");
        mCurrentPhotoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(context, file));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public Intent dispatchCaptureVideoIntent(Context context) {
        File file = createFile("VID", ".mp4");
        mCurrentVideoPath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, toUri(context, file));
        // Any quality below 1 maps to low quality 0, e.g. 0.5f gives 0 and 1.0f gives 1.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, mCaptureStrategy.videoQuality >= 1f ? 1 : 0);
        // A zero or negative limit leaves the duration extra out, so no limit is requested.
        if (mCaptureStrategy.limitDuration > 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, mCaptureStrategy.limitDuration);
        }
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** 拍照中的图片路径：界面重建时保存，重建后交回。 */
    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    public void setCurrentPhotoPath(String path) {
        mCurrentPhotoPath = path;
    }

    /** 拍照结果：拍好的图片路径，文件不存在时为 null。 */
    public String onActivityResultForImage(Intent data) {
        return existing(mCurrentPhotoPath);
    }

    /** 录像结果：录好的视频路径，文件不存在时为 null。 */
    public String onActivityResultForVideo(Intent data) {
        return existing(mCurrentVideoPath);
    }

    private String existing(String path) {
        // File.length() is 0 for a missing file as well as an empty one, so a capture that left no
        // bytes also yields null.
        return path != null && new File(path).length() > 0 ? path : null;
    }

    private File createFile(String prefix, String suffix) {
        File dir = mCaptureStrategy.directory != null ? new File(mCaptureStrategy.directory)
                : mContext.get().getExternalFilesDir(null);
        dir.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        return new File(dir, prefix + "_" + timeStamp + suffix);
    }

    private Uri toUri(Context context, File file) {
        // getUriForFile throws IllegalArgumentException for a file outside the paths configured
        // for this authority, so the chosen directory must be covered there.
        return FileProvider.getUriForFile(context, mCaptureStrategy.authority, file);
    }
}
