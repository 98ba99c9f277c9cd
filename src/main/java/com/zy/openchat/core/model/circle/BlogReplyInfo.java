/*
 * A comment on a post, or a reply to another comment when reply_id and reply_user_id are set; it
 * shows as item type 1 in a multi-type adapter. Besides the server fields it keeps UI state:
 * isExpand, isRequestReplys, isAvaterDownloaded and the nested replys list. Only the server fields
 * go through the parcel, so a parceled copy comes back with those four at their defaults. The two
 * comparison methods let list diffing tell whether a row is the same comment and whether its
 * avatar state changed.
 */
package com.zy.openchat.core.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.List;

/**
 * 市民圈评论信息
 */
public class BlogReplyInfo implements Parcelable, MultiItemEntity {
    /**
     * Written first with writeParcelable and read back here with readParcelable; this order must
     * match writeToParcel.
     */
    public InputBlogIdType blog_id;//blog索引id
    public long id;//唯一标识符
    public long user_id;//评论人id
    public String text;//评论内容
    public long date;//评论时间
    public boolean liked;//是否赞
    public int like_count;//赞总数
    public long reply_id;//回复的id，如果是回复其他评论，才会有值
    public int reply_count;//回复的总数
    public long reply_user_id;//回复的人的id，如果是回复其他评论，才会有值
    public boolean isExpand = false;//是否展开评论列表
    public boolean isRequestReplys = false;//是否请求过回复列表
    public boolean isAvaterDownloaded = false;//指定用户的头像是否已下载
    public List<BlogReplyInfo> replys;//回复列表

    public BlogReplyInfo(){}

    protected BlogReplyInfo(Parcel in) {
        blog_id = in.readParcelable(InputBlogIdType.class.getClassLoader());
        id = in.readLong();
        user_id = in.readLong();
        text = in.readString();
        date = in.readLong();
        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads as
        // true.
        liked = in.readByte() != 0;
        like_count = in.readInt();
        reply_id = in.readLong();
        reply_count = in.readInt();
        reply_user_id = in.readLong();
    }



    public int likeNumber() {
        return like_count;
    }

    /**
     * 判断消息是否相同
     * @param comment
     * @return
     */
    public boolean isMessageEqual(BlogReplyInfo comment) {
        if (comment == null) {
            return false;
        }
        // Identity rests on id alone, so two copies whose text, like counts or replies differ
        // still count as equal.
        return this.id == comment.id;
    }

    /**
     * 判断评论人的头像是否更改
     * @param comment
     * @return
     */
    public boolean isAvaterDownloadEqual(BlogReplyInfo comment) {
        if (comment == null) {
            return false;
        }
        // Looks up both authors through UserInfo.getUserInfo; when neither is found, the avatars
        // are treated as unchanged, and when only one is found, as changed.
        UserInfo userInfo = UserInfo.getUserInfo(this.user_id);
        UserInfo otherInfo = UserInfo.getUserInfo(comment.user_id);
        if (userInfo == null && otherInfo == null) {
            return true;
        }else if (userInfo != null && otherInfo != null) {
            // Compares the other author's downloaded small photo with this row's own flag, not the
            // two authors' photos with each other. For example, if the other photo is downloaded
            // and isAvaterDownloaded is false, the result is false and the row counts as changed.
            if ((otherInfo.profile_photo != null && otherInfo.profile_photo.isSmallPhotoDownloaded()) == this.isAvaterDownloaded) {
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    public static final Creator<BlogReplyInfo> CREATOR = new Creator<BlogReplyInfo>() {
        @Override
        public BlogReplyInfo createFromParcel(Parcel in) {
            return new BlogReplyInfo(in);
        }

        @Override
        public BlogReplyInfo[] newArray(int size) {
            return new BlogReplyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(blog_id, flags);
        dest.writeLong(id);
        dest.writeLong(user_id);
        dest.writeString(text);
        dest.writeLong(date);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeInt(like_count);
        dest.writeLong(reply_id);
        dest.writeInt(reply_count);
        dest.writeLong(reply_user_id);
    }

    public void readFromParcel(Parcel in) {
        blog_id = in.readParcelable(InputBlogIdType.class.getClassLoader());
        id = in.readLong();
        user_id = in.readLong();
        text = in.readString();
        date = in.readLong();
        liked = in.readByte() != 0;
        like_count = in.readInt();
        reply_id = in.readLong();
        reply_count = in.readInt();
        reply_user_id = in.readLong();
    }

    @Override
    public int getItemType() {
        // Every comment reports item type 1 to the adapter, whether or not it is a reply.
        return 1;
    }
}
