/*
 * Builds Android MediaStore cursors for an album list and a media grid, taking type filters from
 * the shared SelectionSpec singleton. Each public query first asks the combined Files table,
 * filtering by media type, MIME type and bucket, and keeps the first cursor that has rows.
 * queryMedia then retries with a projection lacking the duration column. When nothing comes back,
 * the code queries the separate Images and Video tables and merges their rows into a MatrixCursor
 * shaped like the requested projection. Paired helpers build each selection string and its
 * argument array, and query errors are treated like empty results.
 */
package com.zhihu.matisse.internal.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static helpers; the private constructor prevents instances.
 */
public final class MediaStoreQuery {

    /**
     * Column set for album cursors; appendTable compares against this exact array reference to
     * decide whether a table query should fetch bucket columns.
     */
    public static final String[] ALBUM_PROJECTION =
            new String[] {
                MediaStore.Files.FileColumns._ID,
                "bucket_id",
                "bucket_display_name",
                MediaStore.MediaColumns.MIME_TYPE
            };
    /**
     * Column set for media cursors; every fallback path reshapes its rows to these five columns so
     * callers see one layout.
     */
    public static final String[] MEDIA_PROJECTION =
            new String[] {
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE,
                "duration"
            };

    private static final String COLUMN_BUCKET_ID = "bucket_id";
    private static final String COLUMN_BUCKET_DISPLAY_NAME = "bucket_display_name";
    /**
     * Newest first by modification time, shared by the Files and per-table queries.
     */
    private static final String ORDER_BY = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";
    /**
     * Used when a query with the duration column returns nothing, and for image tables, which are
     * read without a duration column.
     */
    private static final String[] MEDIA_PROJECTION_NO_DURATION =
            new String[] {
                MediaStore.Files.FileColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE
            };

    private MediaStoreQuery() {}

    public static Cursor queryAlbums(Context context) {
        ContentResolver resolver = context.getContentResolver();
        SelectionSpec spec = SelectionSpec.getInstance();
        // GIF-only mode forces image-only, so filesArgs and filesSelection take their GIF branch
        // before either other flag is checked.
        boolean onlyShowGif = spec.onlyShowGif();
        boolean onlyShowImages = spec.onlyShowImages() || onlyShowGif;
        boolean onlyShowVideos = spec.onlyShowVideos();
        Cursor cursor =
                queryFiles(
                        resolver,
                        ALBUM_PROJECTION,
                        filesSelection(onlyShowImages, onlyShowVideos, onlyShowGif),
                        filesArgs(onlyShowImages, onlyShowVideos, onlyShowGif),
                        ORDER_BY);
        // A cursor with rows is returned open and the caller must close it; a null or empty result
        // is closed here before the fallback.
        if (hasRows(cursor)) return cursor;
        closeQuietly(cursor);
        // A null album id means no bucket filter, so the merged fallback lists rows from every
        // bucket.
        return queryImagesAndVideos(
                resolver, null, onlyShowImages, onlyShowVideos, onlyShowGif, ALBUM_PROJECTION);
    }

