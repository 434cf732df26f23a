/*
 * Builds a fragment screen for composing and submitting a picture post: title, body text, contact,
 * optional location, up to nine images, visibility and anonymity, sent through ScoopAddPresenter
 * with an upload token requested on first load. The view is inflated once and set up lazily by
 * lazyLoad only when it is both visible to the user and bound. Picked images live in selectedList,
 * which ends with a sentinel LocalMedia whose path is "1" and which shows as the add tile, while
 * selectedPhotos holds the resolved file paths of the real entries at the same indexes. The
 * addCommitEnalbe flag and the loading dialog frame each submission, presenter callbacks dismiss
 * the dialog and reopen the flag, and upload progress reaches the dialog through a Handler.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseFragment;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.view.AddPictureView.GridImageView;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Implements the presenter's view callbacks (commitError, commitSuccess, cancelCommit,
 * setProgress, getTokenSuccess), so the presenter reports results back into this fragment.
 */
public class ScoopAddPictureFragment extends BaseFragment implements ScoopAddContract.ScoopAddView {
    private View view;
    private ScoopAddPresenter mPresenter;

    /**
     * Guards against double submission: cleared when a commit starts and set back on every exit
     * path (not logged in, login error, empty title, missing token, commit error, success or
     * cancel).
     */
    private boolean addCommitEnalbe = true;

    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.add_cancel)
    TextView addCancel;
    @BindView(R.id.add_commit)
    TextView addCommit;
    @BindView(R.id.scoop_type)
    LinearLayout scoopType;
    @BindView(R.id.scoop_picture)
    GridImageView mGridView;
    /**
     * Resolved image paths (cut, compressed or original) for the real picks only. Index i matches
     * selectedList index i, which the delete handler relies on when it removes the same position
     * from both lists.
     */
    private List<String> selectedPhotos;
    private RecyclerViewAdatper mImageAdapter;
    /**
     * Adapter backing list. Outside a pending pick it ends with addMde, so its size is the number
     * of images plus one.
     */
    private List<LocalMedia> selectedList = new ArrayList<>();
    private List<LocalMedia> resultList = new ArrayList<>();
    /**
     * Sentinel entry with path "1". Its path is what onBindViewHolder and the click handlers test
     * with endsWith("1") to tell the add tile from a real image.
     */
    private LocalMedia addMde;
    @BindView(R.id.content_images)
    RecyclerView mContentRecyclerView;


    private String cAddress;


    @BindView(R.id.scoop_anonymous)
    ToggleButton scoopAnonymous;
    private String cAnonymous;
    @BindView(R.id.current_num)
    TextView currentNum;
    private String cTitle;
    @BindView(R.id.contact)
    EditText contact;
    private String cPhone;
    @BindView(R.id.scoop_title)
    EditText scoopTitle;

    /**
     * Set by the radio group: 1 for the private button, 0 for the public button. It is passed
     * unchanged to the presenter's commit.
     */
    private int isPrivate = 0;
    /**
     * Fixed plate id sent as a string ("62") with every submission. Nothing in this class changes
     * it.
     */
    private int cPlateId = 62;
    private String cCreator;
    private String cCreatorAvatar;
    private String cAuthor;
    private LoadingDialog.Builder builder;
    @BindView(R.id.scoop_flowlayout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.rule)
    TextView rule;
    @BindView(R.id.scoop_content_title)
    TextView scoopContentTitle;
    @BindView(R.id.scoop_content)
    EditText scoopContent;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.location)
    TextView mLocation;
    private List<String> list;
    //高德地图定位SDK
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    //选择框
    private String[] locationChoose = {"是", "否"};
    /**
     * Last chosen row of the location dialog. It persists between openings, so the dialog
     * preselects the previous answer, and the confirm button reads it.
     */
    private int mIndex = 0;
    private List<ScoopTopicBean> tagList;
    @BindView(R.id.column_title)
    TextView columnTitle;

    private String titleName;
    private boolean mIsInited;
    private boolean mIsPrepared;
    private UpTokenBean data;
    private String cContent;
    /**
     * Handler() binds to the Looper of the thread that constructs the fragment, so setProgress can
     * post from another thread and the dialog is still updated on that looper's thread.
     */
    private final Handler handler = new MyHandler(this);

    /**
     * Static with a WeakReference so queued progress messages do not keep a destroyed fragment
     * reachable. A cleared reference makes handleMessage a no-op.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ScoopAddPictureFragment> mFragment;

        public MyHandler(ScoopAddPictureFragment fragment) {
            mFragment = new WeakReference<ScoopAddPictureFragment>(fragment);
        }

        /**
         * msg.what carries the integer percent produced by setProgress, for example 45 for a
         * progress of 0.457.
         */
        @Override
        public void handleMessage(Message msg) {
            ScoopAddPictureFragment scoopAdd = mFragment.get();
            if (scoopAdd == null) {
                return;
            }
            scoopAdd.builder.setProgress(msg.what);
        }
    }

    /**
     *  定位监听函数
     *
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // Error code 0 means success. The address is the plain concatenation of district, street,
        // street number, AOI name and building id. On failure the label goes back to the
        // placeholder text that judgeCommit later maps to an empty address.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    String address = amapLocation.getDistrict()+amapLocation.getStreet()+
                            amapLocation.getStreetNum()+amapLocation.getAoiName()+amapLocation.getBuildingId();
                    mLocation.setText(address);
                } else {
                    //定位失败
                    Toasty.normal(getContext(), "定位失败！", Toast.LENGTH_SHORT).show();
                    mLocation.setText("所在地址");
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
            // Stops after the first callback, even a null one, so each startLocation yields a
            // single fix despite the 2000 ms interval set in initView.
            mLocationClient.stopLocation();
        }
    };
    public void setTitleName(String title) {
        titleName = title;
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached, so a recreated view hierarchy reuses the same bound view
        // and skips re-initialisation. mIsPrepared is set before lazyLoad so the visibility check
        // can pass here.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_scoop_add_pic, null);
            ButterKnife.bind(this, view);
            mIsPrepared = true;
            mPresenter = new ScoopAddPresenter(this);
            lazyLoad();
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // titleName is supplied through a setter rather than fragment arguments, so it is saved in
        // onSaveInstanceState and restored here after recreation.
        if (savedInstanceState != null) {
            titleName = savedInstanceState.getString("titleName", titleName);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("titleName", titleName);
    }

    /**
     * Stores the title via setTitleName. onSaveInstanceState and onCreate carry it across
     * recreation.
     */
    public static ScoopAddPictureFragment newInstance(String title) {
        ScoopAddPictureFragment fragment = new ScoopAddPictureFragment();
        fragment.setTitleName(title);
        return fragment;
    }

    /**
     * Runs setup at most once, and only when the fragment is visible, the views are bound
     * (mIsPrepared) and it has not yet run (mIsInited). It is called from both onCreateView and
     * setUserVisibleHint(true), whichever happens last, because either may come first.
     */
    public void lazyLoad() {
        if (!getUserVisibleHint() || !mIsPrepared || mIsInited) {
            return;
        }
        loadData();
    }

    private void loadData() {
        mIsInited = true;
        initView();
        setListener();
    }


    /**
     * The token request is fired first so UpTokenBean is normally stored by getTokenSuccess before
     * the user submits. judgeCommit refuses to commit while it is still null.
     */
    private void initView() {
        mPresenter.getToken();
        title.setText(titleName);
        columnTitle.setText("内容类型");
        scoopTitle.setHint("内容标题");
        scoopContentTitle.setText("内容  (");
        rule.setText("《问答协议》");
        // Assumes the parent of topLayout is a LinearLayout, otherwise the cast throws. The 46 is
        // passed as raw pixels, not dp.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        lp.setMargins(0, 46, 0, 0);
        topLayout.setLayoutParams(lp);
        selectedPhotos = new ArrayList<>();
        selectedList = new ArrayList<>();
        // Seeds the list with the add tile so an empty selection still shows one tappable cell.
        addMde = new LocalMedia();
        addMde.setPath("1");
        selectedList.add(addMde);
        scoopType.setVisibility(View.GONE);
        builder = new LoadingDialog.Builder(getActivity());
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        //标签
        mTagFlowLayout.setMaxSelectCount(1);
        // The flow layout allows a single selected tag. Each tag is drawn as its name wrapped in
        // "#" on both sides.
        mTagFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, ScoopTopicBean tag) {
                TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_scoop_add_tag, mTagFlowLayout, false);
                tv.setText("#" + tag.getName() + "#");
                return tv;
            }
        });

        //位置
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(15000);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        //初始化定位
        mLocationClient = new AMapLocationClient(getContext().getApplicationContext());
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //setAdapter
        mContentRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mContentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three-column grid. The adapter reads selectedList directly, so each change to that list
        // is followed by notifyDataSetChanged.
        mContentRecyclerView.setAdapter(mImageAdapter = new RecyclerViewAdatper());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker opened by chooseMenu is removed from the add tile's list first, so on entry
        // selectedList holds only real picks.
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                resultList = PictureSelector.obtainMultipleResult(data);
                // The list is replaced when the picker returned at least one item or when it is
                // empty. An empty result over existing picks keeps the old picks. Example: [A, B]
                // with result [A, B, C] becomes [A, B, C], and with result [] stays [A, B].
                if (resultList.size() >= 1 || selectedList.size() <= 0) {
                    selectedList.clear();
                    selectedList.addAll(resultList);
                }
                // Rebuilds selectedPhotos from scratch so it stays index-aligned with
                // selectedList.
                if (selectedList != null && selectedList.size() > 0) {
                    selectedPhotos.clear();
                    for (int i = 0; i < selectedList.size(); i++) {
                        LocalMedia media = selectedList.get(i);
                        String path;
                        // A cut-only image uses its cut path. Any compressed image, cut or not,
                        // uses its compressed path. Everything else uses the original path.
                        // chooseMenu passes compress(false).
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                            path = media.getCompressPath();
                        } else {
                            // 原图
                            path = media.getPath();
                        }
                        selectedPhotos.add(path);
                    }
                }
                // Puts the add tile back at the end, giving for example [A, B, C, add] for three
                // picks.
                selectedList.add(addMde);
                mImageAdapter.notifyDataSetChanged();
                mContentRecyclerView.invalidate();
                break;
        }
    }
    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        // Only the two known button ids change isPrivate. Any other id leaves the previous value.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.private_button) {
                    isPrivate = 1;
                } else if (checkedId == R.id.public_button) {
                    isPrivate = 0;
                }
            }
        });
        // Requests focus on ACTION_DOWN and returns false so normal touch handling and the click
        // listener below still run. The title and content fields use the same pattern.
        contact.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    contact.requestFocus();
                }
                return false;
            }
        });
        // The cast assumes the host activity is HomeActivity. Any other host throws
        // ClassCastException on click.
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).setTabbarVisibility();
            }
        });
        scoopTitle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scoopTitle.requestFocus();
                }
                return false;
            }
        });
        scoopTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).setTabbarVisibility();
            }
        });
        scoopContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    scoopContent.requestFocus();
                }
                return false;
            }
        });
        scoopContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).setTabbarVisibility();
            }
        });

        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RulePopup rulePopup = new RulePopup(getActivity());
                rulePopup.setPopupWindowFullScreen(true);
                rulePopup.showPopupWindow();
            }
        });
        addCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanData();
            }
        });
        // Disables the button visually via setCommit, which sets enabled to false. The flag check
        // still blocks repeat taps that arrive before that.
        addCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag and shows the loading dialog before the asynchronous login
                // check, so a second tap during the check is ignored.
                if (addCommitEnalbe) {
                    addCommitEnalbe = false;
                    builder.show();
                    LoginUtils.checkLogin(getActivity(), new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            // setCommit disables the button before validation. judgeCommit
                            // re-enables it through resetCommit on each early exit, and
                            // commitError or cancelCommit do the same later.
                            if (isLogin) {
                                setCommit();
                                judgeCommit();
                            } else {
                                builder.dismiss();
                                RouterManager.routerLogin(getContext(),0);
                                Toasty.normal(getActivity(), "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                addCommitEnalbe = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            builder.dismiss();
                            addCommitEnalbe = true;
                        }
                    });
                }
            }
        });
        //选择地址
        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is only used for this location permission. The choice dialog
                // appears only after the permission is granted, and a denial shows the utility's
                // tips dialog instead.
                MPermissionUtils.requestPermissionsResult(ScoopAddPictureFragment.this, 1,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle("是否显示当前所在地理位置？");
                                // A row tap only records the index. Nothing happens until the
                                // confirm button is pressed.
                                builder.setSingleChoiceItems(locationChoose, mIndex, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mIndex = which;
                                    }
                                });
                                builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Equivalent to choosing the first option: it starts one
                                        // location fix. The other option restores the placeholder
                                        // text, which judgeCommit submits as an empty address.
                                        if("是".equalsIgnoreCase(locationChoose[mIndex])){
                                            //启动定位
                                            mLocationClient.startLocation();

                                        }else{
                                            mLocation.setText("所在地址");
                                        }

                                        dialog.dismiss();
                                    }
                                }).show();


                            }

                            @Override
                            public void onPermissionDenied() {
                                MPermissionUtils.showTipsDialog(getActivity());
                            }
                        });
            }
        });
        scoopContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the full character count of the content field after each edit, read from
                // the field rather than from the callback arguments.
                currentNum.setText(scoopContent.getText().toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        scoopTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty title disables the commit button and a non-empty one enables it. The
                // names setCommit and resetCommit mean disable and enable respectively.
                if (StringUtils.isEmpty(s.toString()))
                    setCommit();
                else
                    resetCommit();
            }
        });

        // Any dismissal of the loading dialog, including a back-press cancel, cancels OkHttp
        // requests tagged with the host activity. This is how a user-cancelled upload is aborted.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(getActivity());
            }
        });
    }

    /**
     * Validates and collects every field, then hands them to the presenter. Each early exit
     * restores the button, dismisses the dialog and reopens addCommitEnalbe, so the user can
     * retry.
     */
    private void judgeCommit() {
        cTitle = scoopTitle.getText().toString();
        if (StringUtils.isEmpty(cTitle)) {
            Toasty.normal(getActivity(), "标题不能为空！", Toast.LENGTH_SHORT).show();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
            return;
        }
        cContent = scoopContent.getText().toString();
        if (StringUtils.isEmpty(cContent))
            cContent = "";
        // Sends null rather than an empty list when no photo is picked, and otherwise a copy of
        // selectedPhotos.
        list = null;
        if (selectedPhotos.size() > 0){
            list = new ArrayList<>();
            list.addAll(selectedPhotos);
        }

        cPhone = contact.getText().toString();
        if (StringUtils.isEmpty(cPhone))
            cPhone = "";
        // The placeholder label, or an empty label, is sent as an empty address, so only a
        // resolved location is submitted.
        cAddress = mLocation.getText().toString();
        if ("所在地址".equals(cAddress) || StringUtils.isEmpty(cAddress))
            cAddress = "";
        String userId = (String) AppContext.getApp().getConValue("userName");
        String headIcon = (String) AppContext.getApp().getConValue("headicon");
        cCreator = userId;
        cCreatorAvatar = headIcon;
        String nickName = (String) AppContext.getApp().getConValue("nickName");
        cAuthor = nickName;
        // A checked toggle is sent as "0" and an unchecked one as "1".
        if (scoopAnonymous.isChecked())
            cAnonymous = "0";
        else
            cAnonymous = "1";
        // The token comes from getTokenSuccess. Without it the commit is skipped with a toast and
        // the button is restored.
        if (data != null){
            mPresenter.commit(cAnonymous, cTitle, cContent, "0", cAuthor, "" + cPlateId, cCreator, cCreatorAvatar, "", cPhone, cAddress, list, isPrivate, data.getUptoken(), data.getPrefix());
        }else{
            Toast.makeText(getContext(), "token错误", Toast.LENGTH_SHORT).show();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
        }
    }

    /**
     * Allows up to nine images with the camera enabled and no compression.
     * selectionMedia(selectedList) pre-ticks current picks, which is why the add tile is removed
     * before this is called.
     */
    private void chooseMenu() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(4)
                .maxSelectNum(9)
                .selectionMode(PictureConfig.MULTIPLE)
                .isCamera(true)
                .previewImage(true)
                .isZoomAnim(true)
                .compress(false)
                .selectionMedia(selectedList)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Each holder's click first makes sure the add tile is last, then treats the last position as
     * "add" and any other position as "preview".
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView handleView;
        ImageView deleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            handleView = itemView.findViewById(R.id.content_img);
            deleteView = itemView.findViewById(R.id.image_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Re-appends the add tile if an earlier action left it missing, so
                    // getLayoutPosition can be compared against the last index.
                    if (selectedList.size() == 0 || !selectedList.get(selectedList.size() - 1).getPath().endsWith("1")){
                        selectedList.add(addMde);
                    }
                    // Tapping the add tile removes it before opening the picker, and
                    // onActivityResult appends it again. Example: [A, B, add] becomes [A, B] while
                    // picking.
                    if (getLayoutPosition() == selectedList.size() - 1) {
                        selectedList.remove(selectedList.size() - 1);
                        chooseMenu();
                    } else {
                        // Preview list excludes the trailing add tile. The tapped position doubles
                        // as the start index, since real images occupy positions 0 to size-2.
                        ArrayList<String> result = new ArrayList<>();
                        for (int i = 0;i < selectedList.size() - 1; i++ ){
                            result.add(selectedList.get(i).getPath());
                        }
                        MNImageBrowser.showImageBrowser(getContext(), view, getLayoutPosition(), result);
                    }
                }
            });
        }
    }

    /**
     * Binds the sentinel, or whatever entry sits at the last position, as the add icon and every
     * other entry as a thumbnail with a delete button.
     */
    public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {

        RecyclerViewAdatper() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_img_list, parent, false);
            ViewHolder holeder = new ViewHolder(view);
            return holeder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Sentinel entries get the add icon with no delete button and no touch listener.
            if (selectedList.get(position).getPath().endsWith("1")) {
                holder.deleteView.setVisibility(View.GONE);
                holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                holder.handleView.setOnTouchListener(null);
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                // The position is stored in the tag because the click listener reads it later,
                // after the list may have changed.
                holder.deleteView.setTag(position);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ensures the add tile stays last, then removes the same index from both
                        // lists so they stay aligned. Example: deleting B from [A, B, C, add]
                        // gives [A, C, add] and paths [pA, pC].
                        if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")){
                            selectedList.add(addMde);
                        }
                        int pos = (int) v.getTag();
                        selectedList.remove(pos);
                        selectedPhotos.remove(pos);
                        mImageAdapter.notifyDataSetChanged();
                        mContentRecyclerView.invalidate();
                    }
                });
                // Only reached when a real image sits last, which happens while the add tile is
                // absent. That slot is drawn as the add icon instead of a thumbnail.
                if (position == selectedList.size() - 1) {
                    holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                    holder.handleView.setOnTouchListener(null);
                } else {
                    Glide.with(getActivity())
                            .load(selectedList.get(position).getPath())
                            .into(holder.handleView);
                    // Returns false so the touch is not consumed and the holder's click still
                    // fires. Its only effect is to restore the add tile on ACTION_DOWN.
                    holder.handleView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                                if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")){
                                    selectedList.add(addMde);
                                }
                            }
                            return false;
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            return selectedList.size();
        }
    }

    /**
     * Visibility is the second trigger for lazy setup, needed when the view was bound while the
     * fragment was hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    /**
     * Restores the button and the resubmit flag after a failed commit, keeping the form data for a
     * retry.
     */
    @Override
    public void commitError(String error) {
        builder.dismiss();
        Toasty.normal(getActivity(), error, Toast.LENGTH_SHORT).show();
        resetCommit();
        addCommitEnalbe = true;
    }

    /**
     * The message text comes from the presenter. The form is cleared only after a successful
     * commit.
     */
    @Override
    public void commitSuccess(String error) {
        builder.dismiss();
        Toasty.normal(getActivity(), error, Toast.LENGTH_SHORT).show();
        addCommitEnalbe = true;
        cleanData();
    }

    @Override
    public void cancelCommit() {
        resetCommit();
        addCommitEnalbe = true;
    }

    /**
     * Converts a 0 to 1 fraction to an integer percent by truncation, for example 0.999 to 99, and
     * posts it as msg.what so MyHandler updates the dialog.
     */
    @Override
    public void setProgress(float progress) {
        int per = (int) (progress * 100);
        if (per % 1 == 0)
            handler.sendEmptyMessage(per);
    }

    private String randomName() {
        String random = UUID.randomUUID() + ".png";
        return random;
    }

    /**
     * Disables the commit button and applies the grey style. resetCommit is its exact inverse.
     */
    private void setCommit() {
        addCommit.setEnabled(false);
        addCommit.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_off);
    }

    private void resetCommit() {
        addCommit.setEnabled(true);
        addCommit.setTextColor(getResources().getColor(R.color.global_base));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_on);
    }

    /**
     * Returns the form to its initial state: empty fields, placeholder address, empty lists plus a
     * fresh add tile, and an enabled commit button. It does not reset the anonymity toggle,
     * visibility radio or location index.
     */
    private void cleanData() {
        resetCommit();
        scoopTitle.setText("");
        scoopContent.setText("");
        contact.setText("");
        mLocation.setText("所在地址");
        resultList.clear();
        selectedList.clear();
        selectedPhotos.clear();
        list = null;
        // A new sentinel instance is created with the same "1" path, so the tile checks behave as
        // after initView.
        addMde = new LocalMedia();
        addMde.setPath("1");
        selectedList.add(addMde);
        mImageAdapter.notifyDataSetChanged();
    }

    /**
     * Releases the location client only if initView ran, since the client is created there.
     */
    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Stores the token bean that judgeCommit requires. Until this runs, every submission stops
     * with a token toast.
     */
    @Override
    public void getTokenSuccess(UpTokenBean data) {
        this.data = data;
    }
}
