/*
 * Runs a form for posting a picture-and-text item: a title, body text, optional contact, an
 * optional AMap location, a topic tag (chosen only when no topic id arrives in the intent), and up
 * to nine images picked through PictureSelector. initView asks the presenter for an upload token,
 * which comes back through getTokenSuccess and must be present before submitting. The commit
 * button checks login, then judgeCommit validates the fields and passes them, the image paths and
 * the token to the presenter. The presenter reports back through commitError, commitSuccess,
 * cancelCommit and setProgress. The image grid reads selectedList, whose trailing entry is a
 * sentinel LocalMedia with path "1" that draws the add cell, while selectedPhotos holds the
 * resolved file paths in the same order.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.view.AddPictureView.GridImageView;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.MNImageBrowser;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Route("scoop_pic")
public class ScoopAddPictureActivity extends BaseActivity implements ScoopAddContract.ScoopAddView {
    @BindView(R.id.scoop_content)
    EditText scoopContent;
    @BindView(R.id.scoop_title)
    EditText scoopTitle;

    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.contact)
    EditText contact;

    @BindView(R.id.add_cancel)
    TextView addCancel;
    @BindView(R.id.add_commit)
    TextView addCommit;
    @BindView(R.id.scoop_type)
    LinearLayout scooptype;
    @BindView(R.id.layout_one)
    LinearLayout layoutOne;
    @BindView(R.id.content_images)
    RecyclerView mContentRecyclerView;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.scoop_anonymous)
    ToggleButton scoopAnonymous;
    @BindView(R.id.current_num)
    TextView currentNum;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.scoop_content_title)
    TextView scoopContentTitle;
    @BindView(R.id.room_view)
    LinearLayout mRootLayout;
    @BindView(R.id.scoop_flowlayout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.column_title)
    TextView columnTitle;
    @BindView(R.id.rule)
    TextView rule;
    @BindView(R.id.scoop_picture)
    GridImageView mGridView;

    private String address;

    /**
     * Submission values, filled from the widgets and the app context by judgeCommit just before
     * the presenter call.
     */
    private String cAnonymous, cTitle, cContent, cAuthor, cCreator, cCreatorAvatar, cPhone, cAddress;

    /**
     * Set by the radio group: 1 when the private button is checked, 0 when the public one is;
     * passed to the presenter unchanged.
     */
    private int isPrivate = 0;
    private int cPlateId;//专栏id
    /**
     * Guards against double submission: cleared when the commit click starts and set back on every
     * failure, cancel and success path.
     */
    private boolean addCommitEnalbe = true;

    /**
     * Sentinel entry for the add cell; the adapter and click handlers recognise it by a path
     * ending in "1" and re-append it to the end of selectedList whenever it is missing.
     */
    private LocalMedia addMde;
    /**
     * Upload token from getTokenSuccess; judgeCommit refuses to submit while it is still null.
     */
    private UpTokenBean data;

    private LoadingDialog.Builder builder;
    private String path;
    /**
     * selectedPhotos mirrors the real images in selectedList index for index, holding the cut,
     * compressed or original path of each; list is the copy handed to the presenter.
     */
    private List<String> selectedPhotos, list;
    private List<LocalMedia> selectedList = new ArrayList<>();
    private List<LocalMedia> resultList = new ArrayList<>();

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Options for the location dialog; choosing the first entry starts a location fix, any other
     * choice resets the label to the placeholder text.
     */
    private String[] locationChoose = {"是", "否"};
    /**
     * Index of the last option chosen in the location dialog, kept across dialogs so the previous
     * choice is preselected; starts at the first option.
     */
    private int mIndex = 0;

    /**
     * Receives each location result. With error code 0 it builds the address by joining district,
     * street, street number, AOI name and building id with no separators. Any other code shows a
     * failure toast and restores the placeholder. The client is stopped after every callback, so
     * each dialog confirmation yields one fix despite the 2000 ms interval.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    address = amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum() + amapLocation.getAoiName() + amapLocation.getBuildingId();
                    mLocation.setText(address);
                } else {
                    Toasty.normal(ScoopAddPictureActivity.this, "定位失败！", Toast.LENGTH_SHORT).show();
                    mLocation.setText("所在地址");
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());

                }
            }
            mLocationClient.stopLocation();
        }
    };
    private int topId;
    private List<ScoopTopicBean> tagList;
    /**
     * Static handler with a weak reference, so queued progress messages do not keep a finished
     * activity alive.
     */
    private final Handler handler = new MyHandler(this);
    private Iterator<Integer> iterator;
    private List<Integer> tagIndex;
    private RequestOptions options;

    private ScoopAddPresenter mPresenter;
    private RecyclerViewAdatper mImageAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_add_pic);
        // From Android M on, the status bar gets a translucent dark background with
        // light-status-bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black_40per));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        ButterKnife.bind(this);
        mPresenter = new ScoopAddPresenter(this);
        // A topic id of 0 means no topic was passed in, so the user must pick a tag from the flow
        // layout; any other value becomes the plate id directly in judgeCommit.
        topId = getIntent().getIntExtra("topId", 0);
        if (topId == 0) {
            // Here the intent extras must carry a non-empty serializable "taglist"; its first
            // entry is removed, and the remaining indices line up with the flow layout positions
            // used in judgeCommit.
            tagList = (List<ScoopTopicBean>) getIntent().getExtras().getSerializable("taglist");
            tagList.remove(0);
        }
        initView();
        setListener();
    }

    private void initView() {
        // Starts the token request early so the token is usually ready before the user submits.
        mPresenter.getToken();
        title.setText("添加内容");
        columnTitle.setText("内容类型");
        scoopTitle.setHint("内容标题");
        scoopContentTitle.setText("内容  (");
        rule.setText("《问答协议》");

        // The sentinel is created here. The list it is added to is replaced two lines later, so
        // onResume's empty-list check is what first puts the add cell into the grid.
        addMde = new LocalMedia();
        addMde.setPath("1");
        selectedList.add(addMde);
        selectedPhotos = new ArrayList<>();
        selectedList = new ArrayList<>();

        // Loading dialog shown during submission. Dismissing it, which the user can do because it
        // is cancelable, cancels the OkHttp requests tagged with this activity (see the listener
        // at the end of setListener).
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);

        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH);

        // Only one tag can be selected, so judgeCommit reads just the first selected index.
        mTagFlowLayout.setMaxSelectCount(1);
        mTagFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, ScoopTopicBean tag) {
                TextView tv = (TextView) LayoutInflater.from(ScoopAddPictureActivity.this).inflate(R.layout.item_scoop_add_tag,
                        mTagFlowLayout, false);
                tv.setText("#" + tag.getName() + "#");
                return tv;
            }
        });

        if (topId == 0) {
            scooptype.setVisibility(View.VISIBLE);
        } else {
            scooptype.setVisibility(View.GONE);
        }

        // Battery-saving mode with addresses requested and a 15 second HTTP timeout; the client
        // only starts when the user confirms the location dialog.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(15000);
        mLocationOption.setInterval(2000);
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(mLocationListener);


        // Three-column grid whose items come from selectedList, add cell included.
        mContentRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mContentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mContentRecyclerView.setAdapter(mImageAdapter = new RecyclerViewAdatper());
    }

    /**
     * Handles the picker result. Only returned results replace selectedList, so an empty return
     * keeps the previous picks unless the list was already empty. Each pick then resolves to one
     * path: cut but not compressed gives the cut path, compressed gives the compressed path,
     * otherwise the original path. For example, a cropped, uncompressed image contributes its cut
     * path to selectedPhotos. The sentinel is appended last so the add cell follows the images.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                resultList = PictureSelector.obtainMultipleResult(data);
                // The sentinel was removed before the picker opened, so at this point selectedList
                // holds only real images.
                if (resultList.size() >= 1 || selectedList.size() <= 0) {
                    selectedList.clear();
                    selectedList.addAll(resultList);
                }
                if (selectedList != null && selectedList.size() > 0) {
                    selectedPhotos.clear();
                    for (int i = 0; i < selectedList.size(); i++) {
                        LocalMedia media = selectedList.get(i);
                        if (media.isCut() && !media.isCompressed()) {
                            path = media.getCutPath();
                        } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                            path = media.getCompressPath();
                        } else {
                            path = media.getPath();
                        }
                        selectedPhotos.add(path);
                    }
                }
                selectedList.add(addMde);
                mImageAdapter.notifyDataSetChanged();
                mContentRecyclerView.invalidate();
                break;
        }
    }

    private void setListener() {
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

        // Tapping the rule label opens the agreement in a full-screen popup.
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RulePopup rulePopup = new RulePopup(ScoopAddPictureActivity.this);
                rulePopup.setPopupWindowFullScreen(true);
                rulePopup.showPopupWindow();
            }
        });

        addCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Submission flow: lock the button flag and show the loading dialog, then check login
        // asynchronously. When logged in, setCommit greys the button and judgeCommit validates and
        // submits. When not logged in, or when the check errors, the dialog closes and the flag is
        // released so the user can retry; the not-logged-in case also routes to the login screen.
        addCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addCommitEnalbe) {
                    addCommitEnalbe = false;
                    builder.show();
                    LoginUtils.checkLogin(ScoopAddPictureActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                setCommit();
                                judgeCommit();
                            } else {
                                builder.dismiss();
                                RouterManager.routerLogin(ScoopAddPictureActivity.this, 0);
                                Toasty.normal(ScoopAddPictureActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                addCommitEnalbe = true;
                            }
                        }

                        @Override
                        public void error(String msg) {
                            builder.dismiss();
                            Toasty.normal(ScoopAddPictureActivity.this, msg, Toast.LENGTH_SHORT).show();
                            addCommitEnalbe = true;
                        }
                    });
                }
            }
        });

        // Location needs the fine-location permission (request code 1). Once it is granted, a
        // single-choice dialog asks whether to show the current location. The choice is stored in
        // mIndex and acted on only when the positive button is pressed. A denial shows the
        // permission tips dialog instead.
        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MPermissionUtils.requestPermissionsResult(ScoopAddPictureActivity.this, 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ScoopAddPictureActivity.this);
                        builder.setTitle("是否显示当前所在地理位置？");
                        builder.setSingleChoiceItems(locationChoose, mIndex, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mIndex = which;
                            }
                        });
                        builder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if ("是".equalsIgnoreCase(locationChoose[mIndex])) {
                                    mLocationClient.startLocation();
                                } else {
                                    mLocation.setText("所在地址");
                                }
                                dialog.dismiss();
                            }
                        }).show();
                    }

                    @Override
                    public void onPermissionDenied() {
                        MPermissionUtils.showTipsDialog(ScoopAddPictureActivity.this);
                    }
                });
            }
        });

        // Keeps the counter label equal to the number of characters in the body text.
        scoopContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentNum.setText(scoopContent.getText().toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // An empty title disables and greys the commit button, and a non-empty one restores it;
        // judgeCommit also rejects an empty title in case the button was pressed anyway.
        scoopTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(s.toString())) {
                    setCommit();
                } else {
                    resetCommit();
                }
            }
        });

        // Closing the loading dialog, whether from code or by the user, cancels in-flight requests
        // tagged with this activity, which stops an ongoing upload.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(ScoopAddPictureActivity.this);
            }
        });


    }

    /**
     * Validates the form and builds the submission. Each rejection (empty title, no tag chosen
     * when no topic id was passed, or a missing token) shows a toast, restores the button, closes
     * the dialog and releases the flag before returning. Empty content, contact and address are
     * sent as "". The creator name, avatar and nickname come from the app context.
     */
    private void judgeCommit() {
        cTitle = scoopTitle.getText().toString();
        if (StringUtils.isEmpty(cTitle)) {
            Toasty.normal(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
            return;
        }

        cContent = scoopContent.getText().toString();
        if (StringUtils.isEmpty(cContent)) {
            cContent = "";
        }

        if (topId != 0) {
            cPlateId = topId;
        } else {
            tagIndex = new ArrayList<>();
            // Copies the flow layout's selected positions. With max select count 1 this holds at
            // most one index; for example, selecting position 2 gives tagList.get(2).getId() as
            // the plate id.
            iterator = mTagFlowLayout.getSelectedList().iterator();
            while (iterator.hasNext()) {
                tagIndex.add(iterator.next());
            }
            if (tagIndex.size() <= 0) {
                Toasty.normal(this, "请选择类型！", Toast.LENGTH_SHORT).show();
                resetCommit();
                builder.dismiss();
                addCommitEnalbe = true;
                return;
            } else {
                cPlateId = tagList.get(tagIndex.get(0)).getId();
            }
        }

        // list holds the current photo paths when there is at least one photo. Otherwise it is
        // null.
        if (selectedPhotos.size() > 0) {
            list = new ArrayList<>();
            list.addAll(selectedPhotos);
        } else {
            list = null;
        }

        cPhone = contact.getText().toString();
        if (StringUtils.isEmpty(cPhone)) {
            cPhone = "";
        }

        cAddress = mLocation.getText().toString();
        // The placeholder label counts as no address, so it is never submitted as a location.
        if ("所在地址".equals(cAddress) || StringUtils.isEmpty(cAddress)) {
            cAddress = "";
        }

        String userName = (String) AppContext.getApp().getConValue("userName");
        String headicon = (String) AppContext.getApp().getConValue("headicon");
        cCreator = userName;
        cCreatorAvatar = headicon;
        String nickName = (String) AppContext.getApp().getConValue("nickName");
        cAuthor = nickName;
        // The anonymous flag is inverted relative to the toggle: checked sends "0", unchecked
        // sends "1".
        if (scoopAnonymous.isChecked()) {
            cAnonymous = "0";
        } else {
            cAnonymous = "1";
        }

        if (data != null) {
            // The fixed "0" and "" arguments are sent as they stand; the token and prefix both
            // come from the UpTokenBean received earlier.
            mPresenter.commit(cAnonymous, cTitle, cContent, "0", cAuthor, cPlateId + "", cCreator, cCreatorAvatar, "", cPhone, cAddress, list, isPrivate, data.getUptoken(), data.getPrefix());
        } else {
            Toast.makeText(this, "token错误", Toast.LENGTH_SHORT).show();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
        }
    }

    /**
     * Presenter callback for a failed upload or post: closes the dialog, shows the message and
     * re-enables submission.
     */
    @Override
    public void commitError(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        resetCommit();
        addCommitEnalbe = true;
    }

    /**
     * On success the activity closes after showing the presenter's message.
     */
    @Override
    public void commitSuccess(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg, Toast.LENGTH_SHORT).show();
        addCommitEnalbe = true;
        finish();
    }

    /**
     * Presenter callback for a cancelled submission; only re-enables the button, since dismissing
     * the dialog is what triggered the cancel.
     */
    @Override
    public void cancelCommit() {
        resetCommit();
        addCommitEnalbe = true;
    }

    /**
     * Converts the presenter's fraction to a whole percent, e.g. 0.456 becomes 45. The value
     * travels as the message's what field to MyHandler, which updates the dialog.
     */
    @Override
    public void setProgress(float percent) {
        int per = (int) (percent * 100);
        if (per % 1 == 0) {
            handler.sendEmptyMessage(per);
        }
    }

    @Override
    public void getTokenSuccess(UpTokenBean data) {
        this.data = data;
    }

    /**
     * Disabled look for the commit button; paired with resetCommit, which restores the enabled
     * look.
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

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "添加图文内容");
        MobclickAgent.onPageStart("添加图文内容");
        MobclickAgent.onResume(this);

        // Makes sure the grid ends with the add cell when returning to the screen: an empty list
        // gets the sentinel, and a list whose last entry is a real image gets it appended.
        if (selectedList.size() == 0) {
            selectedList.add(addMde);
            mImageAdapter.notifyDataSetChanged();
        } else {
            if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                selectedList.add(addMde);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "添加图文内容");
        MobclickAgent.onPageEnd("添加图文内容");
        MobclickAgent.onPause(this);
    }

    /**
     * Releases the AMap client created in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * Opens the gallery for images only: four per row, up to nine, multiple selection, camera
     * allowed, no compression. The current real selections are preselected, so the callers remove
     * the sentinel first. The result arrives in onActivityResult under CHOOSE_REQUEST.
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

    private static class MyHandler extends Handler {
        private final WeakReference<ScoopAddPictureActivity> mActivity;

        public MyHandler(ScoopAddPictureActivity activity) {
            mActivity = new WeakReference<ScoopAddPictureActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScoopAddPictureActivity scoopAdd = mActivity.get();
            if (scoopAdd == null) {
                return;
            }
            // msg.what carries the whole percent sent by setProgress.
            scoopAdd.builder.setProgress(msg.what);
        }
    }

    /**
     * Grid cell. A tap on the last position, which is the add cell, removes the sentinel and opens
     * the picker. A tap on any other position opens the image browser at that index over the
     * original paths of every entry except the last.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView handleView;
        public ImageView deleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            handleView = itemView.findViewById(R.id.content_img);
            deleteView = itemView.findViewById(R.id.image_delete);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Restores the sentinel first so that the position test and the browser list
                    // both count it as the final entry.
                    if (selectedList.size() == 0 || !selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                        selectedList.add(addMde);
                    }
                    if (getLayoutPosition() == selectedList.size() - 1) {
                        selectedList.remove(selectedList.size() - 1);
                        chooseMenu();
                    } else {
                        ArrayList<String> result = new ArrayList<>();
                        for (int i = 0; i < selectedList.size() - 1; i++) {
                            result.add(selectedList.get(i).getPath());
                        }
                        MNImageBrowser.showImageBrowser(ScoopAddPictureActivity.this, view, getLayoutPosition(), result);
                    }
                }
            });
        }
    }

    public class RecyclerViewAdatper extends RecyclerView.Adapter<ViewHolder> {

        RecyclerViewAdatper() {
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_img_list, parent, false);
            final ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        /**
         * Binds one cell. Sentinel entries and the last position show the add icon with no touch
         * handling. Real images load their original path through Glide and show a delete button
         * tagged with their position.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            if (selectedList.get(position).getPath().endsWith("1")) {
                holder.deleteView.setVisibility(View.GONE);
                holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                holder.handleView.setOnTouchListener(null);
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setTag(position);
                // Delete removes the tagged index from selectedList and selectedPhotos together,
                // keeping the two lists aligned, then rebinds so every remaining delete tag is
                // updated to its new position.
                holder.deleteView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
                            selectedList.add(addMde);
                        }
                        int pos = (int) v.getTag();
                        selectedList.remove(pos);
                        selectedPhotos.remove(pos);
                        mImageAdapter.notifyDataSetChanged();
                        mContentRecyclerView.invalidate();
                    }
                });
                if (position == selectedList.size() - 1) {
                    holder.handleView.setImageResource(R.drawable.icon_add_iamge);
                    holder.handleView.setOnTouchListener(null);
                } else {
                    Glide.with(ScoopAddPictureActivity.this).load(selectedList.get(position).getPath()).into(holder.handleView);

                    // On touch-down the sentinel is re-appended if missing. Returning false leaves
                    // the event unconsumed, so the cell's click handler still runs.
                    holder.handleView.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                                if (!selectedList.get(selectedList.size() - 1).getPath().endsWith("1")) {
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

}
