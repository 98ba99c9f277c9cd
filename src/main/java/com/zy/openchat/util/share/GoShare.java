/*
 * Shares a file or text with other apps: build() wraps the values FShareBuilder collected, and
 * shareByCustom() turns them into an ACTION_SEND intent shown through the system chooser. When a
 * file path is set, the file goes out as a FileProvider content URI under the builder's authority,
 * typed from its extension, with read permission granted to the receiver; otherwise the intent is
 * text/plain.
 */
package com.zy.openchat.util.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * 分享到其它应用：文件（图片、视频、文档，经 FileProvider 授权）或文字，通过系统的 ACTION_SEND 选择器发出。
 */
public class GoShare {

    private final FShareBuilder builder;

    private GoShare(FShareBuilder builder) {
        this.builder = builder;
    }

    /** 弹出系统分享选择器。 */
    public void shareByCustom() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (!TextUtils.isEmpty(builder.filePath)) {
            File file = new File(builder.filePath);
            // getUriForFile throws IllegalArgumentException when the file lies outside the paths
            // configured for this authority, so such a share fails before any chooser appears.
            Uri uri = FileProvider.getUriForFile(builder.context, builder.authority, file);
            intent.setType(mimeType(file.getName()));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        // Text and subject are added in either branch, so a file share can carry a caption as
        // well.
        if (!TextUtils.isEmpty(builder.shareContent)) {
            intent.putExtra(Intent.EXTRA_TEXT, builder.shareContent);
        }
        if (!TextUtils.isEmpty(builder.shareSubject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, builder.shareSubject);
        }
        Intent chooser = Intent.createChooser(intent, builder.topTitle);
        // Starting an activity from a non-Activity context, such as the application, needs
        // NEW_TASK, or Android throws.
        if (!(builder.context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        builder.context.startActivity(chooser);
    }

    private static String mimeType(String fileName) {
        int dot = fileName.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }

    public static class FShareBuilder {
        private final Context context;
        private final String authority;
        private String filePath;
        private String shareSubject;
        private String shareContent;
        private String topTitle;

        /** authority：应用 FileProvider 的 authority，分享文件时用。 */
        public FShareBuilder(Context context, String authority) {
            this.context = context;
            this.authority = authority;
        }

        public FShareBuilder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public FShareBuilder setShareSubject(String shareSubject) {
            this.shareSubject = shareSubject;
            return this;
        }

        public FShareBuilder setShareContent(String shareContent) {
            this.shareContent = shareContent;
            return this;
        }

        /** 选择器的标题。 */
        public FShareBuilder setTopTitle(String topTitle) {
            this.topTitle = topTitle;
            return this;
        }

        public GoShare build() {
            return new GoShare(this);
        }
    }
}
