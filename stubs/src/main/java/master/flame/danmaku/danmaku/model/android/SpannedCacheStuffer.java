// Stand-in for DanmakuFlameMaster (master.flame.danmaku): stuffer for text with spans (images).
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer extends BaseCacheStuffer {
}
