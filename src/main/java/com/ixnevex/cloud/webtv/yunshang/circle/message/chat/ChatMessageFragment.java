/*
 * Shows the signed-in user's chat conversations as a list and keeps it current from chat events.
 * Once the fragment has built its views and is visible, lazyLoad opens the ChatKit client if
 * needed and fills the adapter from the cached, sorted conversation ids. Message, unread-count and
 * long-click events arriving through EventBus rebuild the list from the same cache; registration
 * lasts from onCreateView to onDestroyView. Tapping a conversation first posts an encrypted
 * permission check naming both users. The chat screen opens only when the reply code is 200 and
 * neither the defriend nor the gag flag is set.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.message.chat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.leancloud.chatkit.LCChatKit;
import cn.leancloud.chatkit.adapter.LCIMCommonListAdapter;
import cn.leancloud.chatkit.cache.LCIMConversationItemCache;
import cn.leancloud.chatkit.event.LCIMClickMessageEvent;
import cn.leancloud.chatkit.event.LCIMConversationItemLongClickEvent;
import cn.leancloud.chatkit.event.LCIMIMTypeMessageEvent;
import cn.leancloud.chatkit.event.LCIMOfflineMessageCountChangeEvent;
import cn.leancloud.chatkit.utils.LCIMConstants;
import cn.leancloud.chatkit.viewholder.LCIMConversationItemHolder;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.DeCodeGenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.json.JsonShieldResult;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.DESedeUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import de.greenrobot.event.EventBus;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

public class ChatMessageFragment extends BaseFragment {
    @BindView(R.id.fragment_conversation_srl_pullrefresh)
    SwipeRefreshLayout mConversationSrlPullrefresh;
    @BindView(R.id.fragment_conversation_srl_view)
    RecyclerView mConversationSrlView;

    /**
     * Found with findViewById in onCreateView, so these views are only usable between onCreateView
     * and onDestroyView.
     */
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout refreshLayout;
    /**
     * Draws each AVIMConversation with LCIMConversationItemHolder; updateConversationList replaces
     * its whole data list on every refresh.
     */
    protected LCIMCommonListAdapter<AVIMConversation> itemAdapter;
    protected LinearLayoutManager layoutManager;
    protected RelativeLayout emptyLayout;
    /**
     * Set as soon as loadData starts, so the initial load runs at most once per fragment instance,
     * even when opening the client fails.
     */
    private boolean mIsInited;
    /**
     * True once onCreateView has built the views; lazyLoad needs it because setUserVisibleHint can
     * be called before the views exist.
     */
    private boolean mIsPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lcim_conversation_list_fragment, container, false);
        refreshLayout = view.findViewById(R.id.fragment_conversation_srl_pullrefresh);
        recyclerView = view.findViewById(R.id.fragment_conversation_srl_view);
        emptyLayout = view.findViewById(R.id.empty_layout);
        // Pull-to-refresh is turned off, so the list changes only through the initial load and the
        // event handlers.
        refreshLayout.setEnabled(false);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Adds a divider of height 1 in the global gray level-3 color between rows.
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(getContext(), R.color.global_gray_lv3)));
        itemAdapter = new LCIMCommonListAdapter<AVIMConversation>(LCIMConversationItemHolder.class);
        recyclerView.setAdapter(itemAdapter);
        // EventBus picks the onEvent method by parameter type; the matching unregister in
        // onDestroyView stops events from reaching a fragment without views.
        EventBus.getDefault().register(this);

        mIsPrepared = true;
        // Loads now if the fragment is already visible; otherwise setUserVisibleHint starts the
        // load later.
        lazyLoad();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any IM type message event rebuilds the whole list, so new messages re-sort the rows.
     */
    public void onEvent(LCIMIMTypeMessageEvent messageEvent) {
        updateConversationList();
    }

    /**
     * 长按会话列表Item事件（可覆盖此方法以自定义长按行为）
     *
     * @param itemEvent
     */
    public void onEvent(final LCIMConversationItemLongClickEvent itemEvent) {
        // Removes the conversation id from LCIMConversationItemCache and redraws, so the row drops
        // out of the list.
        if (null != itemEvent.conversation) {
            final String conversationId = itemEvent.conversation.getConversationId();
            LCIMConversationItemCache.getInstance().deleteConversation(conversationId);
            updateConversationList();
        }
    }

    /**
     * 点击会话列表Item事件（可覆盖此方法以自定义点击行为）
     *
     * @param itemEvent
     */
    public void onEvent(LCIMClickMessageEvent itemEvent) {
        if (null != itemEvent.conversation) {
            String dstusername = "";
            String userName = (String) AppContext.getApp().getConValue("userName");
            // The peer is the last member whose name differs from the signed-in user; if every
            // member matches, dstusername stays empty.
            for (int j = 0; j < itemEvent.conversation.getMembers().size(); j++) {
                if (!itemEvent.conversation.getMembers().get(j).equals(userName)) {
                    dstusername = itemEvent.conversation.getMembers().get(j);
                }
            }
            // One millisecond timestamp goes into both the query string and the key, so the
            // request and the reply decoding use the same key.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String time = sdf.format(new Date());
            // Key for encrypting the request, also used to decrypt the response
            String code = "<KEY_PREFIX>" + time + "<KEY_SUFFIX>";
            String url = "http://societyapi.example/api?timestamp=" + time;
            String userNameS = (String) AppContext.getApp().getConValue("userName");
            // The form-style parameters are encrypted with DESedeUtil and sent as a raw byte body,
            // even though the media type says JSON.
            OkHttpUtils.postByte()
                    .url(url)
                    .tag(ContextUtilts.getInstance().getmContext())
                    .content(DESedeUtil.encryptMode(code, "siteId=202&method=mailPermit&username=" + userNameS + "&dstUsername=" + dstusername))
                    .mediaType(MediaType.parse("application/json;charset=utf-8"))
                    .build()
                    .execute(new DeCodeGenericsCallback<JsonShieldResult>(new JsonGenericsSerializator(), code) {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The reply can arrive after the fragment has detached; getContext()
                            // is then null, and the callback shows nothing.
                            if (getContext() == null) {
                                return;
                            }
                            Toasty.normal(getContext(), "网络异常，稍后再试！").show();
                        }

                        @Override
                        public void onResponse(JsonShieldResult response, int id) {
                            if (getContext() == null) {
                                return;
                            }
                            // Any code other than 200 gets the same toast as a parse failure.
                            if (response.getCode() == 200) {
                                // The defriend flag is checked before the gag flag, so when both
                                // are set only the refusal message appears.
                                if (response.getData().isDefriend()) {
                                    Toasty.normal(getContext(), "对不起，对方拒绝和你聊天！").show();

                                } else {
                                    if (response.getData().isGag()) {
                                        Toasty.normal(getContext(), "对不起，管理员禁言了你！").show();

                                    } else {
                                        try {
                                            // Builds an implicit intent limited to this app's
                                            // package with ChatKit's item-click action; the target
                                            // activity reads the conversation id extra.
                                            Intent intent = new Intent();
                                            intent.setPackage(getContext().getPackageName());
                                            intent.setAction(LCIMConstants.CONVERSATION_ITEM_CLICK_ACTION);
                                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                                            intent.putExtra(LCIMConstants.CONVERSATION_ID, itemEvent.conversation.getConversationId());
                                            getContext().startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            Log.i(LCIMConstants.LCIM_LOG_TAG, e.toString());
                                        }
                                    }
                                }
                            } else {
                                Toasty.normal(getContext(), "解析异常，稍后再试！").show();
                            }
                        }
                    });
        }
    }

    private void updateConversationList() {
        // Turns each sorted id into a conversation through the client's getConversation, so the
        // client must already be open.
        List<String> convIdList = LCIMConversationItemCache.getInstance().getSortedConversationList();
        List<AVIMConversation> conversationList = new ArrayList<>();
        // The empty layout is shown only when the cache holds no conversation ids.
        if (convIdList != null && convIdList.size() >= 1) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        for (String convId : convIdList) {
            AVIMConversation conversation = LCChatKit.getInstance().getClient().getConversation(convId);
            conversationList.add(conversation);
        }

        // Replaces the adapter data in full and refreshes every row rather than a single changed
        // item.
        itemAdapter.setDataList(conversationList);
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * A change in the offline unread count also rebuilds the list, so the row badges stay current.
     */
    public void onEvent(LCIMOfflineMessageCountChangeEvent updateEvent) {
        updateConversationList();
    }

    /**
     * 功能描述：获取消息页面
     *
     * @return
     */
    public static ChatMessageFragment newInstance() {
        ChatMessageFragment viewPagerFragment = new ChatMessageFragment();
        return viewPagerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    public void lazyLoad() {

        // Loads only when all three hold: visible, views prepared, not yet loaded.
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited) {
            return;
        }

        loadData();
    }

    private void loadData() {

        // Set before the asynchronous open, so a second lazyLoad call during the open does not
        // start another one.
        mIsInited = true;
        // With no client yet, opens one for the stored user name and fills the list only when the
        // open succeeds; a failure shows a server error toast instead.
        if (LCChatKit.getInstance().getClient() == null) {
            String userName = (String) AppContext.getApp().getConValue("userName");
            LCChatKit.getInstance().open(userName, new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    if (e == null) {
                        updateConversationList();
                    } else {
                        showToast("服务器异常", 2);
                    }
                }
            });
        } else {
            updateConversationList();
        }
    }
}
