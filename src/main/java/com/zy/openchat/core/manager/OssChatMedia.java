package com.zy.openchat.core.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zy.openchat.App;
import com.zy.openchat.Constants;
import com.zy.openchat.core.model.audio.AudioInfo;
import com.zy.openchat.core.model.config.AppConfigInfo;
import com.zy.openchat.core.model.file.DocumentInfo;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.file.FileInfoLocal;
import com.zy.openchat.core.model.file.FileInfoRemote;
import com.zy.openchat.core.model.message.FormatTextInfo;
import com.zy.openchat.core.model.message.MessageContent;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.MessageSendUser;
import com.zy.openchat.core.model.message.MessageSendingState;
import com.zy.openchat.core.model.photo.PhotoInfo;
import com.zy.openchat.core.model.photo.PhotoSizeInfo;
import com.zy.openchat.core.model.photo.ThumbnailInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.video.VideoInfo;

import java.util.concurrent.ConcurrentHashMap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * OSS-backed chat media. Remote refs use "oss://bucket/key"; local copies are cached as
 * Constants.userFilePath() + "oss_*".
 */
public final class OssChatMedia {

    /**
     * Every member is static, and the private constructor keeps the class from being instantiated.
     */
    private OssChatMedia() {}

    /** Payload kinds accepted by applyPayload. */
    public static final int OSS_PHOTO = 100;
    public static final int OSS_VIDEO = 101;
    public static final int OSS_DOCUMENT = 102;
    public static final int OSS_AUDIO = 103;
    public static final int OSS_ANIMATION = 104;
    public static final int OSS_MESSAGE_TYPE = 7;

    private static final ConcurrentHashMap<Long, String> FILE_OSS_PATH = new ConcurrentHashMap<>();
    /** prefix+sha256+ext key -> oss path dedupe */
    static final ConcurrentHashMap<String, String> HASHED_OSS_PATH = new ConcurrentHashMap<>();
    // STS credentials cached per biz (chat/realname/common).
    private static final ConcurrentHashMap<String, JsonObject> STS_BY_BIZ = new ConcurrentHashMap<>();
    /**
     * Holds the absolute expiry in ms for the STS entry of the same biz key. getCachedSts serves
     * STS_BY_BIZ only while this expiry lies more than two minutes ahead.
     */
    private static final ConcurrentHashMap<String, Long> STS_UNTIL_MS = new ConcurrentHashMap<>();
    /**
     * Holds the callbacks waiting on an STS request already in flight for a biz. A list being
     * present marks that request as pending, so later callers join it instead of starting another.
     */
    private static final ConcurrentHashMap<String, List<TgResultBlock<JsonObject>>> STS_WAITERS = new ConcurrentHashMap<>();
    /**
     * Guards the three STS maps together, so checking the cache, joining the waiters and starting
     * a request happen as one step per caller.
     */
    private static final Object STS_LOCK = new Object();
    /**
     * Main-looper handler that postMain uses when the caller is on another thread.
     */
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Whether chat media goes through OSS; defaults to true. */
    public static boolean usingOss() {
        // The no-login config decides whenever it exists, even when its flag is false. The
        // logged-in config is consulted only when that config is null or its lookup throws. A
        // missing config or any exception yields true.
        try {
            AppConfigInfo noLogin = AppConfigInfo.getAppWithoutLoginConfigInfo();
            if (noLogin != null)
                return noLogin.using_oss;
        } catch (Throwable ignored) {}
        try {
            AppConfigInfo app = AppConfigInfo.getAppConfigInfo();
            return app != null ? app.using_oss : true;
        } catch (Throwable ignored) {
            return true;
        }
    }

    /**
     * Drops the cached credentials and expiry for the biz, so the next getCachedSts call fetches
     * new ones. A null or empty biz clears the chat entry, and pending waiters are left alone.
     */
    public static void clearSts(String biz) {
        String key = normalizeBiz(biz);
        synchronized (STS_LOCK) {
            STS_BY_BIZ.remove(key);
            STS_UNTIL_MS.remove(key);
        }
    }

    public static boolean isOssPath(String path) {
        return !TextUtils.isEmpty(path) && path.startsWith("oss://");
    }

    /**
     * Rebuild FILE_OSS_PATH from the remote ids on the message.
     * Also hydrate {@link FileInfoLocal} so each oss:// ref points at its own keyed cache path.
     */
    public static void hydrateMessage(MessageInfo msg) {
        if (msg == null || msg.content == null)
            return;
        rememberMessage(msg);
        if (msg.content.photo != null && msg.content.photo.sizes != null) {
            for (PhotoSizeInfo size : msg.content.photo.sizes) {
                if (size == null)
                    continue;
                hydrateFile(size.photo);
            }
        }
        if (msg.content.video != null) {
            hydrateFile(msg.content.video.video);
            if (msg.content.video.thumbnail != null)
                hydrateFile(msg.content.video.thumbnail.file());
        }
        if (msg.content.animation != null) {
            hydrateFile(msg.content.animation.animation);
            if (msg.content.animation.thumbnail != null)
                hydrateFile(msg.content.animation.thumbnail.file());
        }
        if (msg.content.audio != null)
            hydrateFile(msg.content.audio.audio);
        if (msg.content.document != null)
            hydrateFile(msg.content.document.document);
    }

    public static void hydrateFile(FileInfo file) {
        if (file == null)
            return;
        rememberFile(file);
        if (file.local == null)
            file.local = new FileInfoLocal();
        String ossPath = ossRemote(file);
        // When the remote fields hold no oss ref, the id map filled by earlier remember calls is
        // consulted instead.
        if (!isOssPath(ossPath))
            ossPath = pathForFileId(file.id);
        if (isOssPath(ossPath)) {
            String want = resolveCachePath(ossPath, extFromPath(ossPath));
            if (TextUtils.isEmpty(file.local.path) || !isUsableLocalFile(new java.io.File(file.local.path), 0))
                file.local.path = want;
            file.local.can_be_downloaded = true;
        }
        // A file that is neither on OSS nor has a local path is left as it is, apart from the new
        // empty FileInfoLocal.
        if (TextUtils.isEmpty(file.local.path))
            return;
        java.io.File local = new java.io.File(file.local.path);
        // The size is read from disk only when the model has none, so a known remote size is kept.
        if (isUsableLocalFile(local, 0)) {
            file.local.is_downloading_completed = true;
            file.local.downloaded_size = local.length();
            if (file.size <= 0)
                file.size = local.length();
        }
    }

    public static String pathForFileId(long fileId) {
        return FILE_OSS_PATH.get(fileId);
    }

    /**
     * Id 0 and non-oss paths are ignored, so placeholder files never enter the map. A later call
     * for the same id replaces the earlier path.
     */
    public static void remember(long fileId, String ossPath) {
        if (fileId == 0 || !isOssPath(ossPath))
            return;
        FILE_OSS_PATH.put(fileId, ossPath);
    }

    public static void rememberMessage(MessageInfo msg) {
        if (msg == null || msg.content == null)
            return;
        if (msg.content.photo != null && msg.content.photo.sizes != null) {
            for (PhotoSizeInfo size : msg.content.photo.sizes) {
                if (size != null)
                    rememberFile(size.photo);
            }
        }
        if (msg.content.video != null) {
            rememberFile(msg.content.video.video);
            if (msg.content.video.thumbnail != null)
                rememberFile(msg.content.video.thumbnail.file());
        }
        if (msg.content.animation != null) {
            rememberFile(msg.content.animation.animation);
            if (msg.content.animation.thumbnail != null)
                rememberFile(msg.content.animation.thumbnail.file());
        }
        if (msg.content.audio != null)
            rememberFile(msg.content.audio.audio);
        if (msg.content.voice_note != null)
            rememberFile(msg.content.voice_note.voice);
        if (msg.content.document != null)
            rememberFile(msg.content.document.document);
    }

    public static void rememberFile(FileInfo file) {
        if (file == null || file.id == 0)
            return;
        String path = ossRemote(file);
        if (isOssPath(path))
            remember(file.id, path);
    }

    /**
     * remote.id is preferred over remote.unique_id. An empty string, not null, means there is no
     * oss ref, so the result can go straight into isOssPath.
     */
    public static String ossRemote(FileInfo file) {
        if (file == null || file.remote == null)
            return "";
        if (isOssPath(file.remote.id))
            return file.remote.id;
        if (isOssPath(file.remote.unique_id))
            return file.remote.unique_id;
        return "";
    }

