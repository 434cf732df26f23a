/*
 * Stand-in server for every host the app calls (the real servers are not ours). One JDK HTTP
 * server; each area's endpoints are an Api, which computes each reply from the stored data
 * (Store) and the request. Start: StubServer.start(port) (0 = a free port), or main [port].
 */
package stubserver;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

public class StubServer {
    public final Store store = new Store();
    private final List<Api> apis = Arrays.asList(new StartApi(this), new HomeApi(this), new NewsApi(this),
            new LiveApi(this), new LuckyApi(this), new CampaignApi(this), new CircleApi(this), new ScoopApi(this),
            new AccountApi(this), new WalletApi(this));
    private HttpServer server;

    public static StubServer start(int port) throws Exception {
        StubServer s = new StubServer();
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.setExecutor(Executors.newCachedThreadPool());
        s.server.createContext("/", ex -> {
            Res res = new Res();
            try {
                Req req = new Req(ex);
                boolean handled = false;
                for (Api api : s.apis) {
                    if (api.handle(req, res)) {
                        handled = true;
                        break;
                    }
                }
                if (!handled) {
                    System.out.println("stub server: no endpoint for " + req.host + req.path);
                    res.status(404);
                    res.error(404, "not found");
                }
            } catch (Exception e) {
                e.printStackTrace();
                res.status(500);
                res.error(500, String.valueOf(e));
            }
            ex.getResponseHeaders().set("Content-Type", res.type);
            ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
            if (res.body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(res.body);
                }
            }
            ex.close();
        });
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stub server on " + s.url());
    }
}
