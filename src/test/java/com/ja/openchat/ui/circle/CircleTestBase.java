package com.ja.openchat.ui.circle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.adapters.CircleHomeAdapter;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.base.BaseFragmentPagerAdapter;
import com.ja.openchat.ui.found.CircleHomeActivity;

import org.robolectric.shadows.ShadowDialog;

/** The circle as a user reaches it (the found tab's first row), its feed pages, rows and popup items by their text. */
abstract class CircleTestBase extends AppTestBase {

    /** How the circle was last opened. */
    protected Intent toCircle;

    /** The found tab (next to the last one), then its first row. */
    protected CircleHomeActivity openCircle(MainActivity main) {
        tab(main, -2);
        ViewGroup found = (ViewGroup) main.getSupportFragmentManager().findFragmentByTag("tab_found").getView();
        found.getChildAt(0).performClick();
        toCircle = started(main, CircleHomeActivity.class);
        return open(CircleHomeActivity.class, toCircle);
    }

    /** The list of the feed page whose tab is tapped. */
    protected static RecyclerView page(CircleHomeActivity home, int index) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(index).select();
        pump(300);
        ViewPager pager = home.findViewById(R.id.viewPager);
        return ((BaseFragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recyclerView);
    }

    /** The row of the list that holds the text, scrolled to (rows here are taller than this small screen). */
    protected static View row(RecyclerView list, String text) {
        return waitFor("row with " + text, 20000, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (holds(list.getChildAt(i), text)) return list.getChildAt(i);
            }
            if (list.canScrollVertically(1)) {
                list.scrollBy(0, list.getHeight() / 2);
            } else {
                list.scrollToPosition(0);
            }
            return null;
        });
    }

    /** How many posts or comments the list holds. */
    protected static int count(RecyclerView list) {
        return ((CircleHomeAdapter) list.getAdapter()).getRealItemCount();
    }

    protected static boolean holds(View v, String text) {
        for (int i = 0; find(v, TextView.class, i) != null; i++) {
            if (find(v, TextView.class, i).getText().toString().contains(text)) return true;
        }
        return false;
    }

    /** Taps the item with the text in the popup shown last. */
    protected static void tapInPopup(String text) {
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** The posts another user's feed shows ("visibleTypePublic", "visibleTypeFollow", ...). */
    protected static String feed(OtherUser user, String type) {
        return custom(user, "blog.getHistory", "{'visibleType':{'@type':'" + type + "'},'limit':20}").get("blogs").toString();
    }

    /** A user with an account and contacts already (made on another phone) signs in with phone and SMS code. */
    protected MainActivity signIn(OtherUser account, String phone, OtherUser... contacts) {
        for (OtherUser u : contacts) {
            account.call("{'@type':'addContact','contact':{'@type':'contact','user_id':" + u.id + ",'first_name':'"
                    + u.call("{'@type':'getMe'}").get("first_name").getAsString() + "','last_name':'','phone_number':''}}");
        }
        return open(MainActivity.class, started(enterPhoneAndCode(phone), MainActivity.class));
    }
}
