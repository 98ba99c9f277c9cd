/*
 * Walks a new account through Settings: setting and then changing the login password, signing in a
 * second client by scanning its login QR code, keeping a chosen account lifetime, ending that
 * client's session, and logging out. The helpers fill in the password screen and push a QR image
 * through the scanner's camera preview. The test is one sequence in which each screen is opened
 * from the intent the previous one started and closed with backTo, so the step order matters. An
 * OtherUser with no number plays the desktop client and checks server-side results such as its
 * signed-in user id and the stored lifetime.
 */
package com.ja.openchat.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.SplashActivity;
import com.ja.openchat.ui.login.LoginActivity;
import com.ja.openchat.ui.login.LoginByPCActivity;
import com.ja.openchat.ui.message.ScanActivity;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import me.goldze.mvvmhabit.base.ContainerActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest extends AppTestBase {

    /** The scanner's camera sees a QR code of the text: one preview frame (NV21) that shows it, handed over as a device's camera does. */
    private static void showToCamera(ScanActivity scan, String text) throws Exception {
        // Reads the scanner view's camera field by reflection; the frame must match that camera's
        // preview size.
        Camera camera = ReflectionHelpers.getField(scan.findViewById(R.id.zxingBarcodeScanner), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR matrix is drawn at exactly the preview's width and height, so each matrix cell
        // maps to one pixel.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 is a full-size luminance plane followed by an interleaved chroma plane of half that
        // size. For example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, so the image has no colour; the loop then overwrites only the
        // luminance plane.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            // Dark modules become luminance 0 and light ones 255, stored row by row at index
            // y*width + x.
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
        }
        // The frame goes to the scanner's preview callback, the same path a live preview frame
        // takes.
        shadowOf(camera).invokePreviewCallback(frame);
    }

    /** Settings row 1: the password screen, filled in and confirmed; returns it. */
    private FragmentActivity setPassword(FragmentActivity set, String old, String pwd) {
        // Settings child 1 opens the password screen.
        screen(set).getChildAt(1).performClick();
        Intent toPwd = nextStarted(set, "settings -> password");
        assertEquals(SetPwdFragment.class.getCanonicalName(), toPwd.getStringExtra(ContainerActivity.FRAGMENT));
        FragmentActivity pwdAct = open(ContainerActivity.class, toPwd);
        EditText oldPwd = pwdAct.findViewById(R.id.et_pwd);
        // The old-password row is child 1. It must be visible exactly when an old password is
        // passed, which is why the first call passes null.
        assertEquals(old != null, screen(pwdAct).getChildAt(1).getVisibility() == View.VISIBLE); // the old one is asked once there is one
        // A null old password reaches setText, which takes it as empty text.
        oldPwd.setText(old);
        ((EditText) pwdAct.findViewById(R.id.et_pwd_1)).setText(pwd);
        ((EditText) pwdAct.findViewById(R.id.et_pwd_2)).setText(pwd);
        // Child 9 submits. The caller checks whether a success screen or a refusal follows.
        screen(pwdAct).getChildAt(9).performClick();
        return pwdAct;
    }

    private void passwordAccepted(FragmentActivity set, FragmentActivity pwdAct) {
        // Acceptance means the success screen was started. The test then returns to settings and
        // pumps so settings is idle for the next step.
        Intent done = nextStarted(pwdAct, "password -> success");
        assertEquals(SetPwdSuccessFragment.class.getCanonicalName(), done.getStringExtra(ContainerActivity.FRAGMENT));
        backTo(set, pwdAct.getIntent(), pwdAct);
        pump(300);
    }

    /**
     * J6, J5, J32: the login password set, then changed (a wrong old one refused); a desktop client's login link scanned in login
     * devices and confirmed signs it in as this user; the account time-to-live kept as chosen; that session listed with its time
     * and ended; log out lands on the login screen.
     */
    @Test
    public void passwordDesktopLoginDevicesAndLogOut() throws Exception {
        MainActivity main = loginAsNewUser("13800000171", "Sec");
        // Kept to check that the scanned desktop client signs in as this same user.
        long me = UserInfo.getUserInfo().id;
        ViewGroup meTab = meTab(main);
        // The Me tab's last child opens settings.
        meTab.getChildAt(meTab.getChildCount() - 1).performClick();
        FragmentActivity set = open(ContainerActivity.class, nextStarted(main, "Me -> settings"));

        passwordAccepted(set, setPassword(set, null, "secret11"));
        ShadowToast.reset();
        // A change attempted with a wrong old password must be refused by toast.
        FragmentActivity wrong = setPassword(set, "wrong111", "secret22");
        assertEquals(set.getString(R.string.invalid_password), waitFor("refusal", 20000, ShadowToast::getTextOfLatestToast));
        // No screen started after the refusal shows that the flow stopped there.
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // The refused screen stays open, so it is finished by hand before returning to settings.
        wrong.finish();
        backTo(set, wrong.getIntent(), wrong);
        passwordAccepted(set, setPassword(set, "secret11", "secret22"));

        // Settings child 2 opens account security.
        screen(set).getChildAt(2).performClick();
        Intent toSecurity = nextStarted(set, "settings -> account security");
        AccountSecurityActivity security = open(AccountSecurityActivity.class, toSecurity);
        tapText(security.getWindow().getDecorView(), "登录设备");
        Intent toDevices = nextStarted(security, "-> login devices");
        LoginDevicesActivity devices = open(LoginDevicesActivity.class, toDevices);
        devices.findViewById(R.id.scan_qr_code_btn).performClick();
        Intent toScan = nextStarted(devices, "-> scan");
        ScanActivity scan = open(ScanActivity.class, toScan);

        // Created with no number or name. It requests QR authentication and stops at the
        // other-device confirmation state, whose link is what the phone scans.
        OtherUser desktop = new OtherUser(null, null);
        desktop.call("{'@type':'requestQrCodeAuthentication','other_user_ids':[]}");
        String link = desktop.waitUpdate("login link", u -> u.toString().contains("authorizationStateWaitOtherDeviceConfirmation"))
                .getAsJsonObject("authorization_state").get("link").getAsString();
        // The scanner closes once it reads the link. The devices screen then starts the
        // confirmation screen.
        showToCamera(scan, link);
        waitFor("scanned", 20000, () -> scan.isFinishing() ? true : null);
        backTo(devices, toScan, scan);
        Intent toPc = nextStarted(devices, "login link -> login by PC");
        assertEquals(LoginByPCActivity.class.getName(), toPc.getComponent().getClassName());
        LoginByPCActivity pc = open(LoginByPCActivity.class, toPc);
        ((ViewGroup) ((ViewGroup) pc.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        desktop.waitUpdate("desktop signed in", u -> u.toString().contains("authorizationStateReady"));
        // getMe on the desktop client must return the phone user's id.
        assertEquals(me, desktop.call("{'@type':'getMe'}").get("id").getAsLong());
        waitFor("confirmation closes", 20000, () -> pc.isFinishing() ? true : null);
        backTo(devices, toPc, pc);
        // The current password, passed through Common.MD5, is sent from the desktop client with
        // the custom user.verifyPassword method.
        custom(desktop, "user.verifyPassword", "{'password':'" + Common.MD5("secret22") + "'}");
        devices.finish();
        backTo(security, toDevices, devices);

        assertEquals(security.getString(R.string.permanent_text), ((TextView) security.findViewById(R.id.accountTtlText)).getText().toString());
        assertEquals(0, desktop.call("{'@type':'getAccountTtl'}").get("days").getAsInt()); // the screen made it permanent
        security.finish();
        backTo(set, toSecurity, security);
        screen(set).getChildAt(2).performClick(); // opened again on a permanent lifetime, a chosen one stays
        Intent toSecurityAgain = nextStarted(set, "settings -> account security again");
        AccountSecurityActivity again = open(AccountSecurityActivity.class, toSecurityAgain);
        TextView ttl = again.findViewById(R.id.accountTtlText);
        again.findViewById(R.id.offlineAccountBtn).performClick();
        pump(100);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Dialog item 1 is the three-month choice. The row must then show it, and the server must
        // store 90 days.
        waitFor("ttl choices", 20000, () -> choices.findViewHolderForAdapterPosition(1)).itemView.performClick();
        waitFor("ttl shown", 20000, () -> again.getString(R.string.three_months).contentEquals(ttl.getText()) ? true : null);
        assertEquals(90, desktop.call("{'@type':'getAccountTtl'}").get("days").getAsInt());

        // Lets pending work run before the next tap.
        pump(300);
        again.findViewById(R.id.logoutDeviceBtn).performClick();
        Intent toDevices2 = nextStarted(again, "-> login devices again");
        LoginDevicesActivity devices2 = open(LoginDevicesActivity.class, toDevices2);
        RecyclerView list = devices2.findViewById(R.id.recyclerView);
        // The lambda yields null until position 0, the desktop session, is bound.
        TextView desktopRow = waitFor("desktop session listed", 20000, () -> list.findViewHolderForAdapterPosition(0) == null ? null
                : (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.session_info));
        // The pattern needs the info text to end with "· " and a two-digit hour and minute, for
        // example "· 14:05".
        assertTrue(desktopRow.getText().toString(), desktopRow.getText().toString().matches(".*· \\d\\d:\\d\\d")); // active today
        // After tv_ok_right, tapping the row's parent view must end the session; the desktop
        // client then sees its authorization closed.
        devices2.findViewById(R.id.tv_ok_right).performClick();
        pump(100);
        ((View) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.session_info).getParent()).performClick();
        desktop.waitUpdate("desktop session ended", u -> u.toString().contains("authorizationStateClosed"));
        devices2.finish();
        backTo(again, toDevices2, devices2);
        again.finish();
        backTo(set, toSecurityAgain, again);

        // Log out asks for confirmation first. Its positive button starts the splash, and the
        // splash then moves on to login.
        set.findViewById(R.id.tv_logout).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(set.getString(R.string.log_out_account_hint), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent toSplash = nextStarted(set, "log out -> splash");
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());
        Intent toLogin = nextStarted(open(SplashActivity.class, toSplash), "splash -> login");
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
    }
}
