// Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): a conversation list item was long-pressed.
package cn.leancloud.chatkit.event;

import com.avos.avoscloud.im.v2.AVIMConversation;

public class LCIMConversationItemLongClickEvent {
    public AVIMConversation conversation;

    public LCIMConversationItemLongClickEvent(AVIMConversation conversation) {
        this.conversation = conversation;
    }
}
