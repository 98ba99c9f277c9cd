/*
 * Holds a total count alongside a list of chat ids.
 */
package com.zy.openchat.core.model.contact;

import java.util.List;

public class ChatsInfo {
    public int total_count;
    public List<Long> chat_ids;
}
