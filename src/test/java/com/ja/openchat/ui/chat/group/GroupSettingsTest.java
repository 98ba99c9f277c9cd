/*
 * Drives the group screens end to end under Robolectric as Ann, while Carol and Bob act through
 * their own clients and confirm each step by waiting for the updates the server sends them. The
 * group is made from Carol's chat settings, renamed, given a pinned notice and given Bob as a
 * manager, who then restricts Carol. The restriction is lifted from the restricted list, the whole
 * group is muted and links are banned, the notice is deleted, and the group is disbanded. Each
 * screen is opened from the intent its parent started, and later steps reuse the editor, settings
 * and group ids found earlier, so the steps must run in this order.
 */
package com.ja.openchat.ui.chat.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.contact.ContactChatSettingsActivity;
import com.ja.openchat.ui.contact.ContactChooseActivity;
import com.yanzhenjie.recyclerview.SwipeMenuView;
import com.zy.openchat.core.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest extends GroupTestBase {

    private static boolean isUpdate(JsonObject u, String type, long chatId) {
        return type.equals(u.get("@type").getAsString()) && u.has("chat_id") && u.get("chat_id").getAsLong() == chatId;
    }

    @Test
    public void groupMadeNamedNoticedRestrictedAndDisbandedFromItsScreens() throws Exception {
        MainActivity main = loginAsNewUser("13800000181", "Ann");
        long ann = UserInfo.getUserInfo().id;
        OtherUser carol = new OtherUser("13900000183", "Carol");
        OtherUser bob = new OtherUser("13900000182", "Bob");
        // Both users write to Ann first, so Ann has a private chat with each; the last check
        // counts on exactly these two chats staying once the group is gone.
        for (OtherUser u : new OtherUser[]{carol, bob}) {
            u.sendText(u.chatWith(ann), "hi");
        }

        addFromStrangerBar(main, "Bob");

        // the group is made from Carol's chat settings with Bob chosen: both are in it
        ChatActivity withCarol = openChat(main, "Carol");
        withCarol.findViewById(R.id.tv_bar_title).performClick();
        ContactChatSettingsActivity chatSettings = open(ContactChatSettingsActivity.class, started(withCarol, ContactChatSettingsActivity.class));
        chatSettings.findViewById(R.id.createGroupLayout).performClick();
        ContactChooseActivity chooser = open(ContactChooseActivity.class, started(chatSettings, ContactChooseActivity.class));
        row(chooser.findViewById(R.id.recyclerView), "Bob").performClick();
        chooser.findViewById(R.id.tv_ok_right).performClick();
        ChatActivity group = open(ChatActivity.class, started(chooser, ChatActivity.class));
        // Group chat ids are negative, while private chat ids are the peer's positive user id, so
        // the first updateNewChat with id < 0 that Bob gets is the new group.
        long groupId = bob.waitUpdate("the group", u -> "updateNewChat".equals(u.get("@type").getAsString())
                && u.getAsJsonObject("chat").get("id").getAsLong() < 0).getAsJsonObject("chat").get("id").getAsLong();
        // Carol waits for the same id, which shows that the chat owner from the settings screen
        // was put in the group along with the chosen Bob.
        carol.waitUpdate("Carol in the group", u -> "updateNewChat".equals(u.get("@type").getAsString())
                && u.getAsJsonObject("chat").get("id").getAsLong() == groupId);

        // the group's settings, then its edit screen
        Activity settings = openGroupSettings(group);
        // The edit button only becomes visible once the settings screen has loaded Ann's rights,
        // so it is polled for up to 20 seconds instead of being clicked at once.
        View edit = waitFor("owner may edit", 20000, () -> settings.findViewById(R.id.tv_ok_right).getVisibility() == View.VISIBLE
                ? settings.findViewById(R.id.tv_ok_right) : null);
        edit.performClick();
        EditGroupChatActivity editor = open(EditGroupChatActivity.class, started(settings, EditGroupChatActivity.class));

        // its name
        editor.findViewById(R.id.nameLayout).performClick();
        Intent toName = started(editor, ModifyFieldActivity.class);
        ModifyFieldActivity name = open(ModifyFieldActivity.class, toName);
        ((EditText) name.findViewById(R.id.valueText)).setText("Team");
        name.findViewById(R.id.tv_ok_right).performClick();
        // The title is checked as well as the update type, so an earlier updateChatTitle from the
        // group's creation can't satisfy the wait.
        bob.waitUpdate("new name", u -> isUpdate(u, "updateChatTitle", groupId) && "Team".equals(u.get("title").getAsString()));
        waitFor("name screen closed", 20000, () -> name.isFinishing() ? name : null);
        backTo(editor, toName, name);

        // the notice: sent, then pinned for the members, and the screen closes
        editor.findViewById(R.id.group_ann_layout).performClick();
        Intent toNotice = started(editor, ModifyFieldActivity.class);
        ModifyFieldActivity notice = open(ModifyFieldActivity.class, toNotice);
        ((EditText) notice.findViewById(R.id.valueText)).setText("meet at nine");
        notice.findViewById(R.id.tv_submit).performClick();
        bob.waitUpdate("notice pinned", u -> isUpdate(u, "updateMessageIsPinned", groupId));
        JsonObject pinned = bob.call("{'@type':'getChatPinnedMessage','chat_id':" + groupId + "}");
        // The pinned text is the typed notice with a prefix the app puts in front of it, so the
        // assertion checks that prefix as well as the typed text.
        assertEquals("@所有人 meet at nine", pinned.getAsJsonObject("content").getAsJsonObject("text").get("text").getAsString());
        waitFor("notice screen closed", 20000, () -> notice.isFinishing() ? notice : null);
        backTo(editor, toNotice, notice);

        // Bob made a manager from the managers' "+": then he may restrict Carol, who can't send
        RecyclerView managers = editor.findViewById(R.id.manager_recyclerView);
        // The managers list counts three children once it has loaded; the child at index 1 is the
        // "+" that opens the chooser.
        waitFor("managers' + shown", 20000, () -> managers.getChildCount() == 3 ? managers : null).getChildAt(1).performClick();
        Intent toManager = started(editor, ContactChooseActivity.class);
        ContactChooseActivity addManager = open(ContactChooseActivity.class, toManager);
        row(addManager.findViewById(R.id.recyclerView), "Bob").performClick();
        addManager.findViewById(R.id.tv_ok_right).performClick();
        bob.waitUpdate("Bob a manager", u -> "updateSupergroup".equals(u.get("@type").getAsString())
                && "chatMemberStatusAdministrator".equals(u.getAsJsonObject("supergroup").getAsJsonObject("status").get("@type").getAsString()));
        backTo(editor, toManager, addManager);
        // The restriction goes through Bob's own client, so it only succeeds if the manager role
        // just given to him carries the right to restrict members.
        bob.call("{'@type':'setChatMemberStatus','chat_id':" + groupId + ",'user_id':" + carol.id + ",'status':{'@type':'chatMemberStatusRestricted',"
                + "'is_member':true,'restricted_until_date':0,'permissions':{'@type':'chatPermissions','can_send_messages':false}}}");
        // A refused send comes back from sendText as an AssertionError, so this asserts that the
        // server turned Carol's message down.
        assertThrows(AssertionError.class, () -> carol.sendText(groupId, "may I?"));

        // the group's management: the restricted list shows Carol, and lifting it lets her send again
        editor.findViewById(R.id.managerLayout).performClick();
        GroupChatManagerActivity manage = open(GroupChatManagerActivity.class, started(editor, GroupChatManagerActivity.class));
        manage.findViewById(R.id.banListLayout).performClick();
        GroupRestrictedListActivity restricted = open(GroupRestrictedListActivity.class, started(manage, GroupRestrictedListActivity.class));
        View carolRow = row(restricted.findViewById(R.id.recyclerView), "Carol");
        // Tries SwipeMenuView index 0, 1, … in Carol's row until find returns null, and clicks the
        // first item of each menu that has one.
        for (int i = 0; find(carolRow, SwipeMenuView.class, i) != null; i++) {
            if (find(carolRow, SwipeMenuView.class, i).getChildCount() > 0) find(carolRow, SwipeMenuView.class, i).getChildAt(0).performClick();
        }
        // The server takes a moment to lift the restriction, so the send is retried until it stops
        // failing, within 20 seconds.
        waitFor("Carol may send again", 20000, () -> {
            try {
                return carol.sendText(groupId, "thanks");
            } catch (AssertionError e) {
                return null;
            }
        });
        restricted.finish();
        backTo(manage, restricted.getIntent(), restricted);

        // mute all: the members' default right to send is gone; banning links is kept for the group
        ((CompoundButton) manage.findViewById(R.id.banAllSwitch)).performClick();
        // Carol's own updateChatPermissions must show can_send_messages false; the following
        // assertThrows then checks that sending is actually refused.
        carol.waitUpdate("all muted", u -> isUpdate(u, "updateChatPermissions", groupId)
                && !u.getAsJsonObject("permissions").get("can_send_messages").getAsBoolean());
        assertThrows(AssertionError.class, () -> carol.sendText(groupId, "still here?"));
        ((CompoundButton) manage.findViewById(R.id.bandLinkSwitch)).performClick();
        // Link banning is not part of the standard permissions, so it is polled through the app's
        // custom method from Carol's side until banSendWebLink reads true.
        waitFor("links banned", 20000, () -> custom(carol, "chat.getManagePermission", "{'chatId':" + groupId + "}")
                .get("banSendWebLink").getAsBoolean() ? manage : null);
        manage.finish();
        backTo(editor, manage.getIntent(), manage);
        editor.findViewById(R.id.tv_ok_right).performClick(); // saved: the notice it shows is the pinned one, not sent again
        waitFor("editor closed", 20000, () -> editor.isFinishing() ? editor : null);
        // The pinned message id is unchanged, which proves that saving the editor did not post the
        // notice again.
        assertEquals(pinned.get("id"), bob.call("{'@type':'getChatPinnedMessage','chat_id':" + groupId + "}").get("id"));
        backTo(settings, editor.getIntent(), editor);

        // the notice deleted from the group's settings: unpinned for the members, and nothing sent in its place
        settings.findViewById(R.id.group_ann_layout).performClick();
        Intent toDelete = started(settings, ModifyFieldActivity.class);
        ModifyFieldActivity delete = open(ModifyFieldActivity.class, toDelete);
        delete.findViewById(R.id.tv_ok_right).performClick();
        bob.waitUpdate("notice unpinned", u -> isUpdate(u, "updateMessageIsPinned", groupId) && !u.get("is_pinned").getAsBoolean());
        // answer is used instead of call because the request is expected to come back as an error
        // object: there is no pinned message left.
        assertEquals("error", bob.answer("{'@type':'getChatPinnedMessage','chat_id':" + groupId + "}").get("@type").getAsString());
        waitFor("notice screen closed", 20000, () -> delete.isFinishing() ? delete : null);
        backTo(settings, toDelete, delete);

        // disband from the menu: the group leaves the members' chat lists and the owner's
        settings.findViewById(R.id.more_handle_btn).performClick();
        menuItem(R.string.disband_the_group);
        // Confirms the disband dialog that the menu item opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A position order of 0 means the chat has left Bob's main chat list.
        bob.waitUpdate("group gone", u -> isUpdate(u, "updateChatPosition", groupId)
                && u.getAsJsonObject("position").get("order").getAsLong() == 0);
        started(settings, MainActivity.class); // back to the main screen (single task): its list loses the group
        RecyclerView chats = main.findViewById(R.id.rv);
        // Only the two private chats from the start remain in Ann's list once the group is gone.
        waitFor("only the two private chats", 20000, () -> chats.getAdapter().getItemCount() == 2 ? chats : null);
    }
}
