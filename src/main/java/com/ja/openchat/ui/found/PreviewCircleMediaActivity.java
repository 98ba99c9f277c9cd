/*
 * Shows the photos and videos of one blog post in a swipeable full-screen pager, starting at a
 * page passed in the launch intent. Each page is previewed when it is selected. A local file is
 * drawn at once; otherwise a download is requested under the task id "blog_<post id>", and
 * onTgEvent matches the finished download back to its entry by that prefix and the file id, then
 * refreshes the page. Page views are kept in a SparseArray keyed by position modulo three, and the
 * page that last played a video is remembered so that paging, pausing and destroying can stop it.
 * A toolbar menu saves the current media to the gallery, shares it, edits photos, forwards it, or
 * sends it to the current user's private chat with itself.
 */
package com.ja.openchat.ui.found;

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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dueeeke.videoplayer.player.VideoView;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.ja.openchat.R;
import com.ja.openchat.ui.base.JaBaseActivity;
import com.ja.openchat.ui.chat.ForwardActivity;
import com.ja.openchat.ui.chat.GoChatPicEditActivity;
import com.ja.openchat.ui.chat.MessageViewModel;
import com.ja.openchat.views.CustomStandardVideoController;
import com.ja.openchat.views.FingerViewGroup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.nanchen.compresshelper.CompressHelper;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.circle.BlogInfo;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.file.FileTaskInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.photo.PhotoInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.video.UploadMedioInfo;
import com.zy.openchat.core.model.video.VideoInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.SingleMediaScanner;
import com.zy.openchat.util.glide.GlideApp;
import com.zy.openchat.util.share.GoShare;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预览朋友圈的媒体资源(可长按保存图片到本地)
 */
public class PreviewCircleMediaActivity extends JaBaseActivity {


    /**
     * Post whose media is shown; its id builds every download task id and is compared against the
     * task id of each finished download event.
     */
    private BlogInfo mBlogInfo;
    /**
     * Media entries; anything that is not a PhotoInfo is handled as video. The adapter receives
     * this same list, and onDestroy nulls this reference so that menu callbacks running later find
     * nothing to act on.
     */
    private List<Object> entries;
    /**
     * Instantiated page views keyed by position % 3. With one offscreen page on each side there
     * are at most three live pages, and adjacent positions such as 4, 5 and 6 fall into distinct
     * slots 1, 2 and 0.
     */
    private SparseArray<View> views;
    private AppCompatImageView iv_bar_right;
    private ViewPager viewPager;
    private MMPagerAdapter adapter;
    private TextView tv_bar_title;

    private MessageViewModel messageViewModel;

    /**
     * Start page from the intent. It is -1 until initData reads it, and a missing extra reads as
     * 0.
     */
    private int currentPosition = -1;

    /**
     * Set when starting on a page other than 0. From then on, instantiateItem previews every page
     * as soon as it is created; the flag is never cleared.
     */
    private boolean pendingPreviewInitialMedia;

    /**
     * Page whose VideoView was last started by playVideo. It is paused when another page is
     * selected, and it follows the activity's pause, resume and destroy.
     */
    private View currentVideoView;

    /**
     * Only page selection is handled: it stops the previous video, updates the title and previews
     * the newly selected page.
     */
    final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The slot is empty when no page has been instantiated yet, and then nothing is
            // previewed.
            View view = views.get(position % 3);
            if(view == null)
                return;
            // The page being left gets its cover image back and its player paused before the new
            // page is shown.
            if (currentVideoView != null) {
                resetVideoView(currentVideoView);
                currentVideoView = null;
            }
            setCurrentTitle(position);
            Object o = adapter.getEntry(position);
            preview(view, o);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Only PhotoInfo counts as an image, so null and every other type go down the video path.
     */
    private boolean isImageType(Object o) {
        if (o == null) return false;
        return o instanceof PhotoInfo;
    }

    private void preview(View view, Object o) {
        if (isImageType(o)) {
            previewImage(view, o);
        } else {
            previewVideo(view, o);
        }
    }

    /**
     * Shows the cover PhotoView again over the player and pauses playback; the VideoView's own
     * visibility is not changed.
     */
    private void resetVideoView(View view) {
        PhotoView photoView = view.findViewById(R.id.photoView);
        VideoView videoView = view.findViewById(R.id.videoView);
        photoView.setVisibility(View.VISIBLE);
        videoView.pause();
    }

