/*
 * Renders a video message bubble in the chat list. It sizes the bubble from the video or cover
 * dimensions, picks the best cover image it can find, and shows the download state as idle,
 * waiting or a percent ring. Once the file is downloaded it can also play it inline. onBind does
 * the first full pass. The public methods loadVideoCover, prefetchVideoFile, resetVideoInfoView,
 * playVideo and pausePlayVideo refresh parts of that state without a rebind. The boundCoverFileId
 * field ties asynchronous cover callbacks to the message currently bound, and onViewRecycled
 * zeroes it and stops playback.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.annotation.EnableContextMenu;
import com.ja.openchat.ui.chat.annotation.MessageContentType;
import com.ja.openchat.views.BubbleImageView;
import com.ja.openchat.views.CircularProgressBar;
import com.ja.openchat.views.FullVideoView;
import com.zy.openchat.Constants;
import com.zy.openchat.core.manager.OssChatMedia;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.MessageContent;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.photo.ThumbnailInfo;
import com.zy.openchat.core.model.video.VideoInfo;
import com.zy.openchat.util.ChatPerformanceConfig;
import com.zy.openchat.util.FileUtils;
import com.zy.openchat.util.TimeConvertUtils;
import com.zy.openchat.util.VideoCoverHelper;
import com.zy.openchat.util.WeChatImageUtils;

import java.io.File;

/**
 * Registered for the video message type, with the context menu enabled for these bubbles.
 */
@EnableContextMenu
@MessageContentType(TelegramManager.MessageType.MessageType_Video)

public class VideoMessageContentViewHolder extends MediaMessageContentViewHolder {
    private static final String TAG = "VideoMessageContentView";
    @BindView(R.id.imageView)
    public BubbleImageView imageView;
    @BindView(R.id.innerImage)
    ImageView innerImage;
    @BindView(R.id.playImageView)
    public ImageView playImageView;
    @BindView(R.id.playerContaniner)
    public CardView playerContaniner;


    @BindView(R.id.time_tv)
    TextView time_tv;

    @BindView(R.id.videoView)
    public FullVideoView mVideoView;

    @BindView(R.id.video_info_view)
    View video_info_view;

    @BindView(R.id.video_duration_text)
    TextView video_duration_text;

    @BindView(R.id.video_download_text)
    TextView video_download_text;

    @BindView(R.id.video_download_overlay)
    View video_download_overlay;

    @BindView(R.id.cpbLoading)
    CircularProgressBar cpbLoading;

    @BindView(R.id.video_download_percent)
    TextView video_download_percent;

    /**
     * Video file id, or the thumbnail id when the video id is 0, whose cover this holder last
     * asked for. Async cover callbacks compare against it and drop results for any other id; it is
     * 0 after recycling.
     */
    private long boundCoverFileId;

