package com.ja.openchat.ui.me;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.goldze.mvvmhabit.base.ContainerActivity;

@RunWith(RobolectricTestRunner.class)
public class PublicGroupTest extends AppTestBase {

    /** J28: a group that another user made public is listed in Me -> 公开群组, and its row's button joins it. */
    @Test
    public void aGroupMadePublicByAnotherUserIsListedAndJoinedFromItsRow() throws Exception {
        MainActivity main = loginAsNewUser("13800000271", "Me");
        OtherUser owner = new OtherUser("13900000272", "Owner");
        long supergroup = owner.call("{'@type':'createNewSupergroupChat','title':'Hikers','is_channel':false,'description':''}")
                .getAsJsonObject("type").get("supergroup_id").getAsLong();
        owner.call("{'@type':'setSupergroupUsername','supergroup_id':" + supergroup + ",'username':'hikers'}");

        tapText(meTab(main), "公开群组");
        FragmentActivity groups = open(ContainerActivity.class, nextStarted(main, "Me -> public groups"));
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        TextView button = waitFor("Hikers listed", 20000, () -> list.getChildCount() == 1
                && "Hikers".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.userNameText)).getText())
                ? (TextView) list.getChildAt(0).findViewById(R.id.add_btn) : null);
        waitFor("join offered", 20000, () -> groups.getString(R.string.join_text).contentEquals(button.getText()) ? button : null);
        button.performClick();
        waitFor("joined", 20000, () -> groups.getString(R.string.enter_text).contentEquals(
                ((TextView) list.getChildAt(0).findViewById(R.id.add_btn)).getText()) ? button : null);
        assertEquals(2, owner.call("{'@type':'getSupergroup','supergroup_id':" + supergroup + "}").get("member_count").getAsInt());
    }
}
