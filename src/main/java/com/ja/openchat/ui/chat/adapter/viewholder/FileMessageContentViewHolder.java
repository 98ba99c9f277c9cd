/*
 * Shows a document message's file name and size and, when tapped, either opens the downloaded file
 * in FileDisplayActivity or starts its download. The size text switches to "downloaded/total"
 * while a partial download exists, so a rebind shows the progress. The file extension passed to
 * the viewer is taken from the local path.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.FileDisplayActivity;
import com.ja.openchat.ui.chat.annotation.EnableContextMenu;
import com.ja.openchat.ui.chat.annotation.MessageContentType;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.file.DocumentInfo;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.util.FileUtils;

/**
 * 文件消息：文件名和大小（下载中显示已下载/总大小），点击下载，下载好后打开
 */
@EnableContextMenu
@MessageContentType(TelegramManager.MessageType.MessageType_Document)
public class FileMessageContentViewHolder extends NormalMessageContentViewHolder {
    private final TextView fileNameTextView;
    private final TextView fileSizeTextView;

    public FileMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        fileNameTextView = itemView.findViewById(R.id.fileNameTextView);
        fileSizeTextView = itemView.findViewById(R.id.fileSizeTextView);
        itemView.findViewById(R.id.fileLayout).setOnClickListener(v -> openFile());
    }

    @Override
    protected void onBind(UiMessage message) {
        DocumentInfo document = message.message.content.document;
        fileNameTextView.setText(document.file_name);
        // Shows only the total once the file is downloaded or when nothing has arrived yet (a
        // downloaded size of 0 or less); otherwise it shows both, for example the readable forms
        // of 1,048,576 and 4,194,304 bytes joined by "/".
        if (document.isFileDownloaded() || document.donwloadSize() <= 0) {
            fileSizeTextView.setText(FileUtils.getReadableFileSize(document.totalSize()));
        } else {
            fileSizeTextView.setText(FileUtils.getReadableFileSize(document.donwloadSize()) + "/" + FileUtils.getReadableFileSize(document.totalSize()));
        }
    }

    private void openFile() {
        // A tap before any bind has no message and is ignored.
        if (message == null) {
            return;
        }
        DocumentInfo document = message.message.content.document;
        if (document.isFileDownloaded()) {
            String path = document.localFilePath();
            // The text after the last dot becomes the type, so ".../report.pdf" gives "pdf"; a
            // path with no dot gives an empty string.
            int dot = path.lastIndexOf('.');
            FileDisplayActivity.startActivity(fragment.getContext(), path, dot >= 0 ? path.substring(dot + 1) : "");
        } else {
            // Each tap while the file is not downloaded shows the toast and sends another download
            // request, keyed "chatId_messageId" with the document's file id.
            ToastUtils.showShort(R.string.file_downloading_text);
            TelegramManager.getTelegramManager().downloadFile(message.message.chat_id + "_" + message.message.id,
                    document.document.id, 0, TelegramManager.FileType.FileType_Message_Document);
        }
    }
}
