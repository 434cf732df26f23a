/*
 * Stand-in server: the endpoints of the app's lucky area, computed from data/lucky.json.
 */
package stubserver;

public class LuckyApi implements Api {
    private final StubServer server;

    LuckyApi(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean handle(Req req, Res res) throws Exception {
        return false;
    }
}
