/*
 * Shows a paged feed of ScoopListBean posts in a RecyclerView, with a row of topic tags in a list
 * header and a floating button that opens picture or video compose screens. In the tagged mode,
 * loading starts with the presenter's getTopic; its setTopic callback builds the tags and then
 * asks for posts. In single mode posts are requested directly for one fixed topicId. Every page
 * request goes through the presenter's getDatas with the user name, topicId and the brokeId
 * cursor. Results come back through the ScoopHomeView callbacks, which fill mDataList and switch
 * loadMask between its loading, success, empty, error and no-network states. onCreateView must run
 * before onActivityCreated builds the views and presenter, and only then can lazyLoad fetch data.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.Router;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopNoPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopRadioViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopVideoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.umeng.analytics.MobclickAgent;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionHelper;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.EmptyWrapper;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScoopHomeFragment extends BaseFragment implements ScoopHomeContract.ScoopHomeView, RapidFloatingActionContentLabelList.OnRapidFloatingActionContentLabelListListener {
    /**
     * Covers the list with loading, error, empty and no-network screens; the first fetch starts in
     * its Loading state, and the view callbacks move it on.
     */
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.label_list_sample_rfab)
    RapidFloatingActionButton rfaButton;
    @BindView(R.id.label_list_sample_rfal)
    RapidFloatingActionLayout rfaLayout;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title_layout)
    RelativeLayout titleLayout;
    private View view;

    /**
     * Not bound by ButterKnife because it lives in the inflated list header view, not in the
     * fragment layout; initView assigns it before any tag data arrives.
     */
    TagFlowLayout mFlowLayout;
    @BindView(R.id.listview)
    RecyclerView listview;

    /**
     * Created in onActivityCreated after the views exist, so any callback that uses it before then
     * would hit a null.
     */
    private ScoopHomePresenter mPresenter;
    /**
     * Outermost adapter in the chain EmptyWrapper, HeaderAndFooterWrapper, MultiItemTypeAdapter,
     * so notifyDataSetChanged on it redraws header, posts and empty view together.
     */
    private EmptyWrapper emptyWrapper;
    /**
     * Opens and closes the label menu of the floating button; the menu callbacks toggle it after
     * handling a click.
     */
    private RapidFloatingActionHelper rfabHelper;

    /**
     * The same instance is handed to MultiItemTypeAdapter, so it is only cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<ScoopListBean> mDataList; //展示的内容
    /**
     * Replaced by each setTopic call; it also goes to the compose screens as the "taglist" extra.
     */
    private List<ScoopTopicBean> mTagList; //标签数据

    /**
     * One delegate per post layout; the constructor flag and setMain are set to true for the
     * combined feed and to false for a single topic.
     */
    private ScoopNoPhotoViewDelegete scoopNoViewDelegete;
    private ScoopPhotoViewDelegete scoopPhotoViewDelegete;
    private ScoopRadioViewDelegete scoopRadioViewDelegete;
    private ScoopVideoViewDelegete scoopVideoViewDelegete;

    private String title;
    /**
     * Topic sent with every post request; -1 stands for the "全部" tag that setTopic inserts, and
     * tag clicks overwrite it.
     */
    private int topicId;
    //主要为上拉分页加载使用
    private String brokeId = "0";
    /**
     * Topic handed to the compose screens as "topId"; unlike topicId, tag clicks never change it.
     */
    private int skipTopicId = 0;
    /**
     * Tells setDataEmpty whether an empty reply ended paging or means the list itself is empty;
     * load-more sets it to true, refresh and tag clicks set it to false.
     */
    private boolean isLoadMore;
    //当前选中的标签位置
    private int index = 0;

    /**
     * When true, initView shows the back button, whose click posts a finishActivity event.
     */
    private boolean isTop = false;
    /**
     * True for the single-topic page: the title bar and tag header are hidden, and refresh and
     * reload request posts directly instead of reloading tags.
     */
    private boolean isSingle = false;
    /**
     * Set once the layout is inflated and bound, so lazyLoad never touches views that are not
     * bound yet.
     */
    private boolean mIsPrepared;
    /**
     * Guards lazyLoad so the automatic first fetch runs at most once; later fetches come from
     * refresh, reload, tag clicks or events.
     */
    private boolean mIsInited;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setSkipTopicId(int skipTopicId) {
        this.skipTopicId = skipTopicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    //懒加载
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        view = inflater.inflate(R.layout.fragment_scoop_home, null);
        ButterKnife.bind(this, view);
        mIsPrepared = true;
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The setters fill plain fields, not fragment arguments, so these values would be lost
        // when the fragment is recreated; onSaveInstanceState writes them and they are read back
        // here, with the current value as the fallback.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title", title);
            isTop = savedInstanceState.getBoolean("isTop", isTop);
            isSingle = savedInstanceState.getBoolean("isSingle", isSingle);
            skipTopicId = savedInstanceState.getInt("skipTopicId", skipTopicId);
            topicId = savedInstanceState.getInt("topicId", topicId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the five configuration values are saved; index, brokeId and the loaded lists start
        // from their defaults after recreation.
        outState.putString("title", title);
        outState.putBoolean("isTop", isTop);
        outState.putBoolean("isSingle", isSingle);
        outState.putInt("skipTopicId", skipTopicId);
        outState.putInt("topicId", topicId);
    }

    //首页
    public static ScoopHomeFragment newInstance(String title) {
        ScoopHomeFragment fragment = new ScoopHomeFragment();
        fragment.setTitle(title);
        return fragment;
    }

    //话题标签页
    public static ScoopHomeFragment newInstance(boolean isSingle, int topicId) {
        // The same id is used as the feed filter and as the default topic for compose, so the
        // single page posts into the topic it shows.
        ScoopHomeFragment fragment = new ScoopHomeFragment();
        fragment.setSingle(isSingle);
        fragment.setSkipTopicId(topicId);
        fragment.setTopicId(topicId);
        return fragment;
    }

    //内容
    public static ScoopHomeFragment newInstance(String title, boolean isTop) {
        ScoopHomeFragment fragment = new ScoopHomeFragment();
        fragment.setTitle(title);
        fragment.setTop(isTop);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setListener();
        mPresenter = new ScoopHomePresenter(this);
        lazyLoad();
    }

    /**
     * Three conditions must all hold: the fragment is visible in its pager, its view is bound, and
     * it has not loaded yet. setUserVisibleHint can fire before onCreateView, so onActivityCreated
     * calls this again to catch that case.
     */
    public void lazyLoad() {
        if (getUserVisibleHint() && mIsPrepared && !mIsInited) {
            loadData();
        }
    }

    /**
     * Marked as started before the request, so a second visibility change while the reply is
     * pending does not send it again.
     */
    private void loadData() {
        mIsInited = true;
        if (isSingle) {
            brokeId = "0";
            String userName = (String) AppContext.getApp().getConValue("userName");
            // Single mode skips the tag request and asks for the first page of its topic, using
            // cursor "0".
            mPresenter.getDatas(userName, topicId + "", brokeId);
        } else {
            mPresenter.getTopic(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
            ActionLogUtils.getInstance().onResume(getActivity(), "brokeHome");
        } else {
            // Leaving the page stops every video player and any playing audio item, and resets
            // that item's label to its full duration so it does not keep animating off screen.
            ActionLogUtils.getInstance().onPause(getActivity(), "brokeHome");
            //关闭所有视频声音
            GSYVideoPlayer.releaseAllVideos();
            //关闭所有音频声音
            MediaManager me = MediaManager.getIntance();
            // The same stop-audio step is repeated in refresh, tag clicks and onPause; each one
            // ends the text animation and puts back the recorded audio duration.
            if (me.isPlay()) {
                me.release();
                me.getTextView().endAnimation();
                me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());

            }
        }
    }


    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        if (isTop) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
        }
        // Subscribes refreshMessage and getMessage to the event bus; onDestroy removes the
        // registration.
        BusFactory.getBus().register(this);
        // Both lists are created before the adapter, which keeps a reference to mDataList.
        mTagList = new ArrayList<>();
        mDataList = new ArrayList<>();
        // 刷新模式
        refresh.setEnableLoadMore(true);
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        //初始化悬浮按钮
        RapidFloatingActionContentLabelList rfaContent = new RapidFloatingActionContentLabelList(getContext());
        rfaContent.setOnRapidFloatingActionContentLabelListListener(this);
        List<RFACLabelItem> items = new ArrayList<>();

        // Entries are added in menu order: position 0 is the picture compose item and position 1
        // the video one, which is how menuClick picks its branch.
        RFACLabelItem<Integer> item = new RFACLabelItem<>();
        item.setLabel("图文内容")
                .setResId(R.drawable.scoop_photo)
                .setIconNormalColor(getContext().getResources().getColor(R.color.white))
                .setIconPressedColor(getContext().getResources().getColor(R.color.scoop_add_press))
                .setLabelColor(getContext().getResources().getColor(R.color.global_gray_lv2))
                .setLabelSizeSp(15)
                .setWrapper(0);
        items.add(item);
        item = new RFACLabelItem<>();
        item.setLabel("视频内容")
                .setIconNormalColor(getContext().getResources().getColor(R.color.white))
                .setIconPressedColor(getContext().getResources().getColor(R.color.scoop_add_press))
                .setResId(R.drawable.scoop_video)
                .setLabelColor(getContext().getResources().getColor(R.color.global_gray_lv2))
                .setLabelSizeSp(15)
                .setWrapper(1);
        items.add(item);

        rfaContent.setItems(items)
                .setIconShadowRadius(ABTextUtil.dip2px(getContext(), 5))
                .setIconShadowColor(getContext().getResources().getColor(R.color.global_gray_lv4))
                .setIconShadowDy(ABTextUtil.dip2px(getContext(), 5))
                .setIconShadowDx(ABTextUtil.dip2px(getContext(), 5))
        ;
        rfabHelper = new RapidFloatingActionHelper(
                getContext(),
                rfaLayout,
                rfaButton,
                rfaContent
        ).build();

        // The tag row is added as the first adapter item, so post positions in the RecyclerView
        // are shifted by one.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.header_scoop_item, null);
        mFlowLayout = headView.findViewById(R.id.scoop_tag_layout);

        /**
         * true:刷新、头部的点赞,跟电视播放视频不同步
         */
        if (isSingle) {
            // Single mode builds the delegates with false; the tagged feed builds them with true,
            // the same value that setMain later uses for the "全部" tag.
            scoopNoViewDelegete = new ScoopNoPhotoViewDelegete(false, getActivity());
            scoopPhotoViewDelegete = new ScoopPhotoViewDelegete(false, getActivity());
            scoopRadioViewDelegete = new ScoopRadioViewDelegete(false, getActivity());
            scoopVideoViewDelegete = new ScoopVideoViewDelegete(false, getActivity());
        } else {
            scoopNoViewDelegete = new ScoopNoPhotoViewDelegete(true, getActivity());
            scoopPhotoViewDelegete = new ScoopPhotoViewDelegete(true, getActivity());
            scoopRadioViewDelegete = new ScoopRadioViewDelegete(true, getActivity());
            scoopVideoViewDelegete = new ScoopVideoViewDelegete(true, getActivity());
        }
        // The adapter asks each delegate which post it handles, so every entry of mDataList must
        // match one of these four.
        MultiItemTypeAdapter mAdapter = new MultiItemTypeAdapter(getContext(), mDataList);
        mAdapter.addItemViewDelegate(scoopNoViewDelegete);
        mAdapter.addItemViewDelegate(scoopPhotoViewDelegete);
        mAdapter.addItemViewDelegate(scoopRadioViewDelegete);
        mAdapter.addItemViewDelegate(scoopVideoViewDelegete);
        //奇怪的头部摆放方法
        if (isSingle) {
            // The header is hidden, not removed, in single mode, so it still takes adapter
            // position 0 and the position offset in the click handler stays correct.
            titleLayout.setVisibility(View.GONE);
            headView.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            headView.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }
        // The empty view only shows when the wrapped adapter reports no items at all.
        HeaderAndFooterWrapper mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(headView);
        emptyWrapper = new EmptyWrapper(mHeaderAndFooterWrapper);
        emptyWrapper.setEmptyView(R.layout.layout_common_emptyview);
        listview.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.HORIZONTAL, 5, ContextCompat.getColor(getContext(), R.color.global_background)));
        listview.setLayoutManager(new LinearLayoutManager(getContext()));
        listview.setAdapter(emptyWrapper);
        //有头部所以position -1
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position 0 is the header, so a tap at position 3 opens mDataList.get(2); taps on
                // the header are ignored.
                if (position != 0) {
                    Router.build("scoop_detail").with("id", mDataList.get(position - 1).getBrokeNews().getId()).go(getContext());
                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "speciaDetail");
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    /**
     * 数据请求监听
     */
    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull to refresh resets the paging cursor and clears the load-more flag, so the
                // reply replaces the list instead of adding to it.
                brokeId = "0";
                isLoadMore = false;
                //isSingle为true代表话题页面
                if (isSingle) {
                    // The tagged feed reloads its tags first; setTopic then keeps the selected
                    // index and asks for the first page.
                    String userName = (String) AppContext.getApp().getConValue("userName");
                    mPresenter.getDatas(userName, topicId + "", brokeId);
                } else {
                    mPresenter.getTopic(true);
                }
                //关闭所有音频声音
                MediaManager me = MediaManager.getIntance();
                if (me.isPlay()) {
                    me.release();
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                }
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Paging uses the current topicId and the brokeId left by the last setDatas in
                // both modes; it never reloads the tags.
                isLoadMore = true;
                String userName = (String) AppContext.getApp().getConValue("userName");
                mPresenter.getDatas(userName, topicId + "", brokeId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retry after a failure restarts from the first page, and the button text shows
                // progress until a callback sets it back to "点击重试~~".
                brokeId = "0";
                loadMask.setReloadButtonText("加载中...");
                if (isSingle) {
                    String userName = (String) AppContext.getApp().getConValue("userName");
                    mPresenter.getDatas(userName, topicId + "", brokeId);
                } else {
                    mPresenter.getTopic(true);
                }
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment does not close its host activity itself; it posts an event for the
                // activity to handle.
                BusFactory.getBus().post(new Event.finishActivity());
            }
        });
    }

    /**
     * 设置标签数据
     *
     * @param beanList
     */
    @Override
    public void setTopic(List<ScoopTopicBean> beanList) {
        // The compose button appears only once tags exist, because menuClick passes mTagList to
        // the compose screens; the topic error callbacks hide it again.
        rfaButton.setVisibility(View.VISIBLE);
        mTagList = beanList;
        // Inserts the "全部" entry with id -1 at index 0 of the list the presenter passed in, so a
        // reply of three topics gives four tags and server topic n sits at index n.
        mTagList.add(0, new ScoopTopicBean("全部", -1, 202));
        mFlowLayout.setMaxSelectCount(1);
        mFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(mTagList) {
            @SuppressLint("SetTextI18n")
            @Override
            public View getView(FlowLayout parent, int position, ScoopTopicBean tag) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_scoop_add_tag, mFlowLayout, false);
                // The "全部" tag is shown plain; topic tags are wrapped in '#' marks.
                if (position == 0) {
                    tv.setText(tag.getName());
                } else {
                    tv.setText("#" + tag.getName() + "#");
                }
                return tv;
            }
        });
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //关闭所有音频声音----切换标签重置播放列表
                MediaManager me = MediaManager.getIntance();
                if (me.isPlay()) {
                    me.release();
                    me.getTextView().endAnimation();
                    me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
                }
                //关闭所有视频声音
                GSYVideoPlayer.releaseAllVideos();
                // The chosen position is kept in index so a later refresh, which rebuilds the
                // tags, selects the same tag again.
                index = position;
                topicId = mTagList.get(position).getId();
                // The "全部" tag switches all four delegates to the combined-feed setting, and any
                // real topic switches them to the single-topic setting, before the new posts are
                // bound.
                if (topicId == -1) {
                    scoopVideoViewDelegete.setMain(true);
                    scoopRadioViewDelegete.setMain(true);
                    scoopNoViewDelegete.setMain(true);
                    scoopPhotoViewDelegete.setMain(true);
                } else {
                    scoopVideoViewDelegete.setMain(false);
                    scoopRadioViewDelegete.setMain(false);
                    scoopNoViewDelegete.setMain(false);
                    scoopPhotoViewDelegete.setMain(false);
                }
                String userName = (String) AppContext.getApp().getConValue("userName");
                isLoadMore = false;
                // Passes "0" instead of brokeId, so the new topic starts at its first page;
                // setDatas then replaces the list and sets a new cursor.
                mPresenter.getDatas(userName, topicId + "", "0");
                return false;
            }
        });

        //topicId 默认值为 -1 内容为全部
        if (index == 0) {
            // Index 0 is the "全部" tag, so the request uses -1 without reading the list.
            topicId = -1;
        } else {
            // After a refresh the tag list can be shorter than before: with index 5 and only four
            // tags, get throws and the selection falls back to "全部".
            try {
                topicId = mTagList.get(index).getId();

            } catch (Exception e) {
                index = 0;
                topicId = -1;
            }
        }
        // Marks the selected tag as checked; with max select count 1, only that tag is shown as
        // selected.
        mFlowLayout.getAdapter().setSelectedList(index);
        String userName = (String) AppContext.getApp().getConValue("userName");
        // Uses the current brokeId, which refresh and reload set to "0" just before asking for
        // tags, so this loads the first page.
        mPresenter.getDatas(userName, topicId + "", brokeId);
    }


    @Override
    public void setDatas(List<ScoopListBean> beanList, boolean isMore) {
        // Both indicators are finished because this callback answers refresh, tag clicks and
        // load-more alike.
        refresh.finishRefresh();
        refresh.finishLoadMore();
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setStatus(LoadingLayout.Success);
        // Load-more replies are appended; every other reply replaces the list in place, keeping
        // the adapter's reference valid.
        if (isMore) {
            mDataList.addAll(beanList);
        } else {
            mDataList.clear();
            mDataList.addAll(beanList);
        }
        // The id of the last post becomes the cursor for the next page; if the last post has id
        // 120, the next load-more sends "120". The list must have at least one element here.
        brokeId = beanList.get(beanList.size() - 1).getBrokeNews().getId() + "";
        emptyWrapper.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishRefresh();
        // The compose button is hidden because no usable tag list exists to pass to the compose
        // screens.
        rfaButton.setVisibility(View.GONE);
        loadMask.setErrorText(msg);
        loadMask.setErrorImage(R.drawable.error_content);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        rfaButton.setVisibility(View.GONE);
        loadMask.setErrorText(msg);
        loadMask.setErrorImage(R.drawable.empty_content);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        rfaButton.setVisibility(View.GONE);
        // Uses the no-network screen instead of the error screen, with the same retry text as the
        // other topic failures.
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
    }

    @Override
    public void setDataError(String msg) {
        // Post request failure: unlike setError, the compose button is left as it was, and
        // load-more is finished too.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
    }

    @Override
    public void setDataEmpty(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        // An empty page after load-more only means there is nothing more, so the loaded posts stay
        // visible; an empty first page shows the empty screen.
        if (isLoadMore) {
            loadMask.setStatus(LoadingLayout.Success);
        } else {
            loadMask.setEmptyText(msg);
            loadMask.setStatus(LoadingLayout.Empty);
        }
    }

    @Override
    public void setDataNetError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishRefresh();
        Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showDataMessage(String msg) {
        // Clears the loading screen and both indicators before the message, so the list stays
        // usable after a reply that carries only a message.
        loadMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // The toast appears only while the fragment is marked visible, and only when it still
        // has a context.
        if (getUserVisibleHint()) {
            // A late presenter reply may arrive after the fragment is detached, when getContext
            // returns null.
            if (getContext() != null) {
                Toasty.normal(getContext(), msg, Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void showLog(String msg, boolean isMore) {
        loadMask.setStatus(LoadingLayout.Success);
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // A load-more reply is only logged and leaves the list as it is; a first-page reply clears
        // the list, so the empty view appears below the header.
        if (isMore) {
            Log.i("load_more", msg);
        } else {
            mDataList.clear();
            emptyWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onRFACItemLabelClick(int position, RFACLabelItem item) {
        // Label and icon taps act the same: run the menu action, then close the menu.
        menuClick(position);
        rfabHelper.toggleContent();
    }

    @Override
    public void onRFACItemIconClick(int position, RFACLabelItem item) {
        menuClick(position);
        rfabHelper.toggleContent();
    }

    /**
     * 悬浮按钮点击事件
     *
     * @param position
     */
    private void menuClick(int position) {
        //初始化标签  跳转时的intent,
        final Bundle bundle = new Bundle();
        // The cast needs the list instance to implement Serializable, or it throws
        // ClassCastException at this point.
        bundle.putSerializable("taglist", (Serializable) mTagList);
        switch (position) {
            case 0:
                // Each branch asks for storage permission first, then checks login, and opens the
                // compose screen only when both pass; request codes 10 and 11 tell the permission
                // results apart.
                MPermissionUtils.requestPermissionsResult(this, 10, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                            @Override
                            public void login(boolean isLogin) {
                                if (isLogin) {
                                    // Starts the compose screen from this fragment with the tag
                                    // list and skipTopicId, and logs an add event.
                                    Router.build("scoop_pic").with(bundle).with("topId", skipTopicId).anim(R.anim.open_up, R.anim.close_down).go(ScoopHomeFragment.this);
                                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "brokeAdd");
                                } else {
                                    // A user who is not logged in is sent to the login screen
                                    // instead; the compose screen is not opened afterwards.
                                    RouterManager.routerLogin(getContext(), 0);
                                }
                            }

                            @Override
                            public void error(String s) {

                            }
                        });

                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getActivity());
                    }
                });
                break;
            case 1:
                MPermissionUtils.requestPermissionsResult(this, 11, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                            @Override
                            public void login(boolean isLogin) {
                                if (isLogin) {
                                    Router.build("scoop_video").with(bundle).with("topId", skipTopicId).anim(R.anim.open_up, R.anim.close_down).go(ScoopHomeFragment.this);
                                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "brokeAdd");
                                } else {
                                    RouterManager.routerLogin(getContext(), 0);
                                }
                            }

                            @Override
                            public void error(String s) {

                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getActivity());
                    }
                });
                break;
            case 2:
                // This branch also asks for audio recording permission before it opens the audio
                // compose screen.
                MPermissionUtils.requestPermissionsResult(this, 11, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO
                }, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                            @Override
                            public void login(boolean isLogin) {
                                if (isLogin) {
                                    Router.build("scoop_radio").with(bundle).with("topId", skipTopicId).anim(R.anim.open_up, R.anim.close_down).go(ScoopHomeFragment.this);
                                    ActionLogUtils.getInstance().onEvent("flowScene", "home", "brokeAdd");
                                } else {
                                    RouterManager.routerLogin(getContext(), 0);
                                }
                            }

                            @Override
                            public void error(String s) {

                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getActivity());
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * 刷新关注状态
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshMessage event) {
        // Follow changes made elsewhere are copied onto every loaded post with the same news id,
        // and the list is redrawn without a new request.
        if (event != null) {
            ScoopListBean bean = event.getBean();
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getBrokeNews().getId() == bean.getBrokeNews().getId()) {
                    mDataList.get(i).setIsAttention(bean.getIsAttention());
                    mDataList.get(i).setAttention(bean.getAttention());
                }
            }
            emptyWrapper.notifyDataSetChanged();
        }
    }

    /**
     * 刷新列表
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        if (event != null) {
            // A login state change reloads the first page of the current topic, so the posts are
            // fetched again for the user name now stored.
            brokeId = "0";
            if (event.isLogin()) {
                mPresenter.getDatas(userName, topicId + "", brokeId);
            } else {
                mPresenter.getDatas(userName, topicId + "", brokeId);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each page-start and resume call here has a matching page-end and pause call in onPause.
        StatService.onResume(this);
        StatService.onPageStart(getContext(), "内容首页");
        MobclickAgent.onPageStart("内容首页");
        MobclickAgent.onResume(getContext());
    }

    @Override
    public void onPause() {
        //关闭所有音频声音
        MediaManager me = MediaManager.getIntance();
        // Audio and video are stopped before the base class pauses, so nothing keeps playing once
        // the page is left.
        if (me.isPlay()) {
            me.release();
            me.getTextView().endAnimation();
            me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
        }
        //关闭所有视频声音
        GSYVideoPlayer.releaseAllVideos();
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(getContext(), "内容首页");
        MobclickAgent.onPageEnd("内容首页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment only stops video; audio keeps running until onPause or the page
        // leaves view in the pager.
        if (hidden) {
            //关闭所有视频声音
            GSYVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in initView, so the bus no longer calls into the destroyed
        // fragment.
        BusFactory.getBus().unregister(this);
    }
}
