// Stand-in for MVVMHabit (me.goldze.mvvmhabit): only the members that OpenChat calls.
package me.goldze.mvvmhabit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * A SmartRefreshLayout header: while pulled it draws a drop that stretches with the pull, and while refreshing
 * it shows a spinning progress indicator.
 */
public class WaterDropHeader extends SimpleComponent implements RefreshHeader {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ProgressBar progressBar;
    private final float radius;
    private int offset;

    public WaterDropHeader(Context context) {
        this(context, null);
    }

    public WaterDropHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mSpinnerStyle = SpinnerStyle.FixedBehind;
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 12 * density;
        paint.setColor(0xFFBBBBBB);
        setMinimumHeight((int) (60 * density));

        progressBar = new ProgressBar(context);
        LayoutParams lp = new LayoutParams((int) (24 * density), (int) (24 * density));
        lp.addRule(CENTER_HORIZONTAL);
        lp.topMargin = (int) (18 * density);
        progressBar.setVisibility(GONE);
        addView(progressBar, lp);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        this.offset = offset;
        invalidate();
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        boolean refreshing = newState == RefreshState.Refreshing || newState == RefreshState.RefreshReleased;
        progressBar.setVisibility(refreshing ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressBar.getVisibility() == VISIBLE || offset <= 2 * radius) {
            return;
        }
        // a head circle on top, a smaller tail circle pulled down, joined by curved sides
        float cx = getWidth() / 2f;
        float stretch = Math.min(1f, (offset - 2 * radius) / (3 * radius));
        float headR = radius * (1 - 0.25f * stretch);
        float tailR = radius * (1 - 0.75f * stretch);
        float headY = radius;
        float tailY = Math.min(offset - tailR, headY + 3 * radius * stretch);
        path.reset();
        path.moveTo(cx - headR, headY);
        path.quadTo(cx - tailR, (headY + tailY) / 2, cx - tailR, tailY);
        path.lineTo(cx + tailR, tailY);
        path.quadTo(cx + tailR, (headY + tailY) / 2, cx + headR, headY);
        path.close();
        canvas.drawPath(path, paint);
        canvas.drawCircle(cx, headY, headR, paint);
        canvas.drawCircle(cx, tailY, tailR, paint);
    }
}
