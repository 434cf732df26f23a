/*
 * Stand-in server: one incoming request. The app's HTTP stand-in sends the original host in
 * X-Original-Host; query and form parameters are merged into one map.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {
    public final String method;
    public final String host;
    public final String path;
    public final byte[] body;
    public final Map<String, String> params = new LinkedHashMap<>();
    private final HttpExchange exchange;
    /** Set by {@link #decrypted()}: the key the body was encrypted with, for the reply. */
    public String key;

    Req(HttpExchange ex) throws IOException {
        exchange = ex;
        method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("X-Original-Host");
        if (h == null) {
            h = ex.getRequestHeaders().getFirst("Host");
        }
        host = h == null ? "" : h.replaceAll(":\\d+$", "");
        path = ex.getRequestURI().getRawPath();
        parse(ex.getRequestURI().getRawQuery());
        body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(this, type, body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    void parse(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                params.put(k, v);
            }
        }
    }

    public boolean is(String hostName, String p) {
        return host.equals(hostName) && path.equals(p);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (Exception e) {
            return def;
        }
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public JsonObject json() {
        return new JsonParser().parse(text()).getAsJsonObject();
    }

    /**
     * Decrypts a DESede body with the key that the app derives from the request's timestamp (or
     * its fixed key), remembers the key for the reply, and returns the plain text. A plain text
     * of the form a=b&amp;c=d is also merged into {@link #params}.
     */
    public String decrypted() {
        String plain = null;
        for (String k : Crypto.candidateKeys(param("timestamp"))) {
            plain = Crypto.decrypt(k, body);
            if (plain != null) {
                key = k;
                break;
            }
        }
        if (plain == null) {
            throw new IllegalArgumentException("body not decryptable");
        }
        if (!plain.trim().startsWith("{")) {
            parse(plain);
        }
        return plain;
    }

    /** The decrypted body as JSON (for bodies that are JSON objects). */
    public JsonObject decryptedJson() {
        return new JsonParser().parse(decrypted()).getAsJsonObject();
    }
}
