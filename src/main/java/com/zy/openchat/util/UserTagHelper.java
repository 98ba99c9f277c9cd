/*
 * Shows a user's comma-separated tags as small rounded badges appended after a display name. split
 * turns the raw string into trimmed, non-empty tag names; append copies the base text into a
 * SpannableStringBuilder and adds a space plus one TagSpan-covered run per tag; bind writes that
 * result into a TextView. After setting the text, bind calls TelegramManager.ensureUserTags for
 * the same user. TagSpan measures and draws each tag at a reduced size on a coloured rounded
 * rectangle.
 */
package com.zy.openchat.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ja.openchat.R;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户标签的展示与拼接（只展示已有内容）。
 */
public class UserTagHelper {

    private UserTagHelper() {
    }

    /**
     * Null or empty input yields an empty list; otherwise pieces are trimmed and blanks dropped,
     * so "a, ,b " gives [a, b].
     */
    public static List<String> split(String tags) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(tags)) {
            return list;
        }
        String[] parts = tags.split(",");
        for (String part : parts) {
            if (part == null) {
                continue;
            }
            String t = part.trim();
            if (!t.isEmpty()) {
                list.add(t);
            }
        }
        return list;
    }

    public static String tagsOf(long userId) {
        UserInfo userInfo = UserInfo.getUserInfo(userId);
        // Null when getUserInfo has no entry for the id or that user has no tags string.
        return userInfo != null ? userInfo.userTags : null;
    }

    /** 在现有文本后追加标签；无标签则原样返回。 */
    public static CharSequence append(CharSequence baseText, String tags) {
        if (baseText == null) {
            // A null base is treated as empty so the builder can wrap it and tags still render
            // alone.
            baseText = "";
        }
        List<String> tagList = split(tags);
        if (tagList.isEmpty()) {
            // Without tags, the caller's original object is returned untouched, with no copy and
            // no spans.
            return baseText;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(baseText);
        // Colours are resolved once per call and shared by every span this call creates.
        int bgColor = ContextCompat.getColor(App.getInstanse(), R.color.CG2);
        int textColor = ContextCompat.getColor(App.getInstanse(), R.color.white);
        for (String tag : tagList) {
            // The separating space stays outside the span, so it renders as a plain gap before
            // each badge; start is therefore taken after it.
            ssb.append(" ");
            int start = ssb.length();
            ssb.append(tag);
            ssb.setSpan(new TagSpan(bgColor, textColor), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    public static CharSequence append(CharSequence baseText, long userId) {
        return append(baseText, tagsOf(userId));
    }

    /** 把带标签的名字绑定到 TextView。 */
    public static void bind(TextView textView, CharSequence baseText, long userId) {
        if (textView == null) {
            return;
        }
        // The text is set from whatever tags are known now, before ensureUserTags is called.
        textView.setText(append(baseText, userId));
        TelegramManager.getTelegramManager().ensureUserTags(userId);
    }

    public static void bind(TextView textView, long userId) {
        bind(textView, UserInfo.userDisplayName(userId), userId);
    }

    private static class TagSpan extends ReplacementSpan {
        private final int bgColor;
        private final int textColor;
        private final RectF rect = new RectF();

        TagSpan(int bgColor, int textColor) {
            this.bgColor = bgColor;
            this.textColor = textColor;
        }

        private float textSize(Paint paint) {
            // Tag text is 72% of the host size, e.g. 40px host text gives 28.8px.
            return paint.getTextSize() * 0.72f;
        }

        private int hPad(Paint paint) {
            // Padding is 18% of the host size with a 4px floor: 40px gives 7, 16px gives 4.
            return Math.max(4, (int) (paint.getTextSize() * 0.18f));
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // A copy is resized so the host paint used for the surrounding text keeps its size.
            Paint p = new TextPaint(paint);
            p.setTextSize(textSize(paint));
            // Reported width is the shrunk text width plus padding on both sides, rounded up; draw
            // must use the same figures so the badge fits its slot.
            return (int) Math.ceil(p.measureText(text, start, end) + hPad(paint) * 2);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint p = new TextPaint(paint);
            p.setTextSize(textSize(paint));
            int hPad = hPad(paint);
            float tagWidth = p.measureText(text, start, end) + hPad * 2;
            float tagHeight = p.getTextSize() + hPad;
            float left = x;
            // Despite its name this is the rectangle's top edge: the baseline plus the negative
            // ascent of the small text, raised by half the padding; topC is its bottom, tagHeight
            // below.
            float bottomC = y + p.ascent() - hPad / 2f;
            float right = left + tagWidth;
            float topC = bottomC + tagHeight;
            rect.set(left, bottomC, right, topC);
            p.setColor(bgColor);
            canvas.drawRoundRect(rect, 4f, 4f, p);
            p.setColor(textColor);
            // Text sits on the host baseline y, inset by hPad from the badge's left edge.
            canvas.drawText(text, start, end, left + hPad, y, p);
        }
    }
}
