/*
 * Toolbar that inflates its own layout through data binding. At construction it is configured from
 * XML attributes (title, right text, left and right icons, colors), and afterwards through the
 * setters and two BindingAdapters. By default the back icon finishes the hosting Activity;
 * setOnBackListener replaces that. The right side has an icon, visible only when a drawable is
 * set, and a text whose listener and style can be changed.
 */
package com.ja.openchat.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.SizeUtils;
import com.ja.openchat.R;
import com.ja.openchat.databinding.TopnavigationbarBinding;

import me.goldze.mvvmhabit.utils.KLog;

public class TopNavigationBar extends Toolbar {


    TopnavigationbarBinding binding;

    public TopNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Zero relative insets let the inflated layout use the full toolbar width.
        setContentInsetsRelative(0, 0);
        // Inflates the layout with attachToRoot true, so its views become children of this toolbar
        // and the binding keeps references to them.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.topnavigationbar, this, true);

        /* 获取所有自定义属性 */
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopNavigationBar);
        Drawable backDrawable = typedArray.getDrawable(R.styleable.TopNavigationBar_navigation_icon_left);
        Drawable rightDrawable = typedArray.getDrawable(R.styleable.TopNavigationBar_navigation_icon_right);
        String navigationTitle = typedArray.getString(R.styleable.TopNavigationBar_navigation_title);
        String navigationRight = typedArray.getString(R.styleable.TopNavigationBar_navigation_right);
        // Both colors default to color_text when the attribute is absent.
        int navigationRightColor = typedArray.getColor(R.styleable.TopNavigationBar_navigation_right_color, getResources().getColor(R.color.color_text));
        int navigationTitleColor = typedArray.getColor(R.styleable.TopNavigationBar_navigation_title_color, getResources().getColor(R.color.color_text));
        // The attribute array is recycled only after every value above has been read.
        typedArray.recycle();
        // The default back action casts the context to Activity, so the view must be created with
        // an Activity context.
        binding.ivBack.setOnClickListener(v -> ((Activity) context).finish());
        binding.tvTitle.setText(navigationTitle);
        binding.tvNavigationRight.setText(navigationRight);
        try {
            if (backDrawable != null) {
                binding.ivBack.setImageDrawable(backDrawable);
            }
            // The right icon's visibility follows the attribute: shown when a drawable was
            // supplied, GONE otherwise.
            if (rightDrawable != null) {
                binding.ivRight.setImageDrawable(rightDrawable);
                binding.ivRight.setVisibility(VISIBLE);
            } else {
                binding.ivRight.setVisibility(GONE);
            }

            // Styling steps run inside a try, and any exception is printed rather than thrown.
            binding.tvTitle.setTextColor(navigationTitleColor);
            binding.tvNavigationRight.setTextColor(navigationRightColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置标题的alpha
     *
     * @param alpha
     */
    public void setTitleAlpha(float alpha) {
        // Values run from 0 (transparent) to 1 (opaque).
        binding.tvTitle.setAlpha(alpha);
    }

    /**
     * 设置左Icon显示隐藏
     *
     * @param visibilityy
     */
    public void setBackVisibility(boolean visibilityy) {
        // INVISIBLE keeps the icon's space, so the title does not move when the back icon is
        // hidden.
        binding.ivBack.setVisibility(visibilityy ? VISIBLE : INVISIBLE);
    }


    /**
     * 左iamgeView点击事件
     *
     * @param back
     */
    public void setOnBackListener(OnClickListener back) {
        // Replaces the default finish-the-Activity action.
        binding.ivBack.setOnClickListener(back);
    }

    /**
     * 右iamgeView点击事件
     *
     * @param back
     */
    public void setOnIconRightListener(OnClickListener back) {
        binding.ivRight.setOnClickListener(back);
    }

    /**
     * 右iamgeView 显示隐藏
     */
    public void setRightIconVisibility(boolean visibility) {
        // GONE here, unlike the back icon, so the right icon's space is released.
        binding.ivRight.setVisibility(visibility ? VISIBLE : GONE);
    }


    /**
     * 设置右边显示的图标
     *
     * @param drawable
     */
    public void setRightIcon(Drawable drawable) {
        // A null drawable hides the icon instead of clearing it.
        if (drawable != null) {
            binding.ivRight.setVisibility(VISIBLE);
            binding.ivRight.setImageDrawable(drawable);
        } else {
            binding.ivRight.setVisibility(GONE);
        }
    }

    /**
     * 导航栏右边textView的点击事件
     *
     * @param back
     */
    public void setOnRightListener(OnClickListener back) {
        binding.tvNavigationRight.setOnClickListener(back);
    }

    /**
     * 设置导航栏标题
     *
     * @param title
     */
    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    /**
     * 右侧按钮添加背景
     *
     * @param onClickListener
     */
    public void setOnRightBgListener(OnClickListener onClickListener) {
        // Restyles the right text as a filled button with white text, a background drawable and
        // 12dp by 4dp padding.
        binding.tvNavigationRight.setTextColor(getResources().getColor(R.color.white));
        binding.tvNavigationRight.setBackgroundResource(R.drawable.found_circle_publish_btn_bg);
        binding.tvNavigationRight.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(4), SizeUtils.dp2px(12), SizeUtils.dp2px(4));
        // New FrameLayout params replace the existing ones, placing the text centered vertically
        // at the right edge with a 15dp right margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        params.rightMargin = SizeUtils.dp2px(15);
        binding.tvNavigationRight.setLayoutParams(params);
        binding.tvNavigationRight.setOnClickListener(onClickListener);
    }

    /**
     * 设置 Topnavigation 右图标
     *
     * @param bar
     * @param drawable
     */
    @BindingAdapter("topnavigation_icon_right")
    public static void setTopnavigationIconRight(TopNavigationBar bar, Drawable drawable) {
        KLog.d("setTopnavigationIconRight" + drawable);
        bar.setRightIcon(drawable);
    }

    /**
     * 设置topnavigation 的 title
     *
     * @param bar
     * @param title
     */
    @BindingAdapter("topnavigation_title")
    public static void setTopnavigationTitle(TopNavigationBar bar, String title) {
        // Data binding calls this for the topnavigation_title attribute and passes the value on to
        // setTitle.
        KLog.d("topnavigation_title" + title);
        bar.setTitle(title);
    }


}
