/*
 * Renders the flat SearchSection list. Header rows use the layout passed to the constructor and
 * show a SearchSectionInfo title. Contact, group and channel types share the contact row layout,
 * and history messages use the message row layout. convert picks what to draw from the class of
 * the row object: UserInfo gets a name tag and avatar, MessageInfo gets its chat's title or user,
 * time and a preview, and ChatInfo gets a title and a group or user avatar.
 */
package com.ja.openchat.ui.contact.search;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.views.UserAvatarView;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.DateHelper;
import com.zy.openchat.util.UserTagHelper;

import java.util.List;

public class PublicSearchSectionAdapter extends BaseSectionQuickAdapter<SearchSection, BaseViewHolder> implements LoadMoreModule {

    public PublicSearchSectionAdapter(int layoutResId, @Nullable List<SearchSection> data) {
        // In this section adapter the first argument is the header row layout; data rows get their
        // layouts from the addItemType calls below.
        super(layoutResId,data);

        addItemType(SearchSection.SearchSectionType_MyContacts, R.layout.adapter_contact_list);
        addItemType(SearchSection.SearchSectionType_PublicContacts, R.layout.adapter_contact_list);
        addItemType(SearchSection.SearchSectionType_MyGroups, R.layout.adapter_contact_list);
        addItemType(SearchSection.SearchSectionType_PublicGroups, R.layout.adapter_contact_list);
        addItemType(SearchSection.SearchSectionType_MyChannels, R.layout.adapter_contact_list);
        addItemType(SearchSection.SearchSectionType_PublicChannels, R.layout.adapter_contact_list);

        addItemType(SearchSection.SearchSectionType_HisMsgs, R.layout.item_search_message_list);
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }

    @Override
    protected void convertHeader(BaseViewHolder holder, SearchSection section) {
        // Header objects are SearchSectionInfo instances, as built for header rows.
        holder.setText(R.id.iv_title, ((SearchSectionInfo) section.getObject()).title);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchSection section) {
        Object obj = section.getObject();

        if (obj instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) obj;

            // Binds the display name together with the user id so UserTagHelper can decorate the
            // title.
            UserTagHelper.bind((TextView) holder.getView(R.id.iv_title), userInfo.displayName(), userInfo.id);
            UserAvatarView userAvatarView = holder.getView(R.id.iv_icon);
            userAvatarView.setTextSize(17);
            userAvatarView.showUser(userInfo);
        }

        if (obj instanceof MessageInfo) {
            MessageInfo messageInfo = (MessageInfo) obj;
            // The message layout is shared with chat list rows, so mute, failure, indicator and
            // unread views are hidden for search results.
            holder.setGone(R.id.muteView, true);
            holder.setGone(R.id.failView, true);
            holder.setGone(R.id.indicatorView, true);

            holder.setGone(R.id.tv_unread, true);

            UserAvatarView userAvatarView = holder.getView(R.id.iv_icon);
            userAvatarView.setTextSize(20);
            // The row's chat is resolved from locally cached data using the message's chat_id.
            ChatInfo chatInfo = TelegramManager.getTelegramManager().getTgData().chatInfo(messageInfo.chat_id);
            if (chatInfo.isGroup()) {
                holder.setText(R.id.iv_title, chatInfo.title);
                userAvatarView.showGroup(chatInfo);
            } else {

                UserTagHelper.bind((TextView) holder.getView(R.id.iv_title), UserInfo.userDisplayName(chatInfo.userId()), chatInfo.userId());
                UserInfo userInfo = TelegramManager.getTelegramManager().getTgData().contactInfo(chatInfo.userId());

                if (userInfo != null) {
                    userAvatarView.showUser(userInfo);
                } else {
                    // When the chat's user is not cached, the avatar falls back to the message
                    // sender's display name.
                    userAvatarView.showName(UserInfo.userDisplayName(messageInfo.sender_user_id()));
                }
            }


            TextView tvTime = (TextView) holder.getView(R.id.tv_time);
            // The message date is in seconds while the helper takes milliseconds; for example, 60
            // becomes 60000.
            tvTime.setText(DateHelper.getMessageFullDisplayTime(messageInfo.date * 1000L, false));
            // Clears any drawable a recycled view may still carry from earlier use.
            tvTime.setCompoundDrawables(null, null, null, null);

            if (chatInfo.isGroup()) {
                // This checks the chat's last message rather than the found message; a hidden last
                // message leaves the content blank.
                if (chatInfo.lastMessage != null && chatInfo.lastMessage.isHiddenInConversationList()) {
                    holder.setText(R.id.tv_content," ");
                }else {

                    UserInfo userInfo = UserInfo.getUserInfo(messageInfo.sender_user_id());
                    // The sender's name is prefixed only when the chat's last message is incoming
                    // and not a tip message. Example: sender "Ann" and preview "hello" give
                    // "Ann:hello".
                    if (userInfo != null && chatInfo.lastMessage != null && !chatInfo.lastMessage.isOutgoing() && !chatInfo.lastMessage.isTipMessage()) {
                        String content = String.format("%s:%s", userInfo.displayName(), messageInfo.conversationListPreview());
                        holder.setText(R.id.tv_content, content);
                    } else {
                        holder.setText(R.id.tv_content, messageInfo.conversationListPreview());
                    }
                }
            } else {
                holder.setText(R.id.tv_content, messageInfo.conversationListPreview());
            }

        }

        if (obj instanceof ChatInfo) {
            ChatInfo chatInfo = (ChatInfo) obj;
            holder.setText(R.id.iv_title,chatInfo.title);

            // This user is used only for the avatar of non-group chats.
            UserInfo userInfo = UserInfo.getUserInfo(chatInfo.type.user_id);

            UserAvatarView userAvatarView = holder.getView(R.id.iv_icon);
            userAvatarView.setTextSize(17);
            if (chatInfo.isGroup()) {
                userAvatarView.showGroup(chatInfo);
            } else {
                userAvatarView.showUser(userInfo);
            }

        }


    }

}
