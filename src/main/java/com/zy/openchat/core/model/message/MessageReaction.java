/*
 * One reaction kind on a message, with the user who sent it and a short list of users who chose
 * it. equals and hashCode use only reactionId, so lists and sets treat two reactions with the same
 * id as one whatever their users.
 */
package com.zy.openchat.core.model.message;

import com.zy.openchat.util.Common;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MessageReaction {

	public long userId; //表情的发送者
	public int reactionId; //表情的id
	public List<Long> userIds; //谁都点了这个赞

	public MessageReaction(long userId, int reactionId) {
		this.userId = userId;
		this.reactionId = reactionId;
	}

	/**
	 * The first user creates the list; later users go to the front, repeats are ignored, and once
	 * ten ids are held new users are dropped.
	 */
	public void appendUserId(long userId) {
		if (this.userIds == null) {
			this.userIds = new ArrayList<>();
			this.userIds.add(userId);
		} else {
			if (this.userIds.contains(userId)) {
				return;
			}
			//最多显示10个人的数据
			if (this.userIds.size() >= 10) {
				return;
			}
			this.userIds.add(0, userId);
		}
	}

	public void removeUserId(long userId){
		if (!Common.isEmpty(this.userIds) && this.userIds.contains(userId)) {
			// Long.valueOf makes this call remove(Object) rather than remove(int index).
			this.userIds.remove(Long.valueOf(userId));
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		MessageReaction that = (MessageReaction) o;
		return reactionId == that.reactionId;
	}

	@Override
	public int hashCode() {

		return Objects.hash(reactionId);
	}
}
