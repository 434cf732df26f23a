/*
 * Stand-in server: the endpoints of the app's wallet area, computed from data/wallet.json and the
 * users of data/account.json. Encrypted JSON posts to service.example/api and api.example/api,
 * told apart by "name": userInfo (coins, coin rate, cash balance, bound WeChat account),
 * exchangeCoin, cashLimit, applyCash (one withdrawal a day) and bindWeChat. Error codes are the
 * ones LoginUtils.getScoreMessage knows (20 balance, 21 no WeChat, 22 coins, 23 daily limit,
 * 24 amount, 25 WeChat bound elsewhere, 201 parameters).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WalletApi implements Api {
    private final StubServer server;

    WalletApi(StubServer server) {
        this.server = server;
    }

    private JsonObject data() {
        return server.store.area("wallet");
    }

    @Override
    public boolean handle(Req req, Res res) throws Exception {
        if (!(req.is("service.example", "/api") || req.is("api.example", "/api")) || !"POST".equals(req.method)) {
            return false;
        }
        JsonObject body = req.decryptedJson();
        synchronized (server.store) {
            switch (str(body, "name")) {
                case "userInfo":
                    userInfo(body, req, res);
                    return true;
                case "exchangeCoin":
                    exchange(body, req, res);
                    return true;
                case "cashLimit":
                    res.encryptedReply(req, 200, "success", data().get("cashLimits"));
                    return true;
                case "applyCash":
                    applyCash(body, req, res);
                    return true;
                case "bindWeChat":
                    bindWeChat(body, req, res);
                    return true;
                default:
                    return false;
            }
        }
    }

    private void userInfo(JsonObject body, Req req, Res res) {
        JsonObject wallet = wallet(str(body, "username"));
        if (wallet == null) {
            reply(req, res, 201, "用户不存在", null);
        } else {
            reply(req, res, 200, "success", view(wallet));
        }
    }

    /** Coins to cash at coinRate coins a yuan; at least ceil(rate / 10) coins, at most the coins held. */
    private void exchange(JsonObject body, Req req, Res res) {
        JsonObject wallet = wallet(str(body, "username"));
        int coin;
        try {
            coin = Integer.parseInt(str(body, "coin"));
        } catch (NumberFormatException e) {
            coin = -1;
        }
        int rate = data().get("coinRate").getAsInt();
        if (wallet == null || coin <= 0) {
            reply(req, res, 201, "参数异常", null);
            return;
        }
        int held = wallet.has("currCoin") && !wallet.get("currCoin").isJsonNull() ? wallet.get("currCoin").getAsInt() : 0;
        if (coin > held || coin < Math.ceil(rate / 10.0)) {
            reply(req, res, 22, "兑换金币数量不足", null);
            return;
        }
        BigDecimal money = new BigDecimal(coin).divide(new BigDecimal(rate), 2, RoundingMode.DOWN);
        wallet.addProperty("currCoin", held - coin);
        wallet.addProperty("currMoney", money(wallet).add(money));
        JsonObject record = new JsonObject();
        record.addProperty("username", str(wallet, "username"));
        record.addProperty("coin", coin);
        record.addProperty("money", money);
        record.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
        data().getAsJsonArray("exchanges").add(record);
        reply(req, res, 200, "success", null);
    }

    private void applyCash(JsonObject body, Req req, Res res) {
        JsonObject wallet = wallet(str(body, "username"));
        int money = body.has("money") ? body.get("money").getAsInt() : 0;
        if (wallet == null) {
            reply(req, res, 201, "参数异常", null);
            return;
        }
        boolean allowed = false;
        for (JsonElement e : data().getAsJsonArray("cashLimits")) {
            allowed |= e.getAsInt() == money;
        }
        String today = now("yyyy-MM-dd");
        if (!allowed) {
            reply(req, res, 24, "提现金额不在可选范围内", null);
        } else if (str(wallet, "openid").isEmpty()) {
            reply(req, res, 21, "尚未绑定微信", null);
        } else if (money(wallet).compareTo(new BigDecimal(money)) < 0) {
            reply(req, res, 20, "余额不足", null);
        } else if (appliedOn(str(wallet, "username"), today)) {
            reply(req, res, 23, "今日提现次数已达上限", null);
        } else {
            wallet.addProperty("currMoney", money(wallet).subtract(new BigDecimal(money)));
            JsonObject record = new JsonObject();
            record.addProperty("username", str(wallet, "username"));
            record.addProperty("money", money);
            record.addProperty("platform", str(body, "platform"));
            record.addProperty("openid", str(wallet, "openid"));
            record.addProperty("date", today);
            record.addProperty("status", "审核中");
            data().getAsJsonArray("cashApplies").add(record);
            reply(req, res, 200, "success", view(wallet));
        }
    }

    private void bindWeChat(JsonObject body, Req req, Res res) {
        JsonObject wallet = wallet(str(body, "username"));
        String openid = str(body, "openid");
        String realname = str(body, "realname");
        if (wallet == null || openid.isEmpty() || !realname.matches("[\\u4e00-\\u9fa5A-Za-z·]+")) {
            reply(req, res, 201, "参数异常", null);
            return;
        }
        for (JsonElement e : data().getAsJsonArray("wallets")) {
            JsonObject w = e.getAsJsonObject();
            if (w != wallet && openid.equals(str(w, "openid"))) {
                reply(req, res, 25, "该微信已绑定其他账号", null);
                return;
            }
        }
        wallet.addProperty("openid", openid);
        wallet.addProperty("realname", realname);
        reply(req, res, 200, "success", null);
    }

    /** The user's wallet, made empty on first use; null when there is no such user. */
    private JsonObject wallet(String username) {
        JsonArray wallets = data().getAsJsonArray("wallets");
        JsonObject w = Store.find(wallets, "username", username);
        if (w == null && !username.isEmpty()
                && Store.find(server.store.list("account", "users"), "username", username) != null) {
            w = new JsonObject();
            w.addProperty("username", username);
            w.addProperty("currMoney", 0);
            w.addProperty("openid", "");
            w.addProperty("realname", "");
            wallets.add(w);
        }
        return w;
    }

    private boolean appliedOn(String username, String day) {
        for (JsonElement e : data().getAsJsonArray("cashApplies")) {
            JsonObject a = e.getAsJsonObject();
            if (username.equals(str(a, "username")) && day.equals(str(a, "date"))) {
                return true;
            }
        }
        return false;
    }

    /** What the app reads of a wallet: currCoin (absent until coins are earned), coinRate, currMoney, realname. */
    private JsonObject view(JsonObject wallet) {
        JsonObject o = new JsonObject();
        if (wallet.has("currCoin")) {
            o.add("currCoin", wallet.get("currCoin"));
        }
        o.add("coinRate", data().get("coinRate"));
        o.addProperty("currMoney", money(wallet));
        o.addProperty("realname", str(wallet, "realname"));
        return o;
    }

    private static BigDecimal money(JsonObject wallet) {
        return wallet.has("currMoney") ? wallet.get("currMoney").getAsBigDecimal() : BigDecimal.ZERO;
    }

    /** The app reads msg (WeChat binding) or message (coins), so both carry the text. */
    private static void reply(Req req, Res res, int code, String msg, JsonElement data) {
        JsonObject o = Res.envelope(code, msg, data);
        o.addProperty("message", msg);
        res.encrypted(req, o);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
