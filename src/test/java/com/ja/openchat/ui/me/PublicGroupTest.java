/*
 * Checks that a supergroup given a username by another account can be found, read and joined. The
 * owner creates Hikers with a username and a message, plus a second group to which the test user
 * is added as a member. The main search's second tab must list both groups, and opening Hikers
 * shows its message before joining. The Me tab's public-groups screen must then list only Hikers,
 * offer join on its row button, and after the tap show the enter text while the server counts two
 * members.
 */
package com.ja.openchat.ui.me;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.contact.ContactsTest;
import com.zy.openchat.core.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.goldze.mvvmhabit.base.ContainerActivity;

@RunWith(RobolectricTestRunner.class)
public class PublicGroupTest extends AppTestBase {

    /** The group page's titles, sorted. */
    private static List<String> groups(FragmentActivity search) {
        List<String> titles = new ArrayList<>();
        RecyclerView list;
        // Reads RecyclerViews by index until find returns null, since the search screen can hold
        // more than one list. Empty titles are dropped and the rest sorted, so the result depends
        // only on which names are shown, not on which list or position holds them.
        for (int n = 0; (list = find(search.getWindow().getDecorView(), RecyclerView.class, n)) != null; n++) {
            for (String t : ContactsTest.titles(list)) if (!t.isEmpty()) titles.add(t);
        }
        Collections.sort(titles);
        return titles;
    }

    /** J13, J28: a group that another user made public is found by the main search beside my own, read before joining,
     *  listed in Me -> 公开群组, and its row's button joins it. */
    @Test
    public void aGroupMadePublicByAnotherUserIsListedAndJoinedFromItsRow() throws Exception {
        MainActivity main = loginAsNewUser("13800000271", "Me");
        OtherUser owner = new OtherUser("13900000272", "Owner");
        // The owner's call returns the new chat; its type carries the supergroup id that
        // setSupergroupUsername and the final member count need.
        JsonObject hikers = owner.call("{'@type':'createNewSupergroupChat','title':'Hikers','is_channel':false,'description':''}");
        long supergroup = hikers.getAsJsonObject("type").get("supergroup_id").getAsLong();
        // Only Hikers gets a username; Hikers home has none and is reachable by the test user only
        // through the membership added below.
        owner.call("{'@type':'setSupergroupUsername','supergroup_id':" + supergroup + ",'username':'hikers'}");
        owner.sendText(hikers.get("id").getAsLong(), "Trail at dawn");
        long home = owner.call("{'@type':'createNewSupergroupChat','title':'Hikers home','is_channel':false,'description':''}").get("id").getAsLong();
        owner.call("{'@type':'addChatMembers','chat_id':" + home + ",'user_ids':[" + UserInfo.getUserInfo().id + "]}");

        // the main search's group page lists my group and the public one; the public one opens with its message
        main.findViewById(R.id.searchBar).performClick();
        Intent toSearch = started(main, ContainerActivity.class);
        FragmentActivity search = open(ContainerActivity.class, toSearch);
        ((TabLayout) search.findViewById(R.id.tabs)).getTabAt(1).view.performClick();
        ((EditText) search.findViewById(R.id.et_search)).setText("Hikers");
        // Both titles contain the query, and the exact sorted list means no other group may match.
        waitFor("both groups", 20000, () -> groups(search).equals(List.of("Hikers", "Hikers home")) ? search : null);
        ContactsTest.row(search.getWindow().getDecorView(), "Hikers").performClick();
        ChatActivity chat = open(ChatActivity.class, started(search, ChatActivity.class));
        RecyclerView messages = chat.findViewById(R.id.msgRecyclerView);
        waitFor("its message", 20000, () -> {
            // The last adapter position holds the newest message; a null holder or missing text
            // view means it is not laid out yet, so polling continues.
            RecyclerView.ViewHolder h = messages.findViewHolderForAdapterPosition(messages.getAdapter().getItemCount() - 1);
            TextView t = h == null ? null : h.itemView.findViewById(R.id.contentTextView);
            return t != null && "Trail at dawn".contentEquals(t.getText()) ? t : null;
        });
        // The hint is checked only after a longer pause, so a hint that appeared some time after
        // the message would still be caught.
        pump(1000);
        assertEquals(View.GONE, chat.findViewById(R.id.group_hint_text).getVisibility()); // not all muted
        chat.finish();
        backTo(search, chat.getIntent(), chat);
        search.finish();
        backTo(main, toSearch, search);

        // 公开群组 is the Me tab entry for public groups.
        tapText(meTab(main), "公开群组");
        FragmentActivity groups = open(ContainerActivity.class, nextStarted(main, "Me -> public groups"));
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        // Exactly one row must appear, titled Hikers: the test expects Hikers home, which has no
        // username, to stay off this list even though the user is a member.
        TextView button = waitFor("Hikers listed", 20000, () -> list.getChildCount() == 1
                && "Hikers".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.userNameText)).getText())
                ? (TextView) list.getChildAt(0).findViewById(R.id.add_btn) : null);
        // The row button must read join_text before the click; afterwards the first row's button
        // is read again from the list on each poll until it reads enter_text.
        waitFor("join offered", 20000, () -> groups.getString(R.string.join_text).contentEquals(button.getText()) ? button : null);
        button.performClick();
        waitFor("joined", 20000, () -> groups.getString(R.string.enter_text).contentEquals(
                ((TextView) list.getChildAt(0).findViewById(R.id.add_btn)).getText()) ? button : null);
        // Two members are the owner and the test user, who was never added to Hikers directly, so
        // the second one comes from the join button.
        assertEquals(2, owner.call("{'@type':'getSupergroup','supergroup_id':" + supergroup + "}").get("member_count").getAsInt());
    }
}
