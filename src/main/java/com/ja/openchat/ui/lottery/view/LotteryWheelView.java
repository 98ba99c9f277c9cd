/*
 * Draws a circular prize wheel of equal coloured sectors, each with an icon and a one- or two-line
 * title, and spins it to a chosen or random sector. The sector geometry (sweepAngle, startAngle)
 * is rebuilt by updateAngles whenever the items or the size change. onDraw reads that geometry. A
 * spin rotates the whole view through setRotation, and getIndexForRotation maps the final rotation
 * back to the sector under the top of the wheel. Only one spin runs at a time, tracked by the
 * animator field, which the end listener clears before reporting the result.
 */
package com.ja.openchat.ui.lottery.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LotteryWheelView extends View {

    public interface OnSpinEndListener {
        void onSpinEnd(int targetIndex, PrizeItem item);
    }

    public static class PrizeItem {

        public int id;
        public final String title;

        @DrawableRes
        public final int iconResId;

        public PrizeItem(int id,String title, @DrawableRes int iconResId) {
            this.id = id;
            this.title = title;
            this.iconResId = iconResId;
        }
    }

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private final RectF arcRect = new RectF();

    /**
     * Scaled icons keyed by drawable resource id; cleared by setItems so a new list decodes its
     * icons afresh.
     */
    private final SparseArray<Bitmap> iconCache = new SparseArray<>();

    private final Random random = new Random();

    /**
     * Colours repeat every four sectors, so sector i uses sectorColors[i % 4].
     */
    private final int[] sectorColors = new int[]{
            0xFFF3A21A, 0xFFF7B234, 0xFFFFC24D, 0xFFF7B234
    };

    private final List<PrizeItem> items = new ArrayList<>();

    /**
     * Degrees per sector, 360 / item count, or 0 when there are no items.
     */
    private float sweepAngle;

    /**
     * Canvas angle where sector 0 begins; chosen so sector 0 is centred on -90 degrees, the top of
     * the wheel.
     */
    private float startAngle;

    private float radius;

    private float centerX;

    private float centerY;

    /**
     * Non-null only while a spin is running or about to start.
     */
    private ValueAnimator animator;

    private OnSpinEndListener onSpinEndListener;

    public LotteryWheelView(Context context) {
        super(context);
        init();
    }

    public LotteryWheelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LotteryWheelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(dp(1));
        dividerPaint.setColor(0x66FFFFFF);

        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(sp(10));
    }

    /**
     * Copies the list so later changes to the caller's list don't affect the wheel; null empties
     * it.
     */
    public void setItems(@Nullable List<PrizeItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        iconCache.clear();
        updateAngles();
        invalidate();
    }

    @NonNull
    public List<PrizeItem> getItems() {
        // Returns a copy, so callers can't change the wheel's items through it.
        return new ArrayList<>(items);
    }

    public void setOnSpinEndListener(OnSpinEndListener listener) {
        this.onSpinEndListener = listener;
    }

    public boolean isSpinning() {
        return animator != null && animator.isRunning();
    }

    /**
     * Picks a uniform index in [0, size) and spins to it, so the result is decided before the
     * animation starts.
     */
    public void spinRandom() {
        if (items.isEmpty()) {
            return;
        }
        int targetIndex = random.nextInt(items.size());
        spinToIndex(targetIndex);
    }

    /**
     * With no items, or while a spin is running, the call is ignored. An out-of-range index is
     * clamped, so -1 lands on sector 0 and 99 lands on the last sector.
     */
    public void spinToIndex(int targetIndex) {
        if (items.isEmpty()) {
            return;
        }
        if (isSpinning()) {
            return;
        }

        int safeIndex = Math.max(0, Math.min(targetIndex, items.size() - 1));

        float currentRotation = normalizeDegrees(getRotation());
        // Sector i sits at the top after the view is rotated by -i * sweepAngle. With 8 items (45
        // degrees each) and index 2, this is normalize(-90) = 270.
        float desiredRotation = normalizeDegrees(-safeIndex * sweepAngle);
        // The jitter keeps the resting point at least 3 degrees inside the sector's edges. At 45
        // degrees per sector the stop varies by up to ±19.5 degrees; at 6 degrees or less there is
        // no jitter.
        float randomOffset = sweepAngle / 2 - 3;
        if (randomOffset > 0) {
            desiredRotation += ((random.nextFloat() * 2 - 1) * randomOffset);
        }
        desiredRotation = normalizeDegrees(desiredRotation);

        // delta is the clockwise distance still to turn, taken into [0, 360) so the wheel only
        // ever spins forward.
        float delta = desiredRotation - currentRotation;
        if (delta < 0) {
            delta += 360;
        }

        float startValue = getRotation();
        // Six full turns plus delta. The end rotation keeps the view's current unnormalised
        // rotation as its base, so the landing point is still correct after earlier spins.
        float endValue = startValue + 360 * 6 + delta;

        animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setInterpolator(new DecelerateInterpolator(2.2f));
        animator.setDuration(4600);
        animator.addUpdateListener(valueAnimator -> setRotation((float) valueAnimator.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The animator is cleared before the listener is called, so isSpinning is false
                // inside onSpinEnd and a new spin can start from there.
                animator = null;
                // The result is read back from the actual rotation rather than the requested
                // index, so the callback matches what is shown.
                int finalIndex = getIndexForRotation(getRotation());
                if (onSpinEndListener != null && finalIndex >= 0 && finalIndex < items.size()) {
                    onSpinEndListener.onSpinEnd(finalIndex, items.get(finalIndex));
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops the animator from calling setRotation after the view is detached.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is always square, sized to the smaller of the two offered sizes.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        radius = Math.min(w, h) / 2f;
        arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        updateAngles();
    }

    private void updateAngles() {
        if (items.isEmpty()) {
            sweepAngle = 0;
            startAngle = -90;
            return;
        }
        sweepAngle = 360f / items.size();
        startAngle = -90 - sweepAngle / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            sectorPaint.setStyle(Paint.Style.FILL);
            sectorPaint.setColor(sectorColors[i % sectorColors.length]);
            // Each sector is drawn twice with the same arc: filled, then outlined with the
            // translucent divider stroke.
            canvas.drawArc(arcRect, startAngle + i * sweepAngle, sweepAngle, true, sectorPaint);
            canvas.drawArc(arcRect, startAngle + i * sweepAngle, sweepAngle, true, dividerPaint);
        }

        // Content sits in the ring between 28% and 98% of the radius. Icons are centred 45% of the
        // way across that ring and text 80% of the way.
        final float centerRadius = radius * 0.28f;
        final float sectorRadius = radius * 0.98f;
        final float annulusWidth = sectorRadius - centerRadius;
        final float iconRadius = centerRadius + annulusWidth * 0.45f;
        final float textRadius = centerRadius + annulusWidth * 0.8f;
        // The icon side follows 22% of the radius, clamped to between 20dp and 32dp.
        final float iconSize = Math.max(dp(20), Math.min(dp(32), radius * 0.22f));

        final Paint.FontMetrics metrics = textPaint.getFontMetrics();
        final float lineHeight = metrics.descent - metrics.ascent + dp(2);

        final float halfSweepRad = (float) Math.toRadians(sweepAngle / 2f);
        // Each limit is the chord length of the sector at that radius, reduced a little so content
        // stays clear of the divider lines.
        final float maxIconWidth = (float) (2 * iconRadius * Math.sin(halfSweepRad)) * 0.88f;
        final float maxTextWidth = (float) (2 * textRadius * Math.sin(halfSweepRad)) * 0.86f;

        for (int i = 0; i < items.size(); i++) {
            PrizeItem item = items.get(i);
            float midAngle = startAngle + i * sweepAngle + sweepAngle / 2f;
            float rotation = midAngle + 90f;
            float normalized = normalizeDegrees(rotation);
            // Labels whose sector lies in the lower half are turned a further 180 degrees so they
            // read upright. With 4 items, sector 2 has midAngle 90, so rotation is 180 and it
            // flips; sector 0 has rotation 0 and does not.
            boolean flip = normalized > 90f && normalized < 270f;

            canvas.save();
            canvas.translate(centerX, centerY);
            canvas.rotate(rotation);
            if (flip) {
                canvas.rotate(180f);
            }

            String[] lines = splitTitle(item.title);
            float maxLineWidth = 0f;
            for (String line : lines) {
                if (line != null) {
                    maxLineWidth = Math.max(maxLineWidth, textPaint.measureText(line));
                }
            }
            // Text is squeezed only horizontally to fit the chord. A 80px line with a 60px limit
            // gives a scale of 0.75.
            float textScale = maxLineWidth > 0f ? Math.min(1f, maxTextWidth / maxLineWidth) : 1f;
            float iconScale = iconSize > 0 ? Math.min(1f, maxIconWidth / iconSize) : 1f;

            Bitmap icon = getIconBitmap(item.iconResId, (int) iconSize);
            if (icon != null) {
                canvas.save();
                // After the 180-degree flip, outward from the centre is +y rather than -y.
                canvas.translate(0, flip ? iconRadius : -iconRadius);
                canvas.scale(iconScale, iconScale);
                canvas.drawBitmap(icon, -icon.getWidth() / 2f, -icon.getHeight() / 2f, null);
                canvas.restore();
            }

            canvas.save();
            canvas.translate(0, flip ? textRadius : -textRadius);
            canvas.scale(textScale, 1f);
            for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
                // When flipped, line order is reversed so the first line stays nearer the rim, as
                // it does on unflipped sectors.
                int drawIndex = flip ? lines.length - 1 - lineIndex : lineIndex;
                // Centres the block of lines on the text radius. The ascent/descent term moves
                // each baseline so the glyphs, not the baseline, are centred. With two lines, the
                // offsets are -0.5 and +0.5 line heights.
                float y = (lineIndex - (lines.length - 1) / 2f) * lineHeight - (metrics.ascent + metrics.descent) / 2f;
                canvas.drawText(lines[drawIndex], 0, y, textPaint);
            }
            canvas.restore();
            canvas.restore();
        }
    }

    /**
     * A null title yields one empty line. Explicit newlines win. Titles of up to 6 characters stay
     * on one line; longer ones split after 4, so an 8-character title becomes 4 + 4.
     */
    private String[] splitTitle(String title) {
        if (title == null) {
            return new String[]{""};
        }
        String trimmed = title.trim();
        if (trimmed.contains("\n")) {
            return trimmed.split("\n");
        }
        if (trimmed.length() <= 6) {
            return new String[]{trimmed};
        }
        int split = Math.min(4, trimmed.length());
        return new String[]{trimmed.substring(0, split), trimmed.substring(split)};
    }

    /**
     * A cached bitmap is reused only if it already has the requested size; otherwise the resource
     * is decoded and scaled again. A resource that can't be decoded returns null and the icon is
     * skipped.
     */
    private Bitmap getIconBitmap(@DrawableRes int iconResId, int targetSize) {
        Bitmap cached = iconCache.get(iconResId);
        if (cached != null && cached.getWidth() == targetSize && cached.getHeight() == targetSize) {
            return cached;
        }
        Bitmap origin = BitmapFactory.decodeResource(getResources(), iconResId);
        if (origin == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(origin, targetSize, targetSize, true);
        // The decoded original is recycled only when scaling produced a new bitmap, since
        // createScaledBitmap may return the same object.
        if (scaled != origin) {
            origin.recycle();
        }
        iconCache.put(iconResId, scaled);
        return scaled;
    }

    private int getIndexForRotation(float rotation) {
        if (items.isEmpty()) {
            return -1;
        }
        float normalized = normalizeDegrees(rotation);
        // Finds the wheel angle sitting under the top pointer, shifted by half a sector because
        // sector 0 is centred on the top. A rotation of 270 with 45-degree sectors gives
        // normalize(-270 + 22.5) = 112.5, so the index is 2.
        float pointerAngle = normalizeDegrees(-normalized + sweepAngle / 2f);
        int index = (int) Math.floor(pointerAngle / sweepAngle);
        if (index < 0) {
            index += items.size();
        }
        return index % items.size();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Java's % keeps the sign of the dividend, so negative inputs are shifted up. -90 gives 270,
     * and the result is always in [0, 360).
     */
    private float normalizeDegrees(float degrees) {
        float result = degrees % 360f;
        if (result < 0) {
            result += 360f;
        }
        return result;
    }
}
