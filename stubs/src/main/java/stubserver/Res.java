/*
 * Stand-in server: the reply to one request. Most app endpoints answer {"code":..,"msg":..,"data":..}.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class Res {
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    int status = 200;
    String type = "application/json;charset=utf-8";
    byte[] body = new byte[0];

    /** Any JSON reply. */
    public void json(JsonElement json) {
        body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
    }

    /** {"code":code,"msg":msg,"data":data}; data may be null. */
    public void reply(int code, String msg, JsonElement data) {
        json(envelope(code, msg, data));
    }

    public void ok(JsonElement data) {
        reply(200, "success", data);
    }

    public void error(int code, String msg) {
        reply(code, msg, null);
    }

    public static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    /** Encrypts the JSON reply with the key that the request was encrypted with. */
    public void encrypted(Req req, JsonElement json) {
        type = "application/octet-stream";
        body = Crypto.encrypt(req.key, GSON.toJson(json));
    }

    public void encryptedReply(Req req, int code, String msg, JsonElement data) {
        encrypted(req, envelope(code, msg, data));
    }

    public void bytes(String contentType, byte[] data) {
        type = contentType;
        body = data;
    }

    public void status(int s) {
        status = s;
    }
}
