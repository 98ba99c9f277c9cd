/*
 * Drives the circle screen end to end for three users. Bob posts a public video and Carl a
 * friends-only post; Ann then signs in, with Carl already a contact, and checks the titles of the
 * three feed tabs. Following Bob from his row must put his post, and only his, on the follow page.
 * Hiding Carl's post through its more menu must remove it from the public and friends pages, and
 * it must stay out after the circle is opened again. Tapping Bob's video must start the vertical
 * player with a list and an index that point at his post.
 */
package com.ja.openchat.ui.circle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.found.CircleHomeActivity;
import com.ja.openchat.ui.found.CircleVerticalActivity;
import com.zy.openchat.core.model.circle.BlogInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CircleFeedsTest extends CircleTestBase {

    /** J19: the pages are the public, follow and friends feeds; following fills the follow feed; a hidden post leaves Ann's feeds
     *  and the video below it opens as its own post. */
    @Test
    public void feedsAsTitledFollowingAndHidingAPost() throws Exception {
        OtherUser bob = new OtherUser("13900000092", "Bob");
        OtherUser carl = new OtherUser("13900000093", "Carl");
        OtherUser ann = new OtherUser("13800000091", "Ann");
        // Carl adds Ann on his side before she signs in, and signIn adds Carl on hers, so Carl's
        // friends-only post can reach her friends page.
        carl.call("{'@type':'addContact','contact':{'@type':'contact','user_id':" + ann.id + ",'first_name':'Ann','last_name':'','phone_number':''}}");
        File clip = File.createTempFile("clip", ".mp4");
        // Only a local file path is needed for the video upload, so the file holds plain text
        // rather than real frames.
        Files.write(clip.toPath(), "the frames of a short clip".getBytes("UTF-8"));
        custom(bob, "blog.send", "{'text':'Bob for all','media':[{'@type':'inputBlogVideo','video':{'@type':'inputFileLocal','path':'"
                + clip + "'},'duration':3,'width':16,'height':9}]}");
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
        // The follow button may stay hidden until the row has bound its author's follow state, so
        // the wait polls until it is visible and returns it as a TextView.
        TextView follow = waitFor("follow button", 20000, () -> bobs.findViewById(R.id.focus_btn).getVisibility() == View.VISIBLE
                ? (TextView) bobs.findViewById(R.id.focus_btn) : null);
        assertEquals(home.getString(R.string.unfocus_text), follow.getText().toString());
        follow.performClick();
        // The follow counts as done only when the label has turned to the followed text, not
        // merely when the click has run.
        waitFor("followed", 20000, () -> home.getString(R.string.focused_text).contentEquals(follow.getText()) ? follow : null);

        RecyclerView followed = page(home, 1);
        row(followed, "Bob for all");
        // count reads the adapter's real item count, so a value of 1 shows that Carl's
        // friends-only post did not land on the follow page.
        assertEquals(1, count(followed));
        RecyclerView friends = page(home, 2);
        row(friends, "Carl for friends");
        assertEquals(1, count(friends));

        // "屏蔽此动态" on Carl's post: gone from the feeds here and when they load again
        page(home, 0);
        row(all, "Carl for friends").findViewById(R.id.more_btn).performClick();
        // The pause lets the more menu's popup appear before tapInPopup reads the latest dialog.
        pump(100);
        tapInPopup(home.getString(R.string.block_this_activity));
        // Both counts are checked in one poll: the public page keeps only Bob's post (1) and the
        // friends page drops Carl's (0).
        waitFor("hidden", 20000, () -> count(all) == 1 && count(friends) == 0 ? all : null);
        // Bob's video, now first, opens as his post in the vertical player
        row(all, "Bob for all").findViewById(R.id.player_container).performClick();
        Intent toVideo = started(home, CircleVerticalActivity.class);
        ArrayList<BlogInfo> blogs = toVideo.getParcelableArrayListExtra("blogs");
        // The player receives the whole list plus a position. The post at that index must belong
        // to Bob, and the default of -1 makes a missing index fail.
        assertEquals(bob.id, blogs.get(toVideo.getIntExtra("index", -1)).user_id);
        home.finish();
        // Returning to main through the intent that openCircle saved lets the circle be opened
        // fresh, so its feed loads again from the server.
        backTo(main, toCircle, home);
        CircleHomeActivity again = openCircle(main);
        RecyclerView reloaded = page(again, 0);
        row(reloaded, "Bob for all");
        // One post after the reload shows the hide lasted beyond the page's in-memory list.
        assertEquals(1, count(reloaded));
    }
}
