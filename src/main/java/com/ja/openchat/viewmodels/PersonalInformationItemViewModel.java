/*
 * Wraps one blog post as a grid item on the profile page and resolves which local media file it
 * shows. getMediaUrl runs on construction, and PersonalInformationViewModel calls it again when a
 * download for this post finishes. It publishes the path through mediaUrls, or null while the file
 * is still downloading. Downloads are tagged "blog_" plus the post id, so the parent can route
 * completion events back to this item.
 */
package com.ja.openchat.viewmodels;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ObservableField;

import com.ja.openchat.ui.me.MyAlbumFragment;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.photo.PhotoInfo;
import com.zy.openchat.core.model.video.VideoInfo;
import com.zy.openchat.util.Common;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.utils.KLog;

public class PersonalInformationItemViewModel extends MultiItemViewModel<PersonalInformationViewModel> {
    public BlogInfo circleInfo;
    public ObservableField<String> mediaUrls = new ObservableField<>();
    public ObservableField<Integer> vedioPlayBtnVisible = new ObservableField<>(View.GONE);

    /**
     * Prefers the first photo; only a post without photos checks its video, which also shows the
     * play button. Example: post 42 with a photo not yet downloaded starts a download tagged
     * "blog_42" and returns null.
     */
    public String getMediaUrl() {
        // Reset first so that a post without a video ends with the play button hidden.
        vedioPlayBtnVisible.set(View.GONE);
        String mediaUrl = null;
        if (circleInfo != null) {
            if (circleInfo.content != null) {

                if (!Common.isEmpty(circleInfo.content.photos)) {
                    PhotoInfo photoInfo = circleInfo.content.photos.get(0);

                    if (photoInfo.isPhotoDownloaded()) {
                        mediaUrl = photoInfo.getPhotoImagePath();
                    } else {
                        TelegramManager.getTelegramManager().downloadFile("blog_" + circleInfo.id, photoInfo.getPhotoFileId(), 0, TelegramManager.FileType.FileType_Message_Photo);
                    }
                } else if (circleInfo.content.video != null) {
                    vedioPlayBtnVisible.set(View.VISIBLE);
                    VideoInfo videoInfo = circleInfo.content.video;
                    if (videoInfo.isVideoDownloaded()) {
                        mediaUrl = videoInfo.localVideoPath();
                    } else {
                        // The video download starts from downloadedStart(), while photo downloads
                        // always start at offset 0.
                        TelegramManager.getTelegramManager().downloadFile("blog_" + circleInfo.id, videoInfo.getVideoFileId(), videoInfo.downloadedStart(), TelegramManager.FileType.FileType_Message_Video);
                    }
                }
            }
        }
        // Publishes null while a download is pending, which clears any earlier path.
        mediaUrls.set(mediaUrl);
        KLog.d("update mediaUrl==" + mediaUrl);
        return mediaUrl;
    }

    public PersonalInformationItemViewModel(PersonalInformationViewModel viewModel, BlogInfo circleInfo) {
        super(viewModel);
        this.circleInfo = circleInfo;
        getMediaUrl();
    }

    //条目的点击事件
    public BindingCommand itemClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Opens the album of the parent's user rather than this particular post.
            bundle.putLong("userId", viewModel.mUserId);
            viewModel.startContainerActivity(MyAlbumFragment.class.getCanonicalName(), bundle);
        }
    });

    public BindingCommand itemLongClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

}
