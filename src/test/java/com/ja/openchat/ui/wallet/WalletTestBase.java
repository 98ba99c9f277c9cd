package com.ja.openchat.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.views.VerificationCodeView;

import org.robolectric.shadows.ShadowDialog;

/** What the money tests share: the Me tab's rows, dialogs, the pay password pad and the server's money calls of other users. */
abstract class WalletTestBase extends AppTestBase {

    /** Taps a bottom tab (-1: the last); the tab item's content takes the tap. */
    static void tab(MainActivity main, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        ((ViewGroup) tabs.getChildAt(index < 0 ? tabs.getChildCount() - 1 : index)).getChildAt(0).performClick();
        pump(200);
    }

    /** The Me tab (the last bottom tab), shown. */
    static ViewGroup meTab(MainActivity main) {
        tab(main, -1);
        return (ViewGroup) main.getSupportFragmentManager().findFragmentByTag("tab_me").getView();
    }

    /** The screen a ContainerActivity shows: its fragment's root view. */
    static ViewGroup screen(FragmentActivity a) {
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.content)).getChildAt(0);
    }

    /** Taps the view and returns the screen it starts. */
    static Intent tap(Activity from, View view, String what) {
        view.performClick();
        return nextStarted(from, what);
    }

    /** Taps the first view in the window that shows the text. */
    static void tapText(View window, String text) {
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

    /** The window of the latest dialog once it is showing and holds a view with the id, or one that shows the text. */
    static View dialog(int id, String text) {
        return waitFor("dialog with " + (text != null ? text : "view " + id), 20000, () -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            View w = d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
            if (w == null || (id != 0 && w.findViewById(id) == null)) return null;
            for (int i = 0; text != null && find(w, TextView.class, i) != null; i++) {
                if (text.contentEquals(find(w, TextView.class, i).getText())) return w;
            }
            return text == null ? w : null;
        });
    }

    /** Types the digits into the code pad of the window (pay password). */
    static void typeCode(View window, String digits) {
        find(window, VerificationCodeView.class, 0).getEdit().setText(digits);
        pump(100);
    }

    /** A money call (sendCustomRequest) of another user; its result. */
    static JsonObject custom(OtherUser user, String method, JsonObject params) {
        JsonObject req = new JsonObject();
        req.addProperty("@type", "sendCustomRequest");
        req.addProperty("method", method);
        req.addProperty("parameters", params.toString());
        return JsonParser.parseString(user.call(req.toString()).get("result").getAsString()).getAsJsonObject();
    }

    static JsonObject params(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else o.addProperty((String) kv[i], (String) kv[i + 1]);
        }
        return o;
    }

    /** The payload of the app's money message (ct!md5!type!data!payload) that the user got, of that type and data. */
    static JsonObject moneyMessage(OtherUser user, String what, String typeAndData) {
        JsonObject u = user.waitUpdate(what, m -> "updateNewMessage".equals(m.get("@type").getAsString()) && text(m).contains(typeAndData));
        String text = text(u);
        return JsonParser.parseString(text.substring(text.indexOf('{'))).getAsJsonObject();
    }

    private static String text(JsonObject update) {
        JsonObject content = update.getAsJsonObject("message").getAsJsonObject("content");
        return content.has("text") ? content.getAsJsonObject("text").get("text").getAsString() : "";
    }
}
