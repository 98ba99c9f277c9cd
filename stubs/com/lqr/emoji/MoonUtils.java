// Stand-in for LQREmojiLibrary (com.lqr.emoji), as OpenChat uses it: only the members that OpenChat calls.
package com.lqr.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.zy.openchat.core.model.message.TextEntity;
import com.zy.openchat.core.model.message.TextEntityType;

import java.util.List;

/** Puts text with emoji, mentions and hashtags into views. Emoji are drawn by the system's emoji font. */
public class MoonUtils {

    public static void identifyFaceExpression(Context context, TextView textView, String value, int align) {
        textView.setText(value);
    }

    /**
     * Shows value, with its entities as links that the app's link handling reads: a mention as "@:user id", a
     * hashtag as "#:topic", a transfer reminder as "转账:transfer id". They are added after setText, so the view's
     * own auto-links don't replace them.
     */
    public static void identifyFaceExpressionAndAt(Context context, TextView textView, String value, int align,
                                                   List<TextEntity> entities) {
        textView.setText(value, TextView.BufferType.SPANNABLE);
        if (entities == null) {
            return;
        }
        Spannable text = (Spannable) textView.getText();
        for (TextEntity entity : entities) {
            if (entity.type == null || entity.start() < 0 || entity.end() > value.length()) {
                continue;
            }
            String url = null;
            if (TextEntityType.UserType.equals(entity.type.type)) {
                url = "@:" + entity.userId();
            } else if (TextEntityType.CircleTopicType.equals(entity.type.type)) {
                String topic = entity.topic();
                url = "#:" + (TextUtils.isEmpty(topic) ? value.substring(entity.start(), entity.end()).replace("#", "") : topic);
            } else if (TextEntityType.RemiitedType.equals(entity.type.type)) {
                url = "转账:" + entity.remittanceId();
            }
            if (url != null) {
                text.setSpan(new URLSpan(url), entity.start(), entity.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /** Nothing to swap: the system font draws the emoji in editable text as they are typed. */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
    }
}
