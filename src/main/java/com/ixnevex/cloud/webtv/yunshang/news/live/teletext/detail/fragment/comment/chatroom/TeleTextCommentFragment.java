/*
 * Runs a live-text chat room inside a pager fragment. It opens an instant-messaging client, finds
 * the conversation whose objectId matches chatRoomId, joins it, and fills a RecyclerView with
 * message beans. Connection proceeds strictly connectService, then findChatRoom, then
 * connectChatRoom; each step starts from the previous step's success callback, and any failure
 * switches the LoadingLayout to its error state, whose reload button resumes at the first
 * unfinished step. History arrives ten messages at a time through one shared query callback that
 * prepends to the list, while new messages arrive as bus events and are appended.
 */
package com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.chatroom;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationsQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMMessageOption;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.baidu.mobstat.StatService;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.ViewPageFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextMessageBean;
import com.ixnevex.cloud.webtv.yunshang.news.live.teletext.detail.fragment.comment.TeleTextInterface;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeleTextCommentFragment extends ViewPageFragment implements TeleTextInterface.TeleTextComment {

    @BindView(R.id.comment_refresh)
    SmartRefreshLayout commentRefresh;
    @BindView(R.id.chat_room)
    RecyclerView chatRoom;
    @BindView(R.id.layout)
    LoadingLayout layout;
    /**
     * Set only through newInstance, and used as the objectId filter when looking up the
     * conversation.
     */
    private String chatRoomId;//话题id
    /**
     * The client handed back by a successful open; findChatRoom queries through it, so it is null
     * until connectService succeeds.
     */
    private AVIMClient client;//操控客户端
    /**
     * Null until findChatRoom finds a match, which is why sendComment and pull-to-refresh check it
     * before use.
     */
    private AVIMConversation conversation;//话题
    private TeleTextMessageHandler messageHandler;//消息handler
    private List<AVIMMessage> historyMessage;//历史消息
    private AVIMMessageOption messageOption;//消息配置
    /**
     * Anchor for loading older history: it is set to the first element of each history page before
     * that page is reversed, and its id and timestamp are passed to the next query.
     */
    private AVIMMessage lastMessage;//最后消息
    /**
     * Backing list shared with mAdapter; every insertion here is followed by the matching notify
     * call so the RecyclerView stays in step.
     */
    private LinkedList<TeleTextMessageBean> list;
    private MultiItemTypeAdapter<TeleTextMessageBean> mAdapter;
    /**
     * Opened in connectService and closed in onDestroy; its id is the user's nickname, or 游客 when
     * none is stored.
     */
    private AVIMClient imClient;
    /**
     * True once the client has opened; it decides where a reload restarts.
     */
    private boolean online = false;
    /**
     * Only the value "0" enables nested scrolling of the chat list.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    /**
     * Stores the conversation id and type before any view exists, since init reads both.
     */
    public static TeleTextCommentFragment newInstance(String id, String type) {

        TeleTextCommentFragment fragment = new TeleTextCommentFragment();
        fragment.setChatRoomId(id);
        fragment.setType(type);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives the view, so binding and init run only while it is null, and later
        // calls return the same inflated tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_teletext_comment, container, false);
            ButterKnife.bind(this, rootView);
            init();
        }
        return rootView;
    }

    private void init() {
        layout.setErrorText("连接聊天室失败");
        layout.setReloadButtonText("点击重连");
        // Starts in the loading state; the connection callbacks later switch it to success or
        // error.
        layout.setStatus(LoadingLayout.Loading);
        // setNestedScrollingEnabled is called only on Lollipop and newer; older devices keep the
        // default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if ("0".equals(type)) {
                chatRoom.setNestedScrollingEnabled(true);
            } else {
                chatRoom.setNestedScrollingEnabled(false);
            }
        }
        messageHandler = new TeleTextMessageHandler();
        // The handler is registered here and unregistered in onDestroy with the same instance, so
        // the two calls must stay matched.
        AVIMMessageManager.registerMessageHandler(AVIMTextMessage.class, messageHandler);
        // getMessage is the subscriber this registration enables; it appends both incoming and
        // just-sent messages.
        BusFactory.getBus().register(this);
        list = new LinkedList<>();
        mAdapter = new MultiItemTypeAdapter<>(getContext(), list);
        // One delegate matches rows from the current user's name and the other matches every other
        // name, so each bean gets exactly one layout.
        mAdapter.addItemViewDelegate(new TeleTextCommentMyAdapter(getContext()));
        mAdapter.addItemViewDelegate(new TeleTextCommentOtherAdapter(getContext()));
        chatRoom.setLayoutManager(new LinearLayoutManager(getContext()));
        chatRoom.setAdapter(mAdapter);
        commentRefresh.setDisableContentWhenRefresh(true);
        commentRefresh.setEnableOverScrollBounce(true);
        commentRefresh.setEnableHeaderTranslationContent(true);
        // Only pull-down is used, and it loads older history rather than refreshing.
        commentRefresh.setEnableLoadMore(false);
        commentRefresh.setRefreshHeader(new MaterialHeader(getContext()));
        commentRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Without an anchor message or a joined conversation there is nothing to page
                // from, so the pull just ends.
                if (lastMessage != null && conversation != null) {
                    conversation.queryMessages(lastMessage.getMessageId(), lastMessage.getTimestamp(), 10, avimMessagesQueryCallback);
                }
                // The header is finished at once, not when the query returns; the results arrive
                // later through avimMessagesQueryCallback.
                commentRefresh.finishRefresh();
            }
        });
        layout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Reload restarts at the first step that has not succeeded: offline reopens the
                // client, online without a conversation repeats the lookup, and a known
                // conversation only rejoins.
                if (online) {
                    if (conversation == null) {
                        findChatRoom();
                    } else {
                        connectChatRoom();
                    }
                } else {
                    connectService();
                }
            }
        });
        // Normal priority applies to every message sent from sendComment.
        messageOption = new AVIMMessageOption();
        messageOption.setPriority(AVIMMessageOption.MessagePriority.Normal);
        // Without a stored nickname, every visitor shares the client id 游客.
        String nickName = (String) AppContext.getApp().getConValue("nickName");
        if (StringUtils.isNotEmpty(nickName)) {
            imClient = AVIMClient.getInstance(nickName);
        } else {
            imClient = AVIMClient.getInstance("游客");
        }
        connectService();
    }

    //连接操作端
    private void connectService() {
        // On success the opened client and the online flag are recorded before findChatRoom runs,
        // because that step needs client.
        imClient.open(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient client, AVIMException e) {
                if (e == null) {
                    TeleTextCommentFragment.this.client = client;
                    online = true;
                    findChatRoom();
                } else {
                    layout.setStatus(LoadingLayout.Error);
                }
            }
        });
    }

    //查询聊天室
    private void findChatRoom() {
        // The match is by objectId, and the first result is taken.
        AVIMConversationsQuery query = client.getConversationsQuery();
        query.whereEqualTo("objectId", chatRoomId);
        query.findInBackground(new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> list, AVIMException e) {
                if (e == null) {
                    // An empty or null result is treated the same as a query error.
                    if (list != null && !list.isEmpty()) {
                        conversation = list.get(0);
                        connectChatRoom();
                    } else {
                        layout.setStatus(LoadingLayout.Error);
                    }
                } else {
                    layout.setStatus(LoadingLayout.Error);
                }

            }
        });
    }

    //连接到聊天室
    private void connectChatRoom() {
        // After joining, the latest ten messages are requested and the layout shows success
        // without waiting for them; the history callback fills the list when they arrive.
        conversation.join(new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    conversation.queryMessages(10, avimMessagesQueryCallback);
                    layout.setStatus(LoadingLayout.Success);
                } else {
                    layout.setStatus(LoadingLayout.Error);
                }
            }
        });
    }

    //拉取历史消息完成后回调
    private AVIMMessagesQueryCallback avimMessagesQueryCallback = new AVIMMessagesQueryCallback() {
        // Serves both the first load and every pull-to-refresh page.
        @Override
        public void done(List<AVIMMessage> list, AVIMException e) {
            if (e == null) {
                if (list != null && !list.isEmpty()) {
                    // The first element is taken before the reversal, so it becomes the anchor for
                    // the next older page.
                    lastMessage = list.get(0);
                    historyMessage = list;
                    // Reversing in place and then inserting each element at index 0 keeps the
                    // page's own order at the top: [a, b, c] reverses to [c, b, a], and the
                    // inserts build [c], then [b, c], then [a, b, c].
                    Collections.reverse(historyMessage);
                    // Checked before inserting, so it is true only for the very first page; later
                    // pages keep the reader's position instead of scrolling.
                    boolean firstPage = TeleTextCommentFragment.this.list.isEmpty();
                    for (AVIMMessage message1 : historyMessage) {
                        TeleTextCommentFragment.this.list.add(0, translateMessage(message1));
                    }
                    // One range notification covers positions 0 to size minus one, just filled by
                    // this page.
                    mAdapter.notifyItemRangeInserted(0, historyMessage.size());
                    if (firstPage) {
                        chatRoom.scrollToPosition(list.size() - 1);
                    }
                } else if (getContext() != null) {
                    Toasty.normal(getContext(), "没有更多了").show();
                }
            } else if (getContext() != null) {
                // A null exception message is shown as the text "null".
                Toasty.error(getContext(), e.getMessage() == null ? "null" : e.getMessage()).show();
            }
        }
    };

    /**
     * @param msg
     * @Description 收到消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.TeleTextEventMessage msg) {
        // Delivered on the main thread; each event is appended at the end and the list scrolls to
        // it, so new messages show at the bottom.
        if (msg != null && msg.getMsg() != null) {
            list.add(translateMessage(msg.getMsg()));
            mAdapter.notifyItemInserted(list.size() - 1);
            chatRoom.scrollToPosition(list.size() - 1);
        }
    }

    /**
     * Attaches nickname, head icon and user name as message attributes; translateMessage reads the
     * same three keys back, and id decides which delegate draws the row.
     */
    @Override
    public void sendComment(String comment) {
        AVIMTextMessage msg = new AVIMTextMessage();
        msg.setText(comment);
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("nickName", AppContext.getApp().getConValue("nickName"));
        attributes.put("headIcon", AppContext.getApp().getConValue("headicon"));
        attributes.put("id", AppContext.getApp().getConValue("userName"));
        msg.setAttrs(attributes);
        // With no joined conversation nothing is sent, and the layout drops to the error state so
        // its reload button can reconnect.
        if (conversation != null) {
            conversation.sendMessage(msg, messageOption, new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                    if (e == null) {
                        // A sent message is posted as a sticky bus event, which getMessage
                        // receives and appends like any other.
                        BusFactory.getBus().postSticky(new Event.TeleTextEventMessage(msg));
                    } else if (getActivity() != null) {
                        Toast.makeText(getActivity(), "发送失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            layout.setStatus(LoadingLayout.Error);
            Toast.makeText(getActivity(), "连接聊天室失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param msg
     * @Description 将消息体转化
     */
    private TeleTextMessageBean translateMessage(AVIMMessage msg) {
        // Every history page and bus message passes through here, and missing values get
        // fallbacks: no head icon gives 默认, no id gives 未知, and no text gives an empty string.
        TeleTextMessageBean bean = new TeleTextMessageBean();
        AVIMTextMessage textMessage = (AVIMTextMessage) msg;
        if (textMessage.getAttrs().get("headIcon") == null) {
            bean.setLogo("默认");
        } else {
            bean.setLogo(textMessage.getAttrs().get("headIcon").toString());
        }
        if (textMessage.getAttrs().get("id") == null) {
            bean.setUsername("未知");
        } else {
            bean.setUsername(textMessage.getAttrs().get("id").toString());
        }
        if (textMessage.getText() == null) {
            bean.setMessage("");
        } else {
            bean.setMessage(textMessage.getText());
        }
        // This fallback passes the username through encodePhoneNum, so it depends on the username
        // fallback set above.
        if (textMessage.getAttrs().get("nickName") == null) {
            bean.setNickname(StringUtils.encodePhoneNum(bean.getUsername()));
        } else {
            bean.setNickname(textMessage.getAttrs().get("nickName").toString());
        }
        return bean;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering from the bus and the message handler before closing the client stops
        // further events from reaching this fragment.
        BusFactory.getBus().unregister(this);
        AVIMMessageManager.unregisterMessageHandler(AVIMTextMessage.class, messageHandler); // 聊天室断开
        imClient.close(new AVIMClientCallback() {
            @Override
            public void done(AVIMClient avimClient, AVIMException e) {
                Log.i("@@", "退出聊天室！");
            }
        });
        // Detaches the cached rootView from its parent, since that view is kept in a field rather
        // than rebuilt.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports page start and resume to two analytics services under one page name; onPause
        // reports the matching end.
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "图文直播聊天室");
        MobclickAgent.onPageStart("图文直播聊天室");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume so that each page start has a matching end.
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "图文直播聊天室");
        MobclickAgent.onPageEnd("图文直播聊天室");
        MobclickAgent.onPause(getContext());
    }
}
