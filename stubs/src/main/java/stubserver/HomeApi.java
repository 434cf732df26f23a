/*
 * Stand-in server: the endpoints of the app's home area, computed from data/home.json:
 * the classic home's config (top news + navigation), its advert strip, the home feed paged by
 * the app's cursor (last id + last type), and the circle API's unread-message notice.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class HomeApi implements Api {
    private final StubServer server;

    HomeApi(StubServer server) {
        this.server = server;
    }

    private JsonObject data() {
        return server.store.area("home");
    }

    private boolean knownSite(Req req) {
        String site = req.param("siteId", "");
        for (JsonElement s : data().getAsJsonArray("sites")) {
            if (s.getAsString().equals(site)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handle(Req req, Res res) throws Exception {
        if (req.is("config.example", "/App_Config/app/home")) {
            if (!knownSite(req)) {
                res.error(201, "站点不存在");
            } else {
                res.ok(data().get("homeConfig"));
            }
            return true;
        }
        if (req.is("config.example", "/App_Config/adv/getHomeAdv")) {
            if (!knownSite(req)) {
                res.error(201, "站点不存在");
            } else {
                res.ok(data().get("homeAdv"));
            }
            return true;
        }
        if (req.is("config.example", "/App_Config/app/polNews")) {
            feed(req, res);
            return true;
        }
        if ((req.is("societyapi.example", "/api") || req.is("circle-api.example", "/api")) && "POST".equals(req.method)) {
            req.decrypted();
            if (!"messageNotice".equals(req.param("method"))) {
                return false;
            }
            messageNotice(req, res);
            return true;
        }
        return false;
    }

    /**
     * The feed after the item the app names by its last id and type (the app's cursor); when
     * that item is not found, page `page` from the start. An empty list past the end.
     */
    private void feed(Req req, Res res) {
        if (!knownSite(req)) {
            res.error(201, "站点不存在");
            return;
        }
        JsonArray all = data().getAsJsonArray("gather");
        int size = data().get("gatherPageSize").getAsInt();
        int page = Math.max(1, req.intParam("page", 1));
        String lastId = req.param("ID", "0");
        String lastType = req.param("type", "0");
        int from = (page - 1) * size;
        if (!"0".equals(lastId)) {
            for (int i = 0; i < all.size(); i++) {
                JsonObject item = all.get(i).getAsJsonObject();
                if (lastType.equals(item.get("type").getAsString()) && lastId.equals(cursorId(item))) {
                    from = i + 1;
                    break;
                }
            }
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        res.ok(out);
    }

    /** The id the app keeps as the cursor for a feed item of each type (as HomeFragment reads it). */
    private static String cursorId(JsonObject item) {
        try {
            switch (item.get("type").getAsString()) {
                case "5":
                    return item.getAsJsonObject("adv").get("id").getAsString();
                case "6":
                case "7":
                case "8":
                    return item.getAsJsonObject("catalog").get("innercode").getAsString();
                case "9":
                    return item.getAsJsonObject("liveNews").get("id").getAsString();
                case "10":
                    return item.getAsJsonObject("topicInfo").get("id").getAsString();
                case "11":
                    return item.getAsJsonObject("circleTag").get("id").getAsString();
                case "12":
                    return item.getAsJsonObject("brokeNewsPlate").get("id").getAsString();
                case "13":
                    return item.getAsJsonObject("brokeNews").getAsJsonObject("brokeNews").get("id").getAsString();
                default:
                    return item.getAsJsonObject("news").get("ID").getAsString();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whether the user has circle messages newer than the last time they were read: comments on
     * their posts and replies to them (circle.json "posts"), after home.json
     * "circleMessageRead"[username].
     */
    private void messageNotice(Req req, Res res) {
        String user = req.param("username", "");
        if (user.isEmpty()) {
            res.encryptedReply(req, 201, "用户未登录", null);
            return;
        }
        JsonObject circle = server.store.area("circle");
        JsonObject read = data().getAsJsonObject("circleMessageRead");
        String since = read.has(user) ? read.get(user).getAsString() : "";
        boolean hasNew = false;
        JsonArray posts = circle.has("posts") ? circle.getAsJsonArray("posts") : new JsonArray();
        JsonArray topics = circle.has("topics") ? circle.getAsJsonArray("topics") : new JsonArray();
        for (JsonElement e : posts) {
            JsonObject p = e.getAsJsonObject();
            String author = str(p, "username");
            if (user.equals(author) || str(p, "date").compareTo(since) <= 0) {
                continue;
            }
            JsonObject topic = Store.find(topics, "id", str(p, "topicId"));
            if (user.equals(str(p, "reply")) || (topic != null && user.equals(str(topic, "username")))) {
                hasNew = true;
                break;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("hasNew", hasNew);
        res.encryptedReply(req, 200, "success", out);
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