    /**
     * The id keeps the fixed high marker and puts the path's 32-bit hashCode in the low bits. The
     * mask stops a negative hash from spilling sign bits into the marker. The same path always
     * yields the same id, and two paths with equal hashCode share one. An empty path yields 0,
     * which remember ignores.
     */
    public static long fileIdForPath(String ossPath) {
        if (TextUtils.isEmpty(ossPath))
            return 0;
        // High bits mark an oss synthetic id
        return 0x4F53530000000000L | (ossPath.hashCode() & 0xFFFFFFFFL);
    }

    /**
     * The file name depends only on the path's hashCode and the extension, so cache hits survive
     * restarts. The mask keeps the number non-negative: a hashCode of -5 becomes 2147483643,
     * giving oss_2147483643.jpg. An empty extension falls back to bin, and ossPath must not be
     * null.
     */
    public static String cachePath(String ossPath, String ext) {
        String suffix = TextUtils.isEmpty(ext) ? "bin" : ext;
        int key = ossPath.hashCode() & 0x7fffffff;
        return Constants.userFilePath() + "oss_" + key + "." + suffix;
    }

    public static String resolveCachePath(String ossPath, String ext) {
        String detected = extFromPath(ossPath);
        String preferred = TextUtils.isEmpty(ext) ? detected : ext;
        String[] order = { preferred, detected, "jpg", "jpeg", "png", "webp" };
        String firstMiss = cachePath(ossPath, detected);
        for (String e : order) {
            if (TextUtils.isEmpty(e))
                continue;
            String path = cachePath(ossPath, e);
            if (isUsableLocalFile(new java.io.File(path), 0))
                return path;
            if (firstMiss == null)
                firstMiss = path;
        }
        return firstMiss;
    }

    /**
     * Returns the text after the last dot of the whole oss path, or bin when there is none.
     */
    public static String extFromPath(String ossPath) {
        return extOf(ossPath, "bin");
    }

    /**
     * Builds a fully uploaded remote FileInfo. Both remote ids carry the path, the id comes from
     * fileIdForPath, and the local path is the cache name from resolveCachePath. The file is
     * marked downloaded only when that cache file is already usable. The id is registered so
     * hydrateFile can recover the path later.
     */
    public static FileInfo file(String ossPath, long size, String ext) {
        FileInfo info = new FileInfo();
        info.id = fileIdForPath(ossPath);
        info.size = size;
        info.expected_size = size;
        info.remote = new FileInfoRemote();
        info.remote.id = ossPath;
        info.remote.unique_id = ossPath;
        info.remote.is_uploading_completed = true;
        info.local = new FileInfoLocal();
        info.local.can_be_downloaded = true;
        String path = resolveCachePath(ossPath, ext);
        java.io.File local = new java.io.File(path);
        info.local.path = path;
        if (isUsableLocalFile(local, 0)) {
            info.local.is_downloading_completed = true;
            info.local.downloaded_size = local.length();
            if (info.size <= 0)
                info.size = local.length();
        }
        remember(info.id, ossPath);
        return info;
    }

    public static boolean applyPayload(MessageInfo msg, String payload, int messageType) {
        if (msg == null || TextUtils.isEmpty(payload))
            return false;
        JsonObject o;
        try {
            o = new Gson().fromJson(payload, JsonObject.class);
        } catch (Exception e) {
            return false;
        }
        if (o == null)
            return false;
        String ossPath = jsonString(o, "oss_path");
        if (!isOssPath(ossPath))
            return false;

        String thumbPath = jsonString(o, "thumb_path");
        String fileName = jsonString(o, "file_name");
        String mime = jsonString(o, "mime");
        long size = jsonLong(o, "size");
        long thumbSize = jsonLong(o, "thumb_size");
        int width = (int) jsonLong(o, "width");
        int height = (int) jsonLong(o, "height");
        int duration = (int) jsonLong(o, "duration");
        String caption = jsonString(o, "caption");
        long albumId = jsonAlbumId(o, "grouped_id");

        // Content is created and the album id is set before the kind is checked. An unknown
        // messageType therefore still leaves these changes on the message while returning false.
        if (msg.content == null)
            msg.content = new MessageContent();
        // grouped_id may be a string handled by MessageInfo.parseAlbumId or a plain number. A
        // result of 0 means no album, and the existing album id is kept.
        if (albumId != 0)
            msg.setAlbumId(albumId);

        // Each branch sets the type, the preview label and the media model. It then adds the
        // caption and re-registers the oss refs, so the id map gains the new synthetic file ids.
        switch (messageType) {
            case OSS_PHOTO:
                msg.messageType = TelegramManager.MessageType.MessageType_Photo;
                msg.textTypeContent = "[图片]";
                msg.content.photo = buildPhoto(ossPath, thumbPath, size, thumbSize, width, height);
                applyCaption(msg, caption);
                rememberMessage(msg);
                return true;
            case OSS_VIDEO:
                msg.messageType = TelegramManager.MessageType.MessageType_Video;
                msg.textTypeContent = "[视频]";
                msg.content.video = buildVideo(ossPath, thumbPath, fileName, size, thumbSize, width, height, duration,
                        false);
                applyCaption(msg, caption);
                rememberMessage(msg);
                return true;
            case OSS_DOCUMENT:
                msg.messageType = TelegramManager.MessageType.MessageType_Document;
                msg.textTypeContent = TextUtils.isEmpty(fileName) ? "[文件]" : fileName;
                msg.content.document = new DocumentInfo();
                msg.content.document.file_name = fileName;
                // The document's cache extension comes from the original file name: report.pdf
                // gives pdf, and a name without an extension gives bin.
                msg.content.document.document = file(ossPath, size, extOf(fileName, "bin"));
                applyCaption(msg, caption);
                rememberMessage(msg);
                return true;
            case OSS_AUDIO:
                msg.messageType = TelegramManager.MessageType.MessageType_Audio;
                msg.textTypeContent = "[语音]";
                msg.content.audio = new AudioInfo();
                msg.content.audio.duration = duration;
                msg.content.audio.file_name = fileName;
                // Audio whose file name has no extension is cached as m4a.
                msg.content.audio.audio = file(ossPath, size, extOf(fileName, "m4a"));
                applyCaption(msg, caption);
                rememberMessage(msg);
                return true;
            case OSS_ANIMATION:
                msg.messageType = TelegramManager.MessageType.MessageType_Animation;
                msg.textTypeContent = "[GIF]";
                msg.content.animation = buildVideo(ossPath, thumbPath, fileName, size, thumbSize, width, height,
                        duration, true);
                applyCaption(msg, caption);
                rememberMessage(msg);
                return true;
            default:
                return false;
        }
    }

    /**
     * Stores the caption and appends it to the preview text unless that text already contains it.
     * Example: label L and caption hi give L hi, and a second call leaves L hi unchanged. An empty
     * caption changes nothing, including any caption already set.
     */
    private static void applyCaption(MessageInfo msg, String caption) {
        if (msg == null || msg.content == null || TextUtils.isEmpty(caption))
            return;
        msg.content.caption = new FormatTextInfo(caption);
        if (TextUtils.isEmpty(msg.textTypeContent))
            msg.textTypeContent = caption;
        else if (!msg.textTypeContent.contains(caption))
            msg.textTypeContent = msg.textTypeContent + " " + caption;
    }

    /** oss:// path of the message's origin media, or empty when there is none. */
    public static String remotePath(MessageInfo msg) {
        FileInfo origin = originFile(msg);
        if (origin != null && origin.remote != null) {
            if (isOssPath(origin.remote.id))
                return origin.remote.id;
            if (isOssPath(origin.remote.unique_id))
                return origin.remote.unique_id;
        }
        if (msg != null) {
            String id = msg.getRemoteFileId();
            if (isOssPath(id))
                return id;
        }
        return "";
    }

    /** Stamp an oss:// path on the message's origin media file. */
    public static void stampRemote(MessageInfo msg, String ossPath) {
        // Marks the origin file as uploaded with the given path and records it under the file's
        // id. A message without an origin file, such as a photo with no messagePhoto size, is left
        // unchanged.
        if (msg == null || !isOssPath(ossPath))
            return;
        FileInfo origin = originFile(msg);
        if (origin == null)
            return;
        if (origin.remote == null)
            origin.remote = new FileInfoRemote();
        origin.remote.id = ossPath;
        origin.remote.unique_id = ossPath;
        origin.remote.is_uploading_completed = true;
        origin.remote.is_uploading_active = false;
        remember(origin.id, ossPath);
    }

