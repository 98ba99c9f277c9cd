/*
 * Bottom-navigation tab item that shows a title, a message badge, and either a still icon or, when
 * checked, a Lottie animation. One of initialize (animated) or initializeStatic (still-only) loads
 * the drawables and sets mUseAnimation; until one runs, mDefaultDrawable is null. setChecked then
 * switches between the ImageView and the LottieAnimationView, or between drawables, and sets the
 * title color. mChecked keeps the last state so the drawable setters know which image is on
 * screen.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.ja.openchat.R;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class SpecialMWTab extends BaseTabItem {
    private final TextView mTitle;

    private final LottieAnimationView animationView;

    private ImageView mIcon;

    private final RoundMessageView mMessages;

    private Drawable mDefaultDrawable;

    /**
     * Null in animated mode; in still mode it starts as the same instance as mDefaultDrawable
     * until setSelectedDrawable replaces it.
     */
    private Drawable mSelectedDrawable;
    private final View mTabContent;

    /**
     * Last value passed to setChecked; false before the first call.
     */
    private boolean mChecked;

    /**
     * "选中"状态动画图标
     */
    private int mCheckedDrawable;

    /**
     * 默认文本颜色
     */
    private int mDefaultTextColor = 0x56000000;

    /**
     * 选中状态文本颜色
     */
    private int mCheckedTextColor = 0x56000000;

    /**
     * 是否添加使用动画功能
     */
    private boolean mUseAnimation = true;

    public SpecialMWTab(Context context) {
        this(context, null);
    }

    public SpecialMWTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialMWTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.special_tab_mw, this, true);
        mIcon = findViewById(R.id.icon);

        mTitle = findViewById(R.id.title);

        mMessages = findViewById(R.id.messages);

        animationView = findViewById(R.id.animationView);
        mTabContent = findViewById(R.id.tab_content);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener goes to the first child instead of this view, and super is not called; if
        // there is no child the listener is dropped.
        View v = getChildAt(0);
        if (v != null) {
            v.setOnClickListener(l);
        }
    }

    /**
     * Animated mode: the still icon shows until checked, while the Lottie view is loaded with the
     * raw resource checkedDrawable and kept INVISIBLE, which unlike GONE keeps its layout space.
     */
    public void initialize(int defaultDrawable, int checkedDrawable, String title) {
        mUseAnimation = true;

        mDefaultDrawable = ContextCompat.getDrawable(getContext(), defaultDrawable);

        // Cleared so a drawable left by an earlier initializeStatic call does not linger; the
        // animated branches never read it.
        mSelectedDrawable = null;

        mCheckedDrawable = checkedDrawable;

        mTitle.setText(title);

        mIcon.setImageDrawable(mDefaultDrawable);
        mIcon.setVisibility(View.VISIBLE);

        animationView.setVisibility(View.INVISIBLE);

        animationView.setAnimation(mCheckedDrawable);
    }

    /**
     * Still mode: default and selected start as one drawable, so the icon looks the same on
     * selection until setSelectedDrawable supplies another. The Lottie view is GONE and takes no
     * space.
     */
    public void initializeStatic(int defaultDrawable, String title) {
        mUseAnimation = false;

        mSelectedDrawable = mDefaultDrawable = ContextCompat.getDrawable(getContext(), defaultDrawable);

        // 0 marks no animation; this field is only read in animated mode.
        mCheckedDrawable = 0;

        mTitle.setText(title);

        mIcon.setImageDrawable(mDefaultDrawable);
        mIcon.setVisibility(View.VISIBLE);

        animationView.setVisibility(View.GONE);
    }

    @Override
    public void setChecked(boolean checked) {

        // Mirrors the checked state onto the content view's selected state before the
        // mode-specific work.
        if (mTabContent != null)
            mTabContent.setSelected(checked);

        if (mUseAnimation) {

            if (checked) {
                mIcon.setVisibility(GONE);

                animationView.setVisibility(VISIBLE);
                // Replays the animation loaded earlier each time the tab becomes checked, with the
                // icon GONE so only the animation shows.
                animationView.playAnimation();
                mTitle.setTextColor(mCheckedTextColor);
            } else {
                mIcon.setVisibility(View.VISIBLE);

                animationView.setVisibility(INVISIBLE);

                // Re-applies mDefaultDrawable, which picks up a drawable that setDefaultDrawable
                // stored while the tab was checked.
                mIcon.setImageDrawable(mDefaultDrawable);
                mTitle.setTextColor(mDefaultTextColor);
            }
        } else {
            animationView.setVisibility(GONE);
            mIcon.setVisibility(VISIBLE);
            if (checked) {
                // Falls back to the default drawable when no selected one is stored, for example
                // after setSelectedDrawable(null).
                mIcon.setImageDrawable(mSelectedDrawable == null ? mDefaultDrawable : mSelectedDrawable);
                mTitle.setTextColor(mCheckedTextColor);
            } else {
                mIcon.setImageDrawable(mDefaultDrawable);
                mTitle.setTextColor(mDefaultTextColor);
            }
        }

        // Stored last so the drawable setters see the state now on screen.
        mChecked = checked;
    }

    @Override
    public void setMessageNumber(int number) {
        mMessages.setMessageNumber(number);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        mMessages.setHasMessage(hasMessage);
    }

    @Override
    public void setTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void setDefaultDrawable(Drawable drawable) {
        // While checked the drawable is only stored; the next setChecked(false) displays it.
        mDefaultDrawable = drawable;

        if (!mChecked) {
            mIcon.setImageDrawable(drawable);
        }
    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {
        // Still mode stores the drawable and shows it at once if the tab is checked.
        if (!mUseAnimation) {
            mSelectedDrawable = drawable;
            if (mChecked) {
                mIcon.setImageDrawable(mSelectedDrawable);
            }
            return;
        }
        // In animated mode the passed drawable is not stored; both views are hidden, then the
        // current state is redrawn: checked reloads mCheckedDrawable and plays it at speed 2,
        // unchecked shows the default icon.
        mIcon.setVisibility(GONE);
        animationView.setVisibility(GONE);

        if (mChecked) {
            animationView.setVisibility(View.VISIBLE);
            animationView.setAnimation(mCheckedDrawable);
            animationView.setSpeed(2);
            animationView.playAnimation();
            mTitle.setTextColor(mCheckedTextColor);
        } else {
            mIcon.setVisibility(View.VISIBLE);
            mIcon.setImageDrawable(mDefaultDrawable);
            mTitle.setTextColor(mDefaultTextColor);
        }

    }

    @Override
    public String getTitle() {
        return mTitle.getText().toString();
    }

    /**
     * 设置默认文本颜色
     */
    public void setTextDefaultColor(int textDefaultColor) {
        // Takes effect on the next setChecked call. Both colors start as 0x56000000, black at
        // alpha 0x56 (86 of 255), so titles look the same in both states until a setter changes
        // one.
        mDefaultTextColor = textDefaultColor;
    }

    /**
     * 设置选中状态文本颜色
     */
    public void setTextCheckedColor(int textCheckedColor) {
        // Like the default color, applied only on the next setChecked call.
        mCheckedTextColor = textCheckedColor;
    }

}
