// Stand-in for LeanCloud realtime (com.avos.avoscloud.im.v2): result of opening/closing a client.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMClientCallback {
    /** e is null on success. */
    public abstract void done(AVIMClient client, AVIMException e);
}
