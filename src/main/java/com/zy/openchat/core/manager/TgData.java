/*
 * Holds the client's in-memory state: the TDLib client handle and a generation counter tied to it,
 * a request-id counter and the map of pending tasks, user and connection state, and the current
 * chat. It also caches chats, users, file tasks, contact ids, supergroups the user is not a member
 * of, group nicknames and real names. Most accessors use a single ReentrantReadWriteLock, reading
 * under the read lock and changing under the write lock, and list getters return fresh copies.
 * Contact membership has two sources. Until replaceMyContactIds first completes, each cached
 * user's is_contact flag decides. After that the myContactIds set decides, and removedContactIds
 * keeps locally removed users out of later syncs.
 */
package com.zy.openchat.core.manager;

import com.zy.openchat.App;
import com.zy.openchat.core.model.file.FileTaskInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class TgData {

    //TDLIB
    private ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    /**
     * Zero means no client; isValid tests only this value.
     */
    private long tdClient = 0;
    /**
     * Bumped by setTdClient only when the handle actually changes: 0 to 5 gives 1, setting 5 again
     * keeps 1, and 5 to 0 gives 2. Comparing two readings therefore shows whether the handle
     * changed in between.
     */
    private long clientGeneration = 0;

    /**
     * Next id to hand out; it starts at 1, so the first getNextRequestId call returns 1.
     */
    private int requestId = 1;
    /**
     * Pending tasks keyed by their rtId; adding a task whose id is already present replaces the
     * old one.
     */
    private Map<Integer, TgTask> requestQueue = new HashMap<>();

    private TelegramManager.GoUserState userState = TelegramManager.GoUserState.GoUserState_Unkown;
    private TelegramManager.GoUserConnectionState userConnectionState = TelegramManager.GoUserConnectionState.GoUserConnectionState_Connecting;

    private Map<Long, ChatInfo> chat_dic = new HashMap<Long, ChatInfo>();
    private Map<Long, UserInfo> contacts_dic = new HashMap<Long, UserInfo>();
    /**
     * Contact ids from syncs plus local additions; they are consulted only once myContactIdsSynced
     * is true.
     */
    private final Set<Long> myContactIds = new HashSet<>();
    /**
     * Users removed locally through markMyContact(false); replaceMyContactIds skips them, so a
     * server list that still contains them does not bring them back.
     */
    private final Set<Long> removedContactIds = new HashSet<>();
    /**
     * False until a replaceMyContactIds call gets past its early return; cleanCache sets it back
     * to false.
     */
    private boolean myContactIdsSynced = false;
    private Map<String, FileTaskInfo> fileTask_dic = new HashMap<String, FileTaskInfo>();
    /**
     * Supergroup ids the user is not a member of; addNotMemberSuperGroup keeps the entries unique.
     */
    private List<Long> notMemberSuperGroupId_dic = new ArrayList<>();
    private Map<String, String> groupNickName_dic = new HashMap<>();
    private Map<Long, String> userRealNames = new HashMap<>();

    //设置真实用户信息
    public void putUserRealyNames(long userId, String realName){
        userRealNames.put(userId, realName);
    }

    //获取真实用户名称
    public String getUserRealyName(long userId){
        if (userRealNames.containsKey(userId)){
            return userRealNames.get(userId);
        }
        return null;
    }

    /**
     * @param chatId  聊天会话id
     * @param userId  用户ID
     */
    private String groupNickNameKey(long chatId, long userId) {
        // The key is chatId and userId joined by a dash; for example, chat -100 and user 7 give
        // "-100-7".
        return String.format("%s-%s", String.valueOf(chatId), String.valueOf(userId));
    }

    /**
     * @param chatId  聊天会话id
     * @param userId  用户ID
     * @param nickName 昵称
     */
    public void putGroupNickNames(long chatId, long userId, String nickName){
        groupNickName_dic.put(groupNickNameKey(chatId, userId), nickName);
    }


    public String getGroupNickName(long chatId, long userId){
        String key = groupNickNameKey(chatId, userId);
        if(!groupNickName_dic.containsKey(key)){
            // On a miss, the manager is asked to load the member with no callback and the map is
            // read straight away. Unless that call stores the nickname before returning, the first
            // lookup returns null.
            TelegramManager.getTelegramManager().getGroupMember(App.getInstanse(), chatId, userId, null);
        }
        return groupNickName_dic.get(key);
    }

    public long getTdClient() {
        readWriteLock.readLock().lock();
        long _value = tdClient;
        readWriteLock.readLock().unlock();
        return _value;
    }

    public void setTdClient(long _value) {
        readWriteLock.writeLock().lock();
        if (tdClient != _value) {
            tdClient = _value;
            clientGeneration = clientGeneration + 1;
        }
        readWriteLock.writeLock().unlock();
    }

    public long getClientGeneration() {
        readWriteLock.readLock().lock();
        long _value = clientGeneration;
        readWriteLock.readLock().unlock();
        return _value;
    }

    public boolean isValid() {
        long clientId = getTdClient();
        return clientId != 0;
    }

    public int getNextRequestId() {
        int nextId;
        readWriteLock.writeLock().lock();
        // Post-increment under the write lock gives concurrent callers distinct ids; past
        // Integer.MAX_VALUE it wraps to negative values.
        nextId = requestId++;
        readWriteLock.writeLock().unlock();
        return nextId;
    }

    public TgTask getTgTask(int _id) {
        TgTask tgTask = null;
        readWriteLock.readLock().lock();
        tgTask = requestQueue.get(_id);
        readWriteLock.readLock().unlock();
        return tgTask;
    }

    public void addTgTask(TgTask _task) {
        if (_task != null) {
            readWriteLock.writeLock().lock();
            requestQueue.put(_task.rtId, _task);
            readWriteLock.writeLock().unlock();
        }
    }

    public void removeTgTask(int _id) {
        readWriteLock.writeLock().lock();
        requestQueue.remove(_id);
        readWriteLock.writeLock().unlock();
    }

    public void clearTgTasks() {
        readWriteLock.writeLock().lock();
        requestQueue.clear();
        readWriteLock.writeLock().unlock();
    }

    public int getTgTaskCount() {
        int _count;
        readWriteLock.readLock().lock();
        _count = requestQueue.size();
        readWriteLock.readLock().unlock();
        return _count;
    }

    public TelegramManager.GoUserState getUserState() {
        TelegramManager.GoUserState _value = null;
        readWriteLock.readLock().lock();
        _value = userState;
        readWriteLock.readLock().unlock();
        return _value;
    }

    public void setUserState(TelegramManager.GoUserState _value) {
        readWriteLock.writeLock().lock();
        userState = _value;
        readWriteLock.writeLock().unlock();
    }

    public TelegramManager.GoUserConnectionState getUserConnectionState() {
        TelegramManager.GoUserConnectionState _value;
        readWriteLock.readLock().lock();
        _value = userConnectionState;
        readWriteLock.readLock().unlock();
        return _value;
    }

    public void setUserConnectionState(TelegramManager.GoUserConnectionState _value) {
        readWriteLock.writeLock().lock();
        userConnectionState = _value;
        readWriteLock.writeLock().unlock();
    }

    private long curChatId;

    public long getCurChatId() {
        long _value;
        readWriteLock.readLock().lock();
        _value = curChatId;
        readWriteLock.readLock().unlock();
        return _value;
    }

    public void setCurChatId(long _value) {
        readWriteLock.writeLock().lock();
        curChatId = _value;
        readWriteLock.writeLock().unlock();
    }

    public void addOrUpdateContact(UserInfo userInfo) {
        if (userInfo == null) return;
        readWriteLock.writeLock().lock();
        UserInfo previous = contacts_dic.get(userInfo.id);
        // A new UserInfo without loaded tags inherits the previous entry's tags, so a refresh that
        // leaves tags out does not lose them.
        if (previous != null && !userInfo.userTagsLoaded && previous.userTagsLoaded) {
            userInfo.userTags = previous.userTags;
            userInfo.userTagsLoaded = true;
        }
        // After a sync, membership in myContactIds forces is_contact to true; this method never
        // clears the flag, so a false value comes only from the incoming object.
        if (myContactIdsSynced && myContactIds.contains(userInfo.id)) {
            userInfo.is_contact = true;
        }
        // Stores the passed object itself, with the changes above, replacing any earlier entry for
        // the same id.
        contacts_dic.put(userInfo.id, userInfo);
        readWriteLock.writeLock().unlock();
    }

    public UserInfo contactInfo(long chatId) {
        // The current user is returned from UserInfo.getUserInfo() without taking the lock, ahead
        // of any cached entry.
        if (chatId == UserInfo.getUserInfo().id) {
            return UserInfo.getUserInfo();
        }
        UserInfo userInfo = null;
        readWriteLock.readLock().lock();
        userInfo = contacts_dic.get(chatId);
        readWriteLock.readLock().unlock();
        return userInfo;
    }

    public ChatInfo chatInfo(long chatId) {
        ChatInfo chatInfo = null;
        readWriteLock.readLock().lock();
        chatInfo = chat_dic.get(chatId);
        readWriteLock.readLock().unlock();
        return chatInfo;
    }

    public void addOrUpdateChat(ChatInfo chatInfo) {
        if (chatInfo == null) return;
        readWriteLock.writeLock().lock();
        chat_dic.put(chatInfo.id, chatInfo);
        readWriteLock.writeLock().unlock();
    }

    public boolean isInNotMemberSuperGroups(ChatInfo chatInfo) {
        if (chatInfo == null) return false;
        // True only for supergroup chats whose superGroupId is in the not-member list; null or
        // non-supergroup chats give false.
        return (chatInfo.isSuperGroup() && !Common.isEmpty(notMemberSuperGroupId_dic) &&
                notMemberSuperGroupId_dic.contains(chatInfo.superGroupId())
        );
    }

    public ChatInfo removeChatBySecretChatId(long secretChatId) {
        ChatInfo removeChat = null;
        readWriteLock.writeLock().lock();
        // Stops at the first match. The break right after the removal also ends iteration over
        // values, which could otherwise fail on its next step because the map was changed.
        for (ChatInfo chatInfo : chat_dic.values()) {
            if (chatInfo.isSecretChat() && chatInfo.secretChatId() == secretChatId) {
                removeChat = chatInfo;
                chat_dic.remove(chatInfo.id);
                break;
            }
        }
        readWriteLock.writeLock().unlock();
        return removeChat;
    }


    public boolean addNotMemberSuperGroup(long superGroupId) {
        boolean result = false;
        readWriteLock.writeLock().lock();
        if (!notMemberSuperGroupId_dic.contains(superGroupId)) {
            notMemberSuperGroupId_dic.add(superGroupId);
            result = true;
        }
        readWriteLock.writeLock().unlock();
        return result;
    }

    public boolean removeNotMemberSuperGroup(long superGroupId) {
        boolean result = false;
        readWriteLock.writeLock().lock();
        if (notMemberSuperGroupId_dic.contains(superGroupId)) {
            // superGroupId is a long, so this resolves to List.remove(Object) and removes by
            // value, not by index.
            notMemberSuperGroupId_dic.remove(superGroupId);
            result = true;
        }
        readWriteLock.writeLock().unlock();
        return result;
    }

    public FileTaskInfo fileTaskInfo(String key) {
        FileTaskInfo taskInfo = null;
        readWriteLock.readLock().lock();
        taskInfo = fileTask_dic.get(key);
        readWriteLock.readLock().unlock();
        return taskInfo;
    }

    public void addFileTask(String key, FileTaskInfo taskInfo) {
        if (taskInfo != null) {
            readWriteLock.writeLock().lock();
            // The timestamp is overwritten on every add, including when an existing key is
            // replaced.
            taskInfo.timestamp = System.currentTimeMillis();
            fileTask_dic.put(key, taskInfo);
            readWriteLock.writeLock().unlock();
        }
    }

    public void removeFileTask(String key) {
        readWriteLock.writeLock().lock();
        fileTask_dic.remove(key);
        readWriteLock.writeLock().unlock();
    }

    public List<UserInfo> getMyContacts() {
        List<UserInfo> contacts = new ArrayList<>();
        // 0 when no current user is set, which matches no positive id.
        long currentUserId = UserInfo.getUserInfo() != null ? UserInfo.getUserInfo().id : 0L;
        readWriteLock.readLock().lock();
        // Before the first sync the result is empty, even if cached users have is_contact set; ids
        // with no cached UserInfo are skipped.
        if (myContactIdsSynced) {
            for (Long contactId : myContactIds) {
                if (contactId == null || contactId == currentUserId) continue;
                UserInfo contact = contacts_dic.get(contactId);
                if (contact != null) {
                    contacts.add(contact);
                }
            }
        }
        readWriteLock.readLock().unlock();
        return contacts;
    }

    public List<UserInfo> getMyContacts(String filter) {
        List<UserInfo> contacts = new ArrayList<>();
        long currentUserId = UserInfo.getUserInfo() != null ? UserInfo.getUserInfo().id : 0L;
        readWriteLock.readLock().lock();
        if (myContactIdsSynced) {
            for (Long contactId : myContactIds) {
                if (contactId == null || contactId == currentUserId) continue;
                UserInfo contact = contacts_dic.get(contactId);
                // Same walk as the unfiltered version, keeping only contacts whose isMatch(filter)
                // is true.
                if (contact != null && contact.isMatch(filter)) {
                    contacts.add(contact);
                }
            }
        }
        readWriteLock.readLock().unlock();
        return contacts;
    }

    public boolean isMyContact(long userId) {
        long currentUserId = UserInfo.getUserInfo() != null ? UserInfo.getUserInfo().id : 0L;
        // Non-positive ids and the current user are never treated as contacts.
        if (userId <= 0 || userId == currentUserId) {
            return false;
        }

        boolean isContact = false;
        readWriteLock.readLock().lock();
        // Once synced, the id set decides. Before that, the cached user's is_contact flag decides,
        // and an uncached user counts as not a contact.
        if (myContactIdsSynced) {
            isContact = myContactIds.contains(userId);
        } else {
            UserInfo user = contacts_dic.get(userId);
            isContact = user != null && user.is_contact;
        }
        readWriteLock.readLock().unlock();
        return isContact;
    }

    public boolean hasSyncedMyContacts() {
        readWriteLock.readLock().lock();
        boolean synced = myContactIdsSynced;
        readWriteLock.readLock().unlock();
        return synced;
    }

    public void replaceMyContactIds(Collection<Long> contactIds) {
        long currentUserId = UserInfo.getUserInfo() != null ? UserInfo.getUserInfo().id : 0L;
        readWriteLock.writeLock().lock();
        Set<Long> syncedContactIds = new HashSet<>();
        if (contactIds != null) {
            for (Long contactId : contactIds) {
                // Drops null, non-positive, current-user and locally removed ids.
                if (contactId == null || contactId <= 0 || contactId == currentUserId || removedContactIds.contains(contactId)) {
                    continue;
                }
                syncedContactIds.add(contactId);
            }
        }
        // An empty result does not wipe a synced, non-empty set: synced {5, 9} plus an empty list
        // leaves {5, 9} and returns early, releasing the lock first. An empty list on the first
        // sync still marks the ids as synced.
        if (syncedContactIds.isEmpty() && myContactIdsSynced && !myContactIds.isEmpty()) {
            readWriteLock.writeLock().unlock();
            return;
        }
        // Merge into the known contacts; locally removed contacts stay removed.
        myContactIds.addAll(syncedContactIds);
        myContactIds.removeAll(removedContactIds);
        myContactIdsSynced = true;
        // Cached users in the set become contacts and locally removed ones stop being contacts;
        // every other cached user keeps its flag.
        for (UserInfo userInfo : contacts_dic.values()) {
            if (myContactIds.contains(userInfo.id)) {
                userInfo.is_contact = true;
            } else if (removedContactIds.contains(userInfo.id)) {
                userInfo.is_contact = false;
            }
        }
        readWriteLock.writeLock().unlock();
    }

    public void markMyContact(long userId, boolean isContact) {
        long currentUserId = UserInfo.getUserInfo() != null ? UserInfo.getUserInfo().id : 0L;
        if (userId <= 0 || userId == currentUserId) {
            return;
        }
        readWriteLock.writeLock().lock();
        // Keeps the two sets disjoint. This also works before the first sync, but isMyContact then
        // still reads the cached flag, which is updated just below for users already cached.
        if (isContact) {
            removedContactIds.remove(userId);
            myContactIds.add(userId);
        } else {
            myContactIds.remove(userId);
            removedContactIds.add(userId);
        }
        UserInfo userInfo = contacts_dic.get(userId);
        if (userInfo != null) {
            userInfo.is_contact = isContact;
        }
        readWriteLock.writeLock().unlock();
    }

    public List<ChatInfo> getMyGroups() {
        List<ChatInfo> groups = new ArrayList<>();
        readWriteLock.readLock().lock();
        // Copies the values first so filtering runs over a snapshot taken under the read lock.
        List<ChatInfo> chatList = new ArrayList<>(chat_dic.values());
        for (ChatInfo chatInfo : chatList) {
            if (chatInfo.isGroup()) {
                groups.add(chatInfo);
            }
        }
        readWriteLock.readLock().unlock();
        return groups;
    }

    public List<ChatInfo> getMyGroups(String filter) {
        List<ChatInfo> groups = new ArrayList<>();
        readWriteLock.readLock().lock();
        List<ChatInfo> chatList = new ArrayList<>(chat_dic.values());
        for (ChatInfo chatInfo : chatList) {
            if (chatInfo.isGroup() && chatInfo.isMatch(filter)) {
                groups.add(chatInfo);
            }
        }
        readWriteLock.readLock().unlock();
        return groups;
    }


    public List<ChatInfo> getChatList() {
        List<ChatInfo> chats = null;
        readWriteLock.readLock().lock();
        // Returns a new list; changing it does not affect the cache.
        chats = new ArrayList<ChatInfo>(chat_dic.values());
        readWriteLock.readLock().unlock();
        return chats;
    }


    public int getChatCount() {
        int chatCount = 0;
        readWriteLock.readLock().lock();
        chatCount = chat_dic.size();
        readWriteLock.readLock().unlock();
        return chatCount;
    }

    /**
     * Clears chats, users, both contact sets, the sync flag and file tasks. It keeps the client
     * handle, generation, request ids, pending tasks, user and connection state, current chat,
     * not-member supergroups, group nicknames and real names.
     */
    public void cleanCache() {
        readWriteLock.writeLock().lock();
        chat_dic.clear();
        contacts_dic.clear();
        myContactIds.clear();
        removedContactIds.clear();
        myContactIdsSynced = false;
        fileTask_dic.clear();
        readWriteLock.writeLock().unlock();
    }
}
