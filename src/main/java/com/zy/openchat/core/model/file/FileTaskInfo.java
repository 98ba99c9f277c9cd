/*
 * Describes one file download job and derives two values from its file type: a priority number and
 * a string key. The key joins a type prefix to file_id, so the same file requested under two types
 * gets two different keys. A static helper parses task identifiers of the form "chatId_messageId".
 * In a Parcel the object carries only id, file_id and the file type.
 */
package com.zy.openchat.core.model.file;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.openchat.core.manager.TelegramManager;

/**
 文件下载任务
 */
public class FileTaskInfo implements Parcelable {

    public String id;

    public long file_id;

    //下载要开始的偏移量，从零开始计算
    public long download_offset;

    //下载限制，如果为零，则没有下载限制
    public long limit;

    //是否强制下载
    public boolean force;


    //任务开始时间
    public long timestamp;

    //文件类型
    public TelegramManager.FileType fileType;


    //文件下载的优先级
    public int priority(){

        // fileType must be non-null here, because a switch on a null enum reference throws
        // NullPointerException. A higher number means more urgent: voice gets 24, photos 16, audio
        // and documents 8, video and animation 2, and anything else 1.
        switch (fileType){
            case FileType_Message_Voice:
                return 24;

            case FileType_Message_Photo:
            case FileType_Photo:
            case FileType_Group_Photo:
            case FileType_Message_Preview_Photo:
                return 16;

            case FileType_Message_Video:
            case FileType_Message_Animation:
                return 2;

            case FileType_Message_Audio:
            case FileType_Message_Document:
                return 8;

            default:
                return 1;
        }
    }

    public String fileTaskKey(){
        return fileTaskKey(fileType, file_id);
    }

    /**
     * Splits at the last underscore, and both parts must parse as longs; for "12_345" it returns
     * {12, 345}. Null input, a missing underscore, an underscore at the start or end, or a
     * non-numeric part each return null instead of throwing.
     */
    public static long[] parseChatMessageTaskId(String chatMessageTaskId) {
        if (chatMessageTaskId == null) {
            return null;
        }

        // 通过最后一个下划线分割
        int splitIndex = chatMessageTaskId.lastIndexOf('_');
        // splitIndex > 0 rejects "_5" and splitIndex < length - 1 rejects "12_", so neither
        // substring is empty.
        if (splitIndex > 0 && splitIndex < chatMessageTaskId.length() - 1) {
            try {
                long chatId = Long.parseLong(chatMessageTaskId.substring(0, splitIndex));
                long messageId = Long.parseLong(chatMessageTaskId.substring(splitIndex + 1));
                return new long[]{chatId, messageId};
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    /**
     * For example, FileType_Message_Photo with id 42 gives "message_photo_42", while animation
     * keys have no "message_" prefix. fileType must be non-null, for the same switch reason as in
     * priority().
     */
    public static String fileTaskKey(TelegramManager.FileType fileType, long fileId){
        String fileKey ;
        //拼接拿到fileTask的key
        switch (fileType){

            case FileType_Photo:
                fileKey = String.format("photo_%d", fileId);
                break;

            case FileType_Message_Photo:
                fileKey = String.format("message_photo_%d", fileId);
                break;

            case FileType_Message_Voice:
                fileKey = String.format("message_voice_%d", fileId);
                break;

            case FileType_Message_Video:
                fileKey = String.format("message_video_%d", fileId);
                break;

            case FileType_Message_Document:
                fileKey = String.format("message_document_%d", fileId);
                break;

            case FileType_Message_Preview_Photo:
                fileKey = String.format("message_preview_photo_%d", fileId);
                break;

            case FileType_Message_Audio:
                fileKey = String.format("message_audio_%d", fileId);
                break;

            case FileType_Group_Photo:
                fileKey = String.format("group_photo_%d", fileId);
                break;

            case FileType_Message_Animation:
                fileKey = String.format("animation_%d", fileId);
                break;

            // File types not listed above get an empty string as their key.
            default:
                fileKey = "";
                break;
        }

        return fileKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeLong(this.file_id);
        // The enum is stored by its ordinal, with -1 standing for null, so the writer and the
        // reader must share the same FileType constant order.
        dest.writeInt(this.fileType == null ? -1 : this.fileType.ordinal());
    }

    public FileTaskInfo() {
    }

    /**
     * Reads in the order writeToParcel writes. download_offset, limit, force and timestamp are not
     * in the parcel and stay at their defaults.
     */
    protected FileTaskInfo(Parcel in) {
        this.id = in.readString();
        this.file_id = in.readLong();
        int tmpFileType = in.readInt();
        this.fileType = tmpFileType == -1 ? null : TelegramManager.FileType.values()[tmpFileType];
    }

    public static final Creator<FileTaskInfo> CREATOR = new Creator<FileTaskInfo>() {
        @Override
        public FileTaskInfo createFromParcel(Parcel source) {
            return new FileTaskInfo(source);
        }

        @Override
        public FileTaskInfo[] newArray(int size) {
            return new FileTaskInfo[size];
        }
    };
}
