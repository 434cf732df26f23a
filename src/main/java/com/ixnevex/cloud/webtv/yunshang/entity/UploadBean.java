/*
 * Tracks one form file through its upload. path names the file to send, and url holds the address
 * it receives. type, postion, index, viewText and viewId tie the file back to the form item it
 * belongs to.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A file of the sign-up form to upload, and the address it got.
 */
public class UploadBean implements Serializable {
    private String path;
    /**
     * A separate field from path, so setting the received address keeps the original path.
     */
    private String url;
    private int type;
    private int postion;
    /**
     * index and postion are separate ints, both 0 by default, so an unset one looks the same as
     * the first slot.
     */
    private int index;
    private String viewText;
    /**
     * An int, so an unset view id reads 0.
     */
    private int viewId;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getViewText() {
        return viewText;
    }

    public void setViewText(String viewText) {
        this.viewText = viewText;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }
}
