/*
 * Checks privacy rules as seen by two other clients. With the phone-number rule set to contacts, a
 * stranger must get an empty number while a contact still gets the real one. With calls set to
 * nobody and group invites set to contacts, the stranger's call and group add must both be
 * refused. The friend becomes a contact by messaging first and being added from the stranger bar.
 * choose taps each rule row, picks a dialog item by position and waits for the row to show its
 * label.
 */
package com.ja.openchat.ui.me;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.zy.openchat.core.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.goldze.mvvmhabit.base.ContainerActivity;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest extends AppTestBase {

    /** J27: the phone number shown to "my contacts" in Settings -> 隐私与权限: a contact still sees it, a stranger no longer;
     *  calls from nobody and group invites from contacts refuse the stranger. */
    @Test
    public void phoneNumberHiddenFromNonContactsAsAnotherUserSeesIt() throws Exception {
        MainActivity main = loginAsNewUser("13800000273", "Me");
        UserInfo me = UserInfo.getUserInfo();
        OtherUser stranger = new OtherUser("13900000274", "Stranger");
        OtherUser friend = new OtherUser("13900000275", "Friend");
        friend.sendText(friend.chatWith(me.id), "hi");
        addFromStrangerBar(main, "Friend");
        String getMe = "{'@type':'getUser','user_id':" + me.id + "}";
        // Before any change the stranger sees the real number, so the empty value later comes from
        // the rule.
        assertEquals(me.phone_number, stranger.call(getMe).get("phone_number").getAsString());

        ViewGroup meTab = meTab(main);
        meTab.getChildAt(meTab.getChildCount() - 1).performClick();
        FragmentActivity set = open(ContainerActivity.class, nextStarted(main, "Me -> settings"));
        tapText(screen(set), set.getString(R.string.privacy_and_permissions));
        PrivaicyAndPermissionActivity privacy = open(PrivaicyAndPermissionActivity.class, started(set, PrivaicyAndPermissionActivity.class));
        TextView phone = privacy.findViewById(R.id.phoneValueText);
        // The screen must first show the everyone rule, so loading has finished before any row is
        // changed.
        waitFor("rule shown", 20000, () -> privacy.getString(R.string.everyone_text).contentEquals(phone.getText()) ? phone : null);
        // Dialog positions map to labels: 1 is contacts and 2 is nobody.
        choose(privacy, R.id.phoneLayout, R.id.phoneValueText, 1, R.string.home_contacts);
        choose(privacy, R.id.voiceLayout, R.id.voiceValueText, 2, R.string.nobody_text);
        choose(privacy, R.id.groupLayout, R.id.groupValueText, 1, R.string.home_contacts);

        // The stranger must receive a user update for me that carries an empty phone number.
        stranger.waitUpdate("my number hidden", u -> u.has("user") && u.getAsJsonObject("user").get("id").getAsLong() == me.id
                && u.getAsJsonObject("user").get("phone_number").getAsString().isEmpty());
        assertEquals("", stranger.call(getMe).get("phone_number").getAsString());
        assertEquals(me.phone_number, friend.call(getMe).get("phone_number").getAsString());

        // calls from nobody, group invites from my contacts: the stranger neither calls me nor puts me into his group
        assertEquals("USER_PRIVACY_RESTRICTED", stranger.answer("{'@type':'sendCustomRequest','method':'call.create',"
                + "'parameters':'{\"to\":[" + me.id + "],\"channelName\":\"c1\"}'}").get("message").getAsString());
        // The created group's chat id fills the %d in addMe.
        String group = "{'@type':'createNewSupergroupChat','title':'Club','is_channel':false,'description':''}";
        String addMe = "{'@type':'addChatMembers','chat_id':%d,'user_ids':[" + me.id + "]}";
        assertEquals("USER_PRIVACY_RESTRICTED", stranger.answer(String.format(addMe,
                stranger.call(group).get("id").getAsLong())).get("message").getAsString());
        // The contact's add uses call rather than answer, because the contacts rule allows it.
        friend.call(String.format(addMe, friend.call(group).get("id").getAsLong()));
    }

    /** Taps a rule's row, picks the choice at the position and waits for the row to show it. */
    private static void choose(PrivaicyAndPermissionActivity privacy, int row, int value, int position, int label) {
        // The value view is read before the tap so the final wait can watch its text.
        TextView shown = privacy.findViewById(value);
        privacy.findViewById(row).performClick();
        // Lets the choice dialog show before getLatestDialog is read.
        pump(100);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Waits until the adapter has bound the item at that position, then taps it.
        waitFor("choices", 20000, () -> choices.findViewHolderForAdapterPosition(position)).itemView.performClick();
        waitFor("chosen", 20000, () -> privacy.getString(label).contentEquals(shown.getText()) ? shown : null);
    }
}
