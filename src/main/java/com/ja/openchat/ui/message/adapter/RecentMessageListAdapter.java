/*
 * Renders the recent-chat list. Each ChatInfo row gets an avatar and a title, and a last-message
 * preview chosen from the secret mask, a draft, a hidden blank, or the group or plain preview. It
 * also gets the time, read flag, send state, unread badge and mute icon. Super-group info is
 * cached in superGoupInfos by chat id. A cache miss fires a TelegramManager request, and
 * putSuperGroupInfo stores the answer and refreshes the matching row through the
 * SwipeRecyclerView's origin adapter. notifyChat refreshes one row, and the payload overload
 * rebinds only a group's preview when it receives payload 666.
 */
package com.ja.openchat.ui.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zy.openchat.core.manager.ChatDraftManager;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.ComplexSpannableStringUtils;
import com.zy.openchat.util.DateHelper;
import com.zy.openchat.util.UserTagHelper;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentMessageListAdapter extends BaseQuickAdapter<ChatInfo, BaseViewHolder> {
    /**
     * Chat id to super-group info; filled only by putSuperGroupInfo and never cleared here.
     */
    private HashMap<Long, SuperGroupInfo> superGoupInfos = new HashMap<>();

    public RecentMessageListAdapter(int layoutResId, @Nullable List<ChatInfo> data) {
        super(layoutResId, data);
        // Stable ids come from getItemId (the chat id), so rows keep their identity when the list
        // reorders.
        setHasStableIds(true);
    }

    /**
     * 获取群信息，若列表中无群信息，会发请求去获取群信息
     */
    public SuperGroupInfo getSuperGroupByChatId(ChatInfo chatInfo) {
        if (chatInfo == null)
            return null;

        // A cache hit is returned directly; a miss sends a request and returns null this time, and
        // later calls see the cached value once the callback stores it. Calls before the reply
        // arrive each send another request, and timeouts are ignored.
        if (chatInfo.isSuperGroup()) {
            if (superGoupInfos.get(chatInfo.id) != null) {
                return superGoupInfos.get(chatInfo.id);
            } else {
                TelegramManager.getTelegramManager().getSuperGroupInfo(getContext(), chatInfo.superGroupId(), new TgResultBlock<SuperGroupInfo>() {
                    @Override
                    public void onResult(Map<String, Object> data, JsonObject jsonObject, SuperGroupInfo result) {
                        putSuperGroupInfo(chatInfo.id, result);
                    }

                    @Override
                    public void onTimeout(Map<String, Object> data) {

                    }
                });
            }
        }
        return null;
    }

    public void putSuperGroupInfo(long chatId, SuperGroupInfo superGroupInfo) {
        // Null results are dropped, so the cache never holds null.
        if (superGroupInfo == null) {
            return;
        }
        superGoupInfos.put(chatId, superGroupInfo);
        int size = getData().size();
        for (int i = 0; i < size; i ++) {
            ChatInfo info = getItem(i);
            if (info.id != chatId) {
                continue;
            }
            RecyclerView recyclerView = getRecyclerView();
            // The update goes through getOriginAdapter because SwipeRecyclerView wraps this
            // adapter; on any other RecyclerView the cache is filled but no row is refreshed. Only
            // the first row whose id matches is updated.
            if (recyclerView != null && recyclerView instanceof SwipeRecyclerView) {
                SwipeRecyclerView rv = (SwipeRecyclerView) recyclerView;
                rv.getOriginAdapter().notifyItemChanged(i);
            }
            break;
        }
    }

    public void notifyChat(ChatInfo chatInfo) {
        if (chatInfo == null || Common.isEmpty(getData())) {
            return;
        }
        int size = getData().size();
        for (int i = 0; i < size; i ++) {
            ChatInfo info = getItem(i);
            // Rows are matched by chatId() against the given chat's id; only the first match is
            // refreshed.
            if (info.chatId() != chatInfo.id) {
                continue;
            }
            notifyItemChanged(i);
            return;
        }
    }

    private void bindGroupConversationPreview(BaseViewHolder helper, ChatInfo item) {
        String content = item.lastMessage.conversationListPreview();
        // A group notice counts as the headline only when it is incoming and the chat still has
        // unread messages.
        boolean lastGroupNotification = item.lastMessage.isGroupNoticeMessage() && !item.lastMessage.isOutgoing()
                && item.unread_count > 0;
        // Ordinary incoming messages get a sender prefix, the group nickname if set or else the
        // display name, giving "nick:text"; a sender missing from the contacts gets no prefix.
        if (!lastGroupNotification && !item.lastMessage.isOutgoing() && !item.lastMessage.isTipMessage()
                && !item.lastMessage.isGroupNoticeMessage()) {
            UserInfo userInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(item.lastMessage.sender_user_id());
            if (userInfo != null) {
                String memberNickName = TelegramManager.getTelegramManager().getTgData().getGroupNickName(item.chatId(), item.lastMessage.sender_user_id());
                content = String.format("%s:%s", TextUtils.isEmpty(memberNickName) ? userInfo.displayName() : memberNickName, content);
            }
        }
        int grayColor = ContextCompat.getColor(getContext(), R.color.CG2);
        // Priority is group notification, then the gray mention tag before the content, then the
        // plain content.
        if (lastGroupNotification) {
            helper.setText(R.id.tv_content, ComplexSpannableStringUtils.getBuilder(String.format("[%s]", getContext().getString(R.string.group_notification)))
                    .setForegroundColor(grayColor)
                    .create());
        } else if (item.unread_mention_count > 0) {
            helper.setText(R.id.tv_content, ComplexSpannableStringUtils.getBuilder(String.format("[%s]", getContext().getString(R.string.someone_at_me)))
                    .setForegroundColor(grayColor)
                    .append(content)
                    .create());
        } else {
            helper.setText(R.id.tv_content, content);
        }
    }

    @Override
    public long getItemId(int position) {
        ChatInfo item = getItem(position);
        // A missing item gets id -1.
        return null == item ? -1 : item.id;
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatInfo item) {
        UserAvatarView imageView = holder.getView(R.id.iv_icon);
        imageView.setTextSize(20);

        // Groups always get a black title and no secret icon; private chats turn the title
        // accent-colored and show the icon when secret.
        if (item.isGroup()) {
            holder.setTextColor(R.id.iv_title, ContextCompat.getColor(getContext(), R.color.black));
            holder.setGone(R.id.secret_icon, true);
            holder.setText(R.id.iv_title, item.title);
            imageView.showGroup(item);
        } else {
            holder.setTextColor(R.id.iv_title, ContextCompat.getColor(getContext(), item.isSecretChat() ? R.color.colorAccent : R.color.black));
            holder.setGone(R.id.secret_icon, !item.isSecretChat());
            TextView textView = holder.getView(R.id.iv_title);
            UserTagHelper.bind(textView, UserInfo.userDisplayName(item.userId()), item.userId());
            UserInfo userInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(item.userId());
            if (userInfo != null) {
                imageView.showUser(userInfo);
            } else {
                imageView.showName(UserInfo.userDisplayName(item.userId()));
            }
        }

        TextView tv_time = holder.getView(R.id.tv_time);
        // With no last message or a locally cleared one, text views get a single space and both
        // send indicators are hidden; the unread badge and mute icon are still bound below.
        if (item.lastMessage == null || item.isLastMessageClearedLocally()) {
            holder.setText(R.id.tv_content, " ");
            tv_time.setText(" ");
            tv_time.setCompoundDrawables(null, null, null, null);
            holder.setGone(R.id.indicatorView, true);
            holder.setGone(R.id.failView, true);
        } else {
            // Secret chats are always masked, even when a draft exists.
            if (item.isSecretChat()) {
                holder.setText(R.id.tv_content, "*********");
            } else {
                // A saved draft takes precedence over the last message's preview.
                String draft = ChatDraftManager.getInstance().getChatDraftContent(item.id);
                if (!TextUtils.isEmpty(draft)) {
                    holder.setText(R.id.tv_content, ComplexSpannableStringUtils.getBuilder(String.format("[%s]", getContext().getString(R.string.draft_text)))
                            .setForegroundColor(ContextCompat.getColor(getContext(), R.color.CG2))
                            .append(draft)
                            .create());
                } else if (item.lastMessage.isHiddenInConversationList()) {
                    holder.setText(R.id.tv_content, " ");
                } else {
                    if (item.isGroup()) {
                        bindGroupConversationPreview(holder, item);
                    } else {
                        String content = item.lastMessage.conversationListPreview();
                        holder.setText(R.id.tv_content, content);
                    }
                }
            }


            // modifyDate is in seconds and is scaled to milliseconds, e.g. 90 becomes 90,000.
            String time = DateHelper.getMessageFullDisplayTime(item.modifyDate() * 1000L, false);
            tv_time.setText(time);

            ImageView iv_unread = holder.getView(R.id.iv_unread);
            // The read or unread tick appears only on outgoing messages that allow a read flag.
            if (item.lastMessage.isOutgoing() && item.lastMessage.canShowReadFlag()) {
                iv_unread.setVisibility(View.VISIBLE);
                iv_unread.setImageResource(item.lastMessage.isRead() ? R.mipmap.image_message_read : R.mipmap.image_message_unread);
            } else {
                iv_unread.setVisibility(View.GONE);
            }

            // Success hides both indicators, failure shows the fail view, and any other state
            // shows the in-progress indicator.
            if (item.lastMessage.sendState() == TelegramManager.MessageSendState.MessageSendState_Success) {
                holder.setGone(R.id.indicatorView, true);
                holder.setGone(R.id.failView, true);
            } else if (item.lastMessage.sendState() == TelegramManager.MessageSendState.MessageSendState_Fail) {
                holder.setGone(R.id.indicatorView, true);
                holder.setGone(R.id.failView, false);
            } else {
                holder.setGone(R.id.indicatorView, false);
                holder.setGone(R.id.failView, true);
            }
        }

        holder.setGone(R.id.tv_unread, item.unread_count <= 0);
        // The count is capped for display, e.g. 150 shows "99+"; a count of 0 or below hides the
        // badge.
        holder.setText(R.id.tv_unread, item.unread_count > 99 ? "99+" : "" + item.unread_count);

        if (item.default_disable_notification) {
            holder.setGone(R.id.muteView, false);
        } else {
            holder.setGone(R.id.muteView, true);
        }
        holder.setBackgroundColor(R.id.rootView, ContextCompat.getColor(getContext(), R.color.app_default_bg));
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatInfo item, @NotNull List<?> payloads) {
        // Only the first payload is examined; with none, this overload binds nothing.
        if (Common.isEmpty(payloads)) {
            return;
        }
        Object obj = payloads.get(0);
        if (obj instanceof Integer) {
            int payload = (Integer) obj;
            // Payload 666 rebinds just the group preview, and only when the last message exists,
            // is not cleared locally, and is not hidden; every other payload is ignored.
            if (payload == 666 && null != item.lastMessage && !item.isLastMessageClearedLocally()) {
                if (item.isGroup()) {
                    // 群消息
                    if (!item.lastMessage.isHiddenInConversationList()) {
                        bindGroupConversationPreview(helper, item);
                    }
                }
            }
        }
    }
}
