/*
 * Builds styled text piece by piece: each append records where the new piece starts, and each
 * style call spans from that start to the current end. E.g. getBuilder("Hi
 * ").append("Tom").setForegroundColor(c) colors the range 3 to 6, only "Tom".
 */
package com.zy.openchat.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 拼接带样式的文字：getBuilder(首段).append(下一段)...，set* 作用于最近一次加入的那一段，create() 得到结果。
 */
public class ComplexSpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
        private int mStart;

        private Builder(CharSequence text) {
            append(text);
        }

        /** 追加一段文字，之后的 set* 作用于这一段。 */
        public Builder append(CharSequence text) {
            mStart = mBuilder.length();
            // null is appended as empty text, so a style call right after it covers an empty
            // range.
            mBuilder.append(text == null ? "" : text);
            return this;
        }

        public Builder setForegroundColor(int color) {
            return setSpan(new ForegroundColorSpan(color));
        }

        public Builder setClickSpan(ClickableSpan clickSpan) {
            return setSpan(clickSpan);
        }

        public SpannableStringBuilder create() {
            return mBuilder;
        }

        private Builder setSpan(Object span) {
            // EXCLUSIVE_EXCLUSIVE keeps the span from spreading onto text appended later.
            mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }
    }
}
