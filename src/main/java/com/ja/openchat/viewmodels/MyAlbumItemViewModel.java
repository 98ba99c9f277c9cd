/*
 * One tile in My Album, wrapping a BlogInfo. getMediaUrl uses the first photo, or else the video,
 * and returns its local path once it is downloaded; otherwise it starts a download tagged "blog_"
 * plus the blog id and returns null.
 */
package com.ja.openchat.viewmodels;

import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.photo.PhotoInfo;
import com.zy.openchat.core.model.video.VideoInfo;
import com.zy.openchat.util.Common;

import me.goldze.mvvmhabit.base.MultiItemViewModel;

/**
 * 我的相册中的一条动态：首张图片或视频
 */
public class MyAlbumItemViewModel extends MultiItemViewModel<MyAlbumViewModel> {
    public BlogInfo circleInfo;

    public MyAlbumItemViewModel(MyAlbumViewModel viewModel, BlogInfo circleInfo) {
        super(viewModel);
        this.circleInfo = circleInfo;
        // Called for its side effect: any needed download starts as soon as the item is built, and
        // the returned path is dropped.
        getMediaUrl();
    }

    /** 本地已下载则返回路径，否则发起下载（下载完成后由列表页再次调用） */
    public String getMediaUrl() {
        String mediaUrl = null;
        if (circleInfo != null && circleInfo.content != null) {
            if (!Common.isEmpty(circleInfo.content.photos)) {
                PhotoInfo photoInfo = circleInfo.content.photos.get(0);
                if (photoInfo.isPhotoDownloaded()) {
                    mediaUrl = photoInfo.getPhotoImagePath();
                } else {
                    // Photos download from offset 0; the video below resumes from
                    // downloadedStart().
                    TelegramManager.getTelegramManager().downloadFile("blog_" + circleInfo.id, photoInfo.getPhotoFileId(), 0, TelegramManager.FileType.FileType_Message_Photo);
                }
            } else if (circleInfo.content.video != null) {
                VideoInfo videoInfo = circleInfo.content.video;
                if (videoInfo.isVideoDownloaded()) {
                    mediaUrl = videoInfo.localVideoPath();
                } else {
                    TelegramManager.getTelegramManager().downloadFile("blog_" + circleInfo.id, videoInfo.getVideoFileId(), videoInfo.downloadedStart(), TelegramManager.FileType.FileType_Message_Video);
                }
            }
        }
        // Null when there is no content, no media, or the file is not local yet.
        return mediaUrl;
    }
}