    public static Cursor queryMedia(Context context, Album album) {
        ContentResolver resolver = context.getContentResolver();
        SelectionSpec spec = SelectionSpec.getInstance();
        boolean onlyShowGif = spec.onlyShowGif();
        boolean onlyShowImages = spec.onlyShowImages() || onlyShowGif;
        boolean onlyShowVideos = spec.onlyShowVideos();
        // A null album or the all-album means no bucket filter; the helpers also treat
        // Album.ALBUM_ID_ALL as unfiltered in case it arrives here.
        String albumId = album == null || album.isAll() ? null : album.getId();
        // First attempt includes duration; because query() turns any exception into null, a
        // failure here just leads to the next attempt.
        Cursor cursor =
                queryFiles(
                        resolver,
                        MEDIA_PROJECTION,
                        filesMediaSelection(albumId, onlyShowImages, onlyShowVideos, onlyShowGif),
                        filesMediaArgs(albumId, onlyShowImages, onlyShowVideos, onlyShowGif),
                        ORDER_BY);
        if (hasRows(cursor)) return cursor;
        closeQuietly(cursor);
        // Same selection and arguments, minus duration, so only the projection differs from the
        // first try.
        cursor =
                queryFiles(
                        resolver,
                        MEDIA_PROJECTION_NO_DURATION,
                        filesMediaSelection(albumId, onlyShowImages, onlyShowVideos, onlyShowGif),
                        filesMediaArgs(albumId, onlyShowImages, onlyShowVideos, onlyShowGif),
                        ORDER_BY);
        // Rows from the duration-less cursor are copied into a MatrixCursor with MEDIA_PROJECTION,
        // where duration is filled with "0", then the source cursor is released.
        if (hasRows(cursor)) {
            Cursor wrapped = wrapDuration(cursor);
            closeQuietly(cursor);
            return wrapped;
        }
        closeQuietly(cursor);
        // Last resort: merge the Images and Video tables, keeping the same filters and the same
        // bucket id.
        return queryImagesAndVideos(
                resolver, albumId, onlyShowImages, onlyShowVideos, onlyShowGif, MEDIA_PROJECTION);
    }

    /**
     * Tries each Files URI in order and returns the first cursor that has rows, closing each empty
     * one; it returns null if no URI yields rows, so callers must check with hasRows.
     */
    private static Cursor queryFiles(
            ContentResolver resolver,
            String[] projection,
            String selection,
            String[] args,
            String order) {
        for (Uri uri : filesUris()) {
            Cursor cursor = query(resolver, uri, projection, selection, args, order);
            if (hasRows(cursor)) return cursor;
            closeQuietly(cursor);
        }
        return null;
    }

