/*
 * Starts the app signed out, without privacy_agreed. Splash must start nothing while its privacy
 * dialog is up; once the dialog is accepted, it must start LoginActivity, with the client waiting
 * for a phone number.
 */
package com.ja.openchat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ja.openchat.ui.SplashActivity;
import com.ja.openchat.ui.login.LoginActivity;
import com.zy.openchat.core.manager.TelegramManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void signedOutStartAsksForPrivacyThenEndsOnLogin() {
        // The listener comes before Splash so the app's start-up probe finds the server.
        startServerListener();
        SplashActivity splash = open(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // the privacy dialog holds the start until it is accepted
        pump(300);
        // getNextStartedActivity also takes the intent off Robolectric's queue, so nextStarted
        // below sees only starts made after the tap.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();

        Intent next = nextStarted(splash, "Splash -> LoginActivity");
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // WaitPhoneNumber shows the client came up with no saved session.
        assertEquals(TelegramManager.GoUserState.GoUserState_WaitPhoneNumber,
                TelegramManager.getTelegramManager().getTgData().getUserState());
    }
}
