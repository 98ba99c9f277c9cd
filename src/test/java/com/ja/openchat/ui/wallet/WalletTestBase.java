package com.ja.openchat.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ja.openchat.AppTestBase;
import com.ja.openchat.views.VerificationCodeView;

import org.robolectric.shadows.ShadowDialog;

/** What the money tests share: dialogs, the pay password pad and the parameters of other users' money calls. */
abstract class WalletTestBase extends AppTestBase {

    /** Taps the view and returns the screen it starts. */
    static Intent tap(Activity from, View view, String what) {
        view.performClick();
        return nextStarted(from, what);
    }

    /** The window of the latest dialog once it is showing and holds a view with the id, or one that shows the text. */
    static View dialog(int id, String text) {
        // Polls for up to 20000 ms. An id of 0 skips the view check, and a null text accepts any
        // showing dialog that passes it.
        return waitFor("dialog with " + (text != null ? text : "view " + id), 20000, () -> {
            android.app.Dialog d = ShadowDialog.getLatestDialog();
            View w = d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
            if (w == null || (id != 0 && w.findViewById(id) == null)) return null;
            // Walks the TextViews by index until find gives null; the first whose text matches
            // exactly settles it.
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

    /** The parameters of a money call, as JSON. */
    static String params(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            // Arguments come as key, value pairs. Numbers stay JSON numbers, and every other value
            // must be a String or the cast throws.
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else o.addProperty((String) kv[i], (String) kv[i + 1]);
        }
        return o.toString();
    }

    /** The payload of the app's money message (ct!md5!type!data!payload) that the user got, of that type and data. */
    static JsonObject moneyMessage(OtherUser user, String what, String typeAndData) {
        JsonObject u = user.waitUpdate(what, m -> "updateNewMessage".equals(m.get("@type").getAsString()) && text(m).contains(typeAndData));
        String text = text(u);
        // The JSON starts at the first '{' and the fields before it are dropped; a text with no
        // '{' throws.
        return JsonParser.parseString(text.substring(text.indexOf('{'))).getAsJsonObject();
    }
}
