/*
 * Checks a secret chat that another user creates and later closes. First it must open marked as
 * private with its input panel shown. After the other side closes it, the same open screen must
 * switch to the closed text and hide the input.
 */
package com.ja.openchat.ui.chat;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.zy.openchat.core.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecretChatTest extends AppTestBase {

    @Test
    public void secretChatClosedByTheOtherSideShowsClosed() throws Exception {
        MainActivity main = loginAsNewUser("13800000061", "Ann");
        OtherUser bob = new OtherUser("13900000062", "Bob");
        // The returned chat's id is used to send into the chat. The separate secret_chat_id nested
        // in its type is what the close request needs.
        JsonObject secret = bob.call("{'@type':'createNewSecretChat','user_id':" + UserInfo.getUserInfo().id + "}");
        bob.sendText(secret.get("id").getAsLong(), "just us");

        // Bob's secret chat opens as a secret one, with its input
        ChatActivity chat = openFirstChat(main, 1);
        TextView state = chat.findViewById(R.id.secret_status_text);
        assertEquals(chat.getString(R.string.private_text), state.getText().toString());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.inputPanelFrameLayout).getVisibility());

        // Bob closes it: the open chat shows it closed and takes no more messages
        bob.call("{'@type':'closeSecretChat','secret_chat_id':" + secret.getAsJsonObject("type").get("secret_chat_id").getAsLong() + "}");
        // Polls the state text until it equals the closed string. The hidden input is checked only
        // after that, once the close update has reached the screen.
        waitFor("closed shown", 20000, () -> chat.getString(R.string.secret_chat_closed).contentEquals(state.getText()) ? state : null);
        assertEquals(View.GONE, chat.findViewById(R.id.inputPanelFrameLayout).getVisibility());
    }
}
