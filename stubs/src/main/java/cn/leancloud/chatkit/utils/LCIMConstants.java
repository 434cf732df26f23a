// Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): Intent action/extra names and log tag.
package cn.leancloud.chatkit.utils;

public final class LCIMConstants {
    public static final String LCIM_LOG_TAG = "LCChatKit";
    public static final String CONVERSATION_ITEM_CLICK_ACTION = "cn.leancloud.chatkit.conversation_item_click_action";
    public static final String CONVERSATION_ID = "conversation_id";

    private LCIMConstants() {
    }
}
