/*
 * Checks the in-chat history search: after another user sends three messages, searching for a word
 * must list the matching ones newest first, and a word that no message holds must list none.
 * Results are read from the search screen's bound rows, not from its data, so the check covers
 * what the screen actually shows.
 */
package com.ja.openchat.ui.chat;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.contact.search.ChatHistorySearchActivity;
import com.zy.openchat.core.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatSearchTest extends AppTestBase {

    /** The texts of the messages the search lists, as its rows show them (scrolled to: this small screen shows few). */
    private static List<String> found(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and the looper briefly pumped so its holder exists; a
            // row that is still not bound is skipped rather than counted as empty text.
            list.scrollToPosition(i);
            pump(20);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView content = row == null ? null : row.itemView.findViewById(R.id.tv_content);
            if (content != null) texts.add(content.getText().toString());
        }
        return texts;
    }

    /** J13: the chat's 查找 lists the messages that hold a word, newest first; a word that none holds lists nothing. */
    @Test
    public void searchInAChatFindsTheMessagesThatHoldAWord() throws Exception {
        MainActivity main = loginAsNewUser("13800000291", "Ann");
        OtherUser bob = new OtherUser("13900000292", "Bob");
        long bobChat = bob.chatWith(UserInfo.getUserInfo().id);
        bob.sendText(bobChat, "apples are red");
        bob.sendText(bobChat, "pears are green");
        bob.sendText(bobChat, "more apples");

        ChatActivity chat = openChat(main, "Bob");
        chat.findViewById(R.id.userAvatarRight1).performClick(); // the chat's actions
        chat.findViewById(R.id.llActionSearch).performClick();
        ChatHistorySearchActivity search = open(ChatHistorySearchActivity.class, started(chat, ChatHistorySearchActivity.class));
        RecyclerView list = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.et_search)).setText("apples");
        // Two of the three messages hold the word, and the later one, "more apples", must come
        // first.
        waitFor("the messages with apples", 20000, () -> found(list).equals(Arrays.asList("more apples", "apples are red")) ? list : null);
        ((EditText) search.findViewById(R.id.et_search)).setText("plums");
        // An empty result cannot be waited for, so the search is given time to run before the list
        // is checked.
        pump(1000);
        assertEquals(new ArrayList<String>(), found(list));
    }
}
