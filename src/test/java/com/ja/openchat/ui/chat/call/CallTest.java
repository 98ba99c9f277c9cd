/*
 * Tests the recent-calls screen together with a one-to-one voice call. Bob's cancelled call must
 * show as missed, and calling back from that row starts a call that Bob answers. The finished call
 * must then be listed with its duration. latestCalls opens the screen from the Me tab and keeps
 * its intent and activity in fields, which the test uses to start the call and later return to
 * main. Bob's side is driven by custom requests plus an RtcEngine joining the channel announced in
 * his call.new event.
 */
package com.ja.openchat.ui.chat.call;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.me.LatestCallActivity;
import com.ja.openchat.ui.message.adapter.SimpleFragmentPagerAdapter;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.TimeConvertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

@RunWith(RobolectricTestRunner.class)
public class CallTest extends AppTestBase {

    /**
     * Overwritten by each latestCalls call and read after it, to start the call from the screen
     * and to go back to main.
     */
    private Intent toLatest;
    private LatestCallActivity latest;

    /** Me -> 最近通话: its "all calls" list once its newest row is Bob's with the status. */
    private RecyclerView latestCalls(MainActivity main, String status) {
        tapText(meTab(main), main.getString(R.string.lasted_call_text));
        toLatest = started(main, LatestCallActivity.class);
        latest = open(LatestCallActivity.class, toLatest);
        ViewPager pager = latest.findViewById(R.id.viewPager);
        // Pager item 0 is read as the list of all calls. Its fragment view must already exist, so
        // this runs only after the activity is opened.
        RecyclerView all = ((SimpleFragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.recyclerView);
        // Only child 0, the newest row, is compared, so an older row with the wanted status does
        // not satisfy the wait.
        return waitFor("Bob's call, " + status, 20000, () -> all.getChildCount() > 0
                && "Bob".contentEquals(((TextView) all.getChildAt(0).findViewById(R.id.trade_title)).getText())
                && status.contentEquals(((TextView) all.getChildAt(0).findViewById(R.id.trade_status)).getText()) ? all : null);
    }

    /**
     * Waits for a custom event whose JSON text contains the given "type" value. The event field is
     * itself a JSON string, so it is parsed again and its data object is returned.
     */
    private static JsonObject callEvent(OtherUser user, String type) {
        JsonObject u = user.waitUpdate(type, e -> "updateNewCustomEvent".equals(e.get("@type").getAsString())
                && e.get("event").getAsString().contains("\"type\":\"" + type + "\""));
        return JsonParser.parseString(u.get("event").getAsString()).getAsJsonObject().getAsJsonObject("data");
    }

    /** J29: Bob's missed call is listed in 最近通话; called back from its row, Bob answers, and the call is listed with its duration. */
    @Test
    public void aVoiceCallAnsweredByTheOtherUserIsListedWithItsDuration() throws Exception {
        MainActivity main = loginAsNewUser("13800000297", "Ann");
        long ann = UserInfo.getUserInfo().id;
        OtherUser bob = new OtherUser("13900000298", "Bob");
        // Bob creates a call to Ann and cancels it at once. That leaves her with the missed call
        // the list must show.
        long missed = custom(bob, "call.create", "{'channelName':'bob-rings','from':" + bob.id + ",'to':[" + ann + "],'chatId':" + ann
                + ",'isVideo':false,'isMeetingAV':false}").get("callId").getAsLong();
        custom(bob, "call.cancel", "{'callId':" + missed + "}");

        latestCalls(main, main.getString(R.string.missed_call_text)).getChildAt(0).performClick(); // the row calls Bob back
        C2CCallActivity call = open(C2CCallActivity.class, started(latest, C2CCallActivity.class));

        // Bob's phone rings and he answers: it joins the call's channel
        JsonObject ring = callEvent(bob, "call.new");
        long callId = ring.get("callId").getAsLong();
        // Bob accepts the call id from the ring event before joining its channel.
        custom(bob, "call.inviteAsk", "{'callId':" + callId + "}");
        // A second engine joins the ring's channel as Bob's side of the call, with his id cast to
        // int as the uid.
        RtcEngine bobsPhone = RtcEngine.create(RuntimeEnvironment.getApplication(), "", new IRtcEngineEventHandler() { });
        bobsPhone.joinChannel("", ring.get("channelName").getAsString(), null, (int) bob.id);
        TextView time = call.findViewById(R.id.voiceCallStateText);
        // The pattern accepts 00:02 through 00:09. The wait therefore passes once at least two
        // seconds of talk are shown, and within twenty seconds.
        waitFor("two seconds of talk", 20000, () -> time.getText().toString().matches("00:0[2-9]") ? time : null);
        call.findViewById(R.id.toolbarAudioHangup).performClick();
        // Waits for Bob's call.leave event before his engine leaves the channel.
        callEvent(bob, "call.leave");
        bobsPhone.leaveChannel();

        // Duration is leaveAt minus enterAt from Bob's newest history entry, for example 103 - 100
        // = 3. The list must show this same figure formatted by formatLongTime.
        JsonObject talked = custom(bob, "call.getHistory", "{'type':0,'page':1,'count':20}").getAsJsonArray("list").get(0).getAsJsonObject();
        long seconds = talked.get("leaveAt").getAsLong() - talked.get("enterAt").getAsLong();
        assertTrue(talked + " lasted " + seconds, talked.get("callId").getAsLong() == callId && seconds >= 2);
        latest.finish();
        // The screen is closed and reopened so the list is reloaded with the finished call at the
        // top.
        backTo(main, toLatest, latest);
        latestCalls(main, main.getString(R.string.duration_format_text, TimeConvertUtils.formatLongTime(seconds)));
    }
}
