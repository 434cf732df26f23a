/*
 * Stand-in server: the endpoints of the app's campaign area (activity list and detail, sign-up,
 * players and votes, comments, album, upload tokens and the Qiniu-style upload), computed from
 * data/campaign.json. States (activity, sign-up, voting) follow the stored times and the clock.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class CampaignApi implements Api {
    private static final String AREA = "campaign";
    private static final int PAGE = 10;
    private final StubServer server;

    CampaignApi(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean handle(Req req, Res res) throws Exception {
        String h = req.host;
        String p = req.path;
        boolean app = h.equals("actapi.app.example");
        boolean act = h.equals("actapi.example");
        boolean api = h.equals("activity-api.example");
        synchronized (server.store) {
            if (app && p.equals("/act/listBySite")) {
                list(req, res, null);
            } else if (app && p.equals("/act/userList")) {
                list(req, res, "user");
            } else if (app && p.equals("/act/collectionList")) {
                list(req, res, "collection");
            } else if (app && p.equals("/act/actDetails")) {
                details(req, res);
            } else if (app && p.equals("/act/collection")) {
                collection(req, res);
            } else if ((app || api) && p.equals("/player/isSign")) {
                JsonObject a = activity(req.param("actId"));
                if (a == null) {
                    res.error(202, "活动不存在");
                } else {
                    int code = signCode(a, req.param("userName"));
                    res.reply(code, code == 200 ? "可以报名" : "不能报名", null);
                }
            } else if (act && p.equals("/act/album")) {
                res.ok(strip(Store.where(list("album"), "actId", req.param("actId", "")), "actId"));
            } else if (act && p.equals("/comment/listByAct")) {
                comments(req, res);
            } else if (act && p.equals("/comment/add")) {
                addComment(req, res);
            } else if (act && p.equals("/player/details")) {
                JsonObject pl = Store.find(list("players"), "id", req.param("playerId", ""));
                if (pl == null) {
                    res.error(202, "选手不存在");
                } else {
                    res.ok(playerVO(pl, true));
                }
            } else if ((act || api) && p.equals("/vote/addVoteEncrypt")) {
                vote(req, res);
            } else if (api && p.equals("/player/listByVote")) {
                playersByPage(req, res);
            } else if (api && p.equals("/player/list")) {
                playersByCursor(req, res);
            } else if (api && p.equals("/player/search")) {
                search(req, res);
            } else if (api && p.equals("/act/playerView")) {
                playerView(req, res);
            } else if (api && p.equals("/media/token")) {
                token(req, res);
            } else if (api && p.equals("/player/joinActEncrypt")) {
                join(req, res);
            } else if (p.equals("/") && "POST".equals(req.method) && req.param("token") != null
                    && req.params.containsKey("file.size") && !req.param("token").startsWith("scoop-")) {
                upload(req, res);
            } else {
                return false;
            }
        }
        return true;
    }

    // ---- data helpers ----

    private JsonArray list(String key) {
        return server.store.list(AREA, key);
    }

    private JsonObject activity(String id) {
        return id == null ? null : Store.find(list("activities"), "id", id.trim());
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static long time(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(s).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** 0 before start, 1 between, 2 after end. */
    private static int phase(String start, String end) {
        long t = System.currentTimeMillis();
        if (t < time(start)) {
            return 0;
        }
        return t > time(end) ? 2 : 1;
    }

    private static JsonArray strip(JsonArray items, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String k : keys) {
                o.remove(k);
            }
            out.add(o);
        }
        return out;
    }

    private int playerCount(String actId) {
        return Store.where(list("players"), "actId", actId).size();
    }

    // ---- activities ----

    /** The campaign with its states, as ActivityListTempBean. */
    private JsonObject temp(JsonObject a) {
        JsonObject bean = new JsonObject();
        JsonObject activity = a.deepCopy();
        for (String k : new String[]{"vote", "voteLimit", "live", "catalog", "commentReview"}) {
            activity.remove(k);
        }
        bean.add("activity", activity);
        int actStatus = phase(str(a, "startTime"), str(a, "endTime"));
        bean.addProperty("actStatus", actStatus);
        int apply = num(a, "isApply") == 1 ? phase(str(a, "applyStartTime"), str(a, "applyEndTime")) : 0;
        if (actStatus == 2) {
            apply = 2;
        }
        bean.addProperty("applyStatus", apply);
        JsonElement vote = a.get("vote");
        int voteStatus = 0;
        if (vote != null && vote.isJsonObject()) {
            JsonObject v = vote.getAsJsonObject();
            voteStatus = actStatus == 2 ? 2 : phase(str(v, "startTime"), str(v, "endTime"));
            bean.add("vote", v.deepCopy());
        }
        bean.addProperty("voteStatus", voteStatus);
        return bean;
    }

    /** Newest first; actId is the cursor (the last id shown, 0 for the first page). */
    private void list(Req req, Res res, String filter) {
        String phone = req.param("phone");
        if (filter != null && (phone == null || phone.isEmpty())) {
            res.error(401, "请先登录");
            return;
        }
        int cursor = req.intParam("actId", 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : list("activities")) {
            all.add(e.getAsJsonObject());
        }
        all.sort((x, y) -> num(y, "id") - num(x, "id"));
        JsonArray out = new JsonArray();
        for (JsonObject a : all) {
            String id = String.valueOf(num(a, "id"));
            if (cursor > 0 && num(a, "id") >= cursor) {
                continue;
            }
            if ("user".equals(filter) && userPlayer(id, phone) == null) {
                continue;
            }
            if ("collection".equals(filter) && collected(id, phone) == null) {
                continue;
            }
            if (out.size() < PAGE) {
                out.add(temp(a));
            }
        }
        res.ok(out);
    }

    private JsonObject collected(String actId, String phone) {
        for (JsonElement e : list("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (actId.equals(str(c, "actId")) && phone != null && phone.equals(str(c, "phone"))) {
                return c;
            }
        }
        return null;
    }

    private JsonObject userPlayer(String actId, String userName) {
        for (JsonElement e : Store.where(list("players"), "actId", actId)) {
            if (userName != null && userName.equals(str(e.getAsJsonObject(), "userName"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void details(Req req, Res res) {
        JsonObject a = activity(req.param("actId"));
        if (a == null) {
            res.error(202, "活动不存在");
            return;
        }
        a.addProperty("pageViews", num(a, "pageViews") + 1);
        String id = String.valueOf(num(a, "id"));
        String phone = req.param("phone", "1");
        JsonObject d = new JsonObject();
        d.add("activity", temp(a));
        d.addProperty("isCollection", collected(id, phone) == null ? 0 : 1);
        int collections = 0;
        for (JsonElement e : list("collections")) {
            if (id.equals(str(e.getAsJsonObject(), "actId"))) {
                collections++;
            }
        }
        d.addProperty("sumCollection", collections);
        int players = playerCount(id);
        int max = num(a, "peopleNumber");
        d.addProperty("isFull", max > 0 && players >= max ? 1 : 0);
        d.addProperty("sumPlayer", players);
        int votes = 0;
        for (JsonElement e : Store.where(list("players"), "actId", id)) {
            votes += num(e.getAsJsonObject(), "voteNumber");
        }
        d.addProperty("sumVote", votes);
        d.addProperty("commentCount", Store.where(Store.where(list("comments"), "actId", id), "status", "1").size());
        d.add("images", strip(Store.where(list("album"), "actId", id), "actId"));
        d.add("activityLive", a.has("live") ? a.get("live") : null);
        d.add("catalog", a.has("catalog") ? a.get("catalog") : null);
        res.ok(d);
    }

    private void collection(Req req, Res res) {
        String phone = req.param("phone");
        JsonObject a = activity(req.param("actId"));
        String flag = req.param("flag", "");
        if (phone == null || phone.isEmpty()) {
            res.error(401, "请先登录");
        } else if (a == null) {
            res.error(202, "活动不存在");
        } else if (!flag.equals("1") && !flag.equals("0")) {
            res.error(400, "参数错误");
        } else {
            String id = String.valueOf(num(a, "id"));
            JsonObject c = collected(id, phone);
            if (flag.equals("1")) {
                if (c != null) {
                    res.error(203, "已收藏");
                    return;
                }
                JsonObject n = new JsonObject();
                n.addProperty("actId", num(a, "id"));
                n.addProperty("phone", phone);
                list("collections").add(n);
            } else {
                if (c == null) {
                    res.error(204, "尚未收藏");
                    return;
                }
                list("collections").remove(c);
            }
            res.ok(null);
        }
    }

    /** 200 may sign up; 211 not started; 212 ended; 213 signed already; 222 no places left. */
    private int signCode(JsonObject a, String userName) {
        JsonObject t = temp(a);
        String id = String.valueOf(num(a, "id"));
        if (userName != null && userPlayer(id, userName) != null) {
            return 213;
        }
        int apply = num(t, "applyStatus");
        if (num(a, "isApply") != 1 || apply == 2) {
            return 212;
        }
        if (apply == 0) {
            return 211;
        }
        int max = num(a, "peopleNumber");
        if (max > 0 && playerCount(id) >= max) {
            return 222;
        }
        return 200;
    }

    // ---- comments ----

    /** Published comments, newest first; commentId is the cursor (0 for the first page). */
    private void comments(Req req, Res res) {
        String actId = req.param("actId", "");
        int cursor = req.intParam("commentId", 0);
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Store.where(Store.where(list("comments"), "actId", actId), "status", "1")) {
            all.add(e.getAsJsonObject());
        }
        all.sort((x, y) -> num(y, "id") - num(x, "id"));
        JsonArray out = new JsonArray();
        for (JsonObject c : all) {
            if ((cursor <= 0 || num(c, "id") < cursor) && out.size() < PAGE) {
                JsonObject o = c.deepCopy();
                o.remove("status");
                o.remove("actId");
                o.remove("phone");
                out.add(o);
            }
        }
        res.ok(out);
    }

    /** 200 published; 219 kept for review (campaigns with commentReview). */
    private void addComment(Req req, Res res) {
        JsonObject a = activity(req.param("actId"));
        String content = req.param("content", "").trim();
        if (a == null) {
            res.error(202, "活动不存在");
        } else if (content.isEmpty()) {
            res.error(400, "评论内容不能为空");
        } else if (num(a, "isComment") != 1) {
            res.error(220, "该活动未开放评论");
        } else {
            JsonArray comments = list("comments");
            JsonObject c = new JsonObject();
            c.addProperty("id", Store.nextId(comments, "id"));
            c.addProperty("actId", num(a, "id"));
            c.addProperty("content", content);
            c.addProperty("commenterNickName", req.param("nickName", "网友"));
            c.addProperty("commenterAvatar", req.param("avatar", ""));
            c.addProperty("phone", req.param("phone", ""));
            c.addProperty("commentTime", now());
            boolean review = a.has("commentReview") && a.get("commentReview").getAsBoolean();
            c.addProperty("status", review ? 0 : 1);
            comments.add(c);
            res.reply(review ? 219 : 200, review ? "等待审核" : "评论成功", null);
        }
    }

    // ---- players and votes ----

    private int ranking(JsonObject player) {
        int rank = 1;
        for (JsonElement e : Store.where(list("players"), "actId", str(player, "actId"))) {
            if (num(e.getAsJsonObject(), "voteNumber") > num(player, "voteNumber")) {
                rank++;
            }
        }
        return rank;
    }

    /** PlayerVOBean; with its form results and works when full is set. */
    private JsonObject playerVO(JsonObject pl, boolean full) {
        JsonObject vo = new JsonObject();
        JsonObject player = new JsonObject();
        player.addProperty("id", num(pl, "id"));
        player.addProperty("playerName", str(pl, "playerName"));
        player.addProperty("applyUrl", str(pl, "applyUrl"));
        vo.add("player", player);
        vo.addProperty("voteNumber", num(pl, "voteNumber"));
        vo.addProperty("ranking", ranking(pl));
        vo.addProperty("applyCoverWidth", num(pl, "applyCoverWidth"));
        vo.addProperty("applyCoverHeight", num(pl, "applyCoverHeight"));
        if (full) {
            vo.add("results", pl.has("results") ? pl.get("results") : new JsonArray());
            JsonArray works = new JsonArray();
            if (pl.has("works")) {
                for (JsonElement e : pl.getAsJsonArray("works")) {
                    JsonObject w = e.getAsJsonObject();
                    JsonObject wv = new JsonObject();
                    JsonObject pw = w.deepCopy();
                    pw.remove("images");
                    wv.add("playerWorks", pw);
                    wv.add("images", w.has("images") ? w.get("images") : new JsonArray());
                    works.add(wv);
                }
            }
            vo.add("playerWorksList", works);
        }
        return vo;
    }

    private List<JsonObject> players(String actId, String type) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : Store.where(list("players"), "actId", actId)) {
            all.add(e.getAsJsonObject());
        }
        if ("2".equals(type)) {
            all.sort((x, y) -> {
                int c = str(y, "createTime").compareTo(str(x, "createTime"));
                return c != 0 ? c : num(y, "id") - num(x, "id");
            });
        } else {
            all.sort((x, y) -> {
                int c = num(y, "voteNumber") - num(x, "voteNumber");
                return c != 0 ? c : num(x, "id") - num(y, "id");
            });
        }
        return all;
    }

    /** type 1 by votes, 2 newest first; page from 1. */
    private void playersByPage(Req req, Res res) {
        List<JsonObject> all = players(req.param("actId", ""), req.param("type", "1"));
        int page = Math.max(1, req.intParam("page", 1));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < all.size() && i < page * PAGE; i++) {
            out.add(playerVO(all.get(i), false));
        }
        res.ok(out);
    }

    /** Newest first after the player id given as cursor ("0" for the first page). */
    private void playersByCursor(Req req, Res res) {
        List<JsonObject> all = players(req.param("actId", ""), "2");
        int cursor = req.intParam("playerId", 0);
        boolean started = cursor == 0;
        JsonArray out = new JsonArray();
        for (JsonObject pl : all) {
            if (started && out.size() < PAGE) {
                out.add(playerVO(pl, false));
            }
            if (num(pl, "id") == cursor) {
                started = true;
            }
        }
        res.ok(out);
    }

    /** Players whose name contains the text, or whose id is the text. */
    private void search(Req req, Res res) {
        String text = req.param("text", "").trim();
        if (text.isEmpty()) {
            res.error(400, "请输入搜索内容");
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonObject pl : players(req.param("actId", ""), "1")) {
            if (str(pl, "playerName").contains(text) || String.valueOf(num(pl, "id")).equals(text)) {
                out.add(playerVO(pl, false));
            }
        }
        res.ok(out);
    }

    /**
     * Encrypted vote (actId, userName, playerId, number). 200 counted; 208 voting not open;
     * 215 this player already voted for by the user today; 206 daily votes used; 207 all votes
     * of this campaign used; 401 no user.
     */
    private void vote(Req req, Res res) {
        req.decrypted();
        String user = req.param("userName", "");
        JsonObject a = activity(req.param("actId"));
        JsonObject pl = Store.find(list("players"), "id", req.param("playerId", "").trim());
        if (user.isEmpty() || user.equals("null")) {
            res.encryptedReply(req, 401, "请先登录", null);
            return;
        }
        if (a == null || pl == null || !str(pl, "actId").equals(String.valueOf(num(a, "id")))) {
            res.encryptedReply(req, 202, "选手不存在", null);
            return;
        }
        int status = num(temp(a), "voteStatus");
        if (status != 1) {
            res.encryptedReply(req, 208, status == 0 ? "投票未开始" : "投票已结束", null);
            return;
        }
        String actId = String.valueOf(num(a, "id"));
        JsonObject limit = a.has("voteLimit") ? a.getAsJsonObject("voteLimit") : new JsonObject();
        int perDay = limit.has("perDay") ? limit.get("perDay").getAsInt() : Integer.MAX_VALUE;
        int total = limit.has("total") ? limit.get("total").getAsInt() : Integer.MAX_VALUE;
        int mineTotal = 0;
        int mineToday = 0;
        boolean samePlayerToday = false;
        for (JsonElement e : Store.where(list("votes"), "actId", actId)) {
            JsonObject v = e.getAsJsonObject();
            if (!user.equals(str(v, "userName"))) {
                continue;
            }
            mineTotal++;
            if (today().equals(str(v, "day"))) {
                mineToday++;
                if (str(v, "playerId").equals(String.valueOf(num(pl, "id")))) {
                    samePlayerToday = true;
                }
            }
        }
        if (samePlayerToday) {
            res.encryptedReply(req, 215, "对同一选手只能投一票", null);
        } else if (mineTotal >= total) {
            res.encryptedReply(req, 207, "本次活动您的票数已用完", null);
        } else if (mineToday >= perDay) {
            res.encryptedReply(req, 206, "您已用完今日票数", null);
        } else {
            JsonObject v = new JsonObject();
            v.addProperty("actId", actId);
            v.addProperty("userName", user);
            v.addProperty("playerId", String.valueOf(num(pl, "id")));
            v.addProperty("day", today());
            list("votes").add(v);
            pl.addProperty("voteNumber", num(pl, "voteNumber") + 1);
            res.encryptedReply(req, 200, "投票成功", null);
        }
    }

    // ---- sign-up ----

    private void playerView(Req req, Res res) {
        if (activity(req.param("actId")) == null) {
            res.error(202, "活动不存在");
            return;
        }
        res.ok(strip(Store.where(list("playerViews"), "actId", req.param("actId", "").trim()), "actId"));
    }

    private void token(Req req, Res res) {
        if (!"202".equals(req.param("siteId"))) {
            res.error(400, "站点错误");
            return;
        }
        // The form of a Qiniu upload token (access key, signature, URL-safe Base64 of the put
        // policy), which the upload SDK reads before it sends anything.
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "campaign");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        // The middle segment is a random UUID, not the URL-safe Base64 HMAC-SHA1 of the encoded
        // policy that Qiniu signs with the secret key. The token has only the right shape, and
        // upload() accepts it just because it is listed in uploadTokens.
        String t = "campaign-ak:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        list("uploadTokens").add(t);
        JsonObject o = new JsonObject();
        o.addProperty("token", t);
        o.addProperty("host", server.store.area(AREA).get("mediaHost").getAsString());
        res.ok(o);
    }

    /** The form upload: a known token and a file; answers the key and echoes the x: fields. */
    private void upload(Req req, Res res) {
        // The token is only looked up among the issued ones. Its deadline and scope are never
        // read, unlike Qiniu, which rejects a token whose deadline has passed.
        boolean known = false;
        for (JsonElement e : list("uploadTokens")) {
            known |= e.getAsString().equals(req.param("token"));
        }
        if (!known) {
            res.status(401);
            res.json(new JsonParser().parse("{\"error\":\"bad token\"}"));
            return;
        }
        // Without a key field this falls back to a random UUID, whereas Qiniu, absent a saveKey in
        // the policy, names the file by its content hash.
        String key = req.param("key", UUID.randomUUID().toString());
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        // The hex of the key's String.hashCode(), so it depends only on the key. Qiniu's hash is
        // an etag computed from the uploaded file's bytes.
        o.addProperty("hash", Integer.toHexString(key.hashCode()));
        for (String k : req.params.keySet()) {
            if (k.startsWith("x:")) {
                o.addProperty(k, req.param(k));
            }
        }
        JsonObject stored = new JsonObject();
        stored.addProperty("key", key);
        stored.addProperty("size", req.param("file.size"));
        list("uploads").add(stored);
        res.json(o);
    }

    /**
     * Encrypted sign-up. 200 stored as a new player; 209 campaign not started; 210 ended;
     * 212 sign-up closed; 213 signed already; 222 full; 400 missing phone or form.
     */
    private void join(Req req, Res res) {
        req.decrypted();
        JsonObject a = activity(req.param("actId"));
        String user = req.param("userName", "");
        String phone = req.param("phone", "");
        if (a == null) {
            res.encryptedReply(req, 202, "活动不存在", null);
            return;
        }
        JsonObject t = temp(a);
        int actStatus = num(t, "actStatus");
        if (actStatus == 0) {
            res.encryptedReply(req, 209, "活动未开始", null);
            return;
        }
        if (actStatus == 2) {
            res.encryptedReply(req, 210, "活动已结束", null);
            return;
        }
        int code = signCode(a, user);
        if (code == 211) {
            code = 209;
        }
        if (code != 200) {
            res.encryptedReply(req, code, "不能报名", null);
            return;
        }
        if (phone.isEmpty() || user.isEmpty() || user.equals("null")) {
            res.encryptedReply(req, 400, "请填写手机号码", null);
            return;
        }
        JsonArray results;
        JsonArray works;
        try {
            results = new JsonParser().parse(req.param("playerViewString", "[]")).getAsJsonArray();
            works = new JsonParser().parse(req.param("playerWorkString", "[]")).getAsJsonArray();
        } catch (Exception e) {
            res.encryptedReply(req, 400, "报名信息有误", null);
            return;
        }
        JsonArray players = list("players");
        JsonObject pl = new JsonObject();
        int id = Store.nextId(players, "id");
        pl.addProperty("id", id);
        pl.addProperty("actId", num(a, "id"));
        pl.addProperty("userName", user);
        pl.addProperty("phone", phone);
        String name = phone;
        String apply = req.param("userAvatar", "");
        JsonArray shown = new JsonArray();
        for (JsonElement e : results) {
            JsonObject r = e.getAsJsonObject();
            if (num(r, "isShow") == 1 && str(r, "resultText") != null) {
                name = str(r, "resultText");
            }
            if (num(r, "isShow") == 2 && str(r, "resultText") != null) {
                apply = str(r, "resultText");
            }
            JsonObject s = new JsonObject();
            s.addProperty("isShow", num(r, "isShow"));
            s.addProperty("type", str(r, "type"));
            s.addProperty("viewText", str(r, "viewText"));
            s.addProperty("resultText", str(r, "resultText"));
            shown.add(s);
        }
        pl.addProperty("playerName", name);
        pl.addProperty("applyUrl", apply);
        pl.addProperty("applyCoverWidth", 0);
        pl.addProperty("applyCoverHeight", 0);
        pl.addProperty("voteNumber", 0);
        pl.addProperty("createTime", now());
        pl.add("results", shown);
        JsonArray storedWorks = new JsonArray();
        JsonObject pictures = null;
        for (JsonElement e : works) {
            JsonObject w = e.getAsJsonObject();
            if ("1".equals(str(w, "type"))) {
                JsonObject v = new JsonObject();
                v.addProperty("type", 1);
                v.addProperty("name", req.param("videoWorkName", ""));
                v.addProperty("description", req.param("videoWorkDescription", ""));
                v.addProperty("videoUrl", str(w, "url"));
                v.addProperty("videoCover", str(w, "videoCover"));
                storedWorks.add(v);
            } else {
                if (pictures == null) {
                    pictures = new JsonObject();
                    pictures.addProperty("type", 0);
                    pictures.addProperty("name", req.param("workName", ""));
                    pictures.addProperty("description", req.param("workDescription", ""));
                    pictures.add("images", new JsonArray());
                    storedWorks.add(pictures);
                }
                JsonObject img = new JsonObject();
                img.addProperty("id", pictures.getAsJsonArray("images").size() + 1);
                img.addProperty("url", str(w, "url"));
                img.addProperty("imageWidth", 0);
                img.addProperty("imageHeight", 0);
                pictures.getAsJsonArray("images").add(img);
            }
        }
        pl.add("works", storedWorks);
        players.add(pl);
        res.encryptedReply(req, 200, "报名成功", null);
    }
}
