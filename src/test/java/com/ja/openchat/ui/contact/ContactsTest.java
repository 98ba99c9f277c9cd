/*
 * Holds list-reading helpers, which the group member test also uses, and one scenario. Two
 * strangers message a newly signed-in user; both are found through the main search and added from
 * each chat's stranger bar. The contacts tab must then list them under section letters in order.
 * Next, one of them is blocked from his detail screen and given a remark, which renames his chat
 * and moves him from Z to A. Every helper polls through waitFor, because rows, fragments and
 * dialogs appear asynchronously.
 */
package com.ja.openchat.ui.contact;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.views.ScaleTransitionPagerTitleView;
import com.ja.openchat.views.SpecialMWTab;
import com.zy.openchat.core.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import me.goldze.mvvmhabit.base.ContainerActivity;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends AppTestBase {

    /** The titles (section letters and names) a list shows, top to bottom. */
    public static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Only attached children are read, so rows scrolled off screen are left out; rows without
        // an iv_title view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.iv_title);
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    static void waitTitles(RecyclerView list, String... want) {
        waitShown(list, ContactsTest::titles, want);
    }

    /** Waits until the list, read by the reader, shows what is wanted; a failure says what it showed last. */
    static void waitShown(RecyclerView list, Function<RecyclerView, List<String>> read, String... want) {
        // The last reading sits in a one-slot list because the lambda can capture only effectively
        // final variables; each poll overwrites it.
        List<List<String>> seen = new ArrayList<>(Arrays.asList(new ArrayList<>()));
        try {
            waitFor("shown " + Arrays.asList(want), 20000, () -> {
                seen.set(0, read.apply(list));
                // List equality needs the same items in the same order, so both the order and the
                // number of rows are checked.
                return seen.get(0).equals(Arrays.asList(want)) ? list : null;
            });
        } catch (AssertionError e) {
            // The rethrown error adds the last reading to waitFor's message, so a failure shows
            // what the list held instead of only what was wanted.
            throw new AssertionError(e.getMessage() + ", shown " + seen.get(0));
        }
    }

    /** The shown row of any list in the view whose title is the text. */
    public static View row(View root, String title) {
        return waitFor("row " + title, 20000, () -> {
            // n steps through every RecyclerView that find locates under the root. When none is
            // left, null makes waitFor poll again.
            for (int n = 0; ; n++) {
                RecyclerView list = find(root, RecyclerView.class, n);
                if (list == null) return null;
                for (int i = 0; i < list.getChildCount(); i++) {
                    TextView t = list.getChildAt(i).findViewById(R.id.iv_title);
                    // The title must match exactly, so a row for "Zed" is not matched by a longer
                    // title that merely contains it.
                    if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
                }
            }
        });
    }

    /** Opens the contacts tab and its page at the index (friends, groups, phone); the list of the page's fragment. */
    static RecyclerView page(MainActivity main, int index, Class<? extends Fragment> cls) {
        find(main.getWindow().getDecorView(), SpecialMWTab.class, 1).getChildAt(0).performClick(); // the tab's click goes to its content
        find(main.getWindow().getDecorView(), ScaleTransitionPagerTitleView.class, index).performClick();
        Fragment page = waitFor(cls.getSimpleName(), 20000, () -> {
            // The page fragment is searched among the child fragments of the contact tab's
            // fragment, and the first instance of the class is used.
            for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("tab_contact").getChildFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
            return null;
        });
        return page.getView().findViewById(R.id.recyclerView);
    }

    /** Clicks until the screen starts the next one of the class (the screen may still be loading what the click needs). */
    static Intent clickUntilStarted(Activity screen, View view, Class<? extends Activity> cls) {
        return waitFor(cls.getSimpleName(), 20000, () -> {
            view.performClick();
            // getNextStartedActivity removes the intent it returns, so a start of another class is
            // dropped and the next poll clicks again.
            Intent next = shadowOf(screen).getNextStartedActivity();
            return next != null && cls.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
    }

    @Test
    public void strangersFoundBySearchAndAddedAreListedByLetterThenRenamedAndBlocked() throws Exception {
        MainActivity main = loginAsNewUser("13800000031", "Me");
        // The signed-in user's id is read after login so the other users can open chats with it.
        long me = UserInfo.getUserInfo().id;
        OtherUser zed = new OtherUser("13900000032", "Zed");
        OtherUser bai = new OtherUser("13900000033", "白雪");
        // Zed's chat id is kept for sending his contact card later in the test.
        long zedChat = zed.chatWith(me);
        zed.sendText(zedChat, "hello from Zed");
        bai.sendText(bai.chatWith(me), "hello from Bai");

        // the main search finds their messages; each chat's stranger bar adds its user
        main.findViewById(R.id.searchBar).performClick();
        Intent toSearch = started(main, ContainerActivity.class);
        FragmentActivity search = open(ContainerActivity.class, toSearch);
        ((TabLayout) search.findViewById(R.id.tabs)).getTabAt(2).view.performClick();
        ((EditText) search.findViewById(R.id.et_search)).setText("hello");
        // Both rows are found because each stranger sent a message containing the search text.
        for (String name : new String[]{"Zed", "白雪"}) {
            row(search.getWindow().getDecorView(), name).performClick();
            Intent toChat = started(search, ChatActivity.class);
            ChatActivity chat = open(ChatActivity.class, toChat);
            View strangerBar = chat.findViewById(R.id.moshengLayout);
            // The stranger bar shows while the sender is not a contact and hides once the add
            // succeeds.
            waitFor("stranger bar", 20000, () -> strangerBar.getVisibility() == View.VISIBLE ? strangerBar : null);
            chat.findViewById(R.id.addUserBtn).performClick();
            waitFor("contact added", 20000, () -> strangerBar.getVisibility() == View.GONE ? strangerBar : null);
            chat.finish();
            backTo(search, toChat, chat);
        }
        search.finish();
        backTo(main, toSearch, search);

        // the contacts tab lists them under their letters (白雪 is Bai Xue), in order
        RecyclerView contacts = page(main, 0, ContactListFragment.class);
        // waitTitles requires this exact sequence of letter headers and names.
        waitTitles(contacts, "B", "白雪", "Z", "Zed");

        // Zed shares his card; its detail screen's edit: block him, then a remark
        zed.call("{'@type':'sendMessage','chat_id':" + zedChat + ",'input_message_content':{'@type':'inputMessageContact',"
                + "'contact':{'@type':'contact','phone_number':'8613900000032','first_name':'Zed','last_name':'','user_id':" + zed.id + "}}}");
        row(contacts, "Zed").performClick();
        Intent toChat = started(main, ChatActivity.class);
        ChatActivity chat = open(ChatActivity.class, toChat);
        RecyclerView history = chat.findViewById(R.id.msgRecyclerView);
        // Two history items: the greeting and the card. Scrolling to position 1 makes the card's
        // row bind, so its contactLayout can be found.
        waitFor("card in the history", 20000, () -> history.getAdapter().getItemCount() == 2 ? history : null);
        history.scrollToPosition(1);
        View card = waitFor("card shown", 20000, () -> chat.findViewById(R.id.contactLayout));
        card.performClick();
        Intent toDetail = started(chat, ContactDetailActivity.class);
        Activity detail = open(ContactDetailActivity.class, toDetail);
        // The detail screen may still be loading what its edit button needs, so the click repeats
        // until the editor starts.
        Intent toEdit = clickUntilStarted(detail, detail.findViewById(R.id.tv_ok_right), EditUserProfileActivity.class);
        EditUserProfileActivity edit = open(EditUserProfileActivity.class, toEdit);
        TextView blocked = edit.findViewById(R.id.blockedSwitch);
        String join = edit.getString(R.string.join_black_list);
        // The switch starts with the join label. Once the confirm dialog's positive button is
        // pressed, it must change to the remove label.
        waitFor("block state", 20000, () -> join.contentEquals(blocked.getText()) ? blocked : null);
        blocked.performClick();
        // The pause lets the confirm dialog appear before it is read.
        pump(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String remove = edit.getString(R.string.remove_blacklist);
        waitFor("blocked", 20000, () -> remove.contentEquals(blocked.getText()) ? blocked : null);
        ((EditText) edit.findViewById(R.id.etRemark)).setText("Alice");
        edit.findViewById(R.id.tv_ok_right).performClick();
        waitFor("remark saved", 20000, () -> edit.isFinishing() ? edit : null);
        backTo(detail, toEdit, edit);
        detail.finish();
        backTo(chat, toDetail, detail);
        // The chat title takes the remark once the editor's result has passed back through the
        // detail screen.
        waitFor("chat renamed", 20000, () -> "Alice".contentEquals(((TextView) chat.findViewById(R.id.tv_bar_title)).getText()) ? chat : null);
        chat.finish();
        backTo(main, toChat, chat);
        // The remark moves the contact under A, ahead of B, and "Zed" no longer appears.
        waitTitles(contacts, "A", "Alice", "B", "白雪");
    }
}
