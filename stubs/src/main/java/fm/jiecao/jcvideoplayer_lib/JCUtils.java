// Stand-in for JiaoZi player (fm.jiecao.jcvideoplayer_lib): helpers.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class JCUtils {
    private JCUtils() {
    }

    /** The Activity behind the context (unwrapping ContextWrappers), or null. */
    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
