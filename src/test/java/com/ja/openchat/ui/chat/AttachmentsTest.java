/*
 * Drives the chat's attachment features end to end under Robolectric: photo, multi-picture album,
 * video, GIF and saving it as a sticker, voice, file, location both ways, contact card and photo
 * preview. Outgoing media are checked byte for byte: the receiving user finds the OSS media
 * message, asks the server for a presigned URL and downloads the object over HTTPS. Incoming kinds
 * are checked through the rows the message adapter binds and the intents their taps start. A
 * shadow of InetAddresses and JVM trust-store settings let those HTTPS downloads run on the host
 * JVM. The helpers share the adapter and list fields, which the test sets once the chat is open.
 */
package com.ja.openchat.ui.chat;

import static org.junit.Assert.assertArrayEquals;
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
import android.net.InetAddresses;
import android.net.Uri;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.chat.adapter.ConversationMessageAdapter;
import com.ja.openchat.views.ConversationInputPanel;
import com.zy.openchat.core.manager.OssChatMedia;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.user.UserInfo;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import org.drinkless.tdlib.OssStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.internal.tls.OkHostnameVerifier;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttachmentsTest.DeviceInetAddresses.class)
public class AttachmentsTest extends AppTestBase {

    /** As on a device, only an address literal is numeric (the host's own version resolves names to decide). */
    @Implements(InetAddresses.class)
    public static class DeviceInetAddresses {
        @Implementation
        protected static boolean isNumericAddress(String address) {
            return address.matches("[0-9.]+") || address.contains(":");
        }
    }

    /**
     * Set by the test once the chat is open; last and row read it, so neither may run before then.
     */
    private ConversationMessageAdapter adapter;
    private RecyclerView list;

    /**
     * Scans from the newest end so the latest message of that type wins; returns null while none
     * exists yet, which lets it serve as a waitFor condition.
     */
    private UiMessage last(TelegramManager.MessageType type) {
        for (int i = adapter.getMessages().size() - 1; i >= 0; i--) {
            UiMessage m = adapter.getMessages().get(i);
            if (m.message.messageType == type) return m;
        }
        return null;
    }

    private View row(UiMessage message, int id) {
        // The position is taken once; each try scrolls to it and returns the child with the given
        // id, or null while that row's holder is not laid out.
        int pos = adapter.getMessages().indexOf(message);
        return waitFor("row on screen", 20000, () -> {
            list.scrollToPosition(pos); // again if a message sent meanwhile took the list to its end
            return list.findViewHolderForAdapterPosition(pos) == null ? null : list.findViewHolderForAdapterPosition(pos).itemView.findViewById(id);
        });
    }

