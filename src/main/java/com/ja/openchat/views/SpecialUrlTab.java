/*
 * Bottom-navigation tab item whose icon is loaded from a URL with Glide and cropped to a circle,
 * with a title and message badge. Checking the tab changes only the title color and the content
 * view's selected state; the loaded icon stays. initialize sets the title and starts the load, and
 * mChecked decides whether a drawable passed to setDefaultDrawable or setSelectedDrawable is shown
 * right away.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ja.openchat.R;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

public class SpecialUrlTab extends BaseTabItem {
    private final TextView mTitle;

    private ImageView mIcon;

    private final RoundMessageView mMessages;

    private Drawable mDefaultDrawable;

    private Drawable mCheckedDrawable;
    private final View mTabContent;

    private boolean mChecked;

    /**
     * 默认文本颜色
     */
    private int mDefaultTextColor = 0x56000000;

    /**
     * 选中状态文本颜色
     */
    private int mCheckedTextColor = 0x56000000;

    public SpecialUrlTab(Context context) {
        this(context, null);
    }

    public SpecialUrlTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialUrlTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.special_tab_url, this, true);
        mIcon = findViewById(R.id.icon);

        mIcon.setVisibility(View.VISIBLE);

        mTitle = findViewById(R.id.title);

        mMessages = findViewById(R.id.messages);

        mTabContent = findViewById(R.id.tab_content);

        // The layout may hold an animationView; if so it is set GONE, since this tab never plays
        // an animation.
        View v = findViewById(R.id.animationView);

        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Clicks are wired to the first child instead of this view; with no child the listener is
        // dropped.
        View v = getChildAt(0);
        if (v != null) {
            v.setOnClickListener(l);
        }
    }

    public void initialize(String iconUrl, String title) {
        mTitle.setText(title);
        setIconUrl(iconUrl);
    }

    public void setIconUrl(String iconUrl) {
        // The explore mipmap shows while the image loads and stays if the load fails;
        // Glide.with(mIcon) ties the request to that view's lifecycle.
        Glide.with(mIcon).load(iconUrl).placeholder(R.mipmap.explore).error(R.mipmap.explore).circleCrop().into(mIcon);
    }

    @Override
    public void setChecked(boolean checked) {

        if (mTabContent != null)
            mTabContent.setSelected(checked);

        // Unlike SpecialMWTab, no icon is swapped here; only the title color follows the state.
        if (checked) {
            mTitle.setTextColor(mCheckedTextColor);
        } else {
            mTitle.setTextColor(mDefaultTextColor);
        }

        // Read by the drawable setters below to decide whether to show their drawable.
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
        mDefaultDrawable = drawable;

        // Shown at once only while unchecked; otherwise just stored.
        if (!mChecked) {
            mIcon.setImageDrawable(drawable);
        }
    }

    @Override
    public void setSelectedDrawable(Drawable drawable) {
        mCheckedDrawable = drawable;
        if (mChecked) {
            mIcon.setImageDrawable(drawable);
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
        // Used on the next setChecked call; the current title color stays until then.
        mDefaultTextColor = textDefaultColor;
    }

    /**
     * 设置选中状态文本颜色
     */
    public void setTextCheckedColor(int textCheckedColor) {
        mCheckedTextColor = textCheckedColor;
    }

}
