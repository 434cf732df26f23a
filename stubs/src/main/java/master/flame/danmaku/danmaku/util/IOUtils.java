// Stand-in for DanmakuFlameMaster (master.flame.danmaku): stream helper.
package master.flame.danmaku.danmaku.util;

import java.io.IOException;
import java.io.InputStream;

public final class IOUtils {
    private IOUtils() {
    }

    /** Closes the stream, ignoring null and errors. */
    public static void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}
