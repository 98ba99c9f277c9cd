/*
 * Checks two Me-tab screens against data created by other clients. The nearby list must show
 * another user with the distance from a set device location. The album's follow count must open a
 * list containing the followed user. rowWith polls the shown rows' texts until all wanted strings
 * appear. openRow taps a labelled row, records the container intent it starts in opened, and opens
 * that screen, so backTo can return from it later.
 */
package com.ja.openchat.ui.me;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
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
public class ExtrasTest extends AppTestBase {

    /** The row of the list whose texts include all of these, once shown. */
    private static View rowWith(RecyclerView list, String... texts) {
        // Each poll joins the text of every TextView found in a row, each followed by a newline.
        return waitFor(String.join(", ", texts) + " listed", 20000, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder shown = new StringBuilder();
                // find with a growing index walks the row's TextViews until it returns null.
                for (int j = 0; find(list.getChildAt(i), TextView.class, j) != null; j++) {
                    shown.append(find(list.getChildAt(i), TextView.class, j).getText()).append('\n');
                }
                boolean all = true;
                // Matching t plus a newline means some view's text must end with t: "Bob" fits
                // "Bob" but not "Bobby".
                for (String t : texts) all &= shown.toString().contains(t + "\n");
                // The first row that has every text wins. A null return keeps the wait going.
                if (all) return list.getChildAt(i);
            }
            return null;
        });
    }

    /**
     * Intent of the screen that openRow opened last, passed to backTo when leaving it.
     */
    private Intent opened;

    /** A row of the Me tab (or of a screen), tapped: the container screen it opens. */
    private FragmentActivity openRow(FragmentActivity from, View window, String row) {
        tapText(window, row);
        opened = started(from, ContainerActivity.class);
        return open(ContainerActivity.class, opened);
    }

    /** J28: 附近的人 lists Bob with the distance between the two places; my album's 关注 lists the user I follow. */
    @Test
    public void nearbyListsAnotherUserWithTheDistanceAndMyAlbumsFollowsListTheFollowed() throws Exception {
        OtherUser bob = new OtherUser("13900000282", "Bob");
        // Bob searches nearby from 31.235, 121.47; the distance expected below is measured from
        // that point.
        bob.call("{'@type':'searchChatsNearby','location':{'@type':'location','latitude':31.235,'longitude':121.47}}");
        OtherUser account = new OtherUser("13800000281", "Ann"); // Ann's account, made on another phone, follows Carol
        OtherUser carol = new OtherUser("13900000283", "Carol");
        custom(account, "blog.follow", "{'userId':" + carol.id + ",'follow':true}");
        // Signing in with Ann's number reaches the account that already follows Carol.
        MainActivity main = open(MainActivity.class, started(enterPhoneAndCode("13800000281"), MainActivity.class));

        Location here = new Location(LocationManager.GPS_PROVIDER); // 0.005 degrees of latitude south of Bob: 556 m
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        here.setTime(System.currentTimeMillis());
        // The location and permission are set after login but before the nearby screen opens.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        View me = meTab(main);
        FragmentActivity nearby = openRow(main, me, "附近的人");
        rowWith(nearby.findViewById(R.id.recyclerView), "Bob", "556 m");
        nearby.finish();
        backTo(main, opened, nearby);

        FragmentActivity album = openRow(main, me, "我的相册");
        View albumScreen = screen(album);
        // The album must show "1关注", counting the single follow, before that text can be tapped.
        waitFor("one followed", 20000, () -> {
            for (int i = 0; find(albumScreen, TextView.class, i) != null; i++) {
                if ("1关注".contentEquals(find(albumScreen, TextView.class, i).getText())) return true;
            }
            return null;
        });
        FragmentActivity follows = openRow(album, albumScreen, "1关注");
        rowWith(find(screen(follows), RecyclerView.class, 0), "Carol");
    }
}
