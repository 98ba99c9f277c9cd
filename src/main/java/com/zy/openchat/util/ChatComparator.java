/*
 * Orders chats for the chat list. Chats with unread messages come first, and they are ranked only
 * by newer modifyDate, then higher id. The other chats are ranked by these keys in turn: id 777000
 * first, then pinned, then secret chats, then newer modifyDate, then higher id.
 */
package com.zy.openchat.util;

import com.zy.openchat.core.model.message.ChatInfo;

import java.util.Comparator;

/**
 * fileName: ChatComparator.java
 * remarks: compare and sort the chat list
 */

public class ChatComparator implements Comparator<ChatInfo> {

    @Override
    public int compare(ChatInfo o1, ChatInfo o2){
        boolean ord1_has_unread = o1.unread_count > 0;
        boolean ord2_has_unread = o2.unread_count > 0;

        // The arguments are swapped (o2 before o1) so that true sorts ahead of false; the same
        // pattern gives descending order in every later compare.
        int res = Boolean.compare(ord2_has_unread, ord1_has_unread);
        if (res != 0) {
            return res;
        }
        res = Long.compare(o2.modifyDate(), o1.modifyDate());
        // When both chats are unread, the 777000, pinned and secret checks are skipped.
        if (ord1_has_unread && ord2_has_unread) {
            if (res != 0) {
                return res;
            }
            return Long.compare(o2.id, o1.id);
        }

        res = Boolean.compare(o2.id == 777000, o1.id == 777000);
        if (res != 0) {
            return res;
        }

        res = Boolean.compare(o2.is_pinned, o1.is_pinned);
        if (res != 0) {
            return res;
        }

        res = Boolean.compare(o2.isSecretChat(), o1.isSecretChat());
        if (res != 0) {
            return res;
        }

        // Computes the same value as the earlier date compare, now for the chats without unread
        // messages.
        res = Long.compare(o2.modifyDate(), o1.modifyDate());
        if (res != 0) {
            return res;
        }

        res = Long.compare(o2.id, o1.id);
        if (res != 0) {
            return res;
        }
        return 0;
    }
}
