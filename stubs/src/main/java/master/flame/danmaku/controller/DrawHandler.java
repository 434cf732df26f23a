// Stand-in for DanmakuFlameMaster (master.flame.danmaku): holder of the view's callback interface.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public final class DrawHandler {
    private DrawHandler() {
    }

    public interface Callback {
        /** The view is ready; start() may be called. */
        void prepared();

        /** Called with the danmaku clock on every drawn frame. */
        void updateTimer(DanmakuTimer timer);

        /** A danmaku appeared for the first time. */
        void danmakuShown(BaseDanmaku danmaku);

        /** The last shown danmaku has left the view. */
        void drawingFinished();
    }
}
