/*
 * Logs a new user in through the app's screens, then closes the client and starts a new one over
 * the saved data. A fresh Splash must then go straight to MainActivity, with the user state Ready.
 */
package com.ja.openchat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.SplashActivity;
import com.zy.openchat.core.manager.TelegramManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RestartTest extends AppTestBase {

    @Test
    public void restartWithSavedSessionEndsOnMain() {
        loginAsNewUser("13900000101", "Kept");
        // the process goes: its client closes, and a new one starts over the same database directory
        TelegramManager manager = TelegramManager.getTelegramManager();
        manager.destroy();
        manager.cleanCurrentData();
        manager.reInitTdlib();
        SplashActivity splash = open(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // nextStarted takes whatever screen comes next, whatever its class, so the assert below
        // catches a Splash that went to LoginActivity instead.
        Intent next = nextStarted(splash, "Splash -> MainActivity");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Ready is read from the re-initialised manager; no code was entered, so the session came
        // back from the saved data.
        assertEquals(TelegramManager.GoUserState.GoUserState_Ready, manager.getTgData().getUserState());
    }
}
