/*
 * Renders a grouped album message, meaning several photo or video items in one bubble, as a grid
 * of square cells, with one shared caption underneath. The grid has two columns for two or four
 * items and three otherwise. Each cell shows the best local image it can find, falls back to a
 * mini thumbnail, and asks TelegramManager to download a cover when nothing local exists. Recall
 * and delete act on every item in the group. Recycling clears the cell images and removes the
 * cells, so the next onBind rebuilds the grid from scratch.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.annotation.EnableContextMenu;
import com.lqr.emoji.MoonUtils;
import com.zy.openchat.Constants;
import com.zy.openchat.core.manager.OssChatMedia;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.TextEntity;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.photo.PhotoSizeInfo;
import com.zy.openchat.util.Common;

import java.io.File;
import java.util.List;

@EnableContextMenu
public class AlbumMessageContentViewHolder extends MediaMessageContentViewHolder {

    @BindView(R.id.albumGrid)
    GridLayout albumGrid;

    @BindView(R.id.imageContentTextView)
    TextView imageContentTextView;

    public AlbumMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        // The whole group is bound from mediaItems(): the grid first, then the caption taken from
        // whichever item carries one.
        List<MessageInfo> messageInfos = message.mediaItems();
        bindGrid(messageInfos);
        bindCaption(messageInfos);
        if (fragment != null) {
            // Each incoming item is reported through setReciveRead on its own. Outgoing items and
            // null entries are skipped.
            for (MessageInfo messageInfo : messageInfos) {
                if (messageInfo != null && !messageInfo.isOutgoing()) {
                    fragment.setReciveRead(messageInfo);
                }
            }
        }
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        if (albumGrid == null) {
            return;
        }
        // Each cell image is cleared before removeAllViews, so no image load stays tied to a cell
        // that is being dropped.
        for (int i = 0; i < albumGrid.getChildCount(); i++) {
            ImageView imageView = albumGrid.getChildAt(i).findViewById(R.id.albumCellImage);
            clearImage(imageView);
        }
        albumGrid.removeAllViews();
    }

    @Override
    public void recall(View itemView, UiMessage message) {
        if (messageViewModel == null || message == null) {
            return;
        }
        // A recall is issued for every item, because the album is many messages shown as one row.
        for (MessageInfo messageInfo : message.mediaItems()) {
            messageViewModel.recallMessage(messageInfo);
        }
    }

    @Override
    public void removeMessage(View itemView, UiMessage message) {
        // deleteMessages reports the user's choice through a callback. true deletes each item with
        // deleteMessage, and false uses deleteOrRevoke(item, true). The null checks run inside the
        // callback, at the moment the choice arrives.
        fragment.deleteMessages(deleteForEveryone -> {
            if (messageViewModel == null || message == null) {
                return;
            }
            for (MessageInfo messageInfo : message.mediaItems()) {
                if (deleteForEveryone) {
                    messageViewModel.deleteMessage(messageInfo);
                } else {
                    messageViewModel.deleteOrRevoke(messageInfo, true);
                }
            }
        });
    }

    private void bindCaption(List<MessageInfo> messageInfos) {
        String caption = null;
        List<TextEntity> entities = null;
        if (messageInfos != null) {
            // The first item with a non-empty caption text supplies both the caption and its
            // entities. The captions of any later items are ignored.
            for (MessageInfo messageInfo : messageInfos) {
                if (messageInfo == null
                        || messageInfo.content == null
                        || messageInfo.content.caption == null
                        || TextUtils.isEmpty(messageInfo.content.caption.text)) {
                    continue;
                }
                caption = messageInfo.content.caption.text;
                entities = messageInfo.content.caption.entities;
                break;
            }
        }
        if (!TextUtils.isEmpty(caption)) {
            // The caption starts at offset 0. An empty entity list is passed as null.
            MoonUtils.identifyFaceExpressionAndAt(
                    fragment.getContext(),
                    imageContentTextView,
                    caption,
                    0,
                    Common.isEmpty(entities) ? null : entities
            );
            imageContentTextView.setVisibility(View.VISIBLE);
        } else {
            imageContentTextView.setVisibility(View.GONE);
        }
    }

    private void bindGrid(List<MessageInfo> messageInfos) {
        if (albumGrid == null) {
            return;
        }
        // The old cells are removed before the empty check, so an empty or null list leaves the
        // grid blank instead of showing stale cells.
        albumGrid.removeAllViews();
        if (messageInfos == null || messageInfos.isEmpty()) {
            return;
        }
        int count = messageInfos.size();
        // One item also gets three columns, so the single cell is about a third of the grid width.
        // Three, five or more items fill rows of three.
        int columns = count == 2 || count == 4 ? 2 : 3;
        albumGrid.setColumnCount(columns);

        int gap = dp(2);
        // The grid width is MEDIA_MAX_WIDTH capped at 240dp, but never below 180dp.
        int maxWidth = Math.max(dp(180), Math.min(Constants.MEDIA_MAX_WIDTH, dp(240)));
        // The gaps between columns are taken off before the width is divided. At density 3 with a
        // 720px width and three columns, the gap is 6px and each cell is (720 - 12) / 3 = 236px.
        // With two columns a cell is (720 - 6) / 2 = 357px.
        int cellSize = (maxWidth - gap * (columns - 1)) / columns;
        LayoutInflater inflater = LayoutInflater.from(albumGrid.getContext());
        for (int i = 0; i < count; i++) {
            MessageInfo messageInfo = messageInfos.get(i);
            View cell = inflater.inflate(R.layout.conversation_item_album_cell, albumGrid, false);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = cellSize;
            params.height = cellSize;
            // Cells fill row by row, and the first row and first column get no margin, so the gap
            // appears only between cells. With three columns, item 4 lands at column 1, row 1,
            // with both margins set.
            int column = i % columns;
            int row = i / columns;
            params.columnSpec = GridLayout.spec(column);
            params.rowSpec = GridLayout.spec(row);
            params.leftMargin = column == 0 ? 0 : gap;
            params.topMargin = row == 0 ? 0 : gap;
            cell.setLayoutParams(params);

            ImageView imageView = cell.findViewById(R.id.albumCellImage);
            ImageView playView = cell.findViewById(R.id.albumCellPlay);
            bindCell(messageInfo, imageView, playView, cellSize);
            // A tap on a cell previews that single item, not the first item of the album.
            cell.setOnClickListener(v -> previewMM(messageInfo));
            albumGrid.addView(cell);
        }
    }

    private void bindCell(MessageInfo messageInfo, ImageView imageView, ImageView playView, int cellSize) {
        if (messageInfo == null || imageView == null) {
            return;
        }
        // The message is passed through hydrateMessage and rememberMessage before any paths are
        // read, so cellPath and requestCover see it after those calls.
        OssChatMedia.hydrateMessage(messageInfo);
        OssChatMedia.rememberMessage(messageInfo);
        boolean video = messageInfo.messageType == TelegramManager.MessageType.MessageType_Video;
        if (playView != null) {
            // The play overlay is shown only for video items. Photos hide it, so a recycled cell
            // never keeps a stale overlay.
            playView.setVisibility(video ? View.VISIBLE : View.GONE);
        }
        String localPath = cellPath(messageInfo);
        if (!TextUtils.isEmpty(localPath)) {
            loadMedia(null, localPath, imageView, cellSize, cellSize);
        } else {
            Bitmap mini = cellMini(messageInfo);
            if (mini != null) {
                imageView.setImageBitmap(mini);
            } else {
                loadMedia(null, null, imageView, cellSize, cellSize);
            }
            requestCover(messageInfo);
        }
    }

    private String cellPath(MessageInfo messageInfo) {
        if (messageInfo == null) {
            return null;
        }
        // Photos try the downloaded list-size photo first, then any downloaded size. Each
        // candidate must also pass isUsableLocalFile.
        if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Photo) {
            if (messageInfo.isListPhotoDownloaded()) {
                String listPath = messageInfo.listPhotoLocalPath();
                if (!TextUtils.isEmpty(listPath) && OssChatMedia.isUsableLocalFile(new File(listPath), 0L)) {
                    return listPath;
                }
            }
            if (messageInfo.content != null && messageInfo.content.photo != null) {
                PhotoSizeInfo photoSizeInfo = messageInfo.content.photo.anyDownloadedPhoto();
                if (photoSizeInfo != null
                        && photoSizeInfo.isPhotoDownloaded()
                        && photoSizeInfo.photo != null
                        && photoSizeInfo.photo.local != null
                        && OssChatMedia.isUsableLocalFile(new File(photoSizeInfo.photo.local.path), 0L)) {
                    return photoSizeInfo.photo.local.path;
                }
            }
            return null;
        }
        // Videos use only their downloaded thumbnail. Any other message type has no local cell
        // image and gets null.
        if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Video
                && messageInfo.content != null
                && messageInfo.content.video != null
                && messageInfo.content.video.thumbnail != null) {
            String thumb = messageInfo.content.video.thumbnail.downloadedPath();
            if (!TextUtils.isEmpty(thumb) && OssChatMedia.isUsableLocalFile(new File(thumb), 0L)) {
                return thumb;
            }
        }
        return null;
    }

    private Bitmap cellMini(MessageInfo messageInfo) {
        if (messageInfo == null || messageInfo.content == null) {
            return null;
        }
        // The photo mini thumbnail wins over the video one when a message has both.
        if (messageInfo.content.photo != null && messageInfo.content.photo.minithumbnail != null) {
            return messageInfo.content.photo.minithumbnail.toBitmap();
        }
        if (messageInfo.content.video != null && messageInfo.content.video.minithumbnail != null) {
            return messageInfo.content.video.minithumbnail.toBitmap();
        }
        return null;
    }

    private void requestCover(MessageInfo messageInfo) {
        if (messageInfo == null) {
            return;
        }
        long fileId = 0;
        String ossPath = "";
        if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Photo
                && messageInfo.content != null
                && messageInfo.content.photo != null) {
            PhotoSizeInfo previewPhoto = messageInfo.content.photo.previewPhoto();
            PhotoSizeInfo listPhoto = messageInfo.content.photo.listPhoto();
            // The preview size is used only when it has a nonzero id and an OSS remote path. Its
            // id becomes the download target only while that photo is not yet downloaded, but its
            // OSS path is kept either way.
            if (previewPhoto != null && previewPhoto.photo != null && previewPhoto.photo.id != 0
                    && OssChatMedia.isOssPath(OssChatMedia.ossRemote(previewPhoto.photo))) {
                if (!previewPhoto.isPhotoDownloaded()) {
                    fileId = previewPhoto.photo.id;
                }
                ossPath = OssChatMedia.ossRemote(previewPhoto.photo);
            }
            // When the preview gives no file id, the list photo's file id is used. The list
            // photo's OSS path fills in only if the preview supplied none.
            if (fileId == 0) {
                fileId = messageInfo.getListPhotoFileId();
            }
            if (TextUtils.isEmpty(ossPath) && listPhoto != null && listPhoto.photo != null) {
                ossPath = OssChatMedia.ossRemote(listPhoto.photo);
            }
        } else if (messageInfo.messageType == TelegramManager.MessageType.MessageType_Video) {
            fileId = messageInfo.getVideoThumbnailFileId();
            if (messageInfo.content != null
                    && messageInfo.content.video != null
                    && messageInfo.content.video.thumbnail != null
                    && messageInfo.content.video.thumbnail.file() != null) {
                ossPath = OssChatMedia.ossRemote(messageInfo.content.video.thumbnail.file());
            }
        }
        // No download is requested when no file id was found. The key joins the chat and message
        // ids, so chat 12 and message 34 give "12_34".
        if (fileId != 0) {
            TelegramManager.getTelegramManager().downloadOssCover(messageInfo.chat_id + "_" + messageInfo.id, fileId,
                    ossPath);
        }
    }

    private int dp(int value) {
        float density = albumGrid.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.625, dp(2)
        // gives (int) 5.75, which is 5. It reads the density through albumGrid, so it needs the
        // grid to be bound.
        return (int) (value * density + .5f);
    }
}
