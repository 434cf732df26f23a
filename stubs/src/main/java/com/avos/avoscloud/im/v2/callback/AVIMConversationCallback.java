// Stand-in for LeanCloud realtime (com.avos.avoscloud.im.v2): result of a conversation operation.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

public abstract class AVIMConversationCallback {
    /** e is null on success. */
    public abstract void done(AVIMException e);
}
