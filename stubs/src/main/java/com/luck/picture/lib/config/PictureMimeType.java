// Stand-in for the PictureSelector library (com.luck.picture.lib): the media kinds that
// openGallery takes.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    static final int TYPE_IMAGE = 1;
    static final int TYPE_VIDEO = 2;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }

    public static int ofVideo() {
        return TYPE_VIDEO;
    }

    /** The MIME pattern the system picker is asked for, e.g. "image/*" for ofImage(). */
    public static String pattern(int type) {
        switch (type) {
            case TYPE_IMAGE:
                return "image/*";
            case TYPE_VIDEO:
                return "video/*";
            default:
                return "*/*";
        }
    }
}
