/*
 * Walks the app from the splash screen through sign-up to each main tab and the settings screen,
 * tapping controls with real touch events and checking layout on each screen. fits walks a view
 * tree through check, which notes when a view sits inside a scrolling container and asks fault
 * about each visible clickable view, then joins all faults into one assertion message. touch first
 * runs fits on the whole window and fault on the target, then sends a down and an up at the
 * target's middle to the root view. Each screen is opened from the intent the previous step
 * started, so the steps must run in this order.
 */
package com.ja.openchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.SplashActivity;
import com.ja.openchat.ui.login.LoginActivity;
import com.ja.openchat.views.VerificationCodeView;

import org.drinkless.tdlib.JsonClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.ContainerActivity;

/** The way in from the start on a phone of 360 x 740 dp, laid out and drawn as a phone does: on each screen every
 *  control that the code listens to has a size and lies on the screen, and each step is a finger's tap on one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenFitTest extends AppTestBase {

    @Test
    public void signUpAndTabsFitThePhoneAndTakeTouches() {
        startServerListener();
        SplashActivity splash = open(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        pump(300);
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy dialog shown after the splash screen must be accepted before the next screen
        // starts.
        touch(privacy.findViewById(R.id.okBtn));

        LoginActivity login = open(LoginActivity.class, nextStarted(splash, "Splash -> LoginActivity"));
        // The phone field at child 1 and the control at child 5 are picked by position, so
        // reordering the form layout breaks these lookups.
        ViewGroup form = (ViewGroup) ((ViewGroup) login.getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout).getView()).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText("13800000091");
        touch(form.getChildAt(5));

        FragmentActivity codeAct = open(ContainerActivity.class, nextStarted(login, "phone form -> code screen"));
        VerificationCodeView code = find(codeAct.getWindow().getDecorView(), VerificationCodeView.class, 0);
        fits(code.getRootView());
        // Waits up to 20000 ms for a code for this number and types it into the code view's field.
        code.getEdit().setText(waitFor("code sent", 20000, () -> JsonClient.lastCodeFor("+86 13800000091")));

        FragmentActivity nickAct = open(ContainerActivity.class, nextStarted(codeAct, "code -> nick name"));
        ViewGroup nickForm = screen(nickAct);
        ((EditText) nickForm.getChildAt(1)).setText("Fit");
        pump(100);
        touch(nickForm.getChildAt(2));

        Intent toMain = nextStarted(nickAct, "nick name -> MainActivity");
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        MainActivity main = open(MainActivity.class, toMain);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(0);
        String[] tags = {"tab_msg", "tab_contact", "tab_found", "tab_me"};
        // tags is indexed by the tab's position, so a fifth tab would overflow the four-entry
        // array.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            touch(((ViewGroup) tabs.getChildAt(i)).getChildAt(0));
            pump(300);
            assertTrue(tags[i], main.getSupportFragmentManager().findFragmentByTag(tags[i]).isVisible());
            fits(main.getWindow().getDecorView());
        }
        // the Me tab's last entry, the settings, by a touch: its screen fits too
        ViewGroup me = (ViewGroup) main.getSupportFragmentManager().findFragmentByTag("tab_me").getView();
        // The settings entry is taken as the last child of the Me fragment's root view.
        touch(me.getChildAt(me.getChildCount() - 1));
        fits(open(ContainerActivity.class, nextStarted(main, "Me -> settings")).getWindow().getDecorView());
    }

    /** Fails on a shown view with a click listener that is 0 px, or off the screen outside a scrolling list. */
    static void fits(View root) {
        pump(100);
        List<String> faults = new ArrayList<>();
        check(root, false, faults);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private static void check(View v, boolean scrolled, List<String> faults) {
        // Returning here also skips every child, so nothing under a hidden or gone view is
        // checked.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.hasOnClickListeners()) {
            String fault = fault(v, scrolled);
            if (fault != null) faults.add(fault);
        }
        if (v instanceof ViewGroup) {
            // Once true, this stays true for all deeper views, so a row lying below the screen
            // inside a RecyclerView is not reported.
            boolean scrolls = scrolled || v instanceof ScrollView || v instanceof NestedScrollView || v instanceof HorizontalScrollView
                    || v instanceof RecyclerView || v instanceof AbsListView || v instanceof ViewPager;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) check(((ViewGroup) v).getChildAt(i), scrolls, faults);
        }
    }

    private static String fault(View v, boolean scrolled) {
        // Ids of 0 or less have no resource name to look up, so only the class and context name
        // are used.
        String name = v.getClass().getSimpleName() + (v.getId() > 0 ? " " + v.getResources().getResourceEntryName(v.getId()) : "")
                + " in " + v.getContext().getClass().getSimpleName();
        // A zero size is reported before the position is checked, since such a view cannot be
        // tapped anywhere.
        if (v.getWidth() == 0 || v.getHeight() == 0) return "0 px: " + name;
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        DisplayMetrics screen = v.getResources().getDisplayMetrics();
        // For example, with widthPixels 1080, a view at x 1000 that is 100 px wide ends at 1100
        // and counts as off.
        boolean off = at[0] < 0 || at[1] < 0 || at[0] + v.getWidth() > screen.widthPixels || at[1] + v.getHeight() > screen.heightPixels;
        // Null means no fault; being off the screen is allowed only inside a scrolling container.
        return off && !scrolled ? "off the screen: " + name + " at " + at[0] + "," + at[1] : null;
    }

    /** A finger's tap at the middle of the view, given to its window: it reaches the view only when nothing covers it. */
    static void touch(View v) {
        fits(v.getRootView());
        String fault = fault(v, false);
        assertTrue(fault, fault == null);
        int[] at = new int[2];
        // Window coordinates are used, not screen ones, because the event goes to the root view of
        // that window.
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down at the same point, so the view sees a tap and not a
        // drag.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        pump(200);
    }
}
