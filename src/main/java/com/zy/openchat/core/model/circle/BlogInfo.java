/*
 * Models one blog post for a list adapter: author, text, media content, location, counters, topics
 * and flags. Its methods look into content to match updated FileInfo objects by id, total the
 * upload progress, judge whether enough video is on disk to play, and queue missing downloads
 * through TelegramManager. Posts are compared either by id or by avatar download state. Media are
 * flattened into a cached list on first request. Only the server-side fields are parcelled, so the
 * cache, the avatar flag and the size threshold start fresh in an unparcelled copy.
 */
package com.zy.openchat.core.model.circle;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.photo.PhotoInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import java.util.ArrayList;
import java.util.List;

public class BlogInfo implements MultiItemEntity, Parcelable {
    public long id;
    public long user_id;
    public boolean mentioned;
    public boolean liked;
    public String text;
    public BlogContentInfo content;
    public BlogWrapperLocationInfo location;

    public int like_count;
    public int reply_count;
    public long date;

    public boolean followed;
    public boolean pinned;

    public List<String> topics;

    public String rewarded;
    public TextEntities entities;

    /**
     * Filled lazily by getMedioInfos and then reused; it is not parcelled.
     */
    private List<Object> mediaInfos;

    /**
     * 1024*1024 is 1,048,576 bytes; see isVideoDownloadEnough.
     */
    private long mediaEnoughSize = 1024*1024;//1M足够播放视频

