// Stand-in for the PictureSelector library (com.luck.picture.lib): selection modes and the
// default request code, as the app's callers use them.
package com.luck.picture.lib.config;

public final class PictureConfig {
    /** One item only; a new pick replaces the earlier selection. */
    public static final int SINGLE = 1;
    /** Several items; the earlier selection is kept and new picks are added. */
    public static final int MULTIPLE = 2;
    /** Request code the app passes to forResult and matches in onActivityResult. */
    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
