/*
 * Shows a full-screen, swipeable, zoomable gallery of the image strings passed in the intent, and
 * closes on a tap. Each string is either a resource name, looked up as a mipmap or drawable, or
 * anything else, which Glide loads. A "current/total" label at the top follows the selected page
 * and stays blank for a single image.
 */
package com.ja.openchat.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片预览：左右滑动查看一组图片（网址、文件路径或应用内图片资源名），点击图片关闭
 */
public class PreviewLocalImageActivity extends AppCompatActivity {

    private List<String> images;
    private TextView indexView;

    /**
     * Does nothing for a null context or an empty list. The list is copied into an ArrayList
     * because the string-array extra requires that type.
     */
    public static void previewMedia(Context context, List<String> images, int current) {
        if (context == null || images == null || images.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, PreviewLocalImageActivity.class);
        intent.putStringArrayListExtra("images", new ArrayList<>(images));
        intent.putExtra("current", current);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayListExtra("images");
        // With no images there is nothing to show, so the screen closes at once.
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        // Clamps the start index into range. With 3 images, 5 becomes 2 and -1 becomes 0.
        int current = Math.max(0, Math.min(getIntent().getIntExtra("current", 0), images.size() - 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        // Gives the pager an id, which the view system needs to save and restore its state.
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
                PhotoView photoView = new PhotoView(PreviewLocalImageActivity.this);
                photoView.setOnPhotoTapListener((view, x, y) -> finish());
                String image = images.get(position);
                // A resource id of 0 means the string is not taken as a resource name, so Glide
                // loads it instead.
                int resId = resourceId(image);
                if (resId != 0) {
                    photoView.setImageResource(resId);
                } else {
                    Glide.with(PreviewLocalImageActivity.this).load(image).into(photoView);
                }
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages are removed when they leave the pager's offscreen range, and
                // instantiateItem rebuilds them if the user returns.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndex(position);
            }
        });
        viewPager.setCurrentItem(current, false);
        // Called directly so the label is set even when the start page is 0 and no page change is
        // reported.
        setIndex(current);
    }

    private void setIndex(int position) {
        // For position 1 of 4, the label reads "2/4".
        indexView.setText(images.size() > 1 ? String.format("%d/%d", position + 1, images.size()) : "");
    }

    /** 应用内的背景图以资源名给出（mipmap 或 drawable） */
    private int resourceId(String name) {
        // Strings with a slash or a dot, such as file paths and URLs, are never taken as resource
        // names and return 0 at once.
        if (name == null || name.contains("/") || name.contains(".")) {
            return 0;
        }
        // The mipmap type is tried first, so a mipmap wins over a drawable with the same name.
        int id = getResources().getIdentifier(name, "mipmap", getPackageName());
        if (id == 0) {
            id = getResources().getIdentifier(name, "drawable", getPackageName());
        }
        return id;
    }
}