    /** Collects the oss:// media fields of a message, or null when it has none. */
    public static Existing extract(MessageInfo msg) {
        if (msg == null || msg.content == null)
            return null;
        String path = remotePath(msg);
        if (!isOssPath(path))
            return null;
        Existing info = new Existing();
        info.ossPath = path;
        if (msg.content.caption != null && !TextUtils.isEmpty(msg.content.caption.text))
            info.caption = msg.content.caption.text;

        if (msg.messageType == TelegramManager.MessageType.MessageType_Photo && msg.content.photo != null) {
            info.kind = "photo";
            info.mime = "image/jpeg";
            // previewPhoto() is tried before messagePhoto() for the size and dimensions.
            PhotoSizeInfo full = msg.content.photo.previewPhoto();
            if (full == null)
                full = msg.content.photo.messagePhoto();
            if (full != null) {
                info.width = (int) full.width;
                info.height = (int) full.height;
                if (full.photo != null)
                    info.size = full.photo.size;
            }
            PhotoSizeInfo thumb = msg.content.photo.listPhoto();
            // A thumbnail is reported only when it has its own oss ref that differs from the main
            // path, so the full image is not listed a second time as its thumbnail.
            if (thumb != null && thumb.photo != null && thumb.photo.remote != null && isOssPath(thumb.photo.remote.id)
                    && !path.equals(thumb.photo.remote.id)) {
                info.thumbPath = thumb.photo.remote.id;
                info.thumbSize = thumb.photo.size;
            }
            return info;
        }
        if (msg.messageType == TelegramManager.MessageType.MessageType_Video && msg.content.video != null) {
            fillMedia(info, "video", "video/mp4", msg.content.video);
            return info;
        }
        if (msg.messageType == TelegramManager.MessageType.MessageType_Animation && msg.content.animation != null) {
            fillMedia(info, "animation", "image/gif", msg.content.animation);
            return info;
        }
        // A voice-note message that carries an audio slot is described from that slot as
        // audio/mp4. The voice_note branch below applies only when the audio slot is null.
        if ((msg.messageType == TelegramManager.MessageType.MessageType_Audio
                || msg.messageType == TelegramManager.MessageType.MessageType_Voice_Note)
                && msg.content.audio != null) {
            info.kind = "audio";
            info.mime = "audio/mp4";
            info.fileName = msg.content.audio.file_name;
            info.duration = msg.content.audio.duration;
            if (msg.content.audio.audio != null)
                info.size = msg.content.audio.audio.size;
            return info;
        }
        if (msg.messageType == TelegramManager.MessageType.MessageType_Voice_Note && msg.content.voice_note != null
                && msg.content.voice_note.voice != null) {
            info.kind = "audio";
            info.mime = "audio/ogg";
            info.duration = msg.content.voice_note.duration;
            info.size = msg.content.voice_note.voice.size;
            return info;
        }
        if (msg.messageType == TelegramManager.MessageType.MessageType_Document && msg.content.document != null) {
            info.kind = "document";
            info.mime = "application/octet-stream";
            info.fileName = msg.content.document.file_name;
            if (msg.content.document.document != null)
                info.size = msg.content.document.document.size;
            return info;
        }
        return null;
    }

    private static void fillMedia(Existing info, String kind, String mime, VideoInfo media) {
        info.kind = kind;
        info.mime = mime;
        info.fileName = media.file_name;
        info.width = (int) media.width;
        info.height = (int) media.height;
        info.duration = media.duration;
        FileInfo full = media.video != null ? media.video : media.animation;
        if (full != null)
            info.size = full.size;
        if (media.thumbnail != null && media.thumbnail.file() != null && media.thumbnail.file().remote != null
                && isOssPath(media.thumbnail.file().remote.id)) {
            info.thumbPath = media.thumbnail.file().remote.id;
            info.thumbSize = media.thumbnail.file().size;
        }
    }

    /**
     * Plain holder filled by extract. String fields other than ossPath and kind default to empty
     * rather than null, and numbers stay 0 when the message lacks them.
     */
    public static final class Existing {
        public String ossPath;
        public String thumbPath = "";
        public String kind;
        public String fileName = "";
        public String mime = "";
        public String caption = "";
        public long size;
        public long thumbSize;
        public int width;
        public int height;
        public int duration;
    }

    /**
     * Builds the sizes list with an optional type m thumbnail first and the type x full image
     * last. Thumbnail sides are a quarter of the full size but at least 1: width 1080 gives 270,
     * width 3 gives 1. A non-positive thumb size is stored as 0.
     */
    private static PhotoInfo buildPhoto(String ossPath, String thumbPath, long size, long thumbSize, int width,
            int height) {
        PhotoInfo photo = new PhotoInfo();
        photo.sizes = new ArrayList<>();
        if (isOssPath(thumbPath)) {
            PhotoSizeInfo thumb = new PhotoSizeInfo();
            thumb.type = "m";
            thumb.width = Math.max(1, width / 4);
            thumb.height = Math.max(1, height / 4);
            thumb.photo = file(thumbPath, thumbSize > 0 ? thumbSize : 0, extFromPath(thumbPath));
            photo.sizes.add(thumb);
        }
        PhotoSizeInfo full = new PhotoSizeInfo();
        full.type = "x";
        full.width = width;
        full.height = height;
        full.photo = file(ossPath, size, extFromPath(ossPath));
        photo.sizes.add(full);
        return photo;
    }

    /**
     * One builder serves video and animation. The flag decides whether the file goes into
     * animation or video. It also decides the cache extension: taken from the file name with a gif
     * fallback, or fixed to mp4. The optional thumbnail uses the same quarter-size rule as photos.
     */
    private static VideoInfo buildVideo(String ossPath, String thumbPath, String fileName, long size, long thumbSize,
            int width, int height, int duration, boolean animation) {
        VideoInfo video = new VideoInfo();
        video.file_name = fileName;
        video.width = width;
        video.height = height;
        video.duration = duration;
        FileInfo media = file(ossPath, size, animation ? extOf(fileName, "gif") : "mp4");
        if (animation)
            video.animation = media;
        else
            video.video = media;
        if (isOssPath(thumbPath)) {
            ThumbnailInfo thumb = new ThumbnailInfo();
            thumb.width = Math.max(1, width / 4);
            thumb.height = Math.max(1, height / 4);
            thumb.file = file(thumbPath, thumbSize > 0 ? thumbSize : 0, extFromPath(thumbPath));
            video.thumbnail = thumb;
        }
        return video;
    }

    /** Build a local pending outgoing media message. */
    public static MessageInfo buildPending(long chatId, long messageId, String type, String localPath,
            String localThumb, String fileName, long size, int width, int height, long duration, String caption) {
        // Same as the full overload with albumId 0, which leaves the album unset.
        return buildPending(chatId, messageId, type, localPath, localThumb, fileName, size, width, height, duration,
                caption, 0);
    }

