/*
 * Checks reporting a user from a contact card in a chat. Bob sends his own contact card to the
 * chat with the logged-in user, and tapping it opens his details, whose more menu offers the
 * complaint entry leading to ReportActivity. The test picks the second listed reason, confirms it
 * in the alert and waits for the success toast. It then reads the single complaint kept by WebApi
 * and checks the reason and both user ids.
 */
package com.ja.openchat.ui.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.contact.ContactDetailActivity;
import com.zy.openchat.core.model.user.UserInfo;

import org.drinkless.tdlib.WebApi;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportTest extends AppTestBase {

    /** J31: Bob's card in the chat -> his details -> more -> 投诉 -> a reason, confirmed: the web API keeps it, the app says so. */
    @Test
    public void aReportOfAUserReachesTheWebApiWithTheChosenReason() throws Exception {
        MainActivity main = loginAsNewUser("13800000221", "Ann");
        long ann = UserInfo.getUserInfo().id;
        OtherUser bob = new OtherUser("13900000222", "Bob");
        long chatId = bob.chatWith(ann);
        // inputMessageContact carrying Bob's own user id makes the message a card that leads to
        // his details.
        bob.call("{'@type':'sendMessage','chat_id':" + chatId + ",'input_message_content':{'@type':'inputMessageContact',"
                + "'contact':{'@type':'contact','phone_number':'8613900000222','first_name':'Bob','last_name':'','user_id':" + bob.id + "}}}");
        ChatActivity chat = openFirstChat(main, 1);
        RecyclerView messages = chat.findViewById(R.id.msgRecyclerView);
        // Position 0 holds the card; its contactLayout is returned once the row is laid out and
        // then clicked.
        waitFor("Bob's card", 20000, () -> messages.findViewHolderForAdapterPosition(0) == null ? null
                : messages.findViewHolderForAdapterPosition(0).itemView.<View>findViewById(R.id.contactLayout)).performClick();

        ContactDetailActivity detail = open(ContactDetailActivity.class, nextStarted(chat, "card -> Bob's details"));
        // The details screen counts as loaded once its ViewPager has an adapter.
        waitFor("Bob's chat loaded", 20000, () -> ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter());
        detail.findViewById(R.id.more_handle_btn).performClick();
        pump(100);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), detail.getString(R.string.complaint_text));

        // Each poll consumes one started intent; intents without a component or for another class
        // are skipped until one names ReportActivity.
        Intent toReport = waitFor("投诉 -> ReportActivity", 20000, () -> { // the storage permission asked on the way is passed
            Intent next = shadowOf(detail).getNextStartedActivity();
            return next != null && next.getComponent() != null && ReportActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        ReportActivity report = open(ReportActivity.class, toReport);
        RecyclerView reasons = report.findViewById(R.id.recyclerView);
        // Position 1 is chosen, so the kept reason must be the second row's text, read before the
        // click.
        View row = waitFor("reasons listed", 20000, () -> reasons.findViewHolderForAdapterPosition(1) == null ? null
                : reasons.findViewHolderForAdapterPosition(1).itemView);
        String reason = ((TextView) row.findViewById(R.id.tv_report)).getText().toString();
        row.performClick();
        // The click opens a confirmation alert; the positive button sends the complaint.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String done = report.getString(R.string.report_success_tip);
        // The success toast carries its own view, so its text is read from the first TextView
        // inside that view.
        waitFor("report answered", 20000, () -> ShadowToast.getLatestToast() != null
                && done.contentEquals(find(ShadowToast.getLatestToast().getView(), TextView.class, 0).getText()) ? done : null);
        // Exactly one complaint is kept: complaintedId is the reported user, Bob, and complaintId
        // is the reporter, the logged-in user.
        assertEquals(1, WebApi.complaints().size());
        Map<String, String> kept = WebApi.complaints().get(0);
        assertEquals(reason, kept.get("reason"));
        assertEquals(String.valueOf(bob.id), kept.get("complaintedId"));
        assertEquals(String.valueOf(ann), kept.get("complaintId"));
    }
}
