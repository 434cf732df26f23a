// Stand-in for LeanCloud realtime (com.avos.avoscloud.im.v2): an error reported to a callback.
package com.avos.avoscloud.im.v2;

public class AVIMException extends Exception {
    private final int code;

    public AVIMException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
