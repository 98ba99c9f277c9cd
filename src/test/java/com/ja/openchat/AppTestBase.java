package com.ja.openchat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.SplashActivity;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.chat.group.GroupChatSettingsNewActivity;
import com.ja.openchat.ui.login.LoginActivity;
import com.ja.openchat.views.ConversationInputPanel;
import com.ja.openchat.views.VerificationCodeView;
import com.zy.openchat.core.manager.TelegramManager;

import org.drinkless.tdlib.JsonClient;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import me.goldze.mvvmhabit.base.ContainerActivity;

/** Drives the app as a phone does: screens started from the intents the app sends, the main looper (and its clock) run while the client works. */
public abstract class AppTestBase {

    protected static void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the looper's clock runs too
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected static <T> T waitFor(String what, long ms, Supplier<T> s) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); // the looper's clock runs too
            T t = s.get();
            if (t != null) return t;
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        throw new AssertionError("timed out waiting for " + what
                + " (state " + TelegramManager.getTelegramManager().getTgData().getUserState() + ")");
    }

    protected static Intent nextStarted(Activity a, String what) {
        return waitFor(what, 20000, () -> shadowOf(a).getNextStartedActivity());
    }

    protected static <T extends View> T find(View root, Class<T> type, int index) {
        java.util.List<T> out = new java.util.ArrayList<>();
        collect(root, type, out);
        return index < out.size() ? out.get(index) : null;
    }

    private static <T extends View> void collect(View v, Class<T> type, java.util.List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), type, out);
        }
    }

    /** The next screen of the class that the activity started (other starts on the way, like a permission request, are passed). */
    protected static Intent started(Activity from, Class<?> cls) {
        return waitFor(from.getClass().getSimpleName() + " -> " + cls.getSimpleName(), 20000, () -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            return next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
    }

    /** The screen a ContainerActivity shows: its fragment's root view. */
    protected static ViewGroup screen(FragmentActivity a) {
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.content)).getChildAt(0);
    }

    /** Taps a bottom tab (-1: the last, -2: the one before); the tab item's content takes the tap. */
    protected static void tab(MainActivity main, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        ((ViewGroup) tabs.getChildAt(index < 0 ? tabs.getChildCount() + index : index)).getChildAt(0).performClick();
        pump(200);
    }

    /** The Me tab (the last bottom tab), shown. */
    protected static ViewGroup meTab(MainActivity main) {
        tab(main, -1);
        return (ViewGroup) main.getSupportFragmentManager().findFragmentByTag("tab_me").getView();
    }

    /** Taps the first view in the window that shows the text. */
    protected static void tapText(View window, String text) {
        for (int i = 0; find(window, TextView.class, i) != null; i++) {
            TextView v = find(window, TextView.class, i);
            if (text.contentEquals(v.getText())) {
                v.performClick();
                pump(100);
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    /** A finger's tap on the middle of the first line of the chat's last message, once it shows the link. */
    protected static void tapLink(ChatActivity chat, String link) {
        androidx.recyclerview.widget.RecyclerView messages = chat.findViewById(R.id.msgRecyclerView);
        TextView text = waitFor("the link shown", 20000, () -> {
            androidx.recyclerview.widget.RecyclerView.ViewHolder h = messages.findViewHolderForAdapterPosition(messages.getAdapter().getItemCount() - 1);
            TextView t = h == null ? null : h.itemView.findViewById(R.id.contentTextView);
            return t != null && link.contentEquals(t.getText()) && t.getLayout() != null ? t : null;
        });
        android.text.Layout layout = text.getLayout();
        float x = text.getTotalPaddingLeft() + (layout.getLineLeft(0) + layout.getLineRight(0)) / 2;
        float y = text.getTotalPaddingTop() + (layout.getLineTop(0) + layout.getLineBottom(0)) / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        text.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        pump(100);
    }

    /** "+" in the chat's input panel, then the ext with the title. */
    protected static void ext(ConversationInputPanel panel, int title) {
        find(panel, ImageView.class, 2).performClick();
        tapText(panel, panel.getContext().getString(title));
    }

    /** A small picture of one colour, as a PNG file. */
    protected static File png(int color) throws Exception {
        File picture = File.createTempFile("picked", ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** The chat list's row whose title is the name, once listed. */
    protected static View chatRow(MainActivity main, String title) {
        androidx.recyclerview.widget.RecyclerView chats = main.findViewById(R.id.rv);
        return waitFor(title + " listed", 20000, () -> {
            for (int i = 0; i < chats.getChildCount(); i++) {
                TextView name = chats.getChildAt(i).findViewById(R.id.iv_title);
                if (name != null && title.contentEquals(name.getText())) return chats.getChildAt(i);
            }
            return null;
        });
    }

    /** Once the chat list holds that many chats, the app's own click on the first one opens it. */
    protected com.ja.openchat.ui.chat.ChatActivity openFirstChat(MainActivity main, int count) {
        androidx.recyclerview.widget.RecyclerView chats = main.findViewById(R.id.rv);
        View row = waitFor(count + " chats listed", 20000, () -> chats.getChildCount() == count && chats.findViewHolderForAdapterPosition(0) != null
                ? chats.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rootView) : null);
        row.performClick();
        return open(com.ja.openchat.ui.chat.ChatActivity.class, started(main, com.ja.openchat.ui.chat.ChatActivity.class));
    }

    /** The app's own click on the chat list's row with the title opens that chat. */
    protected com.ja.openchat.ui.chat.ChatActivity openChat(MainActivity main, String title) {
        chatRow(main, title).findViewById(R.id.rootView).performClick();
        return open(com.ja.openchat.ui.chat.ChatActivity.class, started(main, com.ja.openchat.ui.chat.ChatActivity.class));
    }

    /** The one who wrote becomes a contact from the stranger bar of the chat. */
    protected void addFromStrangerBar(MainActivity main, String name) {
        ChatActivity chat = openChat(main, name);
        waitFor("stranger bar", 20000, () -> chat.findViewById(R.id.moshengLayout).getVisibility() == View.VISIBLE ? chat : null);
        chat.findViewById(R.id.addUserBtn).performClick();
        waitFor(name + " added", 20000, () -> chat.findViewById(R.id.moshengLayout).getVisibility() == View.GONE ? chat : null);
        chat.finish();
        backTo(main, chat.getIntent(), chat);
    }

    /** The group's settings from a tap on the chat's title: the single-page screen when the config says can_see_group_setting. */
    @SuppressWarnings("unchecked")
    protected Activity openGroupSettings(ChatActivity group) throws ClassNotFoundException {
        group.findViewById(R.id.tv_bar_title).performClick();
        Intent intent = waitFor("group settings", 20000, () -> {
            Intent next = shadowOf(group).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().startsWith(GroupChatSettingsNewActivity.class.getName().replace("NewActivity", "")) ? next : null;
        });
        return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Long-presses the row at the position and clicks the item of its context menu with the title (0: only opens it). */
    protected static void contextMenu(androidx.recyclerview.widget.RecyclerView list, int pos, int title) {
        list.scrollToPosition(pos);
        waitFor("row " + pos, 20000, () -> list.findViewHolderForAdapterPosition(pos));
        assertTrue(list.findViewHolderForAdapterPosition(pos).itemView.performLongClick());
        pump(50);
        if (title == 0) return;
        androidx.recyclerview.widget.RecyclerView items = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitFor("menu laid out", 20000, () -> items.getChildCount() > 0 ? items : null);
        String wanted = list.getContext().getString(title);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (wanted.contentEquals(((android.widget.TextView) items.getChildAt(i).findViewById(R.id.tv_text)).getText())) {
                items.getChildAt(i).performClick();
                pump(50);
                return;
            }
        }
        throw new AssertionError("no menu item " + wanted);
    }

    /** The chat server's listener where the app's default proxy path points (see ProxyPoolManager), so the start-up probe
     *  finds it, and the app's web API beside it (HttpUtil: the settings' host, port 7070). */
    protected static void startServerListener() {
        org.drinkless.tdlib.TdListener.startListener(1080);
        org.drinkless.tdlib.WebApi.start(7070);
    }

    /** Another device signs up phone + password through the JSON client (the server stand-in), as a fixture. */
    protected static void registerWithPassword(String phoneDigits, String password) throws Exception {
        long c = JsonClient.create();
        String dir = java.nio.file.Files.createTempDirectory("other-device").toString();
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("@type", "tdlibParameters");
        params.addProperty("database_directory", dir);
        com.google.gson.JsonObject signUp = new com.google.gson.JsonObject();
        signUp.addProperty("register", true);
        signUp.addProperty("phoneNumber", phoneDigits);
        signUp.addProperty("password", com.zy.openchat.util.Common.MD5(password));
        com.google.gson.JsonObject[] reqs = new com.google.gson.JsonObject[5];
        for (int i = 0; i < reqs.length; i++) reqs[i] = new com.google.gson.JsonObject();
        reqs[0].addProperty("@type", "setTdlibParameters");
        reqs[0].add("parameters", params);
        reqs[1].addProperty("@type", "checkDatabaseEncryptionKey");
        reqs[1].addProperty("encryption_key", "");
        reqs[2].addProperty("@type", "setAuthenticationPhoneNumber");
        reqs[2].addProperty("phone_number", signUp.toString());
        reqs[3].addProperty("@type", "checkAuthenticationCode");
        reqs[3].addProperty("code", "88888");
        reqs[4].addProperty("@type", "registerUser");
        reqs[4].addProperty("first_name", "PwUser");
        reqs[4].addProperty("last_name", "");
        for (com.google.gson.JsonObject r : reqs) {
            JsonClient.send(c, r.toString());
        }
        String last = null;
        for (String m; (m = JsonClient.receive(c, 0.5)) != null; ) {
            last = m;
            assertTrue(m, !m.contains("\"@type\":\"error\""));
        }
        JsonClient.destroy(c);
    }

    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> shown = new java.util.ArrayList<>();
    private final java.util.Set<Object> stopped = new java.util.HashSet<>();
    private final java.util.Set<Object> destroyed = new java.util.HashSet<>();

    /** Starts the activity of the intent the way a phone does: the screens below are paused and stopped, finished ones destroyed. */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        for (org.robolectric.android.controller.ActivityController<?> c : shown) {
            if (!stopped.contains(c)) { c.pause().stop(); stopped.add(c); }
        }
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        shown.add(c);
        for (org.robolectric.android.controller.ActivityController<?> o : shown) {
            if (o != c && o.get().isFinishing() && !destroyed.contains(o)) { o.destroy(); destroyed.add(o); }
        }
        pump(100);
        return c.get();
    }


    /** Destroys and recreates a shown activity with its saved state, as a phone low on memory does; returns the new one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (org.robolectric.android.controller.ActivityController<?> c : shown) {
            if (c.get() == activity) {
                return (T) c.recreate().get();
            }
        }
        throw new AssertionError("not shown: " + activity);
    }

    /** Returns to a stopped activity below (the top one has finished), with the top one's result, as the back stack does. */
    protected void backTo(Activity below, Intent startedFor, Activity top) {
        shadowOf(below).receiveResult(startedFor, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        for (org.robolectric.android.controller.ActivityController<?> c : shown) {
            if (c.get() == below) { c.restart().resume(); stopped.remove(c); }
            if (c.get() == top && !destroyed.contains(c)) { c.pause().stop().destroy(); stopped.add(c); destroyed.add(c); }
        }
        pump(100);
    }

    /** From the app's start through its screens: Splash, the phone (default country +86), the SMS code; returns the code's screen. */
    protected FragmentActivity enterPhoneAndCode(String phone) {
        startServerListener();
        SPUtils.getInstance().put("privacy_agreed", true);
        SplashActivity splash = open(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        LoginActivity login = open(LoginActivity.class, nextStarted(splash, "Splash -> LoginActivity"));
        pump(200);
        ViewGroup form = (ViewGroup) ((ViewGroup) login.getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout).getView()).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(phone);
        pump(100);
        form.getChildAt(5).performClick();
        FragmentActivity codeAct = open(ContainerActivity.class, nextStarted(login, "phone form -> code screen"));
        String code = waitFor("code sent", 20000, () -> JsonClient.lastCodeFor("+86 " + phone));
        find(codeAct.getWindow().getDecorView(), VerificationCodeView.class, 0).getEdit().setText(code);
        return codeAct;
    }

    /** Logs in through the app's screens as a new user: phone, SMS code, nick name; returns MainActivity. */
    protected MainActivity loginAsNewUser(String phone, String nick) {
        FragmentActivity nickAct = open(ContainerActivity.class, nextStarted(enterPhoneAndCode(phone), "code -> nick name"));
        ViewGroup nickForm = screen(nickAct);
        ((EditText) nickForm.getChildAt(1)).setText(nick);
        pump(100);
        nickForm.getChildAt(2).performClick();
        Intent toMain = nextStarted(nickAct, "nick name -> MainActivity");
        assertTrue(String.valueOf(toMain), MainActivity.class.getName().equals(toMain.getComponent().getClassName()));
        return open(MainActivity.class, toMain);
    }

    /** The answer of one of the app's own server methods (sendCustomRequest, parameters in JSON, single quotes allowed), asked by another user. */
    protected static JsonObject custom(OtherUser user, String method, String parameters) {
        JsonObject req = new JsonObject();
        req.addProperty("@type", "sendCustomRequest");
        req.addProperty("method", method);
        req.addProperty("parameters", JsonParser.parseString(parameters).toString());
        return JsonParser.parseString(user.call(req.toString()).get("result").getAsString()).getAsJsonObject();
    }

    /** The text of a message update's content ("" when it has none). */
    protected static String text(JsonObject update) {
        JsonObject content = update.getAsJsonObject("message").getAsJsonObject("content");
        return content.has("text") ? content.getAsJsonObject("text").get("text").getAsString() : "";
    }

    /** Another user on a device of its own: signs up by phone and SMS code through the TDLib JSON client. */
    protected static class OtherUser {
        public final long client = JsonClient.create();
        public final long id;
        private final List<JsonObject> updates = new ArrayList<>();
        private int extra;

        public OtherUser(String phone, String name) throws Exception {
            String dir = java.nio.file.Files.createTempDirectory("other-device").toString();
            call("{'@type':'setTdlibParameters','parameters':{'@type':'tdlibParameters','database_directory':'" + dir + "'}}");
            call("{'@type':'checkDatabaseEncryptionKey','encryption_key':''}");
            if (phone == null) { // a device not signed in yet, such as a desktop client showing its login QR code
                id = 0;
                return;
            }
            call("{'@type':'setAuthenticationPhoneNumber','phone_number':'+86 " + phone + "'}");
            call("{'@type':'checkAuthenticationCode','code':'" + JsonClient.lastCodeFor("+86 " + phone) + "'}");
            call("{'@type':'registerUser','first_name':'" + name + "','last_name':''}");
            id = call("{'@type':'getMe'}").get("id").getAsLong();
        }

        /** Sends a request (JSON, single quotes allowed) and returns its answer, not an error; updates on the way are kept. */
        public JsonObject call(String json) {
            JsonObject o = answer(json);
            assertTrue(json + " -> " + o, !"error".equals(o.get("@type").getAsString()));
            return o;
        }

        /** The request's answer, an error too. */
        public JsonObject answer(String json) {
            JsonObject req = JsonParser.parseString(json).getAsJsonObject();
            int id = ++extra;
            req.addProperty("@extra", id);
            JsonClient.send(client, req.toString());
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
                String s = JsonClient.receive(client, 0.2);
                if (s == null) continue;
                JsonObject o = JsonParser.parseString(s).getAsJsonObject();
                if (!o.has("@extra") || o.get("@extra").getAsInt() != id) { updates.add(o); continue; }
                return o;
            }
            throw new AssertionError("no answer to " + json);
        }

        /** The private chat with the user (made if there is none): its id. */
        public long chatWith(long userId) {
            return call("{'@type':'createPrivateChat','user_id':" + userId + ",'force':false}").get("id").getAsLong();
        }

        public JsonObject sendText(long chatId, String text) {
            return call("{'@type':'sendMessage','chat_id':" + chatId + ",'input_message_content':{'@type':'inputMessageText',"
                    + "'text':{'@type':'formattedText','text':'" + text + "'}}}");
        }

        /** The first update (kept or arriving) that matches, while the app's main looper runs. */
        public JsonObject waitUpdate(String what, Predicate<JsonObject> p) {
            return waitFor(what, 20000, () -> {
                for (String s; (s = JsonClient.receive(client, 0.05)) != null; ) updates.add(JsonParser.parseString(s).getAsJsonObject());
                for (JsonObject u : updates) if (p.test(u)) return u;
                return null;
            });
        }
    }
}