    /**
     * Builds an outgoing message in the pending sending state from local files, before any upload.
     * The date is in seconds, and the sender is the current user, or 0 when none is loaded. The
     * media files come from localFile with uploading set, so they are marked as actively uploading
     * and not downloadable.
     */
    public static MessageInfo buildPending(long chatId, long messageId, String type, String localPath,
            String localThumb, String fileName, long size, int width, int height, long duration, String caption,
            long albumId) {
        MessageInfo msg = new MessageInfo();
        msg.id = messageId;
        msg.chat_id = chatId;
        msg.date = System.currentTimeMillis() / 1000;
        msg.setIs_outgoing(true);
        msg.ttl = 0;
        MessageSendUser sender = new MessageSendUser();
        sender.user_id = UserInfo.getUserInfo() == null ? 0 : UserInfo.getUserInfo().id;
        msg.sender = sender;
        MessageSendingState sending = new MessageSendingState();
        sending.state = "messageSendingStatePending";
        msg.setSending_state(sending);
        msg.content = new MessageContent();

        // The display name is the given file name, else the last segment of the local path, else
        // empty. Example: a null name with /sdcard/a/clip.mp4 gives clip.mp4.
        String name = TextUtils.isEmpty(fileName) ? (TextUtils.isEmpty(localPath) ? "" : new java.io.File(localPath).getName()) : fileName;
        FileInfo mainFile = localFile(localPath, size, true);
        FileInfo thumbFile = TextUtils.isEmpty(localThumb) ? null : localFile(localThumb, 0, true);

        // A null type behaves like an unknown one and builds a document. gif and animation share a
        // branch, as do audio and voice.
        final String kind = type != null ? type : "";
        switch (kind) {
            case "photo":
                msg.messageType = TelegramManager.MessageType.MessageType_Photo;
                msg.textTypeContent = "[图片]";
                msg.content.photo = new PhotoInfo();
                msg.content.photo.sizes = new ArrayList<>();
                if (thumbFile != null) {
                    PhotoSizeInfo thumb = new PhotoSizeInfo();
                    thumb.type = "m";
                    thumb.width = Math.max(1, width / 4);
                    thumb.height = Math.max(1, height / 4);
                    thumb.photo = thumbFile;
                    msg.content.photo.sizes.add(thumb);
                }
                PhotoSizeInfo full = new PhotoSizeInfo();
                full.type = "x";
                full.width = width;
                full.height = height;
                full.photo = mainFile;
                msg.content.photo.sizes.add(full);
                break;
            case "video":
                msg.messageType = TelegramManager.MessageType.MessageType_Video;
                msg.textTypeContent = "[视频]";
                msg.content.video = new VideoInfo();
                msg.content.video.file_name = name;
                msg.content.video.width = width;
                msg.content.video.height = height;
                msg.content.video.duration = (int) duration;
                msg.content.video.video = mainFile;
                if (thumbFile != null) {
                    ThumbnailInfo t = new ThumbnailInfo();
                    t.width = Math.max(1, width / 4);
                    t.height = Math.max(1, height / 4);
                    t.file = thumbFile;
                    msg.content.video.thumbnail = t;
                }
                break;
            case "gif":
            case "animation":
                msg.messageType = TelegramManager.MessageType.MessageType_Animation;
                msg.textTypeContent = "[GIF]";
                msg.content.animation = new VideoInfo();
                msg.content.animation.file_name = name;
                msg.content.animation.width = width;
                msg.content.animation.height = height;
                msg.content.animation.duration = (int) duration;
                msg.content.animation.animation = mainFile;
                if (thumbFile != null) {
                    ThumbnailInfo t = new ThumbnailInfo();
                    t.width = Math.max(1, width / 4);
                    t.height = Math.max(1, height / 4);
                    t.file = thumbFile;
                    msg.content.animation.thumbnail = t;
                }
                break;
            case "audio":
            case "voice":
                msg.messageType = TelegramManager.MessageType.MessageType_Audio;
                msg.textTypeContent = "[语音]";
                msg.content.audio = new AudioInfo();
                msg.content.audio.duration = (int) duration;
                msg.content.audio.file_name = name;
                msg.content.audio.audio = mainFile;
                break;
            default:
                msg.messageType = TelegramManager.MessageType.MessageType_Document;
                msg.textTypeContent = TextUtils.isEmpty(name) ? "[文件]" : name;
                msg.content.document = new DocumentInfo();
                msg.content.document.file_name = name;
                msg.content.document.document = mainFile;
                break;
        }
        // The caption and album id are applied after the media, so the caption is appended to the
        // label chosen above.
        applyCaption(msg, caption);
        if (albumId != 0)
            msg.setAlbumId(albumId);
        return msg;
    }

    /**
     * Picks the main media file in a fixed order: photo, video, animation, audio, document. For
     * photos it is the messagePhoto() size. A photo message without that size yields null, and the
     * other slots are then not consulted. A message carrying only a voice note also yields null.
     */
    public static FileInfo originFile(MessageInfo msg) {
        if (msg == null || msg.content == null)
            return null;
        if (msg.content.photo != null) {
            PhotoSizeInfo full = msg.content.photo.messagePhoto();
            return full != null ? full.photo : null;
        }
        if (msg.content.video != null)
            return msg.content.video.video;
        if (msg.content.animation != null)
            return msg.content.animation.animation;
        if (msg.content.audio != null)
            return msg.content.audio.audio;
        if (msg.content.document != null)
            return msg.content.document.document;
        return null;
    }

    private static FileInfo localFile(String path, long size, boolean uploading) {
        FileInfo file = new FileInfo();
        file.id = fileIdForPath(TextUtils.isEmpty(path) ? "local://" + System.nanoTime() : path);
        file.size = size;
        file.expected_size = size;
        file.remote = new FileInfoRemote();
        file.remote.is_uploading_active = uploading;
        file.remote.is_uploading_completed = !uploading;
        file.local = new FileInfoLocal();
        file.local.path = path;
        file.local.can_be_downloaded = false;
        if (!TextUtils.isEmpty(path)) {
            java.io.File local = new java.io.File(path);
            if (local.exists() && local.length() > 0) {
                file.local.is_downloading_completed = true;
                file.local.downloaded_size = local.length();
                if (file.size <= 0) {
                    file.size = local.length();
                    file.expected_size = local.length();
                }
            }
        }
        return file;
    }

    // --- OSS SDK ---

    public interface ProgressCallback {
        /**
         * Receives the bytes sent so far and the total. The upload paths deliver it on the main
         * thread.
         */
        void onProgress(long current, long total);
    }

    public static String bizFromOssPath(String ossPath) {
        Pair<String, String> parsed = parse(ossPath);
        if (parsed == null || TextUtils.isEmpty(parsed.second))
            return "chat";
        String key = parsed.second;
        int slash = key.indexOf('/');
        if (slash > 0)
            key = key.substring(0, slash);
        if ("realname".equalsIgnoreCase(key))
            return "realname";
        if ("common".equalsIgnoreCase(key))
            return "common";
        if ("chat".equalsIgnoreCase(key))
            return "chat";
        return "chat";
    }

    /**
     * Shortcut for the chat scope; the upload paths call this form.
     */
    public static void getCachedSts(Context context, TgResultBlock<JsonObject> resultBlock) {
        getCachedSts(context, "chat", resultBlock);
    }

    /**
     * Returns STS credentials for a biz, calling TelegramManager.getOssStsToken only when needed.
     * A cached set is used while it has more than two minutes (120000 ms) left. A fetched set is
     * kept for 45 minutes (2700000 ms) from its arrival. While a fetch is pending, later callers
     * queue on it and all get the same result or timeout through postMain.
     */
    public static void getCachedSts(Context context, String biz, TgResultBlock<JsonObject> resultBlock) {
        final String key = normalizeBiz(biz);
        synchronized (STS_LOCK) {
            JsonObject cached = STS_BY_BIZ.get(key);
            Long until = STS_UNTIL_MS.get(key);
            // A cache hit passes the cached object as both the request and the response argument.
            if (cached != null && until != null && System.currentTimeMillis() + 120000 < until) {
                postMain(() -> resultBlock.onResult(new HashMap<>(), cached, cached));
                return;
            }
            List<TgResultBlock<JsonObject>> waiters = STS_WAITERS.get(key);
            if (waiters != null) {
                waiters.add(resultBlock);
                return;
            }
            List<TgResultBlock<JsonObject>> fresh = new ArrayList<>();
            fresh.add(resultBlock);
            STS_WAITERS.put(key, fresh);
        }
        // The fetch runs outside the lock, so callers arriving meanwhile only wait briefly for the
        // lock before queueing.
        TelegramManager.getTelegramManager().getOssStsToken(context, key, new TgResultBlock<JsonObject>() {
            @Override
            public void onResult(java.util.Map<String, Object> extra, JsonObject toTdlib, JsonObject fromTdlib) {
                List<TgResultBlock<JsonObject>> waiters;
                synchronized (STS_LOCK) {
                    // Removing the waiter list and storing the result happen under one lock. A
                    // caller arriving afterwards therefore either sees the new cache or starts a
                    // new fetch. A null response is not cached, so the next call tries again.
                    waiters = STS_WAITERS.remove(key);
                    if (fromTdlib != null) {
                        STS_BY_BIZ.put(key, fromTdlib);
                        STS_UNTIL_MS.put(key, System.currentTimeMillis() + 2700000);
                    }
                }
                // Without a waiter list, only this caller's own callback is answered.
                if (waiters == null) {
                    waiters = new ArrayList<>();
                    waiters.add(resultBlock);
                }
                for (TgResultBlock<JsonObject> waiter : waiters) {
                    postMain(() -> waiter.onResult(extra, toTdlib, fromTdlib));
                }
            }

            @Override
            public void onTimeout(java.util.Map<String, Object> extra) {
                List<TgResultBlock<JsonObject>> waiters;
                synchronized (STS_LOCK) {
                    waiters = STS_WAITERS.remove(key);
                }
                if (waiters == null) {
                    postMain(() -> resultBlock.onTimeout(extra));
                    return;
                }
                for (TgResultBlock<JsonObject> waiter : waiters) {
                    postMain(() -> waiter.onTimeout(extra));
                }
            }
        });
    }

    public static void uploadFile(Context context, String localPath, String keyPrefix, long maxSize,
            TgResultBlock<String> resultBlock) {
        uploadFile(context, localPath, keyPrefix, maxSize, null, resultBlock);
    }

