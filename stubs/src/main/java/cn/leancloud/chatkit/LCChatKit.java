// Stand-in for LeanCloud ChatKit (cn.leancloud.chatkit): the chat session of the logged-in user.
// open() connects an AVIMClient (in-memory hub); messages that reach this client update the
// conversation list cache and are announced with an LCIMIMTypeMessageEvent on the (greenrobot 2)
// EventBus.
package cn.leancloud.chatkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageHandler;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;

import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import de.greenrobot.event.EventBus;

public final class LCChatKit {
    private static final LCChatKit INSTANCE = new LCChatKit();

    private Context mContext;
    private String mAppId;
    private String mAppKey;
    private LCChatProfileProvider mProfileProvider;
    private AVIMClient mClient;

    private final AVIMMessageHandler mHandler = new AVIMMessageHandler() {
        @Override
        public void onMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client) {
            if (client != mClient) {
                return;
            }
            LCIMConversationItemCache.getInstance().increaseUnreadCount(conversation.getConversationId());
            EventBus.getDefault().post(new LCIMIMTypeMessageEvent(message, conversation));
        }
    };

    private LCChatKit() {
    }

    public static LCChatKit getInstance() {
        return INSTANCE;
    }

    /** Records the application context and the app's keys. */
    public void init(Context context, String appId, String appKey) {
        mContext = context == null ? null : context.getApplicationContext();
        mAppId = appId;
        mAppKey = appKey;
    }

    public void setProfileProvider(LCChatProfileProvider provider) {
        mProfileProvider = provider;
    }

    public LCChatProfileProvider getProfileProvider() {
        return mProfileProvider;
    }

    /** The client of the opened user, or null before a successful open. */
    public AVIMClient getClient() {
        return mClient;
    }

    public String getCurrentUserId() {
        return mClient == null ? null : mClient.getClientId();
    }

    /** Opens the chat client of userId; fails for an empty id. */
    public void open(final String userId, final AVIMClientCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.done(null, new AVIMException(4302, "userId is empty"));
                    }
                }
            });
            return;
        }
        AVIMClient.getInstance(userId).open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    mClient = client;
                    AVIMMessageManager.registerMessageHandler(AVIMMessage.class, mHandler);
                }
                if (callback != null) {
                    callback.done(client, e);
                }
            }
        });
    }
}