    /** "+", the album, and what the picker hands back. */
    private static void pickFromAlbum(ChatActivity chat, ConversationInputPanel panel, Intent picked) {
        ext(panel, R.string.album_text);
        // The picker must be the next started activity and a GET_CONTENT request; its result is
        // then delivered to the chat as if the picker had returned it.
        Intent pick = nextStarted(chat, "album -> picker");
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, picked);
    }

    /** The object of the first OSS media message of the kind that Bob got, read with the link his server signs. */
    private static byte[] ossObjectFor(OtherUser bob, int kind) throws Exception {
        // Media messages carry a marker of the form !type!kind! inside a text beginning with ct!,
        // so the filter accepts only new-message updates with the marker for the requested kind.
        String prefix = "!" + OssChatMedia.OSS_MESSAGE_TYPE + "!" + kind + "!";
        JsonObject media = bob.waitUpdate("media " + kind, u -> "updateNewMessage".equals(u.get("@type").getAsString())
                && text(u).startsWith("ct!") && text(u).contains(prefix));
        Matcher oss = Pattern.compile("\"oss_path\":\"(oss://[^\"]+)\"").matcher(text(media));
        assertTrue(text(media), oss.find());
        // The parameters are a JSON string escaped inside the outer request JSON; the result is
        // itself JSON whose url field is the signed link.
        String link = bob.call("{'@type':'sendCustomRequest','method':'oss.getPresignedUrl','parameters':'"
                + "{\\\"biz\\\":\\\"chat\\\",\\\"ossPath\\\":\\\"" + oss.group(1) + "\\\"}'}").get("result").getAsString();
        // This HTTPS read depends on the trust store and hostname verifier set at the start of the
        // test.
        try (InputStream in = new URL(JsonParser.parseString(link).getAsJsonObject().get("url").getAsString()).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void photoAlbumVoiceFileLocationAndCardTravel() throws Exception {
        // this device trusts the object storage's certificate and checks https hosts as Android's own verifier does
        OssStore store = OssStore.get();
        // The JVM reads these properties when it builds its default SSL context, so they must be
        // set before the first HTTPS connection is made.
        System.setProperty("javax.net.ssl.trustStore", store.certificateStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", store.certificateStorePassword());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        MainActivity main = loginAsNewUser("13800000041", "Ann");
        OtherUser bob = new OtherUser("13900000042", "Bob");
        long bobChat = bob.chatWith(UserInfo.getUserInfo().id);
        bob.sendText(bobChat, "send me a picture");
        ChatActivity chat = openFirstChat(main, 1);
        list = chat.findViewById(R.id.msgRecyclerView);
        adapter = (ConversationMessageAdapter) list.getAdapter();
        // Only Bob's opening message is in the chat, so one item means the history has loaded.
        waitFor("history shown", 20000, () -> adapter.getItemCount() == 1 ? adapter : null);

        // photo: "+", the album, a picked picture; Bob downloads the very bytes Ann's message holds
        ConversationInputPanel panel = chat.findViewById(R.id.inputPanelFrameLayout);
        // A single pick comes back as the intent's data URI.
        pickFromAlbum(chat, panel, new Intent().setData(Uri.fromFile(png(Color.RED))));
        UiMessage sent = waitFor("photo shown", 20000, () -> last(TelegramManager.MessageType.MessageType_Photo));
        // The comparison uses the photo file the app itself stored, so any re-encoding before
        // upload is allowed as long as the uploaded object equals that file.
        byte[] sentBytes = Files.readAllBytes(new File(sent.message.content.photo.getPhotoImagePath()).toPath());
        assertArrayEquals(sentBytes, ossObjectFor(bob, OssChatMedia.OSS_PHOTO));

        // two pictures picked at once travel as one album, shown in one grid
        Intent two = new Intent();
        // Several picks come back as ClipData items rather than as data; the app must group both
        // pictures into one album message.
        two.setClipData(new ClipData("picked", new String[]{"image/png"}, new ClipData.Item(Uri.fromFile(png(Color.GREEN)))));
        two.getClipData().addItem(new ClipData.Item(Uri.fromFile(png(Color.BLUE))));
        pickFromAlbum(chat, panel, two);
        UiMessage albumRow = waitFor("album row", 20000, () -> {
            // Found by its content, not by position, because other rows may arrive around it.
            for (UiMessage m : adapter.getMessages()) if (m.isAlbum() && m.mediaItems().size() == 2) return m;
            return null;
        });
        // Each of the two pictures must get its own cell in the same grid.
        GridLayout grid = (GridLayout) row(albumRow, R.id.albumGrid);
        assertEquals(2, grid.getChildCount());

        // video: picked from the album and sent as it is (within the app's size limits)
        File clip = File.createTempFile("clip", ".mp4");
        // Arbitrary bytes under an .mp4 name: the check is only that the upload arrives unchanged.
        byte[] video = "the frames of a short clip".getBytes("UTF-8");
        Files.write(clip.toPath(), video);
        pickFromAlbum(chat, panel, new Intent().setData(Uri.fromFile(clip)));
        assertArrayEquals(video, ossObjectFor(bob, OssChatMedia.OSS_VIDEO));

        // GIF: sent as an animation, not recompressed
        File gif = File.createTempFile("moving", ".gif");
        // A small GIF written from a fixed Base64 string; the uploaded object must equal it
        // exactly.
        byte[] gifBytes = java.util.Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==");
        Files.write(gif.toPath(), gifBytes);
        pickFromAlbum(chat, panel, new Intent().setData(Uri.fromFile(gif)));
        assertArrayEquals(gifBytes, ossObjectFor(bob, OssChatMedia.OSS_ANIMATION));
        // ... and kept as a sticker from its menu
        UiMessage gifMessage = waitFor("GIF shown", 20000, () -> last(TelegramManager.MessageType.MessageType_Animation));
        // Opens the GIF message's context menu and picks the add-emoji entry.
        contextMenu(list, adapter.getMessages().indexOf(gifMessage), R.string.add_emoji);
        String added = chat.getString(R.string.emoji_added);
        // Success is read from the latest toast, whose first TextView must show the emoji-added
        // string.
        waitFor("sticker added", 20000, () -> ShadowToast.getLatestToast() != null
                && added.contentEquals(find(ShadowToast.getLatestToast().getView(), TextView.class, 0).getText()) ? chat : null);

        // voice: held on the microphone while it records, sent on release
        View mic = find(panel, ImageView.class, 1);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The panel's recorder is private; reflection reaches it so the shadow's output file can
        // be filled with known bytes before release.
        Field recorderField = ConversationInputPanel.class.getDeclaredField("mRecorder");
        recorderField.setAccessible(true);
        byte[] recorded = "what the microphone heard".getBytes("UTF-8"); // this device has no microphone: its recording
        Files.write(new File(shadowOf((MediaRecorder) recorderField.get(panel)).getOutputPath()).toPath(), recorded);
        // Time advances while the button is still held, so the recording has a length before the
        // release sends it.
        pump(1100);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertArrayEquals(recorded, ossObjectFor(bob, OssChatMedia.OSS_AUDIO));

        // file: Bob sends one; Ann's tap downloads it, the next tap opens it with the same bytes
        File report = File.createTempFile("report", ".txt");
        Files.write(report.toPath(), "quarterly numbers".getBytes("UTF-8"));
        // Bob sends the file from his client with a local path, so Ann receives it as an incoming
        // document.
        bob.call("{'@type':'sendMessage','chat_id':" + bobChat + ",'input_message_content':{'@type':'inputMessageDocument',"
                + "'document':{'@type':'inputFileLocal','path':'" + report.getPath() + "'}}}");
        UiMessage document = waitFor("file shown", 20000, () -> last(TelegramManager.MessageType.MessageType_Document));
        // The first tap starts the download; only after the document's downloaded flag is set does
        // the second tap open it.
        row(document, R.id.fileLayout).performClick();
        waitFor("file downloaded", 20000, () -> document.message.content.document.isFileDownloaded() ? document : null);
        row(document, R.id.fileLayout).performClick();
        Intent display = nextStarted(chat, "file -> FileDisplayActivity");
        assertEquals(FileDisplayActivity.class.getName(), display.getComponent().getClassName());
        // The file Ann downloaded must match the one Bob sent byte for byte.
        assertArrayEquals(Files.readAllBytes(report.toPath()), Files.readAllBytes(new File(document.message.content.document.localFilePath()).toPath()));

        // location: Bob shares one; Ann's tap shows it at its coordinates
        bob.call("{'@type':'sendMessage','chat_id':" + bobChat + ",'input_message_content':{'@type':'inputMessageLocation',"
                + "'location':{'@type':'location','latitude':31.2304,'longitude':121.4737}}}");
        UiMessage location = waitFor("location shown", 20000, () -> last(TelegramManager.MessageType.MessageType_Location));
        // Tapping the map image must start ShowLocationActivity with the coordinates as double
        // extras; the 1e-9 tolerance allows only rounding.
        row(location, R.id.imageView).performClick();
        Intent show = nextStarted(chat, "location -> ShowLocationActivity");
        assertEquals(ShowLocationActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(31.2304, show.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(121.4737, show.getDoubleExtra("longitude", 0), 1e-9);
        ShowLocationActivity map = open(ShowLocationActivity.class, show);
        map.finish();
        // The map is closed and control handed back before the next action on the chat, so the
        // next started intent comes from the chat.
        backTo(chat, show, map);

        // ... and Ann sends one: "+", location; the device knows where it is, the place picked nearby reaches Bob
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2397);
        here.setLongitude(121.4998);
        here.setTime(System.currentTimeMillis());
        // The shadow manager reports this fix as the last known GPS location, and the granted
        // permissions let the picker use it.
        shadowOf((LocationManager) chat.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Registers one place near the device for the place search; the wait below expects two
        // rows and taps the one at index 1.
        Places.add(new PoiItem("pearl", new LatLonPoint(31.2416, 121.4956), "Pearl Tower", "Lujiazui"));
        ext(panel, R.string.location_text);
        Intent pickPlace = nextStarted(chat, "location -> LocationActivity");
        LocationActivity picker = open(LocationActivity.class, pickPlace);
        RecyclerView places = picker.findViewById(R.id.recyclerView);
        waitFor("places nearby", 20000, () -> places.getChildCount() == 2 ? places : null).getChildAt(1).performClick();
        backTo(chat, pickPlace, picker);
        // Keeps only an incoming location message on Bob's side, then reads the location object
        // out of its content.
        JsonObject place = bob.waitUpdate("Ann's location", u -> "updateNewMessage".equals(u.get("@type").getAsString())
                && !u.getAsJsonObject("message").get("is_outgoing").getAsBoolean()
                && "messageLocation".equals(u.getAsJsonObject("message").getAsJsonObject("content").get("@type").getAsString()))
                .getAsJsonObject("message").getAsJsonObject("content").getAsJsonObject("location");
        // Bob must receive the picked place's coordinates, not the device's own fix.
        assertEquals(31.2416, place.get("latitude").getAsDouble(), 1e-9);
        assertEquals(121.4956, place.get("longitude").getAsDouble(), 1e-9);

        // contact card: the contact picked, confirmed in the card dialog; Bob gets Ann's card
        ext(panel, R.string.business_card_text);
        Intent pickContact = nextStarted(chat, "card -> contacts");
        // The contacts screen's result is faked with Ann's own user as the extra, so the card sent
        // is Ann's.
        shadowOf(chat).receiveResult(pickContact, Activity.RESULT_OK, new Intent().putExtra("user", UserInfo.getUserInfo()));
        pump(100);
        // The card dialog is the latest dialog shown; each of its TextViews is checked, and any
        // whose text equals the send label is clicked.
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String send = chat.getString(R.string.send_text);
        for (int i = 0; find(card, TextView.class, i) != null; i++) {
            if (send.contentEquals(find(card, TextView.class, i).getText())) find(card, TextView.class, i).performClick();
        }
        long ann = UserInfo.getUserInfo().id;
        // Matched by the contact's user id, which must be Ann's.
        bob.waitUpdate("Ann's card", u -> "updateNewMessage".equals(u.get("@type").getAsString())
                && "messageContact".equals(u.getAsJsonObject("message").getAsJsonObject("content").get("@type").getAsString())
                && u.getAsJsonObject("message").getAsJsonObject("content").getAsJsonObject("contact").get("user_id").getAsLong() == ann);

        // a tap on the photo previews the chat's pictures
        row(sent, R.id.imageView).performClick();
        Intent preview = nextStarted(chat, "photo -> PreviewMediaActivity");
        assertEquals(PreviewMediaActivity.class.getName(), preview.getComponent().getClassName());
        open(PreviewMediaActivity.class, preview);
    }
}
