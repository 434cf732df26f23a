/*
 * Shows the user's lucky-draw receipt records and pages more of them from the server. The first
 * page comes in with the intent, and the last record's id becomes the paging cursor `lastId`.
 * Pull-to-refresh and the reload button reset the cursor to "0" and ask the presenter for the
 * first page again. Load-more sends the current cursor instead. The presenter answers through one
 * of the view callbacks below, and each callback stops the matching refresh or load-more animation
 * and switches the `LoadingLayout` state. `mList` is shared with the adapter and is changed in
 * place, so `notifyDataSetChanged` is enough to redraw.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ticketsinfo;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 幸运大抽奖发票查询
 */
@Route(value = "luck_draw_tickets")
public class LuckDrawTicketsInfoActivity extends BaseActivity implements LuckDrawTicketsInfoContract.LuckDrawTicketsInfoView {

    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    /**
     * Created in onCreate before setListener, so every listener can use it; the presenter builds
     * and owns the model.
     */
    private LuckDrawTicketsInfoPresenter mPresenter;
    /**
     * This same list instance is handed to the adapter, so it must be mutated in place rather than
     * reassigned or the adapter would keep showing the old list.
     */
    private List<LuckDrawInfoBean> mList;
    private CommonAdapter commonAdapter;
    /**
     * Paging cursor sent as lastId; "0" means first page, which the model uses to report
     * isMore=false and to choose first-page error codes.
     */
    private String lastId;
    /**
     * Read from the "phone" intent extra and sent unchanged with every query.
     */
    private String phoneNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_luck_draw_winner);
        // Must follow setContentView so the @BindView fields can find their views.
        ButterKnife.bind(this);
        // The light status bar flag needs API 23, so only from M on is the bar drawn white with
        // dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow(); //允许绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.WHITE); //设置为白色
            //设置状态栏字体的颜色 修改状态栏字体颜色为黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mPresenter = new LuckDrawTicketsInfoPresenter(this);
        Bundle bundle = getIntent().getBundleExtra("list");
        mList = (List<LuckDrawInfoBean>) bundle.getSerializable("list");
        phoneNum = getIntent().getStringExtra("phone");
        // With no list passed in, the cursor starts at "0", so even a load-more asks for the first
        // page and its result replaces the list.
        if (mList == null || mList.isEmpty()) {
            mList = new ArrayList<>();
            lastId = "0";
        }else {
            // The cursor is the id of the last record, e.g. records with ids 5, 9, 37 give "37".
            lastId = mList.get(mList.size()-1).getId()+"";
        }
        // The data already came with the intent, so no request is made here and initView switches
        // the mask to Success straight away.
        loadMask.setStatus(LoadingLayout.Loading);
        initView();
        setListener();
    }

    private void initView() {
        title.setText("我的发票");
        refresh.setRefreshHeader(new MaterialHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setEnableLoadMore(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        // Each record fills the title, receipt code, receipt number and a date formatted by
        // DateUtils as yyyy年MM月dd日.
        commonAdapter = new CommonAdapter<LuckDrawInfoBean>(this, R.layout.item_luck_draw_tickets, mList) {
            @Override
            protected void convert(ViewHolder holder, LuckDrawInfoBean luckDrawInfoBean, int position) {
                TextView tvTitle = holder.getView(R.id.title);
                tvTitle.setText(luckDrawInfoBean.getActivity());
                TextView tvCode = holder.getView(R.id.code);
                tvCode.setText("发票代码： "+luckDrawInfoBean.getReceiptCode());
                TextView tvCodeNum = holder.getView(R.id.num);
                tvCodeNum.setText("发票号码： "+luckDrawInfoBean.getReceiptCodeNum());
                TextView tvDate = holder.getView(R.id.date);
                tvDate.setText("开票日期： "+ DateUtils.dateToString(luckDrawInfoBean.getReceiptDate(),"yyyy年MM月dd日"));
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
        // Resetting to "0" makes the model report isMore=false, so the result replaces the list
        // instead of appending.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                lastId = "0";
                mPresenter.queryTicketsInfo(phoneNum,lastId);
            }
        });
        // Keeps the current cursor, so the model treats the request as a later page unless the
        // cursor is still "0".
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMask.setReloadButtonText("加载中...");
                mPresenter.queryTicketsInfo(phoneNum,lastId);
            }
        });
        // Reload from the error, empty or no-network screens restarts from the first page.
        loadMask.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View v) {
                lastId = "0";
                mPresenter.queryTicketsInfo(phoneNum,lastId);
            }
        });
    }

    @Override
    public void queryTicketsInfoSuccess(List<LuckDrawInfoBean> beanList, boolean isMore) {
        loadMask.setReloadButtonText("点击重试~");
        loadMask.setStatus(LoadingLayout.Success);
        // A later page is appended; a first page clears and refills the shared list so the adapter
        // keeps the same reference.
        if (isMore){
            refresh.finishLoadMore();
            mList.addAll(beanList);
        }else {
            refresh.finishRefresh();
            mList.clear();
            mList.addAll(beanList);
        }
        // Advances the cursor to the last returned id, e.g. a page ending with id 20 makes the
        // next load-more send "20".
        lastId = beanList.get(beanList.size()-1).getId()+"";
        commonAdapter.notifyDataSetChanged();
    }

    @Override
    public void queryTicketsInfoError(String msg) {
        refresh.finishRefresh();
        loadMask.setErrorText(msg);
        loadMask.setStatus(LoadingLayout.Error);
        loadMask.setReloadButtonText("点击重试~");
    }

    @Override
    public void setEmpty(String msg) {
        refresh.finishRefresh();
        loadMask.setEmptyText(msg);
        loadMask.setStatus(LoadingLayout.Empty);
        loadMask.setReloadButtonText("点击重试~");
    }

    @Override
    public void setLog(String msg) {
        refresh.finishLoadMore();
        Log.i("info",msg);
    }

    @Override
    public void setNetError(String msg) {
        refresh.finishRefresh();
        loadMask.setNoNetworkText(msg);
        loadMask.setStatus(LoadingLayout.No_Network);
        loadMask.setReloadButtonText("点击重试~");
    }

    @Override
    public void showToast(String msg) {
        refresh.finishLoadMore();
        Toasty.normal(this,msg).show();
    }
}
