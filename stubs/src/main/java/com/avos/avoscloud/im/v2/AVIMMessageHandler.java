// Stand-in for LeanCloud realtime (com.avos.avoscloud.im.v2): receiver of incoming messages,
// registered with AVIMMessageManager. Called on the main thread.
package com.avos.avoscloud.im.v2;

public class AVIMMessageHandler {
    /** A message another client sent to a conversation that client is a member of. */
    public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
    }
}
