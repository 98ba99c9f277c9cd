/*
 * Receives ACTION_SEND content from other apps and passes it to ForwardActivity as either a text
 * extra or a local file path. If the user is not logged in, it opens the splash screen instead. A
 * shared stream is copied into the cache directory on a worker thread, and the result is handled
 * back on the UI thread. The static handleOuterInviteLink checks a group invite link: it opens the
 * chat if it is already cached, and otherwise shows a preview dialog.
 */
package com.ja.openchat.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.chat.ForwardActivity;
import com.ja.openchat.ui.dialog.CheckChatInviteLinkDialog;
import com.lxj.xpopup.XPopup;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.group.ChatInviteLink;
import com.zy.openchat.core.model.message.ChatInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * 从其它应用分享进来（ACTION_SEND 的文字、图片、视频、文件）：交给转发页选会话发送。
 * 另外处理群邀请链接：预览群信息后加入。
 */
public class OuterShareActivity extends AppCompatActivity {

    /** 主界面是否已经打开过；没有时转发页下面先垫上主界面 */
    public static boolean isStartMain = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Any other action, or no intent at all, closes the activity without showing anything.
        if (intent == null || !Intent.ACTION_SEND.equals(intent.getAction())) {
            finish();
            return;
        }
        TelegramManager.GoUserState state = TelegramManager.getTelegramManager().getTgData().getUserState();
        // Both the foreground and background ready states count as logged in; every other state
        // goes to the splash screen.
        if (state != TelegramManager.GoUserState.GoUserState_Ready && state != TelegramManager.GoUserState.GoUserState_Ready_Background) {
            // 未登录：先进启动页
            startActivity(new Intent(this, SplashActivity.class));
            finish();
            return;
        }
        // A shared stream takes priority over shared text. The copy runs off the main thread
        // because it reads the whole content, and its result is handled through runOnUiThread.
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri != null) {
            new Thread(() -> {
                String path = copyToLocal(uri);
                runOnUiThread(() -> {
                    // An empty path means the copy failed, so the user gets an error toast and
                    // nothing is forwarded.
                    if (TextUtils.isEmpty(path)) {
                        ToastUtils.showShort(getString(R.string.request_error));
                        finish();
                    } else {
                        toForward(ForwardActivity.BUNDLE_OUTER_PATH, path);
                    }
                });
            }).start();
            return;
        }
        // Without a stream, the shared text is used. If there is no text either, the activity just
        // closes.
        CharSequence text = intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
        if (TextUtils.isEmpty(text)) {
            finish();
            return;
        }
        toForward(ForwardActivity.BUNDLE_OUTER_TEXT, text.toString());
    }

    /**
     * Sends the key/value pair on to the forward page and closes this activity. While isStartMain
     * is false, MainActivity is started beneath the forward page, so going back lands on the home
     * screen.
     */
    private void toForward(String key, String value) {
        Intent forward = new Intent(this, ForwardActivity.class);
        forward.putExtra(key, value);
        if (isStartMain) {
            startActivity(forward);
        } else {
            startActivities(new Intent[]{new Intent(this, MainActivity.class), forward});
        }
        finish();
    }

    /** 转发页按路径发送，content:// 的内容先复制到缓存目录 */
    private String copyToLocal(Uri uri) {
        // A file: URI already names a local path, so it is returned without copying.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        // Asks the content provider for the display name. Any error is only logged, and the
        // fallbacks below are used.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Falls back to the URI's last path segment, and then to the current time in milliseconds,
        // so the file always has a name.
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        File dir = new File(getCacheDir(), "share");
        dir.mkdirs();
        // getName keeps only the last path element, so a name such as "a/b.jpg" becomes "b.jpg"
        // inside the share directory. A file that already has that name is overwritten.
        File file = new File(dir, new File(name).getName());
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            // A null stream from the resolver ends with null, which the caller treats as a
            // failure.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 群邀请链接：已在群里直接进会话，否则弹出群预览，确认后加入
     */
    public static void handleOuterInviteLink(FragmentActivity activity, String link) {
        // Does nothing for a null activity or an empty link.
        if (activity == null || TextUtils.isEmpty(link)) {
            return;
        }
        // Decodes escaped characters (for example "%2F" becomes "/") before the link is checked,
        // and the dialog gets this same decoded text.
        final String inviteLink = Uri.decode(link);
        TelegramManager.getTelegramManager().checkChatInviteLink(activity, inviteLink, new TgResultBlock<ChatInviteLink>() {
            @Override
            public void onResult(Map<String, Object> request, JsonObject response, ChatInviteLink info) {
                if (info == null) {
                    ToastUtils.showShort(activity.getString(R.string.request_error));
                    return;
                }
                // A chat_id of 0 skips the cache lookup. A chat that is already cached opens
                // directly instead of showing the preview.
                ChatInfo chatInfo = info.chat_id != 0 ? TelegramManager.getTelegramManager().getTgData().chatInfo(info.chat_id) : null;
                if (chatInfo != null) {
                    ChatActivity.startActivity(activity, chatInfo);
                    return;
                }
                // Puts the decoded link on the info object that is handed to
                // CheckChatInviteLinkDialog.
                info.invite_link = inviteLink;
                new XPopup.Builder(activity).asCustom(new CheckChatInviteLinkDialog(activity, info)).show();
            }

            @Override
            public void onTimeout(Map<String, Object> request) {
                ToastUtils.showShort(activity.getString(R.string.request_error));
            }
        });
    }
}
