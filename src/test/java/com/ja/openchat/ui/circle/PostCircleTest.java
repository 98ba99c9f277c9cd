/*
 * Walks Ann through writing a circle post: two pictures picked from the album, a topic typed with
 * a hash sign, a nearby place, and visibility limited to a new contact tag that holds only Bob.
 * Each sub-screen is opened from the intent the previous screen started, and left with backTo,
 * which hands its result back down. The result is then checked on the server side as well: Bob's
 * public feed holds the post with two photos, one topic and the place address, while Carl's feed
 * is empty.
 */
package com.ja.openchat.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.chat.MobileContactHomeActivity;
import com.ja.openchat.ui.found.ChooseLocationActivity;
import com.ja.openchat.ui.found.CircleHomeActivity;
import com.ja.openchat.ui.found.PostCircleActivity;
import com.ja.openchat.ui.found.UserTagsActivity;
import com.ja.openchat.ui.found.WhoLookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PostCircleTest extends CircleTestBase {

    /** J20: two pictures from the album, a topic typed as #word, a place nearby, seen only by a tag's users (made on the way). */
    @Test
    public void aPostWithPicturesTopicAndPlaceReachesOnlyTheUsersItIsFor() throws Exception {
        OtherUser bob = new OtherUser("13900000072", "Bob");
        OtherUser carl = new OtherUser("13900000073", "Carl");
        // Bob and Carl both become Ann's contacts before she signs in, so Carl is kept out only by
        // the tag, not by being unknown.
        MainActivity main = signIn(new OtherUser("13800000071", "Ann"), "13800000071", bob, carl);
        CircleHomeActivity home = openCircle(main);

        home.findViewById(R.id.iv_bar_right).performClick();
        tapInPopup(home.getString(R.string.select_from_album));
        // The album choice starts a content picker. The test answers that request itself instead
        // of running a picker.
        Intent pick = nextStarted(home, "album -> picker");
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent two = new Intent();
        // A ClipData with two items stands for a multi-select result; png supplies an image file
        // of the given colour.
        two.setClipData(new ClipData("picked", new String[]{"image/png"}, new ClipData.Item(Uri.fromFile(png(Color.RED)))));
        two.getClipData().addItem(new ClipData.Item(Uri.fromFile(png(Color.BLUE))));
        // Feeding the result back to the home screen makes it start the post editor with both
        // pictures.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, two);
        Intent toPost = started(home, PostCircleActivity.class);
        PostCircleActivity post = open(PostCircleActivity.class, toPost);
        RecyclerView photos = post.findViewById(R.id.photos_view_group);
        // Three children means one tile per picture plus the add tile.
        waitFor("two pictures and the add button", 20000, () -> photos.getChildCount() == 3 ? photos : null);

        EditText text = post.findViewById(R.id.post_content);
        assertTrue(text.requestFocus());
        shadowOf(post).setCurrentFocus(text); // Robolectric's activity reports the focus it is told of
        for (char c : "Sunny #Beach ".toCharArray()) { // typed key by key: "#" starts a topic, the space ends it
            // Each character is inserted at the cursor, so the cursor moves past it and the editor
            // reacts to every keystroke as it would to typing.
            text.getText().insert(text.getSelectionStart(), String.valueOf(c));
        }

        // a place near where the phone is (the user lets the app locate it)
        Context app = RuntimeEnvironment.getApplication();
        // Location permissions are granted before the location button is tapped, so the app can
        // read the position instead of asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The place is about 70 m from the simulated fix below (0.0006° of latitude and 0.0003° of
        // longitude apart), close enough to count as nearby.
        Places.add(new PoiItem("square", new LatLonPoint(31.2304, 121.4737), "People's Square", "Huangpu"));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2310);
        here.setLongitude(121.4740);
        here.setTime(System.currentTimeMillis());
        // The shadowed location service hands this fix, stamped with the current time, to the app
        // as the phone's position.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        post.findViewById(R.id.location_btn).performClick();
        Intent toPlace = started(post, ChooseLocationActivity.class);
        ChooseLocationActivity places = open(ChooseLocationActivity.class, toPlace);
        // Choosing the row sends the place back. backTo then delivers it to the editor, whose
        // location label is checked next.
        row(places.findViewById(R.id.recyclerView), "People's Square").performClick();
        backTo(post, toPlace, places);
        assertEquals("People's Square", ((TextView) post.findViewById(R.id.location_tx)).getText().toString());

        // who may see: only these, Bob picked and kept as a tag
        post.findViewById(R.id.who_look_btn).performClick();
        Intent toWho = started(post, WhoLookActivity.class);
        WhoLookActivity who = open(WhoLookActivity.class, toWho);
        // The restricted option must be selected before the contact picker is opened.
        who.findViewById(R.id.bufen_btn).performClick();
        pump(50); // ButterKnife takes one click at a time
        who.findViewById(R.id.contact_select).performClick();
        Intent toContacts = started(who, MobileContactHomeActivity.class);
        MobileContactHomeActivity contacts = open(MobileContactHomeActivity.class, toContacts);
        row(contacts.findViewById(R.id.recyclerView), "Bob").performClick();
        contacts.findViewById(R.id.tv_ok_right).performClick();
        // After Bob is confirmed, the save-as-label item opens the tag editor, so the picked
        // contact becomes a named tag.
        tapInPopup(contacts.getString(R.string.save_as_label));
        Intent toTag = started(contacts, UserTagsActivity.class);
        UserTagsActivity tag = open(UserTagsActivity.class, toTag);
        ((EditText) tag.findViewById(R.id.et_name)).setText("Beach friends");
        tag.findViewById(R.id.tv_ok_right).performClick();
        // The tag screen finishes itself once the save completes; waiting for that keeps the back
        // steps from running too early.
        waitFor("tag saved", 20000, () -> tag.isFinishing() ? tag : null);
        // The screens unwind in the reverse order of opening (tag, contacts, who-may-see), each
        // returning its result to the screen below it.
        backTo(contacts, toTag, tag);
        backTo(who, toContacts, contacts);
        who.findViewById(R.id.tv_ok_right).performClick();
        backTo(post, toWho, who);
        assertEquals(post.getString(R.string.who_look_text), ((TextView) post.findViewById(R.id.title_look)).getText().toString());
        // The visibility label shows the tag's name, not the names of its members.
        assertEquals("Beach friends", ((TextView) post.findViewById(R.id.who_look_tx)).getText().toString());

        // posted: Ann's public feed shows it, Bob (in the tag) gets it with its pictures, topic and place, Carl doesn't
        post.findViewById(R.id.tv_ok_right).performClick();
        waitFor("posted", 20000, () -> post.isFinishing() ? post : null);
        backTo(home, toPost, post);
        // The new post appears on Ann's public page once the home screen is back in front.
        row(page(home, 0), "Sunny #Beach");

        // feed returns the blogs array as JSON text, so it is parsed again here. Bob sees exactly
        // one post because he is in the tag.
        JsonArray seen = JsonParser.parseString(feed(bob, "visibleTypePublic")).getAsJsonArray();
        assertEquals(1, seen.size());
        JsonObject blog = seen.get(0).getAsJsonObject();
        assertEquals(2, blog.getAsJsonObject("content").getAsJsonArray("photos").size());
        // The topic is stored without its hash sign and without the space that ended it.
        assertEquals("[\"Beach\"]", blog.get("topics").toString());
        assertEquals("People's Square", blog.getAsJsonObject("location").get("address").getAsString());
        // Carl is not in the tag, so his public feed is an empty array.
        assertEquals("[]", feed(carl, "visibleTypePublic"));
    }
}
