/*
 * Drives the Me tab end to end: a new user logs in, the nick and the formatted phone are checked,
 * and the phone is copied through its long-press dialog. The test then walks Me -> settings ->
 * personal data and renames the user in the nick dialog. clickRow clicks a row and checks that the
 * started intent's FRAGMENT extra names the expected fragment class. Each screen is opened from
 * that intent and later finished in reverse order with backTo, so the Me tab's nick can be checked
 * last, while a second account confirms the rename on the server.
 */
package com.ja.openchat.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
public class ProfileTest extends AppTestBase {

    /**
     * Returns the started intent so the caller can open that screen; the assertion fails when the
     * click started a container for some other fragment.
     */
    private Intent clickRow(android.app.Activity from, View row, Class<?> fragment) {
        row.performClick();
        Intent next = nextStarted(from, "row -> " + fragment.getSimpleName());
        assertEquals(fragment.getCanonicalName(), next.getStringExtra(ContainerActivity.FRAGMENT));
        return next;
    }

    /** J26: the Me tab shows nick and phone (long-press copies), settings -> personal data, a new nick reaches the server and the Me tab. */
    @Test
    public void meTabShowsNickAndPhoneAndSettingsLeadToPersonalDataWhereTheNickChanges() throws Exception {
        MainActivity main = loginAsNewUser("13800000061", "Pia");
        long me = UserInfo.getUserInfo().id;
        ViewGroup meTab = meTab(main);
        assertEquals(View.VISIBLE, meTab.getVisibility());
        TextView nick = meTab.findViewById(R.id.tvNick);
        TextView phone = meTab.findViewById(R.id.tvPhone);
        assertEquals("Pia", nick.getText().toString());
        // The login number is shown with the +86 prefix and grouped 3-4-4, and the copy action
        // must put that same formatted text on the clipboard, not the raw digits.
        assertEquals("+86 138 0000 0061", phone.getText().toString());

        assertTrue(phone.performLongClick());
        // The long press opens a dialog; the pause lets it appear before ShadowDialog is asked for
        // the latest dialog and its copy button.
        pump(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.copy_btn).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("+86 138 0000 0061", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // The settings row is the Me tab's last child, and on the settings screen the first child
        // leads to personal data.
        Intent toSet = clickRow(main, meTab.getChildAt(meTab.getChildCount() - 1), SetFragment.class);
        FragmentActivity set = open(ContainerActivity.class, toSet);
        Intent toData = clickRow(set, screen(set).getChildAt(0), PersonalDataFragment.class);
        FragmentActivity data = open(ContainerActivity.class, toData);
        data.findViewById(R.id.tvNick).performClick();
        pump(100);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(dialog, EditText.class, 0).setText("Pia Neu");
        find(dialog, TextView.class, 2).performClick(); // cancel, title, save

        // A separate account reads the user by id from the server, so the new nick is checked as
        // the server holds it and not only as this device shows it.
        OtherUser bob = new OtherUser("13900000062", "Bob");
        waitFor("new nick on the server", 20000, () ->
                "Pia Neu".equals(bob.call("{'@type':'getUser','user_id':" + me + "}").get("first_name").getAsString()) ? true : null);
        waitFor("new nick in personal data", 20000, () -> "Pia Neu".contentEquals(((TextView) data.findViewById(R.id.tvNick)).getText()) ? true : null);
        // Finishing personal data and then settings and going back in that order returns to the Me
        // tab, whose nick view, fetched before the change, must now show the new name.
        data.finish();
        backTo(set, toData, data);
        set.finish();
        backTo(main, toSet, set);
        assertEquals("Pia Neu", nick.getText().toString());
    }
}
