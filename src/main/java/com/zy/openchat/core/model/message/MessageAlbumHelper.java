/*
 * Groups consecutive photo and video messages that share an album id into single display rows, and
 * keeps those rows consistent as messages are sent, confirmed, replaced or removed. collapse walks
 * a row list and merges each row into the previous one when sameAlbum agrees, calling copyRow and
 * attach so that merging works on fresh rows and fresh member lists. attach, replaceMember and
 * removeMember edit a row's albumItems list, and each ends by pointing row.message at the last
 * member through refreshHead. findDuplicate and indexOfRowToReplace match an incoming message
 * against existing members by id, by remote path, by outgoing local path, or by a single pending
 * placeholder with a negative id.
 */
package com.zy.openchat.core.model.message;

import android.text.TextUtils;

import com.zy.openchat.core.manager.OssChatMedia;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.file.FileInfo;

import java.util.concurrent.ThreadLocalRandom;

import java.util.ArrayList;
import java.util.List;

public final class MessageAlbumHelper {
	/**
	 * Cap on members per row: collapse starts a new row and attach adds no new member once a row
	 * is full, though an existing member can still be swapped in place.
	 */
	public static final int MAX_ALBUM = 10;

	private MessageAlbumHelper() {
	}

	/**
	 * Masking with Long.MAX_VALUE clears the sign bit, so the result is never negative, and the
	 * loop retries on zero because canJoinAlbum treats album id 0 as not in an album.
	 */
	public static long newAlbumId() {
		long value = 0;
		while (value == 0) {
			value = ThreadLocalRandom.current().nextLong() & Long.MAX_VALUE;
		}
		return value;
	}

	/**
	 * Null, a zero album id, or any type other than photo or video returns false.
	 */
	public static boolean canJoinAlbum(MessageInfo messageInfo) {
		return messageInfo != null && messageInfo.albumId() != 0 && (
			messageInfo.messageType == TelegramManager.MessageType.MessageType_Photo ||
			messageInfo.messageType == TelegramManager.MessageType.MessageType_Video);
	}

	/**
	 * Both messages must be joinable, with equal album ids, the same direction and the same sender
	 * id; for example, the same album id from two senders gives two rows.
	 */
	public static boolean sameAlbum(MessageInfo left, MessageInfo right) {
		if (!canJoinAlbum(left) || !canJoinAlbum(right)) {
			return false;
		}
		if (left.albumId() != right.albumId()) {
			return false;
		}
		if (left.isOutgoing() != right.isOutgoing()) {
			return false;
		}
		return left.sender_user_id() == right.sender_user_id();
	}

	/**
	 * The row's first album member is the reference when there is one; row.message is the last
	 * member after refreshHead, so it is used only when the row has no member list.
	 */
	public static boolean sameAlbum(UiMessage left, MessageInfo right) {
		if (left == null || right == null) {
			return false;
		}
		MessageInfo head = left.message;
		if (left.albumItems != null && !left.albumItems.isEmpty()) {
			head = left.albumItems.get(0);
		}
		return sameAlbum(head, right);
	}

	/**
	 * A null list gives a new empty list, while an empty list is returned as the same instance. A
	 * null entry is kept and breaks grouping, because the next row sees a null lastRow. Example:
	 * photo album 7, photo album 7, text gives two rows, the first holding both photos.
	 */
	public static List<UiMessage> collapse(List<UiMessage> rows) {
		if (rows == null || rows.isEmpty()) {
			return rows == null ? new ArrayList<>() : rows;
		}
		List<UiMessage> collapsed = new ArrayList<>(rows.size());
		for (UiMessage row : rows) {
			if (row == null) {
				collapsed.add(null);
				continue;
			}
			if (collapsed.isEmpty()) {
				collapsed.add(copyRow(row));
				continue;
			}
			UiMessage lastRow = collapsed.get(collapsed.size() - 1);
			// Merging happens only into the row just added, so album messages split by another
			// message land in separate rows.
			if (lastRow != null && sameAlbum(lastRow, row.message) && lastRow.mediaCount() < MAX_ALBUM) {
				attach(lastRow, row.message);
				continue;
			}
			collapsed.add(copyRow(row));
		}
		return collapsed;
	}

