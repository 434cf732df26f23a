// Stand-in for LeanCloud realtime (com.avos.avoscloud.im.v2): result of a conversation query.
package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

import java.util.List;

public abstract class AVIMConversationQueryCallback {
    /** e is null on success; the list is then never null. */
    public abstract void done(List<AVIMConversation> conversations, AVIMException e);
}