    /**
     * From API 29 the list holds two entries, each for the external volume; below 29 it holds one.
     */
    private static Uri[] filesUris() {
        if (Build.VERSION.SDK_INT >= 29) {
            return new Uri[] {
                MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL),
                MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
            };
        }
        return new Uri[] {MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)};
    }

    /**
     * On API 29 and above, the volume-specific table URI comes first and the older constant URI
     * second; below 29, only the constant is used. appendTable stops at the first one that returns
     * rows.
     */
    private static List<Uri> mediaUris(boolean video) {
        List<Uri> uris = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 29) {
            uris.add(
                    video
                            ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
                            : MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL));
        }
        //noinspection deprecation
        uris.add(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        return uris;
    }

    /**
     * Builds one MatrixCursor with the columns of the given projection and appends images and then
     * videos, so images come before videos, not in one shared date order. If both only-images and
     * only-videos are true, neither table is read and the cursor is empty.
     */
    private static Cursor queryImagesAndVideos(
            ContentResolver resolver,
            String albumId,
            boolean onlyShowImages,
            boolean onlyShowVideos,
            boolean onlyShowGif,
            String[] result) {
        MatrixCursor combined = new MatrixCursor(result);
        if (!onlyShowVideos) {
            appendTable(resolver, combined, false, albumId, onlyShowGif, result);
        }
        if (!onlyShowImages) {
            // GIF filtering applies only to the image table, so false is passed for videos.
            appendTable(resolver, combined, true, albumId, false, result);
        }
        return combined;
    }

    private static void appendTable(
            ContentResolver resolver,
            MatrixCursor combined,
            boolean video,
            String albumId,
            boolean includeGif,
            String[] result) {
        // Images are read without duration and videos with it; copyRows fills any missing column.
        String[] projection = video ? MEDIA_PROJECTION : MEDIA_PROJECTION_NO_DURATION;
        // This is a reference comparison, so it only matches when the caller passes the
        // ALBUM_PROJECTION constant itself.
        if (result == ALBUM_PROJECTION) projection = ALBUM_PROJECTION;
        String selection = tableSelection(albumId, includeGif);
        String[] args = tableArgs(albumId, includeGif);
        // Rows are copied from only the first URI that returns data, so the same rows are not
        // added twice from both URIs.
        for (Uri uri : mediaUris(video)) {
            Cursor cursor = query(resolver, uri, projection, selection, args, ORDER_BY);
            if (hasRows(cursor)) {
                copyRows(cursor, combined, video, result);
                closeQuietly(cursor);
                break;
            }
            closeQuietly(cursor);
        }
    }

    /**
     * Looks up each source column by name and writes the values, as strings, in the order of the
     * target projection; a column the source lacks has index -1 and yields null.
     */
    private static void copyRows(
            Cursor cursor,
            MatrixCursor combined,
            boolean video,
            String[] result) {
        int id = index(cursor, MediaStore.Files.FileColumns._ID);
        int bucketId = index(cursor, COLUMN_BUCKET_ID);
        int bucketName = index(cursor, COLUMN_BUCKET_DISPLAY_NAME);
        int mime = index(cursor, MediaStore.MediaColumns.MIME_TYPE);
        int name = index(cursor, MediaStore.MediaColumns.DISPLAY_NAME);
        int size = index(cursor, MediaStore.MediaColumns.SIZE);
        int duration = index(cursor, "duration");
        // If "duration" is not found, this looks again under the Video DURATION constant.
        if (duration < 0) duration = index(cursor, MediaStore.Video.VideoColumns.DURATION);
        // A new cursor starts before the first row, so this loop reads every row; a cursor that
        // has already been moved would lose the rows before it.
        while (cursor.moveToNext()) {
            String[] row = new String[result.length];
            for (int i = 0; i < result.length; i++) {
                String column = result[i];
                if (MediaStore.Files.FileColumns._ID.equals(column)) {
                    row[i] = stringOf(cursor, id);
                } else if (COLUMN_BUCKET_ID.equals(column)) {
                    row[i] = stringOf(cursor, bucketId);
                } else if (COLUMN_BUCKET_DISPLAY_NAME.equals(column)) {
                    row[i] = stringOf(cursor, bucketName);
                } else if (MediaStore.MediaColumns.MIME_TYPE.equals(column)) {
                    String value = stringOf(cursor, mime);
                    // A null MIME type gets a default by table, "video/mp4" for videos and
                    // "image/jpeg" for images, so contentUri and MIME checks still pick a media
                    // type.
                    row[i] = value != null ? value : video ? "video/mp4" : "image/jpeg";
                } else if (MediaStore.MediaColumns.DISPLAY_NAME.equals(column)) {
                    row[i] = stringOf(cursor, name);
                } else if (MediaStore.MediaColumns.SIZE.equals(column)) {
                    row[i] = stringOf(cursor, size);
                } else if ("duration".equals(column)) {
                    // A missing duration column becomes "0", but a present column with a null
                    // value stays null.
                    row[i] = duration >= 0 ? stringOf(cursor, duration) : "0";
                } else {
                    row[i] = null;
                }
            }
            combined.addRow(row);
        }
    }

    /**
     * Passes video=false, so null MIME types in these rows default to "image/jpeg".
     */
    private static Cursor wrapDuration(Cursor cursor) {
        MatrixCursor wrapped = new MatrixCursor(MEDIA_PROJECTION);
        copyRows(cursor, wrapped, false, MEDIA_PROJECTION);
        return wrapped;
    }

    /**
     * Must match filesSelection placeholder by placeholder. Example: GIF mode gives {image type,
     * "image/gif"} for "media_type=? AND mime_type=?". If only-videos and only-images are both
     * true, videos wins here and filesSelection has one placeholder, so the counts still match.
     */
    private static String[] filesArgs(
            boolean onlyShowImages, boolean onlyShowVideos, boolean onlyShowGif) {
        if (onlyShowGif) {
            return new String[] {
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE), "image/gif"
            };
        }
        if (onlyShowVideos) {
            return new String[] {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        }
        if (onlyShowImages) {
            return new String[] {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
        }
        return new String[] {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
        };
    }

    private static String filesSelection(
            boolean onlyShowImages, boolean onlyShowVideos, boolean onlyShowGif) {
        if (onlyShowGif) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE
                    + "=? AND "
                    + MediaStore.MediaColumns.MIME_TYPE
                    + "=?";
        }
        if (onlyShowImages || onlyShowVideos) {
            return MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        }
        // Neither flag set: either images or videos, bracketed so a bucket clause added later
        // binds to the whole OR.
        return "("
                + MediaStore.Files.FileColumns.MEDIA_TYPE
                + "=? OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE
                + "=?)";
    }

    /**
     * Adds the bucket clause last, so its value must be the last argument.
     */
    private static String filesMediaSelection(
            String albumId,
            boolean onlyShowImages,
            boolean onlyShowVideos,
            boolean onlyShowGif) {
        String selection = filesSelection(onlyShowImages, onlyShowVideos, onlyShowGif);
        return albumId == null || Album.ALBUM_ID_ALL.equals(albumId)
                ? selection
                : selection + " AND " + COLUMN_BUCKET_ID + "=?";
    }

    private static String[] filesMediaArgs(
            String albumId,
            boolean onlyShowImages,
            boolean onlyShowVideos,
            boolean onlyShowGif) {
        String[] base = filesArgs(onlyShowImages, onlyShowVideos, onlyShowGif);
        if (albumId == null || Album.ALBUM_ID_ALL.equals(albumId)) return base;
        // Example: only-images with an album id gives {image type, albumId} for "media_type=? AND
        // bucket_id=?".
        String[] args = new String[base.length + 1];
        System.arraycopy(base, 0, args, 0, base.length);
        args[args.length - 1] = albumId;
        return args;
    }

    /**
     * Clause order here, bucket and then MIME, is the order tableArgs adds its values.
     */
    private static String tableSelection(String albumId, boolean includeGif) {
        StringBuilder selection = new StringBuilder();
        if (albumId != null && !Album.ALBUM_ID_ALL.equals(albumId)) {
            selection.append(COLUMN_BUCKET_ID).append("=?");
        }
        if (includeGif) {
            if (selection.length() > 0) selection.append(" AND ");
            selection.append(MediaStore.MediaColumns.MIME_TYPE).append("=?");
        }
        // Returns null rather than an empty string when there is nothing to filter, paired with
        // tableArgs returning null.
        return selection.length() == 0 ? null : selection.toString();
    }

    private static String[] tableArgs(String albumId, boolean includeGif) {
        List<String> args = new ArrayList<>();
        if (albumId != null && !Album.ALBUM_ID_ALL.equals(albumId)) args.add(albumId);
        if (includeGif) args.add("image/gif");
        return args.isEmpty() ? null : args.toArray(new String[0]);
    }

    /**
     * Any exception from the resolver is printed and turned into null, which callers treat like an
     * empty result.
     */
    private static Cursor query(
            ContentResolver resolver,
            Uri uri,
            String[] projection,
            String selection,
            String[] args,
            String order) {
        try {
            return resolver.query(uri, projection, selection, args, order);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Treats null and zero rows alike, so every fallback step reacts to both the same way.
     */
    private static boolean hasRows(Cursor cursor) {
        return cursor != null && cursor.getCount() > 0;
    }

    private static void closeQuietly(Cursor cursor) {
        if (cursor == null) return;
        try {
            cursor.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns -1 both when the column is missing and when the lookup throws, which stringOf reads
     * as "no value".
     */
    private static int index(Cursor cursor, String column) {
        try {
            return cursor.getColumnIndex(column);
        } catch (Exception ignored) {
            return -1;
        }
    }

    private static String stringOf(Cursor cursor, int index) {
        if (index < 0) return null;
        try {
            return cursor.getString(index);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Needs a cursor on a row that has _ID and MIME_TYPE columns, as every cursor from this class
     * does. It builds an item URI by appending the id to the base URI chosen by type.
     */
    public static Uri contentUri(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
        String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE));
        Uri contentUri;
        if (MimeType.isImage(mimeType)) {
            //noinspection deprecation
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (MimeType.isVideo(mimeType)) {
            //noinspection deprecation
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            // For a MIME type that is neither image nor video, the id is appended to the base URI
            // from MediaPermission.getFilesContentUri.
            contentUri = MediaPermission.getFilesContentUri();
        }
        return ContentUris.withAppendedId(contentUri, id);
    }
}
