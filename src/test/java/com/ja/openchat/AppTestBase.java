package com.ja.openchat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.zy.openchat.core.manager.TelegramManager;

import org.drinkless.tdlib.JsonClient;
import org.robolectric.Robolectric;

import java.util.function.Supplier;

/** Drives the app as a phone does: screens started from the intents the app sends, the main looper run while the client works. */
public abstract class AppTestBase {

    protected static void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected static <T> T waitFor(String what, long ms, Supplier<T> s) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** The chat server's listener where the app's default proxy path points (see ProxyPoolManager), so the start-up probe finds it. */
    protected static void startServerListener() {
        org.drinkless.tdlib.TdListener.startListener(1080);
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


    /** Returns to a stopped activity below (the top one has finished), with the top one's result, as the back stack does. */
    protected void backTo(Activity below, Intent startedFor, Activity top) {
        shadowOf(below).receiveResult(startedFor, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        for (org.robolectric.android.controller.ActivityController<?> c : shown) {
            if (c.get() == below) { c.restart().resume(); stopped.remove(c); }
            if (c.get() == top && !destroyed.contains(c)) { c.pause().stop().destroy(); stopped.add(c); destroyed.add(c); }
        }
        pump(100);
    }
}
