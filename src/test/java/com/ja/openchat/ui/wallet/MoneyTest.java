/*
 * Exercises the wallet end to end: a deposit made by the test, setting a pay password, a lucky red
 * packet in a group, a transfer that is received and one that is refunded, then the wallet balance
 * and its record screens. The logged-in user acts through the UI, the other accounts through
 * custom calls, and steps are checked both in the app and against server values. transferRow finds
 * a transfer message in the chat by type and direction and waits for its status text; shows polls
 * a detail screen's header; packets reads one red-packet records tab.
 */
package com.ja.openchat.ui.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;
import com.ja.openchat.ui.chat.ChatActivity;
import com.ja.openchat.ui.chat.adapter.ConversationMessageAdapter;
import com.ja.openchat.ui.chat.redpacket.PostRedPacketActivity;
import com.ja.openchat.ui.chat.redpacket.RedPacketRecordActivity;
import com.ja.openchat.ui.chat.remittance.TransferMoneyActivity;
import com.ja.openchat.ui.chat.remittance.TransferMoneyDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.redpacket.RedPacketInfo;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.core.model.wallet.WalletOrderInfo;

import org.drinkless.tdlib.JsonClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.goldze.mvvmhabit.base.ContainerActivity;
import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends WalletTestBase {

    /** The row of the chat showing the transfer message of that kind and direction, once it shows the text. */
    private static View transferRow(RecyclerView list, TelegramManager.MessageType type, boolean outgoing, String shows) {
        // Searches from the newest message backwards and stops at the first one of the wanted type
        // and direction, so when several match only the latest is checked.
        ConversationMessageAdapter adapter = (ConversationMessageAdapter) list.getAdapter();
        return waitFor("transfer showing " + shows, 20000, () -> {
            List<UiMessage> rows = adapter.getMessages();
            for (int pos = rows.size() - 1; pos >= 0; pos--) {
                MessageInfo m = rows.get(pos).message;
                if (m.messageType != type || m.isOutgoing() != outgoing) continue;
                // Scrolling to the message lets its row be laid out, so a later poll can read its
                // holder.
                list.scrollToPosition(pos);
                if (m.tmInfo.detail == null) return null; // its state not fetched yet
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(pos);
                TextView state = holder == null ? null : holder.itemView.findViewById(R.id.contentTextView2);
                // Returns the tappable transfer layout once the state line shows the wanted text;
                // any other text, or no holder yet, keeps polling.
                return state != null && shows.contentEquals(state.getText()) ? holder.itemView.findViewById(R.id.tranferLayoout) : null;
            }
            // No matching message yet means the transfer has not reached the chat.
            return null;
        });
    }

    private TransferMoneyDetailActivity openTransfer(ChatActivity chat, View row) {
        return open(TransferMoneyDetailActivity.class, tap(chat, row, "transfer -> detail"));
    }

    private static void shows(TransferMoneyDetailActivity detail, String expected) {
        TextView top = detail.findViewById(R.id.transferTopLable);
        try {
            // If the header never matches within 10 seconds, assertEquals replaces the timeout
            // error with one showing the expected and actual text.
            waitFor(expected, 10000, () -> expected.contentEquals(top.getText()) ? top : null);
        } catch (AssertionError e) {
            assertEquals(expected, top.getText().toString());
        }
    }

    /** J22-J24: money put in by the test only; a pay password set in the wallet; a lucky red packet from the group chat's
     *  ext shared by two members; a transfer from the chat's ext received (its detail then says so) and one refunded;
     *  then the wallet's balance, its records, the red packet records, the received code and its records. */
    @Test
    public void redPacketAndTransfersFromTheChatThenTheWalletAndRecords() throws Exception {
        MainActivity main = loginAsNewUser("13800000071", "Ann");
        long ann = UserInfo.getUserInfo().id;
        JsonClient.deposit(ann, 100); // no payment channel here: the test's own call is the recharge
        OtherUser bob = new OtherUser("13900000072", "Bob");
        OtherUser carol = new OtherUser("13900000073", "Carol");
        // Bob gets a pay password through a custom call so he can later create a transfer with it.
        custom(bob, "wallet.setPayPassword", params("password", "bob-pw"));

        // the wallet shows the balance and, as no pay password is set, leads to setting one (typed twice)
        Intent toWallet = tap(main, meTab(main).getChildAt(5), "Me -> wallet");
        FragmentActivity wallet = open(ContainerActivity.class, toWallet);
        // The wallet screen's first child is the balance, shown with two decimals.
        TextView balance = (TextView) screen(wallet).getChildAt(0);
        waitFor("balance 100", 20000, () -> "100.00".contentEquals(balance.getText()) ? balance : null);
        // The dialog is looked up by its set_up_text button, and that same text is tapped to start
        // entering the password.
        tapText(dialog(0, wallet.getString(R.string.set_up_text)), wallet.getString(R.string.set_up_text));
        FragmentActivity pwd = open(ContainerActivity.class, nextStarted(wallet, "-> pay password"));
        typeCode(pwd.getWindow().getDecorView(), "123456");
        FragmentActivity confirm = open(ContainerActivity.class, nextStarted(pwd, "-> confirm pay password"));
        typeCode(confirm.getWindow().getDecorView(), "123456");
        // Confirming the second entry must start the success screen; it is not opened, and the
        // wallet is closed instead.
        nextStarted(confirm, "pay password set -> success");
        wallet.finish();
        backTo(main, toWallet, wallet);

        // red packet: Ann's lucky packet of 10.00 for 2 in Bob's group, from the chat's ext
        long group = bob.call("{'@type':'createNewSupergroupChat','title':'Team','is_channel':false,'description':''}").get("id").getAsLong();
        // Carol is added as well, so the two-share packet can be taken by two members other than
        // the sender.
        bob.call("{'@type':'addChatMembers','chat_id':" + group + ",'user_ids':[" + ann + "," + carol.id + "]}");
        bob.sendText(group, "welcome");
        tab(main, 0);
        ChatActivity groupChat = openFirstChat(main, 1);
        // The red packet is started from the chat input panel's extra actions, not from the
        // wallet.
        ext(groupChat.findViewById(R.id.inputPanelFrameLayout), R.string.red_packet_text);
        PostRedPacketActivity post = open(PostRedPacketActivity.class, nextStarted(groupChat, "ext -> red packet"));
        ((EditText) post.findViewById(R.id.red_num_et)).setText("2");
        ((EditText) post.findViewById(R.id.red_amount_et)).setText("10");
        post.findViewById(R.id.submit_btn).performClick();
        // The pay password set earlier is typed in the verification dialog; the post screen
        // finishing marks the packet as sent.
        typeCode(dialog(R.id.ver_code_view, null), "123456");
        waitFor("packet sent", 20000, () -> post.isFinishing() ? post : null);
        // The message as Bob sees it supplies the red packet id that both picks use.
        long packet = moneyMessage(bob, "red packet", "!2!100!").get("redPacketId").getAsLong();
        custom(bob, "redpacket.pick", params("redPacketId", packet));
        // Carol's pick returns every taker; prices are rounded to cents, so a double such as 3.27
        // gives exactly 327, and the two shares must add up to 1000 cents, the packet's 10.00.
        long shares = 0, bobShare = 0;
        for (JsonElement u : custom(carol, "redpacket.pick", params("redPacketId", packet)).getAsJsonArray("users")) {
            long cents = Math.round(u.getAsJsonObject().get("price").getAsDouble() * 100);
            shares += cents;
            if (u.getAsJsonObject().get("userId").getAsLong() == bob.id) bobShare = cents;
        }
        assertEquals(1000, shares);
        // The lucky packet may split unevenly, but each taker gets something, so Bob's share lies
        // strictly between 0 and 1000 cents.
        assertTrue(bobShare > 0 && bobShare < 1000);
        groupChat.finish();
        backTo(main, groupChat.getIntent(), groupChat);

        // transfer: 5.00 to Bob from the ext of his chat with Ann; once Bob takes it, its detail says so
        long bobChat = bob.chatWith(ann);
        bob.sendText(bobChat, "hi Ann");
        ChatActivity chat = openFirstChat(main, 2);
        RecyclerView list = chat.findViewById(R.id.msgRecyclerView);
        ext(chat.findViewById(R.id.inputPanelFrameLayout), R.string.transfer_text);
        TransferMoneyActivity transfer = open(TransferMoneyActivity.class, nextStarted(chat, "ext -> transfer"));
        ((EditText) transfer.findViewById(R.id.transferMoneyEditText)).setText("5");
        tapText(transfer.getWindow().getDecorView(), transfer.getString(R.string.ok_text)); // the amount pad's OK
        typeCode(dialog(R.id.ver_code_view, null), "123456");
        waitFor("transfer sent", 20000, () -> transfer.isFinishing() ? transfer : null);
        String initiated = chat.getString(R.string.you_initiated_a_transfer);
        // Before Bob acts, Ann's outgoing transfer shows you_initiated_a_transfer.
        transferRow(list, TelegramManager.MessageType.MessageType_Text_New_Tm, true, initiated);
        long sent = moneyMessage(bob, "transfer", "!5!100!").get("remittanceId").getAsLong();
        // Bob receives it through a custom call, and the same row must then switch to
        // t_received_text before its detail is opened.
        custom(bob, "remittance.receive", params("remittanceId", sent));
        View taken = transferRow(list, TelegramManager.MessageType.MessageType_Text_New_Tm, true, chat.getString(R.string.t_received_text));
        TransferMoneyDetailActivity detail = openTransfer(chat, taken);
        shows(detail, "Bob已收款");
        detail.finish();
        backTo(chat, detail.getIntent(), detail);

        // Bob's 3.00 to Ann, refunded by her from its detail: it goes back to Bob
        custom(bob, "remittance.create", params("chatId", bobChat, "payee", ann, "amount", 3, "type", 1, "password", "bob-pw"));
        // Bob's 3.00 is created on the server with his pay password and reaches the chat as an
        // incoming transfer waiting for Ann.
        View incoming = transferRow(list, TelegramManager.MessageType.MessageType_Text_New_Tm, false, chat.getString(R.string.t_please_receive_text));
        TransferMoneyDetailActivity toRefund = openTransfer(chat, incoming);
        shows(toRefund, "待你收款");
        toRefund.findViewById(R.id.backTransferBtn).performClick();
        dialog(R.id.ok_btn, null).findViewById(R.id.ok_btn).performClick();
        waitFor("refunded", 20000, () -> toRefund.isFinishing() ? toRefund : null);
        // Bob's balance is his red packet share plus the 5.00 he received, while the refunded 3.00
        // returned to him; a share of 437 cents gives (437 + 500) / 100 = 9.37.
        assertEquals((bobShare + 500) / 100.0, custom(bob, "wallet.getInfo", params()).get("balance").getAsDouble(), 0.001);
        toRefund.finish();
        backTo(chat, toRefund.getIntent(), toRefund);
        chat.finish();
        backTo(main, chat.getIntent(), chat);

        // the wallet: 100 - 10 - 5, and its records newest first
        Intent toWalletAgain = tap(main, meTab(main).getChildAt(5), "Me -> wallet");
        FragmentActivity walletAgain = open(ContainerActivity.class, toWalletAgain);
        TextView balanceAgain = (TextView) screen(walletAgain).getChildAt(0);
        // 100 deposited minus 10 for the packet and 5 for the transfer; the refunded 3.00 was
        // Bob's money, so Ann's balance is untouched.
        waitFor("balance 85", 20000, () -> "85.00".contentEquals(balanceAgain.getText()) ? balanceAgain : null);
        FragmentActivity records = open(ContainerActivity.class, tap(walletAgain, screen(walletAgain).getChildAt(2), "wallet -> records"));
        BaseQuickAdapter<?, ?> orders = (BaseQuickAdapter<?, ?>) ((RecyclerView) records.findViewById(R.id.recyclerView)).getAdapter();
        // Each order becomes its type text and signed amount; three orders are expected, newest
        // first.
        List<String> kinds = waitFor("3 orders", 20000, () -> {
            List<String> k = new ArrayList<>();
            for (Object o : orders.getData()) k.add(((WalletOrderInfo) o).getTypeContent() + " " + ((WalletOrderInfo) o).amount);
            return k.size() == 3 ? k : null;
        });
        assertEquals(List.of("创建转账 -5.0", "创建红包 -10.0", "充值 100.0"), kinds);
        records.finish();
        walletAgain.finish();
        backTo(main, toWalletAgain, walletAgain);

        // red packet records: received (none) and sent (the packet, taken by both)
        RedPacketRecordActivity rpRecords = open(RedPacketRecordActivity.class, tap(main, meTab(main).getChildAt(7), "Me -> red packet records"));
        ViewPager pages = rpRecords.findViewById(R.id.viewPager);
        // Page 1 holds sent packets and waits for the one packet, which must list both takers;
        // page 0, received, stays empty.
        List<?> sentList = waitFor("sent packets", 20000, () -> packets(pages, 1).size() == 1 ? packets(pages, 1) : null);
        assertEquals(2, ((RedPacketInfo) sentList.get(0)).users.size());
        assertEquals(0, packets(pages, 0).size());
        rpRecords.finish();
        backTo(main, rpRecords.getIntent(), rpRecords);

        // the payment code leads to the received code, which shows the code's picture
        FragmentActivity payCode = open(ContainerActivity.class, tap(main, meTab(main).getChildAt(6), "Me -> payment code"));
        FragmentActivity received = open(ContainerActivity.class, tap(payCode, screen(payCode).getChildAt(1), "-> received code"));
        // The received-code picture is a bitmap 800 pixels wide.
        assertEquals(800, ((BitmapDrawable) ((ImageView) screen(received).getChildAt(1)).getDrawable()).getBitmap().getWidth());
        // ... and to its records, two pages of 25 orders: this month once, then its orders, the first deposit last
        for (int i = 0; i < 22; i++) JsonClient.deposit(ann, 1);
        // 22 more deposits of 1 are added before the records open; the first page gives 21 items,
        // the month header plus 20 orders, and loading more gives 26, so 25 orders in all.
        FragmentActivity collected = open(ContainerActivity.class, tap(received, screen(received).getChildAt(2), "-> collection records"));
        RecyclerView rows = collected.findViewById(R.id.recyclerView);
        BindingRecyclerViewAdapter<?> items = (BindingRecyclerViewAdapter<?>) rows.getAdapter();
        waitFor("month and the first page", 20000, () -> items.getItemCount() == 21 ? rows : null);
        ((SmartRefreshLayout) collected.findViewById(R.id.refreshLayout)).autoLoadMore(); // pulled up at the list's end
        waitFor("the second page", 20000, () -> items.getItemCount() == 26 ? rows : null);
        List<Object> rowKinds = new ArrayList<>();
        // Each row's item type is read: one month header, then the month's orders as a top row, 23
        // middle rows and a bottom row, 25 orders in all.
        for (int i = 0; i < 26; i++) rowKinds.add(((MultiItemViewModel<?>) items.getAdapterItem(i)).getItemType());
        List<Object> want = new ArrayList<>(List.of("month", "top"));
        for (int i = 0; i < 23; i++) want.add("middle");
        want.add("bottom");
        assertEquals(want, rowKinds);
        rows.scrollToPosition(0);
        pump(100);
        // Row 0 is the month header, showing the current year and month in the yyyy年MM月 pattern.
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(new Date()), ((TextView) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getText().toString());
        rows.scrollToPosition(25);
        pump(100);
        // Position 25 is the last order, the first deposit of 100; its text starts with the type,
        // the signed amount and a space.
        String last = ((TextView) ((ViewGroup) rows.findViewHolderForAdapterPosition(25).itemView).getChildAt(0)).getText().toString();
        assertTrue(last, last.startsWith("充值 +￥100.0 "));
    }

    private static List<?> packets(ViewPager pages, int page) {
        // A fragment without a view, or a view without the list, yields an empty list rather than
        // null, so callers can compare sizes while polling.
        View v = ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(page).getView();
        RecyclerView list = v == null ? null : v.findViewById(R.id.recyclerView);
        return list == null ? List.of() : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }
}
