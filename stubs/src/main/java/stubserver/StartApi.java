/*
 * Stand-in server: the start's endpoints (app config, token check) and the image host, computed
 * from data/start.json and the users of data/account.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StartApi implements Api {
    private final StubServer server;

    StartApi(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean handle(Req req, Res res) throws Exception {
        if (req.path.equals("/App_Config/appConfig/getAppConfigNew")) {
            config(req, res);
            return true;
        }
        if (req.path.equals("/App_Config/user/decodeUserInfo")) {
            JsonObject user = userByToken(req.param("token"));
            if (user == null) {
                res.error(201, "token失效，请重新登录");
            } else {
                res.ok(user);
            }
            return true;
        }
        if (req.method.equals("GET") && req.path.matches(".*\\.(png|jpg|jpeg|gif)$")) {
            res.bytes("image/png", image());
            return true;
        }
        return false;
    }

    /** The config of the requested site: siteId 202 and the config whose tagName is asked (or the first). */
    private void config(Req req, Res res) {
        if (!"202".equals(req.param("siteId"))) {
            res.error(404, "站点不存在");
            return;
        }
        JsonArray configs = server.store.list("start", "configs");
        JsonObject config = Store.find(configs, "tagName", req.param("tagName", ""));
        if (config == null && configs.size() > 0) {
            config = configs.get(0).getAsJsonObject();
        }
        if (config == null) {
            res.error(404, "配置不存在");
        } else {
            res.ok(config);
        }
    }

    /** The user that holds this login token, or null. */
    public JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return Store.find(server.store.list("account", "users"), "token", token);
    }

    private static byte[] image() throws Exception {
        try (InputStream in = StartApi.class.getResourceAsStream("/stubserver/data/image.png")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
