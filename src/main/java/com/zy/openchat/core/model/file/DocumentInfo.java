/*
 * Wraps a FileInfo together with a file name and answers display and download questions about it:
 * sizes, remote id and where a local copy can be found. The recorded local path in FileInfo is
 * tried first, then the path formed from Constants.userFilePath() plus file_name, so a copy found
 * either way counts. Static helpers classify a name by its last extension into image, gif, video
 * or an icon drawable, all through getFileExtensionName and case-insensitive matches.
 */
package com.zy.openchat.core.model.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.ja.openchat.R;
import com.zy.openchat.Constants;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class DocumentInfo implements Parcelable {
    /**
     * May be null; each status method below checks it for null first.
     */
    public FileInfo document;
    /**
     * Name used to look for a copy at Constants.userFilePath() plus this name when the FileInfo
     * has no usable local file.
     */
    public String file_name;

    /**
     * 更新文件属性
     *
     * @param file
     */
    public void updateFile(FileInfo file) {
        // Only replaces the file when both are non-null and the ids match, so an update for
        // another file, or a null one, is ignored.
        if (document != null && file != null) {
            if (document.id == file.id) {
                this.document = file;
            }
        }
    }

    /**
     * 远程文件id
     *
     * @return
     */
    public String getRemoteFileId() {
        // Returns an empty string, never null, when either the file or its remote part is missing.
        if (document != null) {
            if (document.remote != null)
                return document.remote.id;
        }
        return "";
    }

    /**
     * 文件总共大小
     *
     * @return
     */
    public long totalSize() {
        // Uses expected_size only, not size, so a file known just by size reports 0 here.
        if (document != null)
            return document.expected_size;
        else
            return 0;
    }

    /**
     * 已经下载大小
     *
     * @return
     */
    public long donwloadSize() {
        // Reads the recorded downloaded_size counter, not the file on disk; 0 without local state.
        if (document != null && document.local != null) {
            return document.local.downloaded_size;
        } else {
            return 0;
        }
    }

    /**
     * 本地路径
     *
     * @return
     */
    public String localFilePath() {
        // First choice is the recorded local path, used only when that file exists and is
        // non-empty.
        if (document != null && document.local != null) {
            if (document.local.isExist())
                return document.local.path;
        }
        // Fallback joins Constants.userFilePath() and file_name without adding a separator, and
        // returns the result only if that file exists.
        if (!StringUtils.isEmpty(file_name)) {
            try {
                String path = Constants.userFilePath() + file_name;
                File file = new File(path);
                if (file.exists())
                    return path;
            } catch (Exception e) {
                e.printStackTrace();
                // An error while building or checking the fallback path yields null, the same
                // result as not found.
                return null;
            }
        }
        return null;
    }

    /**
     * 判断文件是否下载完毕
     *
     * @return
     */
    public boolean isFileDownloadCompleted() {
        // Unlike isFileDownloaded, this looks only at FileInfo's completion rules and never at the
        // file_name fallback.
        return document != null && document.isCompleted();
    }

    /**
     * 判断文件是否已经下载
     *
     * @return
     */
    public boolean isFileDownloaded() {
        // Same two-step search as localFilePath, answering whether a copy exists rather than
        // where.
        if (document != null && document.local != null) {
            if (document.local.isExist())
                return true;
        }
        if (!StringUtils.isEmpty(file_name)) {
            try {
                String path = Constants.userFilePath() + file_name;
                File file = new File(path);
                if (file.exists())
                    return true;
            } catch (Exception e) {
                // Here the error is printed and the method falls through to false.
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Returns the text after the last dot, or null for null, empty, dotless or dot-ending names;
     * e.g. "a.tar.gz" gives "gz", "notes." gives null, ".profile" gives "profile".
     */
    private static String getFileExtensionName(String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int dot = filename.lastIndexOf('.');
            // Keeping dot below length - 1 makes sure at least one character follows the dot.
            if ((dot > -1) && (dot < (filename.length() - 1))) {
                return filename.substring(dot + 1);
            }
        }
        return null;
    }

    /**
     * 判断文件是否是图片
     *
     * @param filename
     * @return
     */
    public static boolean isImageFile(String filename) {
        // Only jpg, jpeg and png count, compared ignoring case, so "PHOTO.JPG" is an image while a
        // gif is not.
        if (!StringUtils.isEmpty(filename)) {
            String extensionName = getFileExtensionName(filename);
            if (!StringUtils.isEmpty(extensionName)) {
                if ("jpg".equalsIgnoreCase(extensionName)) {
                    return true;
                }
                if ("jpeg".equalsIgnoreCase(extensionName)) {
                    return true;
                }
                if ("png".equalsIgnoreCase(extensionName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断动态图是否是图片
     *
     * @param filename
     * @return
     */
    public static boolean isGifFile(String filename) {
        // A gif name returns false from isImageFile; among these helpers only this one matches it.
        if (!StringUtils.isEmpty(filename)) {
            String extensionName = getFileExtensionName(filename);
            if (!StringUtils.isEmpty(extensionName))
                return "gif".equalsIgnoreCase(extensionName);
        }
        return false;
    }


    /**
     * 判断文件是否是视频
     *
     * @return
     */
    public static boolean isVideoFile(String filename) {
        // Matches the last extension against a fixed list of video types, ignoring case; a name
        // with no extension is never a video.
        if (!StringUtils.isEmpty(filename)) {
            String extensionName = getFileExtensionName(filename);
            if (!StringUtils.isEmpty(extensionName)) {
                if ("mp4".equalsIgnoreCase(extensionName)) {
                    return true;
                }
                if ("avi".equalsIgnoreCase(extensionName)) {
                    return true;
                }
                if ("mov".equalsIgnoreCase(extensionName)) {
                    return true;
                }
                if ("wmv".equalsIgnoreCase(extensionName)) {
                    return true;
                }
                if ("asf".equalsIgnoreCase(extensionName)) {
                    return true;
                }
                if ("navi".equalsIgnoreCase(extensionName)) {
                    return true;
                }
                if ("3gp".equalsIgnoreCase(extensionName)) {
                    return true;
                }
                if ("mkv".equalsIgnoreCase(extensionName)) {
                    return true;
                }
                if ("f4v".equalsIgnoreCase(extensionName)) {
                    return true;
                }
                if ("rmvb".equalsIgnoreCase(extensionName)) {
                    return true;
                }
                if ("webm".equalsIgnoreCase(extensionName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 获取文件类型图标
     *
     * @param fileName
     * @return
     */
    public static int fileTypeIcon(String fileName) {
        // Maps a name to a drawable resource id by its last extension; null, empty or
        // extensionless names get the default icon.
        if (!StringUtils.isEmpty(fileName)) {
            String extensionName = getFileExtensionName(fileName);
            // Checks run top to bottom and the first match wins, so order decides the icon for an
            // extension listed in more than one group.
            if (!StringUtils.isEmpty(extensionName)) {
                if ("txt".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_txt;
                }
                if ("docx".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_word;
                }
                if ("doc".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_word;
                }
                if ("xls".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_excel;
                }
                if ("xlsx".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_excel;
                }
                if ("ppt".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_ppt;
                }
                if ("pptx".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_ppt;
                }
                if ("pdf".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_pdf;
                }
                if ("psd".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_psd;
                }
                // Image and video checks reuse the static helpers, which extract the same
                // extension from fileName again.
                if (isImageFile(fileName)) {
                    return R.drawable.file_type_image;
                }
                if (isVideoFile(fileName)) {
                    return R.drawable.file_type_video;
                }
                if ("mp3".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_audio;
                }
                if ("wma".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_audio;
                }
                if ("wav".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_audio;
                }
                if ("mod".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_audio;
                }
                if ("ra".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_audio;
                }
                if ("cd".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_audio;
                }
                if ("md".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_audio;
                }
                if ("asf".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_audio;
                }
                if ("aac".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_audio;
                }
                if ("vqf".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_audio;
                }
                if ("mid".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_audio;
                }
                if ("ogg".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_audio;
                }
                if ("rar".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_zip;
                }
                if ("zip".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_zip;
                }
                if ("7z".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_zip;
                }
                if ("gz".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_zip;
                }
                if ("tar".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_zip;
                }
                if ("html".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_web;
                }
                if ("htm".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_web;
                }
                if ("shtml".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_web;
                }
                if ("shtm".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_web;
                }
                if ("exe".equalsIgnoreCase(extensionName)) {
                    return R.drawable.file_type_exe;
                }
                // Any extension not listed above falls through to the default icon.
                return R.drawable.file_type_default;
            } else {
                return R.drawable.file_type_default;
            }

        }
        return R.drawable.file_type_default;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes file_name before the nested FileInfo; readFromParcel and the Parcel constructor
        // both read in that order.
        dest.writeString(this.file_name);
        dest.writeParcelable(this.document, flags);
    }

    public void readFromParcel(Parcel source) {
        this.file_name = source.readString();
        // FileInfo's class loader lets the nested parcel be resolved; a null document reads back
        // as null.
        this.document = source.readParcelable(FileInfo.class.getClassLoader());
    }

    public DocumentInfo() {
    }

    protected DocumentInfo(Parcel in) {
        this.file_name = in.readString();
        this.document = in.readParcelable(FileInfo.class.getClassLoader());
    }

    /**
     * Rebuilds instances through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DocumentInfo> CREATOR = new Parcelable.Creator<DocumentInfo>() {
        @Override
        public DocumentInfo createFromParcel(Parcel source) {
            return new DocumentInfo(source);
        }

        @Override
        public DocumentInfo[] newArray(int size) {
            return new DocumentInfo[size];
        }
    };
}
