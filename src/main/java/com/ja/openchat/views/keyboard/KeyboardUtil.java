/*
 * Stands in for the system keyboard on one EditText at a time, using a key panel added to the
 * bottom of the activity content. attachTo records the target field, stops the soft keyboard and
 * builds the panel on first use. Each key then edits the target's text at its cursor or selection,
 * and the OK key only calls the registered OnOkClick. Later attachTo calls reuse the same panel
 * and only change the target.
 */
package com.ja.openchat.views.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ja.openchat.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 金额输入用的数字键盘，贴在页面底部代替系统键盘：0-9、"."、删除，以及"确定"（回调OnOkClick）。
 * randomKeys为true时数字键的位置打乱。
 */
public class KeyboardUtil {
    /**
     * The delete key's label is also its identity: onKey compares the clicked key text against it.
     */
    private static final String KEY_DELETE = "⌫";

    private final Activity mActivity;
    private final boolean mRandomKeys;
    private LinearLayout mKeyboardView;
    private EditText mEditText;
    private OnOkClick mOnOkClick;

    public interface OnOkClick {
        void onOkClick();
    }

    public KeyboardUtil(Activity activity, boolean randomKeys) {
        this.mActivity = activity;
        this.mRandomKeys = randomKeys;
    }

    public void setOnOkClick(OnOkClick onOkClick) {
        this.mOnOkClick = onOkClick;
    }

    /**
     * 让editText用这个键盘输入：收起系统键盘并显示数字键盘
     */
    public void attachTo(EditText editText) {
        mEditText = editText;
        // Stops focus from opening the system keyboard; the hide call below closes one that is
        // already showing.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // The panel is built and added to the content frame only once; later calls just make it
        // visible again.
        if (mKeyboardView == null) {
            mKeyboardView = buildKeyboard();
            ViewGroup content = mActivity.findViewById(android.R.id.content);
            content.addView(mKeyboardView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    private LinearLayout buildKeyboard() {
        float density = mActivity.getResources().getDisplayMetrics().density;
        int keyHeight = (int) (52 * density);
        LinearLayout keyboard = new LinearLayout(mActivity);
        keyboard.setOrientation(LinearLayout.VERTICAL);
        keyboard.setBackgroundColor(Color.parseColor("#F2F2F2"));

        List<String> digits = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            digits.add(String.valueOf(i));
        }
        digits.add("0");
        // The shuffle runs once per build, so the key layout stays fixed for the life of this
        // instance.
        if (mRandomKeys) {
            Collections.shuffle(digits);
        }
        // The first nine digits fill three rows of three, and the bottom row is ".", the tenth
        // digit and delete. Without shuffling this gives 1-9, then ". 0 ⌫".
        List<String> keys = new ArrayList<>(digits.subList(0, 9));
        keys.add(".");
        keys.add(digits.get(9));
        keys.add(KEY_DELETE);

        GridLayout grid = new GridLayout(mActivity);
        grid.setColumnCount(3);
        int gap = (int) density;
        for (String key : keys) {
            TextView keyView = keyView(key, Color.WHITE, Color.BLACK);
            keyView.setOnClickListener(v -> onKey(key));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            params.height = keyHeight;
            params.setMargins(gap, gap, gap, gap);
            grid.addView(keyView, params);
        }
        keyboard.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView ok = keyView(mActivity.getString(R.string.ok_text), mActivity.getResources().getColor(R.color.colorPrimary), Color.WHITE);
        ok.setOnClickListener(v -> {
            // OK does nothing until setOnOkClick has been called, and it never changes the text.
            if (mOnOkClick != null) {
                mOnOkClick.onOkClick();
            }
        });
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, keyHeight);
        okParams.setMargins(gap, gap, gap, gap);
        keyboard.addView(ok, okParams);
        return keyboard;
    }

    private TextView keyView(String text, int background, int textColor) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setTextSize(20);
        view.setTextColor(textColor);
        view.setBackgroundColor(background);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void onKey(String key) {
        // Keys pressed before attachTo are ignored.
        if (mEditText == null) return;
        Editable editable = mEditText.getText();
        // Selection indexes are -1 when the field has no selection, so they are clamped to 0.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        if (KEY_DELETE.equals(key)) {
            // Delete removes the selection if there is one, or else the character before the
            // cursor, and does nothing at position 0. Using min and max handles a selection made
            // backwards.
            if (start != end) {
                editable.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            // Any other key replaces the selection with its text, or inserts it at the cursor when
            // start equals end.
            editable.replace(Math.min(start, end), Math.max(start, end), key);
        }
    }
}
