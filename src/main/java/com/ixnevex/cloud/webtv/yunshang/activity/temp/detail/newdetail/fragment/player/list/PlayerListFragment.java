/*
 * Shows a two-column grid of the players in one voting activity, with totals in a header, a search
 * box and a sort toggle, and keeps it in step with votes. Requests go through PlayerListPresenter,
 * which reports back through the PlayerListView callbacks (onSuccess, onEmpty, onError,
 * onSearchSuccess and others) implemented here. Loading has two modes: with the header shown it
 * pages by page number and sort type, and with the header hidden it pages by the id of the last
 * player received. mDataPlayer is what the adapter shows, and sortPlayer keeps the full loaded
 * list so it can come back after a search. Vote counts change through the adapter's vote callbacks
 * and through EventBus messages from other screens.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.player.detail.PlayerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerVOBean;
import com.ixnevex.cloud.webtv.yunshang.entity.event.PlayerMessageEvent;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 投票所有选手列表碎片
 */

public class PlayerListFragment extends ActivityBaseFragment implements PlayerListContract.PlayerListView {


    @BindView(R.id.player_list_recyle)
    RecyclerView mPlayerListRecyle;
    @BindView(R.id.player_list_refresh)
    SmartRefreshLayout mPlayerListRefresh;
    @BindView(R.id.player_list_loading)
    LoadingLayout mPlayerListLoading;
    @BindView(R.id.participant)
    TextView participant;
    @BindView(R.id.votenum)
    TextView votenum;
    @BindView(R.id.amountnum)
    TextView amountnum;
    @BindView(R.id.sorttext)
    TextView sorttext;
    @BindView(R.id.edit_search)
    EditText edit_search;
    @BindView(R.id.search_clear)
    ImageView search_clear;
    @BindView(R.id.sortimg)
    ImageView sortimg;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    private static final String TYPE_VOTE_SHORT = "2";//时间排序
    private static final String TYPE_VOTE_HIGH = "1";//票数排序
    /**
     * Sort code sent as-is to getData. It starts at vote order, and sort() flips it between the
     * two constants.
     */
    private String type = TYPE_VOTE_HIGH;
    /**
     * One-based page for getData. Reload and sort reset it to 1, and onSuccess moves it forward
     * after each load in header mode.
     */
    private int page = 1;
    /**
     * Click gate for opening a player's detail. It is cleared on click and set again only by
     * onActivityResult.
     */
    private boolean listEnable = true;
    private int actId;
    private int sumVote;
    private int sumPlayer;
    private int voteStatus;
    private int actStatus;
    private long pageViews;
    /**
     * The same list instance is handed to the adapter, so it is always changed in place and then
     * followed by a notify call.
     */
    private List<PlayerVOBean> mDataPlayer = new ArrayList<>();
    /**
     * The full loaded list, filled only by onSuccess, so restore() can put it back after search
     * results replaced mDataPlayer.
     */
    private List<PlayerVOBean> sortPlayer = new ArrayList<>();
    private PlayerListPresenter mPresenter;
    private PlayerCommonAdapter mAdapter;
    private boolean isHideTop;

    /**
     * Every boxed argument is unboxed when stored in the Bundle, so none may be null. This form
     * leaves isHideTop unset, and create() reads it as false.
     */
    public static PlayerListFragment newInstance(int actId, Long pageViews, Integer sumPlayer, Integer sumVote, Integer voteStatus, Integer actStatus) {
        PlayerListFragment mPlayerListFragment = new PlayerListFragment();
        Bundle arg = new Bundle();
        arg.putInt("actId", actId);
        arg.putLong("pageViews", pageViews);
        arg.putInt("sumPlayer", sumPlayer);
        arg.putInt("sumVote", sumVote);
        arg.putInt("voteStatus", voteStatus);
        arg.putInt("actStatus", actStatus);
        mPlayerListFragment.setArguments(arg);
        return mPlayerListFragment;
    }

