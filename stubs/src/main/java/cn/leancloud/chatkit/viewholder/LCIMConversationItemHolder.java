// Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): one row of the conversation list (name,
// last message, unread count). The name is the peer's, asked from the app's profile provider
// (LCChatKit.setProfileProvider). A tap clears the unread count and posts LCIMClickMessageEvent, a
// long press LCIMConversationItemLongClickEvent on the (greenrobot 2) EventBus.
package cn.leancloud.chatkit.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.ixnevex.cloud.webtv.yunshang.R;

import java.util.Collections;
import java.util.List;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.LCChatKitUser;
import cn.leancloud.chatkit.LCChatProfileProvider;
import cn.leancloud.chatkit.LCChatProfilesCallBack;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMClickMessageEvent;
import cn.leancloud.chatkit.event.LCIMConversationItemLongClickEvent;
import de.greenrobot.event.EventBus;

public class LCIMConversationItemHolder extends LCIMCommonViewHolder<AVIMConversation> {
    private final TextView nameView;
    private final TextView messageView;
    private final TextView unreadView;
    private AVIMConversation conversation;

    public LCIMConversationItemHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.lcim_conversation_item);
        nameView = itemView.findViewById(R.id.conversation_item_tv_name);
        messageView = itemView.findViewById(R.id.conversation_item_tv_message);
        unreadView = itemView.findViewById(R.id.conversation_item_tv_unread);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conversation != null) {
                    LCIMConversationItemCache.getInstance().clearUnread(conversation.getConversationId());
                    unreadView.setVisibility(View.GONE);
                }
                EventBus.getDefault().post(new LCIMClickMessageEvent(conversation));
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                EventBus.getDefault().post(new LCIMConversationItemLongClickEvent(conversation));
                return true;
            }
        });
    }

    @Override
    public void bindData(AVIMConversation conversation) {
        this.conversation = conversation;
        if (conversation == null) {
            nameView.setText("");
            messageView.setText("");
            unreadView.setVisibility(View.GONE);
            return;
        }
        final String conversationId = conversation.getConversationId();
        String peer = peerOf(conversation);
        nameView.setText(peer != null ? peer : conversation.getName());
        LCChatProfileProvider provider = LCChatKit.getInstance().getProfileProvider();
        if (peer != null && provider != null) {
            provider.fetchProfiles(Collections.singletonList(peer), new LCChatProfilesCallBack() {
                @Override
                public void done(List<LCChatKitUser> userList, Exception exception) {
                    // The row may have been bound to another conversation meanwhile.
                    if (LCIMConversationItemHolder.this.conversation == null
                            || !conversationId.equals(LCIMConversationItemHolder.this.conversation.getConversationId())
                            || userList == null || userList.isEmpty()) {
                        return;
                    }
                    String name = userList.get(0).getName();
                    if (!TextUtils.isEmpty(name)) {
                        nameView.setText(name);
                    }
                }
            });
        }
        AVIMMessage last = conversation.getLastMessage();
        messageView.setText(last instanceof AVIMTextMessage ? ((AVIMTextMessage) last).getText() : "");
        int unread = LCIMConversationItemCache.getInstance().getUnreadCount(conversationId);
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(String.valueOf(unread));
    }

    /** The first member that is not the chat user, or null. */
    private static String peerOf(AVIMConversation conversation) {
        String me = LCChatKit.getInstance().getCurrentUserId();
        for (String member : conversation.getMembers()) {
            if (member != null && !member.equals(me)) {
                return member;
            }
        }
        return null;
    }
}
