/*
 * Subclass of the badgeview library's QBadgeView that adds only the context constructor.
 */
package com.ja.openchat.views;

import android.content.Context;

/**
 * 消息数角标，画在绑定的View上（badgeview的QBadgeView）
 */
public class QBadgeView extends q.rorbin.badgeview.QBadgeView {

    public QBadgeView(Context context) {
        super(context);
    }
}
