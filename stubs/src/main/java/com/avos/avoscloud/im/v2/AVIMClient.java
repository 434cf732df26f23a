// Stand-in for LeanCloud realtime (com.avos.avoscloud.im.v2): a chat client (one per client id in
// the process), talking to the in-memory ChatHub instead of the realtime service.
package com.avos.avoscloud.im.v2;

import android.text.TextUtils;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AVIMClient {
    private static final Map<String, AVIMClient> CLIENTS = new HashMap<>();

    private final String clientId;
    private final Map<String, AVIMConversation> conversations = new HashMap<>();
    private volatile boolean open;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    /** The client of this id; the same instance for the same id. */
    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = CLIENTS.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            CLIENTS.put(clientId, client);
        }
        return client;
    }

    public String getClientId() {
        return clientId;
    }

    /** Connects; fails for an empty client id. */
    public void open(final AVIMClientCallback callback) {
        final AVIMException error;
        if (TextUtils.isEmpty(clientId)) {
            error = new AVIMException(ChatHub.ERROR_INVALID_ARGUMENT, "clientId is empty");
        } else {
            open = true;
            error = null;
        }
        ChatHub.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(AVIMClient.this, error);
                }
            }
        });
    }

    /** Disconnects; the client gets no more messages until it is opened again. */
    public void close(final AVIMClientCallback callback) {
        open = false;
        ChatHub.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(AVIMClient.this, null);
                }
            }
        });
    }

    public AVIMConversationsQuery getConversationsQuery() {
        return new AVIMConversationsQuery(this);
    }

    /** The conversation of this id, as seen by this client. */
    public AVIMConversation getConversation(String conversationId) {
        return conversationFor(ChatHub.findOrOpen(conversationId));
    }

    boolean isOpen() {
        return open;
    }

    synchronized AVIMConversation conversationFor(ChatHub.Room room) {
        AVIMConversation c = conversations.get(room.id);
        if (c == null) {
            c = new AVIMConversation(this, room);
            conversations.put(room.id, c);
        }
        return c;
    }

    static synchronized List<AVIMClient> openClients() {
        List<AVIMClient> out = new ArrayList<>();
        for (AVIMClient c : CLIENTS.values()) {
            if (c.open) {
                out.add(c);
            }
        }
        return out;
    }
}
