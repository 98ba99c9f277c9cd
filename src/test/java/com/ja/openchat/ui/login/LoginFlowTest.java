/*
 * Drives the phone-code sign-up through the real screens: splash, phone form, country picker, code
 * screen, a wrong and then the right code, and the nickname step that ends in the main activity.
 * Each transition is caught with nextStarted on the launching activity, and the next activity is
 * opened from that intent, so the steps must run in this order. The code is read back for the
 * number with its chosen prefix. The user state in TelegramManager is checked once at the
 * registration stage and once at the ready stage.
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
public class LoginFlowTest extends AppTestBase {
    @Test
    public void phoneCodeLoginRegistersAndReachesMain() throws Exception {
        startServerListener();
        SPUtils.getInstance().put("privacy_agreed", true);
        // 1. the launcher activity; it moves on to LoginActivity once TDLib waits for a phone number
        SplashActivity splash = open(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Intent toLogin = nextStarted(splash, "Splash -> LoginActivity");
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        // 2. LoginActivity shows the phone form as its first fragment
        LoginActivity login = open(LoginActivity.class, toLogin);
        // Lets the fragment transaction and layout run before the container is queried.
        pump(200);
        Fragment phoneForm = login.getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout);
        assertTrue(String.valueOf(phoneForm), phoneForm instanceof LoginByPhoneFragment);
        // The form's widgets are addressed by position under its root: child 0 is the country code
        // view, 1 the phone field and 5 the login button.
        ViewGroup form = (ViewGroup) ((ViewGroup) phoneForm.getView()).getChildAt(0);
        // the country code picker: pick Germany (+49)
        form.getChildAt(0).performClick();
        Intent toCountry = nextStarted(login, "phone form -> country picker");
        assertEquals(com.sahooz.library.CountryPickFragment.class.getCanonicalName(), toCountry.getStringExtra(ContainerActivity.FRAGMENT));
        FragmentActivity picker = open(ContainerActivity.class, toCountry);
        android.widget.ListView list = find(picker.getWindow().getDecorView(), android.widget.ListView.class, 0);
        // A linear scan from position 0 stops at the first item whose text ends with +49. If no
        // item matched, getItem would run past the end and throw.
        int pos = 0;
        while (!String.valueOf(list.getAdapter().getItem(pos)).endsWith("+49")) pos++;
        // A null view is accepted here; the list's item listener still receives the position and
        // id.
        list.performItemClick(null, pos, pos);
        pump(100);
        // Picking a country must close the picker before control is handed back to the login
        // activity.
        assertTrue(picker.isFinishing());
        backTo(login, toCountry, picker);
        // The picked code now shows in the form and becomes the prefix of the number entered next.
        assertEquals("+49", ((android.widget.TextView) form.getChildAt(0)).getText().toString());
        EditText phoneEdit = (EditText) form.getChildAt(1);
        String phone = "13800000001";
        phoneEdit.setText(phone);
        pump(100);
        form.getChildAt(5).performClick(); // login button -> LoginPhoneCodeFragment
        Intent toCode = nextStarted(login, "phone form -> code screen");
        assertEquals(LoginPhoneCodeFragment.class.getCanonicalName(), toCode.getStringExtra(ContainerActivity.FRAGMENT));

        // 3. the code screen asks the server for a code
        FragmentActivity codeAct = open(ContainerActivity.class, toCode);
        // The lookup key is the prefix, a space and the digits, here "+49 13800000001". This
        // proves the picked country reached the code request.
        String code = waitFor("code sent", 20000, () -> JsonClient.lastCodeFor("+49 " + phone));
        VerificationCodeView codeView = find(codeAct.getWindow().getDecorView(), VerificationCodeView.class, 0);
        assertNotNull(codeView);

        // 4. a wrong code: the app's error
        String wrong = code.equals("000000") ? "111111" : "000000";
        // The wrong code is whichever of 000000 and 111111 differs from the real one, so it can
        // never match by chance. The toast record is cleared so that only this attempt's toast
        // counts.
        ShadowToast.reset();
        // Filling the code view is the only submit step; no button is pressed.
        codeView.getEdit().setText(wrong);
        String toast = waitFor("wrong-code toast", 20000, () -> ShadowToast.getTextOfLatestToast());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_sms_code), toast);

        // 5. the right code: a new number goes on to the nick name step
        codeView.getEdit().setText(code);
        Intent toNick = nextStarted(codeAct, "code -> SetNickNameFragment");
        assertEquals(SetNickNameFragment.class.getCanonicalName(), toNick.getStringExtra(ContainerActivity.FRAGMENT));
        // A number with no account must stop at the registration wait rather than reach the ready
        // state.
        assertEquals(TelegramManager.GoUserState.GoUserState_WaitRegistration,
                TelegramManager.getTelegramManager().getTgData().getUserState());

        // 6. set a nick name -> registerUser -> ready -> MainActivity
        FragmentActivity nickAct = open(ContainerActivity.class, toNick);
        // Under the content root, child 1 is the nickname field and child 2 the submit button.
        ViewGroup nick = (ViewGroup) ((ViewGroup) nickAct.findViewById(R.id.content)).getChildAt(0);
        ((EditText) nick.getChildAt(1)).setText("Tester");
        pump(100);
        nick.getChildAt(2).performClick();
        Intent toMain = nextStarted(nickAct, "nick -> MainActivity");
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        // Registering with the nickname must leave the user ready, matching the jump to the main
        // activity.
        assertEquals(TelegramManager.GoUserState.GoUserState_Ready,
                TelegramManager.getTelegramManager().getTgData().getUserState());

    }
}