	/**
	 * The copy gets its own albumItems list, so attach on the copy leaves the source row's list
	 * alone. A lone joinable message is given a one-item list so that later merges have a list to
	 * extend.
	 */
	public static UiMessage copyRow(UiMessage row) {
		if (row == null) {
			return null;
		}
		UiMessage copy = new UiMessage(row.message);
		copy.progress = row.progress;
		copy.isChecked = row.isChecked;
		copy.isFocus = row.isFocus;
		copy.isPlaying = row.isPlaying;
		copy.isDownloading = row.isDownloading;
		copy.reactions = row.reactions;
		copy.translationText = row.translationText;
		if (row.albumItems != null && !row.albumItems.isEmpty()) {
			copy.albumItems = new ArrayList<>(row.albumItems);
		} else if (canJoinAlbum(row.message)) {
			copy.albumItems = new ArrayList<>();
			copy.albumItems.add(row.message);
		}
		return copy;
	}

	/**
	 * A missing member list is created and seeded with row.message before matching. If
	 * findDuplicate finds a match, such as a confirmed message for a pending placeholder, the
	 * incoming message takes that member's slot. Otherwise it is inserted at insertIndex while the
	 * row is under MAX_ALBUM. The head is refreshed on every path.
	 */
	public static void attach(UiMessage row, MessageInfo messageInfo) {
		if (row == null || messageInfo == null) {
			return;
		}
		if (row.albumItems == null) {
			row.albumItems = new ArrayList<>();
			if (row.message != null) {
				row.albumItems.add(row.message);
			}
		}

		MessageInfo duplicate = findDuplicate(row.albumItems, messageInfo);
		if (duplicate != null) {
			int index = indexOf(row.albumItems, duplicate.id);
			if (index >= 0) {
				row.albumItems.set(index, messageInfo);
			}
			refreshHead(row);
			return;
		}

		int index = indexOf(row.albumItems, messageInfo.id);
		if (index >= 0) {
			row.albumItems.set(index, messageInfo);
		} else if (row.albumItems.size() < MAX_ALBUM) {
			row.albumItems.add(insertIndex(row.albumItems, messageInfo), messageInfo);
		}
		refreshHead(row);
	}

	/**
	 * Each item is checked in this order: equal nonzero id, equal non-empty remote path, then
	 * equal non-empty local path when both messages are outgoing. The first hit returns its row at
	 * once. Placeholder matches are counted across all items in all rows and are used only when
	 * exactly one is found, so two pending photos in the same chat give -1.
	 */
	public static int indexOfRowToReplace(List<UiMessage> rows, MessageInfo messageInfo) {
		if (rows == null || messageInfo == null) {
			return -1;
		}
		String target = OssChatMedia.remotePath(messageInfo);
		String localTarget = localPath(messageInfo);
		int pendingIndex = -1;
		int pendingCount = 0;
		for (int i = 0; i < rows.size(); i++) {
			UiMessage row = rows.get(i);
			if (row == null) {
				continue;
			}
			for (MessageInfo item : row.mediaItems()) {
				if (item == null) {
					continue;
				}
				if (messageInfo.id != 0 && item.id == messageInfo.id) {
					return i;
				}
				String remote = OssChatMedia.remotePath(item);
				if (!TextUtils.isEmpty(target) && target.equals(remote)) {
					return i;
				}
				String local = localPath(item);
				if (!TextUtils.isEmpty(localTarget) && localTarget.equals(local)
						&& item.isOutgoing() && messageInfo.isOutgoing()) {
					return i;
				}
				if (isPendingPlaceholder(item, messageInfo)) {
					pendingIndex = i;
					pendingCount++;
				}
			}
		}
		return pendingCount == 1 ? pendingIndex : -1;
	}

	/**
	 * Uses the same matching order and the same single-placeholder rule as indexOfRowToReplace,
	 * but within one member list, and returns the item rather than a row index.
	 */
	public static MessageInfo findDuplicate(List<MessageInfo> items, MessageInfo messageInfo) {
		if (items == null || messageInfo == null) {
			return null;
		}
		String target = OssChatMedia.remotePath(messageInfo);
		String localTarget = localPath(messageInfo);
		MessageInfo pendingDuplicate = null;
		int pendingCount = 0;
		for (MessageInfo item : items) {
			if (item == null) {
				continue;
			}
			if (messageInfo.id != 0 && item.id == messageInfo.id) {
				return item;
			}
			String remote = OssChatMedia.remotePath(item);
			if (!TextUtils.isEmpty(target) && target.equals(remote)) {
				return item;
			}
			String local = localPath(item);
			if (!TextUtils.isEmpty(localTarget) && localTarget.equals(local)
					&& item.isOutgoing() && messageInfo.isOutgoing()) {
				return item;
			}
			if (isPendingPlaceholder(item, messageInfo)) {
				pendingDuplicate = item;
				pendingCount++;
			}
		}
		return pendingCount == 1 ? pendingDuplicate : null;
	}

