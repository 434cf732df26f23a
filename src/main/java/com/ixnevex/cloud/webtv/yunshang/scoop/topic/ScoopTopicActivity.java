/*
 * Shows a paged list of reports for one topic, using the topic id and title taken from the
 * launching intent. onCreate builds the list and wires the pull-to-refresh, load-more and reload
 * listeners, then asks ScoopTopicPresenter for the first page. Results come back through the
 * ScoopTopicView callbacks, each of which stops both refresh animations and updates the loading
 * mask or shows a message. Paging uses brokeId as a cursor: "0" requests the first page, and after
 * each successful load it holds the id of the last item shown. Event-bus messages reload the list
 * on login changes or patch attention state in place, and pausing stops any audio or video
 * playback.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.topic;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.chenenyu.router.Router;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopListBean;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopNoPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopPhotoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopRadioViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.scoop.itemview.ScoopVideoViewDelegete;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Opened through the router under the name "scoop_topic"; callers are expected to pass the extras
 * "id" and "title".
 */
@Route(value = "scoop_topic")
public class ScoopTopicActivity extends BaseActivity implements ScoopTopicContract.ScoopTopicView {

    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    RecyclerView listview;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Paging cursor sent with every request: "0" asks for the first page, and any other value is
     * the id of the last loaded item, set in setData.
     */
    private String brokeId = "0";
    private ScoopTopicPresenter mPresenter;
    /**
     * Backing list shared with mAdapter; it is changed in place and each change is followed by
     * notifyDataSetChanged so the adapter redraws.
     */
    private List<ScoopListBean> mDataList;
    private MultiItemTypeAdapter mAdapter;

    private String topicId;
    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_topic);
        // A light status bar with dark icons needs API 23, so older versions keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Binding has to happen before initView and setListener, which both use the bound views.
        ButterKnife.bind(this);

        mPresenter = new ScoopTopicPresenter(this);
        // topicId is sent as the plate id in every request made from this screen.
        topicId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        initView();
        setListener();
        String userName = (String) AppContext.getApp().getConValue("userName");
        // First load uses the initial cursor "0", so its result replaces the list rather than
        // appending.
        mPresenter.getData(userName, brokeId, topicId);
    }

    private void initView() {
        loadMask.setStatus(LoadingLayout.Loading);
        // Registers for getMessage and refreshMessage; the matching unregister is in onDestroy.
        BusFactory.getBus().register(this);
        mDataList = new ArrayList<>();
        mTitle.setText(title);
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setRefreshHeader(new MaterialHeader(this));
        // Blocks touches on the list while a refresh or load-more is in flight, since the rows are
        // about to change.
        refresh.setDisableContentWhenRefresh(true);
        refresh.setDisableContentWhenLoading(true);
        refresh.setEnableLoadMore(true);
        listview.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.HORIZONTAL, 5,
                ContextCompat.getColor(this, R.color.global_background)));
        listview.setLayoutManager(new LinearLayoutManager(this));
        // The adapter renders mDataList by choosing, for each item, one of the four view delegates
        // added below.
        mAdapter = new MultiItemTypeAdapter<>(this, mDataList);
        mAdapter.addItemViewDelegate(new ScoopVideoViewDelegete(false, this));
        mAdapter.addItemViewDelegate(new ScoopRadioViewDelegete(false, this));
        mAdapter.addItemViewDelegate(new ScoopPhotoViewDelegete(false, this));
        mAdapter.addItemViewDelegate(new ScoopNoPhotoViewDelegete(false, this));
        listview.setAdapter(mAdapter);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting the cursor makes the model treat the response as a first page, so
                // setData replaces the list.
                brokeId = "0";
                String userName = (String) AppContext.getApp().getConValue("userName");
                mPresenter.getData(userName, brokeId,topicId);
                // Stops any playing audio item and resets its text view to show the clip duration,
                // because its row is about to be rebuilt.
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
                String userName = (String) AppContext.getApp().getConValue("userName");
                // Load-more reuses the cursor left by the last setData, so the server continues
                // after the last shown item.
                mPresenter.getData(userName, brokeId,topicId);
            }
        });

        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retrying from the error mask restarts at the first page, and the button text
                // shows progress until a callback resets it.
                brokeId = "0";
                loadMask.setReloadButtonText("加载中...");
                String userName = (String) AppContext.getApp().getConValue("userName");
                mPresenter.getData(userName, brokeId,topicId);
            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The adapter position indexes mDataList directly; the item's id is passed to the
                // detail screen as "id".
                Router.build("scoop_detail").with("id", mDataList.get(position).getBrokeNews().getId()).go(ScoopTopicActivity.this);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void setData(List<ScoopListBean> beanList, boolean isMore) {
        // Both animations are finished because the same callback serves refresh, load-more and the
        // initial load.
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Success);
        loadMask.setReloadButtonText("点击重试~~");
        // Load-more appends and a first-page load replaces; e.g. a first page of 10 items ending
        // with id 57 gives brokeId "57", and the next load-more sends 57 and appends.
        if (isMore) {
            mDataList.addAll(beanList);
        } else {
            mDataList.clear();
            mDataList.addAll(beanList);
        }
        // beanList must not be empty here, since its last element becomes the next cursor.
        brokeId = beanList.get(beanList.size() - 1).getBrokeNews().getId() + "";
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setErrorText(msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setNoNetworkText(msg);
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~~");
        loadMask.setEmptyText(msg);
    }

    @Override
    public void showMessage(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Toasty.normal(this, msg).show();
    }

    @Override
    public void showLog(String msg) {
        refresh.finishLoadMore();
        refresh.finishRefresh();
        Log.i("scoop_topic", msg);
    }

    /**
     * On login or logout the list is reloaded from the first page, reading userName fresh so the
     * request carries the current user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(Event.LoginMessage event) {
        String userName = (String) AppContext.getApp().getConValue("userName");
        if (event != null) {
            brokeId = "0";
            if (event.isLogin()) {
                mPresenter.getData(userName, brokeId, topicId);
            } else {
                mPresenter.getData(userName, brokeId, topicId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(Event.refreshMessage event) {
        if (event != null) {
            ScoopListBean bean = event.getBean();
            // Updates the attention fields of every entry whose id matches the event's bean, then
            // redraws the whole list.
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).getBrokeNews().getId() == bean.getBrokeNews().getId()) {
                    mDataList.get(i).setIsAttention(bean.getIsAttention());
                    mDataList.get(i).setAttention(bean.getAttention());
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start and resume; the matching end and pause calls are in onPause.
        StatService.onResume(this);
        StatService.onPageStart(this, "内容话题");
        MobclickAgent.onPageStart("内容话题");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // Stops audio and all video players before the screen goes to the background, restoring
        // the audio row to show its duration.
        MediaManager me = MediaManager.getIntance();
        if (me.isPlay()) {
            me.release();
            me.getTextView().endAnimation();
            me.getTextView().setContent(me.getContentBean().getBrokeNews().getAudioDuration());
        }
        GSYVideoPlayer.releaseAllVideos();
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "内容话题");
        MobclickAgent.onPageEnd("内容话题");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initView so the bus stops delivering events to a destroyed
        // activity.
        BusFactory.getBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // When a video is playing full-window, back exits full-window and the activity stays open.
        if (GSYVideoPlayer.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The toolbar back button closes the screen without the video full-window check done in
     * onBackPressed.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
