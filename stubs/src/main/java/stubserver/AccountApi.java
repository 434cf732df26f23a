/*
 * Stand-in server: the endpoints of the app's account area, computed from data/account.json.
 */
package stubserver;

public class AccountApi implements Api {
    private final StubServer server;

    AccountApi(StubServer server) {
        this.server = server;
    }

    @Override
    public boolean handle(Req req, Res res) throws Exception {
        return false;
    }
}
