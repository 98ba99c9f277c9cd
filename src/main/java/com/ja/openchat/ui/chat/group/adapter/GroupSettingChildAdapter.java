/*
 * Binds a group's shared messages (photos, videos, animations, documents, audio and links) into a
 * grid, with load-more support. The constructor maps each message type ordinal to a layout and
 * gives document, link and audio rows a span of 3 while media items take one cell. convert
 * branches on messageType. A media item loads its local file when it is downloaded; otherwise it
 * starts the download and shows a placeholder. A link item computes a preview once, caches it on
 * the message and hands it to showHtmlInfo. Both paths lazily create the same placeholderOptions,
 * so whichever kind binds first fixes its placeholder image.
 */
package com.ja.openchat.ui.chat.group.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.group.JsoupTaskCallback;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.file.DocumentInfo;
import com.zy.openchat.core.model.message.HtmlDocumentInfo;
import com.zy.openchat.core.model.message.MessageContent;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.TextEntity;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.TimeConvertUtils;
import com.zy.openchat.util.TimeUtils;
import com.zy.openchat.util.glide.SvgSoftwareLayerSetter;

public class GroupSettingChildAdapter extends BaseMultiItemQuickAdapter<MessageInfo, BaseViewHolder> implements LoadMoreModule {
    protected RequestOptions placeholderOptions;
    /**
     * Glide request for the placeholder drawable, built on first media bind and reused as the
     * thumbnail shown while the real image loads.
     */
    private RequestBuilder<Drawable> thumbnailRequest;

