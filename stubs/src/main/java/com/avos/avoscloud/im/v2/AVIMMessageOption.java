// Stand-in for LeanCloud realtime (com.avos.avoscloud.im.v2): options of a sent message.
package com.avos.avoscloud.im.v2;

public class AVIMMessageOption {
    public enum MessagePriority {
        High, Normal, Low
    }

    private MessagePriority priority = MessagePriority.Normal;

    public void setPriority(MessagePriority priority) {
        this.priority = priority;
    }
}
