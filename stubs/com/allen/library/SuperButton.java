// Stand-in for SuperTextView's SuperButton (com.allen.library): only the members that OpenChat calls.
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose background is a shape: fill colour (or the gradient from its start to its end colour when they are
 * set), stroke and corner radius (dp) collected by the setters and applied by setUseShape().
 */
public class SuperButton extends AppCompatButton {
    private Integer solidColor;
    private Integer gradientStartColor;
    private Integer gradientEndColor;
    private int strokeColor;
    private int strokeWidth;
    private float cornersRadius;

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton setShapeSolidColor(int color) {
        solidColor = color;
        return this;
    }

    public SuperButton setShapeGradientStartColor(int color) {
        gradientStartColor = color;
        return this;
    }

    public SuperButton setShapeGradientEndColor(int color) {
        gradientEndColor = color;
        return this;
    }

    public SuperButton setShapeStrokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public SuperButton setShapeStrokeWidth(int widthDp) {
        strokeWidth = widthDp;
        return this;
    }

    public SuperButton setShapeCornersRadius(float radiusDp) {
        cornersRadius = radiusDp;
        return this;
    }

    public void setUseShape() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        Integer fill = gradientStartColor != null ? gradientStartColor : solidColor;
        if (gradientStartColor != null && gradientEndColor != null) {
            shape.setColors(new int[]{gradientStartColor, gradientEndColor});
        } else if (fill != null) {
            shape.setColor(fill);
        }
        shape.setStroke((int) (strokeWidth * density + 0.5f), strokeColor);
        shape.setCornerRadius(cornersRadius * density);
        setBackground(shape);
    }
}
