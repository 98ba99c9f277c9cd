/*
 * Receives RangeSeekBar value changes and the start and stop of each drag; RangeSeekBar always
 * passes isLeft as true and its maximum as rightValue.
 */
package com.ja.openchat.views.rangeseekbar;

/**
 * RangeSeekBar的回调。拖动中isFromUser为true；松手时以及setProgress时为false（此时的值是最终值）
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
