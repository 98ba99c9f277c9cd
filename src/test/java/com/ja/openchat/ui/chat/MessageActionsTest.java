/*
 * Drives one chat screen through its message actions and checks each result both on screen and in
 * the updates other users receive. The actions covered are copy, reaction, forward, recall and
 * multi-select delete. Ann logs in, Carol and then Bob message her, and she sends a message of her
 * own. Each step relies on state left by the one before it. The adapter and list fields are
 * rebound after the chat is reopened, so the text-based lookup always searches the current screen.
 * Remote effects are confirmed with predicates passed to the other users' waitUpdate.
 */
package com.ja.openchat.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.chat.adapter.ConversationMessageAdapter;
import com.ja.openchat.views.ConversationInputPanel;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.MessageReaction;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MessageActionsTest extends AppTestBase {

    /**
     * Shared with the message and menu helpers, which read them at call time. They must be set
     * before either helper is used and rebound whenever a new ChatActivity replaces the old one.
     */
    private ConversationMessageAdapter adapter;
    private RecyclerView list;

    /**
     * Linear scan of the adapter's current messages, returning the first whose text content equals
     * the argument, or null. The waits below rely on null to tell that a recalled or deleted
     * message has left the list.
     */
    private UiMessage message(String text) {
        for (UiMessage m : adapter.getMessages()) if (text.equals(m.message.textTypeContent)) return m;
        return null;
    }

    /** Long-presses the row of the text and clicks the context menu item with the title. */
    private void menu(String text, int title) {
        // The row index is the message's adapter position, so this works only for a message
        // currently held by the adapter.
        contextMenu(list, adapter.getMessages().indexOf(message(text)), title);
    }

    /**
     * Clicks every child of the multi-select action bar whose content description equals the
     * title's string, not just the first match. It then calls pump(50) so the click's effects are
     * handled before the caller goes on.
     */
    private static void action(LinearLayout actions, int title) {
        String wanted = actions.getContext().getString(title);
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (wanted.contentEquals(actions.getChildAt(i).getContentDescription())) actions.getChildAt(i).performClick();
        }
        pump(50);
    }

    /**
     * True for an updateDeleteMessages update whose serialized message_ids array contains the id's
     * digits as text.
     */
    private static boolean deleted(com.google.gson.JsonObject u, long id) {
        return "updateDeleteMessages".equals(u.get("@type").getAsString()) && u.get("message_ids").toString().contains(String.valueOf(id));
    }

    @Test
    public void copyReactForwardRecallMultiDelete() throws Exception {
        MainActivity main = loginAsNewUser("13800000031", "Ann");
        long ann = UserInfo.getUserInfo().id;
        OtherUser carol = new OtherUser("13900000033", "Carol");
        long carolChat = carol.chatWith(ann);
        carol.sendText(carolChat, "from Carol");
        OtherUser bob = new OtherUser("13900000032", "Bob");
        long bobChat = bob.chatWith(ann);
        bob.sendText(bobChat, "hello 1");
        bob.sendText(bobChat, "hello 2");

        ChatActivity chat = openFirstChat(main, 2); // Bob wrote last
        list = chat.findViewById(R.id.msgRecyclerView);
        adapter = (ConversationMessageAdapter) list.getAdapter();
        // Only Bob's two messages belong in this chat. The wait succeeds once exactly two rows are
        // listed.
        waitFor("history shown", 20000, () -> adapter.getItemCount() == 2 ? adapter : null);
        ConversationInputPanel panel = chat.findViewById(R.id.inputPanelFrameLayout);
        panel.getEditText().setText("mine");
        // The first Button inside the input panel is clicked to send the typed text.
        find(panel, android.widget.Button.class, 0).performClick();
        // Waits for the success send state, not just for the row, so later steps act on a message
        // the server has accepted.
        waitFor("own message sent", 20000, () -> message("mine") != null
                && message("mine").message.sendState() == TelegramManager.MessageSendState.MessageSendState_Success ? adapter : null);

        // copy
        menu("hello 1", R.string.copy_text);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello 1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // reaction: the first emoji above the menu
        menu("hello 2", 0);
        // The long press leaves a dialog whose emoji row has children only after layout, which is
        // why the wait polls its child count.
        RecyclerView emojis = ShadowDialog.getLatestDialog().findViewById(R.id.emojiRecyclerView);
        waitFor("emoji row laid out", 20000, () -> emojis.getChildCount() > 0 ? emojis : null);
        emojis.getChildAt(0).performClick();
        pump(100);
        assertNotNull(message("hello 2").haveReactionByCurrentUserId());
        // ... it reaches Bob; Bob's own reaction shows here, and both are there when the chat is opened again
        long hello2 = message("hello 2").message.id;
        int emoji = message("hello 2").haveReactionByCurrentUserId().reactionId;
        // Bob sees Ann's reaction as a custom event whose JSON text names this message id and a
        // user list holding Ann alone, for example "[" + ann + "]".
        bob.waitUpdate("Ann's reaction", u -> "updateNewCustomEvent".equals(u.get("@type").getAsString())
                && u.get("event").getAsString().contains("\"messageId\":" + hello2) && u.get("event").getAsString().contains("[" + ann + "]"));
        // Bob reacts with the same reaction id Ann chose, so both users end up in one
        // MessageReaction.
        custom(bob, "message.setReaction", "{'chatId':" + bobChat + ",'messageId':" + hello2 + ",'reactionId':" + emoji + "}");
        waitFor("Bob's reaction shown", 20000, () -> message("hello 2").haveReactionByUserId(bob.id) != null ? adapter : null);
        chat.finish();
        backTo(main, chat.getIntent(), chat);
        // Reopening rebuilds the screen from history. The list and adapter fields must therefore
        // be rebound before message is used again.
        chat = openChat(main, "Bob"); // Carol's unread chat is listed first
        list = chat.findViewById(R.id.msgRecyclerView);
        adapter = (ConversationMessageAdapter) list.getAdapter();
        // Returns null while the reopened history is still loading, so the lookup is retried
        // instead of failing on a missing row.
        MessageReaction both = waitFor("reactions after reopening", 20000, () -> message("hello 2") == null ? null
                : message("hello 2").haveReactionByUserId(bob.id));
        // The order is fixed as Bob's id first and then Ann's, even though Ann reacted first.
        assertEquals(Arrays.asList(bob.id, ann), both.userIds);

        // forward to Carol through ForwardActivity: she gets a forwarded copy
        menu("hello 2", R.string.forward_text);
        ForwardActivity forward = open(ForwardActivity.class, nextStarted(chat, "forward -> ForwardActivity"));
        RecyclerView targets = forward.findViewById(R.id.recyclerView);
        // Scans only the laid-out target rows for a title containing Carol, returning null until
        // one appears.
        View carolRow = waitFor("Carol's chat offered", 20000, () -> {
            for (int i = 0; i < targets.getChildCount(); i++) {
                TextView title = targets.getChildAt(i).findViewById(R.id.iv_title);
                if (title != null && title.getText().toString().contains("Carol")) return targets.getChildAt(i);
            }
            return null;
        });
        carolRow.performClick();
        // Carol's forwarded copy is told apart from her own earlier message in the same chat by a
        // present, non-null forward_info.
        com.google.gson.JsonObject copy = carol.waitUpdate("forwarded copy", u -> "updateNewMessage".equals(u.get("@type").getAsString())
                && u.getAsJsonObject("message").get("chat_id").getAsLong() == carolChat
                && u.getAsJsonObject("message").has("forward_info") && !u.getAsJsonObject("message").get("forward_info").isJsonNull());
        assertEquals("hello 2", copy.getAsJsonObject("message").getAsJsonObject("content").getAsJsonObject("text").get("text").getAsString());

        // recall Ann's own message: gone for both
        long mine = message("mine").message.id;
        menu("mine", R.string.revoke_text);
        // Bob must first receive the deletion of that id, and then Ann's own list must drop the
        // message too.
        bob.waitUpdate("recall", u -> deleted(u, mine));
        waitFor("recalled gone", 20000, () -> message("mine") == null ? adapter : null);

        // multi-select "hello 1", deleted for both (collecting is hidden in both menus: its filters always say so)
        LinearLayout actions = chat.findViewById(R.id.multiMessageActionContainerLinearLayout);
        long hello1 = message("hello 1").message.id;
        menu("hello 1", R.string.multiple_choice);
        action(actions, R.string.delete_text);
        // The delete dialog's first list item is chosen before the positive button confirms the
        // deletion.
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete returns the adapter from multi-select to normal mode.
        assertEquals(ConversationMessageAdapter.MODE_NORMAL, adapter.getMode());
        assertEquals(View.GONE, chat.findViewById(R.id.ivBarRight1).getVisibility()); // leaving multi-select shows no hidden button
        assertEquals(View.GONE, chat.findViewById(R.id.iv_bar_right).getVisibility());
        bob.waitUpdate("multi delete", u -> deleted(u, hello1));
        waitFor("deleted gone", 20000, () -> message("hello 1") == null ? adapter : null);
    }
}
