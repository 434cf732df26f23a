/*
 * Stand-in server (not the app's): one area's endpoints. The real hosts the app calls are not
 * ours; StubServer answers for them from the data files beside it.
 */
package stubserver;

public interface Api {
    /** Answers the request and returns true, or returns false when the path is not this area's. */
    boolean handle(Req req, Res res) throws Exception;
}
