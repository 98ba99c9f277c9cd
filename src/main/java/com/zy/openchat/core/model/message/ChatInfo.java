/*
 * Models one chat for the conversation list: its type, title, photo, permissions, unread state,
 * last message and local-only flags. The type checks compare ChatType.type against fixed strings,
 * and the id getters return the matching ChatType field, or 0 when type is null. The filtering
 * helpers combine lastMessage, permissions and allMutedReceivedAtMs to decide which incoming
 * messages skip live notification. copyChatContent merges a refreshed copy into this instance, and
 * the Parcel methods carry only part of the fields.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.zy.openchat.core.manager.ChatExCacheManager;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.photo.ProfilePhoto;
import com.zy.openchat.core.model.user.AbsGroupInfo;
import com.zy.openchat.core.model.user.UserInfo;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ChatInfo implements Parcelable, AbsGroupInfo {

    public long id;
    public ChatType type;
    public String title;
    public String title_full_py;
    public ProfilePhoto photo;
    public ChatPermissions permissions;
    public boolean is_marked_as_unread;
    public int unread_count;
    public int unread_mention_count;
    public long last_read_inbox_message_id;
    public long last_read_outbox_message_id;
    public MessageInfo lastMessage;
    public long order;
    public boolean is_pinned;
    public boolean default_disable_notification;
    public int online_member_count;
    /**
     * Starts as an empty list. This field, order, online_member_count and the local flags below
     * are not written to the Parcel, so an unparceled copy gets their defaults back.
     */
    public ArrayList<Long> group_uers=new ArrayList<>();
    public boolean isClearedLocally = false;

    public boolean isAvaterDownloaded = false;
    public boolean isMine = false;

    /**
     * 客户端收到该群AllMuted权限变True的本地时间(ms),0表示未知。
     * 仅供本地过滤用，不序列化到 parcel。
     */
    public transient long allMutedReceivedAtMs = 0L;

    @Override
    public ProfilePhoto photo() {
        return photo;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public long chatId() {
        return id;
    }

    /**
     * Returns "" for chats that are not groups. Otherwise it asks ChatExCacheManager for the
     * member count, passing st_superGroupInfo along, and appends the count in parentheses only
     * when it is positive. For example, title "Team" with 12 members gives "Team(12)", and with 0
     * members just "Team".
     */
    public String getGroupTitle(SuperGroupInfo st_superGroupInfo) {
        if (!isGroup()) return "";

        int memberCount = ChatExCacheManager.getChatExCacheManager().getGroupMemberCount(id, st_superGroupInfo);

        if (memberCount > 0) {
            return String.format("%s(%d)", title, memberCount);
        }

        return title;
    }

    /**
     * Uses the same count lookup as getGroupTitle but returns only the suffix, e.g. "(12)". It
     * returns "" when the chat is not a group or the count is 0 or less.
     */
    public String getGroupCount(SuperGroupInfo st_superGroupInfo) {
        if (!isGroup()) return "";

        int memberCount = ChatExCacheManager.getChatExCacheManager().getGroupMemberCount(id, st_superGroupInfo);

        if (memberCount > 0) {
            return String.format("(%d)", memberCount);
        }

        return "";
    }

    /**
     * Uses the last message's date as the chat's modification time, and 0 when there is no last
     * message.
     */
    public long modifyDate() {
        if (lastMessage != null)
            return lastMessage.date;
        else
            return 0;
    }

    /**
     * Returns false when no last message is known; otherwise it defers to the message's own
     * hidden-in-list rule.
     */
    public boolean isLastMessageHiddenInList() {
        return lastMessage != null && lastMessage.isHiddenInConversationList();
    }

    /**
     * 会话最后一条消息是否已被本地清空。
     */
    public boolean isLastMessageClearedLocally() {
        // Asks the cache manager whether this chat's last message id was cleared; having no last
        // message gives false.
        return lastMessage != null
                && ChatExCacheManager.getChatExCacheManager().isMessageCleared(id, lastMessage.id);
    }

    /**
     * Copies the listed display and read-state fields from other. It keeps this instance's id,
     * lastMessage, order, title_full_py, online_member_count, group list and local flags. A null
     * other changes nothing.
     */
    public void copyChatContent(ChatInfo other) {
        if (other == null) return;
        this.type = other.type;
        this.title = other.title;
        this.photo = other.photo;
        final ChatPermissions oldPermissions = this.permissions;
        final ChatPermissions newPermissions = other.permissions;
        this.permissions = newPermissions;
        // When a different permissions object replaces the old one, the new object pulls data from
        // the old through copyExtraFrom. If either is null, or both are the same object, nothing
        // is merged.
        if (newPermissions != null && oldPermissions != null && newPermissions != oldPermissions) {
            newPermissions.copyExtraFrom(oldPermissions);
        }

        this.is_marked_as_unread = other.is_marked_as_unread;
        this.unread_count = other.unread_count;
        this.unread_mention_count = other.unread_mention_count;
        this.last_read_inbox_message_id = other.last_read_inbox_message_id;

        this.last_read_outbox_message_id = other.last_read_outbox_message_id;
        this.is_pinned = other.is_pinned;
        this.default_disable_notification = other.default_disable_notification;
    }

    /**
     * Case-insensitive substring match against title, then title_full_py. A null or empty key, or
     * empty fields, give false; e.g. the key "te" matches the title "Team".
     */
    public boolean isMatch(String matchKey){
        if(!StringUtils.isEmpty(matchKey) ) {
            if (!StringUtils.isEmpty(this.title) && this.title.toUpperCase().contains(matchKey.toUpperCase())) {
                return true;
            }
            if (!StringUtils.isEmpty(this.title_full_py) && this.title_full_py.toUpperCase().contains(matchKey.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    public boolean isGroup(){
        return type != null && ("chatTypeBasicGroup".equals(type.type)
                || "chatTypeSupergroup".equals(type.type));
    }

    public boolean isSuperGroup(){
        if(type != null){
            return "chatTypeSupergroup".equals(type.type);
        }else{
            return false;
        }
    }

    /**
     * 全员禁言时间过滤：群内他人发送的非提示消息，若发送时间不晚于收到全员禁言的时间，则过滤。
     */
    public boolean shouldSuppressLateMutedGroupMessage(MessageInfo message) {
        // Only incoming, non-tip messages in a group are candidates for filtering.
        if (message == null || !isGroup()) {
            return false;
        }
        if (message.isOutgoing()) {
            return false;
        }
        if (message.isTipMessage()) {
            return false;
        }
        // Filtering applies only while permissions forbid sending and a receive time is known.
        // message.date is in seconds, so it is scaled to ms in long arithmetic. For example,
        // allMutedReceivedAtMs 5000 with date 4 gives 4000 <= 5000, so the message is suppressed;
        // date 6 gives 6000, so it is kept.
        if (permissions != null && !permissions.can_send_messages) {
            return allMutedReceivedAtMs > 0 && message.date * 1000L <= allMutedReceivedAtMs;
        }
        return false;
    }

    public boolean isOlderThanDisplayedLastMessage(MessageInfo message) {
        // Both ids must be positive, so a message or last message with id 0 or less never counts
        // as older. For example, message id 5 against last id 9 gives true.
        return message != null
                && lastMessage != null
                && message.id > 0
                && lastMessage.id > 0
                && message.id < lastMessage.id;
    }

    /**
     * 比当前显示的最后一条消息更旧、或被全员禁言过滤的消息不参与实时通知。
     */
    public boolean shouldIgnoreLiveNotify(MessageInfo message) {
        return isOlderThanDisplayedLastMessage(message) || shouldSuppressLateMutedGroupMessage(message);
    }

    public boolean isSecretChat(){
        if(type != null){
            return "chatTypeSecret".equals(type.type);
        }else{
            return false;
        }
    }

    public boolean isPrivateChat(){
        if(type != null){
            return "chatTypePrivate".equals(type.type);
        }else{
            return false;
        }
    }

    public boolean isGroupSendChat(){
        if(type != null){
            return "chatTypeGroupSend".equals(type.type);
        }else{
            return false;
        }
    }

    public long secretChatId(){
        if(type == null){
            return 0;
        }else{
            return type.secret_chat_id;
        }
    }

    public boolean isMyFovChat() {
        if (isGroup()) {
            return false;
        }
        return this.id == UserInfo.getUserInfo().id ? true : false;
    }

    /**
     * Like groupId and superGroupId, this returns 0 when type is null and otherwise the raw field,
     * without checking the chat kind.
     */
    public long userId(){
        if(type != null){
            return type.user_id;
        }else{
            return 0;
        }
    }

    /**
     * 返回普通群ID
     * @return
     */
    public long groupId(){
        if(type != null){
            return type.basic_group_id;
        }else{
            return 0;
        }
    }

    /**
     * 返回超级群ID
     * @return
     */
    public long superGroupId(){
        if(type != null){
            return type.supergroup_id;
        }else{
            return 0;
        }
    }

    /**
     * 去掉 "-100" 前缀中的 "-10"，得到服务器使用的 id
     * @param chatId
     * @return
     */
    public static long toServerPeerId(long chatId){
        // Works on the decimal text. A value starting with "-100" drops its first three characters
        // and is parsed again; e.g. -1001234 becomes "01234", so 1234, and -100 alone becomes 0.
        // Any other value is returned unchanged.
        String chatId_tmp = chatId+"";
        if (chatId_tmp.startsWith("-100")){
            return Long.parseLong(chatId_tmp.substring(3));
        }
        return chatId;
    }

    /**
     * 加上 "-100" 前缀，得到本地使用的 chatId
     * @param chatId
     * @return
     */
    public static long toLocalChatId(long chatId){
        // Prepends "-100" to the decimal text of any value not already starting with it, e.g. 1234
        // becomes -1001234. A result outside the long range makes Long.parseLong throw
        // NumberFormatException.
        String chatId_tmp = chatId+"";
        if (!chatId_tmp.startsWith("-100")){
            return Long.parseLong("-100" + chatId_tmp);
        }
        return chatId;
    }

    public ChatInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(this.type, flags);
        dest.writeString(this.title);
        dest.writeString(this.title_full_py);
        dest.writeParcelable(this.photo, flags);
        dest.writeParcelable(this.permissions, flags);
        dest.writeByte(this.is_marked_as_unread ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unread_count);
        dest.writeInt(this.unread_mention_count);
        dest.writeLong(this.last_read_inbox_message_id);
        dest.writeLong(this.last_read_outbox_message_id);
        dest.writeParcelable(this.lastMessage, flags);
        dest.writeByte(this.is_pinned ? (byte) 1 : (byte) 0);
        dest.writeByte(this.default_disable_notification ? (byte) 1 : (byte) 0);
    }

    protected ChatInfo(Parcel in) {
        this.id = in.readLong();
        this.type = in.readParcelable(ChatType.class.getClassLoader());
        this.title = in.readString();
        this.title_full_py = in.readString();
        this.photo = in.readParcelable(ProfilePhoto.class.getClassLoader());
        this.permissions = in.readParcelable(ChatPermissions.class.getClassLoader());
        this.is_marked_as_unread = in.readByte() != 0;
        this.unread_count = in.readInt();
        this.unread_mention_count = in.readInt();
        this.last_read_inbox_message_id = in.readLong();
        this.last_read_outbox_message_id = in.readLong();
        this.lastMessage = in.readParcelable(MessageInfo.class.getClassLoader());
        this.is_pinned = in.readByte() != 0;
        this.default_disable_notification = in.readByte() != 0;
    }

    public boolean isMessageEqual(ChatInfo m) {
        boolean result = false;
        if (m == null) {
            return false;
        }
        if (m.id == this.id) {
            result = true;
        }
        return result;
    }

    /**
     * Looks up the users behind both chats' type.user_id. If both are missing the result is true,
     * and if exactly one is missing it is false. When both exist, the result is whether other's
     * user reports a small photo download state equal to this instance's isAvaterDownloaded flag;
     * a null profile_photo counts as not downloaded.
     */
    public boolean isAvaterDownloadEqual(ChatInfo m) {
        boolean result = false;
        if (m == null) {
            return false;
        }
        UserInfo userInfo1 = type == null ? null : UserInfo.getUserInfo(type.user_id);
        UserInfo userInfo2 = m.type == null ? null : UserInfo.getUserInfo(m.type.user_id);

        if(userInfo1 == null && userInfo2 == null){
            return true;
        }else if(userInfo1 != null && userInfo2 != null){

            boolean new_isAvaterDownloaded = false;

            if(userInfo2.profile_photo != null && userInfo2.profile_photo.isSmallPhotoDownloaded()){
                new_isAvaterDownloaded = true;
            }

            if(new_isAvaterDownloaded == isAvaterDownloaded){
                result = true;
            }
        }
        return result;
    }

    public static final Parcelable.Creator<ChatInfo> CREATOR = new Parcelable.Creator<ChatInfo>() {
        @Override
        public ChatInfo createFromParcel(Parcel source) {
            return new ChatInfo(source);
        }

        @Override
        public ChatInfo[] newArray(int size) {
            return new ChatInfo[size];
        }
    };
}
