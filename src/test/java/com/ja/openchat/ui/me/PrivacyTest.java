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

    /** J27: the phone number shown to "my contacts" in Settings -> 隐私与权限: a contact still sees it, a stranger no longer. */
    @Test
    public void phoneNumberHiddenFromNonContactsAsAnotherUserSeesIt() throws Exception {
        MainActivity main = loginAsNewUser("13800000273", "Me");
        UserInfo me = UserInfo.getUserInfo();
        OtherUser stranger = new OtherUser("13900000274", "Stranger");
        OtherUser friend = new OtherUser("13900000275", "Friend");
        friend.sendText(friend.chatWith(me.id), "hi");
        addFromStrangerBar(main, "Friend");
        String getMe = "{'@type':'getUser','user_id':" + me.id + "}";
        assertEquals(me.phone_number, stranger.call(getMe).get("phone_number").getAsString());

        ViewGroup meTab = meTab(main);
        meTab.getChildAt(meTab.getChildCount() - 1).performClick();
        FragmentActivity set = open(ContainerActivity.class, nextStarted(main, "Me -> settings"));
        tapText(screen(set), set.getString(R.string.privacy_and_permissions));
        PrivaicyAndPermissionActivity privacy = open(PrivaicyAndPermissionActivity.class, started(set, PrivaicyAndPermissionActivity.class));
        TextView phone = privacy.findViewById(R.id.phoneValueText);
        waitFor("rule shown", 20000, () -> privacy.getString(R.string.everyone_text).contentEquals(phone.getText()) ? phone : null);
        privacy.findViewById(R.id.phoneLayout).performClick();
        pump(100);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitFor("choices", 20000, () -> choices.findViewHolderForAdapterPosition(1)).itemView.performClick();
        waitFor("contacts only", 20000, () -> privacy.getString(R.string.home_contacts).contentEquals(phone.getText()) ? phone : null);

        stranger.waitUpdate("my number hidden", u -> u.has("user") && u.getAsJsonObject("user").get("id").getAsLong() == me.id
                && u.getAsJsonObject("user").get("phone_number").getAsString().isEmpty());
        assertEquals("", stranger.call(getMe).get("phone_number").getAsString());
        assertEquals(me.phone_number, friend.call(getMe).get("phone_number").getAsString());
    }
}
