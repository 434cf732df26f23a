// Stand-in for LeanCloud realtime (com.avos.avoscloud.im.v2): result of a history query.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.List;

public abstract class AVIMMessagesQueryCallback {
    /** Oldest message first; e is null on success and the list then never null. */
    public abstract void done(List<AVIMMessage> messages, AVIMException e);
}
