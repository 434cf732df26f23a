/*
 * Shows a paged, pull-to-refresh feed of circle posts in a RecyclerView and lets the user comment
 * on a post or reply to a commenter through a bottom edit bar. Requests go through
 * CircleMomentPresenter, keyed by the stored user name and a lastId cursor. The presenter answers
 * through the CircleMomentView callbacks, which update the loading mask, stop the refresh and
 * load-more animations and fill mDataList. EventBus events, handled on the main thread, open the
 * edit bar for a post, update like counts, add or remove posts, reload after login and scroll to
 * the top.
 */
package com.ixnevex.cloud.webtv.yunshang.circle.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.Router;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.circle.CircleHomeFragment;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.ItemPictureView;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.ItemTextView;
import com.ixnevex.cloud.webtv.yunshang.circle.itemview.ItemVideoView;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.CircleHomeBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBar;
import com.ixnevex.cloud.webtv.yunshang.view.editbar.EditBarOnClickListenerImpl;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleMomentFragment extends BaseFragment implements CircleMomentContract.CircleMomentView, BaseActivity.InputListener {

    /**
     * These views are bound by ButterKnife in onCreateView and stay null until then, which is why
     * setUserVisibleHint checks editbar for null.
     */
    @BindView(R.id.load_mask) LoadingLayout loadMask;
    @BindView(R.id.refresh) SmartRefreshLayout refresh;
    @BindView(R.id.editbar) EditBar editbar;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    private View view;
    private CircleHomeFragment homeFragment;
    /**
     * Backing list shared with mAdapter; the handlers below change it in place and then call
     * notifyDataSetChanged to redraw.
     */
    private List<CircleHomeBean> mDataList;
    private CircleMomentPresenter mPresenter;
    /**
     * Set once the view is inflated and bound, so lazyLoad cannot run against unbound views when a
     * visibility hint arrives first.
     */
    private boolean mIsPrepared;
    /**
     * 是否已被加载过一次，第二次就不再去请求数据了
     */
    private boolean mIsInited;
    private MultiItemTypeAdapter mAdapter;
    /**
     * The post, adapter position and reply index captured from the last CommentEvent; onSend and
     * commentSuccess read them until the next event replaces them. A negative uPos means a comment
     * on the post itself, otherwise it indexes the post's comment list.
     */
    private CircleHomeBean mBean;
    private int postion, uPos;
    /**
     * Saved at send time so commentSuccess can build the local comment entry with the same text
     * and timestamp after the edit bar has been cleared.
     */
    private String content, date;
    private LoadingDialog.Builder builder;
    /**
     * Guard against double sends: cleared when a send starts and set back on every exit path
     * (empty text, not logged in, login error, success and failure).
     */
    private boolean editbarEnable = true;
    /**
     * Mirrors the pager visibility hint; the keyboard callbacks act only while this page is
     * visible.
     */
    private boolean isVisibleToUser = false;
    private RefreshHotTopic refreshHotTopic;
    /**
     * Paging cursor: "0" asks for the first page; after each successful response it holds the id
     * of the last server item, so load-more continues from there.
     */
    private String lastId = "0";

    public void setHomeFragment(CircleHomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    public void setRefreshHotTopic(RefreshHotTopic refreshHotTopic) {
        this.refreshHotTopic = refreshHotTopic;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle_moment, null);
        ButterKnife.bind(this, view);
        mIsPrepared = true;
        return view;
    }

    /**
     * Callback used only by the loading mask's reload button, which dereferences it without a null
     * check, so setRefreshHotTopic must be called before that button can be pressed.
     */
    public interface RefreshHotTopic{
        void refresh();
    }

    /**
     * 创建本fragment方法
     * @param fragment
     * @return
     */
    public static CircleMomentFragment newInstance(CircleHomeFragment fragment) {
        // homeFragment is needed later by the pull-to-refresh handler, which calls doRefresh on
        // it.
        CircleMomentFragment circleMomentFragment = new CircleMomentFragment();
        circleMomentFragment.setHomeFragment(fragment);
        return circleMomentFragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created and the bus registered before lazyLoad, because loadData calls
        // the presenter and the handlers below need the bound views.
        mPresenter = new CircleMomentPresenter(this);
        BusFactory.getBus().register(this);
        initView();
        setListener();
        lazyLoad();
    }

    public void lazyLoad() {
        // All three conditions are needed: visible, view prepared and not yet loaded. If the hint
        // turns true before onCreateView, mIsPrepared is false and nothing happens;
        // onActivityCreated then calls lazyLoad again and the load proceeds.
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    private void loadData(){
        // Set before the request so later visibility changes never fire a second initial load,
        // even if this one fails; further loads come only from reload, refresh, load-more or
        // login.
        mIsInited = true;
        String userName = (String)AppContext.getApp().getConValue("userName");
        mPresenter.getContent(userName,lastId);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // A hidden page releases all video players so playback does not continue off-screen.
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            //释放资源
            GSYVideoPlayer.releaseAllVideos();
        }
        // Any change of visibility closes and clears an open edit bar, so half-typed text is not
        // left attached to a post.
        if (editbar!=null&&editbar.getVisibility()==View.VISIBLE){
            editbar.clearContent();
            editbar.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The mask shows loading until one of the presenter callbacks sets success, error or
        // no-network.
        loadMask.setStatus(LoadingLayout.Loading);
        // One dialog builder is reused for every send: shown in onSend and dismissed in
        // commentSuccess or commentError. Back cancels it, a touch outside does not.
        builder = new LoadingDialog.Builder(getActivity());
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);

        mDataList = new ArrayList<>();

        editbar.setActivity(getActivity());
        // Share, collect and comment buttons are hidden, leaving the bar for typing and sending a
        // comment.
        editbar.hideShare(true);
        editbar.hideCollect(true);
        editbar.hideComment(true);

        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setEnableLoadMore(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recycleview_divider));
        recyclerView.addItemDecoration(divider);
        // The adapter draws mDataList directly and chooses, for each item, one of the three
        // delegates for picture, text and video posts.
        mAdapter = new MultiItemTypeAdapter(getContext(), mDataList);
        mAdapter.addItemViewDelegate(new ItemPictureView(getActivity(),true));
        mAdapter.addItemViewDelegate(new ItemTextView(getActivity(),true));
        mAdapter.addItemViewDelegate(new ItemVideoView(getActivity(),true));

        recyclerView.setAdapter(mAdapter);
    }

    /**
     * 配置监听器
     */
    private void setListener() {
        ((HomeActivity) getActivity()).addInputListener(this);
        // Reload resets the cursor to "0", requests the first page again and also refreshes the
        // hot topics.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                loadMask.setReloadButtonText("加载中...");
                lastId = "0";
                String userName = (String)AppContext.getApp().getConValue("userName");
                mPresenter.getContent(userName,lastId);
                refreshHotTopic.refresh();
            }
        });
        // Pull-to-refresh first asks the home fragment to refresh, then requests the first page
        // from cursor "0".
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                homeFragment.doRefresh();
                lastId = "0";
                String userName = (String)AppContext.getApp().getConValue("userName");
                mPresenter.getContent(userName,lastId);
            }
        });
        // Load-more keeps the current lastId so the presenter returns the page after the last item
        // shown.
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                String userName = (String)AppContext.getApp().getConValue("userName");
                mPresenter.getContent(userName,lastId);
            }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Locally added posts are not opened; others route to circle_detail with the id
                // passed as a string, and a flow event is logged.
                if (!mDataList.get(position).isLocal){
                    Router.build("circle_detail").with("id",""+mDataList.get(position).getId()).go(getContext());
                    ActionLogUtils.getInstance().onEvent("flowScene","home","circleDetail");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        editbar.setEditBarOnClickListener(new EditBarOnClickListenerImpl() {
            @Override
            public void editClick() {
                ((HomeActivity) getActivity()).setTabbarVisibility();
            }

            @Override
            public void onSend() {
                // Only one send runs at a time; the flag is set back in the login callback
                // branches or when the presenter answers.
                if (editbarEnable) {
                    editbarEnable = false;
                    LoginUtils.checkLogin(getActivity(),new LoginUtils.LoginCallBack() {

                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                content = editbar.getContent();
                                if (StringUtils.isNotEmpty(content)) {
                                    String dstUsername = "";
                                    // With uPos of -1 an empty target name is sent; otherwise the
                                    // target is the username of the commenter at uPos in the
                                    // captured post.
                                    if (uPos == -1) {
                                    } else {
                                        dstUsername = mBean.getPostList().get(uPos).getUser().getUsername();
                                    }
                                    // The timestamp is taken just before the request and the bar
                                    // is cleared right away; the text survives in content for
                                    // commentSuccess.
                                    builder.show();
                                    date = DateUtils.getCurrentTime();
                                    mPresenter.sendComment(mBean.getId()+"", content,dstUsername);
                                    editbar.clearContent();
                                } else {
                                    Toasty.normal(getContext(), "评论不能为空！").show();
                                    editbarEnable = true;
                                }
                            }else{
                                Toasty.normal(getContext(), "尚未登录或登录已失效！").show();
                                RouterManager.routerLogin(getContext(),0);
                                editbarEnable = true;
                            }
                        }

                        @Override
                        public void error(String s) {
                            editbarEnable = true;
                        }
                    });
                }
            }
        });
        // Starting a drag closes and clears the edit bar, discarding any typed text.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    if (editbar.getVisibility() == View.VISIBLE) {
                        editbar.clearContent();
                        editbar.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void setContent(List<CircleHomeBean> beanList, boolean isMore) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        // The cursor is taken before local posts are inserted into beanList, so it always comes
        // from the server's last item.
        lastId = ""+beanList.get(beanList.size()-1).getId();
        if (isMore){
            mDataList.addAll(beanList);
        }else {
            mDataList.clear();
            if (Hawk.contains("circle_local")){
                List<CircleHomeBean> localList = Hawk.get("circle_local");
                for (int i = 0;i<localList.size();i++){
                    boolean b = false;
                    for (int j = 0;j<beanList.size();j++){
                        if (localList.get(i).getId()==beanList.get(j).getId()){
                            b = true;
                        }
                    }
                    if (!b){
                        beanList.add(0,localList.get(i));
                    }
                }
                mDataList.addAll(beanList);
            }else {
                mDataList.addAll(beanList);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setNetError(String msg) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void setError(String msg) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorImage(R.drawable.error_content);
    }

    @Override
    public void setEmpty(String msg) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setErrorImage(R.drawable.empty_content);
    }

    @Override
    public void setLog(String msg) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Log.i("info", msg);
    }

    @Override
    public void showMessage(String msg) {
        loadMask.setReloadButtonText("点击重试~~");
        refresh.finishRefresh();
        refresh.finishLoadMore();
        Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void commentSuccess(int postId, String msg, int code) {
        Toasty.normal(getContext(), msg).show();
        builder.dismiss();

        String nickName = (String) AppContext.getApp().getConValue("nickName");
        String userName = (String) AppContext.getApp().getConValue("userName");
        String headicon = (String) AppContext.getApp().getConValue("headicon");

        CircleHomeBean.PostList postBean;
        if (code == 0) {
            postBean = new CircleHomeBean.PostList(date, postId, 1, content,
                    new CircleHomeBean.User(nickName, headicon, userName, false),
                    mBean.getUser());
        } else {
            postBean = new CircleHomeBean.PostList(date, postId, 2, content,
                    new CircleHomeBean.User(nickName, headicon, userName, false),
                    mBean.getPostList().get(uPos).getUser());
        }
        // With four or more comments one is added at the front and the one at index 3 removed, so
        // the list length stays the same; a null list is replaced by a one-item list.
        if (mBean.getPostList() != null && mBean.getPostList().size() >= 4) {
            mBean.getPostList().add(0, postBean);
            mBean.getPostList().remove(3);
        } else if(mBean.getPostList() == null){
            List<CircleHomeBean.PostList> beanList = new ArrayList<>();
            beanList.add(postBean);
            mBean.setPostList(beanList);
        }else{
            mBean.getPostList().add(0,postBean);
        }
        mBean.setPostCount(mBean.getPostCount() + 1);
        mDataList.set(postion, mBean);
        mAdapter.notifyDataSetChanged();
        editbar.clearContent();
        editbar.setVisibility(View.GONE);
        // A successful send closes and clears the bar and allows the next send.
        editbarEnable = true;
    }

    @Override
    public void commentError(String msg) {
        // On failure the dialog closes and sends are allowed again; the cleared text is not put
        // back.
        builder.dismiss();
        Toasty.normal(getContext(), msg).show();
        editbarEnable = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentMessage(Event.CommentEvent event) {
        if (event != null) {
            ((HomeActivity) getActivity()).setTabbarVisibility();
            editbar.setVisibility(View.VISIBLE);
            editbar.changeStateSend(getActivity());
            mBean = event.getBean();
            postion = event.getPostion();
            uPos = event.getuPos();
            if (uPos < 0) {
                editbar.setEditTextHint("评论");
            } else {
                editbar.setEditTextHint("回复:" + mBean.getPostList().get(uPos).getUser().getNickName());
            }
        }
    }

    /**
     * 刷新点赞数量
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void praiseMessage(Event.praiseRefreshEvent event){
        // Every item with the event's topic id is updated: type 1 marks it liked and adds one, any
        // other type unmarks it and subtracts one.
        if (event != null){
            int topicId = event.getTopicId();
            for (int i = 0;i<mDataList.size();i++){
                if(mDataList.get(i).getId()==topicId){
                    if (event.getType()==1){
                        mDataList.get(i).setLove(true);
                        mDataList.get(i).setLoveCount(mDataList.get(i).getLoveCount()+1);
                    }else {
                        mDataList.get(i).setLove(false);
                        mDataList.get(i).setLoveCount(mDataList.get(i).getLoveCount()-1);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取EventBus传来的登陆消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        // A login message reloads the first page with the newly stored user name, so user-specific
        // data comes from the new login.
        if (event != null) {
            lastId = "0";
            String userName = (String)AppContext.getApp().getConValue("userName");
            mPresenter.getContent(userName,lastId);
        }
    }

    /**
     * 滚动到顶部
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backToTop(Event.backToTopEvent event){
        if (event != null){
            // Only type 1 scrolls; other types are ignored.
            if (event.getType() == 1) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * 删除帖子
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Event.circleRefresh event) {
        // Removes every post with the topic id. The i-- keeps the loop on the same index after a
        // removal; with ids [3, 7, 7, 2] and target 7, both 7s are removed and [3, 2] remains.
        if (event != null) {
            if (mDataList != null) {
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).getId() == event.getTopicId()) {
                        mDataList.remove(i);
                        i--;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 增加本地帖子
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void circleLocalAdd(Event.circleLocalAdd event) {
        // A new local post is put at the top of the list at once, before any server refresh.
        if (event != null) {
            mDataList.add(0, event.getBean());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus and removes this page from the activity's input listeners,
        // undoing the registrations in onActivityCreated and setListener.
        super.onDestroy();
        BusFactory.getBus().unregister(this);
        ((HomeActivity) getActivity()).removeInputListener(this);
    }


    @Override
    public void showkeyboard() {
        if (isVisibleToUser) {
            editbar.getEditText().requestFocus();
        }
    }

    @Override
    public void hideKeyboard() {
        if (isVisibleToUser) {
            editbar.getEditText().clearFocus();
        }
    }
}
