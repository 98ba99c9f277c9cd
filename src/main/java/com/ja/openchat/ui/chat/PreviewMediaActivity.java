/*
 * Shows a swipeable full-screen pager over a list of chat messages. Photos, GIF animations and
 * image documents appear in a zoomable photo view; videos, other animations and other documents
 * play in one shared video player. previewMedia stores the list and start index in static fields
 * and starts the activity, and initView builds the pager from them. The adapter inflates one page
 * per message, and bindPage/preview fill the current one and ask TelegramManager for any missing
 * file. Download progress and completion come back through onTgEvent, which updates the matching
 * message, redraws the progress overlay or starts playback. playVideo moves the single VideoView
 * into whichever page is current, and releaseVideoView takes it out again.
 */
package com.ja.openchat.ui.chat;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dueeeke.videocontroller.component.PrepareView;
import com.dueeeke.videoplayer.player.VideoView;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.views.CircularProgressBar;
import com.ja.openchat.views.CustomStandardVideoController;
import com.ja.openchat.views.FingerViewGroup;
import com.ja.openchat.views.Utils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.OssChatMedia;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.model.file.DocumentInfo;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.file.FileTaskInfo;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.util.FileUtils;
import com.zy.openchat.util.SingleMediaScanner;
import com.zy.openchat.util.VideoCoverHelper;
import com.zy.openchat.util.glide.GlideApp;
import com.zy.openchat.util.share.GoShare;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okio.Okio;
import okio.Sink;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviewMediaActivity extends JaBaseActivity {

    /**
     * Handed over by previewMedia before the activity starts and read once in initView. It is set
     * to null in onDestroy, and a second previewMedia call replaces it for the next instance.
     */
    private static List<MessageInfo> entries;
    /**
     * Page to open on, set by previewMedia; -1 until then.
     */
    private static int currentPosition = -1;

    /**
     * Page views keyed by position % 3. With an offscreen limit of 1 the live pages are normally
     * consecutive positions, whose residues differ. A slot can still hold a view for another
     * position, so viewForPosition checks the tag before using it.
     */
    private SparseArray<View> views;

    private AppCompatImageView iv_bar_right;
    private MMPagerAdapter adapter;
    private ViewPager viewPager;
    private TextView tv_bar_title;
    /**
     * Ignores re-selection of the page already bound. Otherwise it detaches the player from the
     * old page before binding the new one. When the new page has not been inflated yet it only
     * releases the player, and instantiateItem binds the page once it exists because it checks the
     * current item.
     */
    final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (displayedPosition == position) {
                return;
            }
            View child = viewForPosition(position);
            if (child == null || adapter == null) {
                releaseVideoView();
                return;
            }
            releaseVideoView();
            bindPage(child, adapter.getEntry(position));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * One player for the whole activity; it is re-parented into the player_container of whatever
     * page is playing.
     */
    protected VideoView mVideoView;
    private CustomStandardVideoController mController;
    /**
     * Playable URL last passed to setUrl, or null when nothing is attached. playVideo uses it to
     * avoid restarting the same source, and onTgEvent uses it to hide the progress overlay while a
     * video is active.
     */
    private String playingVideoUrl;
    /**
     * Position of the page last bound by bindPage, which guards against binding the same page
     * twice. destroyItem resets it to -1 so a recreated page is bound again.
     */
    private int displayedPosition = -1;
    /**
     * While true, the first current video page gets a posted synthetic click, which starts
     * playback or a download without a tap. initView sets it from the type of the starting
     * message.
     */
    private boolean isFirstShow = true;

    /**
     * Returns early when the player is neither attached to a page nor playing. Otherwise it clears
     * playingVideoUrl, detaches, releases and leaves fullscreen. Clearing the URL stops playVideo
     * from treating the next request for the same file as already running.
     */
    private void releaseVideoView() {
        if (mVideoView == null) {
            playingVideoUrl = null;
            return;
        }
        if (mVideoView.getParent() == null && !mVideoView.isPlaying()) {
            return;
        }
        playingVideoUrl = null;
        Utils.removeViewFormParent(mVideoView);
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
    }

    /**
     * Reads the position from the view's own tag rather than trusting a caller's index, so
     * displayedPosition always names a real page. It then sets the "n/total" title and fills the
     * page.
     */
    private void bindPage(View child, MessageInfo entry) {
        int position = tagOf(child);
        if (position < 0 || entry == null || displayedPosition == position) {
            return;
        }
        displayedPosition = position;
        setCurrentTitle(position);
        preview(child, entry);
    }

    /**
     * Looks first for a view whose tag equals the position, since instantiateItem tags every page
     * with its Integer position. It falls back to the cache slot, accepted only when the tag
     * matches. For example, position 4 reads slot 1, which is rejected if it still holds page 1.
     */
    private View viewForPosition(int position) {
        if (viewPager != null) {
            View byTag = viewPager.findViewWithTag(position);
            if (byTag != null) {
                return byTag;
            }
        }
        if (views != null) {
            View byIndex = views.get(position % 3);
            if (byIndex != null && tagOf(byIndex) == position) {
                return byIndex;
            }
        }
        return null;
    }

    /**
     * Gives -1 for a null view or a tag that is not an Integer, which callers treat as "no page".
     */
    private int tagOf(View child) {
        if (child == null) {
            return -1;
        }
        Object tag = child.getTag();
        return tag instanceof Integer ? ((Integer) tag) : -1;
    }

    private boolean isCurrentPage(View child) {
        return viewPager != null && tagOf(child) == viewPager.getCurrentItem();
    }

    /**
     * Walks up the player's parent chain to see whether it sits anywhere inside this page.
     * destroyItem uses this to release the player only when its own page is torn down.
     */
    private boolean pageContainsPlayer(View child) {
        if (mVideoView == null || child == null) {
            return false;
        }
        ViewParent parent = mVideoView.getParent();
        while (parent != null) {
            if (parent == child) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * Photos always count as images, and documents count by file name. Animations count only when
     * a local path exists and names a GIF, so an animation that is not yet downloaded takes the
     * video path and the video layout.
     */
    private boolean isImageType(MessageInfo entry) {
        if (entry == null) {
            return false;
        }
        if (entry.messageType == TelegramManager.MessageType.MessageType_Photo) {
            return true;
        }
        if (entry.messageType == TelegramManager.MessageType.MessageType_Document && entry.content != null && entry.content.document != null) {
            return DocumentInfo.isImageFile(entry.content.document.file_name);
        }
        if (entry.messageType == TelegramManager.MessageType.MessageType_Animation && entry.content != null && entry.content.animation != null) {
            String filename = entry.content.animation.localAnimationPath();
            if (!TextUtils.isEmpty(filename) && DocumentInfo.isGifFile(filename)) {
                return true;
            }
            return false;
        }
        return false;
    }

    private void preview(View child, final MessageInfo entry) {
        preview(child, entry, false);
    }

    /**
     * Hydrates and remembers the entry through OssChatMedia before any type or path check reads
     * it. The toolbar menu button is hidden only for non-image animations. previewVideoByClick is
     * true when onTgEvent re-previews a page; in that case previewVideo keeps the current player
     * instead of releasing it first.
     */
    private void preview(View child, final MessageInfo entry, boolean previewVideoByClick) {
        if (entry != null) {
            OssChatMedia.hydrateMessage(entry);
            OssChatMedia.rememberMessage(entry);
        }

        if (isImageType(entry)) {
            if (iv_bar_right != null) {
                iv_bar_right.setVisibility(View.VISIBLE);
            }
            previewImage(child, entry);
        } else {
            if (iv_bar_right != null) {
                if (entry.messageType == TelegramManager.MessageType.MessageType_Animation) {
                    iv_bar_right.setVisibility(View.GONE);
                } else {
                    iv_bar_right.setVisibility(View.VISIBLE);
                }
            }
            previewVideo(child, entry, previewVideoByClick);
        }
    }

    /**
     * Has three branches: video, animation, and anything else treated as a document. Each shows a
     * cover or the progress overlay, requests the file if missing, and installs a page click
     * listener that plays the file or asks for it again. Ends with the one-time auto click on the
     * first shown page.
     */
    private void previewVideo(final View view, final MessageInfo entry, boolean previewVideoByClick) {
        if (!previewVideoByClick) {
            releaseVideoView();
        }

        // The prepare view is made non-clickable and its play button hidden, so only the page's
        // own click listener starts playback or downloads.
        PrepareView prepareView = (PrepareView) view.findViewById(R.id.prepare_view);
        ImageView thumb = (ImageView) prepareView.findViewById(R.id.thumb);
        prepareView.setClickable(false);
        hidePreparePlayButton(prepareView);
        if (thumb != null) {
            thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        if (entry.messageType == TelegramManager.MessageType.MessageType_Video) {
            bindVideoPreviewCover(thumb, entry);
            // A tap re-checks the file on disk, so it plays if the download finished in the
            // meantime and otherwise shows progress and requests again.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String playable = playableVideoPath(entry);
                    if (!TextUtils.isEmpty(playable)) {
                        playVideo(v, playable);
                    } else {
                        showDownloadProgressFor(v, entry);
                        requestVideoDownload(entry);
                    }
                }
            });
            // Only the current page starts playing at once; a neighbouring page that is being
            // pre-inflated just shows its cover.
            String path = playableVideoPath(entry);
            if (!TextUtils.isEmpty(path)) {
                hideDownloadProgress(view);
                if (isCurrentPage(view)) {
                    playVideo(view, path);
                }
            } else {
                showDownloadProgressFor(view, entry);
                requestVideoDownload(entry);
            }
        } else if (entry.messageType == TelegramManager.MessageType.MessageType_Animation) {
            if (entry.isAnimationDownloaded()) {
                hideDownloadProgress(view);
                GlideApp.with(thumb).load(entry.getAnimationFile().local.path).into(thumb);
            } else {
                showDownloadProgressFor(view, entry);
                // Every download task id here is "chatId_messageId"; onTgEvent splits it back with
                // FileTaskInfo.parseChatMessageTaskId to find the message.
                TelegramManager.getTelegramManager().downloadFile(
                        entry.chat_id + "_" + entry.id,
                        entry.getAnimationFileId(), 0, 0,
                        TelegramManager.FileType.FileType_Message_Animation, true);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entry.isAnimationDownloaded()) {
                        playVideo(view, entry.getAnimationFile().local.path);
                    } else if (entry.getAnimationFileId() != 0) {
                        TelegramManager.getTelegramManager().downloadFile(
                                entry.chat_id + "_" + entry.id,
                                entry.getAnimationFileId(), 0, 0,
                                TelegramManager.FileType.FileType_Message_Animation, true);
                    }
                }
            });
        } else {
            // A null document leaves the page with neither a cover nor a click listener.
            final DocumentInfo documentInfo = entry.content.document;
            if (documentInfo != null) {
                if (documentInfo.isFileDownloaded()) {
                    hideDownloadProgress(view);
                    GlideApp.with(thumb).load(documentInfo.localFilePath()).into(thumb);
                } else {
                    showDownloadProgressFor(view, entry);
                    TelegramManager.getTelegramManager().downloadFile(
                            entry.chat_id + "_" + entry.id,
                            documentInfo.document.id, 0, 0,
                            TelegramManager.FileType.FileType_Message_Document, true);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (documentInfo.isFileDownloaded()) {
                            playVideo(view, documentInfo.localFilePath());
                        } else {
                            if (documentInfo.document != null) {
                                TelegramManager.getTelegramManager().downloadFile(
                                        entry.chat_id + "_" + entry.id,
                                        documentInfo.document.id, 0, 0,
                                        TelegramManager.FileType.FileType_Message_Document, true);
                            }
                        }
                    }
                });
            }
        }

        // Posted so the click runs after layout. Inside the runnable, isCurrentPage is checked
        // again because the user may have swiped away meanwhile. The flag is cleared first so no
        // later page gets an automatic click.
        if (isFirstShow && isCurrentPage(view)) {
            isFirstShow = false;
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null && isCurrentPage(view)) {
                        view.performClick();
                    }
                }
            });
        }
    }

    /**
     * Prefers the downloaded thumbnail file and returns early when one is loaded. Otherwise it
     * shows the embedded minithumbnail bitmap as a placeholder and asks TelegramManager to
     * download the cover when a thumbnail file id exists.
     */
    private void bindVideoPreviewCover(ImageView thumb, MessageInfo entry) {
        if (thumb == null || entry == null || entry.content == null || entry.content.video == null) {
            return;
        }
        if (entry.content.video.thumbnail != null && entry.content.video.thumbnail.isThumbnailDownloaded()) {
            FileInfo cover = entry.content.video.thumbnail.file();
            if (cover != null && cover.local != null && !TextUtils.isEmpty(cover.local.path)) {
                GlideApp.with(thumb).load(cover.local.path).into(thumb);
                return;
            }
        }
        if (entry.content.video.minithumbnail != null) {
            Bitmap bitmap = entry.content.video.minithumbnail.toBitmap();
            if (bitmap != null) {
                thumb.setImageBitmap(bitmap);
            }
        }
        OssChatMedia.rememberMessage(entry);
        long coverFileId = entry.getVideoThumbnailFileId();
        if (coverFileId != 0) {
            TelegramManager.getTelegramManager().downloadCover(entry.chat_id + "_" + entry.id, coverFileId);
        }
    }

    /**
     * Does nothing for a message without a video file id (0). The offset is the video file's
     * downloadedStart(), or 0 when there is no file info yet.
     */
    private void requestVideoDownload(MessageInfo entry) {
        if (entry == null) {
            return;
        }
        OssChatMedia.rememberMessage(entry);
        long fileId = entry.getVideoFileId();
        if (fileId == 0) {
            return;
        }
        long offset = entry.getVideoFile() != null ? entry.getVideoFile().downloadedStart() : 0;
        TelegramManager.getTelegramManager().downloadFile(
                entry.chat_id + "_" + entry.id,
                fileId, offset, 0,
                TelegramManager.FileType.FileType_Message_Video, true);
    }

    /**
     * Returns a path only once isVideoFileDownloadComplete() is true, preferring videoLocalPath()
     * and falling back to the file's local path. Each candidate must exist on disk with a non-zero
     * length. Callers read a null result as "still downloading".
     */
    private String playableVideoPath(MessageInfo entry) {
        if (entry == null || !entry.isVideoFileDownloadComplete()) {
            return null;
        }
        String cloudPath = entry.videoLocalPath();
        if (isExistingVideoFile(cloudPath)) {
            return cloudPath;
        }
        if (entry.getVideoFile() != null
                && entry.getVideoFile().local != null
                && !TextUtils.isEmpty(entry.getVideoFile().local.path)) {
            String path = entry.getVideoFile().local.path;
            if (isExistingVideoFile(path)) {
                return path;
            }
        }
        return null;
    }

    /**
     * A 0-byte file counts as missing.
     */
    private boolean isExistingVideoFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.length() > 0;
    }

    private String toPlayableUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        if (path.startsWith("http://") || path.startsWith("https://")
                || path.startsWith("file:") || path.startsWith("content:")) {
            return path;
        }
        File file = new File(path);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        return path;
    }

    /**
     * Takes sizes from the first source present: video, then animation, then the document's file.
     * When none is present, both stay 0 and the overlay shows 0%.
     */
    private void showDownloadProgressFor(View view, MessageInfo entry) {
        long loaded = 0;
        long total = 0;
        if (entry != null && entry.getVideo() != null) {
            loaded = entry.getVideo().donwloadSize();
            total = entry.getVideo().totalSize();
        } else if (entry != null && entry.getAnimation() != null) {
            loaded = entry.getAnimation().donwloadAnimationSize();
            total = entry.getAnimation().totalAnimationSize();
        } else if (entry != null && entry.content != null && entry.content.document != null
                && entry.content.document.document != null) {
            if (entry.content.document.document.local != null) {
                loaded = entry.content.document.document.local.downloaded_size;
            }
            total = entry.content.document.document.expected_size;
        }
        showDownloadProgress(view, loaded, total);
    }

    private void hidePreparePlayButton(View view) {
        if (view == null) {
            return;
        }
        View button = view.findViewById(R.id.start_play);
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the overlay with a circular bar, a percent label and a "loaded/total" size label. It
     * also hides the prepare view's play button so the overlay does not compete with it.
     */
    private void showDownloadProgress(View view, long loaded, long total) {
        if (view == null) {
            return;
        }
        View overlay = view.findViewById(R.id.download_overlay);
        CircularProgressBar progressBar = (CircularProgressBar) view.findViewById(R.id.download_progress);
        TextView percentText = (TextView) view.findViewById(R.id.download_percent);
        TextView sizeText = (TextView) view.findViewById(R.id.download_size);
        hidePreparePlayButton(view);
        if (overlay != null) {
            overlay.setVisibility(View.VISIBLE);
        }
        int percent = 0;
        // The percent is capped at 99 until loaded reaches total, so 100% appears only when
        // complete. For example, 512 of 1024 gives 50, and 1023 of 1024 gives 102300/1024 = 99 by
        // integer division. A total of 0 shows 0%.
        if (total > 0 && loaded >= total) {
            percent = 100;
        } else {
            percent = total > 0 ? (int) Math.min(99, Math.max(0, loaded * 100 / total)) : 0;
        }
        if (progressBar != null) {
            progressBar.setMax(100);
            progressBar.setCircleWidth(8);
            progressBar.setBackgroundColor(Color.parseColor("#66FFFFFF"));
            progressBar.setPrimaryColor(Color.parseColor("#6DCAEC"));
            progressBar.setProgress(percent);
        }
        if (percentText != null) {
            percentText.setText(percent + "%");
        }
        if (sizeText != null) {
            sizeText.setText(FileUtils.getReadableFileSize(loaded) + "/" + FileUtils.getReadableFileSize(total));
        }
    }

    private void hideDownloadProgress(View view) {
        if (view == null) {
            return;
        }
        View overlay = view.findViewById(R.id.download_overlay);
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for a missing adapter, an empty list or an out-of-range current index, so event
     * and lifecycle handlers can bail out with one check.
     */
    private MessageInfo currentEntry() {
        if (adapter == null || viewPager == null || adapter.getCount() <= 0) {
            return null;
        }
        int position = viewPager.getCurrentItem();
        if (position < 0 || position >= adapter.getCount()) {
            return null;
        }
        return adapter.getEntry(position);
    }

    /**
     * Finds the page by its tag first and falls back to the view the adapter last recorded in
     * setPrimaryItem.
     */
    private View currentPageView() {
        if (viewPager == null) {
            return null;
        }
        View view = viewPager.findViewWithTag(viewPager.getCurrentItem());
        if (view != null) {
            return view;
        }
        return adapter != null ? adapter.getPrimaryItem() : null;
    }

    /**
     * True when the file id matches the entry's video, animation or document file id; used to drop
     * progress events for other files.
     */
    private boolean isCurrentMediaFile(MessageInfo entry, FileInfo file) {
        if (entry == null || file == null) {
            return false;
        }
        if (entry.getVideoFileId() == file.id) {
            return true;
        }
        if (entry.getAnimationFileId() == file.id) {
            return true;
        }
        return entry.content != null && entry.content.document != null
                && entry.content.document.document != null
                && entry.content.document.document.id == file.id;
    }

    private void cacheVideoCover(MessageInfo entry, String path) {
        if (entry == null || TextUtils.isEmpty(path)) {
            return;
        }
        long fileId = entry.getVideoFileId();
        if (fileId <= 0) {
            return;
        }
        String localPath = path;
        if (localPath.startsWith("file:")) {
            localPath = Uri.parse(localPath).getPath();
        }
        if (!TextUtils.isEmpty(localPath)) {
            VideoCoverHelper.request(fileId, localPath, null);
        }
    }

    /**
     * Plays only on the current page and only once initVideoView has run. It hides the overlay and
     * caches a cover frame from the file. If the same URL is already loaded in a live state it
     * returns, because repeated progress and completion events would otherwise restart playback.
     */
    private void playVideo(View view, String path) {
        if (view == null || TextUtils.isEmpty(path)) {
            return;
        }
        if (mVideoView == null || !isCurrentPage(view)) {
            return;
        }
        hideDownloadProgress(view);
        // currentEntry() is the same message as this page, since the line above already ensured
        // the page is current.
        cacheVideoCover(currentEntry(), path);
        String playable = toPlayableUrl(path);
        // same source already loaded and active: keep it running
        if (!TextUtils.isEmpty(playingVideoUrl) && playingVideoUrl.equals(playable)
                && (mVideoView.isPlaying()
                || mVideoView.getCurrentPlayState() == VideoView.STATE_PAUSED
                || mVideoView.getCurrentPlayState() == VideoView.STATE_BUFFERED
                || mVideoView.getCurrentPlayState() == VideoView.STATE_PREPARING
                || mVideoView.getCurrentPlayState() == VideoView.STATE_PREPARED
                || mVideoView.getCurrentPlayState() == VideoView.STATE_BUFFERING
                || mVideoView.getCurrentPlayState() == VideoView.STATE_PLAYING)) {
            return;
        }
        // A page inflated from the photo layout has no player_container, and the method stops
        // there.
        FrameLayout player_container = (FrameLayout) view.findViewById(R.id.player_container);
        if (player_container == null) {
            return;
        }
        PrepareView prepareView = (PrepareView) view.findViewById(R.id.prepare_view);
        // Recorded before start() so that any later call for the same source hits the early
        // return.
        playingVideoUrl = playable;
        mVideoView.setUrl(playable);
        mController.addControlComponent(prepareView, true);
        Utils.removeViewFormParent(mVideoView);
        // Added as the container's first child, so the container's other children draw above it.
        player_container.addView(mVideoView, 0);
        mVideoView.start();
    }

    @Override
    protected boolean isHaveEventBus() {
        return true;
    }

    /**
     * Creates the one player and its controller for this activity; every video page reuses them.
     */
    protected void initVideoView() {
        mVideoView = new VideoView(this);
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
            }
        });
        mController = new CustomStandardVideoController(this);
        mController.addDefaultControlComponent("预览");
        mVideoView.setVideoController(mController);
    }

    /**
     * Handles two kinds of events. Progress events carry a FileInfo and apply only to the current
     * page's message. Completion events carry a "chatId_messageId" task plus the finished FileInfo
     * and can update any message in the list.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTgEvent(TgEvent event) {
        if (event.event == TelegramManager.EUser_TgEvent.ECircle_Send_Blog_Progressing && event.data instanceof FileInfo) {
            FileInfo fileInfo = (FileInfo) event.data;
            MessageInfo entry = currentEntry();
            View view = currentPageView();
            if (!isCurrentMediaFile(entry, fileInfo) || view == null) {
                return;
            }
            // The entry's file info is refreshed before the completeness and path checks below
            // read it.
            entry.updateFileInfo(fileInfo);
            String playable = playableVideoPath(entry);
            // Either the local is_downloading_completed flag or isCompleted() marks the file
            // finished.
            boolean complete = (fileInfo.local != null && fileInfo.local.is_downloading_completed)
                    || fileInfo.isCompleted();
            if (!complete || TextUtils.isEmpty(playable) || isImageType(entry)) {
                // While a video URL is attached, progress for this page hides the overlay instead
                // of redrawing it. Otherwise the overlay shows downloaded_size against
                // expected_size, or against size when expected_size is 0.
                if (mVideoView == null || TextUtils.isEmpty(playingVideoUrl)) {
                    long loaded = fileInfo.local != null ? fileInfo.local.downloaded_size : 0;
                    long total = fileInfo.expected_size > 0 ? fileInfo.expected_size : fileInfo.size;
                    showDownloadProgress(view, loaded, total);
                } else {
                    hideDownloadProgress(view);
                }
            } else {
                playVideo(view, playable);
            }
            return;
        }

        if (event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Preview_Photo_Ok ||
                event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Photo_Ok ||
                event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Video_Ok ||
                event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Animation_Ok ||
                event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Document_Ok) {
            if (!(event.data instanceof FileTaskInfo)) {
                return;
            }
            if (!(event.dataEx instanceof FileInfo)) {
                return;
            }
            FileInfo fileInfo = (FileInfo) event.dataEx;
            FileTaskInfo taskInfo = (FileTaskInfo) event.data;
            // ids[0] is the chat id and ids[1] the message id. Matching on the chat assumes every
            // entry comes from the same chat as entry 0.
            long[] ids = FileTaskInfo.parseChatMessageTaskId(taskInfo.id);
            if (ids != null) {
                if (adapter != null && adapter.getCount() > 0 && ids[0] == adapter.getEntry(0).chat_id) {
                    for (int i = 0; i < adapter.getCount(); i++) {
                        MessageInfo entry = adapter.getEntry(i);
                        if (entry.id == ids[1]) {
                            // Both photo events write the file into the preview-photo and
                            // message-photo slots. Among the remaining event types, everything
                            // that is not a document or animation event is a video event.
                            if (event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Preview_Photo_Ok ||
                                    event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Photo_Ok) {
                                entry.updatePreviewPhotoFile(fileInfo);
                                entry.updateMessagePhotoFile(fileInfo);
                            } else {
                                if (event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Document_Ok) {
                                    entry.updateDocumentFile(fileInfo);
                                } else if (event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Animation_Ok) {
                                    entry.updateAnimationFile(fileInfo);
                                } else {
                                    entry.updateVideoFile(fileInfo);
                                }
                            }
                            // When the page has not been inflated, only the model changes; preview
                            // then reads the new file info when the page is created.
                            View view = viewPager.findViewWithTag(i);
                            if (null != view) {
                                boolean isCurrentPage = isCurrentPage(view);
                                // On the current page, a finished video plays if a playable path
                                // exists. Otherwise the page is re-previewed with
                                // previewVideoByClick true so the attached player is kept.
                                if (isCurrentPage && event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Video_Ok
                                        && !isImageType(entry)) {
                                    String playable = playableVideoPath(entry);
                                    if (!TextUtils.isEmpty(playable)) {
                                        playVideo(view, playable);
                                    } else {
                                        preview(view, entry, true);
                                    }
                                    return;
                                }
                                if (isCurrentPage && event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Animation_Ok
                                        && !isImageType(entry) && entry.isAnimationDownloaded()
                                        && entry.getAnimationFile() != null
                                        && entry.getAnimationFile().local != null) {
                                    playVideo(view, entry.getAnimationFile().local.path);
                                    return;
                                }
                                // Otherwise only the current page or an image page is refreshed,
                                // so neighbouring images fill in as they arrive. Handling stops
                                // after the first entry with a matching message id.
                                if (isCurrentPage || isImageType(entry)) {
                                    preview(view, entry, true);
                                }
                                return;
                            }
                        }
                    }
                }
            }
            return;
        }
    }

    /**
     * Keeps the loaded path in the view tag R.id.chatMediaPath. When preview runs again for the
     * same file, no second Glide load is started.
     */
    private void showStillImage(ImageView target, String path) {
        if (target == null || TextUtils.isEmpty(path)) {
            return;
        }
        if (path.equals(target.getTag(R.id.chatMediaPath))) {
            return;
        }
        target.setTag(R.id.chatMediaPath, path);
        GlideApp.with(target).load(path).into(target);
    }

    /**
     * Fills a photo page. A long press opens the same action menu as the toolbar button, and a
     * single tap on the photo closes the activity.
     */
    private void previewImage(View view, final MessageInfo entry) {
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
        if (photoView == null) {
            return;
        }
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns false, so the long press is not consumed.
                iv_bar_right.performClick();
                return false;
            }
        });


        if (entry.messageType == TelegramManager.MessageType.MessageType_Photo) {
            if (entry.isPreviewPhotoFileDownloaded() && entry.getPreviewPhotoFile() != null
                    && entry.getPreviewPhotoFile().local != null
                    && !TextUtils.isEmpty(entry.getPreviewPhotoFile().local.path)) {
                showStillImage(photoView, entry.getPreviewPhotoFile().local.path);
            } else {
                long fileId = entry.getPreviewPhotoFileId();
                if (fileId == 0) {
                    fileId = entry.getMessagePhotoFileId();
                }
                if (fileId == 0 && entry.getListPhotoFileId() != 0) {
                    fileId = entry.getListPhotoFileId();
                }
                if (fileId != 0) {
                    TelegramManager.getTelegramManager().downloadFile(
                            entry.chat_id + "_" + entry.id,
                            fileId, 0, 0,
                            TelegramManager.FileType.FileType_Message_Preview_Photo, true);
                }
                String cachedPath = entry.listPhotoLocalPath();
                if (TextUtils.isEmpty(cachedPath) && entry.isMessagePhotoDownloaded()
                        && entry.getMessagePhotoFile() != null
                        && entry.getMessagePhotoFile().local != null) {
                    cachedPath = entry.getMessagePhotoFile().local.path;
                }
                if (!TextUtils.isEmpty(cachedPath)) {
                    showStillImage(photoView, cachedPath);
                } else if (entry.content != null && entry.content.photo != null
                        && entry.content.photo.minithumbnail != null) {
                    Bitmap bitmap = entry.content.photo.minithumbnail.toBitmap();
                    if (bitmap != null) {
                        photoView.setImageBitmap(bitmap);
                    }
                }
            }
        } else if (entry.messageType == TelegramManager.MessageType.MessageType_Animation) {
            // Here the animation is already known to be a downloaded GIF, because isImageType sent
            // it to this method.
            if (entry.isAnimationDownloaded()) {
                showStillImage(photoView, entry.getAnimationFile().local.path);
            } else {
                // Animations and documents use the four-argument downloadFile, without the
                // trailing flag the video paths pass.
                TelegramManager.getTelegramManager().downloadFile(
                        entry.chat_id + "_" + entry.id,
                        entry.getAnimationFileId(), 0,
                        TelegramManager.FileType.FileType_Message_Animation);
            }
        } else if (entry.messageType == TelegramManager.MessageType.MessageType_Document) {
            if (entry.isDocumentFileDownloaded()) {
                showStillImage(photoView, entry.content.document.localFilePath());
            } else {
                TelegramManager.getTelegramManager().downloadFile(
                        entry.chat_id + "_" + entry.id,
                        entry.content.document.document.id, 0,
                        TelegramManager.FileType.FileType_Message_Document
                );
            }
        }

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                finish();
            }
        });
    }

    /**
     * Builds the pager from the static entries with an offscreen limit of 1, then wires the
     * toolbar, menu button, title and drag-to-dismiss container. It then moves to the starting
     * page.
     */
    @Override
    public void initView() {
        super.initView();

        views = new SparseArray<>(3);

        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        adapter = new MMPagerAdapter(entries);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(pageChangeListener);
        tv_bar_title = (TextView) findViewById(R.id.tv_bar_title);
        initVideoView();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundResource(R.drawable.transparent_shape);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        // Pushes the transparent toolbar down by the status bar height so it sits below the status
        // bar.
        lp.topMargin = ImmersionBar.getStatusBarHeight(this);

        tv_bar_title.setTextColor(ContextCompat.getColor(this, R.color.white));
        iv_bar_right = (AppCompatImageView) findViewById(R.id.iv_bar_right);
        iv_bar_right.setImageResource(R.mipmap.gengduo_preview);
        iv_bar_right.setVisibility(View.VISIBLE);
        iv_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                // The index is checked against the list size before handleMedia reads
                // entries.get(position).
                if (entries != null && entries.size() > position) {
                    PreviewMediaActivity.this.handleMedia(position);
                }
            }
        });
        AppCompatImageView iv_bar_back = (AppCompatImageView) findViewById(R.id.iv_bar_back);
        iv_bar_back.setImageResource(R.mipmap.com_nav_ic_back_white_normal);
        iv_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreviewMediaActivity.this.finish();
            }
        });

        // A null list or an out-of-range start index throws here and is swallowed, leaving
        // isFirstShow at its default true. Otherwise only a non-image start page gets the
        // automatic first click.
        try {
            MessageInfo entry = entries.get(currentPosition);
            if (!isImageType(entry)) {
                isFirstShow = true;
            } else {
                isFirstShow = false;
            }
        } catch (Exception e) {
        }
        // The pager already shows page 0, so only a later start needs setCurrentItem.
        if (currentPosition > 0) {
            viewPager.setCurrentItem(currentPosition);
        }
        setCurrentTitle(currentPosition);

        // Same menu visibility rule that preview applies: hidden when the start message is an
        // animation.
        if (entries != null && entries.size() > currentPosition && entries.get(currentPosition).messageType == TelegramManager.MessageType.MessageType_Animation) {
            iv_bar_right.setVisibility(View.GONE);
        } else {
            iv_bar_right.setVisibility(View.VISIBLE);
        }

        // Only onFinishAction changes anything: it closes the activity with a fade. The alpha and
        // translation callbacks just log.
        FingerViewGroup mFVG = (FingerViewGroup) findViewById(R.id.ad_finger_vg);
        mFVG.setOnAlphaChangeListener(new FingerViewGroup.onAlphaChangedListener() {
            @Override
            public void onAlphaChanged(float moveAlpha) {
                Log.e("PreviewDrag", "[onAlphaChanged]:alpha=" + moveAlpha);
            }

            @Override
            public void onTranslationYChanged(float translationY) {
                Log.e("PreviewDrag", "[onTranslationYChanged]:translationY=" + translationY);
            }

            @Override
            public void onFinishAction() {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    /**
     * Offers save, share and edit for images, plus a QR option when a code is found in the image.
     * Non-image messages get save and share only. QR text is looked up by file path first.
     * Otherwise the current page is drawn into its drawing cache and the bitmap goes to
     * putQrCodeByFilePath, whose return value is used as the code text.
     */
    private void handleMedia(int position) {
        MessageInfo entry = entries.get(position);
        if (isImageType(entry)) {
            String filePath = getFilePathByMessage(entry);
            String qrcodeText = null;
            if(!TextUtils.isEmpty(filePath)){
                if (TelegramManager.getTelegramManager().haveQrCodeByFilePath(filePath)) {
                    qrcodeText = TelegramManager.getTelegramManager().getQrCodeByFilePath(filePath);
                } else {
                    // The primary item is the page as displayed, so the bitmap is what the user
                    // sees on screen.
                    View view = adapter.getPrimaryItem();
                    if (null != view) {
                        view.setDrawingCacheEnabled(true);
                        Bitmap mBitmap = view.getDrawingCache();
                        if (null != mBitmap) {
                            qrcodeText = TelegramManager.getTelegramManager().putQrCodeByFilePath(filePath, mBitmap);
                        }
                        // The drawing cache is turned off again once the bitmap has been handed
                        // over.
                        view.setDrawingCacheEnabled(false);
                    }
                }
            }
            if (TextUtils.isEmpty(qrcodeText)) {
                innerHandleMedia(new String[]{getString(R.string.save_album), getString(R.string.share_text), getString(R.string.edit_text)},
                        new OnHandleMediaListener[]{saveAlbumListener, shareMediaListener, editImageListener});
            } else {
                final String qrcodeTextFinal = qrcodeText;
                innerHandleMedia(new String[]{getString(R.string.save_album), getString(R.string.share_text), getString(R.string.edit_text), getString(R.string.identify_qr_code)},
                        new OnHandleMediaListener[]{saveAlbumListener, shareMediaListener, editImageListener, new OnHandleMediaListener() {
                            @Override
                            public void invoke(MessageInfo entry) {
                                // The QR text is opened as a URI through ACTION_VIEW with the
                                // browsable category. A missing handler is only logged.
                                Uri parse = Uri.parse(qrcodeTextFinal);
                                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                // Explicit component and selector are cleared, so resolution goes
                                // by action, data and category alone.
                                intent.setComponent(null);
                                intent.setSelector(null);
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }});
            }
        } else {
            innerHandleMedia(new String[]{getString(R.string.save_album), getString(R.string.share_text)},
                    new OnHandleMediaListener[]{saveAlbumListener, shareMediaListener});
        }
    }

    /**
     * labels and handlers are parallel arrays: choosing label i runs handlers[i]. The message is
     * read again from the pager's current item when the user chooses, not when the menu opened.
     */
    private void innerHandleMedia(String[] srcs, final OnHandleMediaListener[] handles) {
        new XPopup.Builder(this).asBottomList(null, srcs,
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        int currentPosition = viewPager.getCurrentItem();
                        if (entries != null && entries.size() > currentPosition) {
                            MessageInfo entry = entries.get(currentPosition);
                            if (null != handles && handles.length > position) {
                                handles[position].invoke(entry);
                            }
                        }
                    }
                }).show();
    }

    /**
     * Each listener shows a toast when getFilePathByMessage finds no local file yet. This one
     * opens GoChatPicEditActivity with the file URI and an image_type of 1.
     */
    private OnHandleMediaListener editImageListener = new OnHandleMediaListener() {
        @Override
        public void invoke(MessageInfo entry) {
            String filePath = getFilePathByMessage(entry);
            if (TextUtils.isEmpty(filePath)) {
                ToastUtils.showShort(getString(R.string.downloading_try_again));
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("image_uri", Uri.fromFile(new File(filePath)));
            intent.putExtra("image_type", 1);
            intent.setClass(PreviewMediaActivity.this, GoChatPicEditActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Shares the local file through GoShare. The file-provider authority is the app package name
     * plus ".utilcode.fileprovider".
     */
    private OnHandleMediaListener shareMediaListener = new OnHandleMediaListener() {
        @Override
        public void invoke(MessageInfo entry) {
            String filePath = getFilePathByMessage(entry);
            if (TextUtils.isEmpty(filePath)) {
                ToastUtils.showShort(getString(R.string.downloading_try_again));
                return;
            }
            GoShare.FShareBuilder mBuilder = new GoShare.FShareBuilder(PreviewMediaActivity.this, App.getInstanse().getPackageName() + ".utilcode.fileprovider");
            mBuilder.setFilePath(filePath).setShareSubject(getResources().getString(R.string.app_name)).build().shareByCustom();
        }
    };
    /**
     * Images are inserted with MediaStore insertImage and then scanned; the success toast comes
     * from the scanner callback. Other media go through saveVideo, and any exception is logged.
     */
    private OnHandleMediaListener saveAlbumListener = new OnHandleMediaListener() {
        @Override
        public void invoke(MessageInfo entry) {

            String filePath = getFilePathByMessage(entry);
            if (TextUtils.isEmpty(filePath)) {
                ToastUtils.showShort(getString(R.string.downloading_try_again));
                return;
            }

            if (isImageType(entry)) {
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(), filePath,
                            getResources().getString(R.string.app_name), getResources().getString(R.string.app_name));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The scanner object is not kept; its callback is the only place the image success
                // toast appears.
                SingleMediaScanner mSingleMediaScanner = new SingleMediaScanner(PreviewMediaActivity.this.getApplicationContext(), filePath, new SingleMediaScanner.ScanListener() {
                    @Override
                    public void onScanFinish() {
                        ToastUtils.showShort(getString(R.string.save_album_success));
                    }
                });
            } else {
                try {
                    saveVideo(PreviewMediaActivity.this, new File(filePath));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * Returns null when no local file is known for the message type. For photos it prefers the
     * preview-size file over the message photo, and documents use localFilePath() whether image or
     * not.
     */
    private String getFilePathByMessage(MessageInfo entry) {
        String filePath = null;
        if (isImageType(entry)) {
            if (entry.messageType == TelegramManager.MessageType.MessageType_Photo) {
                if (entry.isPreviewPhotoFileDownloaded()) {
                    filePath = entry.getPreviewPhotoFile().local.path;
                } else if (entry.isMessagePhotoFileDownloaded()) {
                    filePath = entry.getMessagePhotoFile().local.path;
                }
            } else if (entry.messageType == TelegramManager.MessageType.MessageType_Document) {
                filePath = entry.content.document.localFilePath();
            }
        } else {
            if (entry.messageType == TelegramManager.MessageType.MessageType_Video) {
                if (entry.isVideoFileDownloaded()) {
                    filePath = entry.getVideoFile().local.path;
                }
            } else if (entry.messageType == TelegramManager.MessageType.MessageType_Animation) {
                if (entry.isAnimationDownloaded()) {
                    filePath = entry.getAnimationFile().local.path;
                }
            } else if (entry.messageType == TelegramManager.MessageType.MessageType_Document) {
                filePath = entry.content.document.localFilePath();
            }
        }
        return filePath;
    }


    /**
     * 插入VideoStore  uri通知媒体库更新
     *
     * @param filePath
     * @param context
     */
    private static final String VIDEO_BASE_URI = "content://media/external/video/media";

    /**
     * Reads width, height and duration with MediaMetadataRetriever. Integer.parseInt throws on a
     * missing key, so the file must carry all three. It then inserts a video row under
     * VIDEO_BASE_URI and copies the bytes into it through writeFile.
     */
    private void insertVideo(String filePath, Context context) {
        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        retr.setDataSource(filePath);

        int w = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int h = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int du = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        long dateTaken = System.currentTimeMillis();
        File mFile = new File(filePath);
        String title = mFile.getName();
        String displayName = mFile.getName();
        String mimeType = "video/mp4";

        ContentValues values = new ContentValues(9);
        values.put(MediaStore.Video.Media.TITLE, title);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        // DATE_MODIFIED is stored in seconds, so 12345 ms becomes 12.
        values.put(MediaStore.Video.Media.DATE_MODIFIED, dateTaken / 1000); //秒级别
        values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
        // From Android Q the location goes in RELATIVE_PATH; before it, the absolute path goes in
        // DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.Media.RELATIVE_PATH, filePath);
        } else {
            values.put(MediaStore.MediaColumns.DATA, filePath); //保存路径
        }
        values.put(MediaStore.MediaColumns.WIDTH, w);
        values.put(MediaStore.MediaColumns.HEIGHT, h);
        values.put(MediaStore.Video.Media.RESOLUTION, Integer.toString(w) + "x" + Integer.toString(h));
        values.put(MediaStore.Video.Media.SIZE, new File(filePath).length());
        values.put(MediaStore.Video.Media.DURATION, du);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(Uri.parse(VIDEO_BASE_URI), values);
        /**
         * 调用ContentResolver的insert方法保存视频信息，
         * 再把视频文件数据拷贝到该uri，
         * 执行更新操作，清除pending状态
         */

        writeFile(filePath, values, resolver, uri);
        return;
    }

    /**
     * Streams the file into the inserted row with Okio, then sets IS_PENDING to 0 and updates the
     * row. After that the source file is deleted. On Android O and later it logs how many rows the
     * URI query returns. An IOException is only logged.
     */
    private void writeFile(String filePath, ContentValues values, ContentResolver resolver, Uri uri) {
        try (OutputStream os = resolver.openOutputStream(uri, "rw")) {
            Sink resultSink = Okio.sink(os);
            okio.BufferedSource mBufferedSource = Okio.buffer(Okio.source(new File(filePath)));
            mBufferedSource.readAll(resultSink);

            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
            new File(filePath).delete();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Cursor cursor = getContentResolver().query(uri, null, null, null);
                if (cursor != null) {
                    Log.e("writeFile", "writeFile result :" + cursor.getCount());
                    cursor.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a video to the shared collection. From Android Q the row is placed under Movies and
     * the bytes are streamed into the returned URI. The file is also copied into public DCIM, and
     * that copy's path is what gets scanned. Before Q the row's DATA points at the source file and
     * no bytes are copied. A scan broadcast and a SingleMediaScanner follow, and the scanner
     * callback shows the success toast.
     */
    public static void saveVideo(Context context, File fileSourcePath) {
        long dateTaken = System.currentTimeMillis();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.TITLE, fileSourcePath.getName());
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileSourcePath.getName());
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken);
        contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, dateTaken);
        contentValues.put(MediaStore.MediaColumns.DATE_ADDED, dateTaken);

        File saveFile = new File(fileSourcePath.getAbsolutePath());
        String saveFilePath = saveFile.getAbsolutePath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
            try {
                fileCopy(fileSourcePath.getAbsolutePath(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + fileSourcePath.getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            saveFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + fileSourcePath.getName();
        } else {
            contentValues.put(MediaStore.MediaColumns.DATA, fileSourcePath.getAbsolutePath());
        }
        contentValues.put(MediaStore.MediaColumns.SIZE, fileSourcePath.length());

        // insert can return null, and then the Q byte copy is skipped.
        Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri != null) {
            try (OutputStream os = context.getContentResolver().openOutputStream(uri);
                 okio.BufferedSource source = Okio.buffer(Okio.source(fileSourcePath))) {
                source.readAll(Okio.sink(os));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        SingleMediaScanner mSingleMediaScanner = new SingleMediaScanner(context.getApplicationContext(), saveFilePath, new SingleMediaScanner.ScanListener() {
            @Override
            public void onScanFinish() {
                ToastUtils.showShort(context.getString(R.string.save_album_success));
            }
        });
    }

    /**
     * Returns false without touching anything when the source is missing. Otherwise it copies in 1
     * KB chunks until read returns -1 and returns true. IOExceptions propagate to the caller.
     */
    public static boolean fileCopy(String srcPath, String dstPath) throws IOException {
        if (!fileExists(srcPath)) {
            return false;
        }
        FileInputStream fis = new FileInputStream(new File(srcPath));
        byte[] readBuffer = new byte[1024];

        FileOutputStream fos = new FileOutputStream(new File(dstPath));
        int len;
        while ((len = fis.read(readBuffer)) != -1) {
            fos.write(readBuffer, 0, len);
        }

        fis.close();
        fos.close();
        return true;
    }

    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * The title is 1-based over the list size, so position 2 of 5 entries reads "3/5". It is empty
     * when the list is missing or the position is past its end.
     */
    private void setCurrentTitle(int position) {
        if (tv_bar_title == null) {
            return;
        }
        if (entries != null && entries.size() > position) {
            tv_bar_title.setText(String.format("%d/%d", position + 1, entries.size()));
        } else {
            tv_bar_title.setText("");
        }
    }

    /**
     * Image pages release the player outright. Video pages only pause, so onResume can continue
     * from the same point.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView == null) {
            return;
        }
        MessageInfo entry = currentEntry();
        if (entry == null || isImageType(entry)) {
            releaseVideoView();
            return;
        }
        mVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageInfo entry = currentEntry();
        if (mVideoView != null && entry != null && !isImageType(entry)) {
            mVideoView.resume();
        }
    }

    /**
     * Drops the static list so it is not kept past this activity, and releases the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        entries = null;
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

    /**
     * Rejects a null or empty list with a log line. The list and index go through static fields
     * rather than intent extras; pos is not range-checked here, and initView tolerates a bad
     * value.
     */
    public static void previewMedia(Context context, List<MessageInfo> e, int pos) {
        if (e == null || e.isEmpty()) {
            Log.w("PreviewMediaActivity", "message is null or empty");
            return;
        }
        entries = e;
        currentPosition = pos;
        Intent intent = new Intent(context, PreviewMediaActivity.class);
        context.startActivity(intent);
    }

    /**
     * Wraps one message in a one-element list opened at index 0; previewVideo below does the same.
     */
    public static void previewImage(Context context, MessageInfo e) {
        List<MessageInfo> hand = new ArrayList<>();
        hand.add(e);
        previewMedia(context, hand, 0);
    }

    public static void previewVideo(Context context, MessageInfo e) {
        List<MessageInfo> hand = new ArrayList<>();
        hand.add(e);
        previewMedia(context, hand, 0);
    }

    /**
     * Holds its own reference to the message list given at construction. The layout is chosen by
     * isImageType when a page is inflated, and each page is tagged with its Integer position and
     * cached in the position % 3 slot. The current page is bound at once, which covers pages the
     * pager creates after setCurrentItem or a page change.
     */
    private class MMPagerAdapter extends PagerAdapter {
        private List<MessageInfo> entries;
        private View mCurrentView;

        public MMPagerAdapter(List<MessageInfo> entries) {
            this.entries = entries;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MessageInfo entry = entries.get(position);
            View view = null;
            if (isImageType(entry)) {
                view = LayoutInflater.from(PreviewMediaActivity.this).inflate(R.layout.preview_photo, null);
            } else {
                view = LayoutInflater.from(PreviewMediaActivity.this).inflate(R.layout.preview_video_new, null);
            }
            view.setTag(Integer.valueOf(position));
            container.addView(view);
            PreviewMediaActivity.this.views.put(position % 3, view);
            if (viewPager != null && viewPager.getCurrentItem() == position
                    && displayedPosition != position) {
                bindPage(view, entry);
            }

            return view;
        }

        /**
         * Releases the player only if it sits inside this page, and resets displayedPosition when
         * this was the bound page. The cache slot is cleared only if it still holds this view,
         * since a newer page with the same residue may already occupy it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            if (pageContainsPlayer(view)) {
                releaseVideoView();
            }
            if (PreviewMediaActivity.this.tagOf(view) == displayedPosition) {
                displayedPosition = -1;
            }
            container.removeView(view);
            if (PreviewMediaActivity.this.views != null && PreviewMediaActivity.this.views.get(position % 3) == object) {
                PreviewMediaActivity.this.views.remove(position % 3);
            }
        }

        @Override
        public int getCount() {
            return entries == null ? 0 : entries.size();
        }

        /**
         * Each page view is its own key object, as returned by instantiateItem.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public MessageInfo getEntry(int position) {
            return entries.get(position);
        }

        /**
         * Records the page the pager shows, for currentPageView and the QR snapshot in
         * handleMedia.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            mCurrentView = (View) object;
        }

        public View getPrimaryItem() {
            return mCurrentView;
        }

    }

    @Override
    public void setStatusBar() {
        // Non-light status bar mode over a fully transparent colour (0), for the dark full-screen
        // preview.
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, 0);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mm_preview;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }
}
