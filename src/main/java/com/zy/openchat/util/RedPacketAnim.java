/*
 * A view Animation that turns its target one full circle around the vertical axis through its
 * centre, with 3D perspective. Each run takes 800 ms at constant speed, and repeat count 1 adds a
 * second run, so 1600 ms in all.
 */
package com.zy.openchat.util;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

/**
 * 红包"開"按钮的翻转动画：绕自身竖直中轴做 3D 旋转。
 */
public class RedPacketAnim extends Animation {

    private final Camera mCamera = new Camera();
    private float mCenterX;
    private float mCenterY;

    public RedPacketAnim() {
        setDuration(800);
        setRepeatCount(1);
        setInterpolator(new LinearInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCenterX = width / 2f;
        mCenterY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        mCamera.save();
        mCamera.rotateY(360 * interpolatedTime);
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // The camera rotation pivots on the top-left corner. Shifting by minus the centre before
        // and back after moves the pivot to the centre, for example 100,50 for a 200×100 view.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
