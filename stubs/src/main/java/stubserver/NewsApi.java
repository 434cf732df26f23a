/*
 * Stand-in server: the endpoints of the app's news area, computed from data/news.json:
 * standard, photo and self-media articles with their view counts, likes, collects and comments,
 * the adverts of a section, news section lists (paged by last id or by page), the top items of
 * sections, and error reports on news items.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsApi implements Api {
    private static final String SITE = "202";
    /** The methods of the app's "HttpCodeUrl" service that this area answers. */
    private static final Set<String> CODE_METHODS = new HashSet<>(Arrays.asList("collectArticle",
            "deleteCollectArticle", "getGoodViewCount", "getCancelGoodViewCount", "addComment", "getSectionTopNum"));
    private final StubServer server;

    NewsApi(StubServer server) {
        this.server = server;
    }

    private JsonObject data() {
        return server.store.area("news");
    }

    private JsonArray list(String key) {
        return server.store.list("news", key);
    }

    @Override
    public boolean handle(Req req, Res res) throws Exception {
        String method = req.param("method", "");
        if (CODE_METHODS.contains(method)) {
            synchronized (this) {
                codeMethod(method, req, res);
            }
            return true;
        }
        if (req.path.equals("/App_Config/news/NewsCount")) {
            synchronized (this) {
                count(req, res);
            }
            return true;
        }
        if ((req.is("api.example", "/App_Config/news/commonNews") || req.is("conf.newsapp.example", "/App_Config/news/commonNews"))) {
            commonNews(req, res);
            return true;
        }
        if (req.is("conf.newsconfig.example", "/App_Config/news/imageNews")) {
            imageNews(req, res);
            return true;
        }
        if (req.is("api.example", "/App_Config/adv/getBanerAdv")) {
            adverts(req, res);
            return true;
        }
        if (req.is("api.example", "/App_Config/news/newsList")) {
            newsList(req, res);
            return true;
        }
        if (req.is("config.example", "/App_Config/app/sectionsTop")) {
            return sectionsTop(req, res);
        }
        if (req.is("conf.example", "/App_Config/news/complain")) {
            synchronized (this) {
                complain(req, res);
            }
            return true;
        }
        if (req.host.equals("recnews.example")) {
            synchronized (this) {
                return recommend(req, res);
            }
        }
        return false;
    }

    // ---- standard and photo articles -------------------------------------------------------

    private boolean badSite(Req req, Res res) {
        if (!SITE.equals(req.param("siteId", ""))) {
            res.error(201, "站点不存在");
            return true;
        }
        return false;
    }

    private JsonObject article(String id) {
        return Store.find(list("articles"), "ID", id == null ? "" : id);
    }

    private boolean collected(String user, String id) {
        if (user == null || user.isEmpty()) {
            return false;
        }
        for (JsonElement e : list("collects")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "userName").equals(user) && str(c, "articleID").equals(id)) {
                return true;
            }
        }
        return false;
    }

    /** A standard article with its related articles and its approved comments (newest first). */
    private void commonNews(Req req, Res res) {
        if (badSite(req, res)) {
            return;
        }
        String id = req.param("newsId", "");
        JsonObject a = article(id);
        if (a == null) {
            res.error(202, "暂无数据");
            return;
        }
        JsonObject out = a.deepCopy();
        out.addProperty("iscollect", collected(req.param("userName"), id) ? "1" : "0");
        JsonArray related = new JsonArray();
        for (JsonElement e : list("sectionNews")) {
            JsonObject n = e.getAsJsonObject();
            if (str(n, "catalogID").equals(str(a, "catalogID")) && !str(n, "ID").equals(id) && related.size() < 3) {
                related.add(n);
            }
        }
        out.add("activeArticle", related);
        JsonArray comments = new JsonArray();
        JsonArray all = list("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (str(c, "articleId").equals(id) && c.get("approved").getAsBoolean()) {
                JsonObject shown = new JsonObject();
                for (String k : new String[]{"commentuser", "content", "addtime", "logo"}) {
                    shown.add(k, c.get(k));
                }
                comments.add(shown);
            }
        }
        out.add("articleComment", comments);
        res.ok(out);
    }

    private void imageNews(Req req, Res res) {
        if (badSite(req, res)) {
            return;
        }
        String id = req.param("newsId", "");
        JsonObject p = Store.find(list("pictures"), "newsId", id);
        if (p == null) {
            res.error(202, "暂无数据");
            return;
        }
        JsonObject out = p.deepCopy();
        out.addProperty("iscollect", collected(req.param("userName"), id) ? "1" : "0");
        res.ok(out);
    }

    /** One more view of a news item of any kind (the count shows in the lists and the pages). */
    private void count(Req req, Res res) {
        String id = req.param("newsId", "");
        boolean found = false;
        for (String key : new String[]{"articles", "pictures", "sectionNews"}) {
            JsonObject o = Store.find(list(key), key.equals("pictures") ? "newsId" : "ID", id);
            if (o != null) {
                o.addProperty("hitCount", String.valueOf(intOf(o, "hitCount") + 1));
                found = true;
            }
        }
        if (found) {
            res.ok(null);
        } else {
            res.error(202, "新闻不存在");
        }
    }

    /** The app's method service: collects, likes, comments and the banner count of a section. */
    private void codeMethod(String method, Req req, Res res) {
        switch (method) {
            case "collectArticle":
            case "deleteCollectArticle": {
                String user = req.param("userName", "");
                String id = req.param("articleID", "");
                if (user.isEmpty() || (article(id) == null && Store.find(list("pictures"), "newsId", id) == null)) {
                    text(res, "ERROR");
                    return;
                }
                JsonArray all = list("collects");
                boolean has = collected(user, id);
                if (method.equals("collectArticle")) {
                    if (!has) {
                        JsonObject c = new JsonObject();
                        c.addProperty("userName", user);
                        c.addProperty("articleID", id);
                        all.add(c);
                    }
                    text(res, "SUCCESS");
                } else if (has) {
                    for (int i = all.size() - 1; i >= 0; i--) {
                        JsonObject c = all.get(i).getAsJsonObject();
                        if (str(c, "userName").equals(user) && str(c, "articleID").equals(id)) {
                            all.remove(i);
                        }
                    }
                    text(res, "SUCCESS");
                } else {
                    text(res, "FAIL");
                }
                return;
            }
            case "getGoodViewCount":
            case "getCancelGoodViewCount": {
                JsonObject a = article(req.param("ID", ""));
                if (a == null) {
                    text(res, "-1");
                    return;
                }
                int n = intOf(a, "goodViewCount") + (method.equals("getGoodViewCount") ? 1 : -1);
                a.addProperty("goodViewCount", String.valueOf(Math.max(0, n)));
                text(res, "0");
                return;
            }
            case "addComment": {
                String id = req.param("articleId", "");
                String content = req.param("content", "").trim();
                String user = req.param("commentUser", "");
                if (content.isEmpty() || user.isEmpty() || article(id) == null) {
                    text(res, "ERROR");
                    return;
                }
                JsonObject c = new JsonObject();
                c.addProperty("articleId", id);
                c.addProperty("commentuser", user);
                c.addProperty("content", content);
                c.addProperty("addtime", now());
                c.addProperty("logo", req.param("logo", ""));
                c.addProperty("approved", showsCommentsAtOnce());
                list("comments").add(c);
                text(res, "SUCCESS");
                return;
            }
            default: {
                JsonObject nums = data().getAsJsonObject("sectionTopNum");
                String section = req.param("sectionId", "");
                text(res, nums.has(section) ? nums.get(section).getAsString() : "0");
            }
        }
    }

    /** The app config's comment rule (start.json): 0 shows a new comment at once, else it waits for review. */
    private boolean showsCommentsAtOnce() {
        JsonArray configs = server.store.list("start", "configs");
        return configs.size() > 0 && "0".equals(str(configs.get(0).getAsJsonObject(), "commentRule"));
    }

    // ---- sections ---------------------------------------------------------------------------

    /** The advert groups of a catalog (position "-1" is the top of an article). */
    private void adverts(Req req, Res res) {
        if (badSite(req, res)) {
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : list("advs")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "catalogId").equals(req.param("catalogId", ""))) {
                JsonObject shown = new JsonObject();
                shown.add("position", g.get("position"));
                shown.add("advertise", g.get("advertise"));
                out.add(shown);
            }
        }
        res.ok(out);
    }

    private static List<String> sections(String param) {
        List<String> out = new ArrayList<>();
        for (String s : param.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /**
     * The news of one or more sections, newest (highest ID) first. Sections from 1000000 on are
     * paged by page number (index = page), the others by the last ID the app has (index = that
     * ID, "0" = from the top).
     */
    private void newsList(Req req, Res res) {
        if (badSite(req, res)) {
            return;
        }
        List<String> secs = sections(req.param("sectionId", ""));
        if (secs.isEmpty()) {
            res.error(400, "缺少栏目");
            return;
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list("sectionNews")) {
            JsonObject n = e.getAsJsonObject();
            if (secs.contains(str(n, "catalogID"))) {
                items.add(n);
            }
        }
        items.sort((a, b) -> Long.compare(Long.parseLong(str(b, "ID")), Long.parseLong(str(a, "ID"))));
        int size = data().get("pageSize").getAsInt();
        String index = req.param("index", "0");
        int from = 0;
        long first;
        try {
            first = Long.parseLong(secs.get(0));
        } catch (NumberFormatException e) {
            first = 0;
        }
        try {
            if (first >= 1000000) {
                from = (Math.max(1, Integer.parseInt(index)) - 1) * size;
            } else if (!"0".equals(index)) {
                long last = Long.parseLong(index);
                from = items.size();
                for (int i = 0; i < items.size(); i++) {
                    if (Long.parseLong(str(items.get(i), "ID")) < last) {
                        from = i;
                        break;
                    }
                }
            }
        } catch (NumberFormatException e) {
            res.error(400, "参数错误");
            return;
        }
        JsonArray out = new JsonArray();
        for (int i = from; i < items.size() && i < from + size; i++) {
            out.add(items.get(i));
        }
        if (out.size() == 0) {
            res.reply(202, "暂无数据", new JsonArray());
        } else {
            res.ok(out);
        }
    }

    /** The top items of the given sections; sections this area has no news of are left to the others. */
    private boolean sectionsTop(Req req, Res res) {
        List<String> secs = sections(req.param("sections", ""));
        JsonArray out = new JsonArray();
        boolean known = false;
        for (JsonElement e : list("sectionNews")) {
            JsonObject n = e.getAsJsonObject();
            if (secs.contains(str(n, "catalogID"))) {
                known = true;
                if (n.has("top") && n.get("top").getAsBoolean()) {
                    out.add(n);
                }
            }
        }
        if (!known) {
            return false;
        }
        if (badSite(req, res)) {
            return true;
        }
        res.ok(out);
        return true;
    }

    private void complain(Req req, Res res) {
        if (badSite(req, res)) {
            return;
        }
        String content = req.param("content", "");
        String sourceId = req.param("sourceId", "");
        if (content.isEmpty() || sourceId.isEmpty()) {
            res.error(400, "举报内容不能为空");
            return;
        }
        JsonObject c = new JsonObject();
        for (String k : new String[]{"content", "userPhone", "userName", "source", "sourceTitle", "sourceId"}) {
            c.addProperty(k, req.param(k, ""));
        }
        c.addProperty("date", now());
        list("complaints").add(c);
        res.ok(null);
    }

    // ---- self-media (recommended) news ------------------------------------------------------

    private JsonObject catchNews(String id) {
        for (JsonElement e : list("catchNews")) {
            JsonObject n = e.getAsJsonObject();
            if (str(n.getAsJsonObject("newsDetail"), "id").equals(id)) {
                return n;
            }
        }
        return null;
    }

    private JsonArray catchComments(String id, int page, int size) {
        JsonArray shown = new JsonArray();
        JsonArray all = list("catchComments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (str(c, "newsId").equals(id) && c.get("status").getAsInt() == 2) {
                shown.add(c);
            }
        }
        return Store.page(shown, page, size);
    }

    private boolean recommend(Req req, Res res) {
        String id = req.param("newsId", "");
        switch (req.path) {
            case "/NewsControl/recommendNews/detail": {
                JsonObject n = catchNews(id);
                if (n == null) {
                    res.error(202, "暂无数据");
                    return true;
                }
                JsonObject out = n.deepCopy();
                out.add("comments", catchComments(id, 1, 10));
                res.ok(out);
                return true;
            }
            case "/NewsControl/recommendNews/onClick": {
                JsonObject n = catchNews(id);
                if (n == null) {
                    res.error(202, "新闻不存在");
                } else {
                    JsonObject d = n.getAsJsonObject("newsDetail");
                    d.addProperty("clickCount", intOf(d, "clickCount") + 1);
                    res.ok(null);
                }
                return true;
            }
            case "/NewsControl/recommendNews/randomBySection": {
                JsonArray out = new JsonArray();
                for (JsonElement e : list("catchNews")) {
                    JsonObject d = e.getAsJsonObject().getAsJsonObject("newsDetail");
                    if (!str(d, "id").equals(id)) {
                        out.add(d);
                    }
                }
                res.ok(out);
                return true;
            }
            case "/NewsControl/comment/list": {
                if (catchNews(id) == null) {
                    res.error(202, "新闻不存在");
                    return true;
                }
                int size = Math.max(1, req.intParam("size", 10));
                res.ok(catchComments(id, Math.max(1, req.intParam("page", 1)), size));
                return true;
            }
            case "/NewsControl/comment/add": {
                JsonObject n = catchNews(id);
                String content = req.param("content", "").trim();
                String user = req.param("userName", "");
                if (n == null || content.isEmpty() || user.isEmpty()) {
                    res.error(400, "评论失败");
                    return true;
                }
                JsonObject c = new JsonObject();
                c.addProperty("newsId", Integer.parseInt(id));
                c.addProperty("careateTime", now());
                c.addProperty("nickName", req.param("nickName", ""));
                c.addProperty("status", n.get("commentRule").getAsInt() == 1 ? 2 : 1);
                c.addProperty("userName", user);
                c.addProperty("content", content);
                c.addProperty("replyCount", 0);
                c.addProperty("userAvatar", req.param("userAvatar", ""));
                list("catchComments").add(c);
                res.ok(null);
                return true;
            }
            default:
                return false;
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static void text(Res res, String s) {
        res.bytes("text/plain;charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static int intOf(JsonObject o, String k) {
        try {
            return Integer.parseInt(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
