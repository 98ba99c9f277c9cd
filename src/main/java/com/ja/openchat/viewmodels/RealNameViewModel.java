/*
 * Drives a two-sided ID-card verification screen. The user picks a front and a back image; each is
 * shown locally at once and uploaded through TelegramManager.uploadOssImage, and the returned
 * oss_path is stored in frontUrl or backUrl. loadInfo fetches the saved record, sets authStatus,
 * rejectReason and the editable flag, and turns each stored value into a preview with
 * resolvePreview. Some previews arrive later through downloadFile and are only filled when
 * onRemotePhotoDownloaded is called with a matching DOWNLOAD_ID_* key. submit needs both URLs,
 * sends them, and on code 200 sets status 1 and closes the screen.
 */
package com.ja.openchat.viewmodels;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.google.gson.JsonObject;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.photo.PhotoSizeInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.UIUtils;

import java.io.File;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class RealNameViewModel extends BaseViewModel {
    private static final String TAG = "RealNameViewModel";
    private static final String BLOG_PREFIX = "blog:";
    private static final int BLOG_REMOTE_ID_RETRY_TIMES_SUBMIT = 60; // 最多等30秒（500ms*60）
    private static final int BLOG_REMOTE_ID_RETRY_TIMES_UPLOAD = 6;  // 最多等3秒（500ms*6）
    /**
     * Wait between attempts in resolveBlogRemoteIdWithRetry. The retry counts above are multiplied
     * by this value to get the longest total wait.
     */
    private static final int BLOG_REMOTE_ID_RETRY_DELAY_MS = 500;

    /**
     * Keys passed to downloadFile and matched in onRemotePhotoDownloaded to tell which side a
     * finished download belongs to. A download reported under any other id never reaches a
     * preview.
     */
    public static final String DOWNLOAD_ID_FRONT = "realname_front";
    public static final String DOWNLOAD_ID_BACK = "realname_back";

    /**
     * What the image views show: a local path, an http(s) or presigned URL, or empty while a
     * download is still pending. This is kept apart from frontUrl, which holds the value that gets
     * submitted.
     */
    public ObservableField<String> frontPreview = new ObservableField<>("");
    public ObservableField<String> backPreview = new ObservableField<>("");
    /**
     * The value submitted for each side. It is either the oss_path from a fresh upload or the
     * stored value loaded from the server.
     */
    public ObservableField<String> frontUrl = new ObservableField<>("");
    public ObservableField<String> backUrl = new ObservableField<>("");
    /**
     * Delete icons are made visible only while editing is allowed and the side has a URL.
     */
    public ObservableInt frontDeleteVisible = new ObservableInt(View.GONE);
    public ObservableInt backDeleteVisible = new ObservableInt(View.GONE);
    /**
     * Values 0 and 3 allow editing. A successful submit sets this to 1, which locks the screen.
     */
    public ObservableInt authStatus = new ObservableInt(0);
    public ObservableField<String> rejectReason = new ObservableField<>("");
    /**
     * Mirrors isEditable() for the layout but is refreshed only in loadInfo and doSubmit. The
     * handlers check isEditable() directly instead of reading this field.
     */
    public ObservableBoolean editable = new ObservableBoolean(true);

    /**
     * One-shot events that tell the view to open the image picker or a full preview. Each event
     * carries one of the UIEventIds codes.
     */
    public UIChangeLiveData uc = new UIChangeLiveData();

    public static class UIEventIds {
        public static final int PICK_FRONT = 1;
        public static final int PICK_BACK = 2;
        public static final int PREVIEW_FRONT = 3;
        public static final int PREVIEW_BACK = 4;
    }

    public final class UIChangeLiveData extends SingleLiveEvent<Integer> {
        public void pickFront() {
            postValue(UIEventIds.PICK_FRONT);
        }

        public void pickBack() {
            postValue(UIEventIds.PICK_BACK);
        }

        public void previewFront() {
            postValue(UIEventIds.PREVIEW_FRONT);
        }

        public void previewBack() {
            postValue(UIEventIds.PREVIEW_BACK);
        }
    }

    /**
     * While editable, a tap opens the picker. Once locked, it opens the preview only if one
     * exists; otherwise the tap does nothing.
     */
    public BindingCommand pickFrontOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isEditable()) {
                uc.pickFront();
            } else if (!TextUtils.isEmpty(frontPreview.get())) {
                uc.previewFront();
            }
        }
    });

    public BindingCommand pickBackOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (isEditable()) {
                uc.pickBack();
            } else if (!TextUtils.isEmpty(backPreview.get())) {
                uc.previewBack();
            }
        }
    });

    /**
     * Clears both the preview and the URL, so submit refuses until a new upload succeeds. The tap
     * is ignored while locked.
     */
    public BindingCommand deleteFrontOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!isEditable()) {
                return;
            }
            frontPreview.set("");
            frontUrl.set("");
            frontDeleteVisible.set(View.GONE);
        }
    });

    public BindingCommand deleteBackOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            if (!isEditable()) {
                return;
            }
            backPreview.set("");
            backUrl.set("");
            backDeleteVisible.set(View.GONE);
        }
    });

    public BindingCommand submitOnClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            submit();
        }
    });

    public RealNameViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * For example, authStatus 1 gives false and 3 gives true.
     */
    private boolean isEditable() {
        int v = authStatus.get();
        return v == 0 || v == 3; // 状态0或3时允许编辑
    }

    // 选图后先展示本地预览，再上传
    public void afterPickUpload(boolean isFront, String localPath) {
        // An empty path leaves every field unchanged.
        if (TextUtils.isEmpty(localPath)) return;
        if (isFront) {
            frontPreview.set(localPath);
        } else {
            backPreview.set(localPath);
        }
        // The preview is set before uploading so the image appears at once. frontUrl or backUrl
        // keeps its previous value until the upload callback succeeds.
        uploadSingle(isFront, localPath);
    }

    private void uploadSingle(boolean isFront, String localPath) {
        try {
            File target = new File(localPath);
            // A missing file returns before showProgress, so there is no progress indicator to
            // hide.
            if (!target.exists()) {
                ToastUtils.showShort("文件不存在");
                return;
            }
            // Every exit after this point (result, timeout and catch) calls hideProgress.
            showProgress();
            TelegramManager.getTelegramManager().uploadOssImage(getApplication(), localPath, "realname", new TgResultBlock<TgResponse>() {
                @Override
                public void onResult(Map<String, Object> userData, JsonObject requestInfo, TgResponse response) {
                    UIUtils.postTaskSafely(() -> {
                        hideProgress();
                        if (response == null || !response.ok) {
                            ToastUtils.showShort("上传失败，请稍后重试");
                            return;
                        }
                        String ossPath = "";
                        // oss_path is read only when data is a JsonObject. Any other payload
                        // leaves it empty, and that is reported as a failure.
                        if (response.data instanceof JsonObject) {
                            ossPath = optString((JsonObject) response.data, "oss_path");
                        }
                        if (TextUtils.isEmpty(ossPath)) {
                            ToastUtils.showShort("上传失败，请稍后重试");
                            return;
                        }
                        Log.d(TAG, "uploadOssImage realname ok isFront=" + isFront + " ossPath=" + ossPath);
                        updateUrl(isFront, ossPath);
                        ToastUtils.showShort("上传成功");
                    });
                }

                @Override
                public void onTimeout(Map<String, Object> userData) {
                    UIUtils.postTaskSafely(() -> {
                        hideProgress();
                        ToastUtils.showShort("上传失败，请稍后重试");
                    });
                }
            });
        } catch (Exception e) {
            hideProgress();
            ToastUtils.showShort("上传失败");
        }
    }

    /**
     * Stores the path and shows the delete icon only if editing is allowed.
     * resolveBlogRemoteIdWithRetry also calls this to replace a blog reference with the remote
     * file id.
     */
    private void updateUrl(boolean isFront, String ossPath) {
        if (isFront) {
            frontUrl.set(ossPath);
            frontDeleteVisible.set(isEditable() ? View.VISIBLE : View.GONE);
        } else {
            backUrl.set(ossPath);
            backDeleteVisible.set(isEditable() ? View.VISIBLE : View.GONE);
        }
    }

    public void loadInfo() {
        // 拉取实名信息并回填UI
        showProgress();
        // Queries the record for the currently logged-in user's id.
        TelegramManager.getTelegramManager().queryRealnameInfo(getApplication(), UserInfo.getUserInfo().id, new TgResultBlock<JsonObject>() {
            @Override
            public void onResult(Map<String, Object> userData, JsonObject requestInfo, JsonObject info) {
                UIUtils.postTaskSafely(() -> {
                    hideProgress();
                    // A null record only hides progress and leaves all fields as they were.
                    if (info == null) return;
                    frontUrl.set(optString(info, "id_card_front_url"));
                    backUrl.set(optString(info, "id_card_back_url"));
                    // A missing or unreadable auth_status becomes 0 through optInt, which counts
                    // as editable.
                    authStatus.set(optInt(info, "auth_status"));
                    rejectReason.set(optString(info, "reject_reason"));
                    editable.set(isEditable());
                    frontDeleteVisible.set(isEditable() && !TextUtils.isEmpty(frontUrl.get()) ? View.VISIBLE : View.GONE);
                    backDeleteVisible.set(isEditable() && !TextUtils.isEmpty(backUrl.get()) ? View.VISIBLE : View.GONE);
                    // Runs after both URLs are set, because resolvePreview works from those
                    // values.
                    resolvePreview(true, frontUrl.get());
                    resolvePreview(false, backUrl.get());
                });
            }

            @Override
            public void onTimeout(Map<String, Object> userData) {
                UIUtils.postTaskSafely(() -> hideProgress());
            }
        });
    }

    // 远程图片下载完成回调，用于实名认证预览
    public void onRemotePhotoDownloaded(String downloadId, FileInfo file) {
        // Ignores downloads with no existing local file, as well as ids other than the two
        // realname keys.
        if (file == null || file.local == null || !file.local.isExist()) return;
        if (DOWNLOAD_ID_FRONT.equals(downloadId)) {
            frontPreview.set(file.local.path);
        } else if (DOWNLOAD_ID_BACK.equals(downloadId)) {
            backPreview.set(file.local.path);
        }
    }

    private void resolvePreview(boolean isFront, String urlOrRemote) {
        if (TextUtils.isEmpty(urlOrRemote)) {
            if (isFront) {
                frontPreview.set("");
            } else {
                backPreview.set("");
            }
            return;
        }
        if (urlOrRemote.startsWith("oss://")) {
            // Requests a presigned link under the "realname" scope. An empty result clears the
            // preview, while a timeout leaves it unchanged.
            TelegramManager.getTelegramManager().getOssPresignedUrl(getApplication(), "realname", urlOrRemote, new TgResultBlock<String>() {
                @Override
                public void onResult(Map<String, Object> userData, JsonObject requestInfo, String url) {
                    UIUtils.postTaskSafely(() -> {
                        if (TextUtils.isEmpty(url)) {
                            // oss预览获取失败：清空预览
                            if (isFront) frontPreview.set(""); else backPreview.set("");
                            return;
                        }
                        if (isFront) frontPreview.set(url); else backPreview.set(url);
                    });
                }

                @Override
                public void onTimeout(Map<String, Object> userData) {
                    // 超时不处理
                }
            });
            return;
        }
        if (urlOrRemote.startsWith("http://") || urlOrRemote.startsWith("https://")) {
            if (isFront) frontPreview.set(urlOrRemote); else backPreview.set(urlOrRemote);
            return;
        }
        // 本地文件
        if (looksLikeLocalFile(urlOrRemote)) {
            if (isFront) frontPreview.set(urlOrRemote); else backPreview.set(urlOrRemote);
            return;
        }
        // blog:xxx：取blog首张图片下载预览
        if (urlOrRemote.startsWith(BLOG_PREFIX)) {
            // A non-numeric suffix such as "blog:abc" leaves blogId at 0, and the method returns
            // without touching the preview.
            long blogId = 0;
            try {
                blogId = Long.parseLong(urlOrRemote.substring(BLOG_PREFIX.length()));
            } catch (Exception ignored) {
            }
            if (blogId <= 0) return;
            TelegramManager.getTelegramManager().getBlogInfo(getApplication(), blogId, new TgResultBlock<BlogInfo>() {
                @Override
                public void onResult(Map<String, Object> userData, JsonObject requestInfo, BlogInfo blog) {
                    UIUtils.postTaskSafely(() -> {
                        if (blog == null || blog.content == null || blog.content.photos == null || blog.content.photos.isEmpty()) {
                            return;
                        }
                        PhotoSizeInfo size = blog.content.photos.get(0).previewPhoto();
                        // Uses the preview-size photo id when present; otherwise it falls back to
                        // the photo's own file id. A non-positive id stops here.
                        long fileId = size != null && size.photo != null ? size.photo.id : blog.content.photos.get(0).getPhotoFileId();
                        if (fileId <= 0) return;
                        String downloadId = isFront ? DOWNLOAD_ID_FRONT : DOWNLOAD_ID_BACK;
                        // Starts the download and clears the preview. The image appears only when
                        // onRemotePhotoDownloaded delivers the file under the same downloadId.
                        TelegramManager.getTelegramManager().downloadFile(downloadId, fileId, 0, TelegramManager.FileType.FileType_Message_Photo);
                        if (isFront) frontPreview.set(""); else backPreview.set("");
                    });
                }

                @Override
                public void onTimeout(Map<String, Object> userData) {
                    // 超时不处理
                }
            });
            return;
        }

        // 上面都不是：按远程fileId获取并下载
        TelegramManager.getTelegramManager().getRemotePhotoFileById(getApplication(), urlOrRemote, new TgResultBlock<FileInfo>() {
            @Override
            public void onResult(Map<String, Object> userData, JsonObject requestInfo, FileInfo file) {
                UIUtils.postTaskSafely(() -> {
                    if (file == null) return;
                    // A file that cannot be downloaded and has no local path clears the preview,
                    // since there is nothing to show.
                    if (file.local != null && !file.local.can_be_downloaded && (file.local.path == null || file.local.path.length() == 0)) {
                        if (isFront) frontPreview.set(""); else backPreview.set("");
                        return;
                    }
                    // A file already on disk is shown directly, without downloading.
                    if (file.local != null && file.local.isExist()) {
                        if (isFront) frontPreview.set(file.local.path); else backPreview.set(file.local.path);
                        return;
                    }
                    String downloadId = isFront ? DOWNLOAD_ID_FRONT : DOWNLOAD_ID_BACK;
                    TelegramManager.getTelegramManager().downloadFile(downloadId, file.id, 0, TelegramManager.FileType.FileType_Message_Photo);
                    if (isFront) frontPreview.set(""); else backPreview.set("");
                });
            }

            @Override
            public void onTimeout(Map<String, Object> userData) {
                // 超时不处理
            }
        });
    }

    // 为提交阶段提供最终URL
    private interface StringCallback {
        void onResult(String str);
        void onFail();
    }

    /**
     * Runs synchronously: an empty value calls onFail, and any other value is handed back
     * unchanged through onResult.
     */
    private void resolveUrlForSubmit(boolean isFront, String value, StringCallback cb) {
        if (TextUtils.isEmpty(value)) {
            cb.onFail();
            return;
        }
        cb.onResult(value);
    }

    // 拉取blog获取 photos[0] 的远程 fileId，取不到时延迟重试
    private void resolveBlogRemoteIdWithRetry(boolean isFront, long blogId, int retry, StringCallback cb) {
        if (blogId <= 0) {
            cb.onFail();
            return;
        }
        TelegramManager.getTelegramManager().getBlogInfo(getApplication(), blogId, new TgResultBlock<BlogInfo>() {
            @Override
            public void onResult(Map<String, Object> userData, JsonObject requestInfo, BlogInfo blog) {
                UIUtils.postTaskSafely(() -> {
                    String remoteId = (blog != null && blog.content != null && blog.content.photos != null && !blog.content.photos.isEmpty())
                            ? blog.content.photos.get(0).getRemotePhotoFileId() : "";
                    if (!TextUtils.isEmpty(remoteId)) {
                        updateUrl(isFront, remoteId);
                        cb.onResult(remoteId);
                        return;
                    }
                    if (retry <= 0) {
                        cb.onFail();
                        return;
                    }
                    UIUtils.postTaskDelay(() -> resolveBlogRemoteIdWithRetry(isFront, blogId, retry - 1, cb), BLOG_REMOTE_ID_RETRY_DELAY_MS);
                });
            }

            @Override
            public void onTimeout(Map<String, Object> userData) {
                UIUtils.postTaskSafely(() -> {
                    if (retry <= 0) {
                        cb.onFail();
                        return;
                    }
                    UIUtils.postTaskDelay(() -> resolveBlogRemoteIdWithRetry(isFront, blogId, retry - 1, cb), BLOG_REMOTE_ID_RETRY_DELAY_MS);
                });
            }
        });
    }

    private void submit() {
        // Ignored while locked. Progress shown below is hidden only in doSubmit's callbacks.
        if (!isEditable()) {
            return;
        }
        if (TextUtils.isEmpty(frontUrl.get()) || TextUtils.isEmpty(backUrl.get())) {
            ToastUtils.showShort("请先上传身份证正反面照片");
            return;
        }
        showProgress();
        // Resolves the front, then the back. Each failure branch falls back to the raw field
        // value, so every one of the four paths calls doSubmit exactly once.
        resolveUrlForSubmit(true, frontUrl.get(), new StringCallback() {
            @Override
            public void onResult(String finalFront) {
                resolveUrlForSubmit(false, backUrl.get(), new StringCallback() {
                    @Override
                    public void onResult(String finalBack) {
                        doSubmit(finalFront, finalBack);
                    }

                    @Override
                    public void onFail() {
                        doSubmit(finalFront, backUrl.get());
                    }
                });
            }

            @Override
            public void onFail() {
                resolveUrlForSubmit(false, backUrl.get(), new StringCallback() {
                    @Override
                    public void onResult(String finalBack) {
                        doSubmit(frontUrl.get(), finalBack);
                    }

                    @Override
                    public void onFail() {
                        doSubmit(frontUrl.get(), backUrl.get());
                    }
                });
            }
        });
    }

    private void doSubmit(String finalFront, String finalBack) {
        // Sends both values for the current user's id.
        TelegramManager.getTelegramManager().submitRealname(getApplication(), UserInfo.getUserInfo().id, finalFront, finalBack, new TgResultBlock<JsonObject>() {
            @Override
            public void onResult(Map<String, Object> userData, JsonObject requestInfo, JsonObject data) {
                UIUtils.postTaskSafely(() -> {
                    hideProgress();
                    int code = optInt(data, "code");
                    // Success means code == 200. A missing code reads as 0 and counts as failure.
                    if (code == 200) {
                        // Setting 1 makes isEditable() false, so editable turns off before the
                        // screen closes.
                        authStatus.set(1); //待审核
                        editable.set(isEditable());
                        ToastUtils.showShort("提交成功，审核中");
                        finish();
                    } else {
                        String msg = optString(data, "msg");
                        // Shows the server's msg when present, otherwise a generic failure text.
                        ToastUtils.showShort(TextUtils.isEmpty(msg) ? "提交失败，请稍后重试" : msg);
                    }
                });
            }

            @Override
            public void onTimeout(Map<String, Object> userData) {
                UIUtils.postTaskSafely(() -> {
                    hideProgress();
                    ToastUtils.showShort("提交失败，请稍后重试");
                });
            }
        });
    }

    private boolean looksLikeLocalFile(String path) {
        try {
            if (TextUtils.isEmpty(path)) return false;
            if (path.startsWith("file://")) {
                File f = new File(path.substring(7));
                return f.exists();
            }
            File f = new File(path);
            return f.exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns "" for a null object, a missing key, a JSON null, or a value getAsString cannot
     * read, such as a nested object.
     */
    private String optString(JsonObject o, String key) {
        try {
            if (o == null || TextUtils.isEmpty(key)) return "";
            if (!o.has(key) || o.get(key).isJsonNull()) return "";
            return o.get(key).getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns 0 for a null object, a missing key, a JSON null, or text neither getAsInt nor
     * Integer.parseInt can read, e.g. "abc" gives 0.
     */
    private int optInt(JsonObject o, String key) {
        try {
            if (o == null || TextUtils.isEmpty(key)) return 0;
            if (!o.has(key) || o.get(key).isJsonNull()) return 0;
            return o.get(key).getAsInt();
        } catch (Exception e) {
            try {
                if (o == null || TextUtils.isEmpty(key)) return 0;
                if (!o.has(key) || o.get(key).isJsonNull()) return 0;
                String s = o.get(key).getAsString();
                return Integer.parseInt(s);
            } catch (Exception ignored) {
                return 0;
            }
        }
    }
}
