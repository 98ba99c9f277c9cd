/*
 * A root layout that detects the soft keyboard after every layout pass and arbitrates between it
 * and one attached input panel. onLayout compares the root view height with the bottom of the
 * visible window frame, and a gap above 100dp counts as an open keyboard whose height is
 * remembered. On the closed-to-open transition any panel is hidden and the shown-listeners fire;
 * the reverse transition fires the hidden-listeners. show, showSoftkey and hideCurrentInput switch
 * between the two, and panels open at the last measured keyboard height.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 感知软键盘的根布局：布局时比较窗口可见区域得出键盘是否弹出和它的高度；
 * 在软键盘和一个"输入面板"（表情、更多…，InputView）之间切换，面板高度取键盘高度，两者不同时出现。
 */
public class InputAwareLayout extends LinearLayout {
    /**
     * Reused on every layout pass instead of allocating a new rectangle.
     */
    private final Rect mVisibleRect = new Rect();
    private final List<OnKeyboardShownListener> mShownListeners = new ArrayList<>();
    private final List<OnKeyboardHiddenListener> mHiddenListeners = new ArrayList<>();
    /**
     * Smaller gaps, such as a navigation bar, don't count as a keyboard.
     */
    private final int mMinKeyboardHeight;
    private int mKeyboardHeight;
    private boolean mKeyboardOpen;
    private InputView mCurrent;

    public interface InputView {
        void show(int height, boolean immediate);

        void hide(boolean immediate);

        boolean isShowing();
    }

    public interface OnKeyboardShownListener {
        void onKeyboardShown();
    }

    public interface OnKeyboardHiddenListener {
        void onKeyboardHidden();
    }

    public InputAwareLayout(Context context) {
        this(context, null);
    }

    public InputAwareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mMinKeyboardHeight = (int) (100 * density);
        // The 260dp default (780px at density 3) is used until a keyboard has been measured, so a
        // panel opened first still gets a height.
        mKeyboardHeight = (int) (260 * density);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        getWindowVisibleDisplayFrame(mVisibleRect);
        // With a root height of 2400 and a visible bottom of 1500, hidden is 900, which exceeds
        // 300 at density 3, so the keyboard is open at 900px.
        int hidden = getRootView().getHeight() - mVisibleRect.bottom;
        if (hidden > mMinKeyboardHeight) {
            // Updated on every open layout, so a keyboard that changes height is tracked.
            mKeyboardHeight = hidden;
            if (!mKeyboardOpen) {
                mKeyboardOpen = true;
                // The panel is hidden at once when the keyboard appears, so the two are never
                // shown together.
                hideAttachedInput(true);
                // Iterating over a copy lets listeners add or remove themselves during the
                // callback.
                for (OnKeyboardShownListener listener : new ArrayList<>(mShownListeners)) {
                    listener.onKeyboardShown();
                }
            }
        } else if (mKeyboardOpen) {
            mKeyboardOpen = false;
            for (OnKeyboardHiddenListener listener : new ArrayList<>(mHiddenListeners)) {
                listener.onKeyboardHidden();
            }
        }
    }

    public void addOnKeyboardShownListener(OnKeyboardShownListener listener) {
        mShownListeners.add(listener);
    }

    public void removeOnKeyboardShownListener(OnKeyboardShownListener listener) {
        mShownListeners.remove(listener);
    }

    public void addOnKeyboardHiddenListener(OnKeyboardHiddenListener listener) {
        mHiddenListeners.add(listener);
    }

    public void removeOnKeyboardHiddenListener(OnKeyboardHiddenListener listener) {
        mHiddenListeners.remove(listener);
    }

    public boolean isKeyboardOpen() {
        return mKeyboardOpen;
    }

    public int getKeyboardHeight() {
        return mKeyboardHeight;
    }

    public InputView getCurrentInput() {
        return mCurrent;
    }

    public boolean isInputOpen() {
        return mKeyboardOpen || (mCurrent != null && mCurrent.isShowing());
    }

    /**
     * 收起键盘（如果开着），在键盘的位置显示input
     */
    public void show(EditText imeTarget, InputView input) {
        // Captured before anything changes; it is true when replacing a keyboard or panel and is
        // passed to the panel as its immediate flag.
        boolean switching = mKeyboardOpen || mCurrent != null;
        if (mKeyboardOpen) {
            // mKeyboardOpen is not cleared here; it changes only when a later layout sees the gap
            // close.
            hideSoftkey(imeTarget);
        }
        // Showing the panel that is already current skips hiding it first.
        if (mCurrent != null && mCurrent != input) {
            mCurrent.hide(true);
        }
        input.show(mKeyboardHeight, switching);
        mCurrent = input;
    }

    /**
     * 收起当前面板，弹出软键盘
     */
    public void showSoftkey(EditText inputTarget) {
        // The panel is hidden before focusing, and the keyboard request is posted so it runs after
        // the focus change has been applied.
        hideAttachedInput(true);
        inputTarget.requestFocus();
        inputTarget.post(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(inputTarget, 0);
            }
        });
    }

    public void hideSoftkey(EditText inputTarget) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputTarget.getWindowToken(), 0);
        }
    }

    /**
     * 键盘和面板都收起
     */
    public void hideCurrentInput(EditText imeTarget) {
        if (mKeyboardOpen) {
            hideSoftkey(imeTarget);
        }
        // Unlike the switching paths, this hides the panel with animation allowed.
        hideAttachedInput(false);
    }

    /**
     * mCurrent is cleared even when there was no panel, leaving no current input.
     */
    public void hideAttachedInput(boolean instant) {
        if (mCurrent != null) {
            mCurrent.hide(instant);
        }
        mCurrent = null;
    }
}
