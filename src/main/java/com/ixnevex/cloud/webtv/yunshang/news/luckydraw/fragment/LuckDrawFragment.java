/*
 * Drives an invoice lottery screen: a banner of news items, one live entry, a form to submit
 * invoice details, and two phone lookups, one for draw results and one for submitted invoices.
 * onActivityCreated creates LuckDrawFragmentPresenter and asks it for banner, live and phase data.
 * The presenter answers through the LuckDrawView callbacks, which fill or hide views, and pull to
 * refresh repeats the same requests. The form can be typed in, filled from a scanned code returned
 * to onActivityResult, or cleared by reset; the date picker and the scan share the mYear, mMonth
 * and mDay fields. One LoadingDialog builder is shown before each query or submit and dismissed in
 * each result callback.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.qinanyu.bannerview.holder.SimpleHolder;
import com.qinanyu.bannerview.holder.SimpleHolderCreator;
import com.qinanyu.bannerview.listener.OnItemClickListener;
import com.qinanyu.bannerview.view.SimpleBannerView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.base.itemview.ItemSkipUtils;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.config.ChannelConfig;
import com.ixnevex.cloud.webtv.yunshang.entity.GlobalNewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawLiveBean;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawPhaseBean;
import com.ixnevex.cloud.webtv.yunshang.entity.NewsBean;
import com.ixnevex.cloud.webtv.yunshang.entity.TeleTextBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.CashierInputFilter;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.OtherDialog;
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.weavey.loading.lib.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements OnLayoutChangeListener itself so it can watch the loading layout's bottom edge for
 * the soft keyboard in onLayoutChange.
 */
