/*
 * Shows an animation message as a still image sized by WeChatImageUtils, with a play overlay, and
 * opens the full preview when the image or the overlay is tapped. The still comes from the
 * downloaded thumbnail, or for outgoing messages from the downloaded animation file. A cover
 * download is requested while the thumbnail is missing. Outgoing animations show upload progress
 * on the bubble while they are pending. The context menu adds an "add_sticker" entry, which saves
 * the animation as a sticker unless StickerManager already has it.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.annotation.EnableContextMenu;
import com.ja.openchat.ui.chat.annotation.MessageContentType;
import com.ja.openchat.ui.chat.annotation.MessageContextMenuItem;
import com.ja.openchat.views.BubbleImageView;
import com.ja.openchat.views.FullVideoView;
import com.lqr.emoji.StickerManager;
import com.zy.openchat.Constants;
import com.zy.openchat.core.manager.OssChatMedia;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.MessageContent;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.video.VideoInfo;
import com.zy.openchat.util.WeChatImageUtils;

@EnableContextMenu
@MessageContentType(TelegramManager.MessageType.MessageType_Animation)
public class AnimationMessageContentViewHolder extends MediaMessageContentViewHolder {
    private static final String TAG = "ImageMessageContentView";

    @BindView(R.id.imageView)
    BubbleImageView imageView;
    @BindView(R.id.innerVideo)
    FullVideoView innerVideo;
    @BindView(R.id.innerImage)
    ImageView innerImage;
    @BindView(R.id.playImageView)
    View playImageView;

    private String imagePath;

    public AnimationMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {

        MessageContent messageContent = message.message.content;

        // Returns before any view is touched, so a holder bound to a message without an animation
        // keeps its previous size and image.
        if (messageContent.animation == null)
            return;

        int width= Constants.MEDIA_MAX_WIDTH, height= Constants.MEDIA_MAX_WIDTH;
        if (messageContent.animation != null) {
            VideoInfo info = message.message.content.animation;
            int[] rect = WeChatImageUtils.getImageSizeByOrgSizeToWeChat((int) info.width, (int) info.height);
            // A computed width or height that is zero or negative falls back to MEDIA_MAX_WIDTH
            // for that side alone.
            width = rect[0] > 0 ? rect[0] : Constants.MEDIA_MAX_WIDTH;
            height = rect[1] > 0 ? rect[1] : Constants.MEDIA_MAX_WIDTH;
        }

        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;

        // 已下载的情况下
        imagePath = null;
        // The thumbnail wins whenever it is downloaded and has a local file. The full animation
        // file is the fallback only for outgoing messages.
        if (messageContent.animation.thumbnail != null && messageContent.animation.thumbnail.isThumbnailDownloaded() && messageContent.animation.thumbnail.file() != null && messageContent.animation.thumbnail.file().local != null) {
            imagePath = messageContent.animation.thumbnail.localPath();
        } else if (message.message.isOutgoing() && messageContent.animation.isAnimationDownloaded()) {
            imagePath = messageContent.animation.localAnimationPath();
        }

        long thumbFileId = message.message.getAnimationThumbnailFileId();
        OssChatMedia.rememberMessage(message.message);
        // A cover download runs only when a thumbnail file id exists and the thumbnail is not yet
        // downloaded. The key is the chat id and the message id joined by "_".
        if (thumbFileId != 0 && (messageContent.animation.thumbnail == null || !messageContent.animation.thumbnail.isThumbnailDownloaded())) {
            TelegramManager.getTelegramManager().downloadCover(message.message.chat_id + "_" + message.message.id, thumbFileId);
        }
        if (innerVideo != null) {
            // The video view is hidden rather than gone, and the static image is shown, so the
            // bubble displays the still frame with the play overlay on top.
            innerVideo.setVisibility(View.INVISIBLE);
        }
        innerImage.setVisibility(View.VISIBLE);

        if (playImageView != null) {
            playImageView.setVisibility(View.VISIBLE);
        }
        loadMedia(imagePath, imagePath, innerImage, width, height);

    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Playback is stopped on recycle so that a reused holder does not keep playing an old
        // animation.
        if (innerVideo != null) {
            innerVideo.stopPlayback();
            innerVideo.setVisibility(View.INVISIBLE);
        }
        clearImage(innerImage);
    }

    @OnClick(R.id.imageView)
    void preview() {
        previewMM();
    }

    @OnClick(R.id.playImageView)
    void play() {
        previewMM();
    }

    @Override
    protected void setSendStatus(MessageInfo message) {
        super.setSendStatus(message);
        // Only animation messages change the bubble here. Pending uploads show progress with the
        // shadow, and failed or sent ones hide both. Any other state leaves the bubble as it is.
        if(message.messageType == TelegramManager.MessageType.MessageType_Animation) {
            if (message.isOutgoing()) {
                TelegramManager.MessageSendState status = message.sendState();
                if (status == TelegramManager.MessageSendState.MessageSendState_Pending) {
                    // The percentage is read from the holder's bound UiMessage, not from the
                    // MessageInfo passed in.
                    imageView.setPercent(this.message.progress);
                    imageView.setProgressVisible(true);
                    imageView.showShadow(true);
                } else if (status == TelegramManager.MessageSendState.MessageSendState_Fail) {
                    imageView.setProgressVisible(false);
                    imageView.showShadow(false);

                } else if (status == TelegramManager.MessageSendState.MessageSendState_Success) {
                    imageView.setProgressVisible(false);
                    imageView.showShadow(false);
                }
            } else {
                imageView.setProgressVisible(false);
                imageView.showShadow(false);
            }
        }
    }

    @MessageContextMenuItem(priority = 8, tag = "add_sticker")
    public void addSticker(View contentView, UiMessage select) {
        if (select == null || select.message == null)
            return;
        // A non-null result for the local animation file id means the sticker is already saved.
        // The user gets a toast and no request is sent. Otherwise the remote file id is what gets
        // added.
        if(StickerManager.getInstance().hasStickerReturnInfo(select.message.getAnimationFileId())!=null){
            ToastUtils.showShort(fragment.getString(R.string.emoji_added));
            return;
        }

        messageViewModel.addSticker(select.message.getRemoteAnimationFileId());
    }

    @Override
    public Pair<String, Integer> contextMenuTitle(Context context, String tag) {
        // The "add_sticker" tag gets its own title and icon. Every other tag is passed to the
        // parent.
        if ("add_sticker".equals(tag)) {
            return new Pair<>(context.getString(R.string.add_emoji), R.mipmap.menu_add_emoji);
        }
        return super.contextMenuTitle(context, tag);
    }
}
