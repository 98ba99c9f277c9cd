package com.ja.openchat.ui.chat.group;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.chat.ChatActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the group tests click: list rows by name, popup menu items, the group's settings, the stranger bar. */
abstract class GroupTestBase extends AppTestBase {

    /** The list row whose title shows the name. */
    static View row(RecyclerView list, String name) {
        return waitFor(name + " listed", 20000, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.iv_title);
                if (title != null && title.getText().toString().contains(name)) return list.getChildAt(i);
            }
            return null;
        });
    }

    static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the item of the popup menu shown last. */
    static void menuItem(int title) {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(title)).performClick();
        pump(100);
    }

    /** The group's settings from a tap on the chat's title: the single-page screen when the config says can_see_group_setting. */
    @SuppressWarnings("unchecked")
    Activity openGroupSettings(ChatActivity group) throws ClassNotFoundException {
        group.findViewById(R.id.tv_bar_title).performClick();
        Intent intent = waitFor("group settings", 20000, () -> {
            Intent next = shadowOf(group).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().startsWith(GroupChatSettingsNewActivity.class.getName().replace("NewActivity", "")) ? next : null;
        });
        return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** The one who wrote becomes a contact from the stranger bar of the chat. */
    void addFromStrangerBar(MainActivity main, String name) {
        ChatActivity chat = openChat(main, name);
        waitFor("stranger bar", 20000, () -> chat.findViewById(R.id.moshengLayout).getVisibility() == View.VISIBLE ? chat : null);
        chat.findViewById(R.id.addUserBtn).performClick();
        waitFor(name + " added", 20000, () -> chat.findViewById(R.id.moshengLayout).getVisibility() == View.GONE ? chat : null);
        chat.finish();
        backTo(main, chat.getIntent(), chat);
    }
}
