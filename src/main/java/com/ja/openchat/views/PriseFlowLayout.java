/*
 * Wrapping row of small avatars, one per user id. setUrls removes all children and builds a fresh
 * UserAvatarView for each id, so each call fully replaces the previous set.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * 点了某个表情回应的用户头像，一行排不下就换行
 */
public class PriseFlowLayout extends FlexboxLayout {

    public PriseFlowLayout(Context context) {
        super(context);
        setFlexWrap(FlexWrap.WRAP);
    }

    public PriseFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlexWrap(FlexWrap.WRAP);
    }

    public void setUrls(List<Long> userIds) {
        removeAllViews();
        // A null list leaves the layout empty.
        if (userIds == null) return;
        float density = getResources().getDisplayMetrics().density;
        // Each avatar is 20dp square with 2dp margins on every side, so it takes 24dp; at density
        // 2 that is 40 px plus 4 px per side.
        int size = (int) (20 * density);
        int margin = (int) (2 * density);
        for (Long userId : userIds) {
            UserAvatarView avatar = new UserAvatarView(getContext());
            // UserAvatarView取子View在onFinishInflate里，代码创建时要自己调一次
            avatar.onFinishInflate();
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            addView(avatar, params);
            // Duplicate ids each get their own avatar; the list is used as given.
            avatar.showUser(userId);
        }
    }
}
