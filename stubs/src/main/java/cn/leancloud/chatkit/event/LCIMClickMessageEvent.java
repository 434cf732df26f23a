// Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): a conversation list item was tapped.
package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMConversation;

public class LCIMClickMessageEvent {
    public AVIMConversation conversation;

    public LCIMClickMessageEvent(AVIMConversation conversation) {
        this.conversation = conversation;
    }
}
