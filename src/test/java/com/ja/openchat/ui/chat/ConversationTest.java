/*
 * Walks one chat through its main paths: history paging, blank input, sending, a live reply,
 * quoting, drafts, and @-mentions in a group. Bob's client sends 32 messages first. Ann's adapter
 * must show the latest 30, then all 32 after a refresh, and the later indexes (31 to 33) rely on
 * that count. Sent messages are confirmed from Bob's side through his updates, while incoming ones
 * are checked in the adapter and the bound bubbles.
 */
package com.ja.openchat.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.contact.ContactChooseActivity;
import com.ja.openchat.ui.chat.adapter.ConversationMessageAdapter;
import com.ja.openchat.views.ConversationInputPanel;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest extends AppTestBase {

    /**
     * Collects each message's text content in adapter order, oldest first, as the history
     * assertions expect.
     */
    private static List<String> texts(ConversationMessageAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (UiMessage m : adapter.getMessages()) out.add(m.message.textTypeContent);
        return out;
    }

    /** The text shown in the bubble of the last row. */
    private static String lastBubble(RecyclerView list) {
        // Scrolls to the last row so its holder is bound; returns null while it is not, so it can
        // serve as a wait condition.
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(last);
        return h == null ? null : String.valueOf(((TextView) h.itemView.findViewById(R.id.contentTextView)).getText());
    }

    /**
     * Depth-first search for the first Button; in the input panel that is taken to be the send
     * button.
     */
    private static Button button(View v) {
        if (v instanceof Button) return (Button) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Button b = button(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    @Test
    public void openChatPagesHistorySendsAndReceivesLive() throws Exception {
        MainActivity main = loginAsNewUser("13800000021", "Ann");
        OtherUser bob = new OtherUser("13900000022", "Bob");
        long bobChat = bob.chatWith(UserInfo.getUserInfo().id);
        List<String> history = new ArrayList<>();
        for (int i = 1; i <= 32; i++) {
            history.add("hello " + i);
            bob.sendText(bobChat, "hello " + i);
        }

        // the chat list shows Bob's chat; the app's own click opens it
        ChatActivity chat = openFirstChat(main, 1);

        // the history: the latest page, then the older one when pulled down, in order
        RecyclerView list = chat.findViewById(R.id.msgRecyclerView);
        ConversationMessageAdapter adapter = (ConversationMessageAdapter) list.getAdapter();
        // A first page of 30 is expected, so the two oldest are missing: history.subList(2, 32) is
        // hello 3 to hello 32.
        waitFor("history shown", 20000, () -> adapter.getItemCount() == 30 ? adapter : null);
        assertEquals(history.subList(2, 32), texts(adapter));
        assertEquals("hello 32", waitFor("last bubble bound", 20000, () -> lastBubble(list)));
        SwipeRefreshLayout pull = chat.findViewById(R.id.swipeRefreshLayout);
        // SwipeRefreshLayout keeps its listener in a private field; calling onRefresh directly
        // does what the pull gesture would trigger.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        waitFor("older page", 20000, () -> adapter.getItemCount() == 32 ? adapter : null);
        assertEquals(history, texts(adapter));

        // blank input is not sent
        ConversationInputPanel panel = chat.findViewById(R.id.inputPanelFrameLayout);
        Button send = button(panel);
        panel.getEditText().setText("   ");
        // Three spaces count as blank: the button stays disabled, and even a forced click adds no
        // message, so the count stays 32.
        assertFalse(send.isEnabled());
        send.performClick();
        pump(200);
        assertEquals(32, adapter.getItemCount());

        // send a text with the input panel: it reaches Bob
        panel.getEditText().setText("hi Bob");
        assertTrue(send.isEnabled());
        send.performClick();
        JsonObject got = bob.waitUpdate("Ann's text", u -> "updateNewMessage".equals(u.get("@type").getAsString())
                && "hi Bob".equals(u.getAsJsonObject("message").getAsJsonObject("content").getAsJsonObject("text").get("text").getAsString()));
        assertEquals(bobChat, got.getAsJsonObject("message").get("chat_id").getAsLong());
        // A successful send must clear the input.
        assertEquals("", panel.getEditText().getText().toString());

        // Bob's reply arrives live in the open chat
        bob.sendText(bobChat, "fine, thanks");
        waitFor("live reply", 20000, () -> "fine, thanks".equals(lastBubble(list)) ? list : null);
        // Indexes 31 to 33 are the last history message, Ann's text, then Bob's reply.
        assertEquals(Arrays.asList("hello 32", "hi Bob", "fine, thanks"), texts(adapter).subList(31, 34));

        // reply: Bob's message quoted from its menu; Bob's copy points at it
        long quoted = adapter.getMessages().get(33).message.id;
        contextMenu(list, 33, R.string.quote_text);
        panel.getEditText().setText("great");
        send.performClick();
        JsonObject reply = bob.waitUpdate("Ann's reply", u -> "updateNewMessage".equals(u.get("@type").getAsString())
                && "great".equals(u.getAsJsonObject("message").getAsJsonObject("content").getAsJsonObject("text").get("text").getAsString()));
        assertEquals(quoted, reply.getAsJsonObject("message").get("reply_to_message_id").getAsLong());

        // draft: what was typed stays when the chat is left, and is there when it is opened again
        panel.getEditText().setText("unsent words");
        // Leaving the chat with text still in the input must keep that text as a draft.
        chat.finish();
        backTo(main, chat.getIntent(), chat);
        ChatActivity again = openFirstChat(main, 1);
        ConversationInputPanel panelAgain = again.findViewById(R.id.inputPanelFrameLayout);
        assertEquals("unsent words", panelAgain.getEditText().getText().toString());
        again.finish();
        backTo(main, again.getIntent(), again);

        // mention in a group: "@" opens the member list; the chosen member is named and told
        long group = bob.call("{'@type':'createNewSupergroupChat','title':'Team','is_channel':false,'description':''}").get("id").getAsLong();
        bob.call("{'@type':'addChatMembers','chat_id':" + group + ",'user_ids':[" + UserInfo.getUserInfo().id + "]}");
        bob.sendText(group, "welcome");
        ChatActivity groupChat = openFirstChat(main, 2); // the group wrote last
        ConversationInputPanel groupPanel = groupChat.findViewById(R.id.inputPanelFrameLayout);
        groupPanel.getEditText().setText("hey ");
        groupPanel.getEditText().setSelection(4);
        // Typing the @ at the caret after "hey " is what opens the member chooser; it also fixes
        // the mention offset of 4 checked at the end.
        groupPanel.getEditText().getText().insert(4, "@");
        ContactChooseActivity members = open(ContactChooseActivity.class, nextStarted(groupChat, "@ -> members"));
        RecyclerView memberList = members.findViewById(R.id.recyclerView);
        View bobMember = waitFor("Bob listed", 20000, () -> {
            for (int i = 0; i < memberList.getChildCount(); i++) {
                TextView title = memberList.getChildAt(i).findViewById(R.id.iv_title);
                if (title != null && title.getText().toString().contains("Bob")) return memberList.getChildAt(i);
            }
            return null;
        });
        bobMember.performClick();
        pump(100);
        // The chosen member replaces the @ with "@Bob " plus a trailing space, so appending "look"
        // gives "hey @Bob look".
        assertEquals("hey @Bob ", groupPanel.getEditText().getText().toString());
        groupPanel.getEditText().append("look");
        button(groupPanel).performClick();
        // Requires text content, since other messages in the group may not be text.
        JsonObject mention = bob.waitUpdate("mention", u -> "updateNewMessage".equals(u.get("@type").getAsString())
                && u.getAsJsonObject("message").get("chat_id").getAsLong() == group
                && u.getAsJsonObject("message").getAsJsonObject("content").has("text")
                && "hey @Bob look".equals(u.getAsJsonObject("message").getAsJsonObject("content").getAsJsonObject("text").get("text").getAsString()));
        // The first entity must name Bob's user id and start at offset 4, where the @ was typed.
        JsonObject entity = mention.getAsJsonObject("message").getAsJsonObject("content").getAsJsonObject("text").getAsJsonArray("entities").get(0).getAsJsonObject();
        assertEquals(bob.id, entity.getAsJsonObject("type").get("user_id").getAsLong());
        assertEquals(4, entity.get("offset").getAsInt());
    }
}