    /**
     * Same as the other factory, plus isHideTop. When true, the header is hidden and players load
     * by cursor in time order instead of by page.
     */
    public static PlayerListFragment newInstance(int actId, Long pageViews, Integer sumPlayer, Integer sumVote, Integer voteStatus, Integer actStatus, boolean isHideTop) {
        PlayerListFragment mPlayerListFragment = new PlayerListFragment();
        Bundle arg = new Bundle();
        arg.putInt("actId", actId);
        arg.putLong("pageViews", pageViews);
        arg.putInt("sumPlayer", sumPlayer);
        arg.putInt("sumVote", sumVote);
        arg.putInt("voteStatus", voteStatus);
        arg.putInt("actStatus", actStatus);
        arg.putBoolean("isHideTop", isHideTop);
        mPlayerListFragment.setArguments(arg);
        return mPlayerListFragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player_list, container, false);
    }

    @Override
    protected void create() {
        // Registered here and unregistered in onDestroy, so onUserEvent gets messages for the
        // whole life of the fragment.
        EventBus.getDefault().register(this);
        actId = getArguments().getInt("actId");
        sumVote = getArguments().getInt("sumVote");
        sumPlayer = getArguments().getInt("sumPlayer");
        voteStatus = getArguments().getInt("voteStatus");
        actStatus = getArguments().getInt("actStatus");
        pageViews = getArguments().getLong("pageViews");
        isHideTop = getArguments().getBoolean("isHideTop", false);
        mPresenter = new PlayerListPresenter(this);

    }


    @Override
    protected void onFristVisible() {
        // View setup, and with it the first request, waits until the fragment is first visible.
        initView();

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHide() {

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Cursor for header-hidden mode. "0" means start from the beginning, and onSuccess sets it to
     * the id of the last player received.
     */
    private String lastPlayerId;

    private void initView() {
        //总票数
        votenum.setText(String.valueOf(sumVote));
        //选手数量
        participant.setText(String.valueOf(sumPlayer));
        amountnum.setText(String.valueOf(pageViews));
        lastPlayerId = "0";

        // The mode chosen here decides the request made by every later load-more and reload.
        if (isHideTop) {
            topLayout.setVisibility(View.GONE);
            mPresenter.getPlayerListByTime(actId + "", lastPlayerId, "2");
        } else {
            topLayout.setVisibility(View.VISIBLE);
            mPresenter.getData(actId + "", "" + page, type);
        }

        mPlayerListLoading.setStatus(LoadingLayout.Loading);
        mPlayerListRefresh.setEnableLoadMore(true);
        // Pull-to-refresh is off. Reloading goes through the loading layout's retry button, and
        // paging through the load-more footer.
        mPlayerListRefresh.setEnableRefresh(false);
        //取消内容随着HeaderView的移动而产生的移动（即在Header正在刷新的时候是否禁止Content任意滑动），默认为false
        mPlayerListRefresh.setDisableContentWhenRefresh(true);
        mPlayerListRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        mPlayerListRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (isHideTop) {
                    mPresenter.getPlayerListByTime(actId + "", lastPlayerId, "2");
                } else {
                    mPresenter.getData(actId + "", "" + page, type);
                }
            }
        });


        // Two columns with staggered heights, so cards with covers of different sizes pack
        // together.
        mPlayerListRecyle.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new PlayerCommonAdapter(getActivity(), R.layout.item_act_player, mDataPlayer, actId, mPresenter, voteStatus, actStatus);
        mPlayerListRecyle.setAdapter(mAdapter);

        mPlayerListLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mPlayerListLoading.setStatus(LoadingLayout.Loading);
                // Both cursors go back to the start so that onSuccess replaces the lists instead
                // of adding to them.
                page = 1;
                lastPlayerId = "0";
                if (isHideTop) {
                    mPresenter.getPlayerListByTime(actId + "", lastPlayerId, "2");
                } else {
                    mPresenter.getData(actId + "", "" + page, type);
                }
            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Stops a second tap from opening another detail screen while one is open. Taps
                // stay blocked until the detail returns result 555 for request 888.
                if (listEnable) {
                    listEnable = false;
                    PlayerVOBean player = mAdapter.getDatas().get(position);
                    int playerId = player.getPlayer().getId();
                    Bundle bundle = new Bundle();
                    bundle.putInt("playerId", playerId);
                    bundle.putInt("actId", actId);
                    bundle.putInt("voteStatus", voteStatus);
                    bundle.putInt("actStatus", actStatus);
                    bundle.putInt("width", player.getApplyCoverWidth());
                    bundle.putInt("height", player.getApplyCoverHeight());
                    bundle.putString("applyImage", "" + player.getPlayer().getApplyUrl());
                    Intent intent = new Intent(getActivity(), PlayerDetailActivity.class);
                    // The tapped card's avatar view is the shared element, under the transition
                    // name "applyImg".
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view.findViewById(R.id.player_avatar), "applyImg");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 888, options.toBundle());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        edit_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Keeps the window from resizing or panning when the keyboard opens for the
                    // search box.
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }
            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String data = edit_search.getText().toString();
                // Clearing the text always restores the list, but typing only shows the clear
                // button. A search runs only when the search button is pressed.
                if (TextUtils.isEmpty(data)) {
                    restore();
                } else {
                    search_clear.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private boolean isSearch = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result pair unlocks the list, so any other way back from the
        // detail leaves taps blocked.
        if (requestCode == 888 && resultCode == 555) {
            listEnable = true;
        }
    }

    @OnClick({R.id.search, R.id.search_clear, R.id.sortimg, R.id.sorttext})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.search:
                // Cancels in-flight requests tagged with the shared context, so a late list page
                // cannot land on top of the search results.
                OkHttpUtils.getInstance().cancelTag(ContextUtilts.getInstance().getmContext());
                //执行搜索
                String search = edit_search.getText().toString();
                if (!TextUtils.isEmpty(search)) {
                    mPlayerListLoading.setStatus(LoadingLayout.Loading);
                    mPresenter.searchData(actId + "", search);
                    sorttext.setVisibility(View.GONE);
                    sortimg.setVisibility(View.GONE);
                    // Marks that mDataPlayer now holds search results. restore() and updateVote
                    // depend on this flag.
                    isSearch = true;
                }

                break;
            case R.id.search_clear:
                // Setting empty text already fires afterTextChanged, which calls restore(). The
                // direct call that follows only resets visibility, because isSearch is by then
                // false.
                edit_search.setText("");
                restore();
                break;
            case R.id.sortimg:
                sort();
                break;
            case R.id.sorttext:
                sort();
                break;
            default:
                break;
        }
    }

    /**
     * 恢复原样
     */
    private void restore() {
        search_clear.setVisibility(View.GONE);
        sorttext.setVisibility(View.VISIBLE);
        sortimg.setVisibility(View.VISIBLE);

        // The list is swapped back only when search results are on screen. Otherwise only the
        // controls are reset.
        if (isSearch) {
            isSearch = false;
            OkHttpUtils.getInstance().cancelTag(ContextUtilts.getInstance().getmContext());
            mPlayerListRefresh.setEnableLoadMore(true);
            // If nothing was ever loaded, there is no list to bring back, so the empty state is
            // shown.
            if (sortPlayer.isEmpty()) {
                onEmpty();
            } else {
                mDataPlayer.clear();
                mDataPlayer.addAll(sortPlayer);
                mAdapter.notifyDataSetChanged();
                mPlayerListLoading.setStatus(LoadingLayout.Success);

            }
        }
    }

    /**
     * 排序
     */
    private void sort() {
        //重新刷新数据
        mPlayerListLoading.setStatus(LoadingLayout.Loading);
        // A tap while in vote order ("1") switches to time order ("2") and shows the min icon. The
        // next tap switches back.
        if (type.equals(TYPE_VOTE_HIGH)) {
            //切换为时间排序
            type = TYPE_VOTE_SHORT;
            sortimg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.active_activeplayer_sorting_icon_min));
        } else {
            sortimg.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.active_activeplayer_sorting_icon_max));
            type = TYPE_VOTE_HIGH;
        }
        // The list restarts at page 1, so onSuccess replaces it with the newly ordered results.
        page = 1;
        mPresenter.getData(actId + "", "" + page, type);

    }



    @Override
    public void onError(String errorMsg) {
        // Stops the footer spinner before the error view with its retry button is shown.
        mPlayerListRefresh.finishLoadMore();
        mPlayerListLoading.setErrorText(errorMsg);
        mPlayerListLoading.setReloadButtonText("点击重试");
        mPlayerListLoading.setErrorImage(R.drawable.error_content);
        mPlayerListLoading.setStatus(LoadingLayout.Error);
    }

    @Override
    public void onSuccess(List<PlayerVOBean> players) {
        mPlayerListRefresh.finishLoadMore();
        mPlayerListLoading.setStatus(LoadingLayout.Success);
        if (isHideTop) {
            if (players != null && players.size() > 0) {
                // A "0" cursor means this is the first batch, which replaces both lists. Later
                // batches are added to the end.
                if (lastPlayerId.equals("0")) {
                    sortPlayer.clear();
                    sortPlayer.addAll(players);
                    mDataPlayer.clear();
                    mDataPlayer.addAll(players);
                } else {
                    sortPlayer.addAll(players);
                    mDataPlayer.addAll(players);
                }
                // If the batch ends with player id 57, the cursor becomes "57", and the next
                // load-more asks for players after it. An empty batch leaves the cursor unchanged.
                lastPlayerId = players.get(players.size() - 1).getPlayer().getId() + "";
            }
        } else {
            // On page 1 the lists are replaced, and on later pages they are added to. The page
            // then advances, for example from 1 to 2, even when the batch is empty.
            if (page == 1) {
                sortPlayer.clear();
                sortPlayer.addAll(players);
                mDataPlayer.clear();
                mDataPlayer.addAll(players);
            } else {
                sortPlayer.addAll(players);
                mDataPlayer.addAll(players);
            }

            page += 1;
        }

        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void onEmpty() {
        mPlayerListLoading.setErrorText("暂无内容");
        mPlayerListLoading.setReloadButtonText("点击重试");
        mPlayerListLoading.setErrorImage(R.drawable.error_content);
        mPlayerListLoading.setStatus(LoadingLayout.Error);

    }

    @Override
    public void onVoteError(String message) {
        // The adapter's vote lock is released even when the vote fails, so the user can try again.
        Toasty.normal(getContext(), message).show();
        //释放投票锁
        mAdapter.recoveryCanVote();

    }

    @Override
    public void onVoteSuccess() {
        //更新总票数以及选手票数
        Integer mPlayerId = mAdapter.getMPlayerId();
        updateVote(mPlayerId);
        mAdapter.recoveryCanVote();
        Toasty.normal(getContext(), "投票成功").show();
        //通知其他界面更新票数
        EventBus.getDefault().post(new PlayerMessageEvent("updateAct", mAdapter.getMPlayerId()));

    }

    /**
     * 更新数据
     *
     * @param mPlayerId 选手Id
     */
    private void updateVote(Integer mPlayerId) {
        //更新当前显示列表选手
        for (int i = 0; i < mDataPlayer.size(); i++) {
            // Only the first player with a matching id is updated, because the loop breaks on a
            // match. An id not in the list changes nothing but the total.
            PlayerBean player = mDataPlayer.get(i).getPlayer();
            if (player.getId().equals(mPlayerId)) {
                int number = mDataPlayer.get(i).getVoteNumber().intValue() + 1;
                mDataPlayer.get(i).setVoteNumber(number);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
        //搜索时同步更新原列表选手
        if (isSearch) {
            for (int i = 0; i < sortPlayer.size(); i++) {
                PlayerBean player = sortPlayer.get(i).getPlayer();
                if (player.getId().equals(mPlayerId)) {
                    int number = sortPlayer.get(i).getVoteNumber().intValue() + 1;
                    sortPlayer.get(i).setVoteNumber(number);
                    break;
                }
            }
        }
        //更新总票数
        sumVote += 1;
        votenum.setText(String.valueOf(sumVote));
    }

    /**
     * Delivered on the main thread because updateVote touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(PlayerMessageEvent event) {
        if ("updatePlayerList".equals(event.getMessage())) {
            //更新票数
            updateVote(event.getPlayerId());
        }

    }


    @Override
    public void notData() {
        mPlayerListRefresh.finishLoadMore();
        Toasty.normal(getContext(), getString(R.string.no_data)).show();

    }

    @Override
    public void onSearchError(String message) {
        // Search failures use the empty state, not the error state. Load-more is switched off
        // until restore() turns it back on.
        mPlayerListLoading.setEmptyText(message);
        mPlayerListLoading.setEmptyImage(R.drawable.error_content);
        mPlayerListLoading.setStatus(LoadingLayout.Empty);
        mPlayerListRefresh.setEnableLoadMore(false);
    }

    @Override
    public void onSearchSuccess(List<PlayerVOBean> players) {
        mPlayerListRefresh.finishLoadMore();
        mPlayerListLoading.setStatus(LoadingLayout.Success);
        mDataPlayer.clear();
        mDataPlayer.addAll(players);
        mAdapter.notifyDataSetChanged();
        // Search results come in one batch, so load-more stays off until restore() turns it back
        // on.
        mPlayerListRefresh.setEnableLoadMore(false);

    }
}
