/*
 * Checks a group's member lists while the group is changed from outside. Bob creates a group with
 * the signed-in user and Cat; the user then invites Dan through the settings screen's chooser, and
 * Bob later removes Cat. Each time, the full member list opened from the settings must show the
 * expected title and names in order. The chooser dims current members to half alpha, so Cat's and
 * Dan's alphas swap after the removal. The settings screen stays open the whole time, so its
 * member row has to update by itself.
 */
package com.ja.openchat.ui.contact;

import static com.ja.openchat.ui.contact.ContactsTest.row;
import static com.ja.openchat.ui.contact.ContactsTest.waitShown;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.chat.group.adapter.GroupSettingOfMembersAdapter;
import com.zy.openchat.core.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.ContainerActivity;

@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest extends AppTestBase {

    /** The names a member list shows, each row scrolled to in turn. */
    private static List<String> members(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Every adapter position is visited, not only the attached rows. Each position is scrolled
        // to and pumped so its holder binds; one that still has no holder is recorded as "(not
        // shown)", so the mismatch is visible in the failure.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            pump(40);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            out.add(row == null ? "(not shown)" : ((TextView) row.itemView.findViewById(R.id.user_name)).getText().toString());
        }
        return out;
    }

    /** Opens the group's whole member list from its settings and checks its title and names. */
    private void memberList(Activity settings, String title, String... names) {
        settings.findViewById(R.id.search_member_btn).performClick();
        Intent toList = started(settings, ContainerActivity.class);
        FragmentActivity screen = open(ContainerActivity.class, toList);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // waitShown compares the names in order and reports the last reading if the list never
        // matches.
        waitShown(list, GroupMembersTest::members, names);
        assertEquals(title, ((TextView) screen.findViewById(R.id.tv_bar_title)).getText().toString());
        screen.finish();
        backTo(settings, toList, screen);
    }

    /** Opens the invite chooser from the settings: Cat and Dan are shown (members dimmed), with these alphas. */
    private ContactChooseActivity chooser(Activity settings, float cat, float dan) {
        settings.findViewById(R.id.add_member_btn).performClick();
        ContactChooseActivity chooser = open(ContactChooseActivity.class, started(settings, ContactChooseActivity.class));
        RecyclerView choices = chooser.findViewById(R.id.recyclerView);
        // The alphas are compared with zero tolerance, so a dimmed member must be exactly 0.5 and
        // a choosable contact exactly 1.
        assertEquals("Cat", cat, row(choices, "Cat").getAlpha(), 0f);
        assertEquals("Dan", dan, row(choices, "Dan").getAlpha(), 0f);
        return chooser;
    }

    @Test
    public void membersInvitedAndRemovedShowInTheMemberList() throws Exception {
        MainActivity main = loginAsNewUser("13800000051", "Me");
        long me = UserInfo.getUserInfo().id;
        OtherUser bob = new OtherUser("13900000052", "Bob");
        OtherUser cat = new OtherUser("13900000053", "Cat");
        OtherUser dan = new OtherUser("13900000054", "Dan");

        // Cat and Dan write; each chat's stranger bar makes them contacts
        for (OtherUser u : new OtherUser[]{cat, dan}) {
            u.sendText(u.chatWith(me), "hi");
        }
        addFromStrangerBar(main, "Cat");
        addFromStrangerBar(main, "Dan");

        // Bob's group with Cat and me: its settings from the chat's title
        long group = bob.call("{'@type':'createNewSupergroupChat','title':'Team','is_channel':false,'description':''}").get("id").getAsLong();
        // The signed-in user and Cat join Bob's group; Bob, as its creator, is expected first in
        // the list.
        bob.call("{'@type':'addChatMembers','chat_id':" + group + ",'user_ids':[" + me + "," + cat.id + "]}");
        bob.sendText(group, "welcome");
        Activity settings = openGroupSettings(openChat(main, "Team"));
        // Three members: Bob, the signed-in user and Cat.
        memberList(settings, "成员(3)", "Bob", "Me", "Cat");

        // inviting: Cat is shown as a member already, Dan is chosen
        ContactChooseActivity chooser = chooser(settings, 0.5f, 1f);
        row(chooser.findViewById(R.id.recyclerView), "Dan").performClick();
        chooser.findViewById(R.id.tv_ok_right).performClick();
        waitFor("invited", 20000, () -> chooser.isFinishing() ? chooser : null);
        // The chooser's own intent is the one settings started, which backTo needs to return its
        // result.
        backTo(settings, chooser.getIntent(), chooser);
        memberList(settings, "成员(4)", "Bob", "Me", "Cat", "Dan");

        // Bob removes Cat: the open settings follow the group, so Cat may be invited again
        bob.call("{'@type':'setChatMemberStatus','chat_id':" + group + ",'user_id':" + cat.id + ",'status':{'@type':'chatMemberStatusLeft'}}");
        RecyclerView tab = null;
        // The RecyclerViews under the settings are walked in turn until one is found whose adapter
        // is the members adapter.
        for (int n = 0; tab == null; n++) {
            RecyclerView list = find(settings.getWindow().getDecorView(), RecyclerView.class, n);
            tab = list.getAdapter() instanceof GroupSettingOfMembersAdapter ? list : null;
        }
        RecyclerView members = tab;
        // The count falls from 4 to 3 only once Bob's removal of Cat reaches the open settings
        // screen.
        waitFor("settings' members", 20000, () -> members.getAdapter().getItemCount() == 3 ? members : null);
        // After the removal, Cat is choosable again (alpha 1) and Dan is dimmed as a member.
        ContactChooseActivity again = chooser(settings, 1f, 0.5f);
        again.finish();
        backTo(settings, again.getIntent(), again);
        // The title count drops back to 3, and Dan now follows the signed-in user.
        memberList(settings, "成员(3)", "Bob", "Me", "Dan");
    }
}