public class LuckDrawFragment extends BaseFragment implements LuckDrawFragmentContract.LuckDrawView, View.OnLayoutChangeListener {
    @BindView(R.id.load_mask)
    LoadingLayout loadMask;
    @BindView(R.id.banner)
    SimpleBannerView banner;
    @BindView(R.id.phase)
    TextView phase;
    @BindView(R.id.invoice_code)
    EditText invoiceCode;
    @BindView(R.id.invoice_num)
    EditText invoiceNum;
    @BindView(R.id.invoice_sum)
    EditText invoiceSum;
    @BindView(R.id.invoice_phone)
    EditText invoicePhone;
    @BindView(R.id.invoice_datetime)
    TextView invoiceDatetime;
    @BindView(R.id.invoice_business)
    EditText invoiceBusiness;
    @BindView(R.id.business_layout)
    LinearLayout businessLayout;
    @BindView(R.id.business_divider)
    View businessDivider;
    @BindView(R.id.reset)
    TextView reset;
    @BindView(R.id.commit)
    TextView commit;
    @BindView(R.id.live_cover)
    ImageView liveCover;
    @BindView(R.id.live_tag)
    TextView liveTag;
    @BindView(R.id.live_title)
    TextView liveTitle;
    @BindView(R.id.scan_num)
    TextView scanNum;
    @BindView(R.id.query_commit)
    TextView queryCommit;
    /**
     * Request code passed to the scan route; onActivityResult only reads results that carry this
     * same value.
     */
    private final int SCAN_CODE = 200;
    /**
     * Copy of the last list given to setTop; banner clicks index into it by position, so it must
     * match the pages handed to the banner.
     */
    private List<NewsBean> bannerList;
    /**
     * When empty, the banner and its divider stay hidden and no banner request is made, either at
     * start or on refresh.
     */
    private String sections;
    private String catalogId;
    /**
     * Live item taken from the first entry of the last setLive call; the cover click reads its
     * status, type and id to pick a route.
     */
    private TeleTextBean mBean;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.query_tickets_commit)
    TextView queryTicketsCommit;
    @BindView(R.id.invoice_scan)
    TextView invoiceScan;

    public void setSections(String sections) {
        this.sections = sections;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public void setHome(boolean home) {
        isHome = home;
    }

    /**
     * Selects the second argument of getLive and whether keyboard changes reach the host;
     * onLayoutChange casts the activity to HomeActivity only when this is true.
     */
    private boolean isHome;

    /**
     * Sets fields directly instead of through arguments; they must be set before
     * onActivityCreated, because initView reads sections, catalogId and isHome there.
     */
    public static LuckDrawFragment newInstance(String sections, String catalogId, boolean isHome) {
        LuckDrawFragment fragment = new LuckDrawFragment();
        fragment.setSections(sections);
        fragment.setCatalogId(catalogId);
        fragment.setHome(isHome);
        return fragment;
    }

    @Override
    @SuppressLint("InflateParams")
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_luck_draw, null);
        // Binding must happen here, before initView and setListener use any @BindView field.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created first because initView already calls getTop and getLive on it.
        mPresenter = new LuckDrawFragmentPresenter(this);
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        screenHeight = point.y;
        // A drop in the layout's bottom of more than a third of the screen height counts as the
        // keyboard opening; for example, a 1920 px tall screen gives a threshold of 640 px.
        keyHeight = screenHeight / 3;
        initView();
        setListener();
        // The phase result decides whether the invoice form or the empty text is shown, and sets
        // the minimum amount that checkInfo enforces.
        mPresenter.getPhase();
    }

    private void initView() {
        // The loading layout goes straight to its success state, so content shows while requests
        // are still pending.
        loadMask.setStatus(LoadingLayout.Success);
        // The loading layout is the view whose bottom edge onLayoutChange compares between
        // layouts.
        loadMask.addOnLayoutChangeListener(this);
        if (StringUtils.isEmpty(sections)) {
            banner.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            mPresenter.getTop(sections);
        }
        // CashierInputFilter filters what can be typed into the amount field; checkInfo later
        // parses that text with Double.parseDouble.
        InputFilter[] filters = {new CashierInputFilter()};
        invoiceSum.setFilters(filters);
        // The business field and its divider are hidden here and nothing in this class shows them
        // again, so its text reaches commitInfo as typed or emptied by reset.
        businessLayout.setVisibility(View.GONE);
        businessDivider.setVisibility(View.GONE);
        //默认隐藏投诉入口
        complain.setVisibility(View.GONE);
        // The home flag picks the second argument of getLive; the refresh listener repeats the
        // same choice, so both must change together.
        if (isHome) {
            mPresenter.getLive(catalogId, "2");
        } else {
            mPresenter.getLive(catalogId, "1");
        }
        refresh.setRefreshHeader(new MaterialHeader(getContext()));
        //关闭上拉加载
        refresh.setEnableLoadMore(false);
        // One builder serves the submit and both query flows, and each presenter callback
        // dismisses it. Back can cancel it, but touches outside cannot.
        builder = new LoadingDialog.Builder(getActivity());
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    @BindView(R.id.invoice_layout)
    LinearLayout invoiceLayout;
    @BindView(R.id.luckdraw_live_layout)
    LinearLayout luckdrawLiveLayout;
    @BindView(R.id.invocie_empty_tv)
    TextView invocieEmptyTv;
    @BindView(R.id.divider_line)
    View dividerLine;
    @BindView(R.id.complain)
    ImageView complain;
    @BindView(R.id.query_phone)
    EditText queryPhone;
    @BindView(R.id.query_tickets_phone)
    EditText queryTicketsPhone;
    private LuckDrawFragmentPresenter mPresenter;
    public int screenHeight = 0;// 屏幕高度
    private int keyHeight = 0;// 软件盘弹起后所占高度阀值
    private LoadingDialog.Builder builder;
    /**
     * Minimum invoice amount from the last setPhase. It stays 0.0 until then, so before a phase
     * arrives checkInfo accepts any amount that is not negative.
     */
    private double moneyLimit;

    private void setListener() {
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInfo();
            }
        });
        invoiceScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Camera permission goes through MPermissionUtils with request code 5. A grant
                // opens the scanner here, and onRequestPermissionsResult also opens it when the
                // system reports code 5 as granted.
                MPermissionUtils.requestPermissionsResult(LuckDrawFragment.this, 5, new String[]{Manifest.permission.CAMERA}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Router.build("scan_code").requestCode(SCAN_CODE).go(LuckDrawFragment.this);
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(getContext());
                    }
                });
            }
        });

        invoiceDatetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                final DatePicker picker = new DatePicker(getActivity());
                picker.setCanceledOnTouchOutside(true);
                picker.setUseWeight(true);
                picker.setTopPadding(ConvertUtils.toPx(getContext(), 10));
                // Calendar.MONTH is zero based, hence the +1 for the one-based month the picker
                // takes; today is the last date that can be chosen.
                picker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                //可选范围从去年1月1日开始
                picker.setRangeStart(calendar.get(Calendar.YEAR) - 1, 1, 1);
                // A date picked earlier or filled from a scan is selected again; reset empties
                // mYear, which sends this branch back to today.
                if (StringUtils.isEmpty(mYear)) {
                    picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                } else {
                    // Integer.parseInt also drops leading zeros from scanned parts such as "04".
                    picker.setSelectedItem(Integer.parseInt(mYear), Integer.parseInt(mMonth), Integer.parseInt(mDay));
                }
                picker.setResetWhileWheel(false);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        mYear = year;
                        mMonth = month;
                        mDay = day;
                        // This label is the date value that checkInfo later submits, so it is
                        // built from parsed numbers without leading zeros; for example, month "04"
                        // shows as 4.
                        invoiceDatetime.setText(Integer.parseInt(mYear) + "年" + Integer.parseInt(mMonth) + "月" + Integer.parseInt(mDay) + "日");
                    }
                });
                // The title follows the wheels as they move, combining the wheel that moved with
                // the picker's current selections for the other two.
                picker.setOnWheelListener(new DatePicker.OnWheelListener() {
                    @Override
                    public void onYearWheeled(int index, String year) {
                        picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onMonthWheeled(int index, String month) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
                    }

                    @Override
                    public void onDayWheeled(int index, String day) {
                        picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
                    }
                });
                picker.show();
            }
        });
        queryCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both lookups check the phone with StringUtils.isMobileNO before showing the
                // dialog; an invalid number only shows a toast and sends nothing.
                if (!StringUtils.isMobileNO(queryPhone.getText().toString())) {
                    Toasty.normal(getContext(), "请输入正确的手机号").show();
                } else {
                    builder.setTitle("查询中...");
                    builder.show();
                    mPresenter.queryInfo(queryPhone.getText().toString());
                }
            }
        });
        queryTicketsCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isMobileNO(queryTicketsPhone.getText().toString())) {
                    Toasty.normal(getContext(), "请输入正确的手机号").show();
                } else {
                    builder.setTitle("查询中...");
                    builder.show();
                    mPresenter.queryTicketInfo(queryTicketsPhone.getText().toString());
                }
            }
        });
        liveCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionLogUtils.getInstance().onEvent("flowScene", "home", "teletextDetail");
                // Opening the live item is limited to Lollipop and above; older systems only get a
                // toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Status "6" always goes to the detail route. Otherwise type "1" goes to the
                    // video route and any other type to the detail route, each with the id passed
                    // as a string.
                    if ("6".equals(mBean.getStatus())) {
                        Router.build("teletext_detail")
                                .with("id", "" + mBean.getId())
                                .go(LuckDrawFragment.this);
                    } else {
                        if ("1".equals(mBean.getType())) {
                            Router.build("teletext_video")
                                    .with("id", "" + mBean.getId()).go(LuckDrawFragment.this);
                        } else {
                            Router.build("teletext_detail").with("id", "" + mBean.getId()).go(LuckDrawFragment.this);
                        }
                    }
                } else {
                    Toasty.normal(getContext(), "此功能暂时不支持在当前手机系统版本上使用！").show();
                }
            }
        });
        // Refresh sends the same requests as startup. setTop and setLive call finishRefresh; the
        // phase callbacks do not.
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //抽奖页面轮播图
                if (StringUtils.isNotEmpty(sections)) {
                    mPresenter.getTop(sections);
                }
                //抽奖页面直播
                if (isHome) {
                    mPresenter.getLive(catalogId, "2");
                } else {
                    mPresenter.getLive(catalogId, "1");

                }
                //抽奖阶段信息
                mPresenter.getPhase();
            }
        });
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes bannerList, the same list that setTop gave to setPages.
                NewsBean newsBean = bannerList.get(position);
                // Maps the item type to the style and layout values that GlobalNewsBean takes.
                // isPic starts from whether the logo is a usable picture and is overwritten for
                // items with several images.
                int commonStyle = 0;
                boolean isPic = StringUtils.isPictureSuccess(newsBean.getLogo());
                String style = "";
                String picOne = "";
                String picTwo = "";
                String picThree = "";
                switch (newsBean.getType()) {
                    case "1":
                        style = "1";
                        // For type "1", the plural-pictures flag picks the layout: flag 0 and
                        // unknown flags keep the item's own common style, flag 1 uses 4 with up to
                        // three images, and flag 2 uses 3.
                        switch (newsBean.getPluralPicsFlag()) {
                            case 0:
                                commonStyle = newsBean.getCommonStyle();
                                break;
                            //多图
                            case 1:
                                commonStyle = 4;
                                // The first three images fill picOne to picThree. For example, two
                                // images set picOne and picTwo and leave picThree empty, while an
                                // empty list sets isPic to false.
                                if (newsBean.getImagess().size() == 1) {
                                    isPic = true;
                                    picOne = newsBean.getImagess().get(0).getImageUrlString();
                                } else if (newsBean.getImagess().size() == 2) {
                                    isPic = true;
                                    picOne = newsBean.getImagess().get(0).getImageUrlString();
                                    picTwo = newsBean.getImagess().get(1).getImageUrlString();
                                } else if (newsBean.getImagess().size() >= 3) {
                                    isPic = true;
                                    picOne = newsBean.getImagess().get(0).getImageUrlString();
                                    picTwo = newsBean.getImagess().get(1).getImageUrlString();
                                    picThree = newsBean.getImagess().get(2).getImageUrlString();
                                } else {
                                    isPic = false;
                                }
                                break;
                            case 2:
                                commonStyle = 3;
                                break;
                            //默认
                            default:
                                commonStyle = newsBean.getCommonStyle();
                                break;
                        }
                        break;
                    case "2":
                        style = "2";
                        // Type "2" fills the same three picture slots but leaves commonStyle at 0.
                        if (newsBean.getImagess().size() == 1) {
                            isPic = true;
                            picOne = newsBean.getImagess().get(0).getImageUrlString();
                        } else if (newsBean.getImagess().size() == 2) {
                            isPic = true;
                            picOne = newsBean.getImagess().get(0).getImageUrlString();
                            picTwo = newsBean.getImagess().get(1).getImageUrlString();
                        } else if (newsBean.getImagess().size() >= 3) {
                            isPic = true;
                            picOne = newsBean.getImagess().get(0).getImageUrlString();
                            picTwo = newsBean.getImagess().get(1).getImageUrlString();
                            picThree = newsBean.getImagess().get(2).getImageUrlString();
                        } else {
                            isPic = false;
                        }
                        break;
                    // Types "3", "4" and "101" only set style; unknown types leave style empty and
                    // commonStyle at 0.
                    case "3":
                        style = "9";
                        break;
                    case "4":
                        style = "8";
                        break;
                    case "5":
                        style = "3";
                        // Video items take their layout value from getVideoStyle instead.
                        commonStyle = newsBean.getVideoStyle();
                        break;
                    case "8":
                        // Type "8" copies the room id into the item id first, so the room id is
                        // the id that GlobalNewsBean receives.
                        newsBean.setID(newsBean.getRoomId());
                        style = "5";
                        break;
                    case "101":
                        style = "10";
                        break;

                    default:
                        break;
                }
                // The hit count is parsed with Integer.parseInt, so a missing or non-numeric count
                // throws NumberFormatException here and no navigation happens.
                GlobalNewsBean globalNewsBean = new GlobalNewsBean(newsBean.getTitle(), newsBean.getID(),
                        newsBean.getRedirectURL(), newsBean.getLogo(), commonStyle, newsBean.getPublishDate(), style, Integer.parseInt(newsBean.getHitCount()),
                        newsBean.getSource(), newsBean.getCatalogID(), isPic, picOne, picTwo, picThree, newsBean.getLivetype());

                // ItemSkipUtils performs the actual navigation from the built bean.
                ItemSkipUtils.getInstance().itemSkip(globalNewsBean, getContext());
            }

        });
        complain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The complaint page opens through the "adv" route with a fixed title and
                // ChannelConfig.COMPLAIN_URL; initView hides the icon and this class never shows
                // it.
                Router.build("adv").with("title", "发票投诉").with("url", ChannelConfig.COMPLAIN_URL).go(LuckDrawFragment.this);
            }
        });
    }

    /**
     * Banner page holder: createView makes one full-size ImageView, and UpdateUI loads the item's
     * logo into it, so UpdateUI depends on createView having run first.
     */
    class BannerImageHolderView implements SimpleHolder<NewsBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, NewsBean data) {
            // Loading with the application context ties the request to the application rather than
            // to this fragment; the default cover is both the placeholder and the error image.
            Glide.with(context.getApplicationContext())
                    .load(data.getLogo())
                    .apply(new RequestOptions().centerCrop()
                            .placeholder(R.drawable.cover_large_default)
                            .error(R.drawable.cover_large_default)
                    ).into(imageView);
        }

    }

    @Override
    public void setTop(boolean isShow, final List<NewsBean> beanList) {
        // The refresh is finished whether or not the banner is shown.
        refresh.finishRefresh();
        if (isShow) {
            banner.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
            // A fresh list is built on each call so that click positions match the new pages.
            bannerList = new ArrayList<>();
            bannerList.addAll(beanList);
            List<String> titleName = new ArrayList<>();
            for (int i = 0; i < bannerList.size(); i++) {
                titleName.add(bannerList.get(i).getTitle());
            }
            String[] temp = new String[titleName.size()];
            titleName.toArray(temp);
            //滚动标题
            if (bannerList.size() == 1) {
                banner.setTextBanner(temp[0]);
                banner.setCanLoop(false);
            }
            // Pages come from BannerImageHolderView, turning starts with 3000, and the indicator
            // uses the off and on drawables aligned to the right.
            banner.setPages(new SimpleHolderCreator() {
                @Override
                public Object createHolder() {
                    return new BannerImageHolderView();
                }
            }, bannerList).startTurning(3000)
                    .setPageIndicator(new int[]{R.drawable.banner_indicator_off, R.drawable.banner_indicator_on}, temp)
                    .setPageIndicatorAlign(SimpleBannerView.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else {
            banner.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }

    }

    @Override
    public void setLive(boolean isShow, List<LuckDrawLiveBean> beanList) {
        refresh.finishRefresh();
        if (isShow) {
            luckdrawLiveLayout.setVisibility(View.VISIBLE);
            // Only the first entry is used; when isShow is true, get(0) needs at least one entry.
            mBean = beanList.get(0).getMenuLive();
            liveTitle.setText(mBean.getTitle());
            Glide.with(getContext().getApplicationContext()).load(mBean.getCoverPic())
                    .apply(new RequestOptions().error(R.drawable.cover_large_default)
                            .placeholder(R.drawable.cover_large_default)
                            .transform(new GlideRoundTransform(4)))
                    .into(liveCover);
            // An empty status becomes 0 and falls to the default tag; a non-numeric status throws
            // NumberFormatException here, outside the try below.
            int status = Integer.parseInt(StringUtils.isEmpty(mBean.getStatus()) ? "0" : mBean.getStatus());
            // Only statuses 2, 3, 6 and 7 get their own tag text; any other value shows the
            // default text.
            switch (status) {
                case 2:
                    liveTag.setText("直播");
                    break;
                case 3:
                    liveTag.setText("结束");
                    break;
                case 6:
                    liveTag.setText("预告");
                    break;
                case 7:
                    liveTag.setText("回顾");
                    break;
                default:
                    liveTag.setText("未知");
                    break;
            }
            try {
                // The count shows only when minPlay is non-zero, hits is present and hits is at
                // least minPlay. For example, minPlay 100 shows hits "250" and hides hits "50".
                // Any exception from the cast or the parse also hides it.
                int minPlay = (int) AppContext.getApp().getConValue("minPlay");
                if (minPlay == 0) {
                    scanNum.setVisibility(View.GONE);
                } else if (StringUtils.isEmpty(mBean.getHits())) {
                    scanNum.setVisibility(View.GONE);
                } else if (Integer.parseInt(mBean.getHits()) >= minPlay) {
                    scanNum.setText(StringUtils.transformNum("" + mBean.getHits()) + " 关注");
                    scanNum.setVisibility(View.VISIBLE);
                } else {
                    scanNum.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                scanNum.setVisibility(View.GONE);
            }
        } else {
            luckdrawLiveLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: code, number, amount
     * present, amount not below moneyLimit, date, then phone. For example, with moneyLimit 50.0 an
     * amount of "49.99" is rejected.
     */
    private void checkInfo() {
        if (StringUtils.isEmpty(invoiceCode.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票代码！").show();
            return;
        }
        if (StringUtils.isEmpty(invoiceNum.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票号码！").show();
            return;
        }
        if (StringUtils.isEmpty(invoiceSum.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票金额！").show();
            return;
        }
        if (Double.parseDouble(invoiceSum.getText().toString()) < moneyLimit) {
            // The message prints moneyLimit as a double, for example 50.0 rather than 50.
            Toasty.normal(getContext(), "发票金额不得低于" + moneyLimit + "元！").show();
            return;
        }
        if (StringUtils.isEmpty(invoiceBusiness.getText().toString())) {
        }
        if (StringUtils.isEmpty(invoiceDatetime.getText().toString())) {
            Toasty.normal(getContext(), "请填写发票日期！").show();
            return;
        }
        if (!StringUtils.isMobileNO(invoicePhone.getText().toString())) {
            Toasty.normal(getContext(), "请输入正确的手机号").show();
            return;
        }
        // The dialog is shown, and the raw field texts sent to commitInfo, only after every check
        // passes; the date is sent as the label text. commentResult dismisses the dialog.
        builder.setTitle("提交中...");
        builder.show();
        mPresenter.commitInfo(invoiceCode.getText().toString(), invoiceNum.getText().toString(), invoiceSum.getText().toString(), invoiceDatetime.getText().toString(),
                invoicePhone.getText().toString(), invoiceBusiness.getText().toString());
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be non-zero, so a layout pass with no previous bottom is ignored. A
        // drop larger than keyHeight counts as the keyboard opening, for example a bottom going
        // from 1800 to 1000 with a threshold of 640. Only on the home screen is HomeActivity told
        // to update its tab bar.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            if (isHome) {
                ((HomeActivity) getActivity()).setTabbarVisibility();
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 5 with a first result of granted opens the scanner; any other code, an
        // empty result or a denial shows the camera permission toast.
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Router.build("scan_code").requestCode(SCAN_CODE).go(this);
        } else {
            Toasty.normal(getContext(), "您没有相机权限，请在手机设置中授权！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Last chosen or scanned date parts, kept as text. The picker and scan results write them, and
     * the picker reads them to preselect a date.
     */
    private String mYear, mMonth, mDay;

    //获取扫码回传的数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Scanner results arrive in the extras: result_type 1 carries the decoded text, 2 means
        // decoding failed, and any other value is ignored.
        if (requestCode == SCAN_CODE) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String content = bundle.getString("result_string");
                    if (StringUtils.isNotEmpty(content)) {
                        // The text is split on commas, and fields 2 to 5 are read as code, number,
                        // amount and date. Too few fields or a short date throws, and the catch
                        // shows the invalid-code toast. Fields set before the exception stay
                        // filled.
                        String[] fields = content.split(",");
                        try {
                            invoiceCode.setText(fields[2]);
                            invoiceNum.setText(fields[3]);
                            // An empty amount part leaves the current amount text unchanged.
                            if (StringUtils.isNotEmpty(fields[4])) {
                                invoiceSum.setText(fields[4]);
                            }
                            if (StringUtils.isNotEmpty(fields[5])) {
                                // The date part is read as four year digits, then two month
                                // digits, then two day digits. The label drops leading zeros,
                                // while mYear, mMonth and mDay keep the raw parts for the picker.
                                String year = fields[5].substring(0, 4);
                                String month = fields[5].substring(4, 6);
                                String day = fields[5].substring(6, 8);
                                invoiceDatetime.setText(Integer.parseInt(year) + "年" + Integer.parseInt(month) + "月" + Integer.parseInt(day) + "日");
                                mYear = year;
                                mMonth = month;
                                mDay = day;
                            }
                        } catch (Exception e) {
                            Toasty.normal(getContext(), "请检查二维码是否无效或非发票类型！").show();
                        }
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toasty.normal(getContext(), "解析二维码失败").show();
                }
            }
        }
    }

    //阶段详情
    @Override
    public void setPhase(LuckDrawPhaseBean bean) {
        // A phase result shows the form and hides the empty text; an empty phase name falls back
        // to placeholder text.
        invoiceLayout.setVisibility(View.VISIBLE);
        invocieEmptyTv.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(bean.getName())) {
            phase.setText(bean.getName());
        } else {
            phase.setText("暂无活动");
        }
        // Sets the floor that checkInfo compares the amount against.
        moneyLimit = bean.getAmountLow();
    }

    //无活动
    @Override
    public void setPhaseError(String msg) {
        // Any phase error hides the form and shows the empty text; msg is not shown.
        invoiceLayout.setVisibility(View.GONE);
        invocieEmptyTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void setQueryInfoSuccess(boolean isWinner, final List<LuckDrawInfoBean> beanList) {
        if (builder != null) {
            builder.dismiss();
        }
        // A winner sees a dialog whose detail button sends the list, put into a bundle as a
        // Serializable, and the queried phone to the winner route. Anyone else sees a dialog with
        // two dismiss buttons.
        if (isWinner) {
            new OtherDialog.Builder(getContext())
                    .setContentView(R.layout.dialog_luck_draw_success)
                    .setOnClickListener(R.id.to_detail, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("list", (Serializable) beanList);
                            // The phone is read from the field at click time, so edits made after
                            // the query change what is passed.
                            Router.build("luck_draw_winner").with("list", bundle)
                                    .with("phone", queryPhone.getText().toString()).go(LuckDrawFragment.this);
                        }
                    }).show();
        } else {
            new OtherDialog.Builder(getContext())
                    .setContentView(R.layout.dialog_luck_draw_fail)
                    .setDismissButton(R.id.cancel_txt)
                    .setDismissButton(R.id.cancel).show();
        }
    }

    @Override
    public void setQueryInfoError(String msg) {
        if (builder != null) {
            builder.dismiss();
        }
        Toasty.normal(getContext(), msg).show();
    }

    @Override
    public void queryTicketInfoSuccess(List<LuckDrawInfoBean> beanList) {
        if (builder != null) {
            builder.dismiss();
        }
        // A null list shows a toast instead; an empty but non-null list still opens the tickets
        // route.
        if (beanList != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) beanList);
            Router.build("luck_draw_tickets").with("list", bundle)
                    .with("phone", queryTicketsPhone.getText().toString()).go(this);
        } else {
            Toasty.normal(getContext(), "暂无发票信息！").show();
        }
    }

    @Override
    public void queryTicketInfoError(String msg) {
        if (builder != null) {
            builder.dismiss();
        }
        Toasty.normal(getContext(), msg).show();
    }

    /**
     * Clears every form field. Of the date parts only mYear is cleared, which is enough for the
     * picker to fall back to today.
     */
    private void reset() {
        invoiceCode.setText("");
        invoiceNum.setText("");
        invoiceSum.setText("");
        invoicePhone.setText("");
        invoiceDatetime.setText("");
        invoiceBusiness.setText("");
        mYear = "";
    }

    @Override
    public void commentResult(boolean isComment, String msg) {
        if (builder != null) {
            builder.dismiss();
        }
        Toasty.normal(getContext(), msg).show();
        if (isComment) {
            //重置
            reset();
        }
    }
}
