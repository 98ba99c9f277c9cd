// Stand-in for LQREmojiLibrary (com.lqr.emoji), as OpenChat uses it: only the members that OpenChat calls.
package com.lqr.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

public class EmojiManager {

    /** The emoji of a Unicode code point as a drawable, drawn with the system's emoji font to fit its bounds. */
    public static Drawable getDrawable(Context context, int codePoint) {
        // Draws the emoji as text in the system emoji font, unlike LQREmojiLibrary, which loads
        // emoji as images bundled in its assets.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        return new EmojiDrawable(new String(Character.toChars(codePoint)), size);
    }

    private static class EmojiDrawable extends Drawable {
        private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private final String emoji;
        private final int size;

        EmojiDrawable(String emoji, int size) {
            this.emoji = emoji;
            this.size = size;
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            paint.setTextSize(Math.min(bounds.width(), bounds.height()) * 0.8f);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            canvas.drawText(emoji, bounds.exactCenterX(), bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
