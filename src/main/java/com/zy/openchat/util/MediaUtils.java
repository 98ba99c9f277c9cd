/*
 * Launches the system content picker for images, or for images and videos, then turns the returned
 * Uris into local file paths; it also reads a video's display size and duration. pickIntent stores
 * the allowed count and the longest allowed video duration in static fields, and
 * getResultAlbumData applies them. Each result is therefore filtered by the limits of the most
 * recent pick. FileUtils copies each picked Uri into the cache before the video duration is
 * checked.
 */
package com.zy.openchat.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.zy.openchat.core.model.message.VideoParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选图片/视频（系统选择器，结果码 REQUEST_CODE_CHOOSE），把结果转成本地文件路径；读取视频的宽高时长。
 */
public class MediaUtils {

    public static final int REQUEST_CODE_CHOOSE = 23;

    /** 本次选择允许的最多条数与视频最长时长（毫秒），取结果时按它筛选。 */
    private static int sMaxCount = 1;
    private static long sMaxVideoMillis = Long.MAX_VALUE;

    /** 选一张（single）或多张图片。 */
    public static void choosePhoto(Activity activity, boolean single) {
        // A single pick allows 1 item, a multiple pick up to 9.
        activity.startActivityForResult(pickIntent(single, single ? 1 : 9, 0, 0), REQUEST_CODE_CHOOSE);
    }

    public static void choosePhotoFg(Fragment fragment, boolean single) {
        fragment.startActivityForResult(pickIntent(single, single ? 1 : 9, 0, 0), REQUEST_CODE_CHOOSE);
    }

    /**
     * 从相册选：type 0 只选图片，1 图片和视频；maxVideoMillis 视频最长时长（毫秒）。
     */
    public static void chooseAlbum(Activity activity, boolean single, int maxCount, int type, long maxVideoMillis) {
        activity.startActivityForResult(pickIntent(single, maxCount, type, maxVideoMillis), REQUEST_CODE_CHOOSE);
    }

    private static Intent pickIntent(boolean single, int maxCount, int type, long maxVideoMillis) {
        sMaxCount = single ? 1 : maxCount;
        // A limit of 0 or below means no duration limit.
        sMaxVideoMillis = maxVideoMillis > 0 ? maxVideoMillis : Long.MAX_VALUE;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (type == 0) {
            intent.setType("image/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        // Multi-select is offered only when more than one item is allowed.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, sMaxCount > 1);
        // Asks the picker to offer only items already on the device.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        return intent;
    }

    /** 相册选择的结果：本地文件路径列表；不是相册选择的结果或取消时为空列表。 */
    public static List<String> getResultAlbumData(Context context, int requestCode, int resultCode, Intent data) {
        List<String> paths = new ArrayList<>();
        if (requestCode != REQUEST_CODE_CHOOSE || resultCode != Activity.RESULT_OK || data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        // Multiple selections arrive in ClipData, while a single selection may arrive only in
        // getData, so both are checked.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // Items beyond the limit are dropped, keeping the order in which the picker returned
            // them.
            if (paths.size() >= sMaxCount) {
                break;
            }
            File file = FileUtils.ensureSendableLocalFile(context, uri);
            if (file == null) {
                continue;
            }
            String path = file.getAbsolutePath();
            // Videos longer than the limit are skipped, and a duration that cannot be read counts
            // as 0 and passes; e.g. with a 15000 ms limit, a 20000 ms mp4 is left out.
            if (MediaFile.isVideoFileType(MediaFile.getFileType(path).fileType) && videoMillis(path) > sMaxVideoMillis) {
                continue;
            }
            paths.add(path);
        }
        return paths;
    }

    /** 视频的宽高（按旋转角度换成显示方向）与时长（秒）；读不出时为 null。 */
    public static VideoParam getVideoParam(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // A missing width or height makes parseInt throw, and the catch turns that into null.
            int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // A rotation of 90 or 270 degrees swaps the sides, e.g. 1920x1080 with rotation 90
            // becomes 1080x1920.
            if ("90".equals(rotation) || "270".equals(rotation)) {
                int w = width;
                width = height;
                height = w;
            }
            long millis = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            VideoParam param = new VideoParam();
            param.setWidth(width);
            param.setHeight(height);
            // Rounds to whole seconds, e.g. 2500 ms gives 3.
            param.setDuration((int) Math.round(millis / 1000.0));
            return param;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // release runs in finally, so the retriever is released on success and on failure.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long videoMillis(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            // Any failure counts as 0 ms, so the length check never rejects such a file.
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
