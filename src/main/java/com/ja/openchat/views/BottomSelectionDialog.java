/*
 * Bottom popup of actions for one chat. Its header shows the group title and avatar, or the user's
 * name with a contact avatar, falling back to a name-based one. The pin and notification rows show
 * the opposite of the chat's current state, and the delete row takes its label from the caller.
 * Each row passes its position (0 pin, 1 notifications, 2 delete) with the chat to the listener
 * and closes the popup.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ja.openchat.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;

public class BottomSelectionDialog extends BottomPopupView {
    private TextView headerName, tv_pinned, tv_notification, tv_delete;
    private final ChatInfo chat;
    private final OnItemClickListner listner;
    private UserAvatarView avatarView;
    /**
     * The resource default is always overwritten by the constructor argument. When that argument
     * is null or empty, the delete row keeps its text from the layout instead.
     */
    private String deleteLable = App.getInstanse().getString(R.string.delete_text);

    public BottomSelectionDialog(Context context, ChatInfo chat, String deleteLable,
                                 OnItemClickListner listner) {
        super(context);
        this.chat = chat;
        this.listner = listner;
        this.deleteLable = deleteLable;

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        avatarView = findViewById(R.id.user_image);
        headerName = findViewById(R.id.user_name);
        tv_pinned = findViewById(R.id.tv_pinned);
        tv_notification = findViewById(R.id.tv_notification);
        tv_delete = findViewById(R.id.tv_delete);

        // With a null chat the header stays blank and no click listeners are set, so the rows do
        // nothing.
        if (chat != null) {
            if (chat.isGroup()) {
                headerName.setText(chat.title);
                avatarView.showGroup(chat);
            } else {
                headerName.setText(UserInfo.userDisplayName(chat.userId()));
                UserInfo info = TelegramManager.getTelegramManager()
                        .getTgData().contactInfo(chat.userId());
                if (info != null) {
                    avatarView.showUser(info);
                } else {
                    avatarView.showName(UserInfo.userDisplayName(chat.userId()));
                }
            }
            // Activated mirrors the current pin state for styling, while the label names the
            // action a click would perform; a pinned chat reads as cancel-top.
            tv_pinned.setActivated(chat.is_pinned);
            tv_pinned.setText(chat.is_pinned ? this.getContext().getString(R.string.cancle_top_text) : this.getContext().getString(R.string.top_text));
            // Same pattern for notifications: when default_disable_notification is true, the label
            // offers cancelling do-not-disturb.
            tv_notification.setActivated(chat.default_disable_notification);
            tv_notification.setText(chat.default_disable_notification ? this.getContext().getString(R.string.cancel_do_not_disturb) :
                    this.getContext().getString(R.string.close_notifiy));
            if (!TextUtils.isEmpty(deleteLable)) {
                tv_delete.setText(deleteLable);
            }

            // Position 0: pin toggle. The listener decides what to do, and the popup closes either
            // way.
            tv_pinned.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listner != null)
                        listner.clickPostion(0, chat);
                    dismiss();
                }
            });


            // Position 1: notification toggle.
            tv_notification.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listner != null)
                        listner.clickPostion(1, chat);
                    dismiss();

                }
            });
            // Position 2: delete, labelled by deleteLable when it is non-empty.
            tv_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listner != null)
                        listner.clickPostion(2, chat);
                    dismiss();

                }
            });
        }
    }


    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }


    @Override
    protected int getMaxHeight() {
        // Lets the popup grow to the full app height.
        return (int) (XPopupUtils.getAppHeight(getContext()) * 1.0f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.msg_bottom_selection_view;
    }


    //选项点击回调
    public interface OnItemClickListner {
        void clickPostion(int position, ChatInfo chat);
    }
}
