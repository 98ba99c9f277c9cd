/*
 * Checks the lottery flow reached from the Me tab. A new user with no draws spins and gets the
 * no-draws tip, then signs in on the sign-in screen, which grants a draw. A second spin shows a
 * prize dialog, and both history screens opened from the lottery screen must hold exactly one
 * record: the won prize and today's sign-in. listed polls a screen's list until its adapter data
 * has the expected size.
 */
package com.ja.openchat.ui.wallet;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.lottery.LotteryHistoryActivity;
import com.ja.openchat.ui.lottery.LotterySignInHistoryActivity;
import com.ja.openchat.ui.lottery.SignInActivity;
import com.ja.openchat.ui.lottery.view.LotteryWheelView;
import com.zy.openchat.core.model.lottery.LotteryRecord;
import com.zy.openchat.core.model.lottery.SignInHistoryRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import me.goldze.mvvmhabit.base.ContainerActivity;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest extends WalletTestBase {

    /**
     * Polls the BaseQuickAdapter's data rather than laid-out views and returns it once its size
     * equals count; a larger or smaller list keeps the wait going until it times out.
     */
    private static List<?> listed(android.app.Activity a, int count) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        return waitFor(count + " listed", 20000, () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == count
                ? ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData() : null);
    }

    /** J25: with no draws the tip says why; the sign-in entry leads to signing in, which gives a draw; the wheel stops at
     *  the prize the server drew, and both histories list what happened. */
    @Test
    public void signInThenADrawAndTheHistories() {
        MainActivity main = loginAsNewUser("13800000081", "Lea");
        // The Me tab's child at index 8 is the lottery entry.
        FragmentActivity lottery = open(ContainerActivity.class, tap(main, meTab(main).getChildAt(8), "Me -> lottery"));
        LotteryWheelView wheel = lottery.findViewById(R.id.wheelView);
        // Four prizes on the wheel show the prize list has arrived; the first spin waits for it.
        waitFor("prizes on the wheel", 20000, () -> wheel.getItems().size() == 4 ? wheel : null);
        pump(200);
        lottery.findViewById(R.id.btnSpin).performClick();
        // Without a draw the spin opens a tip dialog, whose text must state the shortage and the
        // daily sign-in draw.
        TextView tip = dialog(R.id.tvTip, null).findViewById(R.id.tvTip);
        assertEquals("抽奖次数不足，每天签到送1次抽奖", tip.getText().toString());

        Intent toSignIn = tap(lottery, lottery.findViewById(R.id.ivSignInEntry), "entry -> sign in");
        SignInActivity signIn = open(SignInActivity.class, toSignIn);
        TextView button = signIn.findViewById(R.id.btnSignIn);
        waitFor("sign-in offered", 20000, () -> "立即签到".contentEquals(button.getText()) ? button : null);
        button.performClick();
        // Signing in must both change the button text and disable the button.
        waitFor("signed in", 20000, () -> "今日已签到".contentEquals(button.getText()) && !button.isEnabled() ? button : null);
        signIn.finish();
        backTo(lottery, toSignIn, signIn);
        // Gives the lottery screen time after returning before the second spin.
        pump(300);

        lottery.findViewById(R.id.btnSpin).performClick();
        // The prize name shown in the dialog is kept and must match the lottery history's single
        // record.
        String won = ((TextView) dialog(R.id.tvPrizeName, null).findViewById(R.id.tvPrizeName)).getText().toString();
        LotteryHistoryActivity history = open(LotteryHistoryActivity.class,
                tap(lottery, lottery.findViewById(R.id.btnRecord), "-> lottery history"));
        assertEquals(won, ((LotteryRecord) listed(history, 1).get(0)).prizeName);
        LotterySignInHistoryActivity signIns = open(LotterySignInHistoryActivity.class,
                tap(lottery, lottery.findViewById(R.id.btnSignInHistory), "-> sign-in history"));
        // BASIC_ISO_DATE writes today as eight digits, year, month and day run together; parsed to
        // an int, it must equal the record's signInDate.
        assertEquals(Integer.parseInt(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)),
                ((SignInHistoryRecord) listed(signIns, 1).get(0)).signInDate);
    }
}