    public VideoMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }


    @Override
    public void onBind(UiMessage message, int position, int message_signal) {
        super.onBind(message, position, message_signal);

        MessageContent msgContent = message.message.content;
        // Everything below reads msgContent.video directly for duration, size and cover, so it
        // cannot run without video data.
        if(msgContent.video == null) {
            return;
        }

        // signal 100: only the file changed, refresh cover and download state
        if (message_signal == 100) {
            bindVideoCover(msgContent);
            resetVideoInfoView();
            return;
        }

        // Non-null only when the thumbnail is an image that has already been downloaded.
        ThumbnailInfo videoCoverInfo = videoCover(msgContent);

        // Starts as a MEDIA_MAX_WIDTH square. The video's own dimensions win, and the downloaded
        // cover's dimensions are used only when there is no video info. Each scaled side that
        // comes back non-positive falls back on its own, so a result of [w, 0] keeps w as the
        // width and uses MEDIA_MAX_WIDTH as the height.
        int width = Constants.MEDIA_MAX_WIDTH;
        int height = Constants.MEDIA_MAX_WIDTH;
        if(message.message.getVideo() != null) {
            VideoInfo videoInfo = message.message.getVideo();
            int[] widthAndHeightImage = WeChatImageUtils.getImageSizeByOrgSizeToWeChat((int)videoInfo.width,(int) videoInfo.height);
            width = widthAndHeightImage[0] > 0 ? widthAndHeightImage[0] : Constants.MEDIA_MAX_WIDTH;
            height = widthAndHeightImage[1] > 0 ? widthAndHeightImage[1] : Constants.MEDIA_MAX_WIDTH;
        } else {
            if(videoCoverInfo != null) {
                int[] widthAndHeightImage = WeChatImageUtils.getImageSizeByOrgSizeToWeChat((int)videoCoverInfo.width, (int)videoCoverInfo.height);
                width = widthAndHeightImage[0] > 0 ? widthAndHeightImage[0] : Constants.MEDIA_MAX_WIDTH;
                height = widthAndHeightImage[1] > 0 ? widthAndHeightImage[1] : Constants.MEDIA_MAX_WIDTH;
            }
        }

        // Cover and player card get identical sizes, and bindVideoCover later reads these layout
        // params as the decode size for the cover.
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;
        playerContaniner.getLayoutParams().width = width;
        playerContaniner.getLayoutParams().height = height;


        time_tv.setText(TimeConvertUtils.formatLongTime(msgContent.video.duration));

        // Resets to cover mode, with the play icon shown and the player hidden, whatever a
        // recycled holder showed before.
        playImageView.setVisibility(View.VISIBLE);
        playerContaniner.setVisibility(View.GONE);
        // Queues a thumbnail download if one is needed. Until it lands, bindVideoCover falls back
        // through cached paths, a generated cover and the mini thumbnail.
        ensureVideoThumbnail(message.message);
        resetVideoInfoView();
        bindVideoCover(msgContent);
        if (fragment != null) {
            fragment.requestPrefetchVisibleVideos();
        }
    }

    /**
     * Returns the thumbnail only when it is an image and already has a downloaded path, otherwise
     * null. A non-image thumbnail is handled by mpeg4ThumbPath instead.
     */
    private ThumbnailInfo videoCover(MessageContent msgContent) {
        if (msgContent == null || msgContent.video == null
                || msgContent.video.thumbnail == null
                || !msgContent.video.thumbnail.isImageThumbnail()
                || TextUtils.isEmpty(msgContent.video.thumbnail.downloadedPath())) {
            return null;
        }
        return msgContent.video.thumbnail;
    }

    /**
     * Picks the cover in priority order and stops at the first that applies: downloaded image
     * thumbnail, cached cover for the thumbnail id, cached cover for the video id, a cover
     * generated from the fully downloaded local video, a cover generated from the downloaded
     * non-image thumbnail, the mini thumbnail bitmap, and last a flat placeholder. The two
     * generated cases show a temporary cover first and swap in the result when VideoCoverHelper
     * calls back.
     */
    private void bindVideoCover(MessageContent msgContent) {
        // Uses the size onBind applied, or a MEDIA_MAX_WIDTH square if the view has no layout
        // params.
        int coverWidth = imageView.getLayoutParams() != null ? imageView.getLayoutParams().width : Constants.MEDIA_MAX_WIDTH;
        int coverHeight = imageView.getLayoutParams() != null ? imageView.getLayoutParams().height : Constants.MEDIA_MAX_WIDTH;
        ImageView coverView = innerImage != null ? innerImage : imageView;
        long thumbFileId = message != null && message.message != null ? message.message.getVideoThumbnailFileId() : 0L;
        long videoFileId = message != null && message.message != null ? message.message.getVideoFileId() : 0L;
        // Set before any async request so callbacks can check it. For example, video id 42 with
        // thumb id 7 gives 42, while video id 0 with thumb id 7 gives 7.
        boundCoverFileId = videoFileId > 0 ? videoFileId : thumbFileId;

        ThumbnailInfo coverInfo = videoCover(msgContent);
        String localCoverPath = coverInfo != null ? coverInfo.downloadedPath() : null;
        if (!TextUtils.isEmpty(localCoverPath)) {
            loadMedia(localCoverPath, localCoverPath, coverView, coverWidth, coverHeight);
            return;
        }

        // Cached covers are looked up by thumbnail id first, then by video id.
        String cachedThumbPath = VideoCoverHelper.cachedPath(thumbFileId);
        if (!TextUtils.isEmpty(cachedThumbPath)) {
            loadMedia(cachedThumbPath, cachedThumbPath, coverView, coverWidth, coverHeight);
            return;
        }

        String cachedVideoPath = VideoCoverHelper.cachedPath(videoFileId);
        if (!TextUtils.isEmpty(cachedVideoPath)) {
            loadMedia(cachedVideoPath, cachedVideoPath, coverView, coverWidth, coverHeight);
            return;
        }

        Bitmap miniThumbBitmap = msgContent != null && msgContent.video != null && msgContent.video.minithumbnail != null
                ? msgContent.video.minithumbnail.toBitmap() : null;
        String localVideoPath = message != null && message.message != null ? message.message.videoLocalPath() : null;
        // The download must be marked complete and the file must also exist on disk with a
        // non-zero size before a cover is extracted from it.
        boolean localVideoReady = message != null && message.message != null
                && message.message.isVideoFileDownloadComplete()
                && isExistingCoverFile(localVideoPath);
        if (localVideoReady && videoFileId > 0) {
            showTemporaryCover(coverView, null, miniThumbBitmap, coverWidth, coverHeight);
            VideoCoverHelper.request(videoFileId, localVideoPath, (fileId, path) -> {
                // Drops the result if the holder has been rebound to another file meanwhile. It
                // also drops it if an image thumbnail has downloaded since, because that cover has
                // higher priority.
                if (boundCoverFileId != fileId) {
                    return;
                }
                ThumbnailInfo currentCover = videoCover(message != null && message.message != null
                        ? message.message.content : null);
                if (currentCover != null && !TextUtils.isEmpty(currentCover.downloadedPath())) {
                    return;
                }
                // Re-reads the layout size at callback time instead of using the captured values,
                // in case it changed since the request.
                loadMedia(path, path, innerImage != null ? innerImage : imageView,
                        imageView.getLayoutParams() != null ? imageView.getLayoutParams().width : Constants.MEDIA_MAX_WIDTH,
                        imageView.getLayoutParams() != null ? imageView.getLayoutParams().height : Constants.MEDIA_MAX_WIDTH);
            });
            return;
        }

        String mpeg4ThumbPath = mpeg4ThumbPath(msgContent);
        if (!TextUtils.isEmpty(mpeg4ThumbPath) && thumbFileId > 0) {
            showTemporaryCover(coverView, null, miniThumbBitmap, coverWidth, coverHeight);
            long finalVideoFileId = videoFileId;
            VideoCoverHelper.request(thumbFileId, mpeg4ThumbPath, (fileId, path) -> {
                // Accepts the result while the bound id matches either this message's video id or
                // the callback's id. Because boundCoverFileId is the video id whenever that is
                // positive, the second match only matters when the video id is 0.
                if (boundCoverFileId != finalVideoFileId && boundCoverFileId != fileId) {
                    return;
                }
                loadMedia(path, path, innerImage != null ? innerImage : imageView,
                        imageView.getLayoutParams() != null ? imageView.getLayoutParams().width : Constants.MEDIA_MAX_WIDTH,
                        imageView.getLayoutParams() != null ? imageView.getLayoutParams().height : Constants.MEDIA_MAX_WIDTH);
            });
            return;
        }

        // The mini thumbnail is already in memory, so it is shown directly with no async work.
        if (miniThumbBitmap != null) {
            coverView.setImageBitmap(miniThumbBitmap);
            return;
        }
        setDarkVideoPlaceholder(coverView);
    }

    /**
     * Fills the cover while an async cover is being generated: the given path if non-empty, else
     * the mini thumbnail, else the placeholder.
     */
    private void showTemporaryCover(ImageView coverView, String localCoverPath, Bitmap miniThumbBitmap,
                                    int coverWidth, int coverHeight) {
        if (!TextUtils.isEmpty(localCoverPath)) {
            loadMedia(localCoverPath, localCoverPath, coverView, coverWidth, coverHeight);
        } else if (miniThumbBitmap != null) {
            coverView.setImageBitmap(miniThumbBitmap);
        } else {
            setDarkVideoPlaceholder(coverView);
        }
    }

    private void setDarkVideoPlaceholder(ImageView coverView) {
        if (coverView == null) {
            return;
        }
        coverView.setImageDrawable(new ColorDrawable(Color.parseColor("#2B2B2B")));
    }

    /**
     * Complement of videoCover: gives the downloaded path of a non-image thumbnail. The path can
     * be empty if nothing is downloaded yet, so callers check it.
     */
    private String mpeg4ThumbPath(MessageContent msgContent) {
        if (msgContent == null || msgContent.video == null || msgContent.video.thumbnail == null
                || msgContent.video.thumbnail.isImageThumbnail()) {
            return null;
        }
        return msgContent.video.thumbnail.downloadedPath();
    }

    /**
     * A zero-length file counts as missing, so an empty file is never handed to cover extraction.
     */
    private boolean isExistingCoverFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.length() > 0;
    }

    /**
     * Registers the message with OssChatMedia on every call, even when no download follows. It
     * then asks TelegramManager for the thumbnail unless the id is 0 or the thumbnail is already
     * downloaded. The request key is chat_id + "_" + id, so chat 5 and message 9 give "5_9".
     */
    private void ensureVideoThumbnail(MessageInfo message) {
        if (message == null) {
            return;
        }
        OssChatMedia.rememberMessage(message);
        long thumbFileId = message.getVideoThumbnailFileId();
        if (thumbFileId == 0) {
            return;
        }
        if (message.content != null && message.content.video != null
                && message.content.video.thumbnail != null
                && message.content.video.thumbnail.isThumbnailDownloaded()) {
            return;
        }
        TelegramManager.getTelegramManager().downloadCover(message.chat_id + "_" + message.id, thumbFileId);
    }

    /**
     * Queues the full video download only when ChatPerformanceConfig accepts the size; an unknown
     * size is passed as 0. It then refreshes the overlay so a newly queued download shows as
     * waiting or in progress.
     */
    public void prefetchVideoFile() {
        if (message == null || message.message == null) {
            return;
        }
        VideoInfo videoInfo = message.message.getVideo();
        long videoSize = videoInfo != null ? videoInfo.totalSize() : 0L;
        // Used only in the log lines; the real decision is made by shouldAutoDownloadVideo.
        long maxSize = ChatPerformanceConfig.autoDownloadVideoMaxBytes();
        if (!ChatPerformanceConfig.shouldAutoDownloadVideo(videoSize)) {
            Constants.Logd("VideoPrefetch", "skip size fileId=" + message.message.getVideoFileId()
                    + " size=" + videoSize + " max=" + maxSize);
            return;
        }
        Constants.Logd("VideoPrefetch", "enqueue fileId=" + message.message.getVideoFileId()
                + " size=" + videoSize + " max=" + maxSize);
        ensureVideoFile(message.message);
        resetVideoInfoView();
    }

    /**
     * Does nothing when the download is already complete or there is no file id. It uses the same
     * chat_id + "_" + id key format as the thumbnail request.
     */
    private void ensureVideoFile(MessageInfo message) {
        if (message == null || message.isVideoFileDownloadComplete()) {
            return;
        }
        long fileId = message.getVideoFileId();
        if (fileId == 0) {
            return;
        }
        TelegramManager.getTelegramManager().downloadFile(
                message.chat_id + "_" + message.id,
                fileId,
                0L,
                TelegramManager.FileType.FileType_Message_Video
        );
    }

    /**
     * Chooses one of three overlay states. Idle when the file is complete, either by the flag or
     * by downloaded bytes reaching the total. Progress when this file shows an active download,
     * has any downloaded bytes, or TelegramManager reports it active. Waiting when TelegramManager
     * only reports it as pending. Otherwise idle.
     */
    public void resetVideoInfoView() {
        MessageContent msgContent = message.message.content;
        if(msgContent == null || msgContent.video == null) {
            return ;
        }

        if (msgContent.video.isVideoDownloadComplete()) {
            showVideoIdle();
            return;
        }
        long downloadedSize = msgContent.video.donwloadSize();
        long totalSize = msgContent.video.totalSize();
        // Covers a complete file whose flag is not set, for example 1000 of 1000 bytes.
        if (totalSize > 0 && downloadedSize >= totalSize) {
            showVideoIdle();
            return;
        }

        // Any downloaded bytes count as downloading, so a partially downloaded but inactive file
        // still shows its progress rather than the waiting state.
        boolean downloadingCurrent = msgContent.video.video != null
                && msgContent.video.video.local != null
                && (msgContent.video.video.local.is_downloading_active || msgContent.video.donwloadSize() > 0);
        long videoFileId = message != null && message.message != null ? message.message.getVideoFileId() : 0L;
        // TelegramManager is asked only when the message's own file state shows no download.
        boolean downloadingQueued = !downloadingCurrent && videoFileId > 0
                && TelegramManager.getTelegramManager().isVideoDownloadActive(videoFileId);
        boolean downloadingAny = downloadingCurrent || downloadingQueued;
        boolean waitingAny = videoFileId > 0
                && TelegramManager.getTelegramManager().isFileDownloading(videoFileId, TelegramManager.FileType.FileType_Message_Video);

        if (downloadingAny) {
            showVideoDownloadProgress(msgContent);
        } else if (waitingAny) {
            showVideoWaitingDownload(msgContent);
        } else {
            showVideoIdle();
        }
    }

    /**
     * The waiting state hides the spinner and uses the percent label for the waiting text.
     */
    private void showVideoWaitingDownload(MessageContent msgContent) {
        if (playImageView != null) {
            playImageView.setVisibility(View.GONE);
        }
        if (video_download_overlay != null) {
            video_download_overlay.setVisibility(View.VISIBLE);
        }
        if (cpbLoading != null) {
            cpbLoading.setVisibility(View.GONE);
        }
        if (video_download_percent != null) {
            video_download_percent.setText(R.string.video_waiting_download);
        }
        if (video_info_view != null) {
            video_info_view.setVisibility(View.VISIBLE);
            if (video_duration_text != null) {
                video_duration_text.setText(TimeConvertUtils.formatLongTime(msgContent.video.duration));
            }
            if (video_download_text != null) {
                video_download_text.setText(R.string.video_waiting_download);
            }
        }
    }

    private void showVideoDownloadProgress(MessageContent msgContent) {
        long downloadedSize = msgContent.video.donwloadSize();
        long totalSize = msgContent.video.totalSize();
        if (msgContent.video.isVideoDownloadComplete() || (totalSize > 0 && downloadedSize >= totalSize)) {
            showVideoIdle();
            return;
        }
        // Clamped to 0..99 so the ring never reads 100 while still in progress, since completion
        // switches to idle instead. For example, 750 of 1000 bytes gives 75, 999 of 1000 gives 99,
        // and an unknown total gives 0.
        int progress = totalSize > 0
                ? (int) Math.min(99, Math.max(0, downloadedSize * 100 / totalSize))
                : 0;

        if (playImageView != null) {
            playImageView.setVisibility(View.GONE);
        }
        if (video_download_overlay != null) {
            video_download_overlay.setVisibility(View.VISIBLE);
        }
        if (cpbLoading != null) {
            cpbLoading.setVisibility(View.VISIBLE);
            // The ring's style is reapplied on every update along with the progress value.
            cpbLoading.setMax(100);
            cpbLoading.setCircleWidth(6f);
            cpbLoading.setBackgroundColor(Color.parseColor("#66FFFFFF"));
            cpbLoading.setPrimaryColor(Color.parseColor("#6DCAEC"));
            cpbLoading.setProgress(progress);
        }
        if (video_download_percent != null) {
            video_download_percent.setText(progress + "%");
        }
        if (video_info_view != null) {
            video_info_view.setVisibility(View.VISIBLE);
            if (video_duration_text != null) {
                video_duration_text.setText(TimeConvertUtils.formatLongTime(msgContent.video.duration));
            }
            if (video_download_text != null) {
                // Shows downloaded over total as readable sizes.
                video_download_text.setText(String.format("%s/%s",
                        FileUtils.getReadableFileSize(downloadedSize),
                        FileUtils.getReadableFileSize(totalSize)));
            }
        }
    }

    /**
     * Returns to the plain cover with the play icon, hiding the download overlay and info bar.
     */
    private void showVideoIdle() {
        if (playImageView != null) {
            playImageView.setVisibility(View.VISIBLE);
        }
        if (video_download_overlay != null) {
            video_download_overlay.setVisibility(View.GONE);
        }
        if (cpbLoading != null) {
            cpbLoading.setVisibility(View.VISIBLE);
        }
        if (video_info_view != null) {
            video_info_view.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the download state and cover without resizing the bubble or resetting playback.
     */
    public void loadVideoCover() {
        MessageContent msgContent = message.message.content;
        if (msgContent.video == null) {
            return;
        }
        resetVideoInfoView();
        bindVideoCover(msgContent);
    }

    /**
     * Resumes or starts inline playback; no branch pauses the view. A file that is not fully
     * downloaded leaves the cover shown.
     */
    public void pausePlayVideo() {
        resetVideoInfoView();
        if(message.message == null || message.message.getVideo() == null
                || !message.message.getVideo().isVideoDownloadComplete()) {
            playerContaniner.setVisibility(View.GONE);
            playImageView.setVisibility(View.VISIBLE);
            return;
        }
        int curPos = mVideoView.getCurrentPosition();
        playerContaniner.setVisibility(View.VISIBLE);
        // Resumes a partly played view by starting and seeking back to the saved position. If that
        // position is already at or past the end, the play icon stays visible.
        if (!mVideoView.isPlaying() && curPos > 0) {
            mVideoView.start();
            mVideoView.seekTo(curPos);
            if (mVideoView.getDuration() <= curPos) {
                playImageView.setVisibility(View.VISIBLE);
            } else  {
                playImageView.setVisibility(View.GONE);
            }
        } else if (mVideoView.isPlaying()) {
            playImageView.setVisibility(View.GONE);
        } else {
            // The tag holds the path last given to the view. Null means no source has been set
            // yet, so the path is set here; resetVideoView clears the tag.
            if(mVideoView.getTag(R.id.cacheControllerKey) == null){
                playImageView.setVisibility(View.GONE);
                mVideoView.setTag(R.id.cacheControllerKey, message.message.getVideo().localVideoPath());
                mVideoView.setVideoPath(message.message.getVideo().localVideoPath());
                mVideoView.start();
            } else {
                // 不用重新prepare了,直接播放就行
                playImageView.setVisibility(View.GONE);
                mVideoView.start();
            }
        }
    }

    /**
     * Always sets the path again, which restarts from the beginning. Unlike pausePlayVideo, it
     * leaves the cacheControllerKey tag untouched.
     */
    public void playVideo() {
        resetVideoInfoView();
        if(message.message == null || message.message.getVideo() == null
            || !message.message.getVideo().isVideoDownloadComplete()) {
            playerContaniner.setVisibility(View.GONE);
            playImageView.setVisibility(View.VISIBLE);
            return ;
        }

        playerContaniner.setVisibility(View.VISIBLE);
        playImageView.setVisibility(View.GONE);
        mVideoView.setVideoPath(message.message.getVideo().localVideoPath());
        mVideoView.start();
    }

    /**
     * On error it resets to the cover and returns true, so VideoView's default error handling is
     * skipped. On completion it resets only if the position reached the duration. On prepare it
     * silences the volume. The path is set only when it is non-empty.
     */
    protected void initVideoView(String videoUrl) {
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            resetVideoView();
            return true;
        });
        mVideoView.setOnCompletionListener(mp -> {
            if (mp.getDuration() <= mp.getCurrentPosition()) {
                resetVideoView();
            }
        });
        mVideoView.setOnPreparedListener(mp -> {
            if (playImageView != null && mVideoView.isPlaying()) {
                playImageView.setVisibility(View.GONE);
            }

            mp.setVolume(0, 0);
        });

        if(!TextUtils.isEmpty(videoUrl)) {
            mVideoView.setVideoPath(videoUrl);
        }
    }

    /**
     * Returns to cover mode and stops playback. Clearing the tag makes the next pausePlayVideo set
     * the path again.
     */
    public void resetVideoView()  {
        playImageView.setVisibility(View.VISIBLE);
        playerContaniner.setVisibility(View.GONE);
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView.setTag(R.id.cacheControllerKey, null);
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Zeroed first, so a pending cover callback for a message with a positive video id no
        // longer matches and is dropped.
        boundCoverFileId = 0L;
        resetVideoView();
        clearImage(innerImage);
        clearImage(imageView);
    }

    /**
     * A tap on the content area opens previewMM from the base class, not the inline player
     * methods.
     */
    @OnClick(R.id.videoContentLayout)
    void play() {
        previewMM();
    }
}
