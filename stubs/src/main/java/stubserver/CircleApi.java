/*
 * Stand-in server: the endpoints of the app's circle and city areas, computed from
 * data/circle.json: the circle API (encrypted, three hosts), the user centre's profile lookup for
 * the chat client, the phone directory and the city menu group.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CircleApi implements Api {
    private static final String AREA = "circle";
    private static final int PAGE = 4;
    private final StubServer server;

    CircleApi(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean handle(Req req, Res res) throws Exception {
        if (req.is("api.circle.example", "/api") || req.is("circleapi.example", "/api")
                || req.is("societyapi.example", "/api")) {
            req.decrypted();
            synchronized (server.store) {
                return circle(req, res);
            }
        }
        if (req.is("ucenter.example", "/interface") && "getUserInfo".equals(req.param("method"))) {
            synchronized (server.store) {
                JsonObject u = Store.find(list("users"), "username", req.param("username", ""));
                if (u == null) {
                    res.error(1, "用户不存在");
                } else {
                    JsonObject d = new JsonObject();
                    d.addProperty("telphone", str(u, "telphone"));
                    d.addProperty("nickName", str(u, "nickName"));
                    d.addProperty("logo", str(u, "avatar"));
                    res.reply(0, "success", d);
                }
            }
            return true;
        }
        if (req.host.equals("config-server.example") && req.path.startsWith("/App_Config/phone/")) {
            synchronized (server.store) {
                phone(req, res);
            }
            return true;
        }
        if (req.is("conf.example", "/App_Config/menuGroup/city")) {
            JsonArray menus = list("cityMenus");
            if (!"202".equals(req.param("siteId")) || menus.size() == 0) {
                res.error(202, "no data");
            } else {
                res.ok(menus);
            }
            return true;
        }
        return false;
    }

    // ---- phone directory ----

    private void phone(Req req, Res res) {
        String what = req.path.substring("/App_Config/phone/".length());
        JsonArray items = list("bestoneItems");
        switch (what) {
            case "typeList":
                if (!"202".equals(req.param("siteId"))) {
                    res.error(201, "siteId error");
                } else {
                    res.ok(list("bestoneTypes"));
                }
                break;
            case "listByType":
                String typeId = req.param("typeId", "");
                if (typeId.isEmpty()) {
                    res.error(201, "typeId missing");
                } else {
                    res.ok(Store.where(items, "typeId", typeId));
                }
                break;
            case "search":
                String content = req.param("content", "").trim();
                if (!"202".equals(req.param("siteId")) || content.isEmpty()) {
                    res.error(201, "parameter error");
                } else {
                    JsonArray out = new JsonArray();
                    for (JsonElement e : items) {
                        JsonObject o = e.getAsJsonObject();
                        if (str(o, "title").contains(content) || str(o, "phone").contains(content)) {
                            out.add(o);
                        }
                    }
                    res.ok(out);
                }
                break;
            default:
                res.status(404);
                res.error(404, "not found");
        }
    }

    // ---- circle API ----

    private boolean circle(Req req, Res res) {
        String method = req.param("method", "");
        String me = req.param("username", "");
        if (req.host.equals("societyapi.example") && !method.equals("mailPermit")) {
            return false;
        }
        if (!"202".equals(req.param("siteId"))) {
            res.encryptedReply(req, 133, "site not found", null);
            return true;
        }
        switch (method) {
            case "homePage":
                reply(res, req, 200, page(req, allTopics(), me));
                return true;
            case "friendTends": {
                JsonArray out = new JsonArray();
                for (JsonElement e : allTopics()) {
                    if (follows(me, str(e.getAsJsonObject(), "username"))) {
                        out.add(e);
                    }
                }
                reply(res, req, 200, page(req, out, me));
                return true;
            }
            case "moreUserTopic":
                reply(res, req, 200, page(req, Store.where(allTopics(), "username", req.param("dstUserName", "")), me));
                return true;
            case "ucenter": {
                JsonObject dst = user(req.param("dstUserName", ""));
                if (dst == null) {
                    reply(res, req, 1, null);
                    return true;
                }
                JsonObject d = new JsonObject();
                d.add("user", userJson(dst, me));
                d.addProperty("block", has("blocks", me, str(dst, "username")));
                d.add("topicList", page(req, Store.where(allTopics(), "username", str(dst, "username")), me));
                reply(res, req, 200, d);
                return true;
            }
            case "newFriends": {
                JsonArray out = new JsonArray();
                for (JsonElement e : list("users")) {
                    JsonObject u = e.getAsJsonObject();
                    if (!str(u, "username").equals(me) && !follows(me, str(u, "username"))) {
                        out.add(userJson(u, me));
                    }
                }
                reply(res, req, 200, out);
                return true;
            }
            case "topicInfo": {
                JsonObject t = topic(req.param("topicId", ""));
                reply(res, req, t == null ? 113 : 200, t == null ? null : topicJson(t, me));
                return true;
            }
            case "getPostInfo": {
                JsonObject t = topic(req.param("topicId", ""));
                if (t == null) {
                    reply(res, req, 113, null);
                    return true;
                }
                int last = req.intParam("lastPostId", 0);
                JsonArray out = new JsonArray();
                for (JsonObject p : postsOf(t.get("id").getAsInt())) {
                    if ((last <= 0 || p.get("postId").getAsInt() < last) && out.size() < 10) {
                        out.add(postJson(p));
                    }
                }
                reply(res, req, 200, out);
                return true;
            }
            case "mailPermit": {
                JsonObject u = user(me);
                JsonObject d = new JsonObject();
                d.addProperty("defriend", has("blocks", req.param("dstUsername", ""), me));
                d.addProperty("gag", u != null && u.get("gag").getAsBoolean());
                reply(res, req, u == null ? 1 : 200, u == null ? null : d);
                return true;
            }
            default:
                break;
        }
        // everything below changes data: the user must be known
        JsonObject user = user(me);
        if (user == null) {
            reply(res, req, 1, null);
            return true;
        }
        switch (method) {
            case "follow":
            case "unfollow":
            case "block":
            case "unblock":
                relation(req, res, method, me);
                return true;
            case "loveTopic":
            case "cancleLove": {
                JsonObject t = topic(req.param("topicId", ""));
                if (t == null) {
                    reply(res, req, 113, null);
                    return true;
                }
                boolean love = method.equals("loveTopic");
                int id = t.get("id").getAsInt();
                boolean loved = hasLove(me, id);
                if (love == loved) {
                    reply(res, req, love ? 111 : 112, null);
                    return true;
                }
                if (love) {
                    JsonObject l = new JsonObject();
                    l.addProperty("username", me);
                    l.addProperty("topicId", id);
                    list("loves").add(l);
                } else {
                    remove(list("loves"), me, "topicId", String.valueOf(id));
                }
                reply(res, req, 200, null);
                return true;
            }
            case "createPost": {
                JsonObject t = topic(req.param("topicId", ""));
                String content = req.param("content", "").trim();
                String replyTo = req.param("reply", "");
                if (user.get("gag").getAsBoolean()) {
                    reply(res, req, 155, null);
                } else if (t == null) {
                    reply(res, req, 113, null);
                } else if (content.isEmpty()) {
                    reply(res, req, 141, null);
                } else if (!replyTo.isEmpty() && user(replyTo) == null) {
                    reply(res, req, 121, null);
                } else {
                    JsonArray posts = list("posts");
                    int postId = Store.nextId(posts, "postId");
                    JsonObject p = new JsonObject();
                    p.addProperty("postId", postId);
                    p.addProperty("topicId", t.get("id").getAsInt());
                    p.addProperty("username", me);
                    p.addProperty("reply", replyTo);
                    p.addProperty("content", content);
                    p.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    posts.add(p);
                    JsonObject d = new JsonObject();
                    d.addProperty("postId", postId);
                    reply(res, req, 200, d);
                }
                return true;
            }
            case "deletePost": {
                JsonObject p = Store.find(list("posts"), "postId", req.param("postId", ""));
                if (p == null) {
                    reply(res, req, 121, null);
                    return true;
                }
                JsonObject t = topic(str(p, "topicId"));
                if (!str(p, "username").equals(me) && (t == null || !str(t, "username").equals(me))) {
                    reply(res, req, 171, null);
                    return true;
                }
                list("posts").remove(p);
                reply(res, req, 200, null);
                return true;
            }
            case "deleteTopic": {
                JsonObject t = topic(req.param("topicId", ""));
                if (t == null) {
                    reply(res, req, 113, null);
                } else if (!str(t, "username").equals(me)) {
                    reply(res, req, 171, null);
                } else {
                    list("topics").remove(t);
                    reply(res, req, 200, null);
                }
                return true;
            }
            default:
                reply(res, req, 1, null);
                return true;
        }
    }

    private void relation(Req req, Res res, String method, String me) {
        String dst = req.param("dstUsername", "");
        if (user(dst) == null || dst.equals(me)) {
            reply(res, req, 1, null);
            return;
        }
        boolean add = method.equals("follow") || method.equals("block");
        String key = method.contains("follow") ? "follows" : "blocks";
        boolean exists = has(key, me, dst);
        if (add == exists) {
            int code = key.equals("follows") ? (add ? 101 : 102) : (add ? 103 : 104);
            reply(res, req, code, null);
            return;
        }
        if (add) {
            JsonObject o = new JsonObject();
            o.addProperty("username", me);
            o.addProperty("dst", dst);
            list(key).add(o);
        } else {
            remove(list(key), me, "dst", dst);
        }
        reply(res, req, 200, null);
    }

    private void reply(Res res, Req req, int code, JsonElement data) {
        res.encryptedReply(req, code, code == 200 ? "success" : "error", data);
    }

    /** Topics newest first, paged by lastTopicId (0 = from the newest), PAGE at a time. */
    private JsonArray page(Req req, JsonArray topics, String me) {
        int last = req.intParam("lastTopicId", 0);
        JsonArray out = new JsonArray();
        for (JsonElement e : topics) {
            JsonObject t = e.getAsJsonObject();
            if ((last <= 0 || t.get("id").getAsInt() < last) && out.size() < PAGE) {
                out.add(topicJson(t, me));
            }
        }
        return out;
    }

    private JsonArray allTopics() {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : list("topics")) {
            sorted.add(e.getAsJsonObject());
        }
        sorted.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject o : sorted) {
            out.add(o);
        }
        return out;
    }

    private JsonObject topicJson(JsonObject t, String me) {
        JsonObject o = t.deepCopy();
        int id = t.get("id").getAsInt();
        o.remove("username");
        JsonObject author = user(str(t, "username"));
        o.add("user", author == null ? null : userJson(author, me));
        List<JsonObject> posts = postsOf(id);
        JsonArray preview = new JsonArray();
        for (int i = 0; i < posts.size() && i < 4; i++) {
            preview.add(postJson(posts.get(i)));
        }
        o.add("postList", preview);
        o.addProperty("postCount", posts.size());
        o.addProperty("love", hasLove(me, id));
        o.addProperty("loveCount", Store.where(list("loves"), "topicId", String.valueOf(id)).size());
        return o;
    }

    /** A topic's comments, newest first. */
    private List<JsonObject> postsOf(int topicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Store.where(list("posts"), "topicId", String.valueOf(topicId))) {
            out.add(e.getAsJsonObject());
        }
        out.sort((a, b) -> b.get("postId").getAsInt() - a.get("postId").getAsInt());
        return out;
    }

    private JsonObject postJson(JsonObject p) {
        JsonObject o = new JsonObject();
        String reply = str(p, "reply");
        JsonObject from = user(str(p, "username"));
        JsonObject to = reply.isEmpty() ? user(str(topic(str(p, "topicId")), "username")) : user(reply);
        o.addProperty("date", str(p, "date"));
        o.addProperty("postId", p.get("postId").getAsInt());
        o.addProperty("type", reply.isEmpty() ? 1 : 2);
        o.addProperty("content", str(p, "content"));
        o.add("user", from == null ? null : userJson(from, null));
        o.add("toUser", to == null ? null : userJson(to, null));
        return o;
    }

    private JsonObject userJson(JsonObject u, String me) {
        JsonObject o = new JsonObject();
        o.addProperty("nickName", str(u, "nickName"));
        o.addProperty("avatar", str(u, "avatar"));
        o.addProperty("username", str(u, "username"));
        o.addProperty("follow", me != null && follows(me, str(u, "username")));
        return o;
    }

    private JsonObject user(String username) {
        return username == null || username.isEmpty() ? null : Store.find(list("users"), "username", username);
    }

    private JsonObject topic(String id) {
        return id == null || id.isEmpty() ? null : Store.find(list("topics"), "id", id);
    }

    private boolean follows(String me, String dst) {
        return has("follows", me, dst);
    }

    private boolean has(String key, String username, String dst) {
        for (JsonElement e : Store.where(list(key), "username", username)) {
            if (str(e.getAsJsonObject(), "dst").equals(dst)) {
                return true;
            }
        }
        return false;
    }

    private boolean hasLove(String me, int topicId) {
        for (JsonElement e : Store.where(list("loves"), "username", me)) {
            if (e.getAsJsonObject().get("topicId").getAsInt() == topicId) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JsonArray all, String username, String field, String value) {
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (str(o, "username").equals(username) && str(o, field).equals(value)) {
                all.remove(i);
            }
        }
    }

    private JsonArray list(String key) {
        return server.store.list(AREA, key);
    }

    private static String str(JsonObject o, String field) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
