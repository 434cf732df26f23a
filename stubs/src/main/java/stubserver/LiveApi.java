/*
 * Stand-in server: the endpoints of the app's live area (all-media lives, the live hub,
 * interactive rooms, start reminders and live votes), computed from data/live.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LiveApi implements Api {
    private static final String AREA = "live";
    private final StubServer server;

    LiveApi(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean handle(Req req, Res res) throws Exception {
        String h = req.host;
        String p = req.path;
        if (h.equals("livenews.example")) {
            switch (p) {
                case "/scene/list":
                    sceneList(req, res);
                    return true;
                case "/scene/detail":
                    sceneDetail(req, res);
                    return true;
                case "/scene/like":
                    like(req, res);
                    return true;
                case "/scene/click":
                    click(req, res);
                    return true;
                default:
                    break;
            }
        }
        if ((h.equals("livenews.example") || h.equals("livenewsapi.example"))
                && (p.equals("/attention/remind") || p.equals("/attention/cancelRemind"))) {
            remind(req, res, p.equals("/attention/remind"));
            return true;
        }
        if (req.is("conf.example", "/App_Config/live/listByType")) {
            hub(req, res);
            return true;
        }
        if (req.is("conf.example", "/Live_Interactive/room/getRoomBySite")) {
            res.ok(strip(Store.where(store().list(AREA, "rooms"), "siteId", req.param("siteId", "")), "siteId"));
            return true;
        }
        if (req.is("vote-api.example", "/sAct/detail")) {
            voteDetail(req, res);
            return true;
        }
        if (req.is("actapi.example", "/sAct/vote/addEncrypt")) {
            vote(req, res);
            return true;
        }
        return false;
    }

    private Store store() {
        return server.store;
    }

    private JsonArray scenes() {
        return store().list(AREA, "scenes");
    }

    private static JsonArray strip(JsonArray in, String... fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String f : fields) {
                o.remove(f);
            }
            out.add(o);
        }
        return out;
    }

    /** The site's scenes as list rows; 202 when the site has none. */
    private void sceneList(Req req, Res res) {
        JsonArray rows = strip(Store.where(scenes(), "siteId", req.param("siteId", "")),
                "siteId", "videoUrl", "summary", "likeCount", "voteId", "contents");
        if (rows.size() == 0) {
            res.reply(202, "no data", new JsonArray());
        } else {
            res.ok(rows);
        }
    }

    private synchronized void sceneDetail(Req req, Res res) {
        String id = req.param("sceneId", "");
        if (id.isEmpty()) {
            res.error(201, "sceneId missing");
            return;
        }
        JsonObject scene = Store.find(scenes(), "id", id);
        if (scene == null) {
            res.error(202, "no such scene");
            return;
        }
        JsonObject out = scene.deepCopy();
        out.remove("siteId");
        String user = req.param("userName", "");
        boolean remind = false;
        for (JsonElement e : Store.where(store().list(AREA, "attentions"), "sceneId", id)) {
            remind |= !user.isEmpty() && user.equals(e.getAsJsonObject().get("userName").getAsString());
        }
        out.addProperty("remind", remind);
        res.ok(out);
    }

    /** One more like; the reply's data is the new count. */
    private synchronized void like(Req req, Res res) {
        JsonObject scene = Store.find(scenes(), "id", req.param("sceneId", ""));
        if (scene == null) {
            res.error(201, "no such scene");
            return;
        }
        int count = scene.get("likeCount").getAsInt() + 1;
        scene.addProperty("likeCount", count);
        res.ok(new JsonPrimitive(count));
    }

    private synchronized void click(Req req, Res res) {
        JsonObject scene = Store.find(scenes(), "id", req.param("sceneId", ""));
        if (scene == null) {
            res.error(201, "no such scene");
            return;
        }
        String hits = scene.get("hits").getAsString();
        scene.addProperty("hits", String.valueOf((hits.isEmpty() ? 0 : Integer.parseInt(hits)) + 1));
        res.ok(new JsonPrimitive("ok"));
    }

    private synchronized void remind(Req req, Res res, boolean on) {
        String user = req.param("userName", "");
        String id = req.param("sceneId", "");
        if (user.isEmpty() || "null".equals(user) || Store.find(scenes(), "id", id) == null) {
            res.error(201, "bad parameters");
            return;
        }
        JsonArray all = store().list(AREA, "attentions");
        JsonElement found = null;
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (user.equals(o.get("userName").getAsString()) && id.equals(o.get("sceneId").getAsString())) {
                found = e;
            }
        }
        if (on && found == null) {
            JsonObject o = new JsonObject();
            o.addProperty("userName", user);
            o.addProperty("sceneId", id);
            all.add(o);
        } else if (!on && found != null) {
            all.remove(found);
        } else {
            res.error(on ? 203 : 204, on ? "already reminded" : "not reminded");
            return;
        }
        res.ok(new JsonPrimitive(on ? "remind" : "cancel"));
    }

    /** The hub: the site's traditional programs, its all-media lives and its interactive rooms. */
    private void hub(Req req, Res res) {
        String site = req.param("siteId", "");
        JsonObject data = new JsonObject();
        JsonArray programs = new JsonArray();
        for (JsonElement e : Store.where(store().list(AREA, "programs"), "siteId", site)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.remove("siteId");
            o.addProperty("livetype", "traditional");
            programs.add(o);
        }
        JsonArray news = new JsonArray();
        for (JsonElement e : Store.where(scenes(), "siteId", site)) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("livetype", "liveNews");
            o.addProperty("roomId", s.get("id").getAsString());
            o.add("type", s.get("type"));
            o.add("title", s.get("title"));
            o.add("hitcount", s.get("hits"));
            o.add("logo", s.get("coverPic"));
            o.add("status", s.get("status"));
            news.add(o);
        }
        JsonArray rooms = new JsonArray();
        for (JsonElement e : Store.where(store().list(AREA, "rooms"), "siteId", site)) {
            JsonObject r = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("livetype", "interactive");
            o.addProperty("roomId", r.get("roomId").getAsString());
            o.add("title", r.get("roomName"));
            o.add("hitcount", r.get("click"));
            o.add("logo", r.get("roomCover"));
            rooms.add(o);
        }
        data.add("programList", programs);
        data.add("liveNewsList", news);
        data.add("liveList", rooms);
        res.ok(data);
    }

    private JsonObject act(String id) {
        return Store.find(store().list(AREA, "voteActs"), "id", id);
    }

    private JsonObject vote(String actId, String entId, String voter) {
        for (JsonElement e : Store.where(store().list(AREA, "votes"), "actId", actId)) {
            JsonObject v = e.getAsJsonObject();
            if (entId.equals(v.get("entId").getAsString()) && voter.equals(v.get("voter").getAsString())) {
                return v;
            }
        }
        return null;
    }

    /** The vote's items with counts, shares and what this voter chose ("0" = not logged in). */
    private synchronized void voteDetail(Req req, Res res) {
        JsonObject act = act(req.param("sActId", ""));
        if (act == null) {
            res.error(201, "no such vote");
            return;
        }
        String voter = req.param("voter", "0");
        JsonArray items = new JsonArray();
        for (JsonElement e : act.getAsJsonArray("entities")) {
            JsonObject ent = e.getAsJsonObject();
            JsonObject o = ent.deepCopy();
            int support = ent.get("support").getAsInt();
            int oppose = ent.get("oppose").getAsInt();
            int total = support + oppose;
            o.addProperty("supportPer", total == 0 ? 0 : (double) support / total);
            o.addProperty("opposePer", total == 0 ? 0 : (double) oppose / total);
            JsonObject mine = "0".equals(voter) ? null : vote(act.get("id").getAsString(), ent.get("id").getAsString(), voter);
            o.addProperty("userSupport", mine != null && "1".equals(mine.get("isSupport").getAsString()) ? 1 : 0);
            o.addProperty("userOppose", mine != null && !"1".equals(mine.get("isSupport").getAsString()) ? 1 : 0);
            items.add(o);
        }
        JsonObject survey = new JsonObject();
        survey.add("startTime", act.get("startTime"));
        survey.add("endTime", act.get("endTime"));
        JsonObject data = new JsonObject();
        data.add("entityList", items);
        data.add("surveyAct", survey);
        res.ok(data);
    }

    /** An encrypted vote: isSupport 1 supports, 0 opposes; one vote per voter and item. */
    private synchronized void vote(Req req, Res res) throws Exception {
        req.decrypted();
        String actId = req.param("sActId", "");
        String entId = req.param("sActEntId", "");
        String voter = req.param("voter", "");
        JsonObject act = act(actId);
        JsonObject ent = null;
        if (act != null) {
            ent = Store.find(act.getAsJsonArray("entities"), "id", entId);
        }
        if (ent == null || voter.isEmpty() || "null".equals(voter) || "0".equals(voter)) {
            res.encryptedReply(req, 201, "参数错误", null);
            return;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        if (now <= f.parse(act.get("startTime").getAsString()).getTime()
                || now >= f.parse(act.get("endTime").getAsString()).getTime()) {
            res.encryptedReply(req, 203, "活动已结束", null);
            return;
        }
        if (vote(actId, entId, voter) != null) {
            res.encryptedReply(req, 204, "您已投票", null);
            return;
        }
        boolean support = "1".equals(req.param("isSupport", ""));
        String key = support ? "support" : "oppose";
        ent.addProperty(key, ent.get(key).getAsInt() + 1);
        JsonObject v = new JsonObject();
        v.addProperty("actId", actId);
        v.addProperty("entId", entId);
        v.addProperty("voter", voter);
        v.addProperty("isSupport", support ? "1" : "0");
        v.addProperty("time", new Date().getTime());
        store().list(AREA, "votes").add(v);
        res.encryptedReply(req, 200, "success", null);
    }
}
