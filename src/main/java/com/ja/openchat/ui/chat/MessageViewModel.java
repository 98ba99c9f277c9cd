/*
 * Carries out a chat's message actions. Each send, delete and sticker call goes straight to the
 * TelegramManager singleton, wrapped by sendResult so failures show a toast. The permission checks
 * read the SuperGroupInfo given through setSuperGroupInfo together with the chat's own
 * permissions. Voice and audio playback goes through AudioPlayManager, whose listener changes the
 * UiMessage in place and pushes it through messageUpdateLiveData for observers. Text and media
 * sends carry the burnAfterCountDown field, and playingMessage is the state shared by play, the
 * listener and onCleared.
 */
package com.ja.openchat.ui.chat;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.audio.AudioPlayManager;
import com.ja.openchat.ui.chat.audio.IAudioPlayListener;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.group.SuperGroupInfo;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.ChatPermissions;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.TextEntity;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.photo.PhotoInfo;
import com.zy.openchat.core.model.photo.PhotoSizeInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.video.VideoInfo;
import com.zy.openchat.util.Common;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * 会话里的消息操作：发各类消息、删除/撤回、群内发言限制的判断、语音播放。
 * 发出后的待发送/成功/失败状态由 TelegramManager 的更新事件带回会话页。
 */
public class MessageViewModel extends ViewModel {
    /**
     * Emits the same UiMessage object again on each playback start, progress tick and stop, with
     * its fields already changed.
     */
    private final MutableLiveData<UiMessage> messageUpdateLiveData = new MutableLiveData<>();
    private SuperGroupInfo superGroupInfo;
    /**
     * The message whose playback started last and has not finished; play compares it by message id
     * to turn a second play into a stop.
     */
    private UiMessage playingMessage;
    //阅后即焚的倒计时（秒），0 为普通消息
    private int burnAfterCountDown = 0;

    /**
     * True when a web address appears anywhere in the text, not only when the whole text is one;
     * null or empty text gives false.
     */
    public static boolean isLinkString(String text) {
        return !TextUtils.isEmpty(text) && Patterns.WEB_URL.matcher(text).find();
    }

    /** The first web address in a text that isLinkString accepts, or the text itself. */
    public static String firstLink(String text) {
        // Unlike isLinkString, this does not accept null text; when nothing matches, the whole
        // text comes back unchanged.
        Matcher link = Patterns.WEB_URL.matcher(text);
        return link.find() ? link.group() : text;
    }

    public MutableLiveData<UiMessage> messageUpdateLiveData() {
        return messageUpdateLiveData;
    }

    public int getBurnAfterCountDown() {
        return burnAfterCountDown;
    }

    //region 群权限

    public void setSuperGroupInfo(SuperGroupInfo superGroupInfo) {
        this.superGroupInfo = superGroupInfo;
    }

    /** 群主或管理员 */
    public boolean canEditGroupSetting() {
        // False until setSuperGroupInfo has given a group with a status, so every check below
        // treats the user as an ordinary member until then.
        return superGroupInfo != null && superGroupInfo.status != null && superGroupInfo.status.isMyManageGroup();
    }

    public boolean isGroupAdministrator(long userId) {
        // Only the current user's own id can pass; any other id gives false even when the current
        // user manages the group.
        return userId == UserInfo.getUserInfo().id && canEditGroupSetting();
    }

    public String getGroupNickNameByUserId(long userId) {
        // Looks up the nickname in whichever chat TgData holds as current, not in a chat passed
        // in.
        long chatId = TelegramManager.getTelegramManager().getTgData().getCurChatId();
        return TelegramManager.getTelegramManager().getTgData().getGroupNickName(chatId, userId);
    }

