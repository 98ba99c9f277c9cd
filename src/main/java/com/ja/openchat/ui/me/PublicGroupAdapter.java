/*
 * Binds public supergroup chats into a list row showing the avatar, the title, a join/enter button
 * and a members/online line, and fills two per-chat caches lazily through TelegramManager. When a
 * row binds, convert asks for the chat's SuperGroupInfo and online count. On a cache miss each
 * getter sends an async request and returns a placeholder, null or 0. The callbacks store the
 * reply and call notifyItemChanged on the matching row, so the row binds again and reads the
 * cached value. A new SuperGroupInfo also drops and re-requests that chat's online count, so both
 * figures refresh together.
 */
package com.ja.openchat.ui.me;

import androidx.core.content.ContextCompat;

import com.allen.library.SuperButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.group.ChatOnlineMemberCountInfo;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.ChatInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicGroupAdapter extends BaseQuickAdapter<ChatInfo, BaseViewHolder> implements
        LoadMoreModule {

    // chatId -> online member count
    private Map<Long, Integer> groupOnlineInfos = new HashMap<>();
    /**
     * Keyed by supergroup id (ChatInfo.superGroupId()), not by chat id, and holds the latest info
     * from a request reply or an event; setNewInstance does not clear it, so membership status
     * survives a list reload.
     */
    private Map<Long, SuperGroupInfo> meInGroupInfos = new HashMap<>();

    public PublicGroupAdapter() {
        super(R.layout.item_public_group);
        // Registers the button so its taps reach the fragment's OnItemChildClickListener instead
        // of the whole-row click.
        addChildClickViewIds(R.id.add_btn);
    }

    /**
     * Returns the cached count, or 0 while the count is unknown; every miss sends a new request,
     * so rebinding before the reply arrives asks again.
     */
    private int getOnlineNumber(long chatId) {
        if (groupOnlineInfos.containsKey(chatId)) {
            return groupOnlineInfos.get(chatId);
        } else {
            TelegramManager.getTelegramManager().getGroupOnlineCount(getContext(), chatId, new TgResultBlock<ChatOnlineMemberCountInfo>() {
                @Override
                public void onResult(Map<String, Object> TAG, JsonObject request, ChatOnlineMemberCountInfo onlineInfo) {
                    // A null reply is stored as 0, which still fills the cache and stops further
                    // requests for that chat.
                    updateOnlineInfo(chatId, onlineInfo == null ? 0 : onlineInfo.online_member_count);
                }

                // Nothing is cached on timeout, so the next bind of this row requests the count
                // again.
                @Override
                public void onTimeout(Map<String, Object> TAG) {

                }
            });
        }
        return 0;
    }

    @Override
    public void setNewInstance(List<ChatInfo> list) {
        // Dropping the counts makes a reloaded list fetch fresh online numbers as its rows bind.
        groupOnlineInfos.clear();
        super.setNewInstance(list);
    }

    /**
     * Removing the entry forces getOnlineNumber to miss and send a request whose reply redraws the
     * row.
     */
    public void notifyOnlineInfo(long chatId) {
        groupOnlineInfos.remove(chatId);
        getOnlineNumber(chatId);
    }

    /**
     * The count is stored before the redraw so the rebind hits the cache; rows are matched by chat
     * id and only the first match is redrawn.
     */
    public void updateOnlineInfo(long chatId, int onlineCount) {
        groupOnlineInfos.put(chatId, onlineCount);
        for (int i = 0; i < getDefItemCount(); i++) {
            if (getItem(i).id == chatId) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Null replies are ignored; rows are matched by supergroup id, and the first match gets a
     * fresh online-count request and a redraw.
     */
    public void updateMeGroupStatus(SuperGroupInfo super_groupInfo, boolean isFromEvent) {
        if (super_groupInfo == null)
            return;

        meInGroupInfos.put(super_groupInfo.id, super_groupInfo);
        for (int i = 0; i < getDefItemCount(); i++) {
            if (getItem(i).superGroupId() == super_groupInfo.id) {
                notifyOnlineInfo(getItem(i).id);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns null on a miss after sending the request; the reply goes through
     * updateMeGroupStatus, which redraws the row, and callers read null as not a member.
     */
    public SuperGroupInfo getSuperGroupInfo(ChatInfo chatInfo) {
        if (meInGroupInfos.containsKey(chatInfo.superGroupId())) {
            return meInGroupInfos.get(chatInfo.superGroupId());
        } else {
            TelegramManager.getTelegramManager().getSuperGroupInfo(getContext(), chatInfo.superGroupId(), new TgResultBlock<SuperGroupInfo>() {
                @Override
                public void onResult(Map<String, Object> TAG, JsonObject request, SuperGroupInfo response) {
                    updateMeGroupStatus(response, false);
                }

                @Override
                public void onTimeout(Map<String, Object> TAG) {

                }
            });
        }
        return null;
    }


    @Override
    protected void convert(BaseViewHolder holder, ChatInfo groupInfo) {
        UserAvatarView headerImageView = holder.getView(R.id.user_header_image);
        headerImageView.showGroup(groupInfo);

        holder.setText(R.id.userNameText, groupInfo.title());

        SuperButton button = holder.getView(R.id.add_btn);

        SuperGroupInfo super_groupInfo = getSuperGroupInfo(groupInfo);

        // A member gets a filled, borderless enter button; anyone else, including while the info
        // is still null, gets an outlined join button.
        if (super_groupInfo != null && super_groupInfo.status != null && super_groupInfo.status.isMyGroup()) {
            button.setShapeSolidColor(ContextCompat.getColor(getContext(), R.color.color_f5f9fa))
                    .setShapeStrokeWidth(0)
                    .setUseShape();
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.me_nick_name_color_text_sub));
            button.setText(getContext().getString(R.string.enter_text));
        } else {
            button.setShapeSolidColor(ContextCompat.getColor(getContext(), R.color.transparent))
                    .setShapeStrokeWidth(1)
                    .setShapeStrokeColor(ContextCompat.getColor(getContext(), R.color.login_btn_bg_color))
                    .setUseShape();
            button.setTextColor(ContextCompat.getColor(getContext(), R.color.login_btn_bg_color));
            button.setText(getContext().getString(R.string.join_text));
        }

        // Both figures show 0 until their replies arrive, so a first bind shows 0 and 0 and then
        // redraws with the real numbers.
        int memberCount = super_groupInfo == null ? 0 : super_groupInfo.member_count;
        int onlineMemberCount = getOnlineNumber(groupInfo.id);

        holder.setText(R.id.addressInfoText, String.format(getContext().getString(R.string.total_member_online), memberCount, onlineMemberCount));
    }

    /**
     * Required by LoadMoreModule; gives the adapter a default load-more module bound to itself.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
