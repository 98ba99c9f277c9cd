/*
 * Maps a file extension, without regard to case, to a numeric media type and tells whether a type
 * is a video type. The table is filled once in a static block from two parallel arrays. Video
 * detection relies on the video constants forming one unbroken range.
 */
package com.zy.openchat.util;

import java.util.HashMap;
import java.util.Locale;

/**
 * 按文件扩展名判断媒体类型。
 */
public class MediaFile {

    public static final int FILE_TYPE_UNKNOWN = 0;

    public static final int FILE_TYPE_MP4 = 21;
    public static final int FILE_TYPE_M4V = 22;
    public static final int FILE_TYPE_3GPP = 23;
    public static final int FILE_TYPE_3GPP2 = 24;
    public static final int FILE_TYPE_MOV = 25;
    public static final int FILE_TYPE_MKV = 26;
    public static final int FILE_TYPE_WEBM = 27;
    public static final int FILE_TYPE_AVI = 28;
    public static final int FILE_TYPE_WMV = 29;
    public static final int FILE_TYPE_FLV = 30;
    public static final int FILE_TYPE_TS = 31;
    /**
     * Video types must stay between these bounds with no other kinds of type in between, since
     * isVideoFileType only compares against them.
     */
    private static final int FIRST_VIDEO_FILE_TYPE = FILE_TYPE_MP4;
    private static final int LAST_VIDEO_FILE_TYPE = FILE_TYPE_TS;

    public static class MediaFileType {
        public final int fileType;

        MediaFileType(int fileType) {
            this.fileType = fileType;
        }
    }

    private static final MediaFileType UNKNOWN = new MediaFileType(FILE_TYPE_UNKNOWN);
    private static final HashMap<String, MediaFileType> sFileTypeMap = new HashMap<>();

    static {
        String[] extensions = {"MP4", "M4V", "3GP", "3GPP", "3G2", "3GPP2", "MOV", "MKV", "WEBM", "AVI", "WMV", "FLV", "TS"};
        // types[i] belongs to extensions[i]; both arrays must keep the same length and order.
        int[] types = {FILE_TYPE_MP4, FILE_TYPE_M4V, FILE_TYPE_3GPP, FILE_TYPE_3GPP, FILE_TYPE_3GPP2, FILE_TYPE_3GPP2,
                FILE_TYPE_MOV, FILE_TYPE_MKV, FILE_TYPE_WEBM, FILE_TYPE_AVI, FILE_TYPE_WMV, FILE_TYPE_FLV, FILE_TYPE_TS};
        for (int i = 0; i < extensions.length; i++) {
            sFileTypeMap.put(extensions[i], new MediaFileType(types[i]));
        }
    }

    public static boolean isVideoFileType(int fileType) {
        return fileType >= FIRST_VIDEO_FILE_TYPE && fileType <= LAST_VIDEO_FILE_TYPE;
    }

    /** 按扩展名取类型，未知时 fileType 为 FILE_TYPE_UNKNOWN。 */
    public static MediaFileType getFileType(String path) {
        // A null path or a path with no dot gives UNKNOWN.
        int lastDot = path == null ? -1 : path.lastIndexOf('.');
        if (lastDot < 0) {
            return UNKNOWN;
        }
        // Locale.ROOT keeps upper-casing independent of the device language; e.g. "clip.mov" gives
        // "MOV", type 25, which isVideoFileType accepts. When the only dot is in a directory name,
        // the text after it is not a known extension, so the result is UNKNOWN.
        MediaFileType type = sFileTypeMap.get(path.substring(lastDot + 1).toUpperCase(Locale.ROOT));
        return type == null ? UNKNOWN : type;
    }
}
