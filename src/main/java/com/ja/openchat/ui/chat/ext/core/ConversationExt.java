/*
 * Base class for input-area extensions. onBind stores the fragment, its activity, the view model,
 * the conversation and the extension's index, and must run before startActivityForResult is used.
 * Request codes are packed so that one fragment can route results back to the right extension: the
 * high bits hold index + 1 and the low 8 bits hold the extension's own code.
 * dispatchActivityResult strips the high bits before calling onActivityResult.
 */
package com.ja.openchat.ui.chat.ext.core;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ja.openchat.ui.chat.MessageViewModel;
import com.zy.openchat.core.model.message.ChatInfo;

/**
 * 会话输入区的扩展功能（相册、拍摄、文件、名片…）。
 * 带 @ExtContextMenuItem 的方法是点击入口；startActivityForResult 的结果按扩展的序号交回它自己的 onActivityResult。
 */
public abstract class ConversationExt {
    protected FragmentActivity activity;
    protected Fragment fragment;
    protected ChatInfo conversation;
    protected MessageViewModel messageViewModel;
    /**
     * Position of this extension, set by onBind and encoded in the high bits of each request code.
     */
    private int index;

    public final void onBind(Fragment fragment, MessageViewModel messageViewModel, ChatInfo conversation, int index) {
        this.fragment = fragment;
        // The activity is captured when onBind runs; it is null if the fragment is not attached at
        // that moment.
        this.activity = fragment.getActivity();
        this.messageViewModel = messageViewModel;
        this.conversation = conversation;
        this.index = index;
    }

    /**
     * requestCode 只能用低8位，高位记录扩展的序号
     */
    protected final void startActivityForResult(Intent intent, int requestCode) {
        // For example, index 2 with code 100 gives (3 << 8) + 100 = 868; using index + 1 keeps the
        // high part non-zero even for index 0, and a code such as 300 is reduced to 300 & 0xff =
        // 44.
        fragment.startActivityForResult(intent, ((index + 1) << 8) + (requestCode & 0xff));
    }

    /** 由会话页把 startActivityForResult 的结果交回，requestCode 已还原 */
    public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // 868 & 0xff gives back 100; choosing which extension receives the result is left to the
        // caller.
        onActivityResult(requestCode & 0xff, resultCode, data);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** 越小越靠前 */
    public abstract int priority();

    public abstract int iconResId();

    /** 返回 true 时这个会话里不显示该扩展 */
    public boolean filter(ChatInfo conversation) {
        return false;
    }

    public abstract String title(Context context);

    public abstract String contextMenuTitle(Context context, String tag);
}
