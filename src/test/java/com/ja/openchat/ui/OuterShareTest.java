/*
 * Checks that plain text shared by another app (ACTION_SEND, text/plain) is routed by the package
 * manager to OuterShareActivity, which starts ForwardActivity, and that tapping a chat there
 * delivers the text. A second user writes to the logged-in user first, so that chat exists and
 * shows in the chat list before the share begins. The forward screen's rows are then searched by
 * title. The delivered message is read back from that user's own updates.
 */
package com.ja.openchat.ui;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ForwardActivity;
import com.zy.openchat.core.model.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OuterShareTest extends AppTestBase {

    /** J34: text another app shares (ACTION_SEND, to the screen the manifest names for it) reaches the chat chosen on the forward screen. */
    @Test
    public void textSharedFromAnotherAppReachesTheChosenChat() throws Exception {
        MainActivity main = loginAsNewUser("13800000295", "Ann");
        OtherUser bob = new OtherUser("13900000296", "Bob");
        long bobChat = bob.chatWith(UserInfo.getUserInfo().id);
        bob.sendText(bobChat, "hi Ann");
        // Only the wait for Bob's row matters here, so the chat is known to the app before the
        // forward screen lists targets; the returned row is dropped.
        chatRow(main, "Bob");

        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared from the notes app");
        // Resolves the intent against the manifest's intent filters as the system would; the
        // assertion fails if another activity claims text/plain shares.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0);
        assertEquals(OuterShareActivity.class.getName(), target.activityInfo.name);
        // Makes the intent explicit with the resolved component, as the system does when it
        // launches the chosen activity.
        share.setComponent(new ComponentName(target.activityInfo.packageName, target.activityInfo.name));
        OuterShareActivity outer = open(OuterShareActivity.class, share);
        ForwardActivity forward = open(ForwardActivity.class, started(outer, ForwardActivity.class));
        RecyclerView targets = forward.findViewById(R.id.recyclerView);
        // The lambda returns null until a bound row's title contains Bob, so the wait ends only
        // once the target list has been filled.
        View bobRow = waitFor("Bob's chat offered", 20000, () -> {
            for (int i = 0; i < targets.getChildCount(); i++) {
                TextView title = targets.getChildAt(i).findViewById(R.id.iv_title);
                if (title != null && title.getText().toString().contains("Bob")) return targets.getChildAt(i);
            }
            return null;
        });
        bobRow.performClick();
        // Only an incoming message in Bob's chat matches, so Bob's own earlier "hi Ann", which is
        // outgoing on his side, cannot satisfy the wait.
        JsonObject got = bob.waitUpdate("the shared text", u -> "updateNewMessage".equals(u.get("@type").getAsString())
                && u.getAsJsonObject("message").get("chat_id").getAsLong() == bobChat && !u.getAsJsonObject("message").get("is_outgoing").getAsBoolean());
        assertEquals("shared from the notes app", text(got));
    }
}