    public boolean canSendTextMsg(ChatInfo chat, String text) {
        ChatPermissions permissions = chat.permissions;
        // Non-supergroups, group managers and chats without a permissions object skip every
        // restriction below.
        if (!chat.isSuperGroup() || canEditGroupSetting() || permissions == null) {
            return true;
        }
        if (!permissions.can_send_messages || (permissions.banSendWebLink && isLinkString(text))) {
            return false;
        }
        // Keyword matching is a case-sensitive substring test: with the keyword "ab", the text
        // "xaby" is blocked; empty keywords are skipped.
        if (permissions.banSendKeyword && !Common.isEmpty(permissions.keywords) && text != null) {
            for (String keyword : permissions.keywords) {
                if (!TextUtils.isEmpty(keyword) && text.contains(keyword)) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean canSendMediaMsg(ChatInfo chat) {
        // Same bypass order as canSendTextMsg, after which only the media flag decides.
        return !chat.isSuperGroup() || canEditGroupSetting() || chat.permissions == null || chat.permissions.can_send_media_messages;
    }

    /** 群里禁发二维码时，图片里识别出二维码就不能发 */
    public boolean canSendQrImg(ChatInfo chat, Bitmap bitmap) {
        // Unlike the text and media checks, this does not test isSuperGroup, only the QR ban flag;
        // a null bitmap is allowed.
        if (canEditGroupSetting() || chat.permissions == null || !chat.permissions.banSendQRcode || bitmap == null) {
            return true;
        }
        // The bitmap's identity hash serves as the key; a non-empty returned string counts as a QR
        // code found, which blocks sending.
        String qr = TelegramManager.getTelegramManager().putQrCodeByFilePath(String.valueOf(System.identityHashCode(bitmap)), bitmap);
        return TextUtils.isEmpty(qr);
    }

    //endregion

    //region 发送

    private static TgResultBlock<TgResponse> sendResult(TgResultBlock<TgResponse> next) {
        // Wraps an optional callback. A failed result with an error message shows that message,
        // and a timeout shows the generic request error; in both cases the wrapped callback still
        // runs afterwards. A null result shows nothing but is still passed on.
        return new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, TgResponse result) {
                if (result != null && !result.ok && !TextUtils.isEmpty(result.errString)) {
                    ToastUtils.showShort(result.errString);
                }
                if (next != null) {
                    next.onResult(request, response, result);
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                ToastUtils.showShort(App.getInstanse().getString(R.string.request_error));
                if (next != null) {
                    next.onTimeout(request);
                }
            }
        };
    }

    public void sendTextMsg(ChatInfo chat, String text) {
        sendTextMsg(chat, text, 0, null);
    }

    /** replyToMessageId 为引用的消息，entities 为 @ 到的人 */
    public void sendTextMsg(ChatInfo chat, String text, long replyToMessageId, List<TextEntity> entities) {
        // The current burnAfterCountDown goes with every text; the two-argument form sends with no
        // quoted message and no mentions.
        TelegramManager.getTelegramManager().sendTextMessage(App.getInstanse(), chat.id, text, replyToMessageId, entities,
                burnAfterCountDown, sendResult(null));
    }

    public void sendImgMsg(ChatInfo chat, String path, Bitmap bitmap, int width, int height) {
        sendImgMsg(chat, null, path, bitmap, width, height, 0);
    }

    /** remark 是图片附带的文字，作为一条文字消息跟在图片后面 */
    public void sendImgMsg(ChatInfo chat, String remark, String path, Bitmap bitmap, int width, int height, long groupId) {
        // Only a lowercase or all-uppercase .gif suffix is sent as a GIF; any other path,
        // including mixed-case suffixes, goes as a photo. path must not be null.
        if (path.endsWith(".gif") || path.endsWith(".GIF")) {
            TelegramManager.getTelegramManager().sendGifMessage(App.getInstanse(), chat.id, path, width, height, burnAfterCountDown, sendResult(null));
        } else {
            TelegramManager.getTelegramManager().sendPhotoMessage(App.getInstanse(), chat.id, path, width, height, burnAfterCountDown, groupId, sendResult(null));
        }
        // The remark is sent as its own text message right after the image request is issued,
        // without waiting for the image result.
        if (!TextUtils.isEmpty(remark)) {
            sendTextMsg(chat, remark);
        }
    }

    public void sendVideoMsg(ChatInfo chat, String path, long duration, int width, int height) {
        sendVideoMsg(chat, path, duration, width, height, 0);
    }

    public void sendVideoMsg(ChatInfo chat, String path, long duration, int width, int height, long groupId) {
        // Local upload: the remote file id is null and the file path is given.
        TelegramManager.getTelegramManager().sendVideoMessage(App.getInstanse(), chat.id, null, path, width, height, duration, burnAfterCountDown, groupId, sendResult(null));
    }

    public void sendVideoMsg(ChatInfo chat, VideoInfo video) {
        sendVideoMsg(chat, video, null);
    }

    /** 已在服务器上的视频，按远程文件 id 再发一次 */
    public void sendVideoMsg(ChatInfo chat, VideoInfo video, TgResultBlock<TgResponse> resultBlock) {
        // Reuses the server copy by its remote file id, so no local path is sent; width and height
        // are narrowed to int.
        TelegramManager.getTelegramManager().sendVideoMessage(App.getInstanse(), chat.id, video.getRemoteVideoFileId(),
                (int) video.width, (int) video.height, video.duration, burnAfterCountDown, sendResult(resultBlock));
    }

    public void sendRemotePhoto(ChatInfo chat, PhotoInfo photo) {
        sendRemotePhoto(chat, photo, null);
    }

    /** 已在服务器上的图片，按远程文件 id 再发一次 */
    public void sendRemotePhoto(ChatInfo chat, PhotoInfo photo, TgResultBlock<TgResponse> resultBlock) {
        // Width and height come from messagePhoto, or 0 by 0 when it returns null.
        PhotoSizeInfo size = photo.messagePhoto();
        TelegramManager.getTelegramManager().sendPhotoMessage(App.getInstanse(), chat.id, photo.getRemotePhotoFileId(),
                size != null ? size.width : 0, size != null ? size.height : 0, burnAfterCountDown, sendResult(resultBlock));
    }

    public void sendContactMsg(ChatInfo chat, UserInfo user) {
        // Contact, location and document sends pass no burnAfterCountDown, unlike text and media
        // sends.
        TelegramManager.getTelegramManager().sendContactMessage(App.getInstanse(), chat.id, user, sendResult(null));
    }

    public void sendLocationMsg(ChatInfo chat, double latitude, double longitude) {
        TelegramManager.getTelegramManager().sendLocationMessage(App.getInstanse(), chat.id, latitude, longitude, sendResult(null));
    }

    public void sendAudioMsg(ChatInfo chat, String path, int seconds) {
        TelegramManager.getTelegramManager().sendAudioMessage(App.getInstanse(), chat.id, path, seconds, burnAfterCountDown, sendResult(null));
    }

    public void sendFileMessage(ChatInfo chat, File file) {
        TelegramManager.getTelegramManager().sendDocumentMessage(App.getInstanse(), chat.id, file.getAbsolutePath(), sendResult(null));
    }

    /** 把动图存为自己的表情 */
    public void addSticker(String remoteFileId) {
        // Two callbacks stack here: the outer wrapper toasts a failure, and the inner one toasts
        // emoji_added when the result is ok.
        TelegramManager.getTelegramManager().addSavedAnimation(App.getInstanse(), remoteFileId, sendResult(new TgResultBlock<TgResponse>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, TgResponse result) {
                if (result.ok) {
                    ToastUtils.showShort(App.getInstanse().getString(R.string.emoji_added));
                }
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
            }
        }));
    }

