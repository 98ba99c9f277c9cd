package com.ja.openchat.ui.circle;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.found.CircleHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CircleFeedsTest extends CircleTestBase {

    /** J19: the pages are the public, follow and friends feeds; following fills the follow feed; a hidden post leaves Ann's feeds. */
    @Test
    public void feedsAsTitledFollowingAndHidingAPost() throws Exception {
        OtherUser bob = new OtherUser("13900000092", "Bob");
        OtherUser carl = new OtherUser("13900000093", "Carl");
        OtherUser ann = new OtherUser("13800000091", "Ann");
        carl.call("{'@type':'addContact','contact':{'@type':'contact','user_id':" + ann.id + ",'first_name':'Ann','last_name':'','phone_number':''}}");
        custom(bob, "blog.send", "{'text':'Bob for all'}");
        custom(carl, "blog.send", "{'text':'Carl for friends','visibleType':{'@type':'visibleTypeFriend'}}");
        MainActivity main = signIn(ann, "13800000091", carl);
        CircleHomeActivity home = openCircle(main);
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(home.getString(R.string.popular_text), tabs.getTabAt(0).getText().toString());
        assertEquals(home.getString(R.string.unfocus_text), tabs.getTabAt(1).getText().toString());
        assertEquals(home.getString(R.string.friend_text), tabs.getTabAt(2).getText().toString());

        RecyclerView all = page(home, 0);
        row(all, "Carl for friends");
        View bobs = row(all, "Bob for all");
        TextView follow = waitFor("follow button", 20000, () -> bobs.findViewById(R.id.focus_btn).getVisibility() == View.VISIBLE
                ? (TextView) bobs.findViewById(R.id.focus_btn) : null);
        assertEquals(home.getString(R.string.unfocus_text), follow.getText().toString());
        follow.performClick();
        waitFor("followed", 20000, () -> home.getString(R.string.focused_text).contentEquals(follow.getText()) ? follow : null);

        RecyclerView followed = page(home, 1);
        row(followed, "Bob for all");
        assertEquals(1, count(followed));
        RecyclerView friends = page(home, 2);
        row(friends, "Carl for friends");
        assertEquals(1, count(friends));

        // "屏蔽此动态" on Carl's post: gone from the feeds here and when they load again
        page(home, 0);
        row(all, "Carl for friends").findViewById(R.id.more_btn).performClick();
        pump(100);
        tapInPopup(home.getString(R.string.block_this_activity));
        waitFor("hidden", 20000, () -> count(all) == 1 && count(friends) == 0 ? all : null);
        home.finish();
        backTo(main, toCircle, home);
        CircleHomeActivity again = openCircle(main);
        RecyclerView reloaded = page(again, 0);
        row(reloaded, "Bob for all");
        assertEquals(1, count(reloaded));
    }
}