    public static void uploadFile(Context context, String localPath, String keyPrefix, long maxSize,
            ProgressCallback progressCallback, TgResultBlock<String> resultBlock) {
        uploadFileAttempt(context, localPath, keyPrefix, maxSize, progressCallback, resultBlock, false);
    }

    /**
     * Local checks fail fast with a null result delivered on the calling thread. They reject an
     * empty path, a missing or non-regular file, an empty file, or a file larger than maxSize when
     * maxSize is positive; maxSize 0 means no limit.
     */
    static void uploadFileAttempt(Context context, String localPath, String keyPrefix, long maxSize,
            ProgressCallback progressCallback, TgResultBlock<String> resultBlock, boolean stsRetry) {
        if (TextUtils.isEmpty(localPath)) {
            resultBlock.onResult(new HashMap<>(), null, null);
            return;
        }
        java.io.File src = new java.io.File(localPath);
        if (!src.exists() || !src.isFile() || src.length() <= 0 || (maxSize > 0 && src.length() > maxSize)) {
            resultBlock.onResult(new HashMap<>(), null, null);
            return;
        }
        // Uploads always use the chat credential scope, whatever keyPrefix is.
        getCachedSts(context, new TgResultBlock<JsonObject>() {
            @Override
            public void onResult(java.util.Map<String, Object> extra, JsonObject toTdlib, JsonObject fromTdlib) {
                // A null credential response ends with a null result. So does a response missing
                // the endpoint, bucket, key id, secret or token; only region may be empty. Each
                // field is read under both a camelCase and a snake_case key.
                if (fromTdlib == null) {
                    resultBlock.onResult(extra, null, null);
                    return;
                }
                String endpoint = jsonString(fromTdlib, "endpoint", "endPoint");
                String region = jsonString(fromTdlib, "region");
                String bucket = jsonString(fromTdlib, "bucket", "bucketName");
                String accessKeyId = jsonString(fromTdlib, "accessKeyId", "access_key_id");
                String accessKeySecret = jsonString(fromTdlib, "accessKeySecret", "access_key_secret");
                String securityToken = jsonString(fromTdlib, "securityToken", "security_token");
                if (TextUtils.isEmpty(endpoint) || TextUtils.isEmpty(bucket) || TextUtils.isEmpty(accessKeyId)
                        || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(securityToken)) {
                    resultBlock.onResult(new HashMap<>(), null, null);
                    return;
                }
                // A null context falls back to the app instance; otherwise the application context
                // is passed on.
                final Context appCtx = context == null ? App.getInstanse() : context.getApplicationContext();
                // The key prefix includes a non-negative hash of the access key id. Objects
                // uploaded under different STS key ids therefore land in different folders and are
                // deduplicated separately. Example: a null keyPrefix and an id hashing to 42 give
                // common/chat/42/.
                final String hashPrefix = (keyPrefix != null ? keyPrefix : "common/chat/")
                        + (accessKeyId.hashCode() & 0x7fffffff) + "/";
                final String hashExt = extOf(src.getName(), "bin");
                // stsRetry becomes retryCount 1, which turns off the 403 credential refresh in
                // putHashedObject.
                putHashedObject(appCtx, endpoint, region, bucket, hashPrefix, hashExt, localPath, src, accessKeyId,
                        accessKeySecret, securityToken, progressCallback, new AtomicBoolean(false), stsRetry ? 1 : 0,
                        resultBlock);
            }

            @Override
            public void onTimeout(java.util.Map<String, Object> extra) {
                resultBlock.onTimeout(extra);
            }
        });
    }

