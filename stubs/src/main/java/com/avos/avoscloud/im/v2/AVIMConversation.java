// Stand-in for LeanCloud realtime (com.avos.avoscloud.im.v2): a conversation as seen by one
// client. Sending stores the message in the ChatHub and delivers it, on the main thread, to the
// registered message handlers for every other open client that is a member.
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.List;

public class AVIMConversation {
    private static final int MAX_QUERY = 1000;

    private final AVIMClient client;
    private final ChatHub.Room room;

    AVIMConversation(AVIMClient client, ChatHub.Room room) {
        this.client = client;
        this.room = room;
    }

    public String getConversationId() {
        return room.id;
    }

    public String getName() {
        return room.name;
    }

    public List<String> getMembers() {
        return ChatHub.members(room);
    }

    /** The newest stored message, or null. */
    public AVIMMessage getLastMessage() {
        return ChatHub.last(room);
    }

    /** Makes this conversation's client a member. */
    public void join(final AVIMConversationCallback callback) {
        final AVIMException error = openError();
        if (error == null) {
            ChatHub.join(room, client.getClientId());
        }
        ChatHub.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(error);
                }
            }
        });
    }

    /** The newest limit messages, oldest first. */
    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        queryMessages(null, 0, limit, callback);
    }

    /** Up to limit messages older than the given one, oldest first. */
    public void queryMessages(String msgId, long timestamp, int limit, final AVIMMessagesQueryCallback callback) {
        final AVIMException error = openError();
        final List<AVIMMessage> page = error == null
                ? ChatHub.history(room, msgId, timestamp, Math.max(1, Math.min(MAX_QUERY, limit)))
                : null;
        ChatHub.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(page, error);
                }
            }
        });
    }

    /**
     * Sends the message: it gets its id, time and sender, is stored, and reaches the other open
     * member clients. The client must be open and a member.
     */
    public void sendMessage(AVIMMessage message, AVIMMessageOption option, final AVIMConversationCallback callback) {
        AVIMException error = openError();
        if (error == null && message == null) {
            error = new AVIMException(ChatHub.ERROR_INVALID_ARGUMENT, "message is null");
        }
        if (error == null && !ChatHub.isMember(room, client.getClientId())) {
            error = new AVIMException(ChatHub.ERROR_NOT_A_MEMBER, "not a member of the conversation");
        }
        final AVIMException result = error;
        final AVIMMessage stored = error == null ? ChatHub.store(room, message, client.getClientId()) : null;
        ChatHub.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(result);
                }
                if (stored != null) {
                    deliver(stored);
                }
            }
        });
    }

    private void deliver(AVIMMessage stored) {
        List<String> members = ChatHub.members(room);
        for (AVIMClient receiver : AVIMClient.openClients()) {
            if (receiver == client || !members.contains(receiver.getClientId())) {
                continue;
            }
            AVIMConversation conversation = receiver.conversationFor(room);
            for (AVIMMessageHandler handler : AVIMMessageManager.handlersFor(stored)) {
                handler.onMessage(AVIMMessage.copyOf(stored), conversation, receiver);
            }
        }
    }

    private AVIMException openError() {
        return client.isOpen() ? null : new AVIMException(ChatHub.ERROR_CLIENT_NOT_OPEN, "client is not open");
    }
}
