// Stand-in for LeanCloud realtime (com.avos.avoscloud.im.v2): a query for conversations, answered
// by the in-memory ChatHub. Supported keys: "objectId", "name" and "m" (has this member).
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVIMConversationsQuery {
    private static final int DEFAULT_LIMIT = 10;

    private final AVIMClient client;
    private final Map<String, Object> equals = new LinkedHashMap<>();

    AVIMConversationsQuery(AVIMClient client) {
        this.client = client;
    }

    public AVIMConversationsQuery whereEqualTo(String key, Object value) {
        equals.put(key, value);
        return this;
    }

    public void findInBackground(final AVIMConversationQueryCallback callback) {
        final List<AVIMConversation> result = new ArrayList<>();
        final AVIMException error;
        if (!client.isOpen()) {
            error = new AVIMException(ChatHub.ERROR_CLIENT_NOT_OPEN, "client is not open");
        } else {
            error = null;
            // Any key besides "objectId", "name" and "m" makes every room fail to match here,
            // while the service can also query other conversation fields; an "objectId" that names
            // no room yet opens one rather than finding nothing.
            for (ChatHub.Room room : ChatHub.query(equals, DEFAULT_LIMIT)) {
                result.add(client.conversationFor(room));
            }
        }
        ChatHub.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(error == null ? result : null, error);
                }
            }
        });
    }
}