    //endregion

    //region 删除 / 撤回

    /** 双方都删除 */
    public void deleteMessage(MessageInfo message) {
        deleteOrRevoke(message, false);
    }

    /** deleteForMe 为 true 时只删自己这边，否则对方那边也删掉 */
    public void deleteOrRevoke(MessageInfo message, boolean deleteForMe) {
        List<Long> ids = new ArrayList<>();
        ids.add(message.id);
        // The flag sent is the inverse of deleteForMe, so false removes the message on both sides;
        // deleteMessage and recallMessage both pass false and so send the same request.
        TelegramManager.getTelegramManager().deleteMessages(App.getInstanse(), message.chat_id, ids, !deleteForMe, sendResult(null));
    }

    /** 撤回：从双方的会话里删除 */
    public void recallMessage(MessageInfo message) {
        deleteOrRevoke(message, false);
    }

    //endregion

    //region 语音

    public void playVoiceMessage(UiMessage message) {
        play(message, message.message.voiceLocalPath());
    }

    public void playAudioMessage(UiMessage message) {
        play(message, message.message.audioLocalPath());
    }

    /** 再点正在播放的那条就停下 */
    private void play(UiMessage message, String path) {
        // Playing the message that is already playing only stops it and returns. The match is by
        // message id, so a different UiMessage for the same message also matches.
        if (playingMessage != null && playingMessage.message.id == message.message.id) {
            AudioPlayManager.getInstance().stopPlay();
            return;
        }
        // Nothing plays and nothing is reported when the path is empty or the file does not exist.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }
        AudioPlayManager.getInstance().startPlay(App.getInstanse(), Uri.fromFile(new File(path)), new IAudioPlayListener() {
            @Override
            public void onStart(Uri playingUri, int duration) {
                playingMessage = message;
                message.isPlaying = true;
                message.totalLenght = duration;
                messageUpdateLiveData.setValue(message);
            }

            @Override
            public void onProgress(Uri playingUri, int currentPosition, int bufferedPosition, int duration) {
                if (duration > 0) {
                    // Positions become percentages of the duration; for example, 30000 of 120000
                    // gives 25. A duration of 0 skips the division, but the message is still
                    // emitted.
                    message.currentPosition = currentPosition * 100 / duration;
                    message.secendProssed = bufferedPosition * 100 / duration;
                    message.totalLenght = duration;
                }
                messageUpdateLiveData.setValue(message);
            }

            @Override
            public void onStop(Uri playingUri) {
                finish();
            }

            @Override
            public void onComplete(Uri playingUri) {
                finish();
            }

            private void finish() {
                // Clears playingMessage only if it still points at this message, so a stop
                // arriving for an older message leaves a newer playback tracked.
                if (playingMessage == message) {
                    playingMessage = null;
                }
                message.isPlaying = false;
                message.currentPosition = 0;
                messageUpdateLiveData.setValue(message);
            }
        });
    }

    @Override
    protected void onCleared() {
        // Stops audio only when a message is tracked as playing.
        if (playingMessage != null) {
            AudioPlayManager.getInstance().stopPlay();
        }
    }

    //endregion
}
