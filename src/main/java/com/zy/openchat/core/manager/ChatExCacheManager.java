/*
 * Keeps extra data for each chat in a map keyed by chat id: the chosen background, the last known
 * group member count and a cleared-up-to message id. The whole map is written as JSON into
 * SharedPreferences under the current user's data_directory after each change. A single shared
 * instance is built on first use, and building it fills the built-in background table and loads
 * the stored map. The entry keyed CHAT_GLOBAL_ID holds the global background, and per-chat
 * background lookups fall back to it when a chat has none of its own. A background value is either
 * a built-in name starting with "chat_bg_", mapped to a mipmap resource, or a local file path.
 */
package com.zy.openchat.core.manager;

import static android.content.Context.MODE_PRIVATE;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ja.openchat.R;
import com.zy.openchat.App;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.MessageInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ChatExCacheManager {
    /**
     * Key of the entry whose chatBg applies to every chat that has no background of its own.
     */
    public static final long CHAT_GLOBAL_ID = -1L;

    /**
     * Replaced in load only when a non-empty stored map exists; every mutating method saves the
     * whole map afterwards.
     */
    private Map<Long, ChatExInfo> chatExCacheMap = new HashMap<>();

    private static volatile ChatExCacheManager cacheManager;
    /**
     * Maps each built-in background name to its mipmap resource id; chatMipmapBg reads it.
     */
    private Map<String, Integer> defaultBgMap = new HashMap<>();

    private ChatExCacheManager() {
        load();
    }


    /**
     * Double-checked locking on the volatile field, so only one instance is built even under
     * concurrent first calls.
     */
    public static ChatExCacheManager getChatExCacheManager() {
        if (cacheManager == null) {
            synchronized (ChatExCacheManager.class) {
                if (cacheManager == null) {
                    cacheManager = new ChatExCacheManager();
                }
            }
        }
        return cacheManager;
    }

    /**
     * The next getChatExCacheManager call builds a new instance and reloads from preferences for
     * whichever user is current then; references already held keep the old instance.
     */
    public static void reset() {
        cacheManager = null;
    }


    private void load() {
        defaultBgMap.put("chat_bg_1", R.mipmap.chat_bg_1);
        defaultBgMap.put("chat_bg_2", R.mipmap.chat_bg_2);
        defaultBgMap.put("chat_bg_3", R.mipmap.chat_bg_3);
        defaultBgMap.put("chat_bg_4", R.mipmap.chat_bg_4);
        defaultBgMap.put("chat_bg_5", R.mipmap.chat_bg_5);
        defaultBgMap.put("chat_bg_6", R.mipmap.chat_bg_6);
        defaultBgMap.put("chat_bg_7", R.mipmap.chat_bg_7);

        // getChatExCacheMap returns null when no user is logged in or nothing is stored; the empty
        // HashMap is then kept so later puts still work.
        Map<Long, ChatExInfo> cacheMap = getChatExCacheMap();
        if (cacheMap != null && cacheMap.size() > 0) {
            this.chatExCacheMap = cacheMap;
        }
    }


    /**
     * With a positive member_count in the given info, stores it and returns it, saving only when
     * new or changed; otherwise returns the stored count, or 0. Example: stored 40 and info says
     * 42, so 42 is stored, saved and returned; with null info it returns 40.
     */
    public int getGroupMemberCount(long chatID, SuperGroupInfo superGroupInfo) {
        if (superGroupInfo != null && superGroupInfo.member_count > 0) {
            ChatExInfo want;
            want = chatExCacheMap.get(chatID);
            if (want != null) {
                if (want.groupMemberCount != superGroupInfo.member_count) {
                    want.groupMemberCount = superGroupInfo.member_count;
                    saveChatExCacheMap(chatExCacheMap);
                }
            } else {
                want = new ChatExInfo();
                want.chatId = chatID;
                want.groupMemberCount = superGroupInfo.member_count;
                chatExCacheMap.put(chatID, want);
                saveChatExCacheMap(chatExCacheMap);
            }
            return want.groupMemberCount;
        } else {
            ChatExInfo want = chatExCacheMap.get(chatID);
            if (want != null) {
                return want.groupMemberCount;
            }
            return 0;
        }
    }

    /**
     * Returns a new mutable list on each call, with the same names as the keys of defaultBgMap.
     */
    public static List<String> defaultChatBgList() {
        String[] items = {"chat_bg_1", "chat_bg_2", "chat_bg_3", "chat_bg_4", "chat_bg_5", "chat_bg_6", "chat_bg_7"};
        List<String> list = new ArrayList<>(Arrays.asList(items));
        return list;
    }

    /**
     * filePath may be a built-in name or a file path; the map is saved before the Chat_Bg_Changed
     * event carrying chatID is posted.
     */
    public void setChatBg(long chatID, String filePath) {
        ChatExInfo want;
        want = chatExCacheMap.get(chatID);
        if (want != null) {
            want.chatBg = filePath;
        } else {
            want = new ChatExInfo();
            want.chatId = chatID;
            want.chatBg = filePath;
            chatExCacheMap.put(chatID, want);
        }
        saveChatExCacheMap(chatExCacheMap);
        EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Td_Chat_Bg_Changed, chatID));
    }

    public void setClearedUntilMessageId(long chatID, long messageId) {
        ChatExInfo want = chatExCacheMap.get(chatID);
        if (want == null) {
            want = new ChatExInfo();
            want.chatId = chatID;
            chatExCacheMap.put(chatID, want);
        }
        // The mark only moves forward: with 500 stored, passing 300 keeps 500 and passing 700
        // stores 700. The map is saved even when nothing changed.
        if (messageId > want.clearedUntilMessageId) {
            want.clearedUntilMessageId = messageId;
        }
        saveChatExCacheMap(chatExCacheMap);
    }

    public long getClearedUntilMessageId(long chatID) {
        ChatExInfo want = chatExCacheMap.get(chatID);
        if (want == null) {
            return 0L;
        }
        return want.clearedUntilMessageId;
    }

    /**
     * Ids of 0 or below are never cleared. With a mark of 500, id 500 is cleared and 501 is not; a
     * mark of 0 means nothing is cleared.
     */
    public boolean isMessageCleared(long chatID, long messageId) {
        if (messageId <= 0L) {
            return false;
        }
        long clearedUntil = getClearedUntilMessageId(chatID);
        return clearedUntil > 0L && messageId <= clearedUntil;
    }

    /**
     * A null input gives a new empty list; an empty input, or a chat with no mark, gives back the
     * input list itself. Only when filtering is a new list built, and null elements are dropped
     * from it.
     */
    public List<MessageInfo> filterClearedMessages(long chatID, List<MessageInfo> messageInfos) {
        if (messageInfos == null || messageInfos.isEmpty()) {
            return messageInfos == null ? new java.util.ArrayList<>() : messageInfos;
        }
        long clearedUntil = getClearedUntilMessageId(chatID);
        if (clearedUntil <= 0L) {
            return messageInfos;
        }
        java.util.List<MessageInfo> filtered = new java.util.ArrayList<>();
        for (MessageInfo info : messageInfos) {
            if (info == null) {
                continue;
            }
            if (info.id > clearedUntil) {
                filtered.add(info);
            }
        }
        return filtered;
    }



    /**
     * Acts only if the chat has an entry; a null chatBg makes later lookups fall back to the
     * global entry.
     */
    public void cleanChatBgWithChatId(long chatID) {
        ChatExInfo want;
        want = chatExCacheMap.get(chatID);
        if (want != null) {
            want.chatBg = null;
            saveChatExCacheMap(chatExCacheMap);
            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Td_Chat_Bg_Changed, chatID));
        }

    }

    /**
     * Does nothing unless a global entry exists. Otherwise it nulls chatBg on every other entry,
     * keeping their other fields, so each chat falls back to the global background.
     */
    public void applyGlobalBgToAllChatView() {
        ChatExInfo globalCache = chatBg(CHAT_GLOBAL_ID);
        if (globalCache == null) {
            return;
        }
        List<ChatExInfo> chatExInfos = new ArrayList<>(chatExCacheMap.values());
        for (ChatExInfo info : chatExInfos) {
            if (info.chatId != CHAT_GLOBAL_ID) {
                info.chatBg = null;
            }
        }
        saveChatExCacheMap(chatExCacheMap);
    }

    /**
     * For a normal chat, returns its own chatBg if non-null, else the global chatBg, else null.
     * The string is returned as stored, so it may be a built-in name as well as a path.
     */
    public String chatLocalFileBg(long chatID) {
        if (chatID == CHAT_GLOBAL_ID) {
            ChatExInfo want;
            want = chatExCacheMap.get(chatID);
            if (want != null) {
                return want.chatBg;
            }
        } else {
            ChatExInfo want;
            want = chatExCacheMap.get(chatID);
            if (want != null && want.chatBg != null) {
                return want.chatBg;
            } else {
                want = chatExCacheMap.get(CHAT_GLOBAL_ID);
                if (want != null) {
                    return want.chatBg;
                }
            }
        }
        return null;
    }


    /**
     * Returns 0 when no built-in background applies. A chat with its own non-built-in chatBg
     * returns 0 without looking at the global entry. Example: chat "/sdcard/x.jpg" with global
     * "chat_bg_3" gives 0; no chat background with global "chat_bg_3" gives R.mipmap.chat_bg_3.
     */
    public int chatMipmapBg(long chatID) {
        int mipmapId = 0;
        if (chatID == CHAT_GLOBAL_ID) {
            ChatExInfo want = chatExCacheMap.get(chatID);
            if (want != null) {
                Integer mipmapInt = defaultBgMap.get(want.chatBg);
                if (mipmapInt != null) {
                    mipmapId = mipmapInt.intValue();
                }
            }
            return mipmapId;
        } else {
            ChatExInfo want = chatExCacheMap.get(chatID);
            if (want != null && want.chatBg != null) {
                Integer mipmapInt = defaultBgMap.get(want.chatBg);
                return mipmapInt != null ? mipmapInt.intValue() : mipmapId;

            } else {
                want = chatExCacheMap.get(CHAT_GLOBAL_ID);
                if (want != null) {
                    Integer mipmapInt = defaultBgMap.get(want.chatBg);
                    if (mipmapInt != null) {
                        mipmapId = mipmapInt.intValue();
                    }
                }

            }
        }
        return mipmapId;
    }

    /**
     * Returns the entry whose chatBg is in effect: the chat's own if its background is non-null,
     * else the global entry even when its chatBg is null, else null.
     */
    private ChatExInfo chatBg(long chatID) {
        if (chatID == CHAT_GLOBAL_ID) {
            ChatExInfo chatExInfo = chatExCacheMap.get(chatID);
            if (chatExInfo != null) {
                return chatExInfo;
            }
        } else {
            ChatExInfo chatExInfo = chatExCacheMap.get(chatID);
            if (chatExInfo != null && chatExInfo.chatBg != null) {
                return chatExInfo;
            } else {
                chatExInfo = chatExCacheMap.get(CHAT_GLOBAL_ID);
                if (chatExInfo != null) {
                    return chatExInfo;
                }
            }

        }
        return null;
    }

    /**
     * Classifies by the "chat_bg_" prefix. An empty or absent background makes both this method
     * and chatBgIsFromLocalFile return false.
     */
    public boolean chatBgIsFromMipmap(long chatID) {
        ChatExInfo chatExInfo = chatBg(chatID);
        if (chatExInfo != null && !StringUtils.isEmpty(chatExInfo.chatBg)) {
            return chatExInfo.chatBg.startsWith("chat_bg_");
        }
        return false;

    }

    public boolean chatBgIsFromLocalFile(long chatID) {
        ChatExInfo chatExInfo = chatBg(chatID);
        if (chatExInfo != null && !StringUtils.isEmpty(chatExInfo.chatBg)) {
            return !chatExInfo.chatBg.startsWith("chat_bg_");
        }
        return false;
    }


    /**
     * Reads the JSON stored in the "ChatExCache" preferences under the current user's
     * data_directory. The TypeToken lets Gson rebuild the map with Long keys and ChatExInfo
     * values.
     */
    private Map<Long, ChatExInfo> getChatExCacheMap() {
        if (AuthUserManager.getAuthUserManager().currentAuthUser() != null) {
            SharedPreferences preferences = App.getInstanse().getSharedPreferences("ChatExCache", MODE_PRIVATE);
            String result = preferences.getString(AuthUserManager.getAuthUserManager().currentAuthUser().data_directory, null);
            if (result != null) {
                Type type = new TypeToken<Map<Long, ChatExInfo>>() {
                }.getType();
                return new Gson().fromJson(result, type);
            }
        }
        return null;
    }

    /**
     * With no logged-in user nothing is written, so changes live only in memory. apply() writes
     * asynchronously.
     */
    private void saveChatExCacheMap(Map<Long, ChatExInfo> map) {
        if (AuthUserManager.getAuthUserManager().currentAuthUser() != null) {
            if (map == null) {
                return;
            }
            String string = new Gson().toJson(map);
            SharedPreferences sharedPreferences = App.getInstanse().getSharedPreferences("ChatExCache", MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(AuthUserManager.getAuthUserManager().currentAuthUser().data_directory, string).apply();
        }

    }


}