	/**
	 * The pending message needs a negative id, the committed one a positive id, both outgoing,
	 * with the same type and chat. Album ids and remote paths must agree only when both sides have
	 * them, so a pending id -5 with album 0 matches a committed id 120 with album 77.
	 */
	private static boolean isPendingPlaceholder(MessageInfo pending, MessageInfo committed) {
		return pending != null
				&& committed != null
				&& pending.id < 0
				&& committed.id > 0
				&& pending.isOutgoing()
				&& committed.isOutgoing()
				&& pending.messageType == committed.messageType
				&& pending.chat_id == committed.chat_id
				&& (pending.albumId() == 0 || committed.albumId() == 0 || pending.albumId() == committed.albumId())
				&& (TextUtils.isEmpty(OssChatMedia.remotePath(pending))
					|| TextUtils.isEmpty(OssChatMedia.remotePath(committed))
					|| OssChatMedia.remotePath(pending).equals(OssChatMedia.remotePath(committed)));
	}

	/**
	 * Gives "" when there is no origin file or no local path; callers guard their comparisons with
	 * TextUtils.isEmpty, so two missing paths never match.
	 */
	private static String localPath(MessageInfo messageInfo) {
		FileInfo fileInfo = OssChatMedia.originFile(messageInfo);
		if (fileInfo != null && fileInfo.local != null && !TextUtils.isEmpty(fileInfo.local.path)) {
			return fileInfo.local.path;
		}
		return "";
	}

	/**
	 * The old id is tried first in the member list, then the new id. If neither is there but
	 * row.message has either id, the head is swapped and the list is patched the same way. Returns
	 * true only when the row held the message.
	 */
	public static boolean replaceMember(UiMessage row, long oldMessageId, MessageInfo newMessageInfo) {
		if (row == null || newMessageInfo == null) {
			return false;
		}
		if (row.albumItems != null) {
			int index = indexOf(row.albumItems, oldMessageId);
			if (index < 0 && newMessageInfo.id != oldMessageId) {
				index = indexOf(row.albumItems, newMessageInfo.id);
			}
			if (index >= 0) {
				row.albumItems.set(index, newMessageInfo);
				refreshHead(row);
				return true;
			}
		}
		if (row.message != null && (row.message.id == oldMessageId || row.message.id == newMessageInfo.id)) {
			row.message = newMessageInfo;
			if (row.albumItems != null && !row.albumItems.isEmpty()) {
				int index = indexOf(row.albumItems, oldMessageId);
				if (index < 0) {
					index = indexOf(row.albumItems, newMessageInfo.id);
				}
				if (index >= 0) {
					row.albumItems.set(index, newMessageInfo);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Removing the last member nulls both message and albumItems, leaving an empty row. A row
	 * without a matching member returns true, unchanged, when its own message has the id.
	 */
	public static boolean removeMember(UiMessage row, long messageId) {
		if (row == null) {
			return false;
		}
		if (row.albumItems != null) {
			int index = indexOf(row.albumItems, messageId);
			if (index >= 0) {
				row.albumItems.remove(index);
				if (row.albumItems.isEmpty()) {
					row.message = null;
					row.albumItems = null;
				} else {
					refreshHead(row);
				}
				return true;
			}
		}
		return row.message != null && row.message.id == messageId;
	}

	/**
	 * The head is the last member, which insertIndex keeps as the highest positive id unless
	 * pending members were appended after it.
	 */
	public static void refreshHead(UiMessage row) {
		if (row != null && row.albumItems != null && !row.albumItems.isEmpty()) {
			row.message = row.albumItems.get(row.albumItems.size() - 1);
		}
	}

	/**
	 * Returns the slot before the first member with a larger positive id, skipping non-positive
	 * members. An incoming non-positive id is appended. Example: ids [10, -3, 30] and incoming 20
	 * give index 2.
	 */
	public static int insertIndex(List<MessageInfo> items, MessageInfo messageInfo) {
		if (items == null || messageInfo == null || messageInfo.id <= 0) {
			return items == null ? 0 : items.size();
		}
		for (int i = 0; i < items.size(); i++) {
			MessageInfo item = items.get(i);
			if (item == null || item.id <= 0) {
				continue;
			}
			if (item.id > messageInfo.id) {
				return i;
			}
		}
		return items.size();
	}

	/**
	 * Id 0 never matches and gives -1.
	 */
	public static int indexOf(List<MessageInfo> items, long messageId) {
		if (items == null || messageId == 0) {
			return -1;
		}
		for (int i = 0; i < items.size(); i++) {
			MessageInfo item = items.get(i);
			if (item != null && item.id == messageId) {
				return i;
			}
		}
		return -1;
	}
}
