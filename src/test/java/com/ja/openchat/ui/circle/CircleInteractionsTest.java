/*
 * Checks that Ann's like and comment on Bob's post become circle messages for Bob, and that Bob's
 * reply comes back to Ann as an unread message. Bob's post is created through a server call before
 * Ann logs in, so it is already in her public feed. Bob's side is read and answered only through
 * custom calls. Ann's side is driven through the screens, in order: feed row, detail screen with
 * its comment dialog, unread badge on the home screen, and message list, which she finally
 * empties.
 */
package com.ja.openchat.ui.circle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.found.CircleDetailActivity;
import com.ja.openchat.ui.found.CircleHomeActivity;
import com.ja.openchat.ui.found.CircleMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CircleInteractionsTest extends CircleTestBase {

    /** J21: Ann likes and comments on Bob's post (Bob's circle messages hold both); Bob's answer shows in hers until she empties them. */
    @Test
    public void likeCommentAndReplyMakeCircleMessages() throws Exception {
        OtherUser bob = new OtherUser("13900000082", "Bob");
        custom(bob, "blog.send", "{'text':'Morning run'}");
        MainActivity main = loginAsNewUser("13800000081", "Ann");
        CircleHomeActivity home = openCircle(main);
        View post = row(page(home, 0), "Morning run");
        post.findViewById(R.id.like_btn).performClick();
        // The like button's activated state is the screen's sign that the like took, so the wait
        // polls until it flips.
        waitFor("liked", 20000, () -> post.findViewById(R.id.like_btn).isActivated() ? post : null);

        post.findViewById(R.id.comment_btn).performClick();
        Intent toDetail = started(home, CircleDetailActivity.class);
        CircleDetailActivity detail = open(CircleDetailActivity.class, toDetail);
        // The comment bar is a dialog the detail screen shows after it opens. The chained checks
        // wait for a dialog that also holds the comment field, so a different dialog shown first
        // is not taken for it.
        View bar = waitFor("comment bar", 20000, () -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.et_comment) == null ? null
                : ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ((EditText) bar.findViewById(R.id.et_comment)).setText("Nice pace");
        bar.findViewById(R.id.tvSend).performClick();
        row(detail.findViewById(R.id.recyclerView), "Nice pace");

        JsonArray bobs = custom(bob, "blog.getUnreads", "{'limit':20}").getAsJsonArray("messages");
        // The comment comes first and the like second, so index 0 carries the reply object whose
        // id Bob's answer needs.
        assertEquals(2, bobs.size());
        JsonObject comment = bobs.get(0).getAsJsonObject().getAsJsonObject("reply");
        assertEquals("Nice pace", comment.get("text").getAsString());
        assertEquals("blogMessageLiked", bobs.get(1).getAsJsonObject().get("@type").getAsString());
        // The id is inserted as the JSON element the server returned, keeping its original form.
        custom(bob, "blog.reply", "{'id':{'@type':'inputBlogIdReply','reply_id':" + comment.get("id") + "},'text':'Thanks Ann'}");

        detail.finish();
        backTo(home, toDetail, detail);
        TextView unread = home.findViewById(R.id.unreadNumText);
        // Back on the home screen, the badge must read exactly "1", for Bob's one reply, and be
        // visible.
        waitFor("one unread", 20000, () -> "1".contentEquals(unread.getText()) && unread.getVisibility() == View.VISIBLE ? unread : null);
        unread.performClick();
        Intent toMessages = started(home, CircleMessageActivity.class);
        CircleMessageActivity messages = open(CircleMessageActivity.class, toMessages);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        View answer = row(list, "Thanks Ann");
        assertEquals("Bob", ((TextView) answer.findViewById(R.id.user_name_text)).getText().toString());
        // The content line joins the replied label, the name being answered and the reply text,
        // with single spaces between them.
        assertEquals(messages.getString(R.string.replied_text) + " Ann Thanks Ann",
                ((TextView) answer.findViewById(R.id.content_text)).getText().toString());

        messages.findViewById(R.id.tv_ok_right).performClick(); // empty
        // Emptying is confirmed by the reply text disappearing from the list.
        waitFor("emptied", 20000, () -> !holds(list, "Thanks Ann") ? list : null);
        messages.finish();
        backTo(home, toMessages, messages);
        // With the messages emptied, the badge is hidden again on return.
        assertEquals(View.GONE, unread.getVisibility());
    }
}
