// Stand-in for DanmakuFlameMaster (master.flame.danmaku): makes danmakus of a type.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    /** A new danmaku of the type, or null for a type this stand-in doesn't draw. */
    public BaseDanmaku createDanmaku(int type) {
        if (type == BaseDanmaku.TYPE_SCROLL_RL) {
            return new BaseDanmaku(type);
        }
        return null;
    }
}
