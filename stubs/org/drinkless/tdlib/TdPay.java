// Stand-in for the TDLib JSON client and the chat server behind it: the server's money functions (wallet, red
// packets, transfers, the lottery) reached through sendCustomRequest, answered from its state (amounts in cents).
package org.drinkless.tdlib;

import static org.drinkless.tdlib.TdMethods.put;
import static org.drinkless.tdlib.TdServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class TdPay {

    /** Red packets and transfers not taken within a day go back to the sender. */
    static final long EXPIRY_SECONDS = 24 * 3600;
    /** The lottery's prizes; a won prize is claimed from the staff (as the app tells the winner), not paid into the wallet. */
    static final JsonArray PRIZES = (JsonArray) el(List.of(
            obj("id", 1, "name", "谢谢参与", "icon", "", "probability", 0.55, "type", 0, "amount", 0),
            obj("id", 2, "name", "1元红包", "icon", "", "probability", 0.3, "type", 1, "amount", 1),
            obj("id", 3, "name", "8.8元红包", "icon", "", "probability", 0.12, "type", 1, "amount", 8.8),
            obj("id", 4, "name", "88元红包", "icon", "", "probability", 0.03, "type", 1, "amount", 88)));

    static final class Wallet {
        long cents;
        String payPassword = "";
        int draws;
        final List<JsonObject> orders = new ArrayList<>();
        final List<JsonObject> cards = new ArrayList<>();
        final List<JsonObject> lotteryRecords = new ArrayList<>();
        final List<JsonObject> signIns = new ArrayList<>();
    }

    static final class RedPacket {
        long id;
        Conv conv;
        long chatId;
        long from;
        int type;
        String title;
        long price;
        long total;
        long left;
        int count;
        long createAt;
        boolean settled;
        final List<long[]> picks = new ArrayList<>();
    }

    static final class Remittance {
        long id;
        Conv conv;
        long chatId;
        long payer;
        long payee;
        long cents;
        String description;
        int type;
        int status;
        long remittedAt;
        long receivedAt;
        long refundedAt;
        Msg msg;
    }

    private final Map<Long, Wallet> wallets = new HashMap<>();
    private final Map<Long, RedPacket> packets = new LinkedHashMap<>();
    private final Map<Long, Remittance> remittances = new LinkedHashMap<>();
    private long nextId = 1;

    void register(Map<String, CustomMethod> m) {
        put(m, "wallet.getInfo", (s, p) -> {
            Wallet w = wallet(s.userId);
            return obj("balance", w.cents / 100.0, "address", "OC" + s.userId, "hasPaymentPassword", !w.payPassword.isEmpty());
        });
        put(m, "wallet.getOrders", (s, p) -> obj("list", page(wallet(s.userId).orders, p)));
        put(m, "wallet.setPayPassword", (s, p) -> {
            Wallet w = wallet(s.userId);
            if (!w.payPassword.isEmpty() && !w.payPassword.equals(str(p, "oldPassword"))) {
                throw err(400, "密码无效");
            }
            if (str(p, "password").isEmpty()) {
                throw err(400, "400_PASSWORD_EMPTY");
            }
            w.payPassword = str(p, "password");
            return new JsonObject();
        });
        put(m, "wallet.checkPayPassword", (s, p) -> {
            if (!matches(wallet(s.userId), str(p, "password"))) {
                throw err(400, "密码无效");
            }
            return new JsonObject();
        });
        put(m, "wallet.withdraw", (s, p) -> {
            Wallet w = wallet(s.userId);
            long cents = cents(p, "amount");
            if (w.payPassword.isEmpty()) {
                throw err(402, "钱包密码未设置");
            }
            if (!matches(w, str(p, "password"))) {
                throw err(401, "钱包密码错误");
            }
            if (cents <= 0 || cents > w.cents) {
                throw err(400, "余额不足");
            }
            order(s.userId, 2, -cents, "提现", 0, null);
            return new JsonObject();
        });
        put(m, "wallet.addCard", (s, p) -> {
            if (str(p, "name").isEmpty() || str(p, "bank").isEmpty() || str(p, "cardNumber").length() < 4) {
                throw err(400, "400_CARD_INVALID");
            }
            String number = str(p, "cardNumber");
            wallet(s.userId).cards.add(obj("id", String.valueOf(nextId++), "name", str(p, "name"), "bank", str(p, "bank"),
                    "cardNumber", number, "last4", number.substring(number.length() - 4)));
            return new JsonObject();
        });
        put(m, "wallet.updateCard", (s, p) -> {
            for (JsonObject card : wallet(s.userId).cards) {
                if (str(card, "id").equals(str(p, "id"))) {
                    for (String k : new String[]{"name", "bank", "cardNumber", "last4"}) {
                        card.addProperty(k, str(p, k));
                    }
                    return new JsonObject();
                }
            }
            throw err(404, "400_CARD_NOT_FOUND");
        });
        put(m, "redpacket.create", this::createRedPacket);
        put(m, "redpacket.get", (s, p) -> json(packet(lng(p, "redPacketId"))));
        put(m, "redpacket.pick", this::pick);
        put(m, "redpacket.getHistory", (s, p) -> {
            sweep();
            List<JsonObject> list = new ArrayList<>();
            for (RedPacket rp : packets.values()) {
                boolean picked = false;
                for (long[] u : rp.picks) {
                    picked |= u[0] == s.userId;
                }
                if (lng(p, "type") == 1 ? rp.from == s.userId : picked) {
                    list.add(0, json(rp));
                }
            }
            return obj("list", page(list, p));
        });
        put(m, "remittance.create", this::createRemittance);
        put(m, "remittance.get", (s, p) -> detail(remittance(lng(p, "remittanceId"))));
        put(m, "remittance.receive", (s, p) -> {
            Remittance r = pending(s, lng(p, "remittanceId"), true);
            r.status = 1;
            r.receivedAt = now();
            order(r.payee, 13, r.cents, "领取转账", r.id, detail(r));
            postEx(s.server, r.conv, r.payee, 5, 200, info(r));
            redeliver(s.server, r);
            return new JsonObject();
        });
        put(m, "remittance.refund", (s, p) -> {
            Remittance r = pending(s, lng(p, "remittanceId"), true);
            r.status = 2;
            r.refundedAt = now();
            order(r.payer, 14, r.cents, "用户转账退款", r.id, detail(r));
            postEx(s.server, r.conv, r.payee, 5, 300, info(r));
            redeliver(s.server, r);
            return new JsonObject();
        });
        put(m, "remittance.remind", (s, p) -> {
            Remittance r = pending(s, lng(p, "remittanceId"), false);
            postEx(s.server, r.conv, r.payer, 5, 400, info(r));
            return new JsonObject();
        });
        put(m, "lottery.config", (s, p) -> obj("prizes", PRIZES, "remainingTimes", wallet(s.userId).draws));
        put(m, "lottery.getCount", (s, p) -> obj("remainCount", wallet(s.userId).draws));
        put(m, "lottery.draw", (s, p) -> {
            Wallet w = wallet(s.userId);
            if (w.draws <= 0) {
                throw err(400, "抽奖次数不足");
            }
            w.draws--;
            JsonObject prize = PRIZES.get(PRIZES.size() - 1).getAsJsonObject();
            double r = s.server.random.nextDouble();
            for (JsonElement e : PRIZES) {
                r -= e.getAsJsonObject().get("probability").getAsDouble();
                if (r < 0) {
                    prize = e.getAsJsonObject();
                    break;
                }
            }
            long id = nextId++;
            w.lotteryRecords.add(0, obj("id", id, "prizeId", lng(prize, "id"), "prizeName", str(prize, "name"),
                    "prizeType", lng(prize, "type"), "amount", prize.get("amount"), "createdAt", now(), "isClaimed", 0));
            return obj("prizeId", lng(prize, "id"), "remainingTimes", w.draws);
        });
        put(m, "lottery.history", (s, p) -> obj("records", wallet(s.userId).lotteryRecords));
        put(m, "lottery.checkSignIn", (s, p) -> obj("signedIn", signedToday(wallet(s.userId))));
        put(m, "lottery.signIn", (s, p) -> {
            Wallet w = wallet(s.userId);
            if (signedToday(w)) {
                throw err(400, "今日已签到");
            }
            w.signIns.add(0, obj("id", nextId++, "signInDate", today(), "createdAt", now()));
            w.draws++;
            return obj("@type", "signInResult", "remainCount", w.draws, "signin", 1);
        });
        put(m, "lottery.signInHistory", (s, p) -> obj("records", wallet(s.userId).signIns));
    }

    // ---- wallet ----

    private Wallet wallet(long userId) {
        sweep();
        return open(userId);
    }

    private Wallet open(long userId) {
        Wallet w = wallets.get(userId);
        if (w == null) {
            w = new Wallet();
            wallets.put(userId, w);
        }
        return w;
    }

    /** Money put into a wallet from outside (a recharge): there is no payment channel here, only a test's own call. */
    void deposit(long userId, long cents) {
        order(userId, 1, cents, "充值", 0, null);
    }

    /** Moves money in (+) or out (-) of a wallet and keeps the order. */
    private void order(long userId, int type, long cents, String remarks, long related, JsonObject detail) {
        Wallet w = open(userId);
        w.cents += cents;
        w.orders.add(0, obj("type", type, "amount", cents / 100.0, "remarks", remarks, "createAt", now(),
                "extData", detail == null ? null : obj("remittanceInfo", detail), "related", related));
    }

    /** The stored md5, or the md5 of the digits typed in the pay dialog. */
    private static boolean matches(Wallet w, String password) {
        return !w.payPassword.isEmpty() && (w.payPassword.equals(password) || w.payPassword.equalsIgnoreCase(md5(password)));
    }

    private static void checkPay(Wallet w, String password, long cents) {
        if (!matches(w, password)) {
            throw err(404, "支付密码错误");
        }
        if (cents > w.cents) {
            throw err(400, "余额不足");
        }
    }

    /** Gives back what red packets and transfers left untaken past their time. */
    private void sweep() {
        long now = now();
        for (RedPacket rp : packets.values()) {
            if (!rp.settled && now >= rp.createAt + EXPIRY_SECONDS) {
                rp.settled = true;
                if (rp.left > 0) {
                    order(rp.from, 7, rp.left, "红包退回", rp.id, null);
                }
            }
        }
        for (Remittance r : remittances.values()) {
            if (r.status == 0 && now >= r.remittedAt + EXPIRY_SECONDS) {
                r.status = 3;
                r.refundedAt = now;
                order(r.payer, 15, r.cents, "系统转账退款", r.id, detail(r));
            }
        }
    }

    // ---- red packets ----

    private JsonElement createRedPacket(TdSession s, JsonObject p) {
        Wallet w = wallet(s.userId);
        RedPacket rp = new RedPacket();
        rp.chatId = lng(p, "chatId");
        rp.conv = chat(s, rp.chatId);
        rp.type = (int) lng(p, "type");
        rp.count = rp.type == 1 ? 1 : (int) lng(p, "count");
        rp.price = cents(p, "price");
        rp.total = rp.type == 3 ? rp.price * rp.count : cents(p, "total_price");
        if (rp.count > 1000) {
            throw err(401, "红包个数最多1000个");
        }
        if (rp.count <= 0 || (rp.type == 3 ? rp.price : rp.total / rp.count) < 1) {
            throw err(402, "单个红包金额不能小于0.01元");
        }
        if ((rp.type == 3 ? rp.price : rp.total / rp.count) > 1000000) {
            throw err(403, "单个红包金额不能大于10000元");
        }
        if (oneToOne(rp.conv) && s.server.user(peer(rp.conv, s.userId)).blocked.contains(s.userId)) {
            throw err(501, "对方把你加入了黑名单");
        }
        checkPay(w, str(p, "password"), rp.total);
        rp.id = nextId++;
        rp.from = s.userId;
        rp.title = str(p, "title");
        rp.left = rp.total;
        rp.createAt = now();
        packets.put(rp.id, rp);
        order(s.userId, 5, -rp.total, "创建红包", rp.id, null);
        postEx(s.server, rp.conv, s.userId, 2, 100, obj("redPacketId", rp.id, "from", rp.from, "title", rp.title));
        return new JsonObject();
    }

    private JsonElement pick(TdSession s, JsonObject p) {
        RedPacket rp = packet(lng(p, "redPacketId"));
        for (long[] u : rp.picks) {
            if (u[0] == s.userId) {
                throw err(400, "你已领取过该红包");
            }
        }
        if (done(rp)) {
            throw err(400, "红包已领完");
        }
        if (rp.settled) {
            throw err(400, "红包已过期");
        }
        Member member = rp.conv.members.get(s.userId);
        if (member == null || !member.active() || (rp.type == 1 && s.userId == rp.from)) {
            throw err(400, "不能领取该红包");
        }
        int remaining = rp.count - rp.picks.size();
        long cents;
        if (rp.type == 3) {
            cents = rp.price;
        } else if (remaining == 1) {
            cents = rp.left;
        } else {
            long max = Math.min(rp.left - (remaining - 1), 2 * rp.left / remaining);
            cents = 1 + (long) (s.server.random.nextDouble() * Math.max(0, max - 1));
        }
        rp.left -= cents;
        rp.picks.add(new long[]{s.userId, cents, now()});
        rp.settled = done(rp);
        order(s.userId, 6, cents, "领取红包", rp.id, null);
        postEx(s.server, rp.conv, s.userId, 2, 200, obj("redPacketId", rp.id, "from", rp.from, "type", rp.type,
                "price", cents / 100.0, "isLast", done(rp)));
        return obj("users", users(rp));
    }

    private static boolean done(RedPacket rp) {
        return rp.picks.size() >= rp.count;
    }

    private RedPacket packet(long id) {
        sweep();
        RedPacket rp = packets.get(id);
        if (rp == null) {
            throw err(404, "红包不存在");
        }
        return rp;
    }

    private static List<JsonObject> users(RedPacket rp) {
        List<JsonObject> users = new ArrayList<>();
        for (long[] u : rp.picks) {
            users.add(obj("userId", u[0], "price", u[1] / 100.0, "gotAt", u[2]));
        }
        return users;
    }

    private static JsonObject json(RedPacket rp) {
        return obj("redPacketId", rp.id, "chatId", rp.chatId, "type", rp.type, "title", rp.title, "price", rp.price / 100.0,
                "total_price", rp.total / 100.0, "count", rp.count, "from", rp.from, "createAt", rp.createAt,
                "isExpire", rp.settled && !done(rp), "users", users(rp));
    }

    // ---- transfers ----

    private JsonElement createRemittance(TdSession s, JsonObject p) {
        Wallet w = wallet(s.userId);
        Remittance r = new Remittance();
        r.chatId = lng(p, "chatId");
        r.conv = chat(s, r.chatId);
        r.payer = s.userId;
        r.payee = lng(p, "payee") != 0 ? lng(p, "payee") : peer(r.conv, s.userId);
        r.cents = cents(p, "amount");
        if (!oneToOne(r.conv) || r.payee == s.userId || !r.conv.members.containsKey(r.payee) || r.cents <= 0) {
            throw err(402, "转账参数错误");
        }
        checkPay(w, str(p, "password"), r.cents);
        r.id = nextId++;
        r.description = str(p, "description");
        r.type = (int) lng(p, "type");
        r.remittedAt = now();
        remittances.put(r.id, r);
        order(s.userId, 12, -r.cents, "创建转账", r.id, detail(r));
        r.msg = postEx(s.server, r.conv, s.userId, 5, 100, info(r));
        return new JsonObject();
    }

    private Remittance remittance(long id) {
        sweep();
        Remittance r = remittances.get(id);
        if (r == null) {
            throw err(404, "转账不存在");
        }
        return r;
    }

    /** A transfer still waiting, asked about by its payee (or payer). */
    private Remittance pending(TdSession s, long id, boolean byPayee) {
        Remittance r = remittance(id);
        if (s.userId != (byPayee ? r.payee : r.payer)) {
            throw err(403, "无权操作该转账");
        }
        if (r.status != 0) {
            throw err(400, r.status == 1 ? "转账已领取" : "转账已退还");
        }
        return r;
    }

    /** Delivers the transfer's own message again (same id): a client showing it puts it in place of the one it has
     *  and asks for the transfer's new state. */
    private static void redeliver(TdServer server, Remittance r) {
        server.tellMembers(r.conv, r.msg, s -> obj("@type", "updateNewMessage", "message", s.messageJson(r.conv, r.msg, false)));
    }

    private static JsonObject info(Remittance r) {
        return obj("chatId", r.chatId, "description", r.description, "amount", r.cents / 100.0, "type", r.type,
                "payee", r.payee, "payer", r.payer, "remittanceId", r.id);
    }

    private static JsonObject detail(Remittance r) {
        return obj("status", r.status, "chatId", r.chatId, "remittanceId", r.id, "payerUID", r.payer, "payeeUID", r.payee,
                "remittedAt", r.remittedAt, "receivedAt", r.receivedAt, "refundedAt", r.refundedAt,
                "description", r.description, "amount", r.cents / 100.0);
    }

    // ---- helpers ----

    /** The chat a red packet or transfer names: a user id, a chat id, or a supergroup's id as the app sends it. */
    static Conv chat(TdSession s, long chatId) {
        Conv group = chatId > 0 ? s.server.groupConvs.get(-1000000000000L - chatId) : null;
        return group != null && group.members.containsKey(s.userId) ? group : s.conv(chatId);
    }

    /** Posts one of the app's text extensions (ct!md5!type!data!payload) from the sender to the chat. */
    static Msg postEx(TdServer server, Conv conv, long sender, int exType, int exData, JsonObject payload) {
        String json = payload.toString();
        String text = "ct!" + md5(json) + "!" + exType + "!" + exData + "!" + json;
        return server.post(conv, sender, obj("@type", "messageText", "text", obj("@type", "formattedText", "text", text,
                "entities", new JsonArray()), "web_page", null), null, 0, null);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static long cents(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? 0 : Math.round(e.getAsDouble() * 100);
    }

    /** One page ({count, page} from 1) of a newest-first list. */
    private static List<JsonObject> page(List<JsonObject> list, JsonObject p) {
        int count = lng(p, "count") > 0 ? (int) lng(p, "count") : 20;
        int from = (int) Math.max(0, lng(p, "page") - 1) * count;
        return list.subList(Math.min(from, list.size()), Math.min(from + count, list.size()));
    }

    private static int today() {
        return Integer.parseInt(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    private static boolean signedToday(Wallet w) {
        return !w.signIns.isEmpty() && lng(w.signIns.get(0), "signInDate") == today();
    }
}
