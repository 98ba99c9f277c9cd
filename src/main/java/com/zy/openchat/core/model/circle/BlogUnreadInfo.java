package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zy.openchat.core.model.user.UserInfo;

/**
 * 市民圈未读消息至少有一种消息
 */
public class BlogUnreadInfo implements Parcelable{
    public boolean isAvaterDownloaded = false;//指定用户的头像是否已下载

    @SerializedName("@type")
    public String type;
    public InputBlogIdType id;//未读消息的ID
    public BlogInfo blog;//发布用户的市民圈详情
    public BlogUserDateInfo user_date;//点赞信息
    public BlogReplyInfo reply;//评论信息

    public BlogUnreadInfo(){}

    protected BlogUnreadInfo(Parcel in) {
        type = in.readString();
        id = in.readParcelable(InputBlogIdType.class.getClassLoader());
        blog = in.readParcelable(BlogInfo.class.getClassLoader());
        user_date = in.readParcelable(BlogUserDateInfo.class.getClassLoader());
        reply = in.readParcelable(BlogReplyInfo.class.getClassLoader());
    }

    public long findUserId() {
        if (reply != null){
            return reply.user_id;
        }

        if (user_date != null){
            return user_date.user_id;
        }

        return 0;
    }

    /**
     * 判断消息是否相同
     * @param comment
     * @return
     */
    public boolean isMessageEqual(BlogUnreadInfo comment) {
        if (comment == null) {
            return false;
        }
        return this.equals(comment);
    }

    /**
     * 判断未读消息人的头像是否更改
     * @param unreadInfo
     * @return
     */
    public boolean isAvaterDownloadEqual(BlogUnreadInfo unreadInfo) {
        long userId = findUserId();
        long userId2 = unreadInfo.findUserId();
        if (userId == 0 || userId2 == 0){
            return false;
        }

        UserInfo userInfo = UserInfo.getUserInfo(userId);
        UserInfo otherInfo = UserInfo.getUserInfo(userId2);
        if (userInfo == null && otherInfo == null) {
            return true;
        }else if (userInfo != null && otherInfo != null) {
            if ((otherInfo.profile_photo != null && otherInfo.profile_photo.isSmallPhotoDownloaded()) == this.isAvaterDownloaded) {
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * 判断被回复的评论人信息是否一致
     * @param info
     */
    public boolean isReplyUserEqual(BlogUnreadInfo info) {
        if (info == null || info.reply == null) {
            return false;
        }

        if (this.reply == null || this.reply.reply_user_id <= 0 || info.reply.reply_user_id <= 0) {
            return false;
        }

        UserInfo userInfo = UserInfo.getUserInfo(this.reply.reply_user_id);
        UserInfo otherInfo = UserInfo.getUserInfo(info.reply.reply_user_id);
        if (userInfo == null && otherInfo == null){
            return true;
        }

        return false;
    }

    public static final Creator<BlogUnreadInfo> CREATOR = new Creator<BlogUnreadInfo>() {
        @Override
        public BlogUnreadInfo createFromParcel(Parcel in) {
            return new BlogUnreadInfo(in);
        }

        @Override
        public BlogUnreadInfo[] newArray(int size) {
            return new BlogUnreadInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeParcelable(id, flags);
        dest.writeParcelable(blog, flags);
        dest.writeParcelable(user_date, flags);
        dest.writeParcelable(reply, flags);
    }

    public void readFromParcel(Parcel in) {
        type = in.readString();
        id = in.readParcelable(InputBlogIdType.class.getClassLoader());
        blog = in.readParcelable(BlogInfo.class.getClassLoader());
        user_date = in.readParcelable(BlogUserDateInfo.class.getClassLoader());
        reply = in.readParcelable(BlogReplyInfo.class.getClassLoader());
    }
}
