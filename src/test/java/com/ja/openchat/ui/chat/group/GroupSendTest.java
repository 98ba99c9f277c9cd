/*
 * Tests sending one message to several contacts through the group-send assistant on the Me tab.
 * Bob and Carol each message Eve and are added as contacts from the stranger bar. The assistant's
 * send control opens a contact picker dialog, and saving it opens a compose chat screen that
 * finishes itself on send. Each recipient must get the text in their private chat with Eve, and
 * the assistant must then list one send.
 */
package com.ja.openchat.ui.chat.group;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.views.ConversationInputPanel;
import com.zy.openchat.core.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupSendTest extends GroupTestBase {

    /**
     * Matches a new text message in the given chat with exactly this text. Content without a text
     * field is rejected before the text is read.
     */
    private static boolean got(JsonObject u, long chatId, String text) {
        if (!"updateNewMessage".equals(u.get("@type").getAsString())) return false;
        JsonObject m = u.getAsJsonObject("message");
        return m.get("chat_id").getAsLong() == chatId && m.getAsJsonObject("content").has("text")
                && text.equals(m.getAsJsonObject("content").getAsJsonObject("text").get("text").getAsString());
    }

    /** J18: from the Me tab's group assistant, one message to two chosen contacts reaches both. */
    @Test
    public void oneMessageToTwoChosenContactsReachesBoth() throws Exception {
        MainActivity main = loginAsNewUser("13800000187", "Eve");
        long eve = UserInfo.getUserInfo().id;
        OtherUser bob = new OtherUser("13900000188", "Bob");
        OtherUser carol = new OtherUser("13900000189", "Carol");
        // The loop order makes chats[0] Bob's chat and chats[1] Carol's, which the later checks
        // depend on.
        long[] chats = new long[2];
        int n = 0;
        for (OtherUser u : new OtherUser[]{bob, carol}) {
            chats[n] = u.chatWith(eve);
            u.sendText(chats[n++], "hi");
        }
        addFromStrangerBar(main, "Bob");
        addFromStrangerBar(main, "Carol");

        tapText(meTab(main), main.getString(R.string.group_assistant));
        GroupSendActivity assistant = open(GroupSendActivity.class, started(main, GroupSendActivity.class));

        // a new send: the two contacts chosen in the dialog, the message written on the chat screen
        waitFor("nothing sent yet", 20000, () -> (View) assistant.findViewById(R.id.ll_send)).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView contacts = dialog.findViewById(R.id.recyclerView);
        row(contacts, "Bob").performClick();
        row(contacts, "Carol").performClick();
        dialog.findViewById(R.id.tv_save).performClick();
        Intent toCompose = started(assistant, ChatActivity.class);
        ChatActivity compose = open(ChatActivity.class, toCompose);
        ConversationInputPanel panel = compose.findViewById(R.id.inputPanelFrameLayout);
        panel.getEditText().setText("hello both");
        find(panel, Button.class, 0).performClick();
        // Sending finishes the compose screen instead of showing the message in place, so the wait
        // watches isFinishing.
        waitFor("message written", 20000, () -> compose.isFinishing() ? compose : null);
        backTo(assistant, toCompose, compose);

        bob.waitUpdate("Bob's copy", u -> got(u, chats[0], "hello both"));
        carol.waitUpdate("Carol's copy", u -> got(u, chats[1], "hello both"));
        RecyclerView sent = assistant.findViewById(R.id.rv_group_send_msg);
        // One entry means both recipients were covered by a single send.
        waitFor("the send listed", 20000, () -> sent.getAdapter().getItemCount() == 1 ? sent : null);
    }
}
