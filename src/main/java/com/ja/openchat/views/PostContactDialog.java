/*
 * Centred confirmation popup built in code before a contact card is sent. It shows a title, a row
 * with the given user's avatar and display name, a field for an optional note, and cancel and send
 * buttons. Send reads the trimmed note and hands it to OnContactSendListener.toSend only once
 * dismissal completes. The static show method wraps the dialog in an XPopup builder and displays
 * it.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.listener.OnContactSendListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.zy.openchat.core.model.user.UserInfo;

/**
 * 发送名片前的确认框：显示名片（头像、名字），可附一句留言；点发送把留言交给OnContactSendListener.toSend
 */
public class PostContactDialog extends CenterPopupView {
    private final UserInfo mUserInfo;
    private final OnContactSendListener mListener;

    /**
     * Creates and shows the dialog in one call. The listener may be null, in which case send just
     * closes the popup.
     */
    public static void show(Context context, UserInfo userInfo, OnContactSendListener listener) {
        new XPopup.Builder(context)
                .asCustom(new PostContactDialog(context, userInfo, listener))
                .show();
    }

    public PostContactDialog(@NonNull Context context, UserInfo userInfo, OnContactSendListener listener) {
        super(context);
        this.mUserInfo = userInfo;
        this.mListener = listener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context context = getContext();
        // Density is kept because the padding, corner radius and avatar size are all given in dp.
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        // White background with 8dp rounded corners, set on the content rather than the popup
        // itself.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        content.setBackground(background);

        TextView title = new TextView(context);
        title.setText(R.string.business_card_text);
        title.setTextSize(16);
        title.setTextColor(Color.BLACK);
        content.addView(title);

        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding(0, pad / 2, 0, pad / 2);
        UserAvatarView avatar = new UserAvatarView(context);
        // UserAvatarView取子View在onFinishInflate里，代码创建时要自己调一次
        avatar.onFinishInflate();
        // Fixed 40dp square avatar, e.g. 120 px at density 3.
        card.addView(avatar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        TextView name = new TextView(context);
        name.setTextColor(Color.BLACK);
        name.setPadding(pad / 2, 0, 0, 0);
        card.addView(name);
        content.addView(card);
        // With a null user the row stays blank, but the dialog still opens and can send.
        if (mUserInfo != null) {
            avatar.showUser(mUserInfo);
            name.setText(mUserInfo.displayName());
        }

        EditText message = new EditText(context);
        message.setHint("给朋友留言");
        message.setTextSize(14);
        content.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = new TextView(context);
        cancel.setText(R.string.cancle_text);
        cancel.setPadding(pad, pad / 2, pad, pad / 2);
        cancel.setOnClickListener(v -> dismiss());
        buttons.addView(cancel);
        TextView send = new TextView(context);
        send.setText(R.string.send_text);
        send.setTextColor(getResources().getColor(R.color.colorPrimary));
        send.setPadding(pad, pad / 2, 0, pad / 2);
        send.setOnClickListener(v -> {
            // The note is read before dismissing, while the input is still on screen; an empty
            // note arrives as an empty string.
            String hint = message.getText().toString().trim();
            // dismissWith runs the callback once the popup has finished dismissing, so the
            // listener acts after the dialog is gone.
            dismissWith(() -> {
                if (mListener != null) {
                    mListener.toSend(hint);
                }
            });
        });
        buttons.addView(send);
        content.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
