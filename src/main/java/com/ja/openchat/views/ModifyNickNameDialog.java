/*
 * Bottom popup that builds its own layout in code: a bar with cancel, title and save, above a
 * single-line input prefilled with the current nickname. Save passes the trimmed input and the
 * dialog itself to the listener and does not dismiss, so the caller decides when the dialog
 * closes. Cancel dismisses directly.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ja.openchat.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * 修改自己昵称的底部弹窗：输入框里是当前昵称，点保存把新昵称交给OnButtonClickListener（保存成功后由调用方dismiss）
 */
public class ModifyNickNameDialog extends BottomPopupView {
    private final String mNickName;
    private final OnButtonClickListener mListener;

    public interface OnButtonClickListener {
        void onClick(String nickName, ModifyNickNameDialog dialog);
    }

    public ModifyNickNameDialog(@NonNull Context context, String nickName, OnButtonClickListener listener) {
        super(context);
        // Null becomes an empty string, so setText and setSelection in onCreate always get a valid
        // value.
        this.mNickName = nickName == null ? "" : nickName;
        this.mListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        // 16dp converted to pixels, with half of it used for vertical padding; at density 3, pad
        // is 48 px and pad / 2 is 24 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.setPadding(pad, pad / 2, pad, pad);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.cancle_text);
        cancel.setPadding(0, pad / 2, pad, pad / 2);
        cancel.setOnClickListener(v -> dismiss());
        bar.addView(cancel);
        TextView title = new TextView(context);
        title.setText(R.string.nickname_text);
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        // The title gets zero width and weight 1, so it fills the space between the two buttons
        // and its text stays centred there.
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView save = new TextView(context);
        save.setText(R.string.save_text);
        save.setTextColor(getResources().getColor(R.color.colorPrimary));
        save.setPadding(pad, pad / 2, 0, pad / 2);
        bar.addView(save);
        content.addView(bar);

        EditText input = new EditText(context);
        input.setSingleLine();
        input.setText(mNickName);
        // The cursor is placed after the last character, so typing appends to the current name.
        input.setSelection(mNickName.length());
        content.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Wired after the input exists so the lambda can read it. An empty or all-space entry
        // arrives as an empty string, so the listener has to check for it.
        save.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(input.getText().toString().trim(), this);
            }
        });
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
