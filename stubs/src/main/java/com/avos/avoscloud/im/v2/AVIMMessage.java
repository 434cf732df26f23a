// Stand-in for LeanCloud realtime (com.avos.avoscloud.im.v2): a message of a conversation. The
// id, time, sender and conversation are filled in when it is sent.
package com.avos.avoscloud.im.v2;

public class AVIMMessage implements Cloneable {
    private String messageId;
    private long timestamp;
    private String from;
    private String conversationId;

    public String getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getConversationId() {
        return conversationId;
    }

    void stamp(String messageId, long timestamp, String from, String conversationId) {
        this.messageId = messageId;
        this.timestamp = timestamp;
        this.from = from;
        this.conversationId = conversationId;
    }

    /** A separate copy (the same class), as one receiver gets it. */
    protected AVIMMessage copy() {
        try {
            return (AVIMMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    static AVIMMessage copyOf(AVIMMessage m) {
        return m.copy();
    }
}
