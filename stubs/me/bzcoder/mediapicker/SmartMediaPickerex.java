// Stand-in for SmartMediaPicker (me.bzcoder.mediapicker): only the members that OpenChat calls. Picks photos and
// videos from the device's media store through the system picker (ACTION_GET_CONTENT) and turns the result
// into file paths, keeping to the limits that the builder set.
package me.bzcoder.mediapicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.bzcoder.mediapicker.config.MediaPickerEnum;

public class SmartMediaPickerex {

    /** String list in the result Intent: the remark typed for each picked image, if the picker took any. */
    public static final String EXTRA_RESULT_REMARK = "extra_result_remark";

    private static SmartMediaPickerex current;

    private final Builder builder;

    private SmartMediaPickerex(Builder builder) {
        this.builder = builder;
    }

    public static Builder builder(Fragment fragment) {
        return new Builder(fragment);
    }

    public Intent getIntentForPicker() {
        current = this;
        SelectionSpec spec = SelectionSpec.getInstance();
        spec.imagesOnly = builder.maxVideoSelectable == 0;
        spec.videosOnly = builder.maxImageSelectable == 0;
        spec.gifOnly = false;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (spec.imagesOnly) {
            intent.setType("image/*");
        } else if (spec.videosOnly) {
            intent.setType("video/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,
                (long) builder.maxImageSelectable + builder.maxVideoSelectable > 1);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        return intent;
    }

    /** The paths of the picked files, within the limits of the picker that asked. */
    public static List<String> getResultData(Context context, int requestCode, int resultCode, Intent data) {
        List<String> paths = new ArrayList<>();
        if (resultCode != Activity.RESULT_OK || data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int images = 0;
        int videos = 0;
        for (Uri uri : uris) {
            String mime = context.getContentResolver().getType(uri);
            String path = toPath(context, uri);
            if (path == null) {
                continue;
            }
            if (mime == null) {
                mime = guessMime(path);
            }
            boolean video = MimeType.isVideo(mime);
            if (current != null && !current.accepts(path, video, video ? videos : images)) {
                continue;
            }
            if (video) {
                videos++;
            } else {
                images++;
            }
            paths.add(path);
        }
        return paths;
    }

    public static List<String> getResultRemarkData(Context context, int requestCode, int resultCode, Intent data) {
        List<String> remarks = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            remarks = data.getStringArrayListExtra(EXTRA_RESULT_REMARK);
        }
        return remarks != null ? remarks : new ArrayList<>();
    }

    private boolean accepts(String path, boolean video, int alreadyPicked) {
        File file = new File(path);
        long maxMb = video ? builder.maxVideoSize : builder.maxImageSize;
        if (alreadyPicked >= (video ? builder.maxVideoSelectable : builder.maxImageSelectable)
                || file.length() > maxMb * 1024L * 1024L) {
            return false;
        }
        if (video) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return ms == null || Long.parseLong(ms) <= builder.maxVideoLength * 1000L;
            } catch (RuntimeException e) {
                return true;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth <= builder.maxWidth && options.outHeight <= builder.maxHeight;
    }

    private static String guessMime(String path) {
        String lower = path.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov")
                || lower.endsWith(".mkv") || lower.endsWith(".webm") ? "video/*" : "image/*";
    }

    /** A file path for the picked item: its own file where the media store names one, else a copy. */
    private static String toPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String dataPath = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                if (!TextUtils.isEmpty(dataPath) && new File(dataPath).canRead()) {
                    return dataPath;
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                name = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        File dir = current != null && !TextUtils.isEmpty(current.builder.captureDirectory)
                ? new File(current.builder.captureDirectory) : context.getCacheDir();
        dir.mkdirs();
        File copy = new File(dir, System.currentTimeMillis() + "_" + new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            copy.delete();
            return null;
        }
    }

    public static class Builder {
        private int maxImageSelectable = 9;
        private int maxVideoSelectable = 1;
        private int maxVideoLength = Integer.MAX_VALUE;
        private int maxVideoSize = Integer.MAX_VALUE;
        private int maxImageSize = Integer.MAX_VALUE;
        private int maxWidth = Integer.MAX_VALUE;
        private int maxHeight = Integer.MAX_VALUE;
        private String captureDirectory;

        Builder(Fragment fragment) {
        }

        public Builder withMaxImageSelectable(int max) {
            maxImageSelectable = max;
            return this;
        }

        public Builder withMaxVideoSelectable(int max) {
            maxVideoSelectable = max;
            return this;
        }

        // The system picker draws its own list: it has no numbering, remark boxes, camera or image engine of ours,
        // so those options change nothing.
        public Builder withCountable(boolean countable) {
            return this;
        }

        public Builder imageShowEditText(boolean show) {
            return this;
        }

        /** In seconds. */
        public Builder withMaxVideoLength(int seconds) {
            maxVideoLength = seconds;
            return this;
        }

        /** In MB. */
        public Builder withMaxVideoSize(int mb) {
            maxVideoSize = mb;
            return this;
        }

        /** In MB. */
        public Builder withMaxImageSize(int mb) {
            maxImageSize = mb;
            return this;
        }

        public Builder withMaxWidth(int px) {
            maxWidth = px;
            return this;
        }

        public Builder withMaxHeight(int px) {
            maxHeight = px;
            return this;
        }

        public Builder captureAuthority(String authority) {
            return this;
        }

        /** Where picked items that have no file of their own are copied. */
        public Builder captureDirectory(String directory) {
            captureDirectory = directory;
            return this;
        }

        public Builder withImageEngine(ImageEngine engine) {
            return this;
        }

        public Builder withIsMirror(boolean mirror) {
            return this;
        }

        public Builder withMediaPickerType(MediaPickerEnum type) {
            return this;
        }

        public SmartMediaPickerex build() {
            return new SmartMediaPickerex(this);
        }
    }
}
