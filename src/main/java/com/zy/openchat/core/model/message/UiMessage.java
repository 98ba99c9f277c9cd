/*
 * Wraps a MessageInfo with per-row display state: selection, playback position, download progress,
 * reactions and voice or translation text. A message that MessageAlbumHelper allows into an album
 * starts an album list containing itself. mediaCount, mediaItems and containsMessageId then work
 * over that list when it is non-empty, and over the lone message otherwise. Two helpers compare
 * rows, one by message id and one by the sender avatar's download state.
 */
package com.zy.openchat.core.model.message;

import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import java.util.ArrayList;
import java.util.List;

public class UiMessage {
    public List<MessageReaction> reactions;
    public MessageInfo message;
    public List<MessageInfo> albumItems;
    public boolean isChecked, isAvaterDownloaded;
    public boolean isPlaying, isFocus;
    public boolean isDownloading;
    public int progress;
    public int currentPosition, totalLenght, secendProssed;
    public int playingReactionId = 0;
    public boolean isRequestMessageReactions = false;
    public String transferVocieText;
    public String translationText;
    public UiMessage(MessageInfo message) {
        this.message = message;
        // Only messages that can join an album get a list, so albumItems stays null for all
        // others.
        if (message != null && MessageAlbumHelper.canJoinAlbum(message)) {
            this.albumItems = new ArrayList<>();
            this.albumItems.add(message);
        }
    }


    public boolean isAlbum() {
        // A list holding a single message does not count; an album needs at least two items.
        return albumItems != null && albumItems.size() > 1;
    }


    public int mediaCount() {
        // Returns the album size when the list is non-empty, otherwise 1 for a message and 0 for
        // none.
        if (albumItems != null && !albumItems.isEmpty()) {
            return albumItems.size();
        }
        return message == null ? 0 : 1;
    }


    public List<MessageInfo> mediaItems() {
        if (albumItems != null && !albumItems.isEmpty()) {
            // Returns the album list itself, so changes made to the result change this row. The
            // fallback list is new on each call.
            return albumItems;
        }
        List<MessageInfo> result = new ArrayList<>();
        if (message != null) {
            result.add(message);
        }
        return result;
    }


    public boolean containsMessageId(long messageId) {
        // Id 0 never matches, so an unset id cannot produce a false hit.
        if (messageId == 0) {
            return false;
        }
        if (message != null && message.id == messageId) {
            return true;
        }
        if (albumItems != null) {
            for (MessageInfo item : albumItems) {
                if (item != null && item.id == messageId) {
                    return true;
                }
            }
        }
        return false;
    }


    // 是否有给当前登陆用户回应
    public MessageReaction haveReactionByCurrentUserId() {
        // Returns null when nobody is logged in or when the current user has not reacted.
        if (UserInfo.getUserInfo() != null) {
            return haveReactionByUserId(UserInfo.getUserInfo().id);
        }
        return null;
    }

    public MessageReaction haveReactionByUserId(long userId) {
        if (Common.isEmpty(reactions)) {
            return null;
        }
        // Reactions are scanned in list order, and the first one containing the id is returned, so
        // if the id appears in several reactions the earlier one wins.
        for (MessageReaction reaction : reactions) {
            if (!Common.isEmpty(reaction.userIds)) {
                for (Long curUserId : reaction.userIds) {
                    if (curUserId == userId) {
                        return reaction;
                    }
                }
            }
        }
        return null;
    }

    public boolean isMessageEqual(UiMessage each) {
        boolean flag = false;
        // Compares message ids only, and returns false if either row or either message is null.
        if (each != null && each.message != null && message != null) {
            if (message.id == each.message.id) {
                flag = true;
            }
        }
        return flag;
    }

    public boolean isAvaterDownloadEqual(UiMessage each) {
        boolean isAvaterEqual = false;
        if (each != null && each.message != null && message != null) {
            // Sender profiles are looked up by each message's sender id.
            UserInfo userInfo = UserInfo.getUserInfo(message.sender_user_id());
            UserInfo eachUserInfo = UserInfo.getUserInfo(each.message.sender_user_id());
            // True when neither sender has a UserInfo, or when both have one and the other row's
            // sender photo state matches this row's isAvaterDownloaded flag.
            if (userInfo == null && eachUserInfo == null) {
                isAvaterEqual = true;
            } else {
                if (userInfo != null && eachUserInfo != null) {
                    boolean isDownloaded = true;
                    // A missing profile photo counts as downloaded. For example, with
                    // isAvaterDownloaded false and the other sender's small photo not yet
                    // downloaded, the result is true.
                    if (eachUserInfo.profile_photo != null && !eachUserInfo.profile_photo.isSmallPhotoDownloaded()) {
                        isDownloaded = false;
                    }
                    if (isDownloaded == isAvaterDownloaded) {
                        isAvaterEqual = true;
                    }
                }
            }
        }
        return isAvaterEqual;

    }
}
