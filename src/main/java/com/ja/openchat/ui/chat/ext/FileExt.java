/*
 * Lets the user pick any openable document and sends it as a file message. pickFile launches the
 * system picker with request code 100. onActivityResult turns the chosen Uri into a local File
 * through FileUtils.ensureSendableLocalFile and rejects a missing file, or one over the size
 * limit, with a toast. Any other file is sent.
 */
package com.ja.openchat.ui.chat.ext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.annotation.ExtContextMenuItem;
import com.ja.openchat.ui.chat.ext.core.ConversationExt;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.util.FileUtils;

import java.io.File;

public class FileExt extends ConversationExt {

    @ExtContextMenuItem
    public void pickFile(View v, ChatInfo chatInfo) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Any MIME type is accepted, and CATEGORY_OPENABLE limits choices to content that can be
        // opened as a stream.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            File file = FileUtils.ensureSendableLocalFile(activity, uri);
            if (file != null && file.exists()) {
                // 100 MB limit
                if (file.length() > 104857600L) {
                    // 104857600 bytes is 100 × 1024 × 1024, and the same number is formatted as a
                    // readable size inside the hint.
                    ToastUtils.showShort(
                            String.format(activity.getString(R.string.file_max_size_hint),
                                    FileUtils.getReadableFileSize(104857600L)));
                    return;
                }
                messageViewModel.sendFileMessage(conversation, file);
            } else {
                // Shown when the Uri could not be turned into an existing local file.
                ToastUtils.showShort(activity.getString(R.string.error_text));
            }
        }
    }

    @Override
    public boolean filter(ChatInfo chatInfo) {
        // True only for group-send chats.
        return chatInfo.isGroupSendChat();
    }

    @Override
    public String title(Context c) {
        return c.getString(R.string.file_text);
    }

    @Override
    public String contextMenuTitle(Context c, String tag) {
        return title(c);
    }

    @Override
    public int iconResId() {
        return R.drawable.icon_file;
    }

    @Override
    public int priority() {
        return 5;
    }
}
