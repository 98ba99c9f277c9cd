/*
 * Shows a full-screen, swipeable preview of a list of MediaInfo images and videos passed as a
 * serialized extra. Images become zoomable PhotoViews that close on a tap. Videos become a page
 * holding a VideoView under a cover picture. Selecting a page, at the start or by swiping, runs
 * onSelected: it updates the "current/total" label, stops the previous video and starts the new
 * one, which it keeps in playingView. The activity lifecycle pauses, resumes and stops that one
 * playing video.
 */
package com.ja.openchat.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.zy.openchat.core.model.circle.MediaInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 本地（或网址）图片、视频的预览：左右滑动，视频在选中时播放
 */
public class PreviewLocalMediaActivity extends AppCompatActivity {

    private List<MediaInfo> medias;
    private ViewPager viewPager;
    private TextView indexView;
    /**
     * The only video started by onSelected. At most one plays at a time because the old one is
     * stopped first.
     */
    private VideoView playingView;

    /**
     * previewImage and previewVideo both wrap a single item and open it at index 0. The page type
     * comes from the item's isVideo, not from which method was called.
     */
    public static void previewImage(Context context, MediaInfo mediaInfo) {
        previewMedia(context, Collections.singletonList(mediaInfo), 0);
    }

    public static void previewVideo(Context context, MediaInfo mediaInfo) {
        previewMedia(context, Collections.singletonList(mediaInfo), 0);
    }

    public static void previewMedia(Context context, List<MediaInfo> medias, int current) {
        if (context == null || medias == null || medias.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, PreviewLocalMediaActivity.class);
        // The copy is sent as a Serializable ArrayList, so every MediaInfo in it must be
        // serializable too for the extra to be written.
        intent.putExtra("medias", new ArrayList<>(medias));
        intent.putExtra("current", current);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        medias = (List<MediaInfo>) getIntent().getSerializableExtra("medias");
        if (medias == null || medias.isEmpty()) {
            finish();
            return;
        }
        // Clamps the start index into range. With 2 items, 7 becomes 1.
        int current = Math.max(0, Math.min(getIntent().getIntExtra("current", 0), medias.size() - 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexView = new TextView(this);
        indexView.setTextColor(Color.WHITE);
        indexView.setPadding(0, 48, 0, 0);
        root.addView(indexView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        setContentView(root);

        viewPager.setAdapter(new PagerAdapter() {
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = createPage(medias.get(position));
                // The position tag lets onSelected find this page's view again with
                // findViewWithTag.
                view.setTag(position);
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return medias.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onSelected(position);
            }
        });
        viewPager.setCurrentItem(current, false);
        // Posted so it runs after the pager has built its pages. A call made now would find no
        // tagged page, and for a start index of 0 no page change is reported at all.
        viewPager.post(() -> onSelected(viewPager.getCurrentItem()));
    }

    private View createPage(MediaInfo media) {
        if (!media.isVideo()) {
            PhotoView photoView = new PhotoView(this);
            photoView.setOnPhotoTapListener((view, x, y) -> finish());
            Glide.with(this).load(media.getMediaPath()).into(photoView);
            return photoView;
        }
        // The child order matters: onSelected reads the VideoView at index 0 and the cover at
        // index 1.
        FrameLayout page = new FrameLayout(this);
        VideoView videoView = new VideoView(this);
        videoView.setMediaController(new MediaController(this));
        page.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ImageView cover = new ImageView(this);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Uses the media path itself when there is no thumbnail.
        Glide.with(this).load(TextUtils.isEmpty(media.getThumbnail()) ? media.getMediaPath() : media.getThumbnail()).into(cover);
        page.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    private void onSelected(int position) {
        indexView.setText(medias.size() > 1 ? String.format("%d/%d", position + 1, medias.size()) : "");
        // Stops the previous video first, so leaving a video page stops it even when the new page
        // is an image.
        if (playingView != null) {
            playingView.stopPlayback();
            playingView = null;
        }
        MediaInfo media = medias.get(position);
        View page = viewPager.findViewWithTag(position);
        // Image pages, and pages the pager has not created yet, need nothing more.
        if (!media.isVideo() || !(page instanceof FrameLayout)) {
            return;
        }
        VideoView videoView = (VideoView) ((FrameLayout) page).getChildAt(0);
        View cover = ((FrameLayout) page).getChildAt(1);
        // The cover stays over the video until the player reports it is prepared.
        videoView.setOnPreparedListener(mp -> cover.setVisibility(View.GONE));
        videoView.setVideoURI(Uri.parse(media.getMediaPath()));
        videoView.start();
        playingView = videoView;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playingView != null) {
            // Pauses rather than stops, so onResume continues from the same point.
            playingView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playingView != null) {
            playingView.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player of the video that is still playing.
        if (playingView != null) {
            playingView.stopPlayback();
        }
        super.onDestroy();
    }
}