    /**
     * This flag is shared by all pages, so only the first previewVideo call in the activity's life
     * clicks its page automatically.
     */
    private boolean isFirstShow = true;
    /**
     * Draws a video page's cover from the local file, or asks TelegramManager to download the file
     * from the entry's own start offset. A tap on the page then plays the local file. Plain videos
     * and animations each use their own file id, path and download state.
     */
    private void previewVideo(View view, Object o) {
        PhotoView photoView = view.findViewById(R.id.photoView);
        if (o instanceof VideoInfo) {
            VideoInfo videoInfo = (VideoInfo) o;
            if (videoInfo.isVideo()) {
                if (videoInfo.isVideoDownloaded()) {
                    Glide.with(this).load(videoInfo.localVideoPath()).into(photoView);
                } else if (!videoInfo.isVideoDownloadComplete()) {
                    // A download is requested only when the file is neither downloaded nor
                    // complete. Its result returns through onTgEvent, matched by this blog task
                    // id.
                    TelegramManager.getTelegramManager().downloadFile("blog_" + mBlogInfo.id, videoInfo.getVideoFileId(), videoInfo.downloadedStart(), TelegramManager.FileType.FileType_Message_Video);
                }
            } else {
                if (videoInfo.isAnimationDownloaded()) {
                    Glide.with(this).load(videoInfo.localAnimationPath()).into(photoView);
                } else if (!videoInfo.isAnimationDownloadComplete()) {
                    TelegramManager.getTelegramManager().downloadFile("blog_" + mBlogInfo.id, videoInfo.getAnimationFileId(), videoInfo.donwloadAnimationStart(), TelegramManager.FileType.FileType_Message_Video);
                }
            }

            // The download state is checked at tap time, so a tap before the file is local does
            // nothing. onTgEvent starts playback itself when the file arrives for the page on
            // screen.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoInfo.isVideo()) {
                        if (videoInfo.isVideoDownloaded()) {
                            playVideo(view, videoInfo.localVideoPath());
                        }
                    } else {
                        if (videoInfo.isAnimationDownloaded()) {
                            playVideo(view, videoInfo.localAnimationPath());
                        }
                    }
                }
            });
        }

        // Posting the click waits until the page is attached. If the file is not local yet, the
        // click does nothing and the one-time flag is still used up.
        if (isFirstShow) {
            isFirstShow = false;
            //首次显示时执行一次点击事件，加载视频地址到VideoView
            view.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null)
                        view.performClick();
                }
            });
        }
    }

    /**
     * Switches a page from its cover to the player and starts the given local file, recording the
     * page as currentVideoView for later pausing and releasing.
     */
    private void playVideo(View view, String url) {
        VideoView videoView = view.findViewById(R.id.videoView);
        PhotoView photoView = view.findViewById(R.id.photoView);
        photoView.setVisibility(View.GONE);
        currentVideoView = view;
        videoView.setVisibility(View.VISIBLE);
        videoView.setUrl(url);
        //给VideoView设置以下固定控制器
        if (videoView.getTag(R.id.cacheControllerKey) == null) {
            // One controller is built per VideoView and cached under a view tag, so later calls on
            // the same page reuse it.
            CustomStandardVideoController controller = new CustomStandardVideoController(this);
            controller.addDefaultControlComponent("预览");
            controller.setEnableOrientation(true);
            videoView.setVideoController(controller);
            videoView.setTag(R.id.cacheControllerKey, controller);
        }

        // When the player is already running, its position is captured and restored after start.
        // For example, a video at 12000 ms is restarted and then sought back to 12000. From a
        // stopped player the value stays -1 and no seek happens.
        long currentPosition = -1;
        if (videoView.isPlaying()) {
            currentPosition = videoView.getCurrentPosition();
        }
        videoView.start();
        if (currentPosition > 0)
            videoView.seekTo(currentPosition);
    }


    /**
     * Handles finished photo and video downloads. Only events whose task id splits on "_" into
     * "blog" and this post's id are used. The first entry whose file id equals the event's file is
     * updated, and the scan stops there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onTgEvent(final TgEvent event) {
        if (event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Preview_Photo_Ok || event.event == TelegramManager.EUser_TgEvent.EUser_Td_Message_Video_Ok) {
            if (event.data instanceof FileTaskInfo && event.dataEx instanceof FileInfo) {
                FileInfo fileInfo = (FileInfo) event.dataEx;

                FileTaskInfo fileTaskInfo = (FileTaskInfo) event.data;

                String taskId = fileTaskInfo.id;
                if (!TextUtils.isEmpty(taskId) && taskId.contains("_")) {
                    String[] split = taskId.split("_");
                    // Even with an underscore present, the split can give fewer than two parts:
                    // "blog_" yields only "blog", because trailing empty strings are dropped.
                    if (split.length < 2)
                        return;
                    String prefix = split[0];
                    String postfix = split[1];
                    if ("blog".equals(prefix) && postfix.equals(String.valueOf(mBlogInfo.id))) {
                        for (int j = 0; j < adapter.getCount(); j++) {
                            Object o = adapter.getEntry(j);
                            // A photo page is previewed again if it is attached, found by the
                            // Integer position tag set in instantiateItem.
                            if (isImageType(o)) {
                                PhotoInfo photoInfo = (PhotoInfo) o;
                                if (photoInfo.getPhotoFileId() == fileInfo.id) {
                                    photoInfo.updatePhotoFile(fileInfo);
                                    View view = viewPager.findViewWithTag(j);
                                    if (view != null) {
                                        preview(view, o);
                                    }
                                    return;
                                }
                            } else {
                                // Every non-photo entry is cast to VideoInfo. The compared id is
                                // the video file id for videos and the animation file id
                                // otherwise.
                                VideoInfo videoInfo = (VideoInfo) o;
                                if ((videoInfo.isVideo() ? videoInfo.getVideoFileId() : videoInfo.getAnimationFileId()) == fileInfo.id) {
                                    if (videoInfo.isVideo()) {
                                        videoInfo.updateVideoFile(fileInfo);
                                    } else {
                                        videoInfo.updateAnimationFile(fileInfo);
                                    }
                                    View view = viewPager.findViewWithTag(j);
                                    // A video plays on arrival only when its page is the one on
                                    // screen. Other pages just keep the updated file info and play
                                    // on tap.
                                    if (view != null && j == viewPager.getCurrentItem()) {
                                        playVideo(view, videoInfo.isVideo() ? videoInfo.localVideoPath() : videoInfo.localAnimationPath());
                                    }
                                    return;
                                }
                            }

                        }
                    }
                }

            }
        }
    }

    /**
     * Shows a photo page from its local file, or requests the photo download from offset 0. A long
     * press opens the same menu as the toolbar button, and a single tap on the photo closes the
     * preview.
     */
    private void previewImage(View view, Object o) {
        PhotoView photoView = view.findViewById(R.id.photoView);
        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                iv_bar_right.performClick();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        PhotoInfo messageInfo = (PhotoInfo) o;
        if (messageInfo.isPhotoDownloaded()) {
            Glide.with(this).load(messageInfo.getPhotoImagePath()).into(photoView);
        } else {
            TelegramManager.getTelegramManager().downloadFile("blog_" + mBlogInfo.id, messageInfo.getPhotoFileId(), 0, TelegramManager.FileType.FileType_Message_Photo);
        }

        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                finish();
            }
        });
    }

    /**
     * Makes the status bar transparent with light mode off, and shifts the drag container's top
     * margin by the status bar height.
     */
    @Override
    public void setStatusBar() {
        BarUtils.setStatusBarLightMode(this, false);
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        View target = findViewById(R.id.ad_finger_vg);
        BarUtils.subtractMarginTopEqualStatusBarHeight(target);
    }

    /**
     * Reads the post and start page and closes at once if there is no post or no media. It then
     * wires the pager, toolbar, menu and drag-to-dismiss container, and finally previews the start
     * page.
     */
    @Override
    public void initData() {
        if (getIntent() != null) {
            mBlogInfo = getIntent().getParcelableExtra("blogInfo");
            currentPosition = getIntent().getIntExtra("current", 0);
        }

        if (mBlogInfo == null) {
            finish();
            return;
        }

        entries = mBlogInfo.getMedioInfos();
        if (Common.isEmpty(entries)) {
            finish();
            return;
        }

        views = new SparseArray<>(3);

        viewPager = findViewById(R.id.viewPager);
        adapter = new MMPagerAdapter(entries);
        // Adapter and activity share the entries list. The offscreen limit of one page per side
        // keeps at most three pages alive, which the position % 3 slots in views rely on.
        viewPager.setAdapter(adapter);
        //预览缓存三个Item
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(pageChangeListener);

        tv_bar_title = findViewById(R.id.tv_bar_title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundResource(R.drawable.transparent_shape);
        // The toolbar's top margin is set to the status bar height so that it sits below the
        // transparent bar.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        layoutParams.topMargin = ImmersionBar.getStatusBarHeight(this);

        tv_bar_title.setTextColor(ContextCompat.getColor(this, R.color.white));

        iv_bar_right = findViewById(R.id.iv_bar_right);
        iv_bar_right.setImageResource(R.mipmap.gengduo_preview);
        iv_bar_right.setVisibility(View.VISIBLE);
        // Builds the bottom menu for the current page: five items for a photo (save, share, edit,
        // forward, collect) and four for a video, which has no edit. The handler tells the two
        // layouts apart by the item count, so index 2 means edit for photos but forward for
        // videos, and the last index is collect in both.
        iv_bar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int currentItem = viewPager.getCurrentItem();

                String[] popupTitles;
                if (entries != null && entries.size() > currentItem && isImageType(entries.get(currentItem))) {
                    popupTitles = new String[]{getString(R.string.save_album), getString(R.string.share_text),
                            getString(R.string.edit_text), getString(R.string.forward_text), getString(R.string.collect_text)};
                } else {
                    popupTitles = new String[]{getString(R.string.save_album), getString(R.string.share_text),
                            getString(R.string.forward_text), getString(R.string.collect_text)};
                }

                final String[] finalPopuTitles = popupTitles;
                new XPopup.Builder(PreviewCircleMediaActivity.this)
                        .asBottomList(null, popupTitles, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // The current item is read again when an item is chosen. Nothing
                                // happens if onDestroy cleared the list or the index is past its
                                // end.
                                final int currentItem = viewPager.getCurrentItem();
                                if (entries == null || entries.size() <= currentItem) {
                                    return;
                                }

                                final Object messageInfo = entries.get(currentItem);
                                String filePath = null;
                                boolean isDownloaded = false;
                                // A path is set only once the file is local. For a non-photo
                                // entry, the path comes from the plain video file alone and
                                // isDownloaded from its completion flag. An empty path stops every
                                // action with a "try again" toast.
                                if (isImageType(messageInfo)) {
                                    PhotoInfo photoInfo = (PhotoInfo) messageInfo;
                                    isDownloaded = photoInfo.isPhotoDownloaded();
                                    if (isDownloaded) {
                                        filePath = photoInfo.getPhotoImagePath();
                                    }
                                } else {
                                    VideoInfo videoInfo = (VideoInfo) messageInfo;
                                    isDownloaded = videoInfo.isVideoDownloadComplete();
                                    if (videoInfo.isVideoDownloaded()) {
                                        filePath = videoInfo.localVideoPath();
                                    }
                                }

                                if (TextUtils.isEmpty(filePath)) {
                                    ToastUtils.showShort(getString(R.string.downloading_try_again));
                                    return;
                                }
                                if (position == 1) {
                                    if (!isDownloaded) {
                                        ToastUtils.showShort(getString(R.string.downloading_try_again));
                                        return;
                                    }
                                    // Sharing goes through the file provider whose authority is
                                    // the app package name followed by ".utilcode.fileprovider".
                                    new GoShare.FShareBuilder(PreviewCircleMediaActivity.this, App.getInstanse().getPackageName() + ".utilcode.fileprovider")
                                            .setFilePath(filePath)
                                            .setShareSubject(getResources().getString(R.string.app_name))
                                            .build()
                                            .shareByCustom();

                                } else if (position == 0) { //保存到相册
                                    if (!isDownloaded) {
                                        ToastUtils.showShort(getString(R.string.downloading_try_again));
                                        return;
                                    }

                                    // Photos go through MediaStore insertImage, whose missing-file
                                    // exception is only logged; a media scan of the original path
                                    // then shows the success toast. Videos are copied into the
                                    // video collection by saveVideo.
                                    if (isImageType(messageInfo)) {
                                        try {
                                            MediaStore.Images.Media.insertImage(getContentResolver(), filePath, getResources().getString(R.string.app_name), getResources().getString(R.string.app_name));
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                        new SingleMediaScanner(getApplicationContext(), filePath, new SingleMediaScanner.ScanListener() {
                                            @Override
                                            public void onScanFinish() {
                                                ToastUtils.showShort(getString(R.string.save_album_success));
                                            }
                                        });
                                    } else {

                                        try {
                                            saveVideo(PreviewCircleMediaActivity.this, new File(filePath));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else if (position == 2 && finalPopuTitles.length == 5) { //编辑图片
                                    // Edit exists only in the five-item photo menu. It opens the
                                    // picture editor with a file Uri and image_type 1.
                                    Intent intent = new Intent();
                                    intent.putExtra("image_uri", Uri.fromFile(new File(filePath)));
                                    intent.putExtra("image_type", 1);
                                    intent.setClass(PreviewCircleMediaActivity.this, GoChatPicEditActivity.class);
                                    startActivity(intent);
                                } else if ((position == 2 && finalPopuTitles.length == 4) || (position == 3 && finalPopuTitles.length == 5)) {
                                    // 转发
                                    Intent intent = new Intent(PreviewCircleMediaActivity.this, ForwardActivity.class);

                                    // Photo and video entries are passed to the forward screen as
                                    // objects; only an entry of any other type falls back to the
                                    // raw local path.
                                    if (messageInfo instanceof PhotoInfo) {
                                        intent.putExtra("bundle_remote_photo", (PhotoInfo) messageInfo);
                                    } else if (messageInfo instanceof VideoInfo) {
                                        intent.putExtra("bundle_remote_video", (VideoInfo) messageInfo);
                                    } else {
                                        intent.putExtra("bundle_outer_path", filePath);
                                    }

                                    startActivity(intent);
                                } else if ((position == 3 && finalPopuTitles.length == 4) || (position == 4 && finalPopuTitles.length == 5)) {
                                    //创建一个私聊，与自己私聊，然后发送数据
                                    showProgress();
                                    final String localPath = filePath;
                                    // Collect first gets the private chat of the current user with
                                    // itself. The progress shown above is hidden here on a null
                                    // chat or a timeout, and otherwise by sendMedia.
                                    TelegramManager.getTelegramManager().createPrivateChat(PreviewCircleMediaActivity.this, UserInfo.getUserInfo().id, new TgResultBlock<ChatInfo>() {
                                        @Override
                                        public void onResult(Map<String, Object> map, JsonObject jsonObject, ChatInfo chatInfo) {
                                            if (chatInfo != null) {
                                                sendMedia(messageInfo, localPath, chatInfo);
                                            } else {
                                                hideProgress();
                                                ToastUtils.showShort(getString(R.string.request_error));
                                            }
                                        }

                                        @Override
                                        public void onTimeout(Map<String, Object> map) {
                                            hideProgress();
                                            ToastUtils.showShort(getString(R.string.request_error));
                                        }
                                    });
                                }
                            }
                        }).show();
            }
        });


        final AppCompatImageView iv_bar_back = findViewById(R.id.iv_bar_back);
        iv_bar_back.setImageResource(R.mipmap.com_nav_ic_back_white_normal);
        iv_bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewCircleMediaActivity.this.finish();
            }
        });

        // Page 0 is already current, so setting it would report no selection. Instead, a posted
        // call runs the selection handler once the pager has laid out its pages.
        if (this.currentPosition == 0) {
            viewPager.post(() -> pageChangeListener.onPageSelected(0));
            setCurrentTitle(0);
        } else {
            // Any other start page is set before the pager has created pages, so the selection
            // handler finds no view. pendingPreviewInitialMedia makes instantiateItem preview
            // pages as they are created instead.
            viewPager.setCurrentItem(currentPosition);
            pendingPreviewInitialMedia = true;
            setCurrentTitle(currentPosition);
        }

        // Drag progress is only logged. When the drag finishes, the preview closes with a fade.
        FingerViewGroup fl_finger_vg = findViewById(R.id.ad_finger_vg);
        fl_finger_vg.setOnAlphaChangeListener(new FingerViewGroup.onAlphaChangedListener() {
            @Override
            public void onAlphaChanged(float alpha) {
                Log.e("fengan", "[onAlphaChanged]:alpha=" + alpha);
            }

            @Override
            public void onTranslationYChanged(float translationY) {
                Log.e("fengan", "[onTranslationYChanged]:translationY=" + translationY);
            }

            @Override
            public void onFinishAction() {
                PreviewCircleMediaActivity.this.finish();
                PreviewCircleMediaActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    /**
     * Sends one media entry to the given chat and creates the view model on first use. PhotoInfo
     * and VideoInfo are sent as remote media, and their toasts wait for the result. Any other
     * entry is prepared from its local file on a new thread and sent from the main thread.
     */
    private void sendMedia(Object o, String localPath, ChatInfo chatInfo) {
        if (messageViewModel == null)
            messageViewModel = new MessageViewModel();

        if (o instanceof PhotoInfo) {
            messageViewModel.sendRemotePhoto(chatInfo, (PhotoInfo) o, new TgResultBlock<TgResponse>() {
                @Override
                public void onResult(Map<String, Object> map, JsonObject jsonObject, TgResponse tgResponse) {
                    hideProgress();
                    ToastUtils.showShort(getString(R.string.collection_success));
                }

                @Override
                public void onTimeout(Map<String, Object> map) {
                    hideProgress();
                    ToastUtils.showShort(getString(R.string.request_error));
                }
            });
        } else if (o instanceof VideoInfo) {
            messageViewModel.sendVideoMsg(chatInfo, (VideoInfo) o, new TgResultBlock<TgResponse>() {
                @Override
                public void onResult(Map<String, Object> map, JsonObject jsonObject, TgResponse tgResponse) {
                    hideProgress();
                    ToastUtils.showShort(getString(R.string.collection_success));
                }

                @Override
                public void onTimeout(Map<String, Object> map) {
                    hideProgress();
                    ToastUtils.showShort(getString(R.string.request_error));
                }
            });
        } else {

            // Images are compressed to fit within 1440 by 2880 first. Videos are described by
            // UploadMedioInfo.newVideo, which supplies duration, width and height. Anything thrown
            // reaches the error consumer, which shows the request error toast.
            Observable.create(new ObservableOnSubscribe<UploadMedioInfo>() {
                @Override
                public void subscribe(ObservableEmitter<UploadMedioInfo> emitter) throws Exception {
                    if (isImageType(o)) {
                        File destFile = new CompressHelper.Builder(PreviewCircleMediaActivity.this)
                                .setMaxWidth(1440.0F)
                                .setMaxHeight(2880.0F)
                                .build()
                                .compressToFile(new File(localPath));

                        emitter.onNext(UploadMedioInfo.newImage(destFile.getAbsolutePath()));
                    } else {
                        emitter.onNext(UploadMedioInfo.newVideo(PreviewCircleMediaActivity.this, localPath));
                    }
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<UploadMedioInfo>() {
                        @Override
                        public void accept(final UploadMedioInfo uploadMedioInfo) throws Exception {
                            if (uploadMedioInfo.isImage) { // 发送压缩图片
                                // The compressed image is decoded to a bitmap only to supply its
                                // width and height to sendImgMsg.
                                GlideApp.with(PreviewCircleMediaActivity.this)
                                        .asBitmap()
                                        .load(uploadMedioInfo.mediaPath)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap bmp, @Nullable Transition<? super Bitmap> transition) {
                                                messageViewModel.sendImgMsg(chatInfo, uploadMedioInfo.mediaPath, bmp, bmp.getWidth(), bmp.getHeight());
                                            }
                                        });

                            } else { // 发送压缩视频
                                messageViewModel.sendVideoMsg(chatInfo, uploadMedioInfo.mediaPath, uploadMedioInfo.duration,
                                        uploadMedioInfo.width, uploadMedioInfo.height);
                            }

                            // 完成
                            hideProgress();
                            // Progress is hidden and success shown as soon as the send is started.
                            // For an image, this runs before Glide delivers the bitmap.
                            ToastUtils.showShort(getString(R.string.collection_success));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            hideProgress();
                            ToastUtils.showShort(getString(R.string.request_error));
                        }
                    });
        }
    }


    /**
     * Content URI of the external video collection that insertVideo inserts into.
     */
    private static final String VIDEO_BASE_URI = "content://media/external/video/media";

    /**
     * Registers a video in MediaStore using width, height and duration read by
     * MediaMetadataRetriever, then has writeFile copy its bytes into the new row. Integer.parseInt
     * throws NumberFormatException when a key is absent, because extractMetadata then returns
     * null.
     */
    private void insertVideo(String videoPath, Context context) {
        String mimeType = "video/mp4";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

        long dateTaken = System.currentTimeMillis();
        File file = new File(videoPath);
        String title = file.getName();
        String fileName = file.getName();
        ContentValues values = new ContentValues(9);
        values.put(MediaStore.Video.VideoColumns.TITLE, title);
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, dateTaken);
        // Dividing by 1000 turns milliseconds into whole seconds; for example, 123456 ms becomes
        // 123.
        values.put(MediaStore.Video.VideoColumns.DATE_MODIFIED, dateTaken / 1000);
        values.put(MediaStore.Video.VideoColumns.MIME_TYPE, mimeType);
        // Android 10 及以上使用 RELATIVE_PATH 这个key
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Video.VideoColumns.RELATIVE_PATH, videoPath);
        } else {// data字段是视频文件的绝对路径
            values.put(MediaStore.Video.VideoColumns.DATA, videoPath);
        }
        values.put(MediaStore.Video.VideoColumns.WIDTH, width);
        values.put(MediaStore.Video.VideoColumns.HEIGHT, height);
        // Resolution is written as width "x" height, for example "1280x720".
        values.put(MediaStore.Video.VideoColumns.RESOLUTION, Integer.toString(width) + "x" + Integer.toString(height));
        values.put(MediaStore.Video.Media.SIZE, new File(videoPath).length());
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        ContentResolver resolver = context.getContentResolver();

        Uri sourceUri = Uri.parse(VIDEO_BASE_URI);
        Uri uri = resolver.insert(sourceUri, values);
        writeFile(videoPath, values, resolver, uri);
    }

    /**
     * Streams the source file into the MediaStore row through Okio. It then clears IS_PENDING with
     * an update, deletes the source file, and on Android O and later queries the row only to log
     * its count. An IOException is logged and skips the remaining steps.
     */
    private void writeFile(String videoPath, ContentValues values, ContentResolver resolver, Uri uri) {
        try (OutputStream outputStream = resolver.openOutputStream(uri, "rw")) {
            Sink sink = Okio.sink(outputStream);
            // 通过Okio将视频文件输入到媒体库
            Okio.buffer(Okio.source(new File(videoPath))).readAll(sink);
            // 标记写入完成
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
            //删除源文件
            new File(videoPath).delete();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Cursor cursor = getContentResolver().query(uri,
                        null, null, null);
                if (cursor != null) {
                    Log.e("writeFile", "writeFile result :" + cursor.getCount());
                    // 切记关闭掉cursor
                    cursor.close();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a video file to the device gallery. On Android 10 and later, the file is first copied
     * into DCIM under its own name for the media scan, a row is inserted with relative path
     * Movies, and the bytes are streamed into that row. Earlier versions register the existing
     * absolute path in the DATA column and copy nothing.
     */
    public static void saveVideo(Context context, File videoFile) {
        //创建内容解析者
        ContentResolver contentResolver = context.getContentResolver();

        long timeStamp = System.currentTimeMillis();

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Video.Media.TITLE, videoFile.getName());
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        contentValues.put(MediaStore.Video.Media.DATE_TAKEN, timeStamp);
        contentValues.put(MediaStore.Video.Media.DATE_MODIFIED, timeStamp);
        contentValues.put(MediaStore.Video.Media.DATE_ADDED, timeStamp);

        String finalScanFileName;
        // The DCIM copy is the path scanned afterwards. A failed copy is only logged, and saving
        // continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            finalScanFileName = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DCIM)
                    + File.separator
                    + videoFile.getName();
            try {
                fileCopy(videoFile.getAbsolutePath(), finalScanFileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            contentValues.put(MediaStore.Video.Media.RELATIVE_PATH,
                    Environment.DIRECTORY_MOVIES);
        } else {
            finalScanFileName = videoFile.getAbsolutePath();
            contentValues.put(MediaStore.Images.ImageColumns.DATA, videoFile.getAbsolutePath());
        }
        contentValues.put(MediaStore.Video.Media.SIZE, videoFile.length());

        Uri insertUri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        // If streaming into the new row fails, the method returns before the scan, so no success
        // toast appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && insertUri != null) {
            try (OutputStream outputStream = contentResolver.openOutputStream(insertUri);
                 BufferedSource source = Okio.buffer(Okio.source(videoFile))) {
                source.readAll(Okio.sink(outputStream));
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        // Both the scan broadcast for the inserted Uri and a SingleMediaScanner run. Only the
        // scanner's finish callback shows the success toast.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, insertUri));

        new SingleMediaScanner(context.getApplicationContext(), finalScanFileName, new SingleMediaScanner.ScanListener() {
            @Override
            public void onScanFinish() {
                ToastUtils.showShort(context.getString(R.string.save_album_success));
            }
        });
    }


    /**
     * Copies a file in 1024-byte chunks and overwrites the destination. It returns false without
     * copying when the source does not exist. An IOException from opening, reading or writing
     * propagates to the caller.
     */
    public static boolean fileCopy(String sourcFilePath, String descFilePath)
            throws IOException {
        if (!fileExists(sourcFilePath)) {
            return false;
        }

        FileInputStream fis = new FileInputStream(new File(sourcFilePath));
        byte temp[] = new byte[1024];

        FileOutputStream fos = new FileOutputStream(new File(descFilePath));
        int len;
        while ((len = fis.read(temp)) != -1) {
            fos.write(temp, 0, len);
        }

        fis.close();
        fos.close();
        return true;
    }


    public static boolean fileExists(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    /**
     * Shows a 1-based "position/total" counter for photo pages; for example, index 1 of 3 entries
     * reads "2/3". Video pages and out-of-range indexes get an empty title.
     */
    private void setCurrentTitle(int currentItem) {
        if (entries != null && entries.size() > currentItem && isImageType(entries.get(currentItem))) {
            tv_bar_title.setText(String.format("%d/%d", currentItem + 1, entries.size()));
        } else {
            tv_bar_title.setText("");
        }
    }

    /**
     * Only the page recorded by playVideo is paused, and onResume resumes that same page.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (currentVideoView != null && currentVideoView.findViewById(R.id.videoView) != null) {
            ((VideoView) currentVideoView.findViewById(R.id.videoView)).pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentVideoView != null && currentVideoView.findViewById(R.id.videoView) != null) {
            ((VideoView) currentVideoView.findViewById(R.id.videoView)).resume();
        }
    }

    /**
     * Clearing entries makes later menu callbacks return early. The last played VideoView is
     * released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        entries = null;
        if (currentVideoView != null && currentVideoView.findViewById(R.id.videoView) != null) {
            ((VideoView) currentVideoView.findViewById(R.id.videoView)).release();
        }
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_mm_preview_circle;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    protected boolean isHaveButterKnife() {
        return true;
    }

    /**
     * EventBus registration is what delivers download events to onTgEvent.
     */
    @Override
    protected boolean isHaveEventBus() {
        return true;
    }

    /**
     * Starts the preview for a post at the given page. A null post only logs a warning; a post
     * with no media is closed by initData.
     */
    public static void previewMedia(Context context, BlogInfo mBlogInfo, int current) {
        if (mBlogInfo == null) {
            Log.w("PreviewCircleMediaActivity", "message is null or empty");
            return;
        }

        Intent intent = new Intent(context, PreviewCircleMediaActivity.class);
        intent.putExtra("blogInfo", mBlogInfo);
        intent.putExtra("current", current);
        context.startActivity(intent);
    }

    /**
     * 内部图片预览适配器
     */
    private class MMPagerAdapter extends PagerAdapter {

        /**
         * 适配数据集合
         */
        private List<Object> entries;

        /**
         * Keeps the given list itself, so the adapter sees the same entries as the activity.
         */
        public MMPagerAdapter(List<Object> entries) {
            this.entries = entries;
        }

        /**
         * Inflates the photo or video layout by entry type and attaches it to the pager. The view
         * itself is returned as the page key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object source = entries.get(position);

            View view;
            if (source instanceof PhotoInfo) {
                view = LayoutInflater.from(PreviewCircleMediaActivity.this).inflate(R.layout.preview_photo, null);
            } else {
                view = LayoutInflater.from(PreviewCircleMediaActivity.this).inflate(R.layout.preview_video, null);
            }

            // The Integer position tag lets onTgEvent find this page with findViewWithTag.
            view.setTag(position);


            container.addView(view);
            // Slot position % 3 is overwritten by whichever page with that remainder was created
            // most recently.
            views.put(position % 3, view);

            //初始视图
            if (pendingPreviewInitialMedia) {
                // When starting on a later page, each page is previewed right after it is created,
                // because no selection event reached it.
                preview(view, source);
            }
            return view;
        }

        /**
         * The view leaves the pager but stays in views until a page with the same position % 3
         * replaces it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return entries == null ? 0 : entries.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own view, as returned from instantiateItem.
            return view == object;
        }

        /**
         * Reads from the adapter's own list, which is unaffected when onDestroy nulls the
         * activity's reference.
         */
        public Object getEntry(int position) {
            return entries.get(position);
        }
    }
}
