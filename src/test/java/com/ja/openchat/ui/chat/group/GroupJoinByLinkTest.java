/*
 * Tests joining a supergroup from an invite link in a private message, then leaving it from the
 * group settings menu. Bob makes the group with Carol, generates the link and sends it to Dan.
 * Tapping the link shows a join dialog, and joining opens the group chat. Bob's updates confirm
 * both the join and the leave service messages. After leaving, Dan's chat list must fall back to
 * Bob's private chat alone.
 */
package com.ja.openchat.ui.chat.group;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.chat.ChatActivity;
import com.zy.openchat.core.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupJoinByLinkTest extends GroupTestBase {

    /**
     * Matches a new message in the chat whose content type and sender user id both equal the given
     * ones, such as one user's join or leave service message. Other update types are rejected
     * before the message is read.
     */
    private static boolean groupMessage(JsonObject u, long chatId, String type, long userId) {
        if (!"updateNewMessage".equals(u.get("@type").getAsString())) return false;
        JsonObject m = u.getAsJsonObject("message");
        return m.get("chat_id").getAsLong() == chatId && type.equals(m.getAsJsonObject("content").get("@type").getAsString())
                && m.getAsJsonObject("sender").get("user_id").getAsLong() == userId;
    }

    @Test
    public void inviteLinkInAMessageJoinsThroughTheDialogAndTheGroupIsLeftFromItsSettings() throws Exception {
        MainActivity main = loginAsNewUser("13800000184", "Dan");
        long dan = UserInfo.getUserInfo().id;
        OtherUser carol = new OtherUser("13900000186", "Carol");
        OtherUser bob = new OtherUser("13900000185", "Bob");
        long club = bob.call("{'@type':'createNewSupergroupChat','title':'Club','is_channel':false,'description':''}").get("id").getAsLong();
        bob.call("{'@type':'addChatMembers','chat_id':" + club + ",'user_ids':[" + carol.id + "]}");
        String link = bob.call("{'@type':'generateChatInviteLink','chat_id':" + club + "}").get("invite_link").getAsString();
        bob.sendText(bob.chatWith(dan), link);

        // the link in Bob's message is tapped: the dialog shows the group, and joining opens it
        ChatActivity chat = openChat(main, "Bob");
        tapLink(chat, link);
        // Polls until the latest dialog holds the join button, so an earlier dialog does not pass.
        Dialog dialog = waitFor("the group's dialog", 20000, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.joinBtn) != null ? ShadowDialog.getLatestDialog() : null);
        assertEquals("Club", ((TextView) dialog.findViewById(R.id.group_name)).getText().toString());
        dialog.findViewById(R.id.joinBtn).performClick();
        ChatActivity group = open(ChatActivity.class, started(chat, ChatActivity.class));
        bob.waitUpdate("Dan joined", u -> groupMessage(u, club, "messageChatJoinByLink", dan));
        // Converts the chat id to the supergroup id as -club - 1000000000000, for example chat
        // -1000000000042 gives 42. Three members means Bob, Carol and Dan.
        assertEquals(3, bob.call("{'@type':'getSupergroupFullInfo','supergroup_id':" + (-club - 1000000000000L) + "}")
                .get("member_count").getAsInt());

        // left from the group settings' menu: gone from the group and from the chat list
        Activity settings = openGroupSettings(group);
        settings.findViewById(R.id.more_handle_btn).performClick();
        menuItem(R.string.exit_group_chat);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        bob.waitUpdate("Dan left", u -> groupMessage(u, club, "messageChatDeleteMember", dan));
        // Leaving returns to MainActivity, and its chat list is then read from the existing main
        // activity.
        started(settings, MainActivity.class);
        RecyclerView chats = main.findViewById(R.id.rv);
        // After leaving, only Bob's private chat remains.
        waitFor("only Bob's chat", 20000, () -> chats.getAdapter().getItemCount() == 1 ? chats : null);
    }
}
