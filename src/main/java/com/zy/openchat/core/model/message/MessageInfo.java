/*
 * Wraps one chat message and derives what the chat screens need from it: which list layout it
 * uses, what text it previews, where its media files are and how far their uploads have gone.
 * Messages whose text starts with "ct!" carry an extension envelope, and parseTextToExMessage
 * reads it. That call sets messageType, textTypeContent and one of the payload fields (callInfo,
 * rpInfo, rpGotInfo, tmInfo, barInfo, kickUserInfo), and later calls rely on those fields. Most
 * accessors walk content down to one media slot and return null, 0 or false when any link is
 * missing. Text is produced by toString, which looks up users and chats through TelegramManager
 * and UserInfo and takes its wording from app string resources. The object crosses component
 * boundaries as a Parcelable.
 */
package com.zy.openchat.core.model.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.ja.openchat.R;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.OssChatMedia;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TelegramManager.MessageType;
import com.zy.openchat.core.model.audio.AudioInfo;
import com.zy.openchat.core.model.call.LocalCallInfo;
import com.zy.openchat.core.model.file.FileInfo;
import com.zy.openchat.core.model.photo.PhotoSizeInfo;
import com.zy.openchat.core.model.redpacket.RP_Msg;
import com.zy.openchat.core.model.redpacket.RP_Pick_Msg;
import com.zy.openchat.core.model.redpacket.RedPacketInfo;
import com.zy.openchat.core.model.remittance.RemittanceInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.video.VideoInfo;
import com.zy.openchat.core.model.voice.VoiceInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.DateHelper;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.MultiLanguageUtil;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

/**
 * Serves both as the parcelled message model and as a multi-type list item; getItemType feeds the
 * adapter the ordinal of messageType.
 */
public class MessageInfo implements Parcelable, MultiItemEntity {

    /**
     * The start and end halves of the remittance reminder text; case 400 of parseTextToTmMessage
     * joins them into textTypeContent and also passes them separately to build the reminder's text
     * entities.
     */
    public static final String TmRemindStartText  = "你有一笔待接收的";
    public static final String TmRemindEndText  = "转账";


    /**
     * A custom service action whose text starts with this prefix is treated as a virtual invite
     * tip, and only the rest of the text is shown.
     */
    private static final String VIRTUAL_INVITE_TIP_PREFIX = "virtual_invite_tip:";
    /**
     * A content type whose whole text is shown as the invite tip.
     */
    private static final String VIRTUAL_INVITE_TIP_TYPE = "virtual_invite_tip";
    private static final String MESSAGE_CUSTOM_SERVICE_ACTION = "messageCustomServiceAction";
    private static final String MESSAGE_CHAT_ADD_MEMBERS = "messageChatAddMembers";
    private static final String MESSAGE_CHAT_DELETE_MEMBER = "messageChatDeleteMember";

    public long id;
    public MessageSendUser sender;
    public long chat_id;
    public long date;
    public long reply_in_chat_id;
    public long reply_to_message_id;
    public int ttl;
    public double ttl_expires_in;
    public boolean is_channel_post;
    public boolean contains_unread_mention;
    public MessageContent content;
    public ReplyMarkupInfo reply_markup;

    //nonTdlibField
    private MessageInfo replyMessageInfo;   //该消息引用的消息
    /**
     * Raw outgoing flag as received; isOutgoing may override it, while sendState reads it
     * directly.
     */
    private boolean is_outgoing;
    /**
     * Album id in whatever form it arrived, a Number or a String; albumId turns it into a long.
     */
    public Object media_album_id;
    /**
     * Cache for the parsed album id, where 0 means not parsed yet or no album; transient, so
     * Gson's default rules skip it.
     */
    public transient long mediaAlbumId;
    /**
     * Only read by sendState, and only when is_outgoing is set.
     */
    private MessageSendingState sending_state;  //发送消息的状态
    /**
     * Decides the list layout and the preview text; toString sets it to MessageType_Text when it
     * is null.
     */
    public MessageType messageType;
    /**
     * Plain display text for text-like types, replaced by parseTextToExMessage with a label or a
     * description when an envelope is decoded.
     */
    public String textTypeContent;
    public LocalCallInfo callInfo;
    public RP_Msg rpInfo;
    //如果是领取红包消息 此就是领取消息内容
    public RP_Pick_Msg rpGotInfo;
    private RedPacketInfo redPacketInfo;
    public BurnAfterReadInfo barInfo;
    public RemittanceInfo tmInfo;
    //用于显示日期
    public boolean isShowDayText;
    public KickUserInfo kickUserInfo;
    private HtmlDocumentInfo htmlDocumentInfo;

    /**
     * Builds a loopback URL that names the video by its file id, e.g. file id 42 gives
     * ".../42.mp4". When there is no video the id is 0, so the URL ends in "0.mp4".
     */
    public String buildVideoRequest() {
        long videoFileId = getVideoFileId();
        return  String.format("http://127.0.0.1:39961/%d.mp4",videoFileId);
    }

    public HtmlDocumentInfo getHtmlDocumentInfo() {
        return htmlDocumentInfo;
    }

    public void setHtmlDocumentInfo(HtmlDocumentInfo htmlDocumentInfo) {
        this.htmlDocumentInfo = htmlDocumentInfo;
    }

    /**
     * The ordinal serves as the adapter's view type, so messageType must be set before the list
     * binds the item or this throws.
     */
    @Override
    public int getItemType() {
        return this.messageType.ordinal();
    }

    public MessageInfo getReplyMessageInfo() {
        return replyMessageInfo;
    }

    public void setReplyMessageInfo(MessageInfo replyMessageInfo) {
        this.replyMessageInfo = replyMessageInfo;
    }

    /**
     * A message in the chat whose id equals the current user's id always counts as outgoing,
     * whatever is_outgoing says.
     */
    public boolean isOutgoing(){
        if (isFromMyFovChat()) {
            return true;
        }
        return is_outgoing;
    }

    public void setIs_outgoing(boolean is_outgoing) {
        this.is_outgoing = is_outgoing;
    }

    /**
     * Parses media_album_id once and caches the result. An album id of 0 is never cached, so a
     * message with no album parses again on each call, and the answer is still 0.
     */
    public long albumId() {
        if (this.mediaAlbumId != 0)  return this.mediaAlbumId;
        return (this.mediaAlbumId = parseAlbumId(this.media_album_id));
    }

    /**
     * Writes the id in unsigned form so a negative long survives the round trip, e.g. -1 is stored
     * as "18446744073709551615". Passing 0 clears the cache but leaves media_album_id as it was.
     */
    public void setAlbumId(long albumId) {
        this.mediaAlbumId = albumId;
        if (albumId != 0) {
            this.media_album_id = Long.toUnsignedString(albumId);
        }
    }

    /**
     * Numbers convert directly through longValue; any other object goes through its String form
     * and the String overload.
     */
    public static long parseAlbumId(Object albumId) {
        if (albumId == null) return 0;
        if (albumId instanceof Number) {
            return ((Number) albumId).longValue();
        }
        String albumIdText = String.valueOf(albumId);
        return parseAlbumId(albumIdText);
    }