    /**
     * Checks the video, then the animation, then each photo in turn, and hands the file to the
     * first holder whose id matches; true means the file was stored somewhere. A null file or null
     * content returns false.
     */
    public boolean updateFileInfo(FileInfo fileInfo) {
        if(fileInfo != null && content != null) {
            if(content.video != null
                    && content.video.video != null
                    && content.video.video.id == fileInfo.id){
                content.video.updateVideoFile(fileInfo);
                return true;
            } else if(content.animation != null && content.animation.animation != null && content.animation.animation.id == fileInfo.id) {
                content.animation.updateAnimationFile(fileInfo);
                return true;
            } else {
                if(!Common.isEmpty(content.photos)) {
                    for (PhotoInfo photoInfo : content.photos) {
                        if(photoInfo.updatePhotoFile(fileInfo)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Sums expected sizes and uploaded bytes across video, animation and photos. For example, a
     * 200-byte video with 50 bytes uploaded plus a 100-byte photo fully uploaded gives 150/300 =
     * 0.5. With no known size the rate is 0, which avoids dividing by zero.
     */
    public double getUploadingRate(){
        long totalSize = 0;
        long downSize = 0;

        // Video and animation count only when their remote part exists, while each photo always
        // contributes its own sizes.
        if(this.content.video != null
            && this.content.video.video != null
            && this.content.video.video.remote != null) {
            totalSize += this.content.video.totalSize();
            downSize += this.content.video.video.remote.uploaded_size;
        }

        if(this.content.animation != null
            && this.content.animation.animation != null
            && this.content.animation.animation.remote != null) {
            totalSize += this.content.animation.totalAnimationSize();
            downSize += this.content.animation.animation.remote.uploaded_size;
        }

        if(!Common.isEmpty(this.content.photos)) {
            for (PhotoInfo photoInfo : this.content.photos) {
                totalSize += photoInfo.totalSize();
                downSize += photoInfo.uploadedSize();
            }
        }
        if(totalSize <= 0) {
            return 0;
        } else {
            return 1.0 * downSize / totalSize;
        }
    }

    public BlogInfo() {
    }

    /**
     * Records the author's avatar state for comparison in isAvaterDownloadEqual; it is not
     * parcelled.
     */
    public boolean isAvaterDownloaded;
    /**
     * Video takes precedence over animation when both are set. Either one counts as enough only if
     * it is marked downloaded and at least mediaEnoughSize bytes are local; for example, 800,000
     * downloaded bytes gives false. A post with no media gives false.
     */
    public boolean isVideoDownloadEnough() {
        if(this.content != null
                && this.content.video != null) {
//            视频不足mediaEnoughSize,返回false
            if(!this.content.video.isVideoDownloaded()){
                return false;
            }

            if(this.content.video.donwloadSize() < mediaEnoughSize){
                return false;
            }
            return true;
        } else if(this.content != null
                && this.content.animation != null) {
            //            视频不足mediaEnoughSize,返回false
            if(!this.content.animation.isAnimationDownloaded()){
                return false;
            }

            if(this.content.animation.donwloadAnimationSize() < mediaEnoughSize){
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public  boolean isVideoType() {
        return this.content != null && this.content.video != null;
    }

    /**
     * Builds the list once, in the order photos, video, animation, and returns the cached list
     * afterwards. Null is returned and nothing is cached when content is missing or holds no
     * media, so those cases are re-evaluated on each call.
     */
    public List<Object> getMedioInfos() {
        if(this.mediaInfos != null) {
            return this.mediaInfos;
        }

        if(this.content == null) {
            return null;
        }

        if(Common.isEmpty(this.content.photos)
                && this.content.video == null
                && this.content.animation == null) {
            return null;
        }

        this.mediaInfos = new ArrayList<>();
        if(!Common.isEmpty(this.content.photos)) {
            this.mediaInfos.addAll(this.content.photos);
        }
        if(this.content.video != null) {
            this.mediaInfos.add(this.content.video);
        }
        if(this.content.animation != null){
            this.mediaInfos.add(this.content.animation);
        }
        return this.mediaInfos;
    }

    /**
     * Every post uses the single view type 0.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public int likeNumber(){
        return this.like_count;
    }

    public int replyNumber(){
        return this.reply_count;
    }

    /**
     * Requests each missing piece under the key blog_ plus the post id. Undownloaded photos and
     * the video thumbnail start from offset 0 as photos, and the video and animation start as
     * videos from where their downloads stand. Complete files are skipped, and posts without
     * content or media return early.
     */
    public void checkMediaDownload(Context context){
        if(this.content == null) {
            return;
        }

        if(Common.isEmpty(this.content.photos)
            && this.content.video == null
            && this.content.animation == null) {
            return;
        }

        if(!Common.isEmpty(this.content.photos)) {
            for (PhotoInfo photoInfo : this.content.photos) {
                if(!photoInfo.isPhotoDownloaded()) {
                    TelegramManager.getTelegramManager().downloadFile("blog_" + this.id, photoInfo.getPhotoFileId(), 0, TelegramManager.FileType.FileType_Message_Photo);
                }
            }
        }

        if(this.content.video != null) {
            if(this.content.video.thumbnail != null
                && this.content.video.thumbnail.file != null
                && !this.content.video.thumbnail.isThumbnailDownloaded()) {
                TelegramManager.getTelegramManager().downloadFile("blog_" + this.id, this.content.video.thumbnail.file.id, 0, TelegramManager.FileType.FileType_Message_Photo);
            }
            if(!this.content.video.isVideoDownloadComplete()) {
                TelegramManager.getTelegramManager().downloadFile("blog_" + this.id, this.content.video.getVideoFileId(), this.content.video.downloadedStart(), TelegramManager.FileType.FileType_Message_Video);
            }
        }

        if(this.content.animation != null) {
            if(!this.content.animation.isAnimationDownloadComplete()) {
                TelegramManager.getTelegramManager().downloadFile("blog_" + this.id, this.content.animation.getAnimationFileId(), this.content.animation.donwloadAnimationStart(), TelegramManager.FileType.FileType_Message_Video);
            }
        }
    }

    /**
     * Looks for a photo whose file id matches and replaces its file, returning at once. Only if no
     * photo matches is the video thumbnail checked and replaced on an id match.
     */
    public void updatePhotoFile(FileInfo file) {
        if(this.content != null &&
                !Common.isEmpty(this.content.photos)) {
            for (PhotoInfo photoInfo : this.content.photos) {
                if (photoInfo.getPhotoFileId() == file.id) {
                    photoInfo.messagePhoto().photo = file;
                    return;
                }
            }
        }

        if(this.content != null &&
                this.content.video != null ) {
            if(this.content.video.thumbnail != null && this.content.video.thumbnail.file != null && this.content.video.thumbnail.file.id == file.id) {
                this.content.video.thumbnail.file = file;
            }
        }
    }

    /**
     * No id is compared here: the file replaces the video's file if one is present, otherwise the
     * animation's.
     */
    public void updateVideoFile(FileInfo file) {
        if(this.content != null &&
                this.content.video != null &&
                    this.content.video.video != null) {
            this.content.video.video = file;
        } else if(this.content != null &&
            this.content.animation != null &&
                this.content.animation.animation != null) {
            this.content.animation.animation = file;
        }
    }

    /**
     * Two posts are the same message when their ids match, and null never matches.
     */
    public boolean isMessageEqual(BlogInfo messageInfo) {
        if(messageInfo == null){
            return false;
        }
        return this.id == messageInfo.id ? true : false;
    }

    /**
     * Both authors unknown gives true, and exactly one unknown gives false. Otherwise the result
     * compares the other post's author small-photo download state with this post's
     * isAvaterDownloaded flag.
     */
    public boolean isAvaterDownloadEqual(BlogInfo messageInfo){
        if(messageInfo == null){
            return false;
        }
        UserInfo user1 = UserInfo.getUserInfo(this.user_id);
        UserInfo user2 = UserInfo.getUserInfo(messageInfo.user_id);

        if(user1 == null
            && user2 == null) {
            return true;
        }

        if(user1 == null
            || user2 == null) {
            return false;
        }

        boolean userAvater1 = user2.profile_photo != null && user2.profile_photo.isSmallPhotoDownloaded();

        return userAvater1 == this.isAvaterDownloaded;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match readFromParcel and the Parcel constructor line by line;
        // content, location and entities are nested Parcelables.
        dest.writeLong(this.id);
        dest.writeLong(this.user_id);
        dest.writeByte(this.mentioned ? (byte) 1 : (byte) 0);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeString(this.text);
        dest.writeParcelable(this.content, flags);
        dest.writeParcelable(this.location, flags);
        dest.writeInt(this.like_count);
        dest.writeInt(this.reply_count);
        dest.writeLong(this.date);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pinned ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.topics);
        dest.writeString(this.rewarded);
        dest.writeParcelable(this.entities, flags);
    }

    /**
     * Refills this instance in the same order as writeToParcel and leaves mediaInfos and
     * isAvaterDownloaded untouched.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readLong();
        this.user_id = source.readLong();
        this.mentioned = source.readByte() != 0;
        this.liked = source.readByte() != 0;
        this.text = source.readString();
        this.content = source.readParcelable(BlogContentInfo.class.getClassLoader());
        this.location = source.readParcelable(BlogWrapperLocationInfo.class.getClassLoader());
        this.like_count = source.readInt();
        this.reply_count = source.readInt();
        this.date = source.readLong();
        this.followed = source.readByte() != 0;
        this.pinned = source.readByte() != 0;
        this.topics = source.createStringArrayList();
        this.rewarded = source.readString();
        this.entities = source.readParcelable(TextEntities.class.getClassLoader());
    }

    protected BlogInfo(Parcel in) {
        this.id = in.readLong();
        this.user_id = in.readLong();
        this.mentioned = in.readByte() != 0;
        this.liked = in.readByte() != 0;
        this.text = in.readString();
        this.content = in.readParcelable(BlogContentInfo.class.getClassLoader());
        this.location = in.readParcelable(BlogWrapperLocationInfo.class.getClassLoader());
        this.like_count = in.readInt();
        this.reply_count = in.readInt();
        this.date = in.readLong();
        this.followed = in.readByte() != 0;
        this.pinned = in.readByte() != 0;
        this.topics = in.createStringArrayList();
        this.rewarded = in.readString();
        this.entities = in.readParcelable(TextEntities.class.getClassLoader());
    }

    public static final Parcelable.Creator<BlogInfo> CREATOR = new Parcelable.Creator<BlogInfo>() {
        @Override
        public BlogInfo createFromParcel(Parcel source) {
            return new BlogInfo(source);
        }

        @Override
        public BlogInfo[] newArray(int size) {
            return new BlogInfo[size];
        }
    };
}
