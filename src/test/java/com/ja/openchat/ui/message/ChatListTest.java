/*
 * Checks the chat list's order, last-message preview, unread badge and pinning. Two other accounts
 * send messages, one a second later, and rows renders each adapter position as one string so
 * waitRows can poll until the whole list matches. On timeout, waitRows adds the last rows seen to
 * the error. openAndLeave opens a chat through the row's own click, waits for its history and
 * returns, which marks the chat read; pinning goes through the row's long-press dialog.
 */
package com.ja.openchat.ui.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.chat.ChatActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.zy.openchat.core.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatListTest extends AppTestBase {

    /** Each shown row as "title | last message | unread count (or -)". */
    private static List<String> rows(SwipeRecyclerView rv) {
        // Loops over the origin adapter's count rather than the view's children, so every position
        // yields an entry and an unlaid-out row shows up as a placeholder that fails the
        // comparison.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getOriginAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(i);
            if (holder == null) { out.add("(not laid out)"); continue; }
            View row = holder.itemView;
            // A hidden badge is written as "-": a read chat renders as "Cat | hello from Cat | -",
            // two unread as "Bob | are you there? | 2".
            TextView unread = row.findViewById(R.id.tv_unread);
            out.add(((TextView) row.findViewById(R.id.iv_title)).getText() + " | " + ((TextView) row.findViewById(R.id.tv_content)).getText()
                    + " | " + (unread.getVisibility() == View.VISIBLE ? unread.getText() : "-"));
        }
        return out;
    }

    /** A row's own view, inside the swipe-menu frame the list puts around it. */
    private static View content(SwipeRecyclerView rv, int position) {
        // Callers pass only positions already laid out; for any other position the holder is null
        // and reading its itemView throws.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rootView);
    }

    private static List<String> waitRows(SwipeRecyclerView rv, String... want) {
        List<String> expected = Arrays.asList(want);
        // A one-slot list holds the last rows read inside the lambda, since a captured local
        // cannot be reassigned; the catch appends them to the timeout message so a failure shows
        // what the list really held.
        List<List<String>> seen = new ArrayList<>(Arrays.asList(new ArrayList<>()));
        try {
            return waitFor("rows " + expected, 20000, () -> {
                seen.set(0, rows(rv));
                return seen.get(0).equals(expected) ? seen.get(0) : null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", shown " + seen.get(0));
        }
    }

    /** Opens the chat in the given row with the app's own click, lets it show, and goes back. */
    private void openAndLeave(MainActivity main, SwipeRecyclerView rv, int position) {
        // Clicks rootView, the row's own view, so the row's click listener runs rather than the
        // swipe frame's.
        content(rv, position).performClick();
        Intent toChat = nextStarted(main, "row click -> ChatActivity");
        assertEquals(ChatActivity.class.getName(), toChat.getComponent().getClassName());
        ChatActivity chat = open(ChatActivity.class, toChat);
        RecyclerView history = chat.findViewById(R.id.msgRecyclerView);
        waitFor("history shown", 20000, () -> history.getChildCount() > 0 ? history : null);
        // Keeps the chat open briefly after its history shows before finishing it and returning to
        // the list.
        pump(300);
        chat.finish();
        backTo(main, toChat, chat);
    }

    @Test
    public void chatsShowLastMessageAndUnreadInOrderAndPinMovesOneUp() throws Exception {
        MainActivity main = loginAsNewUser("13800000011", "Ann");
        long me = UserInfo.getUserInfo().id;
        OtherUser bob = new OtherUser("13900000012", "Bob");
        OtherUser cat = new OtherUser("13900000013", "Cat");
        long bobChat = bob.chatWith(me);
        bob.sendText(bobChat, "hi from Bob");
        bob.sendText(bobChat, "are you there?");
        Thread.sleep(1100); // Cat's message is dated a second later
        long catChat = cat.chatWith(me);
        cat.sendText(catChat, "hello from Cat");

        // both unread: the newest message first
        SwipeRecyclerView rv = main.findViewById(R.id.rv);
        // Cat's message is newer, so Cat comes first; Bob's two unread messages give a badge of 2
        // and his last message as preview.
        waitRows(rv, "Cat | hello from Cat | 1", "Bob | are you there? | 2");

        // reading Cat's chat: unread chats stay first
        openAndLeave(main, rv, 0);
        // Opening row 0 read Cat's chat; Bob, still unread, now comes first although Cat's message
        // is newer.
        waitRows(rv, "Bob | are you there? | 2", "Cat | hello from Cat | -");
        // Row 0 is now Bob; once he is read too, order falls back to the newest message and Cat
        // returns to the top.
        openAndLeave(main, rv, 0);
        waitRows(rv, "Cat | hello from Cat | -", "Bob | are you there? | -");

        // pin Bob with the row's long-press menu: Bob moves to the top
        content(rv, 1).performLongClick();
        pump(100);
        // Row 1 is Bob here; the long-press dialog's tv_pinned entry pins him, and he must move
        // above Cat although Cat's message is newer.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pinned).performClick();
        waitRows(rv, "Bob | are you there? | -", "Cat | hello from Cat | -");
    }
}
