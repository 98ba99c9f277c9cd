/*
 * Checks the password sign-in path for an account that registerWithPassword creates before the app
 * starts. An unknown number and a wrong password each produce their own toast, and the right
 * password leads to the main activity in the ready state. The login form is reached from the
 * splash as in the phone-code flow. The test waits for the phone-number state before touching the
 * form, then opens the password screen from the intent the form starts.
 */
package com.ja.openchat.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.SplashActivity;
import com.ja.openchat.views.VerificationCodeView;
import com.zy.openchat.core.manager.TelegramManager;

import org.drinkless.tdlib.JsonClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.ja.openchat.AppTestBase;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import me.goldze.mvvmhabit.base.ContainerActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginPasswordFlowTest extends AppTestBase {
    @Test
    public void passwordLoginReachesMain() throws Exception {
        startServerListener();
        SPUtils.getInstance().put("privacy_agreed", true);
        // another device has signed up 8613900000002 with a password
        registerWithPassword("8613900000002", "secret1");
        SplashActivity splash = open(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Intent toLogin = nextStarted(splash, "Splash -> LoginActivity");
        LoginActivity login2 = open(LoginActivity.class, toLogin);
        // The lambda yields null until the state is WaitPhoneNumber, so the wait goes on until the
        // app asks for a number.
        waitFor("wait phone number", 20000, () -> TelegramManager.getTelegramManager().getTgData().getUserState()
                == TelegramManager.GoUserState.GoUserState_WaitPhoneNumber ? Boolean.TRUE : null);
        ViewGroup form2 = (ViewGroup) ((ViewGroup) login2.getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout).getView()).getChildAt(0);
        form2.getChildAt(6).performClick(); // "login with password"
        Intent toPwd = nextStarted(login2, "phone form -> password screen");
        assertEquals(LoginByPasswordFragment.class.getCanonicalName(), toPwd.getStringExtra(ContainerActivity.FRAGMENT));
        FragmentActivity pwdAct = open(ContainerActivity.class, toPwd);
        ViewGroup pwd = (ViewGroup) screen(pwdAct).getChildAt(0);
        // Password screen children by position: 1 is the user field, 3 the password field and 8
        // the submit button.
        EditText user = (EditText) pwd.getChildAt(1);
        EditText pass = (EditText) pwd.getChildAt(3);
        View submit = pwd.getChildAt(8);
        // unknown user
        user.setText("13900000009");
        // The password is the right one, so only the user is wrong; the toast must name the
        // username.
        pass.setText("secret1");
        // Cleared before each attempt so the latest toast can only come from this attempt.
        ShadowToast.reset();
        submit.performClick();
        String t1 = waitFor("unknown-user toast", 20000, () -> ShadowToast.getTextOfLatestToast());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_username), t1);
        // wrong password
        user.setText("13900000002");
        pass.setText("wrong");
        ShadowToast.reset();
        submit.performClick();
        String t2 = waitFor("wrong-password toast", 20000, () -> ShadowToast.getTextOfLatestToast());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_password), t2);
        // right password -> the fixed code step -> ready -> MainActivity
        pass.setText("secret1");
        // The user field keeps 13900000002 from the previous attempt; only the password changed.
        submit.performClick();
        Intent toMain2 = nextStarted(pwdAct, "password -> MainActivity");
        assertEquals(MainActivity.class.getName(), toMain2.getComponent().getClassName());
        assertEquals(TelegramManager.GoUserState.GoUserState_Ready,
                TelegramManager.getTelegramManager().getTgData().getUserState());
    }
}