    /**
     * Tries the unsigned parse first so values above Long.MAX_VALUE map onto negative longs. The
     * signed parse then catches forms the unsigned one rejects, e.g. "-5" gives -5. Blank, "0" or
     * text that is not a number gives 0.
     */
    public static long parseAlbumId(String albumId) {
        if (albumId == null) return 0;
        String albumIdText = albumId.trim();
        if (albumIdText.isEmpty() || "0".equals(albumIdText)) return 0;
        try {
            return Long.parseUnsignedLong(albumIdText);
        } catch (Exception ignored) {
        }
        try {
            return Long.parseLong(albumIdText);
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Puts a freshly reported file state into whichever media slot holds a file with the same id,
     * and returns true on the first match. The order is fixed: photo (matched by updatePhotoFile
     * itself), then the video thumbnail before the video, the animation thumbnail before the
     * animation, then audio, voice note and document.
     */
    public boolean updateFileInfo(FileInfo fileInfo) {
        if (fileInfo == null || content == null)
            return false;

        if (content != null && content.photo != null && content.photo.updatePhotoFile(fileInfo))
            return true;

        if (content != null && content.video != null) {
            if (content.video.thumbnail != null && content.video.thumbnail.file() != null && content.video.thumbnail.file().id == fileInfo.id){
                content.video.thumbnail.updateFile(fileInfo);
                return true;
            }
            if (content.video.video != null && content.video.video.id == fileInfo.id){
                content.video.updateVideoFile(fileInfo);
                return true;
            }
        }

        if (content != null && content.animation != null) {
            if (content.animation.thumbnail != null && content.animation.thumbnail.file() != null && content.animation.thumbnail.file().id == fileInfo.id){
                content.animation.thumbnail.updateFile(fileInfo);
                return true;
            }
            if (content.animation.animation != null && content.animation.animation.id == fileInfo.id){
                content.animation.updateAnimationFile(fileInfo);
                return true;
            }
        }

        if (content != null && content.audio != null && content.audio.audio.id == fileInfo.id){
            content.audio.updateFile(fileInfo);
            return true;
        }

        if (content != null && content.voice_note != null && content.voice_note.voice.id == fileInfo.id){
            content.voice_note.updateFile(fileInfo);
            return true;
        }

        if (content != null && content.document != null && content.document.document.id == fileInfo.id){
            content.document.updateFile(fileInfo);
            return true;
        }

        return false;

    }

    /**
     * Returns the remote id of the first media kind present, in the order photo, video, animation,
     * audio, voice note, document; a message with none gives null.
     */
    public String getRemoteFileId() {
        if (content == null) 
            return null;

        if (content != null && content.photo != null)
            return content.photo.getRemotePhotoFileId();

        if (content != null && content.video != null)
            return content.video.getRemoteVideoFileId();

        if (content != null && content.animation != null)
            return content.animation.getRemoteAnimationFileId();

        if (content != null && content.audio != null)
            return content.audio.getRemoteFileId();

        if (content != null && content.voice_note != null)
            return content.voice_note.getRemoteFileId();

        if (content != null && content.document != null)
            return content.document.getRemoteFileId();

        return null;
    }

    /**
     * Rounds up, so any upload that has started shows at least 1: 1 of 1000 bytes gives ceil(0.1)
     * = 1, and 250 of 1000 gives 25.
     */
    public int getUploadingProgress() {

        return (int) Math.ceil(getUploadingRate() * 100);
    }

    /**
     * Adds the totals and the uploaded bytes of every media part that has remote info, so a photo
     * with its sizes counts as one combined upload. Content must not be null, since it is not
     * checked here. A total of zero or less gives 0, which avoids dividing by zero.
     */
    public double getUploadingRate() {
        long totalUploadingSize = 0;
        long uploadingSize = 0;

        if (content.video != null && content.video.video != null && content.video.video.remote != null) {
            totalUploadingSize += content.video.totalSize();
            uploadingSize += content.video.video.remote.uploaded_size;
        }

        if (content.animation != null && content.animation.animation != null && content.animation.animation.remote != null) {
            totalUploadingSize += content.animation.totalAnimationSize();
            uploadingSize += content.animation.animation.remote.uploaded_size;
        }

        if (content.audio != null && content.audio.audio != null && content.audio.audio.remote != null) {
            totalUploadingSize += content.audio.totalSize();
            uploadingSize += content.audio.audio.remote.uploaded_size;
        }

        if (content.voice_note != null && content.voice_note.voice != null && content.voice_note.voice.remote != null) {
            totalUploadingSize += content.voice_note.totalSize();
            uploadingSize += content.voice_note.voice.remote.uploaded_size;
        }

        if (content.document != null && content.document.document != null && content.document.document.remote != null) {
            totalUploadingSize += content.document.totalSize();
            uploadingSize += content.document.document.remote.uploaded_size;
        }

        // The photo counts whenever it is present; its total and uploaded sizes come from the
        // photo object, not from a remote field checked here.
        if (content.photo != null) {
            totalUploadingSize += content.photo.totalSize();
            uploadingSize += content.photo.uploadedSize();
        }

        if (totalUploadingSize <= 0)
            return 0;

        return ((double) (uploadingSize)) / ((double) totalUploadingSize);
    }

    /**
     * Read means the other side has read up to this id; this relies on message ids growing over
     * time. When the chat is not in the local cache, the message counts as read.
     */
    public boolean isRead() {
        ChatInfo chatInfo = TelegramManager.getTelegramManager().getTgData().chatInfo(chat_id);

        if (chatInfo == null)
            return true;

        return id <= chatInfo.last_read_outbox_message_id;
    }

    public MessageSendingState getSending_state() {
        return sending_state;
    }

    public void setSending_state(MessageSendingState sending_state) {
        this.sending_state = sending_state;
    }

    /**
     * True when the chat id equals the logged-in user's own id; isOutgoing uses this to treat
     * every message in that chat as outgoing.
     */
    public boolean isFromMyFovChat() {
        return chat_id == UserInfo.getUserInfo().id;
    }

    /**
     * Only outgoing messages that carry a sending state report it; incoming messages, and outgoing
     * ones without state, count as sent. This reads is_outgoing, not isOutgoing, so the own-id
     * chat rule does not apply here.
     */
    public TelegramManager.MessageSendState sendState() {
        if (this.is_outgoing && this.sending_state != null) {
            return this.sending_state.sendState();
        }

        return TelegramManager.MessageSendState.MessageSendState_Success;
    }

    /**
     * The photo object offers three sizes (list, message and preview); this and the next methods
     * pick one and return its file id, file, local path or downloaded flag, with 0, null or false
     * when any link is missing.
     */
    public long getMessagePhotoFileId() {
        long fileId = 0;
        if (this.content != null && this.content.photo != null) {
            PhotoSizeInfo messagePhoto = this.content.photo.messagePhoto();

            if (messagePhoto != null && messagePhoto.photo != null) {
                fileId = messagePhoto.photo.id;
            }
        }
        return fileId;
    }

    public PhotoSizeInfo getListPhoto() {
        PhotoSizeInfo photoSize = null;
        if (this.content != null && this.content.photo != null) {
            photoSize = this.content.photo.listPhoto();
        }
        return photoSize;
    }

    public long getListPhotoFileId() {
        PhotoSizeInfo photoSizeInfo = getListPhoto();
        if (photoSizeInfo != null && photoSizeInfo.photo != null) {
            return photoSizeInfo.photo.id;
        }
        return 0;
    }

    public boolean isListPhotoDownloaded() {
        PhotoSizeInfo listPhoto = getListPhoto();
        return listPhoto != null && listPhoto.isPhotoDownloaded();
    }

    /**
     * Gives a path only when the list size reports itself downloaded; unlike
     * messagePhotoLocalPath, it does not check that the file exists.
     */
    public String listPhotoLocalPath() {
        String localPath = null;
        PhotoSizeInfo listPhoto = getListPhoto();
        if (listPhoto != null && listPhoto.isPhotoDownloaded() && listPhoto.photo != null && listPhoto.photo.local != null) {
            localPath = listPhoto.photo.local.path;
        }

        return localPath;

    }

    public PhotoSizeInfo getMessagePhoto() {
        PhotoSizeInfo messagePhoto = null;
        if (this.content != null && this.content.photo != null) {
            messagePhoto = this.content.photo.messagePhoto();
        }
        return messagePhoto;
    }

    public FileInfo getMessagePhotoFile() {
        FileInfo fileInfo = null;
        if (this.content != null && this.content.photo != null) {
            PhotoSizeInfo messagePhoto = this.content.photo.messagePhoto();

            if (messagePhoto != null && messagePhoto.photo != null) {
                fileInfo = messagePhoto.photo;
            }
        }
        return fileInfo;
    }

    public void updateMessagePhotoFile(FileInfo photoFileInfo) {
        if (this.content != null && this.content.photo != null) {
            this.content.photo.updatePhotoFile(photoFileInfo);
        }
    }

    public boolean isMessagePhotoFileDownloaded() {
        PhotoSizeInfo messagePhoto = getMessagePhoto();
        return messagePhoto != null ? messagePhoto.isPhotoDownloaded() : false;
    }

    /**
     * Checks that the local file exists instead of asking whether the size is downloaded, so a
     * file deleted from disk gives null even if the download was recorded.
     */
    public String messagePhotoLocalPath() {
        String localPath = null;
        PhotoSizeInfo messagePhoto = getMessagePhoto();

        if (messagePhoto != null && messagePhoto.photo != null && messagePhoto.photo.local != null && messagePhoto.photo.local.isExist()) {
            localPath = messagePhoto.photo.local.path;
        }

        return localPath;
    }

    /**
     * Returns a boxed Boolean, but every path yields true or false and never null.
     */
    public Boolean isMessagePhotoDownloaded() {
        if (this.content != null && this.content.photo != null) {
            PhotoSizeInfo messagePhoto = this.content.photo.messagePhoto();

            return messagePhoto != null ? messagePhoto.isPhotoDownloaded() : false;
        }
        return false;
    }

    public long getPreviewPhotoFileId() {
        long fileId = 0;
        if (this.content != null && this.content.photo != null) {
            PhotoSizeInfo previewPhoto = this.content.photo.previewPhoto();

            if (previewPhoto != null && previewPhoto.photo != null) {
                fileId = previewPhoto.photo.id;
            }
        }
        return fileId;
    }

    public PhotoSizeInfo getPreviewPhoto() {
        PhotoSizeInfo previewPhoto = null;
        if (this.content != null && this.content.photo != null) {
            previewPhoto = this.content.photo.previewPhoto();
        }
        return previewPhoto;
    }

    public FileInfo getPreviewPhotoFile() {
        FileInfo fileInfo = null;
        if (this.content != null && this.content.photo != null) {
            PhotoSizeInfo previewPhoto = this.content.photo.previewPhoto();

            if (previewPhoto != null && previewPhoto.photo != null) {
                fileInfo = previewPhoto.photo;
            }
        }

        return fileInfo;
    }

    /**
     * First lets the photo match the file to one of its sizes by id; only when none matches is the
     * preview size's file replaced outright.
     */
    public void updatePreviewPhotoFile(FileInfo photoFileInfo) {
        if (this.content != null && this.content.photo != null) {
            if (!this.content.photo.updatePhotoFile(photoFileInfo)) {
                PhotoSizeInfo previewPhoto = this.content.photo.previewPhoto();
                if (previewPhoto != null) {
                    previewPhoto.photo = photoFileInfo;
                }
            }
        }
    }

    public boolean isPreviewPhotoFileDownloaded() {
        PhotoSizeInfo previewPhoto = getPreviewPhoto();

        return previewPhoto != null ? previewPhoto.isPhotoDownloaded() : false;
    }

    public String previewPhotoLocalPath() {
        String localPath = null;
        PhotoSizeInfo previewPhoto = getPreviewPhoto();
        if (previewPhoto != null) {
            if (previewPhoto.photo != null && previewPhoto.photo.local != null && previewPhoto.photo.local.isExist()){
                localPath = previewPhoto.photo.local.path;
            }
        }

        return localPath;
    }

    public boolean isDocumentFileDownloaded() {
        if (this.content != null && this.content.document != null) {
            return this.content.document.isFileDownloaded();
        }
        return false;
    }

    public long getVideoFileId() {
        long fileId = 0;
        if (this.content != null && this.content.video != null && this.content.video.video != null) {
            fileId = this.content.video.video.id;
        }
        return fileId;
    }

    public long getAnimationFileId() {
        long fileId = 0;
        if (this.content != null && this.content.animation != null && this.content.animation.animation != null) {
            fileId = this.content.animation.animation.id;
        }
        return fileId;
    }

    public long getVideoThumbnailFileId() {
        long fileId = 0;
        if (this.content != null && this.content.video != null && this.content.video.thumbnail != null && this.content.video.thumbnail.file() != null) {
            fileId = this.content.video.thumbnail.file().id;
        }
        return fileId;
    }

    public long getAnimationThumbnailFileId() {
        long fileId = 0;
        if (this.content != null && this.content.animation != null && this.content.animation.thumbnail != null && this.content.animation.thumbnail.file() != null) {
            fileId = this.content.animation.thumbnail.file().id;
        }
        return fileId;
    }

    public VideoInfo getVideo() {
        VideoInfo video = null;
        if (this.content != null && this.content.video != null) {
            video = this.content.video;
        }

        return video;
    }

    /**
     * Animations are stored as VideoInfo too, so animation and video share this type and its
     * helpers.
     */
    public VideoInfo getAnimation() {
        VideoInfo video = null;
        if (this.content != null && this.content.animation != null) {
            video = this.content.animation;
        }

        return video;
    }

    public FileInfo getVideoFile() {
        FileInfo file = null;
        if (this.content != null && this.content.video != null && this.content.video.video != null) {
            file = this.content.video.video;
        }

        return file;
    }

    public FileInfo getAnimationFile() {
        FileInfo file = null;
        if (this.content != null && this.content.animation != null && this.content.animation.animation != null) {
            file = this.content.animation.animation;
        }

        return file;
    }

    public String getRemoteAnimationFileId() {
        if (this.content != null && this.content.animation != null && this.content.animation.animation != null && this.content.animation.animation.remote != null) {
            return this.content.animation.animation.remote.id;
        }
        return null;
    }

    /**
     * Replaces the whole file object, and only when a video file is already present; unlike
     * updateFileInfo it checks no id, so the caller must pass the matching file.
     */
    public void updateVideoFile(FileInfo videoFileInfo) {
        if (this.content != null && this.content.video != null && this.content.video.video != null) {
            this.content.video.video = videoFileInfo;
        }
    }

    /**
     * Same rule as updateVideoFile: it replaces the document file only when one is present and
     * does no id check.
     */
    public void updateDocumentFile(FileInfo documentFileInfo) {
        if (this.content != null && this.content.document != null && this.content.document.document != null) {
            this.content.document.document = documentFileInfo;
        }
    }

    /**
     * Same rule as updateVideoFile, for the animation file.
     */
    public void updateAnimationFile(FileInfo animationFileInfo) {
        if (this.content != null && this.content.animation != null && this.content.animation.animation != null) {
            this.content.animation.animation = animationFileInfo;
        }
    }

    public boolean isVideoFileDownloaded() {
        VideoInfo video = getVideo();

        return video != null ? video.isVideoDownloaded() : false;
    }

    /**
     * Reports whether the video download has finished, which may differ from
     * isVideoFileDownloaded's broader downloaded flag.
     */
    public boolean isVideoFileDownloadComplete() {
        VideoInfo video = getVideo();
        return video != null && video.isVideoDownloadComplete();
    }

    public boolean isAnimationDownloaded() {
        VideoInfo video = getAnimation();

        return video != null ? video.isAnimationDownloaded() : false;
    }

    public String videoLocalPath() {
        String localPath = null;

        VideoInfo video = getVideo();
        if (video != null) {
            localPath = video.localVideoPath();
        }

        return localPath;
    }

    public long getAudioFileId() {
        long fileId = 0;
        if (this.content != null && this.content.audio != null && this.content.audio.audio != null) {
            fileId = this.content.audio.audio.id;
        }
        return fileId;
    }

    public AudioInfo getAudio() {
        AudioInfo audio = null;
        if (this.content != null && this.content.audio != null) {
            audio = this.content.audio;
        }

        return audio;
    }

    public FileInfo getAudioFile() {
        FileInfo file = null;
        if (this.content != null && this.content.audio != null && this.content.audio.audio != null) {
            file = this.content.audio.audio;
        }

        return file;
    }

    /**
     * Replaces the audio file only when one is already present, with no id check.
     */
    public void updateAudioFile(FileInfo audioFileInfo) {
        if (this.content != null && this.content.audio != null && this.content.audio.audio != null) {
            this.content.audio.audio = audioFileInfo;
        }
    }

    public boolean isAudioFileDownloaded() {
        AudioInfo audio = getAudio();
        return audio != null ? audio.isAudioDownloaded() : false;
    }

    public String audioLocalPath() {
        String localPath = null;

        AudioInfo audio = getAudio();
        if (audio != null) {
            localPath = audio.localAudioPath();
        }
        return localPath;
    }

    public long getVoiceFileId() {
        long fileId = 0;
        if (this.content != null && this.content.voice_note != null && this.content.voice_note.voice != null) {
            fileId = this.content.voice_note.voice.id;
        }
        return fileId;
    }

    public VoiceInfo getVoice() {
        VoiceInfo voice = null;
        if (this.content != null && this.content.voice_note != null) {
            voice = this.content.voice_note;
        }

        return voice;
    }

    public FileInfo getVoiceFile() {
        FileInfo file = null;
        if (this.content != null && this.content.voice_note != null && this.content.voice_note.voice != null) {
            file = this.content.voice_note.voice;
        }

        return file;
    }

    /**
     * Replaces the voice file only when one is already present, with no id check.
     */
    public void updateVoiceFile(FileInfo voiceFileInfo) {
        if (this.content != null && this.content.voice_note != null && this.content.voice_note.voice != null) {
            this.content.voice_note.voice = voiceFileInfo;
        }
    }

    /**
     * Voice notes reuse the audio-style download check and local path helpers.
     */
    public boolean isVoiceFileDownloaded() {
        VoiceInfo voice = getVoice();
        return voice != null ? voice.isAudioDownloaded() : false;
    }

    public String voiceLocalPath() {
        String localPath = null;

        VoiceInfo voice = getVoice();
        if (voice != null) {
            localPath = voice.localAudioPath();
        }
        return localPath;
    }

    /**
     * Tip messages are system lines rather than bubbles. Content types are checked first; after
     * that messageType decides, so messageType must be non-null here or the switch throws.
     */
    public boolean isTipMessage() {
        if (isVirtualInviteTipMessage()) {
            return true;
        }
        if (this.content != null) {
            if ("messageBasicGroupChatCreate".equals(this.content.type)
                    //创建群聊
                    || "messageSupergroupChatCreate".equals(this.content.type)) {
                return true;
            }
            if (MESSAGE_CHAT_ADD_MEMBERS.equals(this.content.type)) {
                //邀请好友进群
                return true;
            }
            if (MESSAGE_CHAT_DELETE_MEMBER.equals(this.content.type)) {
                return true;
            }
            if ("messageChatChangeTitle".equals(this.content.type)) {
                //修改群聊名称
                return true;
            }
            if ("messageChatChangePhoto".equals(this.content.type)) {
                //修改群聊头像
                return true;
            }
            if (MESSAGE_CUSTOM_SERVICE_ACTION.equals(this.content.type)) {
                return true;
            }

        }

        // Only the listed types count as normal messages. Every other type, including
        // MessageType_Text_Got_Rp, MessageType_Animation, MessageType_Contact and
        // MessageType_Group_Kick, counts as a tip.
        switch (messageType) {
            case MessageType_Text:
            case MessageType_Text_AudioAVideo_Done:
            case MessageType_Text_New_Rp:
            case MessageType_Text_Got_Tm:
            case MessageType_Text_New_Tm:
            case MessageType_Text_Refund_Tm:
            case MessageType_Photo:
            case MessageType_Video:
            case MessageType_Document:
            case MessageType_Audio:
            case MessageType_Voice_Note:
            case MessageType_Location:
            case MessageType_Pinned:
                return false;
            default:
                return true;
        }
    }


    /**
     * Empty tip text counts as no tip, so "virtual_invite_tip:" with nothing after the prefix is
     * not an invite tip.
     */
    public boolean isVirtualInviteTipMessage() {
        return !TextUtils.isEmpty(getVirtualInviteTipText());
    }

    public boolean isInviteMemberTipMessage() {
        return this.content != null
                && MESSAGE_CHAT_ADD_MEMBERS.equals(this.content.type);
    }

    public boolean isLeaveMemberTipMessage() {
        return this.content != null
                && MESSAGE_CHAT_DELETE_MEMBER.equals(this.content.type);
    }

    /**
     * Member join and leave notices give an empty preview in the conversation list.
     */
    public boolean isHiddenInConversationList() {
        return isInviteMemberTipMessage() || isLeaveMemberTipMessage();
    }

    /**
     * True for the pinned message type, or for a pin action in the content even when messageType
     * is something else (&& binds tighter than ||).
     */
    public boolean isGroupNoticeMessage() {
        return this.messageType == MessageType.MessageType_Pinned
                || this.content != null
                && "messagePinMessage".equals(this.content.type);
    }

    /**
     * The same text as toString, except that member join and leave notices give "".
     */
    public String conversationListPreview() {
        if (isHiddenInConversationList()){
            return "";
        }
        return toString();
    }

    /**
     * Needs both a type and non-empty text. The virtual tip type returns its text whole; a custom
     * service action returns the text after the prefix, e.g. "virtual_invite_tip:Hi" gives "Hi".
     * Any other type gives null.
     */
    public String getVirtualInviteTipText() {
        if (this.content == null
                || TextUtils.isEmpty(this.content.type)
                || this.content.text == null
                || TextUtils.isEmpty(this.content.text.text)) {
            return null;
        }
        String text = this.content.text.text;
        if (VIRTUAL_INVITE_TIP_TYPE.equals(this.content.type)) {
            return text;
        }
        if (MESSAGE_CUSTOM_SERVICE_ACTION.equals(this.content.type)
                && text.startsWith(VIRTUAL_INVITE_TIP_PREFIX)) {
            return text.substring(VIRTUAL_INVITE_TIP_PREFIX.length());
        }
        return null;
    }

    /**
     * Builds the display text used for previews and notifications. Side effect: a null messageType
     * is set to MessageType_Text, so calling this makes later getItemType calls safe. The order
     * is: virtual invite tip, the member-invite empty string, system content types, then the
     * messageType switch.
     */
    @Override
    public String toString() {
        if (this.messageType == null) {
            this.messageType = MessageType.MessageType_Text;
        }

        String virtualInviteTipText = getVirtualInviteTipText();
        if (!TextUtils.isEmpty(virtualInviteTipText)) {
            return virtualInviteTipText;
        }

        if (isInviteMemberTipMessage()) {
            return "";
        }

        // Each system content branch returns early; a custom service action with no usable text
        // falls through to the switch below.
        if (this.content != null) {
            if ("messageChatJoinByLink".equals(this.content.type)) {
                //通过邀请链接进群
                if (UserInfo.getUserInfo(this.sender_user_id()) != null) {
                    return String.format(App.getInstanse().getString(R.string.sb_joined_group_link),UserInfo.getUserInfo(this.sender_user_id()).displayName());
                } else {
                    return "";
                }
            }
            if ("messageBasicGroupChatCreate".equals(this.content.type)
                    //创建群聊
                    || "messageSupergroupChatCreate".equals(this.content.type)) {
                // sender_user_id returns the user's own id when sender is null, so a message
                // without a sender takes the "you created" wording. date is in seconds and is
                // multiplied by 1000 for milliseconds.
                if (sender_user_id() == UserInfo.getUserInfo().id) {
                    return String.format(App.getInstanse().getString(R.string.created_group_at_time), DateHelper.getMessageFullDisplayTime(date * 1000L,false));
                }
                    if (sender_user_id() == 0) {
                        return String.format(App.getInstanse().getString(R.string.person_created_group_at_time),DateHelper.getMessageFullDisplayTime(date * 1000L,false));
                    } else {
                    UserInfo senderUserInfo = UserInfo.getUserInfo(sender_user_id());
                    // Falls back to the numeric sender id when the user is not cached; the format
                    // argument is an Object so either type fits.
                    Object smallb = senderUserInfo == null ? (Object) Long.valueOf(sender_user_id()) : senderUserInfo.displayName();
                    return String.format(App.getInstanse().getString(R.string.sb_created_group_at_time),smallb, DateHelper.getMessageFullDisplayTime(date * 1000L,false));
                }
            }
            if (MESSAGE_CHAT_ADD_MEMBERS.equals(this.content.type)) {
                //邀请好友进群
                StringBuffer tempDesc = new StringBuffer();
                List<Long> members = new ArrayList<>();
                if (this.content.member_user_ids != null) {
                    for (Long uid : this.content.member_user_ids) {
                        members.add(uid);
                        UserInfo user = TelegramManager.getTelegramManager().getTgData().contactInfo(uid);
                        if (user != null) {
                            if (tempDesc.length() > 0) {
                                tempDesc.append("、");
                                tempDesc.append(user.displayName());
                            } else {
                                tempDesc.append(user.displayName());
                            }

                        }
                    }
                }
                if (sender_user_id() == UserInfo.getUserInfo().id) {
                    if (members.size() == 1 && members.get(0) == UserInfo.getUserInfo().id) {
                        return String.format(App.getInstanse().getString(R.string.i_join_the_group),tempDesc);
                    } else {
                        return String.format(App.getInstanse().getString(R.string.i_invited_sb_group), tempDesc);
                    }

                } else {
                    UserInfo user = TelegramManager.getTelegramManager().getTgData().contactInfo(sender_user_id());
                    if (user != null) {
                        if (tempDesc.toString().equals(user.displayName())) {
                            return String.format(App.getInstanse().getString(R.string.sb_joined_group),user.displayName());
                        } else {
                            int i = R.string.sb_invited_sb_to_group;
                            String desc = String.format(App.getInstanse().getString(i), user.displayName(), tempDesc.toString());
                            return desc;
                        }

                    } else {
                        return String.format(App.getInstanse().getString(R.string.sb_invited_group),tempDesc.toString());
                    }
                }
            } else if (MESSAGE_CHAT_DELETE_MEMBER.equals(this.content.type)) {
                // content.user_id is the member who left or was removed; comparing it with the
                // sender tells leaving (same id) from removal by someone else.
                if (this.content.user_id == UserInfo.getUserInfo().id) {
                    if(sender_user_id() == UserInfo.getUserInfo().id){
                        return App.getInstanse().getString(R.string.you_been_removed_from_group);
                    } else {
                        return App.getInstanse().getString(R.string.you_were_removed_from_group);
                    }
                }  else {
                    UserInfo user = TelegramManager.getTelegramManager().getTgData().contactInfo(this.content.user_id);

                    if (user != null) {
                        if (sender_user_id() == this.content.user_id) {
                            return String.format(App.getInstanse().getString(R.string.sb_lefted_group), user.displayName());
                        } else {
                            return String.format(App.getInstanse().getString(R.string.sb_removed_from_group),user.displayName());
                        }
                    } else {
                        if (sender_user_id() == this.content.user_id) {
                            // Two-step format: the inner call puts the "[user_%d]" placeholder
                            // where the name goes, and the outer call fills in the id, e.g. id 42
                            // shows as "[user_42]".
                            return String.format(String.format(App.getInstanse().getString(R.string.sb_lefted_group),"[user_%d]"), this.content.user_id);
                        } else {
                            return String.format(String.format(App.getInstanse().getString(R.string.sb_removed_from_group),"[user_%d]"), this.content.user_id);
                        }
                    }
                }


            } else if ("messageChatChangeTitle".equals(this.content.type)) {
                //修改群聊名称

                if (sender_user_id() == UserInfo.getUserInfo().id) {
                    return String.format(App.getInstanse().getString(R.string.you_changed_group_name_to_so),this.content.title);
                } else {
                    UserInfo user = TelegramManager.getTelegramManager().getTgData().contactInfo(sender_user_id());
                    if (user != null) {
                        return String.format(App.getInstanse().getString(R.string.sb_changed_group_name_to_so),user.displayName(),this.content.title);
                    } else {
                        return String.format(App.getInstanse().getString(R.string.group_name_changed_so),this.content.title);
                    }
                }

            } else if ("messageChatChangePhoto".equals(this.content.type)) {
                //修改群聊头像

                if (sender_user_id() == UserInfo.getUserInfo().id) {
                    return App.getInstanse().getString(R.string.you_edited_group_avatar);
                } else {
                    UserInfo user = TelegramManager.getTelegramManager().getTgData().contactInfo(sender_user_id());
                    if (user != null) {
                        return String.format(App.getInstanse().getString(R.string.so_modified_group_avatar),user.displayName());
                    } else {
                        return App.getInstanse().getString(R.string.group_avatar_modified);
                    }
                }

            } else if (MESSAGE_CUSTOM_SERVICE_ACTION.equals(this.content.type)) {
                // The decoded text is preferred over the raw content text. Two reserved keywords
                // map to the mute-all and unmute-all strings; any other non-empty text is shown as
                // is.
                String tipText = this.textTypeContent;
                if (TextUtils.isEmpty(tipText)
                        && this.content.text != null) {
                    tipText = this.content.text.text;
                }
                if ("all_mute_on".equals(tipText)) {
                    return App.getInstanse().getString(R.string.all_ban_send_word);
                } else if ("all_mute_off".equals(tipText)) {
                    return App.getInstanse().getString(R.string.all_unban_send_word);
                } else if (!TextUtils.isEmpty(tipText)) {
                    return tipText;
                }
            }
        }

        // Text-like and decoded extension types show textTypeContent, which may be null. Media
        // types show a bracketed label with the caption if there is one. Any type not listed gives
        // the bracketed not-supported text.
        switch (messageType) {
            case MessageType_Text:
            case MessageType_Text_AudioAVideo_Done:
            case MessageType_Text_New_Rp:
            case MessageType_Text_Got_Tm:
            case MessageType_Text_New_Tm:
            case MessageType_Text_Refund_Tm:
            case MessageType_Text_Got_Rp:
            case MessageType_Group_Kick:
                return textTypeContent;
            case MessageType_Photo:
                return listMediaText(R.string.image_text);
            case MessageType_Video:
                return listMediaText(R.string.video_text);
            case MessageType_Document:
                return listMediaText(R.string.file_text);
            case MessageType_Audio:
            case MessageType_Voice_Note:
                return listMediaText(R.string.voice_text);
            case MessageType_Location:
                return String.format("[%s]",App.getInstanse().getString(R.string.location_text));
            case MessageType_Pinned:
                return String.format("[%s]",App.getInstanse().getString(R.string.group_notification));
            case MessageType_Text_Screenshot:
                return screenshotDescription();
            case MessageType_Text_BeFriend:
                return beFriendDescription();
            case MessageType_Contact_Registered:
                return beContactRegistered();
            case MessageType_Animation:
                return listMediaText(R.string.gif_image);
            case MessageType_Contact:
                return contactDescription();
            default:
                return String.format("[%s]",App.getInstanse().getString(R.string.app_not_support_meesgae));
        }
    }

    /**
     * Example: the image label with caption "hi" gives "[label] hi"; with no caption only
     * "[label]".
     */
    private String listMediaText(int resId) {
        String mediaText = String.format("[%s]", App.getInstanse().getString(resId));
        if (this.content != null && this.content.caption != null && !TextUtils.isEmpty(this.content.caption.text)) {
            mediaText += " " + this.content.caption.text;
        }
        return mediaText;
    }

    /**
     * The timestamp is read as seconds and shown in the pattern stored in the app's resources.
     */
    private String screenshotDescription() {
        String screenUserName = sender_user_id() == UserInfo.getUserInfo().id ?
                App.getInstanse().getString(R.string.you_text) : UserInfo.userDisplayName(sender_user_id());
        DateTime dt = new DateTime(this.date * 1000);
        String desc = String.format(App.getInstanse().getString(R.string.sb_screenshot_at_st), screenUserName, dt.toString(App.getInstanse().getString(R.string.mm_dd_hh_mm_format)));
        return desc;

    }

    /**
     * Resolves the other person's name from chat_id; only the wording changes, depending on
     * whether the current user sent the message.
     */
    private String beFriendDescription() {
        String desc;
        if (sender_user_id() == UserInfo.getUserInfo().id) {
            desc = String.format(App.getInstanse().getString(R.string.you_added_so_firend), UserInfo.userDisplayName(chat_id));

        }else{
            desc = String.format(App.getInstanse().getString(R.string.so_added_you_friend), UserInfo.userDisplayName(chat_id));
        }
        return desc;

    }

    private String beContactRegistered(){
        String desc = String.format(App.getInstanse().getString(R.string.contact_so_already_rg), UserInfo.userDisplayName(chat_id));
        return desc;
    }

    /**
     * When the user recommended the contact, the target is the group title for groups and the
     * peer's name otherwise. The two arguments go in opposite order for English so one resource
     * key fits both languages' word order.
     */
    private String contactDescription(){
        String name = "";
        if (this.content != null && this.content.contact != null) {
            name = this.content.contact.displayName();
        }
        String desc;
        if (sender_user_id() == UserInfo.getUserInfo().id) {
            String sendToUserName;
            ChatInfo chatInfo = TelegramManager.getTelegramManager().getTgData().chatInfo(chat_id);
            if (chatInfo != null && chatInfo.isGroup()) {
                sendToUserName  = chatInfo.title;
            }else{
                sendToUserName  = UserInfo.userDisplayName(chat_id);
            }
            if (MultiLanguageUtil.getInstance().isEnglish()){
                desc = String.format(App.getInstanse().getString(R.string.you_recommended_so_to_so), name, sendToUserName);
            }else {
                desc = String.format(App.getInstanse().getString(R.string.you_recommended_so_to_so), sendToUserName, name);
            }
        } else {
            desc = String.format(App.getInstanse().getString(R.string.so_recommended_so_to_you), UserInfo.userDisplayName(sender_user_id()), name);
        }

        return desc;
    }

    public RedPacketInfo getRedPacketInfo() {
        return redPacketInfo;
    }

    public void setRedPacketInfo(RedPacketInfo redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    /**
     * Read marks appear only on these ordinary content types; tips, call records and decoded
     * system lines never show them.
     */
    public boolean canShowReadFlag(){
        return this.messageType == MessageType.MessageType_Text || this.messageType == MessageType.MessageType_Text_New_Rp
                || this.messageType == MessageType.MessageType_Video || this.messageType == MessageType.MessageType_Photo
                || this.messageType == MessageType.MessageType_Audio || this.messageType == MessageType.MessageType_Voice_Note
                || this.messageType == MessageType.MessageType_Document || this.messageType == MessageType.MessageType_Location
                || this.messageType == MessageType.MessageType_Animation;
    }

    /**
     * A reminder is a plain text message whose first text entity carries the reminder type string;
     * a message with no entities is never one.
     */
    public boolean isRemittedRemindType(){
        if (this.messageType == MessageType.MessageType_Text && this.content != null
                && this.content.text != null && !Common.isEmpty(this.content.text.entities)
                && this.content.text.entities.get(0).type != null) {
            if ("textEntityTypeRemiitedRemindName".equals(this.content.text.entities.get(0).type.type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reminders, red packets and remittances can never be recalled; every other type can.
     */
    public boolean isMessageCanRevoke() {
        if (isRemittedRemindType()){
            return false;
        }
        if (this.messageType == MessageType.MessageType_Text_Got_Rp
                || this.messageType == MessageType.MessageType_Text_New_Rp
                || this.messageType == MessageType.MessageType_Text_Got_Tm
                || this.messageType == MessageType.MessageType_Text_New_Tm
                || this.messageType == MessageType.MessageType_Text_Refund_Tm) {
            return false;
        }
        return true;
    }

    /**
     * Call records are treated as local messages.
     */
    public boolean isLocalMessage() {
        return this.messageType == MessageType.MessageType_Text_AudioAVideo_Done;
    }

    /**
     * Decodes the envelope "ct!<md5>!<type>!<data>!<payload>". The payload is everything after the
     * fourth "!", joined back with "!" so it may contain "!" itself. Example:
     * "ct!<hash>!5!200!{...}" with a matching hash becomes an accepted remittance. Any bad number
     * in type or data throws NumberFormatException to the caller; fewer than five pieces, a
     * missing hash or a hash mismatch leaves the message untouched.
     */
    public void parseTextToExMessage() throws NumberFormatException {
        String text = this.textTypeContent;

        if (StringUtils.isEmpty(text) || !text.startsWith("ct!")) {
            return;
        }

        String[] strArr =  text.split("!");
        if (strArr.length < 5) return;

        String md5 = strArr[1];
        int exType  = Integer.parseInt(strArr[2]);
        int exData  = Integer.parseInt(strArr[3]);

        StringBuffer sBuffer = new StringBuffer();
        for (int i = 4; i < strArr.length; ++i) {
            if (sBuffer.length() > 0 ) {
                sBuffer.append("!");
            }
            sBuffer.append(strArr[i]);
        }

        if (StringUtils.isEmpty(md5)) {
            return;
        }

        String curMD5 = Common.MD5(sBuffer.toString());
        // The hash is compared without regard to case; type 7 is accepted without it.
        boolean verifyed = md5.equalsIgnoreCase(curMD5);
        if (exType == 7) {
            verifyed = true;
        }
        if (!verifyed) {
            return;
        }
        // Types 1 to 7 pick a decoder that uses data as a sub-kind; an unknown type marks the
        // message as unknown.
        switch (exType) {
            case 1:
                parseTextToAudioAVideoMessage(sBuffer.toString(), exData);
                break;
            case 2:
                parseTextToRpMessage(sBuffer.toString(), exData);
                break;
            case 3:
                parseTextToOtherExMessage(sBuffer.toString(), exData);
                break;
            case 4:
                parseTextToBurnAfterReadMessage(sBuffer.toString(), exData);
                break;
            case 5:
                parseTextToTmMessage(sBuffer.toString(), exData);
                break;
            case 6:
                parseTextToKickMessage(sBuffer.toString(), exData);
                break;
            case 7:
                // When the payload is not applied, the message is marked unknown, the same as an
                // unknown type.
                if (!OssChatMedia.applyPayload(this, sBuffer.toString(), exData)) {
                    this.messageType = MessageType.MessageType_Unkown;
                }
                break;
            default:
                this.messageType = MessageType.MessageType_Unkown;
                break;
        }
    }

    /**
     * Only sub-kind 100 is valid. The JSON payload becomes kickUserInfo, and its description
     * becomes the display text.
     */
    private void parseTextToKickMessage(String content, int exData) {
        if (exData == 100) {
            Gson gson = new Gson();
            KickUserInfo kickUserInfo = gson.fromJson(content, KickUserInfo.class);
            this.textTypeContent =  kickUserInfo.displayDesc();
            this.kickUserInfo = kickUserInfo;

            this.messageType = MessageType.MessageType_Group_Kick;
        } else {
            this.messageType = MessageType.MessageType_Unkown;
        }

    }

    /**
     * Only sub-kind 100 is valid. The JSON payload becomes the call record, and its description
     * becomes the display text.
     */
    private void parseTextToAudioAVideoMessage(String content, int exData) {
        if (exData == 100) {
            Gson gson = new Gson();
            LocalCallInfo callInfo = gson.fromJson(content, LocalCallInfo.class);
            this.textTypeContent =  callInfo.displayDesc();
            this.callInfo = callInfo;

            this.messageType = MessageType.MessageType_Text_AudioAVideo_Done;
        } else {
            this.messageType = MessageType.MessageType_Unkown;
        }
    }

    /**
     * Fills barInfo and the display text only for sub-kind 100 with a non-empty payload;
     * messageType is left as it was in every case.
     */
    private void parseTextToBurnAfterReadMessage(String content, int exData) {
        if (exData == 100 && !TextUtils.isEmpty(content)) {
            Gson gson = new Gson();
            BurnAfterReadInfo barInfo = gson.fromJson(content, BurnAfterReadInfo.class);
            this.textTypeContent = barInfo.text;
            this.barInfo = barInfo;

        }
    }

    /**
     * Falls back to the current user's id when there is no sender, so sender-less messages read as
     * sent by the user.
     */
    public  long sender_user_id(){
        if(this.sender != null){
            return this.sender.user_id;
        }
        return UserInfo.getUserInfo().id;
    }

    /**
     * Sub-kinds: 100 new transfer, 200 received, 300 and 500 refunded, 400 pending reminder; any
     * other marks the message unknown. Each valid one parses the same RemittanceInfo JSON and sets
     * a fixed label.
     */
    private void parseTextToTmMessage(String content, int exData) {

        switch (exData) {
            case 100:
                Gson gson = new Gson();
                RemittanceInfo tmInfo = gson.fromJson(content, RemittanceInfo.class);
                this.textTypeContent = "[转账]";
                this.tmInfo = tmInfo;

                this.messageType = MessageType.MessageType_Text_New_Tm;
                break;
            case  200:
                gson = new Gson();
                tmInfo = gson.fromJson(content, RemittanceInfo.class);
                this.textTypeContent = "[转账]已领取";
                this.tmInfo = tmInfo;

                this.messageType = MessageType.MessageType_Text_Got_Tm;
                break;
            case 300:
            case 500:
                gson = new Gson();
                tmInfo = gson.fromJson(content, RemittanceInfo.class);
                this.textTypeContent = "[转账]已退还";
                this.tmInfo = tmInfo;

                this.messageType = MessageType.MessageType_Text_Refund_Tm;
                break;
            case 400:
                gson = new Gson();
                tmInfo = gson.fromJson(content, RemittanceInfo.class);
                this.textTypeContent = MessageInfo.TmRemindStartText + MessageInfo.TmRemindEndText;
                this.tmInfo = tmInfo;

                // The reminder replaces the content text with one built from the two halves, so
                // content must be non-null here; the type goes back to plain text so it displays
                // as a normal bubble.
                this.content.text = TextInfo.buildRemittedRemindTextInfo(tmInfo.remittanceId,MessageInfo.TmRemindStartText,MessageInfo.TmRemindEndText);
                this.messageType = MessageType.MessageType_Text;
                break;
            default:
                this.messageType = MessageType.MessageType_Unkown;
        }
    }

    /**
     * Sub-kind 100 is a new red packet with a fixed label. Sub-kind 200 is a claim notice whose
     * text depends on who sent it; other values mark the message unknown.
     */
    private void parseTextToRpMessage(String content, int exData) {
        switch (exData) {
            case 100:
                Gson gson = new Gson();
                RP_Msg rpInfo = gson.fromJson(content, RP_Msg.class);
                this.textTypeContent = "[红包]";
                this.rpInfo =rpInfo;

                this.messageType = MessageType.MessageType_Text_New_Rp;
                break;
            case 200:
                gson = new Gson();
                RP_Pick_Msg gotInfo = gson.fromJson(content, RP_Pick_Msg.class);
                this.textTypeContent = gotInfo.description(sender_user_id());
                this.rpGotInfo = gotInfo;

                this.messageType = MessageType.MessageType_Text_Got_Rp;

                break;
            default:
                this.messageType = MessageType.MessageType_Unkown;
        }
    }

    /**
     * Only sub-kind matters here: 100 is a screenshot notice and 101 a new friend notice, and the
     * payload is ignored.
     */
    private void parseTextToOtherExMessage(String content, int exData) {
        switch (exData) {
            case 100:
                this.messageType = MessageType.MessageType_Text_Screenshot;
                break;
            case 101:
                this.messageType = MessageType.MessageType_Text_BeFriend;
                break;
            default:
                this.messageType = MessageType.MessageType_Unkown;
                break;
        }
    }

    /**
     * Builds the envelope that parseTextToExMessage reads, hashing the content so the check there
     * passes.
     */
    public static String getTextExMessage(String content, int exType, int exData) {
        String md5 = Common.MD5(content);

        return String.format("ct!%s!%d!%d!%s", md5, exType, exData, content);
    }

    /**
     * Groups use their title and private chats the peer's name; a chat not in the local cache gets
     * the generic new-message string.
     */
    public String notificationTitle() {
        ChatInfo chatInfo = TelegramManager.getTelegramManager().getTgData().chatInfo(this.chat_id);

        String title = App.getInstanse().getString(R.string.new_message);
        if (chatInfo != null) {
            if (chatInfo.isGroup()) {
                return chatInfo.title;
            } else{
                title = UserInfo.userDisplayName(chatInfo.userId());
            }
        }
        return title;
    }

    /**
     * In groups the text is prefixed with the sender's name, as "name:text"; elsewhere it is just
     * toString.
     */
    public String notificationContent() {
        ChatInfo chatInfo = TelegramManager.getTelegramManager().getTgData().chatInfo(this.chat_id);
        if (chatInfo != null) {
            if (chatInfo.isGroup()) {
                return String.format("%s:%s",UserInfo.userDisplayName(this.sender_user_id()),this.toString());
            } else {
                return this.toString();
            }
        }

        return this.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match readFromParcel and the Parcel constructor exactly.
     * htmlDocumentInfo, kickUserInfo, callInfo's source text and any other field not written here
     * come back unset, except callInfo itself, which is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(this.sender, flags);
        dest.writeLong(this.chat_id);
        dest.writeLong(this.date);
        dest.writeByte(this.is_outgoing ? (byte) 1 : (byte) 0);
        dest.writeLong(this.reply_in_chat_id);
        dest.writeLong(this.reply_to_message_id);
        dest.writeInt(this.ttl);
        dest.writeDouble(this.ttl_expires_in);
        dest.writeParcelable(this.replyMessageInfo, flags);
        dest.writeByte(this.is_channel_post ? (byte) 1 : (byte) 0);
        dest.writeByte(this.contains_unread_mention ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.content, flags);
        dest.writeParcelable(this.reply_markup, flags);
        dest.writeParcelable(this.sending_state, flags);
        // -1 stands for a null type; the reader maps it back and otherwise indexes
        // MessageType.values(), so the enum order must be the same on both sides.
        dest.writeInt(this.messageType == null ? -1 : this.messageType.ordinal());
        dest.writeString(this.textTypeContent);
        dest.writeParcelable(this.callInfo, flags);
        dest.writeParcelable(this.rpInfo, flags);
        dest.writeParcelable(this.rpGotInfo, flags);
        dest.writeParcelable(this.redPacketInfo, flags);
        dest.writeParcelable(this.barInfo, flags);
        dest.writeParcelable(this.tmInfo, flags);
        dest.writeByte(this.isShowDayText ? (byte) 1 : (byte) 0);
        // The album id is written as text, so a Number comes back as a String; parseAlbumId
        // accepts both forms.
        dest.writeString(this.media_album_id == null ? null : String.valueOf(this.media_album_id));
        dest.writeLong(this.mediaAlbumId);
    }

    /**
     * Fills an existing instance with the same read order as the Parcel constructor; the two must
     * change together with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readLong();
        this.sender = source.readParcelable(MessageSendUser.class.getClassLoader());
        this.chat_id = source.readLong();
        this.date = source.readLong();
        this.is_outgoing = source.readByte() != 0;
        this.reply_in_chat_id = source.readLong();
        this.reply_to_message_id = source.readLong();
        this.ttl = source.readInt();
        this.ttl_expires_in = source.readDouble();
        this.replyMessageInfo = source.readParcelable(MessageInfo.class.getClassLoader());
        this.is_channel_post = source.readByte() != 0;
        this.contains_unread_mention = source.readByte() != 0;
        this.content = source.readParcelable(MessageContent.class.getClassLoader());
        this.reply_markup = source.readParcelable(ReplyMarkupInfo.class.getClassLoader());
        this.sending_state = source.readParcelable(MessageSendingState.class.getClassLoader());
        int tmpMessageType = source.readInt();
        this.messageType = tmpMessageType == -1 ? null : MessageType.values()[tmpMessageType];
        this.textTypeContent = source.readString();
        this.callInfo = source.readParcelable(LocalCallInfo.class.getClassLoader());
        this.rpInfo = source.readParcelable(RP_Msg.class.getClassLoader());
        this.rpGotInfo = source.readParcelable(RP_Pick_Msg.class.getClassLoader());
        this.redPacketInfo = source.readParcelable(RedPacketInfo.class.getClassLoader());
        this.barInfo = source.readParcelable(BurnAfterReadInfo.class.getClassLoader());
        this.tmInfo = source.readParcelable(RemittanceInfo.class.getClassLoader());
        this.isShowDayText = source.readByte() != 0;
        this.media_album_id = source.readString();
        this.mediaAlbumId = source.readLong();
    }

    public MessageInfo() {
    }

    /**
     * Used by CREATOR; reads fields in the order writeToParcel wrote them.
     */
    protected MessageInfo(Parcel in) {
        this.id = in.readLong();
        this.sender = in.readParcelable(MessageSendUser.class.getClassLoader());
        this.chat_id = in.readLong();
        this.date = in.readLong();
        this.is_outgoing = in.readByte() != 0;
        this.reply_in_chat_id = in.readLong();
        this.reply_to_message_id = in.readLong();
        this.ttl = in.readInt();
        this.ttl_expires_in = in.readDouble();
        this.replyMessageInfo = in.readParcelable(MessageInfo.class.getClassLoader());
        this.is_channel_post = in.readByte() != 0;
        this.contains_unread_mention = in.readByte() != 0;
        this.content = in.readParcelable(MessageContent.class.getClassLoader());
        this.reply_markup = in.readParcelable(ReplyMarkupInfo.class.getClassLoader());
        this.sending_state = in.readParcelable(MessageSendingState.class.getClassLoader());
        int tmpMessageType = in.readInt();
        this.messageType = tmpMessageType == -1 ? null : MessageType.values()[tmpMessageType];
        this.textTypeContent = in.readString();
        this.callInfo = in.readParcelable(LocalCallInfo.class.getClassLoader());
        this.rpInfo = in.readParcelable(RP_Msg.class.getClassLoader());
        this.rpGotInfo = in.readParcelable(RP_Pick_Msg.class.getClassLoader());
        this.redPacketInfo = in.readParcelable(RedPacketInfo.class.getClassLoader());
        this.barInfo = in.readParcelable(BurnAfterReadInfo.class.getClassLoader());
        this.tmInfo = in.readParcelable(RemittanceInfo.class.getClassLoader());
        this.isShowDayText = in.readByte() != 0;
        this.media_album_id = in.readString();
        this.mediaAlbumId = in.readLong();
    }

    public static final Parcelable.Creator<MessageInfo> CREATOR = new Parcelable.Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel source) {
            return new MessageInfo(source);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };
}
