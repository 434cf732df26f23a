// Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): the unread count of a conversation changed.
package cn.leancloud.chatkit.event;

public class LCIMOfflineMessageCountChangeEvent {
    public String conversationId;

    public LCIMOfflineMessageCountChangeEvent(String conversationId) {
        this.conversationId = conversationId;
    }
}
