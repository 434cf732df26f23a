/*
 * Drives the private-message screen against a stub server. Each test opens ChatMessageActivity for
 * a user name stored in the app config, then has other chat clients send messages into named
 * conversations. It then checks the rows, toasts and started activities that follow. Setup clears
 * the chat kit's client before each test, and teardown stops the server. What a click on a row
 * does depends on the circle user records in the server's store, which the first test edits
 * between clicks to switch the outcome.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.chat;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTests;
import com.ixnevex.cloud.webtv.yunshang.home.fragment.HomeFragment;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.NewLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.utils.LCIMConstants;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

/** The private-message list: open the chat client, list, delete and open conversations. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageFragmentTest {
    private StubServer server;
    private ChatMessageActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Clears the chat kit singleton's private client by reflection, so a client opened in an
        // earlier test does not carry over and the activity must open its own.
        Field client = LCChatKit.class.getDeclaredField("mClient");
        client.setAccessible(true);
        client.set(LCChatKit.getInstance(), null);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * The user name is stored before the activity is built, so it is in place when setup opens the
     * client. The list is returned after the main looper has run.
     */
    private RecyclerView open(String user) {
        AppContext.getApp().getConfData().put("userName", user);
        activity = Robolectric.buildActivity(ChatMessageActivity.class).setup().get();
        TestSupport.idle();
        return (RecyclerView) activity.findViewById(R.id.fragment_conversation_srl_view);
    }

    /**
     * Opens the sender's client, joins both sender and receiver to the conversation, then sends
     * one text message. Every callback is null, so each step's outcome shows only in what the list
     * later holds.
     */
    private void message(String from, String conversationId, String to, String text) {
        AVIMClient sender = AVIMClient.getInstance(from);
        sender.open(null);
        TestSupport.idle();
        AVIMConversation conversation = sender.getConversation(conversationId);
        conversation.join(null);
        AVIMClient.getInstance(to).getConversation(conversationId).join(null);
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        conversation.sendMessage(message, null, null);
        TestSupport.idle();
    }

    /** The row whose last message is this text (rows of the same time may come in either order). */
    private static View row(RecyclerView list, String text) {
        // Lays the list out 1920 pixels tall so its rows exist as child views; only those laid-out
        // children are searched.
        RecyclerView laidOut = TestSupport.laidOut(list, 1920);
        for (int i = 0; i < laidOut.getChildCount(); i++) {
            if (TestSupport.shown(laidOut.getChildAt(i), text)) {
                return laidOut.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    @Test
    public void conversationsListedOpenedCheckedAndDeleted() throws Exception {
        final RecyclerView list = open("13800000002");
        // Before any message arrives, the empty-state text is shown.
        assertEquals(true, TestSupport.shown(activity, "暂无消息"));
        message("13800000003", "chat-blocked", "13800000002", "别来找我");
        message("13800000001", "chat-friend", "13800000002", "你好呀");
        // Two senders in two conversations, so the list must end with one row each.
        TestSupport.waitUntil(() -> TestSupport.laidOut(list, 1920).getChildCount() == 2);

        row(list, "别来找我").performClick();
        // A click on the first conversation's row ends in the refusal toast instead of opening a
        // chat.
        TestSupport.waitUntil(() -> "对不起，对方拒绝和你聊天！".equals(ShadowToast.getTextOfLatestToast()));

        // With "gag" set on the second stored circle user, the next click on the friend's row ends
        // in the muted toast. Setting it back to false lets the following click open the chat.
        server.store.list("circle", "users").get(1).getAsJsonObject().addProperty("gag", true);
        row(list, "你好呀").performClick();
        TestSupport.waitUntil(() -> "对不起，管理员禁言了你！".equals(ShadowToast.getTextOfLatestToast()));

        server.store.list("circle", "users").get(1).getAsJsonObject().addProperty("gag", false);
        row(list, "你好呀").performClick();
        // The chat opens through the chat kit's conversation click action, carrying "chat-friend"
        // as the conversation id extra.
        TestSupport.waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent chat = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION, chat.getAction());
        assertEquals("chat-friend", chat.getStringExtra(LCIMConstants.CONVERSATION_ID));

        // A long click removes the conversation, leaving one row.
        row(list, "你好呀").performLongClick();
        TestSupport.waitUntil(() -> TestSupport.laidOut(list, 1920).getChildCount() == 1);
    }

    @Test
    public void homeMessageIconAsksToLogInThenListsTheConversations() throws Exception {
        // Starts from the splash, so the home screen is reached as at app start with no one logged
        // in; the icon then leads to the login toast and NewLoginActivity.
        HomeActivity home = HomeTests.start();
        View icon = HomeTests.fragment(home, HomeFragment.class).getView().findViewById(R.id.circleMessage);
        icon.performClick();
        TestSupport.waitUntil(() -> "尚未登录或登录已失效！".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(NewLoginActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // After login the same icon starts ChatMessageActivity instead. The test builds it from
        // the started intent, and a new message must then appear as a row.
        TestSupport.login("13800000002");
        icon.performClick();
        TestSupport.waitUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ChatMessageActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(ChatMessageActivity.class, next).setup().get();
        message("13800000001", "chat-home", "13800000002", "晚上好");
        RecyclerView list = activity.findViewById(R.id.fragment_conversation_srl_view);
        TestSupport.waitUntil(() -> TestSupport.shown(TestSupport.laidOut(list, 1920), "晚上好"));
    }

    @Test
    public void openFailureIsShown() throws Exception {
        // An empty user name makes opening the client fail, which the screen reports with the
        // "服务器异常" toast.
        open("");
        TestSupport.waitUntil(() -> "服务器异常".equals(ShadowToast.getTextOfLatestToast()));
    }
}
