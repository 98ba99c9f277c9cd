/*
 * Sends a link as plain text from another user and taps it in Ann's chat. The started preview
 * activity's first WebView must then have been asked to load exactly that URL.
 */
package com.ja.openchat.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ja.openchat.AppTestBase;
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
        tapLink(chat, link);
        PreviewWebViewActivity web = open(PreviewWebViewActivity.class, started(chat, PreviewWebViewActivity.class));
        // Robolectric's WebView shadow records the last URL passed to it, so the assertion
        // compares strings and nothing is fetched.
        assertEquals(link, shadowOf(find(web.getWindow().getDecorView(), WebView.class, 0)).getLastLoadedUrl());
    }
}