    /**
     * Downloads an oss object into destPath unless a usable file is already there. An unparsable
     * path fails with false on the calling thread; other results arrive through postMain. An
     * unusable leftover at the destination is deleted first, so it cannot pass as a hit on the
     * next check.
     */
    public static void downloadToCache(Context context, String ossPath, String destPath,
            TgResultBlock<Boolean> resultBlock) {
        Pair<String, String> parsed = parse(ossPath);
        if (parsed == null) {
            resultBlock.onResult(new HashMap<>(), null, false);
            return;
        }
        java.io.File dest = new java.io.File(destPath);
        if (isUsableLocalFile(dest, 0)) {
            postMain(() -> resultBlock.onResult(new HashMap<>(), null, true));
            return;
        }
        if (dest.exists()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                dest.delete();
            } catch (Throwable ignored) {}
        }
        // Credentials are requested for the scope named by the key's first segment.
        getCachedSts(context, bizFromOssPath(ossPath), new TgResultBlock<JsonObject>() {
            @Override
            public void onResult(java.util.Map<String, Object> extra, JsonObject toTdlib, JsonObject fromTdlib) {
                if (fromTdlib == null) {
                    Constants.Logd("OssChatMedia", "OSS_GET sts empty path=" + ossPath);
                    resultBlock.onResult(extra, toTdlib, false);
                    return;
                }
                String endpoint = jsonString(fromTdlib, "endpoint", "endPoint");
                String region = jsonString(fromTdlib, "region");
                String bucketName = jsonString(fromTdlib, "bucket", "bucketName");
                String accessKeyId = jsonString(fromTdlib, "accessKeyId", "access_key_id");
                String accessKeySecret = jsonString(fromTdlib, "accessKeySecret", "access_key_secret");
                String securityToken = jsonString(fromTdlib, "securityToken", "security_token");
                Context ctx = context;
                if (ctx == null)
                    ctx = App.getInstanse();
                else
                    ctx = ctx.getApplicationContext();
                // The bucket from the credentials takes precedence. The path's own bucket is used
                // only when the response has none.
                String bucket = TextUtils.isEmpty(bucketName) ? parsed.first : bucketName;
                runOssGet(ctx, bucket, parsed.second, dest, ossPath, endpoint, region, accessKeyId, accessKeySecret,
                        securityToken, resultBlock, true);
            }

            @Override
            public void onTimeout(java.util.Map<String, Object> extra) {
                resultBlock.onTimeout(extra);
            }
        });
    }

    /**
     * Streams the object into a .part file beside dest and checks it with isUsableLocalFile
     * against the Content-Length, or against the bytes written when that length is unknown. Only
     * then is the file moved into place. A service error whose body names another endpoint leads
     * to one retry against that host with allowEndpointRetry false, so the retries cannot chain.
     */
    private static void runOssGet(Context ctx, String bucket, String key, java.io.File dest, String ossPath,
            String endpoint, String region, String accessKeyId, String accessKeySecret, String securityToken,
            TgResultBlock<Boolean> resultBlock, boolean allowEndpointRetry) {
        String resolvedEndpoint = endpointForBucket(bucket, endpoint);
        OSSClient oss = createClient(ctx, resolvedEndpoint, region, accessKeyId, accessKeySecret, securityToken);
        oss.asyncGetObject(new GetObjectRequest(bucket, key), new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // Writing to a side file keeps dest absent while the stream is still arriving.
                java.io.File tmp = new java.io.File(dest.getPath() + ".part");
                java.io.InputStream in = null;
                java.io.FileOutputStream out = null;
                try {
                    java.io.File parent = dest.getParentFile();
                    if (parent != null)
                        //noinspection ResultOfMethodCallIgnored
                        parent.mkdirs();
                    if (tmp.exists())
                        //noinspection ResultOfMethodCallIgnored
                        tmp.delete();
                    in = result.getObjectContent();
                    out = new java.io.FileOutputStream(tmp);
                    byte[] buf = new byte[64 * 1024];
                    int read;
                    long total = 0;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((read = in.read(buf)) > 0) {
                        out.write(buf, 0, read);
                        total += read;
                    }
                    out.flush();
                    out.close();
                    out = null;
                    in.close();
                    in = null;

                    long expected = 0;
                    try {
                        expected = result.getContentLength();
                    } catch (Throwable ignored) {}
                    // Example: a Content-Length of 50000 with 49980 bytes written passes the size
                    // rule, which allows up to 32 bytes less. With 40000 bytes written the check
                    // fails and the part file is deleted.
                    boolean ok = isUsableLocalFile(tmp, expected > 0 ? expected : total);
                    if (!ok) {
                        //noinspection ResultOfMethodCallIgnored
                        tmp.delete();
                        Constants.Logd("OssChatMedia", "OSS_GET reject path=" + ossPath + " written=" + total);
                        postMain(() -> resultBlock.onResult(new HashMap<>(), null, false));
                        return;
                    }
                    if (dest.exists())
                        //noinspection ResultOfMethodCallIgnored
                        dest.delete();
                    // renameTo can fail, for example across file systems. The copy fallback then
                    // writes dest itself and removes the side file.
                    if (!tmp.renameTo(dest)) {
                        copyFile(tmp, dest);
                        //noinspection ResultOfMethodCallIgnored
                        tmp.delete();
                    }
                    // dest is checked again after the move, because the copy path writes it
                    // directly.
                    if (!isUsableLocalFile(dest, expected > 0 ? expected : total)) {
                        //noinspection ResultOfMethodCallIgnored
                        dest.delete();
                        Constants.Logd("OssChatMedia", "OSS_GET dest reject path=" + ossPath);
                        postMain(() -> resultBlock.onResult(new HashMap<>(), null, false));
                        return;
                    }
                    postMain(() -> resultBlock.onResult(new HashMap<>(), null, true));
                } catch (Throwable e) {
                    try {
                        if (out != null)
                            out.close();
                    } catch (Throwable ignored) {}
                    try {
                        if (in != null)
                            in.close();
                    } catch (Throwable ignored) {}
                    try {
                        //noinspection ResultOfMethodCallIgnored
                        tmp.delete();
                    } catch (Throwable ignored) {}
                    try {
                        //noinspection ResultOfMethodCallIgnored
                        dest.delete();
                    } catch (Throwable ignored) {}
                    postMain(() -> resultBlock.onResult(new HashMap<>(), null, false));
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException,
                    ServiceException serviceException) {
                String detail = serviceException != null
                        ? (serviceException.getErrorCode() + " " + serviceException.getRawMessage())
                        : (clientException != null ? String.valueOf(clientException.getMessage()) : "");
                Constants.Logd("OssChatMedia",
                        "OSS_GET fail bucket=" + bucket + " key=" + key + " endpoint=" + resolvedEndpoint + " " + detail);
                // The retry drops the region, so createClient derives it from the new endpoint.
                // Example: an error body containing <Endpoint>oss-abc.example.com</Endpoint> with
                // a different host leads to one more request signed for region abc.
                String endpoint2 = endpointFromOssError(serviceException);
                if (allowEndpointRetry && !TextUtils.isEmpty(endpoint2) && !sameOssHost(endpoint2, resolvedEndpoint)) {
                    Constants.Logd("OssChatMedia", "OSS_GET retry endpoint=" + endpoint2);
                    runOssGet(ctx, bucket, key, dest, ossPath, endpoint2, "", accessKeyId, accessKeySecret,
                            securityToken, resultBlock, false);
                    return;
                }
                postMain(() -> resultBlock.onResult(new HashMap<>(), null, false));
            }
        });
    }

    /**
     * Downscales an image to a JPEG in the user image directory and returns its path. It returns
     * null if the source cannot be decoded or any step throws. The sample size doubles until both
     * sides divided by it are at most maxEdge: 4000x3000 with maxEdge 320 goes 1, 2, 4, 8, 16,
     * giving about 250x187. RGB_565 decodes at 2 bytes per pixel, and the file name carries the
     * current time in ms.
     */
    public static String writeJpegThumb(String sourcePath, int maxEdge, int quality) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0)
                return null;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            int sample = 1;
            while (bounds.outWidth / sample > maxEdge || bounds.outHeight / sample > maxEdge)
                sample *= 2;
            opts.inSampleSize = Math.max(1, sample);
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bmp = BitmapFactory.decodeFile(sourcePath, opts);
            if (bmp == null)
                return null;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bmp.recycle();
            java.io.File out = new java.io.File(Constants.userImagePath(), "oss_thumb_" + System.currentTimeMillis() + ".jpg");
            //noinspection ResultOfMethodCallIgnored
            out.getParentFile().mkdirs();
            java.io.FileOutputStream fos = new java.io.FileOutputStream(out);
            fos.write(bos.toByteArray());
            fos.close();
            return out.getAbsolutePath();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Saves the frame at time 0 of the video as a quality-70 JPEG in the user image directory and
     * returns its path. It returns null when no frame is available or any step throws. The
     * retriever is released in every case.
     */
    public static String writeVideoCover(String videoPath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(videoPath);
            Bitmap bmp = mmr.getFrameAtTime(0);
            if (bmp == null)
                return null;
            java.io.File out = new java.io.File(Constants.userImagePath(), "oss_cover_" + System.currentTimeMillis() + ".jpg");
            //noinspection ResultOfMethodCallIgnored
            out.getParentFile().mkdirs();
            java.io.FileOutputStream fos = new java.io.FileOutputStream(out);
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.close();
            bmp.recycle();
            return out.getAbsolutePath();
        } catch (Throwable e) {
            return null;
        } finally {
            try {
                mmr.release();
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Uploads src under hashPrefix plus its SHA-256 hex and ext, so identical content maps to the
     * same object. HASHED_OSS_PATH is checked first, then the bucket through doesObjectExist.
     * Either hit skips the transfer, seeds the local cache and reports the path. Otherwise files
     * of 1 MiB or more use a resumable upload in 256 KiB parts, and smaller ones a single put.
     */
    static void putHashedObject(Context context, String endpoint, String region, String bucket,
            String hashPrefix, String ext, String localPath, java.io.File src, String accessKeyId,
            String accessKeySecret, String securityToken, ProgressCallback progressCallback,
            AtomicBoolean completionLatch, int retryCount, TgResultBlock<String> resultBlock) {
        // Hashing and doesObjectExist block on disk and network, so a call made on the main thread
        // re-runs itself on a new thread. This also covers the 403 retry, whose credential
        // callback arrives on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(() -> putHashedObject(context, endpoint, region, bucket, hashPrefix, ext, localPath, src,
                    accessKeyId, accessKeySecret, securityToken, progressCallback, completionLatch, retryCount,
                    resultBlock)).start();
            return;
        }
        // A file that cannot be read gives an empty digest and a null result.
        String digest = sha256Hex(src);
        if (TextUtils.isEmpty(digest)) {
            postMain(() -> resultBlock.onResult(new HashMap<>(), null, null));
            return;
        }
        String key = hashPrefix + digest + "." + ext;
        String cached = HASHED_OSS_PATH.get(key);
        if (isOssPath(cached)) {
            seedCache(localPath, cached);
            completeHashedPut(src, cached, progressCallback, resultBlock);
            return;
        }
        OSSClient client = createClient(context, endpoint, region, accessKeyId, accessKeySecret, securityToken);
        try {
            // An exception from the existence check is ignored, and the upload goes ahead as if
            // the object were absent.
            if (client.doesObjectExist(bucket, key)) {
                String path = "oss://" + bucket + "/" + key;
                HASHED_OSS_PATH.put(key, path);
                seedCache(localPath, path);
                completeHashedPut(src, path, progressCallback, resultBlock);
                return;
            }
        } catch (Throwable ignored) {}
        String path = "oss://" + bucket + "/" + key;
        // Only the first callback for this request, success or failure, is acted on; any later one
        // returns early.
        AtomicBoolean latch = new AtomicBoolean(false);
        // Raw type: the same callback serves both the resumable and the plain put request.
        OSSCompletedCallback callback =
                new OSSCompletedCallback<OSSRequest, OSSResult>() {
                    @Override
                    public void onSuccess(OSSRequest request, OSSResult result) {
                        if (!latch.compareAndSet(false, true))
                            return;
                        HASHED_OSS_PATH.put(key, path);
                        seedCache(localPath, path);
                        completeHashedPut(src, path, progressCallback, resultBlock);
                    }

                    @Override
                    public void onFailure(OSSRequest request, ClientException clientException,
                            ServiceException serviceException) {
                        if (!latch.compareAndSet(false, true))
                            return;
                        String detail = serviceException != null
                                ? (serviceException.getErrorCode() + " " + serviceException.getRawMessage())
                                : (clientException != null ? String.valueOf(clientException.getMessage()) : "");
                        Constants.Logd("OssChatMedia", "OSS_PUT fail bucket=" + bucket + " key=" + key + " " + detail);
                        // A 403 on the first attempt clears the chat credentials, fetches new ones
                        // and repeats the upload once with retryCount 1, so a second 403 ends with
                        // a null result. Other failures end with a null result at once.
                        if (retryCount == 0 && serviceException != null && serviceException.getStatusCode() == 403) {
                            clearSts("chat");
                            getCachedSts(context, new TgResultBlock<JsonObject>() {
                                @Override
                                public void onResult(java.util.Map<String, Object> extra, JsonObject toTdlib,
                                        JsonObject fromTdlib) {
                                    if (fromTdlib != null) {
                                        String endpoint2 = jsonString(fromTdlib, "endpoint", "endPoint");
                                        String region2 = jsonString(fromTdlib, "region");
                                        String bucket2 = jsonString(fromTdlib, "bucket", "bucketName");
                                        String id2 = jsonString(fromTdlib, "accessKeyId", "access_key_id");
                                        String secret2 = jsonString(fromTdlib, "accessKeySecret", "access_key_secret");
                                        String token2 = jsonString(fromTdlib, "securityToken", "security_token");
                                        putHashedObject(context, endpoint2, region2, bucket2, hashPrefix, ext, localPath,
                                                src, id2, secret2, token2, progressCallback, completionLatch, 1,
                                                resultBlock);
                                        return;
                                    }
                                    postMain(() -> resultBlock.onResult(extra, null, null));
                                }

                                @Override
                                public void onTimeout(java.util.Map<String, Object> extra) {
                                    postMain(() -> resultBlock.onTimeout(extra));
                                }
                            });
                            return;
                        }
                        postMain(() -> resultBlock.onResult(new HashMap<>(), null, null));
                    }
                };
        // Resumable uploads keep their record files in oss_upload under the app cache dir. The SDK
        // uses these records to continue a large upload that was interrupted.
        if (src.length() >= 1024 * 1024) {
            java.io.File recordDir = new java.io.File(context.getCacheDir(), "oss_upload");
            if (!recordDir.exists())
                //noinspection ResultOfMethodCallIgnored
                recordDir.mkdirs();
            ResumableUploadRequest resumable = new ResumableUploadRequest(bucket, key, localPath,
                    recordDir.getAbsolutePath());
            resumable.setPartSize(256 * 1024);
            if (progressCallback != null) {
                resumable.setProgressCallback((request, currentSize, totalSize) -> postMain(
                        () -> progressCallback.onProgress(currentSize, totalSize)));
            }
            client.asyncResumableUpload(resumable, callback);
            return;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, key, localPath);
        if (progressCallback != null) {
            put.setProgressCallback((request, currentSize, totalSize) -> postMain(
                    () -> progressCallback.onProgress(currentSize, totalSize)));
        }
        client.asyncPutObject(put, callback);
    }

    /**
     * Reports full progress (the length out of the length) before the path. Progress listeners
     * therefore reach the end even when a dedupe hit skipped the transfer.
     */
    static void completeHashedPut(java.io.File src, String ossPath, ProgressCallback progressCallback,
            TgResultBlock<String> resultBlock) {
        if (progressCallback != null && src != null) {
            long len = src.length();
            postMain(() -> progressCallback.onProgress(len, len));
        }
        postMain(() -> resultBlock.onResult(new HashMap<>(), null, ossPath));
    }

    /**
     * Copies the uploaded local file into the cache name for its oss path, so a later hydrate or
     * download of that path finds the bytes without fetching them. Nothing happens when the source
     * fails isUsableLocalFile, or when the cache already holds a usable file of matching size
     * within the 32-byte tolerance. Copy errors are ignored.
     */
    public static void seedCache(String localPath, String ossPath) {
        if (TextUtils.isEmpty(localPath) || !isOssPath(ossPath))
            return;
        java.io.File src = new java.io.File(localPath);
        if (!isUsableLocalFile(src, src.length()))
            return;
        java.io.File dest = new java.io.File(cachePath(ossPath, extFromPath(ossPath)));
        if (isUsableLocalFile(dest, src.length()))
            return;
        try {
            java.io.File parent = dest.getParentFile();
            if (parent != null)
                //noinspection ResultOfMethodCallIgnored
                parent.mkdirs();
            copyFile(src, dest);
        } catch (Throwable ignored) {}
    }

    /**
     * Judges whether a file is complete from its size and first bytes. It must be a non-empty
     * regular file, and when expectedSize exceeds 32 it may be at most 32 bytes short. JPEG data
     * must end with the end marker or decode its bounds; PNG, GIF and RIFF signatures only need
     * more than 32 bytes. Otherwise the extension decides: image names must decode, mp4, m4a and
     * mov need more than 64 bytes and an ftyp box, and anything else passes.
     */
    public static boolean isUsableLocalFile(java.io.File src, long expectedSize) {
        if (src == null || !src.isFile())
            return false;
        long len = src.length();
        if (len <= 0)
            return false;
        // Example: with 1000 bytes expected, a length of 968 passes (968 + 32 = 1000) and a length
        // of 967 fails.
        if (expectedSize > 32 && len + 32 < expectedSize)
            return false;
        byte[] head = readHead(src, 16);
        if (head != null && head.length >= 2) {
            if (isJpegHead(head))
                return hasJpegSoiEoi(src) || canDecodeImage(src);
            if (isPngHead(head) || isGifHead(head) || isWebpHead(head))
                return len > 32;
        }
        String lower = src.getName().toLowerCase(java.util.Locale.US);
        int dot = lower.lastIndexOf('.');
        String ext = dot >= 0 && dot < lower.length() - 1 ? lower.substring(dot + 1) : "";
        if ("jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext) || "gif".equals(ext)
                || "webp".equals(ext) || "bmp".equals(ext))
            return canDecodeImage(src);
        if ("mp4".equals(ext) || "m4a".equals(ext) || "mov".equals(ext))
            return len > 64 && hasFtyp(src);
        return true;
    }

    /**
     * Decodes the bounds only, so no pixel memory is allocated. A positive width and height count
     * as decodable.
     */
    private static boolean canDecodeImage(java.io.File src) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(src.getAbsolutePath(), opt);
            return opt.outWidth > 0 && opt.outHeight > 0;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns the max-byte buffer after a single read. It returns null when fewer than 2 bytes
     * came back or reading failed. Bytes past the read count stay zero.
     */
    private static byte[] readHead(java.io.File src, int max) {
        java.io.InputStream in = null;
        try {
            in = new java.io.FileInputStream(src);
            byte[] head = new byte[max];
            int n = in.read(head);
            if (n < 2)
                return null;
            try {
                in.close();
            } catch (Throwable ignored) {}
            return head;
        } catch (Throwable e) {
            return null;
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Checks the two-byte JPEG start-of-image marker, masking both bytes because Java bytes are
     * signed.
     */
    private static boolean isJpegHead(byte[] h) {
        return h != null && h.length >= 2 && (h[0] & 0xff) == 0xff && (h[1] & 0xff) == 0xd8;
    }

    /**
     * Checks the first four bytes of the PNG signature. Only the first byte needs a mask, since
     * the others fit in a signed byte.
     */
    private static boolean isPngHead(byte[] h) {
        return h != null && h.length >= 4 && (h[0] & 0xff) == 0x89 && h[1] == 0x50 && h[2] == 0x4e
                && h[3] == 0x47;
    }

    /**
     * Checks the first four bytes of the GIF signature.
     */
    private static boolean isGifHead(byte[] h) {
        return h != null && h.length >= 4 && h[0] == 0x47 && h[1] == 0x49 && h[2] == 0x46 && h[3] == 0x38;
    }

    /**
     * Matches the first four bytes of a RIFF container, which WebP files start with; other RIFF
     * files match as well.
     */
    private static boolean isWebpHead(byte[] h) {
        return h != null && h.length >= 4 && h[0] == 0x52 && h[1] == 0x49 && h[2] == 0x46 && h[3] == 0x46;
    }

    /**
     * True when the file starts with the JPEG start marker and its last two bytes are the end
     * marker, so a file cut short before its end marker fails. Files under 4 bytes fail.
     */
    private static boolean hasJpegSoiEoi(java.io.File src) {
        java.io.RandomAccessFile raf = null;
        try {
            if (src.length() < 4)
                return false;
            raf = new java.io.RandomAccessFile(src, "r");
            boolean soi = raf.readUnsignedByte() == 0xff && raf.readUnsignedByte() == 0xd8;
            if (!soi)
                return false;
            raf.seek(src.length() - 2);
            boolean eoi = raf.readUnsignedByte() == 0xff && raf.readUnsignedByte() == 0xd9;
            return eoi;
        } catch (Throwable e) {
            return false;
        } finally {
            try {
                if (raf != null)
                    raf.close();
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Checks bytes 4 to 7 for the ftyp box type that ISO media files such as mp4 start with. Fewer
     * than 12 bytes from the first read counts as invalid.
     */
    private static boolean hasFtyp(java.io.File src) {
        java.io.FileInputStream in = null;
        try {
            in = new java.io.FileInputStream(src);
            byte[] head = new byte[12];
            if (in.read(head) < 12)
                return false;
            return head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p';
        } catch (Throwable e) {
            return false;
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Compares the file's first bytes with prefix; a short read or an I/O error gives false.
     */
    private static boolean startsWith(java.io.File src, byte[] prefix) {
        java.io.FileInputStream in = null;
        try {
            in = new java.io.FileInputStream(src);
            byte[] head = new byte[prefix.length];
            if (in.read(head) < prefix.length)
                return false;
            for (int i = 0; i < prefix.length; i++) {
                if (head[i] != prefix[i])
                    return false;
            }
            return true;
        } catch (Throwable e) {
            return false;
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Overwrites dest with src in 64 KiB chunks. Errors while opening or copying reach the caller,
     * while errors on close are swallowed.
     */
    private static void copyFile(java.io.File src, java.io.File dest) throws java.io.IOException {
        java.io.FileInputStream in = new java.io.FileInputStream(src);
        java.io.FileOutputStream out = new java.io.FileOutputStream(dest);
        try {
            byte[] buf = new byte[64 * 1024];
            int read;
            while ((read = in.read(buf)) > 0) {
                out.write(buf, 0, read);
            }
            out.flush();
        } finally {
            try {
                in.close();
            } catch (Throwable ignored) {}
            try {
                out.close();
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Streams the file through SHA-256 and returns 64 lowercase hex digits, or an empty string on
     * any error.
     */
    private static String sha256Hex(java.io.File src) {
        java.io.FileInputStream in = null;
        try {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
            in = new java.io.FileInputStream(src);
            byte[] buf = new byte[64 * 1024];
            int read;
            while ((read = in.read(buf)) > 0) {
                digest.update(buf, 0, read);
            }
            byte[] out = digest.digest();
            StringBuilder sb = new StringBuilder(out.length * 2);
            for (byte b : out) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Throwable e) {
            return "";
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (Throwable ignored) {}
        }
    }

    public static OSSClient createClient(Context context, String endpoint, String region, String accessKeyId,
            String accessKeySecret, String securityToken) {
        String ep = ossEndpoint(endpoint);
        String signRegion = regionFromEndpoint(ep);
        if (TextUtils.isEmpty(signRegion))
            signRegion = normalizeRegion(region);
        Constants.Logd("OssChatMedia", "OSS_CLIENT endpoint=" + ep + " region=" + signRegion);
        Context app = context == null ? App.getInstanse() : context.getApplicationContext();
        OSSClient client = new OSSClient(app, ep,
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken), ossClientConfig());
        if (!TextUtils.isEmpty(signRegion)) {
            try {
                client.setRegion(signRegion);
            } catch (Throwable ignored) {}
        }
        return client;
    }

    /**
     * Returns the STS endpoint unchanged; the bucket does not affect the result.
     */
    public static String endpointForBucket(String bucket, String stsEndpoint) {
        return stsEndpoint;
    }

    /**
     * A null or empty biz maps to chat, which keeps cache keys consistent between clearSts and
     * getCachedSts.
     */
    private static String normalizeBiz(String biz) {
        return TextUtils.isEmpty(biz) ? "chat" : biz;
    }

    /**
     * http is upgraded to https, a bare host gets https prepended, and empty input is returned as
     * given.
     */
    private static String ossEndpoint(String endpoint) {
        if (TextUtils.isEmpty(endpoint))
            return endpoint;
        String e = endpoint.trim();
        if (e.startsWith("http://"))
            return "https://" + e.substring(7);
        if (e.startsWith("https://"))
            return e;
        return "https://" + e;
    }

    /**
     * Trims the region and drops a leading oss-, so oss-abc becomes abc; null gives an empty
     * string.
     */
    private static String normalizeRegion(String region) {
        if (TextUtils.isEmpty(region))
            return "";
        String r = region.trim();
        if (r.startsWith("oss-"))
            r = r.substring(4);
        return r;
    }

    /**
     * Takes the lower-cased text between the first oss- and the next dot. No oss-, no dot after
     * it, or nothing in between gives an empty string.
     */
    private static String regionFromEndpoint(String endpoint) {
        if (TextUtils.isEmpty(endpoint))
            return "";
        String lower = endpoint.toLowerCase(java.util.Locale.US);
        int start = lower.indexOf("oss-");
        if (start < 0)
            return "";
        start += 4;
        int end = lower.indexOf('.', start);
        if (end <= start)
            return "";
        return lower.substring(start, end);
    }

    private static boolean sameOssHost(String a, String b) {
        return hostOf(a).equals(hostOf(b));
    }

    private static String hostOf(String endpoint) {
        if (TextUtils.isEmpty(endpoint))
            return "";
        String h = endpoint.trim().toLowerCase(java.util.Locale.US)
                .replace("https://", "").replace("http://", "");
        int slash = h.indexOf('/');
        if (slash >= 0)
            h = h.substring(0, slash);
        return h;
    }

    /**
     * Extracts the text of the first Endpoint element from the raw error body, or from the message
     * when the body is empty. Missing or malformed tags give an empty string.
     */
    private static String endpointFromOssError(ServiceException se) {
        if (se == null)
            return "";
        String raw = se.getRawMessage();
        if (TextUtils.isEmpty(raw))
            raw = se.getMessage();
        if (TextUtils.isEmpty(raw))
            return "";
        String openTag = "<Endpoint>";
        String closeTag = "</Endpoint>";
        int start = raw.indexOf(openTag);
        int end = raw.indexOf(closeTag);
        if (start >= 0 && end > start + openTag.length())
            return raw.substring(start + openTag.length(), end).trim();
        return "";
    }

    /**
     * Shared by every client: up to 8 concurrent requests, a 60 s socket timeout, a 30 s connect
     * timeout and 2 retries inside the SDK.
     */
    private static ClientConfiguration ossClientConfig() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setMaxConcurrentRequest(8);
        conf.setSocketTimeout(60000);
        conf.setConnectionTimeout(30000);
        conf.setMaxErrorRetry(2);
        return conf;
    }

    /**
     * Runs the task at once when already on the main thread and posts it otherwise. A caller on
     * the main thread therefore gets its callback before the call returns.
     */
    static void postMain(Runnable run) {
        if (Looper.myLooper() == Looper.getMainLooper())
            run.run();
        else
            MAIN.post(run);
    }

    private static Pair<String, String> parse(String ossPath) {
        if (!isOssPath(ossPath))
            return null;
        String rest = ossPath.substring(6);
        int slash = rest.indexOf('/');
        if (slash <= 0 || slash >= rest.length() - 1)
            return null;
        return new Pair<>(rest.substring(0, slash), rest.substring(slash + 1));
    }

    /**
     * Returns the first non-empty value among the given keys, which lets callers accept alternate
     * spellings. Null values, elements that cannot be read as strings and empty strings are
     * skipped, and an empty result means no key matched.
     */
    static String jsonString(JsonObject obj, String... keys) {
        if (obj == null)
            return "";
        for (String key : keys) {
            if (!obj.has(key) || obj.get(key).isJsonNull())
                continue;
            try {
                String v = obj.get(key).getAsString();
                if (!TextUtils.isEmpty(v))
                    return v;
            } catch (Throwable ignored) {}
        }
        return "";
    }

    /**
     * Missing, null or non-numeric values read as 0.
     */
    private static long jsonLong(JsonObject obj, String key) {
        if (obj == null || !obj.has(key) || obj.get(key).isJsonNull())
            return 0;
        try {
            return obj.get(key).getAsLong();
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Tries MessageInfo.parseAlbumId on the string form first and falls back to the numeric form
     * if that throws; both failing gives 0.
     */
    private static long jsonAlbumId(JsonObject obj, String key) {
        if (obj == null || !obj.has(key) || obj.get(key).isJsonNull())
            return 0;
        try {
            return MessageInfo.parseAlbumId(obj.get(key).getAsString());
        } catch (Throwable e) {
            try {
                return obj.get(key).getAsLong();
            } catch (Throwable ignored) {
                return 0;
            }
        }
    }

    /**
     * Returns the text after the last dot, without the dot. No dot, a dot only at the start, or a
     * dot at the end gives the fallback: report.pdf gives pdf, while .hidden and name. give the
     * fallback.
     */
    private static String extOf(String name, String fallback) {
        if (TextUtils.isEmpty(name))
            return fallback;
        int dot = name.lastIndexOf('.');
        if (dot <= 0 || dot >= name.length() - 1)
            return fallback;
        return name.substring(dot + 1);
    }

    /**
     * True when the upper 32 bits equal the marker set by fileIdForPath, which covers the ids made
     * by file and localFile.
     */
    public static boolean isSyntheticId(long fileId) {
        return (fileId & 0xFFFFFFFF00000000L) == 0x4F53530000000000L;
    }

    /**
     * Returns the path as given, without any rewriting.
     */
    public static String canonicalOssPath(String ossPath) {
        return ossPath;
    }
}
