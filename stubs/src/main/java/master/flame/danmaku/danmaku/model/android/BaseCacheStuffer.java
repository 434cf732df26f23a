// Stand-in for DanmakuFlameMaster (master.flame.danmaku): how danmakus are rendered to cache, with
// the app's hook (Proxy). The plain DanmakuView draws text directly and keeps the stuffer only.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {
    public abstract static class Proxy {
        public abstract void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(BaseDanmaku danmaku);
    }
}
