package com.ja.openchat.ui.chat.group;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the group tests click: list rows by name, popup menu items. */
abstract class GroupTestBase extends AppTestBase {

    /** The list row whose title shows the name. */
    static View row(RecyclerView list, String name) {
        // Titles are matched with contains, and the first visible match wins. Rows without a title
        // are skipped, and the wait is up to 20 seconds.
        return waitFor(name + " listed", 20000, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.iv_title);
                if (title != null && title.getText().toString().contains(name)) return list.getChildAt(i);
            }
            return null;
        });
    }

    /** Clicks the item of the popup menu shown last. */
    static void menuItem(int title) {
        // The menu is taken as the latest dialog, and its item is found by the text of the string
        // resource.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(title));
    }
}
