/*
 * Offers voice and video call buttons for one user in a bottom menu. Each button first checks
 * canSendMsg. When that fails, a toast asks the user to add the other side as a friend first and
 * no call starts. Otherwise CallManager.startC2CNewCall is called with false for voice and true
 * for video. The context is cast to an Activity, so the dialog must be created with an Activity
 * context.
 */
package com.ja.openchat.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ja.openchat.R;
import com.lxj.xpopup.util.XPopupUtils;
import com.zy.openchat.core.model.call.CallManager;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserFullInfo;
import com.zy.openchat.core.model.user.UserInfo;

import me.goldze.mvvmhabit.utils.ToastUtils;

public class ChatUserVideoMenuDialog extends BaseBottomDialog {
    private final UserInfo user;
    private final OnItemClickListner listner;
    private UserFullInfo userFullInfo;
    private boolean toShowInvidePath;

    public ChatUserVideoMenuDialog(Context context, UserInfo user, OnItemClickListner listner) {
        super(context);
        this.user = user;
        this.listner = listner;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.voice_call_btn).setOnClickListener(v -> {
            if (!canSendMsg()) {
                ToastUtils.showShort(getContext().getString(R.string.other_not_friend_first_add));
                return;
            }
            // canSendMsg already returns false for a null user, so this point is reached only with
            // a user set.
            if (user != null) {
                CallManager.startC2CNewCall((Activity) getContext(), user, false);
            }
        });

        findViewById(R.id.video_call_btn_btn).setOnClickListener(v -> {
            if (!canSendMsg()) {
                ToastUtils.showShort(getContext().getString(R.string.other_not_friend_first_add));
                return;
            }
            if (user != null) {
                CallManager.startC2CNewCall((Activity) getContext(), user, true);
            }
        });


    }

    /**
     * Returns false when no user is given, which makes both call buttons show the add-friend
     * toast.
     */
    private boolean canSendMsg() {
        if (user != null) {
            return user.canSendMsg();
        }
        return false;
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * 设置最大高度，可自由调节
     */
    @Override
    protected int getMaxHeight() {
        // Caps the dialog at 98% of the app height, truncated to an int.
        return (int) (XPopupUtils.getAppHeight(getContext()) * .98f);
    }

    /**
     * 返回自定义弹窗的布局
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_chat_user_video_menu_view;
    }

    public interface OnItemClickListner {
        void clickPostion(int postion, ChatInfo chatInfo);
    }

}
