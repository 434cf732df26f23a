/*
 * Shows a paged list of prize-win records for one phone number. It starts from a list passed in
 * through the intent, then refreshes or loads more through the presenter. lastId is the paging
 * cursor shared by the listeners and the success callback: "0" asks for the first page, and any
 * other value asks for the records after that id. The presenter calls back into one of the view
 * methods below. Success either replaces or extends mList, which the adapter reads directly.
 * First-page failures show in the LoadingLayout mask, while load-more failures only end the footer
 * with a toast or a log line.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.detail;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Route("luck_draw_winner")
public class LuckDrawWinnerDetailActivity extends BaseActivity implements LuckDrawWinnerDetailContract.LuckDrawWinnerDetailView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;

    private LuckDrawWinnerDetailPresenter mPresenter;
    /**
     * This is the adapter's backing list. It is only cleared and refilled in place, never
     * reassigned after the adapter is built, so the adapter keeps seeing it.
     */
    private List<LuckDrawInfoBean> mList;
    /**
     * This is the cursor sent as lastId. "0" means start from the first page.
     */
    private String lastId;
    private String phoneNum;
    private CommonAdapter commonAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_draw_winner);
        ButterKnife.bind(this);
        // The light status bar flag exists from API 23 on. It turns the status bar icons dark so
        // they stay visible on the white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mPresenter = new LuckDrawWinnerDetailPresenter(this);
        // The records arrive as a Serializable stored under the key "list", inside a Bundle extra
        // that is also named "list".
        mList = (List<LuckDrawInfoBean>) getIntent().getBundleExtra("list").getSerializable("list");
        phoneNum = getIntent().getStringExtra("phone");
        // With no list passed in, the screen starts empty with the cursor at "0". Otherwise the
        // cursor is the id of the last passed record. For example, a last id of 57 gives "57", so
        // the first load-more continues after it.
        if (mList == null) {
            mList = new ArrayList<>();
            lastId = "0";
        } else {
            lastId = mList.get(mList.size() - 1).getId() + "";
        }
        // Loading shows only briefly, because initView sets Success at its end. The mask then
        // shows whatever mList holds at that point.
        loadMask.setStatus(LoadingLayout.Loading);
        initView();
        setListener();
    }

    private void initView() {
        title.setText("中奖详情");
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        // The adapter is built on mList itself, so later in-place changes to mList appear once
        // notifyDataSetChanged is called.
        commonAdapter = new CommonAdapter<LuckDrawInfoBean>(this, R.layout.item_luck_draw_winner_detail, mList) {
            @Override
            protected void convert(ViewHolder holder, LuckDrawInfoBean luckDrawInfoBean, int position) {
                TextView title = holder.getView(R.id.title);
                title.setText(luckDrawInfoBean.getActivity());
                TextView invoiceCode = holder.getView(R.id.invocie_code);
                invoiceCode.setText(luckDrawInfoBean.getReceiptCode());
                TextView invoiceNum = holder.getView(R.id.invocie_num);
                invoiceNum.setText(luckDrawInfoBean.getReceiptCodeNum());
                TextView invoiceDate = holder.getView(R.id.invocie_date);
                invoiceDate.setText(DateUtils.dateToString(luckDrawInfoBean.getReceiptDate(), "yyyy年MM月dd日"));
                TextView prizeName = holder.getView(R.id.prize_name);
                prizeName.setText(luckDrawInfoBean.getLevelName());
                TextView prizeSum = holder.getView(R.id.prize_sum);
                // "0.00" always prints two decimals: 12.5 shows as "12.50" and 0.5 as "0.50".
                DecimalFormat df = new DecimalFormat("0.00");
                prizeSum.setText(df.format(luckDrawInfoBean.getMoney()) + "元");
            }
        };
        recycleView.setAdapter(commonAdapter);
        loadMask.setStatus(LoadingLayout.Success);
    }

    private void setListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh resets the cursor. The model then treats the reply as a first
                // page, and the list is replaced rather than extended.
                lastId = "0";
                mPresenter.queryInfo(phoneNum, lastId);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMask.setReloadButtonText("加载中...");
                // Load-more sends the current cursor. The model marks any reply to a cursor other
                // than "0" as more, so that page is appended.
                mPresenter.queryInfo(phoneNum, lastId);
            }
        });
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                // Retrying from the mask also starts again from the first page.
                lastId = "0";
                mPresenter.queryInfo(phoneNum, lastId);
            }
        });
    }

    @Override
    public void setQueryInfoSuccess(boolean isMore, List<LuckDrawInfoBean> beanList) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // isMore true appends a page and ends the footer. False comes from a "0" cursor; it
        // replaces the list and ends the refresh header.
        if (isMore) {
            refresh.finishLoadMore();
            mList.addAll(beanList);
        } else {
            refresh.finishRefresh();
            mList.clear();
            mList.addAll(beanList);
        }
        // The model only reports success for a non-empty page, so a last element exists here. The
        // new cursor is that element's id; a page ending with id 58 gives "58".
        lastId = beanList.get(beanList.size() - 1).getId() + "";
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void setQueryInfoError(String msg) {
        // The presenter only sends first-page failures here, so only the refresh header needs
        // ending.
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
    }

    @Override
    public void setEmpty(String msg) {
        // This is reached only when a first page has no records; a later page with no records goes
        // to setLog instead.
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~");
    }

    @Override
    public void setLog(String msg) {
        // This is reached when load-more finds no more records. The footer is ended, the message
        // is only logged, and the list is kept.
        refresh.finishLoadMore();
        Log.i("info", msg);
    }

    @Override
    public void setNetError(String msg) {
        // The presenter only reaches this for a network failure on a first page; load-more network
        // failures show a toast instead.
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~");
    }

    @Override
    public void showToast(String msg) {
        // This is used for load-more failures, so it ends the footer and leaves the list
        // unchanged.
        refresh.finishLoadMore();
        Toasty.normal(this, msg).show();
    }
}
