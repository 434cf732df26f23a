/*
 * Shows the users invited with the current user's code, under a header that counts them, with
 * pull-to-refresh and load-more paging. Views and the adapter are set up in onFristVisible, which
 * also sends the first request. Pull-to-refresh, load-more and the loading layout's reload button
 * all end in getData(). getData() sends the code and the current page, and its callback goes to
 * success() or error(). Both branch on page: on page 1 they drive the full-screen loading layout,
 * while on later pages they only toast or stop load-more. The page field and the list are shared
 * by all of these paths.
 */
package com.ixnevex.cloud.webtv.yunshang.user.share;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail.fragment.ActivityBaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ShareFriendListBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.SpanUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideCircleTransform;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FriendListFragment extends ActivityBaseFragment {


    @BindView(R.id.friendNum)
    TextView friendNum;
    @BindView(R.id.load_mask)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    /**
     * Next page to request, starting at 1. success() advances it only after a non-empty page has
     * been added, so a failed or empty load-more asks for the same page again.
     */
    private int page = 1;
    private CommonAdapter<UserInfoBean> commonAdapter;
    private ArrayList<UserInfoBean> list;

    public static FriendListFragment newInstance() {
        FriendListFragment fragment = new FriendListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_friend_list, container, false);
    }

    @Override
    protected void create() {
        // Created here because the adapter built in onFristVisible takes this list, and success()
        // later clears or extends this same list in place.
        list = new ArrayList<>();

    }

    @Override
    protected void onFristVisible() {
        SpanUtils spanUtils=new SpanUtils(getContext());
        // The count starts as a placeholder 0 and is replaced in success() once a non-empty page
        // arrives. Only the number span gets the friend_list text style.
        spanUtils.append("你已经邀请了").append("0").setSpans(new TextAppearanceSpan(getActivity(),R.style.friend_list)).append("位好友");
        friendNum.setText(spanUtils.create());

        // The loading layout covers the content until the first response reaches success() or
        // error().
        mLoadingLayout.setStatus(LoadingLayout.Loading);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //设置列表分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        //设置adapter
        recyclerView.setAdapter(commonAdapter=new CommonAdapter<UserInfoBean>(getContext(),R.layout.share_friendlist_layout,list) {
            @Override
            protected void convert(ViewHolder viewHolder, UserInfoBean userInfoBean, int pos) {
                // Each row shows the modified time, the nickname, and the username passed through
                // StringUtils.encodePhoneNum. The logo is cropped to a circle and falls back to
                // the default head image if loading fails.
                viewHolder.setText(R.id.time,userInfoBean.getGmtModified());
                viewHolder.setText(R.id.name,userInfoBean.getNickName());
                viewHolder.setText(R.id.phone, StringUtils.encodePhoneNum(userInfoBean.getUsername()));
                ImageView img = viewHolder.getView(R.id.img);
                Glide.with(getActivity()).load(userInfoBean.getLogo()).apply(new RequestOptions().centerCrop().error(R.drawable.comment_head_default).transform(new GlideCircleTransform(getContext()))).into(img);
            }
        });


        refresh.setEnableLoadMore(true);
        refresh.setEnableRefresh(true);
        // Blocks touches on the list while a refresh runs, while its rows may be cleared and
        // refilled.
        refresh.setDisableContentWhenRefresh(true);

        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        refresh.setRefreshFooter(new ClassicsFooter(getContext()));

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // Going back to page 1 makes success() clear the list before adding. Load-more is
                // turned back on because an earlier empty page may have turned it off.
                page = 1;

                getData();

                refresh.setEnableLoadMore(true);
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // Uses the current page, which success() has already moved past the last page
                // loaded.
                getData();

            }
        });

        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {

                // Same reset as pull-to-refresh. The status goes back to Loading so the error or
                // empty view is replaced while the request runs.
                page = 1;

                getData();

                mLoadingLayout.setStatus(LoadingLayout.Loading);

                refresh.setEnableLoadMore(true);
            }
        });

        getData();
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onHide() {

    }

    private void getData() {
        String code = (String) AppContext.getApp().getConValue("code");//获取联盟码

        // The invite code and the current page are the only query parameters. The request is
        // tagged with the shared context from ContextUtilts, and the reply is parsed into
        // JsonShareFriendListBean.
        OkHttpUtils.get().url("http://conf.example/App_Config/user/invitedUserList")
                .addParams("inviteCode", code)
                .addParams("page", String.valueOf(page))
                .tag(ContextUtilts.getInstance().getmContext())
                .build()
                .execute(new GenericsCallback<JsonShareFriendListBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A canceled call returns without touching any view, so no error is shown
                        // for it.
                        if (call.isCanceled()) {
                            return;
                        }
                        error("获取数据失败");
                    }

                    @Override
                    public void onResponse(JsonShareFriendListBean response, int id) {
                        // Only code 200 counts as success. Any other code is reported the same way
                        // as a network failure.
                        if (response.getCode() == 200) {
                            success(response.getData());
                        } else {
                            error("获取数据失败");
                        }
                    }
                });
    }

    private void success(ShareFriendListBean data) {
        // A response can arrive after the host activity is gone or finishing, so view updates are
        // skipped in that case.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Both indicators are finished, whichever action started the request.
            refresh.finishRefresh();
            refresh.finishLoadMore();

            mLoadingLayout.setStatus(LoadingLayout.Success);

            if (data != null) {

                List<UserInfoBean> topicNews = data.getUserList();

                if (topicNews != null && topicNews.size() != 0) {

                    SpanUtils spanUtils=new SpanUtils(getContext());
                    spanUtils.append("你已经邀请了").append(String.valueOf(data.getCount())).setSpans(new TextAppearanceSpan(getActivity(),R.style.friend_list)).append("位好友");
                    friendNum.setText(spanUtils.create());

                    // Example: the first load returns 10 users, so the list is cleared and filled
                    // and page becomes 2. A later pull-to-refresh sets page back to 1, so the next
                    // batch replaces the rows instead of being appended.
                    if (page == 1) {

                        list.clear();
                    }
                    list.addAll(topicNews);

                    commonAdapter.notifyDataSetChanged();
                    Toasty.normal(getContext(), "加载成功！").show();
                    page++;
                } else {

                    // An empty first page shows the empty view. An empty later page marks the end,
                    // so load-more stays off until a refresh or reload turns it on again.
                    if (page == 1) {

                        mLoadingLayout.setEmptyText("暂无内容");
                        mLoadingLayout.setEmptyImage(R.drawable.empty_comment);
                        mLoadingLayout.setStatus(LoadingLayout.Empty);
                    } else {

                        refresh.setEnableLoadMore(false);
                        Toasty.normal(getContext(), "没有更多啦！").show();
                    }
                }
            } else {

                // With no data object, a later page is left unchanged and load-more stays enabled.
                if (page == 1) {

                    mLoadingLayout.setEmptyText("暂无内容");
                    mLoadingLayout.setEmptyImage(R.drawable.empty_comment);
                    mLoadingLayout.setStatus(LoadingLayout.Empty);
                }
            }
        }
    }

    /**
     * Gives the generic callback a concrete response type whose data is a ShareFriendListBean.
     */
    private class JsonShareFriendListBean extends BaseBean<ShareFriendListBean> {
    }

    private void error(String msg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            refresh.finishRefresh();
            refresh.finishLoadMore();

            // On page 1 the failure replaces the content with the error view, whose reload button
            // calls getData() again. On later pages the rows already shown stay, and only a toast
            // appears.
            if (page == 1) {

                mLoadingLayout.setErrorText(msg);
                mLoadingLayout.setErrorImage(R.drawable.error_content);
                mLoadingLayout.setStatus(LoadingLayout.Error);
            } else {

                Toasty.normal(getContext(), msg).show();
            }
        }
    }
}
