// Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): a message reached the chat user.
package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;

public class LCIMIMTypeMessageEvent {
    public AVIMMessage message;
    public AVIMConversation conversation;

    public LCIMIMTypeMessageEvent(AVIMMessage message, AVIMConversation conversation) {
        this.message = message;
        this.conversation = conversation;
    }
}
