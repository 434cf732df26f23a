/*
 * Stand-in server: the endpoints of the app's lucky area, computed from data/lucky.json:
 * the lottery page's sections and live card (getMenuSecList), the invoice lottery (current phase,
 * winners and invoices of a phone number paged by last id, invoice submission), the nine-grid
 * draw's page address (encrypted getLotteryUrl) and the coupon shop (tags, goods of a tag or of a
 * main and sub tag, paged; one item's coupon details; the coupon page).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LuckyApi implements Api {
    private static final String SITE = "202";
    private static final String LOTTERY = "/App_Config/luckDraw/";
    private static final String COUPON = "/App_Config/coupon/";
    private final StubServer server;

    LuckyApi(StubServer server) {
        this.server = server;
    }

    private JsonObject data() {
        return server.store.area("lucky");
    }

    private JsonArray list(String key) {
        return server.store.list("lucky", key);
    }

    @Override
    public boolean handle(Req req, Res res) throws Exception {
        if (req.path.equals("/App_Config/menuSec/getMenuSecList")
                && (req.host.equals("conf.example") || req.host.equals("config.example"))) {
            menuSecList(req, res);
            return true;
        }
        if (req.host.equals("conf.example") && req.path.startsWith(LOTTERY)) {
            synchronized (this) {
                return lottery(req.path.substring(LOTTERY.length()), req, res);
            }
        }
        if (req.host.equals("coupon.example")) {
            return coupon(req, res);
        }
        if (req.is("mps.appserver.example", "/api") && "POST".equals(req.method)) {
            JsonObject body = req.decryptedJson();
            if (!"getLotteryUrl".equals(str(body, "name"))) {
                return false;
            }
            lotteryUrl(body, req, res);
            return true;
        }
        if (req.is("mps.appserver.example", "/lottery/index.html")) {
            html(res, "九宫格抽奖", "活动 " + req.param("actId", "") + "，用户 " + req.param("username", ""));
            return true;
        }
        return false;
    }

    // ---- lottery page: sections (menuType 1) and live card (menuType 2) -------------------

    private void menuSecList(Req req, Res res) {
        if (!SITE.equals(req.param("siteId", ""))) {
            res.error(201, "站点不存在");
            return;
        }
        String menuId = req.param("menuId", "");
        String secType = req.param("menuSecType", "");
        JsonArray source = "2".equals(req.param("menuType")) ? list("lives") : list("sections");
        JsonArray out = new JsonArray();
        for (JsonElement e : source) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "menuId").equals(menuId) && str(o, "menuSecType").equals(secType)) {
                out.add(o);
            }
        }
        if (out.size() == 0) {
            res.reply(202, "暂无数据", new JsonArray());
        } else {
            res.ok(out);
        }
    }

    // ---- invoice lottery ------------------------------------------------------------------

    private boolean lottery(String name, Req req, Res res) {
        switch (name) {
            case "phase":
                phase(req, res);
                return true;
            case "queryInfo":
                invoices(req, res, true);
                return true;
            case "queryTickets":
                invoices(req, res, false);
                return true;
            case "add":
                add(req, res);
                return true;
            default:
                return false;
        }
    }

    /** The phase of the site whose dates hold today, or null. */
    private JsonObject currentPhase(String site) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        for (JsonElement e : list("phases")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "siteId").equals(site) && str(p, "start").compareTo(today) <= 0
                    && str(p, "end").compareTo(today) >= 0) {
                return p;
            }
        }
        return null;
    }

    private void phase(Req req, Res res) {
        JsonObject p = currentPhase(req.param("siteId", ""));
        if (p == null) {
            res.error(202, "暂无活动");
            return;
        }
        JsonObject out = new JsonObject();
        out.add("name", p.get("name"));
        out.add("amountLow", p.get("amountLow"));
        res.ok(out);
    }

    /**
     * The invoices of a phone number (won ones only for queryInfo), newest first, the page after
     * lastId (0 = the first page). The app reads data even on errors, so errors carry [].
     */
    private void invoices(Req req, Res res, boolean wonOnly) {
        String phone = req.param("phoneNum", "");
        if (!SITE.equals(req.param("siteId", "")) || !phone.matches("1[3-9]\\d{9}")) {
            res.reply(400, "参数错误", new JsonArray());
            return;
        }
        int lastId = req.intParam("lastId", 0);
        int size = data().get("pageSize").getAsInt();
        JsonArray all = list("invoices");
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0 && out.size() < size; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            int id = o.get("id").getAsInt();
            if (str(o, "phoneNum").equals(phone) && (lastId == 0 || id < lastId)
                    && (!wonOnly || !str(o, "levelName").isEmpty())) {
                out.add(o);
            }
        }
        if (out.size() == 0) {
            res.reply(202, "暂无数据", new JsonArray());
        } else {
            res.ok(out);
        }
    }

    /** Submits an invoice to the current phase; the date comes as the app shows it, "2019年3月5日". */
    private void add(Req req, Res res) {
        JsonObject phase = currentPhase(req.param("siteId", ""));
        if (phase == null) {
            res.error(202, "暂无活动");
            return;
        }
        String code = req.param("code", "").trim();
        String codeNum = req.param("codeNum", "").trim();
        String phone = req.param("phoneNum", "");
        if (code.isEmpty() || codeNum.isEmpty()) {
            res.error(201, "发票代码和号码不能为空");
            return;
        }
        double money;
        try {
            money = Double.parseDouble(req.param("money", ""));
        } catch (NumberFormatException e) {
            res.error(201, "发票金额有误");
            return;
        }
        if (money < phase.get("amountLow").getAsDouble()) {
            res.error(201, "发票金额不得低于" + phase.get("amountLow").getAsString() + "元");
            return;
        }
        Matcher m = Pattern.compile("(\\d{4})年(\\d{1,2})月(\\d{1,2})日").matcher(req.param("receiptDate", ""));
        if (!m.matches()) {
            res.error(201, "发票日期有误");
            return;
        }
        if (!phone.matches("1[3-9]\\d{9}")) {
            res.error(201, "手机号有误");
            return;
        }
        for (JsonElement e : list("invoices")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "receiptCode").equals(code) && str(o, "receiptCodeNum").equals(codeNum)) {
                res.error(201, "该发票已提交过");
                return;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.nextId(list("invoices"), "id"));
        o.addProperty("phoneNum", phone);
        o.add("activity", phase.get("name"));
        o.addProperty("receiptCode", code);
        o.addProperty("receiptCodeNum", codeNum);
        o.addProperty("receiptDate", String.format(Locale.ROOT, "%s-%02d-%02d", m.group(1),
                Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
        o.addProperty("amount", money);
        o.addProperty("businessName", req.param("businessName", ""));
        o.addProperty("levelName", "");
        o.addProperty("money", 0);
        list("invoices").add(o);
        res.ok(null);
    }

    // ---- nine-grid draw ---------------------------------------------------------------------

    private void lotteryUrl(JsonObject body, Req req, Res res) {
        String user = str(body, "username");
        if (user.isEmpty() || Store.find(server.store.list("account", "users"), "username", user) == null) {
            res.encryptedReply(req, 201, "请先登录", null);
            return;
        }
        JsonObject act = Store.find(list("nineDraws"), "actId", str(body, "actId"));
        if (act == null) {
            res.encryptedReply(req, 202, "活动不存在", null);
            return;
        }
        JsonObject out = new JsonObject();
        out.add("title", act.get("title"));
        out.addProperty("url", "http://mps.appserver.example/lottery/index.html?actId=" + str(act, "actId")
                + "&username=" + user);
        res.encryptedReply(req, 200, "success", out);
    }

    // ---- coupon shop ------------------------------------------------------------------------

    private boolean coupon(Req req, Res res) {
        String p = req.path;
        if (p.equals(COUPON + "tagList")) {
            res.ok(list("tags"));
        } else if (p.equals(COUPON + "albumShop")) {
            if (Store.find(list("tags"), "id", req.param("albumId", "")) == null) {
                res.error(201, "专辑不存在");
            } else {
                goodsPage(Store.where(list("goods"), "albumId", req.param("albumId")), req, res);
            }
        } else if (p.equals(COUPON + "tagShop")) {
            JsonArray goods = Store.where(Store.where(list("goods"), "mainTag", req.param("mainTag", "")),
                    "subTag", req.param("subTag", ""));
            if ("1".equals(req.param("sort"))) {
                List<JsonObject> sorted = new ArrayList<>();
                for (JsonElement e : goods) {
                    sorted.add(e.getAsJsonObject());
                }
                sorted.sort((a, b) -> Double.compare(a.get("price_behind").getAsDouble(), b.get("price_behind").getAsDouble()));
                goods = new JsonArray();
                for (JsonObject o : sorted) {
                    goods.add(o);
                }
            }
            goodsPage(goods, req, res);
        } else if (p.equals(COUPON + "quanDetails")) {
            quanDetails(req, res);
        } else if (p.startsWith("/quan/")) {
            JsonObject item = Store.find(list("goods"), "item_id", p.substring("/quan/".length()));
            if (item == null) {
                res.status(404);
                html(res, "优惠券", "优惠券不存在");
            } else {
                double quan = item.get("price_pre").getAsDouble() - item.get("price_behind").getAsDouble();
                html(res, "优惠券", str(item, "title") + "：" + quan + "元券");
            }
        } else {
            return false;
        }
        return true;
    }

    private void goodsPage(JsonArray goods, Req req, Res res) {
        int size = Math.max(1, req.intParam("pageSize", 10));
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.page(goods, Math.max(1, req.intParam("page", 1)), size)) {
            out.add(listItem(e.getAsJsonObject()));
        }
        res.ok(out);
    }

    private static JsonObject listItem(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"item_id", "title", "cover", "price_pre", "price_behind"}) {
            o.add(k, g.get(k));
        }
        return o;
    }

    /** An item's details; today's other goods by sales. An unknown item is a 404. */
    private void quanDetails(Req req, Res res) {
        String id = req.param("item_id", "");
        JsonObject item = Store.find(list("goods"), "item_id", id);
        if (item == null) {
            res.status(404);
            res.error(404, "商品不存在");
            return;
        }
        JsonObject article = listItem(item);
        article.add("volume", item.get("volume"));
        article.addProperty("url_quan", "http://coupon.example/quan/" + id);
        List<JsonObject> others = new ArrayList<>();
        for (JsonElement e : list("goods")) {
            if (!str(e.getAsJsonObject(), "item_id").equals(id)) {
                others.add(e.getAsJsonObject());
            }
        }
        others.sort((a, b) -> Integer.compare(b.get("volume").getAsInt(), a.get("volume").getAsInt()));
        JsonArray today = new JsonArray();
        for (int i = 0; i < others.size() && i < 3; i++) {
            today.add(listItem(others.get(i)));
        }
        JsonObject out = new JsonObject();
        out.add("article", article);
        out.add("today_buy", today);
        out.add("imgurl", item.get("imgurl"));
        res.ok(out);
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static void html(Res res, String title, String text) {
        res.bytes("text/html;charset=utf-8", ("<html><head><title>" + title + "</title></head><body><p>" + text
                + "</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
