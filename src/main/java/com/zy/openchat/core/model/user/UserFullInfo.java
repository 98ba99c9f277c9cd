/*
 * Holds a chat's full profile (block flag, share text, id, chat type, title, photo, embedded
 * UserInfo and bio) and passes it through Android Parcels. It implements AbsGroupInfo by returning
 * id, title and photo. The type checks read ChatType.type. The avatar comparison reads
 * ChatType.user_id and looks users up in the shared contact data through
 * UserInfo.getUserInfo(long).
 */
package com.zy.openchat.core.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.openchat.core.model.message.ChatType;
import com.zy.openchat.core.model.photo.ProfilePhoto;

public class UserFullInfo implements Parcelable, AbsGroupInfo {

    public boolean is_blocked;
    public String share_text;

    public long id;
    public ChatType type;
    public String title;
    public ProfilePhoto photo;
    public UserInfo userInfo;
    public String bio;
    /**
     * This local flag is compared by isAvaterDownloadEqual. It is not written to the Parcel, so an
     * instance rebuilt from one starts with false.
     */
    public boolean isAvaterDownloaded = false;

    @Override
    public ProfilePhoto photo() {
        return photo;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public long chatId() {
        return id;
    }


    public boolean isSuperGroup() {
        return type != null && ("chatTypeSupergroup".equals(type.type));
    }

    /**
     * True for both the chatTypeSecret and chatTypePrivate type strings; a null type gives false.
     */
    public boolean isSecretChat() {
        return type != null && ("chatTypeSecret".equals(type.type)
                || "chatTypePrivate".equals(type.type));
    }

    /**
     * Equality here is by id alone; other fields such as title or photo may differ and the result
     * is still true.
     */
    public boolean isMessageEqual(UserFullInfo ChatBaseInfo) {
        if (ChatBaseInfo == null) {
            return false;
        }
        if (this.id == ChatBaseInfo.id) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up both chats' users by type.user_id. If neither user is found they count as equal,
     * and if only one is found they differ. Otherwise it compares the other user's small-photo
     * download state with this object's isAvaterDownloaded flag, so this side's looked-up user is
     * checked only for presence.
     */
    public boolean isAvaterDownloadEqual(UserFullInfo ChatBaseInfo) {
        if (ChatBaseInfo == null) {
            return false;
        }
        UserInfo orgUserInfo = type == null ? null : UserInfo.getUserInfo(type.user_id);
        UserInfo otherUserInfo = ChatBaseInfo.type == null ? null : UserInfo.getUserInfo(ChatBaseInfo.type.user_id);
        if (orgUserInfo == null && otherUserInfo == null) {
            return true;
        } else if (orgUserInfo == null || otherUserInfo == null) {
            return false;
        }
        boolean otherPhotoDownloadStatus = otherUserInfo.profile_photo != null && otherUserInfo.profile_photo.isSmallPhotoDownloaded();

        return otherPhotoDownloadStatus == isAvaterDownloaded;
    }

    /**
     * Write order must match readFromParcel and the Parcel constructor; nested Parcelables are
     * read back with their own class loaders.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.is_blocked ? (byte) 1 : (byte) 0);
        dest.writeString(this.share_text);
        dest.writeLong(this.id);
        dest.writeParcelable(this.type, flags);
        dest.writeString(this.title);
        dest.writeParcelable(this.photo, flags);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeString(this.bio);
    }

    public void readFromParcel(Parcel parcel) {
        this.is_blocked = parcel.readByte() != 0;
        this.share_text = parcel.readString();
        this.id = parcel.readLong();
        this.type = parcel.readParcelable(ChatType.class.getClassLoader());
        this.title = parcel.readString();
        this.photo = parcel.readParcelable(ProfilePhoto.class.getClassLoader());
        this.userInfo = parcel.readParcelable(UserInfo.class.getClassLoader());
        this.bio = parcel.readString();
    }

    public UserFullInfo() {
    }

    protected UserFullInfo(Parcel in) {
        this.is_blocked = in.readByte() != 0;
        this.share_text = in.readString();
        this.id = in.readLong();
        this.type = in.readParcelable(ChatType.class.getClassLoader());
        this.title = in.readString();
        this.photo = in.readParcelable(ProfilePhoto.class.getClassLoader());
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        this.bio = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserFullInfo> CREATOR = new Creator<UserFullInfo>() {
        @Override
        public UserFullInfo createFromParcel(Parcel source) {
            return new UserFullInfo(source);
        }

        @Override
        public UserFullInfo[] newArray(int size) {
            return new UserFullInfo[size];
        }
    };
}
