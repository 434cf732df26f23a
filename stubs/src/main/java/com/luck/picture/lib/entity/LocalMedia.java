// Stand-in for the PictureSelector library (com.luck.picture.lib): one picked file with its
// original, cropped and compressed paths.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    private String cutPath;
    private String compressPath;
    private boolean cut;
    private boolean compressed;
    private String mimeType;

    public LocalMedia() {
    }

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return cutPath;
    }

    /**
     * In this stub, setting a cut or compress path also sets its flag; PictureSelector's
     * LocalMedia sets these flags separately.
     */
    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
        this.cut = cutPath != null;
    }

    public boolean isCut() {
        return cut;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        this.compressed = compressPath != null;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
