/*
 * Stand-in server: the endpoints of the app's wallet area, computed from data/wallet.json.
 */
package stubserver;

public class WalletApi implements Api {
    private final StubServer server;

    WalletApi(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean handle(Req req, Res res) throws Exception {
        return false;
    }
}
