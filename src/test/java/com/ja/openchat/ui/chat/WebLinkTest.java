package com.ja.openchat.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.zy.openchat.core.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebLinkTest extends AppTestBase {

    /** J33: a link in a received message, tapped, opens the web view on that link. */
    @Test
    public void aLinkInAReceivedMessageOpensTheWebView() throws Exception {
        MainActivity main = loginAsNewUser("13800000293", "Ann");
        OtherUser bob = new OtherUser("13900000294", "Bob");
        String link = "https://news.example.com/today";
        bob.sendText(bob.chatWith(UserInfo.getUserInfo().id), link);

        ChatActivity chat = openChat(main, "Bob");
        RecyclerView messages = chat.findViewById(R.id.msgRecyclerView);
        TextView bubble = waitFor("the link shown", 20000, () -> {
            RecyclerView.ViewHolder h = messages.findViewHolderForAdapterPosition(messages.getAdapter().getItemCount() - 1);
            TextView t = h == null ? null : h.itemView.findViewById(R.id.contentTextView);
            return t != null && link.contentEquals(t.getText()) && t.getLayout() != null ? t : null;
        });
        tapFirstLine(bubble);
        PreviewWebViewActivity web = open(PreviewWebViewActivity.class, started(chat, PreviewWebViewActivity.class));
        assertEquals(link, shadowOf(find(web.getWindow().getDecorView(), WebView.class, 0)).getLastLoadedUrl());
    }
}
