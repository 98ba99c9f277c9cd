/*
 * Code entry made of a row of CODE_LENGTH boxes with a transparent EditText stacked on top. The
 * EditText takes the focus and the keyboard input, limited to digits. On every change the boxes
 * are redrawn from its text, and OnInputFinishListener receives the value once the length reaches
 * CODE_LENGTH.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证码/支付密码输入：一排CODE_LENGTH个格子显示数字，输入来自覆盖在上面的透明EditText；输满后回调OnInputFinishListener
 */
public class VerificationCodeView extends FrameLayout {
    private static final int CODE_LENGTH = 6;

    /**
     * The boxes only display the code; the value itself lives in mEditText, which callers reach
     * through getEdit.
     */
    private final TextView[] mBoxes = new TextView[CODE_LENGTH];
    private EditText mEditText;
    private OnInputFinishListener mOnInputFinishListener;

    public interface OnInputFinishListener {
        void onInputFinish(String content);
    }

    public VerificationCodeView(Context context) {
        super(context);
        init(context);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(4 * density);
            border.setStroke((int) density, Color.parseColor("#DDDDDD"));
            box.setBackground(border);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) (45 * density), 1);
            int margin = (int) (4 * density);
            params.setMargins(margin, 0, margin, 0);
            row.addView(box, params);
            mBoxes[i] = box;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEditText = new EditText(context);
        mEditText.setBackground(null);
        // Transparent text, no background, no cursor and no long press keep the EditText invisible
        // over the boxes while it still receives input.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setCursorVisible(false);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Input is capped at CODE_LENGTH, so typing stops after six digits.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        mEditText.setLongClickable(false);
        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < CODE_LENGTH; i++) {
                    // All boxes are rewritten on every change, so deleting clears the boxes at the
                    // end.
                    mBoxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                // Fires whenever the length reaches exactly six, so deleting one digit and typing
                // another fires it again.
                if (s.length() == CODE_LENGTH && mOnInputFinishListener != null) {
                    mOnInputFinishListener.onInputFinish(s.toString());
                }
            }
        });
        // Added after the row so it sits on top and receives the taps.
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public EditText getEdit() {
        return mEditText;
    }

    public void setOnInputFinishListener(OnInputFinishListener listener) {
        this.mOnInputFinishListener = listener;
    }
}