    public GroupSettingChildAdapter() {
        // Starts with no data; items are supplied later through the adapter's data methods.
        super(null);
        addItemType(TelegramManager.MessageType.MessageType_Photo.ordinal(), R.layout.item_group_setting_of_media);
        addItemType(TelegramManager.MessageType.MessageType_Video.ordinal(), R.layout.item_group_setting_of_media);
        addItemType(TelegramManager.MessageType.MessageType_Document.ordinal(), R.layout.item_group_setting_of_file);
        addItemType(TelegramManager.MessageType.MessageType_Audio.ordinal(), R.layout.item_group_setting_of_audio);
        addItemType(TelegramManager.MessageType.MessageType_Text.ordinal(), R.layout.item_group_setting_of_link);
        addItemType(TelegramManager.MessageType.MessageType_Animation.ordinal(), R.layout.item_group_setting_of_media);
        // Files, links and audio take the whole row; media items take a single cell
        setGridSpanSizeLookup(new GridSpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position) {
                // Any type other than document, link or audio, including photo, video and
                // animation, falls through to one cell.
                int iType = getItem(position).getItemType();
                if (iType == TelegramManager.MessageType.MessageType_Document.ordinal()
                        || iType == TelegramManager.MessageType.MessageType_Text.ordinal()
                        || iType == TelegramManager.MessageType.MessageType_Audio.ordinal()) {
                    return 3;
                }
                return 1;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item) {
        // Null items, or items with no content, are left unbound.
        if (item == null || item.content == null) {
            return;
        }

        if (item.messageType == TelegramManager.MessageType.MessageType_Photo
                || item.messageType == TelegramManager.MessageType.MessageType_Video
                || item.messageType == TelegramManager.MessageType.MessageType_Animation) {
            TextView tvMessageTime = helper.getView(R.id.message_time);
            // Hidden by default because the view may be recycled from a video; only the video
            // branch shows it again.
            tvMessageTime.setVisibility(View.GONE);
            if (this.thumbnailRequest == null) {
                this.thumbnailRequest = Glide.with(getContext()).load(R.drawable.image_chat_placeholder);
            }

            // Created once and shared with showHtmlInfo, which sets a different placeholder if it
            // runs first.
            if (this.placeholderOptions == null) {
                this.placeholderOptions = new RequestOptions();
                this.placeholderOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                this.placeholderOptions.centerCrop();
                this.placeholderOptions.placeholder(R.drawable.image_chat_placeholder);
            }

            ImageView ivImage = helper.getView(R.id.image_view);
            View v = helper.getView(R.id.gif_tag);
            // Reset for the same reason as the time label; only the animation branch shows the GIF
            // tag.
            v.setVisibility(View.GONE);
            // Stays unset when the file is not local yet, so this bind shows only the placeholder.
            String uri = "";
            if (item.messageType == TelegramManager.MessageType.MessageType_Photo) {
                if (item.isMessagePhotoDownloaded()) {
                    uri = item.getMessagePhotoFile().local.path;
                } else {
                    // The download key joins chat id and message id; for chat 42, message 7 it is
                    // "42_7".
                    TelegramManager.getTelegramManager().downloadFile(item.chat_id + "_" + item.id, item.getMessagePhotoFileId(), 0, TelegramManager.FileType.FileType_Message_Photo);
                }
            } else if (item.messageType == TelegramManager.MessageType.MessageType_Video) {
                MessageContent mc = item.content;
                if (mc != null) {
                    tvMessageTime.setVisibility(View.VISIBLE);
                    tvMessageTime.setText(TimeConvertUtils.formatLongTime(mc.video.duration));

                    if (mc.video.isVideoDownloadComplete()) {
                        uri = mc.video.localVideoPath();
                    } else {
                        TelegramManager.getTelegramManager().downloadFile(item.chat_id + "_" + item.id, item.getVideoFileId(), 0, TelegramManager.FileType.FileType_Message_Video);
                    }
                }
            } else if (item.messageType == TelegramManager.MessageType.MessageType_Animation) {
                MessageContent mc = item.content;
                if (mc != null) {
                    v.setVisibility(View.VISIBLE);

                    if (mc.animation.isAnimationDownloaded()) {
                        uri = mc.animation.localAnimationPath();
                    } else {
                        TelegramManager.getTelegramManager().downloadFile(item.chat_id + "_" + item.id, item.getAnimationFileId(), 0, TelegramManager.FileType.FileType_Message_Animation);
                    }
                }
            }
            // Disk caching of all variants plus centerCrop apply to every media cell.
            Glide.with(getContext()).load(uri).thumbnail(this.thumbnailRequest).apply(this.placeholderOptions).into(ivImage);
        } else if (item.messageType == TelegramManager.MessageType.MessageType_Audio) {
            MessageContent mc = item.content;
            if (mc == null || mc.audio == null) {
                return;
            }
            helper.setText(R.id.file_name_text, UserInfo.userDisplayName(item.sender_user_id()));
            // Shows the duration with two apostrophes, three spaces, then the date. For duration
            // 15 the text starts "15''   ". The 1000L multiplier makes the seconds-to-milliseconds
            // product a long, so it cannot overflow int.
            helper.setText(R.id.file_info_text, String.format("%s   %s", mc.audio.duration + "''", TimeUtils.getMsgFormatTimeYYMMDDHHMM(item.date * 1000L)));
        } else if (item.messageType == TelegramManager.MessageType.MessageType_Text) {
            // The preview is cached on the message, so a lookup runs only while the cached value
            // is null, including after a null result.
            HtmlDocumentInfo htmlInfo = item.getHtmlDocumentInfo();
            String url = item.textTypeContent;
            if (htmlInfo == null) {
                if (item.content != null && item.content.text != null && !Common.isEmpty(item.content.text.entities)) {
                    // Only the first entity is used; with entity start 4 and end 15, characters 4
                    // to 14 become the URL. An out-of-range entity throws, which is caught, so the
                    // full text is kept.
                    TextEntity entity = item.content.text.entities.get(0);
                    try {
                        String s = url.substring(entity.start(), entity.end() );
                        url = s;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                htmlInfo = JsoupTaskCallback.check(url);
                item.setHtmlDocumentInfo(htmlInfo);
            }

            showHtmlInfo(htmlInfo, item, helper);
            // Shows the narrowed URL, or the whole text if no entity applied.
            helper.setText(R.id.line_content, url);
        } else if (item.messageType == TelegramManager.MessageType.MessageType_Document) {
            DocumentInfo documentInfo = item.content.document;
            if (documentInfo == null) {
                return;
            }
            helper.setText(R.id.file_name_text, documentInfo.file_name);
            helper.setImageResource(R.id.file_icon, DocumentInfo.fileTypeIcon(documentInfo.file_name));
            // Documents show only the time format, while audio shows the full date format.
            helper.setText(R.id.file_info_text, TimeUtils.getMsgFormatHMTime(item.date * 1000L));
        }
    }


    /**
     * Fills the title, summary and icon of a link row from the preview. Without a preview, it
     * shows the checkUrl form of the raw text and hides the summary.
     */
    private void showHtmlInfo(HtmlDocumentInfo htmlInfo, MessageInfo item, BaseViewHolder helper) {
        if (this.placeholderOptions == null) {
            this.placeholderOptions = new RequestOptions();
            this.placeholderOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            this.placeholderOptions.centerCrop();
            this.placeholderOptions.placeholder(R.mipmap.group_setting_of_link);
        }

        String fileIcon = "";
        if (htmlInfo != null) {
            // Re-shows the summary, since an earlier bind of this recycled view may have hidden
            // it.
            helper.setGone(R.id.file_info_text, false);
            fileIcon = htmlInfo.getIcon();
            helper.setText(R.id.file_name_text, htmlInfo.getTitle());
            helper.setText(R.id.file_info_text, htmlInfo.getContent());
        } else {
            helper.setText(R.id.file_name_text, HtmlDocumentInfo.checkUrl(item.textTypeContent));
            helper.setGone(R.id.file_info_text, true);
        }

        // SVG icons are decoded as PictureDrawable through SvgSoftwareLayerSetter and skip
        // placeholderOptions, so they get no placeholder or crop.
        if (!TextUtils.isEmpty(fileIcon) && fileIcon.endsWith(".svg") ) {
            Glide.with(getContext()).as(PictureDrawable.class).listener(new SvgSoftwareLayerSetter()).load(fileIcon).into((ImageView) helper.getView(R.id.file_icon));
        } else {
            // Other icons, including the case with no preview, go through placeholderOptions.
            Glide.with(getContext()).load(fileIcon).apply(this.placeholderOptions).into((ImageView) helper.getView(R.id.file_icon));
        }
    }

    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
