/*
 * Lists the comments for one activity with load-more paging, and posts new comments that arrive on
 * the event bus. The fragment is the view side of CommentListContract: it asks
 * CommentListPresenter for pages and receives the results through onSuccess, onEmpty and the error
 * callbacks. Each callback carries an isHead flag that chooses between replacing the list and
 * extending it. mLastId, taken from the last loaded comment, is the cursor sent for the next page;
 * 0 is sent for the first load, for reloads and after a comment is posted.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.comment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.entity.ActCommentBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentListFragment extends ActivityBaseFragment implements CommentListContract.CommentListView {


    @BindView(R.id.act_comments_list_rec)
    RecyclerView mCommentsList;
    @BindView(R.id.act_comment_loading)
    LoadingLayout mCommentLoading;
    @BindView(R.id.act_comment_refresh)
    SmartRefreshLayout mCommentRefresh;
    private CommentListPresenter mPresenter;
    private CommonAdapter<ActCommentBean> mCommentAdapter;
    /**
     * Backing list passed to the adapter by reference; onSuccess changes it in place and then
     * notifies the adapter.
     */
    private List<ActCommentBean> mCommentListData = new ArrayList<>();
    private int mActId;
    /**
     * Id of the last comment shown. It is updated after each successful load and sent by
     * load-more.
     */
    private int mLastId;
    private String commentText;

    public static CommentListFragment newInstance(int actId) {
        CommentListFragment fragment = new CommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("actId", actId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_list, container, false);
    }

    @Override
    protected void create() {
        mActId = getArguments().getInt("actId");
        mPresenter = new CommentListPresenter(this);
        // Needed for sendComment to receive events; paired with the unregister in onDestroy.
        BusFactory.getBus().register(this);
    }

    @Override
    protected void onFristVisible() {
        mCommentLoading.setStatus(LoadingLayout.Loading);
        mPresenter.getComment(mActId, 0);
        mCommentLoading.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                mCommentLoading.setStatus(LoadingLayout.Loading);
                mPresenter.getComment(mActId, 0);
            }
        });
        // Only pulling up to load more is enabled. The first page comes from the calls above and
        // from onVisible, not from pull-to-refresh.
        mCommentRefresh.setEnableLoadMore(true);
        mCommentRefresh.setEnableRefresh(false);
        mCommentRefresh.setDisableContentWhenRefresh(true);
        mCommentRefresh.setRefreshFooter(new ClassicsFooter(getContext()));
        mCommentRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mPresenter.getComment(mActId, mLastId);
            }
        });
        mCommentsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mCommentsList.setAdapter(mCommentAdapter = new CommonAdapter<ActCommentBean>(getContext(), R.layout.item_act_comment, mCommentListData) {
            @Override
            protected void convert(ViewHolder holder, ActCommentBean actCommentBean, int position) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // The R.id.fengexian view is hidden only on the last row. For example, with 5
                // items, positions 0 to 3 show it and position 4 does not.
                if (position == mCommentListData.size() - 1) {
                    holder.setVisible(R.id.fengexian, false);
                } else {
                    holder.setVisible(R.id.fengexian, true);
                }
                Glide.with(mContext).load(actCommentBean.getCommenterAvatar())
                        .apply(new RequestOptions().transform(new GlideCircleTransform(mContext)).error(R.drawable.comment_head_default)).into((ImageView) holder.getView(R.id.comment_avatar));
                holder.setText(R.id.comment_user, actCommentBean.getCommenterNickName());
                holder.setText(R.id.comment_content, actCommentBean.getContent());
                holder.setText(R.id.comment_time, actCommentBean.getCommentTime());
            }
        });
    }

    @Override
    protected void onVisible() {
        // Every later return to view reloads from the first page, which drops any pages added by
        // load-more.
        mCommentLoading.setStatus(LoadingLayout.Loading);
        mPresenter.getComment(mActId, 0);
    }

    @Override
    protected void onHide() {

    }


    @Override
    public void onDestroy() {
        BusFactory.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void commentError(String msg) {
        // Callbacks can arrive after the activity is gone or finishing; returning early keeps them
        // from touching views or the context.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void getCommentError(String msg, boolean isHead) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Ends any pending refresh or load-more animation before the error is shown.
        mCommentRefresh.finishRefresh();
        mCommentRefresh.finishLoadMore();
        // A failed first page replaces the content with the error screen and a retry button. A
        // failed later page only shows a toast and keeps the loaded comments.
        if (isHead) {
            mCommentLoading.setErrorText(msg);
            mCommentLoading.setReloadButtonText("点击重试");
            mCommentLoading.setErrorImage(R.drawable.error_content);
            mCommentLoading.setStatus(LoadingLayout.Error);
        } else {
            Toasty.normal(getContext(), msg).show();
        }
    }

    @Override
    public void onSuccess(List<ActCommentBean> data, boolean isHead) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mCommentRefresh.finishRefresh();
        mCommentRefresh.finishLoadMore();
        mCommentLoading.setStatus(LoadingLayout.Success);
        // isHead decides whether data replaces the list or is appended to it. For example, 10
        // shown plus 10 more gives 20, and mLastId is taken from the 20th.
        if (isHead) {
            mCommentListData.clear();
            mCommentListData.addAll(data);
        } else {
            mCommentListData.addAll(data);
        }
        mCommentAdapter.notifyDataSetChanged();
        mLastId = mCommentListData.get(mCommentListData.size() - 1).getId();
    }

    @Override
    public void commentSuccess(boolean isshow, String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // When isshow is set, the list reloads from the start so the new comment can appear. The
        // message is shown in either case.
        if (isshow) {
            mPresenter.getComment(mActId, 0);
        }
        Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void onEmpty(boolean isHead) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // An empty first page shows the empty state. An empty later page only stops the load-more
        // footer.
        if (isHead) {
            mCommentLoading.setErrorText("暂无评论");
            mCommentLoading.setReloadButtonText("点击刷新");
            mCommentLoading.setErrorImage(R.drawable.error_content);
            mCommentLoading.setStatus(LoadingLayout.Error);
        } else {
            mCommentRefresh.finishRefresh();
            mCommentRefresh.finishLoadMore();
        }
    }


    /**
     * Runs on the main thread. The text is sent only after LoginUtils confirms a login; otherwise
     * a toast is shown and the user is routed to the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendComment(Event.ActivityEvent event) {
        LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
            @Override
            public void login(boolean isLogin) {
                if (isLogin) {
                    commentText = event.getText();
                    mPresenter.sendComment(mActId, commentText);
                } else {
                    Toasty.normal(getActivity(), "尚未登录或登录已失效").show();
                    RouterManager.routerLogin(getActivity(), 0);
                }
            }

            @Override
            public void error(String s) {

            }
        });
    }
}
