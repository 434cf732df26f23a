/*
 * Stand-in server: the endpoints of the app's scoop area, computed from data/scoop.json: the
 * topics (plates), the post lists (all, per topic, mine) paged by the app's cursor (the last
 * post id it holds), one post by id, the upload token, the Qiniu-style file upload and the new post.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class ScoopApi implements Api {
    private final StubServer server;

    ScoopApi(StubServer server) {
        this.server = server;
    }

    private JsonObject data() {
        return server.store.area("scoop");
    }

    @Override
    public boolean handle(Req req, Res res) throws Exception {
        if (req.is("live.newsapp.example", "/plate/list")) {
            plates(req, res);
            return true;
        }
        if (req.is("live.newsapp.example", "/broke/list") || req.is("api.example", "/broke/list")) {
            list(req, res);
            return true;
        }
        if (req.is("live.newsapp.example", "/broke/detail")) {
            detail(req, res);
            return true;
        }
        if (req.is("api.example", "/broke/userList")) {
            mine(req, res);
            return true;
        }
        if (req.is("api.scoop.example", "/api") && "POST".equals(req.method)) {
            req.decrypted();
            if ("getUpToken".equals(req.param("method"))) {
                upToken(req, res);
            } else {
                res.encryptedReply(req, 400, "未知方法", null);
            }
            return true;
        }
        if (req.is("news.scoop.example", "/broke/add") && "POST".equals(req.method)) {
            add(req, res);
            return true;
        }
        if ("POST".equals(req.method) && "/".equals(req.path) && req.param("token") != null && req.param("key") != null) {
            upload(req, res);
            return true;
        }
        return false;
    }

    private boolean knownSite(Req req) {
        return data().get("siteId").getAsString().equals(req.param("siteId", ""));
    }

    private void plates(Req req, Res res) {
        if (!knownSite(req)) {
            res.error(400, "站点不存在");
            return;
        }
        res.ok(data().getAsJsonArray("plates"));
    }

    /** Approved public posts, newest first, optionally of one plate, after the cursor. */
    private void list(Req req, Res res) {
        if (!knownSite(req)) {
            res.error(400, "站点不存在");
            return;
        }
        String plateId = req.param("plateId", "");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("status").getAsInt() == 1 && p.get("isPrivate").getAsInt() == 0
                    && (plateId.isEmpty() || p.get("plateId").getAsString().equals(plateId))) {
                found.add(p);
            }
        }
        page(req, res, found, req.param("userName", ""));
    }

    /** The user's own posts, any review state, public ("0") or private ("1"). */
    private void mine(Req req, Res res) {
        String user = req.param("username", "");
        String isPrivate = req.param("isPrivate", "");
        if (!knownSite(req) || user.isEmpty() || !(isPrivate.equals("0") || isPrivate.equals("1"))) {
            res.error(400, "参数错误");
            return;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("creator").getAsString().equals(user) && p.get("isPrivate").getAsString().equals(isPrivate)) {
                found.add(p);
            }
        }
        page(req, res, found, user);
    }

    /** One post by id, as a row of the lists carries it; 404 for an id this server doesn't hold. */
    private void detail(Req req, Res res) {
        JsonObject p = Store.find(data().getAsJsonArray("posts"), "id", req.param("id", ""));
        if (!knownSite(req) || p == null) {
            res.error(404, "爆料不存在");
            return;
        }
        res.ok(row(p, ""));
    }

    /** Sorts newest first and answers the page after the post id brokeId ("0": the first page). */
    private void page(Req req, Res res, List<JsonObject> posts, String user) {
        int cursor;
        try {
            cursor = Integer.parseInt(req.param("brokeId", "0"));
        } catch (NumberFormatException e) {
            res.error(400, "参数错误");
            return;
        }
        posts.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
        int size = data().get("pageSize").getAsInt();
        JsonArray out = new JsonArray();
        for (JsonObject p : posts) {
            if (out.size() < size && (cursor == 0 || p.get("id").getAsInt() < cursor)) {
                out.add(row(p, user));
            }
        }
        res.ok(out);
    }

    /** One post the way the app reads it: brokeNews, brokePlate, images and the follow state. */
    private JsonObject row(JsonObject p, String user) {
        JsonObject news = p.deepCopy();
        news.remove("images");
        JsonObject row = new JsonObject();
        row.add("brokeNews", news);
        JsonObject plate = Store.find(data().getAsJsonArray("plates"), "id", p.get("plateId").getAsString());
        row.add("brokePlate", plate);
        JsonArray images = new JsonArray();
        for (JsonElement url : p.getAsJsonArray("images")) {
            JsonObject img = new JsonObject();
            img.addProperty("url", url.getAsString());
            img.addProperty("thumbnailUrl", url.getAsString());
            images.add(img);
        }
        row.add("images", images);
        int followers = 0;
        boolean follows = false;
        for (JsonElement e : data().getAsJsonArray("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("creator").getAsString().equals(p.get("creator").getAsString())) {
                followers++;
                follows |= f.get("userName").getAsString().equals(user);
            }
        }
        row.addProperty("isAttention", follows ? 1 : 0);
        row.addProperty("attention", followers);
        return row;
    }

    private void upToken(Req req, Res res) {
        if (!knownSite(req)) {
            res.encryptedReply(req, 400, "站点不存在", null);
            return;
        }
        // Qiniu's form: access key, signature, and the url-safe Base64 of the upload policy.
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "scoop");
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        // Qiniu puts an HMAC-SHA1 signature of the encoded policy in this middle part. This stub
        // puts a random hex string there instead. The only check made on the token is in upload,
        // which accepts it when the exact string is in the stored tokens list.
        String token = "scoop-ak:" + UUID.randomUUID().toString().replace("-", "") + ":"
                + java.util.Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        data().getAsJsonArray("tokens").add(token);
        JsonObject t = new JsonObject();
        t.addProperty("uptoken", token);
        t.addProperty("prefix", data().get("filePrefix").getAsString());
        res.encryptedReply(req, 200, "success", t);
    }

    /** A Qiniu form upload: a token this server gave out and a file; echoes the key and x: values. */
    private void upload(Req req, Res res) {
        boolean known = false;
        for (JsonElement t : data().getAsJsonArray("tokens")) {
            known |= t.getAsString().equals(req.param("token"));
        }
        if (!known || req.param("file.size") == null) {
            res.status(401);
            JsonObject err = new JsonObject();
            err.addProperty("error", known ? "file is empty" : "bad token");
            res.json(err);
            return;
        }
        String key = req.param("key");
        data().getAsJsonArray("uploads").add(key);
        JsonObject out = new JsonObject();
        out.addProperty("key", key);
        // Qiniu answers with the etag of the file's contents as hash. This stub hashes the key
        // string instead, so the value is the same for any file uploaded under a given key.
        out.addProperty("hash", Integer.toHexString(key.hashCode()));
        for (String name : req.params.keySet()) {
            if (name.startsWith("x:")) {
                out.addProperty(name, req.param(name));
            }
        }
        res.json(out);
    }

    /** A new post: waits for review (status 0), so it shows in the poster's own lists only. */
    private void add(Req req, Res res) {
        String title = req.param("title", "");
        String creator = req.param("creator", "");
        JsonObject plate = Store.find(data().getAsJsonArray("plates"), "id", req.param("plateId", ""));
        if (!knownSite(req) || title.trim().isEmpty() || creator.isEmpty() || plate == null) {
            res.error(400, "参数错误");
            return;
        }
        JsonArray posts = data().getAsJsonArray("posts");
        JsonObject p = new JsonObject();
        int id = Store.nextId(posts, "id");
        p.addProperty("id", id);
        p.addProperty("plateId", plate.get("id").getAsInt());
        p.addProperty("title", title);
        p.addProperty("content", req.param("content", ""));
        p.addProperty("type", Integer.parseInt(req.param("type", "0")));
        p.addProperty("anonymous", req.param("anonymous", "1"));
        p.addProperty("author", req.param("author", ""));
        p.addProperty("creator", creator);
        p.addProperty("creatorAvatar", req.param("creatorAvatar", ""));
        p.addProperty("phone", req.param("phone", ""));
        p.addProperty("address", req.param("address", ""));
        p.addProperty("isPrivate", Integer.parseInt(req.param("isPrivate", "0")));
        p.addProperty("status", 0);
        p.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        p.addProperty("clickAmount", 0);
        p.addProperty("audioDuration", req.intParam("audioDuration", 0));
        p.addProperty("videoUrl", req.param("videoUrl", ""));
        p.addProperty("videoCover", req.param("videoCover", ""));
        p.addProperty("audioUrl", req.param("audioUrl", ""));
        JsonArray images = new JsonArray();
        for (String url : req.param("imagesStr", "").split(",")) {
            if (!url.isEmpty()) {
                images.add(url);
            }
        }
        p.add("images", images);
        posts.add(p);
        res.reply(200, "success", new com.google.gson.JsonPrimitive(String.valueOf(id)));
    }
}
