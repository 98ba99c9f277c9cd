/*
 * Checks per-chat settings end to end as Ann, with Cat and Bob writing from JSON clients of their
 * own. Muting Bob's chat from the chat's panel must survive a client restart from the saved
 * session. Cat's messages then notify while Bob's do not. A background picked from the built-in
 * list or taken with the camera must reach the chat. Each screen is opened from the intent the
 * previous one sent, through the base class's open, started and backTo.
 */
package com.ja.openchat.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.SplashActivity;
import com.ja.openchat.ui.contact.ContactChatSettingsActivity;
import com.zy.openchat.Constants;
import com.zy.openchat.core.manager.ChatExCacheManager;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingsTest extends AppTestBase {

    /** The texts of the notifications the app has posted. */
    private static List<String> notified() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> out = new ArrayList<>();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Each entry is "title: text", the form the assertions compare against, e.g. "Cat:
            // loud words".
            out.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return out;
    }

    @Test
    public void muteKeptOverRestartOthersNotifyAndChosenBackgroundShows() throws Exception {
        // Ann signs up through the app's screens; her id, read after login, is the user the
        // others' private chats are made with.
        MainActivity main = loginAsNewUser("13800000051", "Ann");
        long ann = UserInfo.getUserInfo().id;
        OtherUser cat = new OtherUser("13900000053", "Cat");
        long catChat = cat.chatWith(ann);
        cat.sendText(catChat, "from Cat");
        OtherUser bob = new OtherUser("13900000052", "Bob");
        long bobChat = bob.chatWith(ann);
        bob.sendText(bobChat, "from Bob");

        // mute Bob's chat from the chat's own panel: the chat is muted at once
        ChatActivity first = openFirstChat(main, 2); // Bob wrote last
        // The right avatar opens the chat's action panel, and the mute item is tapped inside it.
        first.findViewById(R.id.userAvatarRight1).performClick();
        first.findViewById(R.id.llActionMute).performClick();
        // Muting is confirmed in the client's cached chat info, looked up here by Bob's user id,
        // before the panel is reopened to check its label.
        waitFor("muted", 20000, () -> TelegramManager.getTelegramManager().getTgData().chatInfo(bob.id).default_disable_notification ? first : null);
        first.findViewById(R.id.userAvatarRight1).performClick();
        assertEquals("取消暂停", ((TextView) first.findViewById(R.id.tvActionMute)).getText().toString());
        // Finishing alone leaves main stopped; backTo resumes it and destroys the chat, as the
        // back stack would.
        first.finish();
        backTo(main, first.getIntent(), first);

        // the app restarts with its saved session: Bob's chat is still muted
        TelegramManager manager = TelegramManager.getTelegramManager();
        // The manager's in-memory state is dropped and the client started again while the saved
        // session stays on disk, so Splash goes straight to MainActivity without a login.
        manager.destroy();
        manager.cleanCurrentData();
        manager.reInitTdlib();
        SplashActivity splash = open(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        MainActivity restarted = open(MainActivity.class, nextStarted(splash, "Splash -> MainActivity"));
        View bobRow = chatRow(restarted, "Bob");
        // The mute mark shows on Bob's row only; Cat's row is the unmuted control.
        assertEquals(View.VISIBLE, bobRow.findViewById(R.id.muteView).getVisibility());
        assertEquals(View.GONE, chatRow(restarted, "Cat").findViewById(R.id.muteView).getVisibility());

        // a new message notifies from Cat's chat, not from Bob's muted one
        bob.sendText(bobChat, "quiet words");
        cat.sendText(catChat, "loud words");
        waitFor("Cat's notification", 20000, () -> notified().contains("Cat: loud words") ? restarted : null);
        pump(300);
        assertFalse(notified().toString(), notified().contains("Bob: quiet words"));

        // a background chosen in Bob's chat settings shows in the chat
        ChatActivity chat = openChat(restarted, "Bob");
        // Tapping the title of a private chat opens its contact settings, whose background item
        // leads to the background screen.
        chat.findViewById(R.id.tv_bar_title).performClick();
        ContactChatSettingsActivity settings = open(ContactChatSettingsActivity.class, started(chat, ContactChatSettingsActivity.class));
        settings.findViewById(R.id.backgroundLayout).performClick();
        SettingBackgroudActivity background = open(SettingBackgroudActivity.class, started(settings, SettingBackgroudActivity.class));
        background.findViewById(R.id.chooseBgLayout).performClick();
        Intent toChoose = started(background, ChooseBackgoundActivity.class);
        ChooseBackgoundActivity choose = open(ChooseBackgoundActivity.class, toChoose);
        RecyclerView grid = choose.findViewById(R.id.recyclerView);
        // At least two backgrounds must be laid out. The second one's checkbox is ticked, which
        // the checks below expect to be the chat_bg_1 image.
        waitFor("backgrounds listed", 20000, () -> grid.getChildCount() > 1 ? grid : null).getChildAt(1).findViewById(R.id.checkbox).performClick();
        choose.findViewById(R.id.tv_ok_right).performClick();
        // The chooser's result reaches the background screen, which then starts a new ChatActivity
        // on top of the one opened earlier.
        backTo(background, toChoose, choose);
        ChatActivity shown = open(ChatActivity.class, started(background, ChatActivity.class));
        for (ChatActivity each : new ChatActivity[]{chat, shown}) { // the chat below follows the change too
            View root = each.findViewById(R.id.rootLinearLayout);
            assertTrue(root.getBackground() != null);
            // getCreatedFromResId gives the resource the drawable was loaded from, so a background
            // from any other resource fails here.
            assertEquals(R.mipmap.chat_bg_1, shadowOf(root.getBackground()).getCreatedFromResId());
        }

        // a photo taken for the background is set though the screen was recreated while the camera was open
        shown.findViewById(R.id.tv_bar_title).performClick();
        ContactChatSettingsActivity again = open(ContactChatSettingsActivity.class, started(shown, ContactChatSettingsActivity.class));
        again.findViewById(R.id.backgroundLayout).performClick();
        SettingBackgroudActivity camera = open(SettingBackgroudActivity.class, started(again, SettingBackgroudActivity.class));
        camera.findViewById(R.id.cameraBgLayout).performClick();
        // The camera is not run; its intent is only read for the output URI the app chose.
        Intent capture = shadowOf(camera).getNextStartedActivity();
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT); // the camera writes the file the app named
        // Writing a PNG into the user image directory under the URI's last segment does what the
        // camera would. This relies on that directory being where the app created the file.
        Files.copy(png(Color.BLUE).toPath(), new File(Constants.userImagePath(), photo.getLastPathSegment()).toPath());
        // The screen is destroyed and rebuilt from its saved state while the photo is pending, so
        // a path held only in memory is gone.
        SettingBackgroudActivity recreated = recreate(camera);
        // The result carries no data intent, so the photo can only be found from what the
        // recreated screen restored.
        shadowOf(recreated).receiveResult(capture, Activity.RESULT_OK, null);
        started(recreated, ChatActivity.class);
        // Reaching a new ChatActivity does not by itself prove the photo was used; the cache must
        // also mark Bob's background as coming from a local file.
        assertTrue(ChatExCacheManager.getChatExCacheManager().chatBgIsFromLocalFile(bob.id));
    }
}
