/*
 * Binds a photo message row. It sizes the bubble from the list photo's dimensions and picks a
 * usable local file for it. When the list photo is not on disk yet it asks TelegramManager to
 * download a cover, then shows the file, the mini thumbnail or a placeholder. The full bind also
 * renders the caption through MoonUtils, while the tag-100 bind redoes only the image and the send
 * overlay. Outgoing photos get progress and shadow on the bubble from setSendStatus. Tapping the
 * bubble opens the media preview, and recycling clears the inner image's Glide request.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.annotation.EnableContextMenu;
import com.ja.openchat.ui.chat.annotation.MessageContentType;
import com.ja.openchat.views.BubbleImageView;
import com.lqr.emoji.MoonUtils;
import com.zy.openchat.Constants;
import com.zy.openchat.core.manager.OssChatMedia;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.MessageContent;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.photo.PhotoSizeInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.WeChatImageUtils;

import java.io.File;

@EnableContextMenu
@MessageContentType(TelegramManager.MessageType.MessageType_Photo)
public class ImageMessageContentViewHolder extends MediaMessageContentViewHolder {
    private static final String TAG = "ImageMessageContentView";

    @BindView(R.id.imageView)
    BubbleImageView imageView;
    @BindView(R.id.innerImage)
    ImageView innerImage;
    @BindView(R.id.imageContentTextView)
    TextView imageContentTextView; // 图片显示的标题消息
    /**
     * Local file picked by the latest bindPhotoImage call; it is reset to null at the start of
     * each call so a reused row cannot keep the previous message's path.
     */
    private String imagePath;

    public ImageMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message, int position, int tag) {
        super.onBind(message, position, tag);
        // Tag 100 takes a partial path after the base bind: the image and send overlay are
        // refreshed and the caption view is left as it was.
        if(tag == 100){
            bindPhotoImage(message);
            if(message!=null && message.message!=null){
                setSendStatus(message.message);
            }
        }
    }

    @Override
    public void onBind(UiMessage message) {
        bindPhotoImage(message);
        MessageContent content = message.message.content;
        // The caption shows only for non-empty text; an empty entity list is passed to MoonUtils
        // as null.
        if(content!=null && content.caption!=null && !TextUtils.isEmpty(content.caption.text)){
            MoonUtils.identifyFaceExpressionAndAt(fragment.getContext(), imageContentTextView, content.caption.text, 0,
                    Common.isEmpty(content.caption.entities) ? null : content.caption.entities);
            imageContentTextView.setVisibility(View.VISIBLE);
        }else{
            imageContentTextView.setVisibility(View.GONE);
        }
    }

    private void bindPhotoImage(UiMessage message) {
        // When any link in the chain is missing it returns before touching the views, so the row
        // keeps its earlier size and image.
        if (message == null ||
                message.message == null ||
                message.message.content == null ||
                message.message.content.photo == null)
            return;
        // The message goes through OssChatMedia.hydrateMessage before listPhoto is read; the
        // message, and then the list file, are passed to the remember calls.
        OssChatMedia.hydrateMessage(message.message);
        PhotoSizeInfo listInfo = message.message.content.photo.listPhoto();
        OssChatMedia.rememberMessage(message.message);
        int[] imageSize;
        // Falls back to a MEDIA_MAX_WIDTH square with no list size, and per side when the scaled
        // value is not positive; e.g. a scaled result of {0, 300} gives width MEDIA_MAX_WIDTH and
        // height 300.
        int imgWidth = Constants.MEDIA_MAX_WIDTH;
        int imgHeight = Constants.MEDIA_MAX_WIDTH;
        if(listInfo!=null) {
            OssChatMedia.rememberFile(listInfo.photo);
            imageSize = WeChatImageUtils.getImageSizeByOrgSizeToWeChat((int) listInfo.width, (int) listInfo.height);
            imgWidth = imageSize[0] > 0 ? imageSize[0] : Constants.MEDIA_MAX_WIDTH;
            imgHeight = imageSize[1] > 0 ? imageSize[1] : Constants.MEDIA_MAX_WIDTH;
        }
        // Layout params are changed in place, and the same numbers go to loadMedia so Glide
        // decodes at the shown size.
        imageView.getLayoutParams().width = imgWidth;
        imageView.getLayoutParams().height = imgHeight;

        imagePath = null;
        // Prefers the downloaded list photo, else the local path of whichever size
        // anyDownloadedPhoto returns.
        if (message.message.isListPhotoDownloaded()) {
            imagePath = message.message.listPhotoLocalPath();
        } else {
            PhotoSizeInfo size = message.message.content.photo.anyDownloadedPhoto();
            if (size != null && size.isPhotoDownloaded() && size.photo != null && size.photo.local != null) {
                imagePath = size.photo.local.path;
            }
        }
        // A path that OssChatMedia.isUsableLocalFile rejects is dropped, so the row falls through
        // to the thumbnail or placeholder.
        if (!TextUtils.isEmpty(imagePath) && !OssChatMedia.isUsableLocalFile(new File(imagePath), 0)) {
            imagePath = null;
        }

        // 列表图片未就绪时，请求下载封面
        if (TextUtils.isEmpty(imagePath) || !message.message.isListPhotoDownloaded()) {
            // The download is asked for whenever the list photo is not downloaded, even if another
            // size already gave a path. The preview id is used only if it is non-zero, has an OSS
            // remote and is not downloaded.
            PhotoSizeInfo photoSize = message.message.content.photo.previewPhoto();
            long previewFileId = 0;
            if (photoSize != null &&
                    photoSize.photo != null &&
                    photoSize.photo.id != 0 &&
                    OssChatMedia.isOssPath(OssChatMedia.ossRemote(photoSize.photo)) &&
                    !photoSize.isPhotoDownloaded()) {
                previewFileId = photoSize.photo.id;
            }
            // Otherwise the list photo's file id is used; if that is also 0, no download is
            // requested.
            if (previewFileId == 0) {
                previewFileId = message.message.getListPhotoFileId();
            }
            // The remote path comes from the preview photo, or from the list photo when the
            // preview's is empty.
            String remote = photoSize != null && photoSize.photo != null
                    ? OssChatMedia.ossRemote(photoSize.photo)
                    : "";
            if (TextUtils.isEmpty(remote) && listInfo != null && listInfo.photo != null) {
                remote = OssChatMedia.ossRemote(listInfo.photo);
            }
            if (previewFileId != 0) {
                // The key joins chat id and message id, e.g. chat 42 and message 7 give "42_7".
                TelegramManager.getTelegramManager().downloadOssCover(
                        message.message.chat_id + "_" + message.message.id,
                        previewFileId,
                        remote);
            }
        }

        //加载本地图片
        if (!TextUtils.isEmpty(imagePath)) {
            loadMedia(null, imagePath, innerImage, imgWidth, imgHeight);
        }else {
            // With no local file, the mini thumbnail bitmap is set directly without Glide; without
            // one, loadMedia gets a null path and shows the placeholder.
            Bitmap mThumbnail = null;
            if (message.message.content.photo.minithumbnail != null) {
                mThumbnail = message.message.content.photo.minithumbnail.toBitmap();
            }
            if (mThumbnail != null) {
                innerImage.setImageBitmap(mThumbnail);
            } else {
                loadMedia(null, null, innerImage, imgWidth, imgHeight);
            }
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Clears the Glide request so a late load cannot land on the view once it is reused.
        clearImage(innerImage);
    }

    @Override
    protected void setSendStatus(MessageInfo message) {
        super.setSendStatus(message);

        // Only photo messages are handled. Outgoing pending shows progress and shadow; failed and
        // succeeded hide both; incoming always hides them.
        if(message.messageType == TelegramManager.MessageType.MessageType_Photo){
            if(message.isOutgoing()){
                TelegramManager.MessageSendState state = message.sendState();
                if(state == TelegramManager.MessageSendState.MessageSendState_Pending){
                    // Progress is read from the holder's bound message field, not from the
                    // MessageInfo argument.
                    imageView.setPercent(this.message.progress);
                    imageView.setProgressVisible(true);
                    imageView.showShadow(true);
                }else if(state == TelegramManager.MessageSendState.MessageSendState_Fail){
                    imageView.setProgressVisible(false);
                    imageView.showShadow(false);
                }else if(state == TelegramManager.MessageSendState.MessageSendState_Success){
                    imageView.setProgressVisible(false);
                    imageView.showShadow(false);
                }
            }else{
                imageView.setProgressVisible(false);
                imageView.showShadow(false);
            }
        }
    }


    @OnClick(R.id.imageView)
    void preview() {
        // Builds the media list from the adapter and opens the preview at this message.
        previewMM();
    }
}
