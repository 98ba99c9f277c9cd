package com.zy.openchat.core.model.message;

import java.util.List;

/**
 * Read chatId through getChatId, which converts it when type is 2.
 */
public class MessageReactionInfo {
	public long chatId;
	public long messageId;
	public int type;
	public List<MessageReaction> reactionList;

	// type 2 maps the id to the local chat id
	public long getChatId() {
		if (this.type == 2) {
			return ChatInfo.toLocalChatId(chatId);
		} else {
			return chatId;
		}
	}
}
