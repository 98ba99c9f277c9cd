/*
 * Single-method callback handed a map of string keys to long values.
 */
package com.ja.openchat.ui.chat.listener;

import java.util.Map;

public interface OnMessageDeliverListener {
    void onMessageDelivered(Map<String, Long> deliver);
}
