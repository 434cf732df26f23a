/*
 * Hosts a form for submitting a post that carries a recorded audio clip, a title, optional text,
 * one chosen topic tag, an optional contact and an optional located address. onCreate binds the
 * views and takes the topic list from the intent extras. initView then asks the presenter for an
 * upload token and wires the recorder, the player and the location client, and setListener
 * attaches the form handlers. Pressing commit checks login, then judgeCommit validates the fields
 * and calls the presenter's commit with the stored token. The presenter answers through
 * commitSuccess, commitError, cancelCommit, setProgress and getTokenSuccess, while the
 * addCommitEnalbe flag and the loading dialog make a second press do nothing until a result or an
 * error re-enables it.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.ScoopTopicBean;
import com.ixnevex.cloud.webtv.yunshang.entity.UpTokenBean;
import com.ixnevex.cloud.webtv.yunshang.utils.DateUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.MPermissionUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.AudioRecorder;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.MediaManager;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.RecordButton;
import com.ixnevex.cloud.webtv.yunshang.view.radiobutton.ScoopRadioButton;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Route("scoop_radio")
public class ScoopAddRadioActivity extends BaseActivity implements ScoopAddContract.ScoopAddView {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_cancel)
    TextView addCancel;
    @BindView(R.id.add_commit)
    TextView addCommit;
    @BindView(R.id.column_title)
    TextView columnTitle;
    @BindView(R.id.scoop_flowlayout)
    TagFlowLayout mTagFlowLayout;
    @BindView(R.id.scoop_title)
    EditText scoopTitle;
    @BindView(R.id.current_num)
    TextView currentNum;
    @BindView(R.id.scoop_anonymous)
    ToggleButton scoopAnonymous;
    @BindView(R.id.scoop_content)
    EditText scoopContent;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radio_btn)
    RecordButton radioBtn;
    @BindView(R.id.radio_player)
    ScoopRadioButton radioPlayer;
    @BindView(R.id.location)
    TextView mLocation;
    @BindView(R.id.contact)
    EditText contact;
    @BindView(R.id.rule)
    TextView rule;
    @BindView(R.id.layout_one)
    LinearLayout layoutOne;
    @BindView(R.id.scoop_content_title)
    TextView scoopContentTitle;

    /**
     * Created in onCreate; every network request of this screen goes through it, and it reports
     * back through the ScoopAddView callbacks implemented below.
     */
    private ScoopAddPresenter mPresenter;
    private Iterator<Integer> iterator;
    /**
     * Topics from the intent with the first entry removed, so positions reported by the flow
     * layout index into this trimmed list.
     */
    private List<ScoopTopicBean> tagList;
    private List<Integer> tagIndex;

    /**
     * Form values collected by judgeCommit right before submission; each attempt overwrites them.
     */
    private int cPlateId;
    private String cTitle, cPhone, cAddress, cContent, cAnonymous, cCreator, cCreatorAvatar, cAuthor, mDuration;
    /**
     * Path of the current recording. Being static, it is shared by every instance and outlives
     * one, so the delete listener and onDestroy set it back to null.
     */
    private static String curVoicePath;
    /**
     * 1 when the private radio button is checked, 0 for public; passed to commit unchanged.
     */
    private int isPrivate = 0;
    private File file;
    private String address;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    private String[] locationChoose = new String[]{"是", "否"};
    /**
     * Row picked in the location dialog; it persists across dialogs, so the dialog reopens with
     * the last choice preselected, starting from the first option.
     */
    private int mIndex = 0;

    /**
     * Gates the commit click: cleared when a submission starts and set back on each path that ends
     * it, so taps during a pending login check or upload are ignored.
     */
    private boolean addCommitEnalbe = true;
    private LoadingDialog.Builder builder;

    private Map<String,File> upload;
    private String path;
    /**
     * Upload token set by getTokenSuccess; it stays null until the request made in initView
     * answers, and judgeCommit aborts and requests again while it is null.
     */
    private UpTokenBean data;

    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    // Concatenates district, street, street number, AOI name and building id with
                    // no separators to form the shown address.
                    address = aMapLocation.getDistrict() + aMapLocation.getStreet() + aMapLocation.getStreetNum() + aMapLocation.getAoiName() + aMapLocation.getBuildingId();
                    mLocation.setText(address);
                } else {
                    Toasty.normal(ScoopAddRadioActivity.this, "定位失败！", 0).show();
                    // Restores the placeholder text, which judgeCommit later treats as no address.
                    mLocation.setText("所在地址");
                }
            }
            // Stopping after the first callback makes each confirmed dialog produce a single fix,
            // even though the option sets a 2000 ms interval; a null location also reaches this
            // stop.
            mLocationClient.stopLocation();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_add_radio);
        // The status bar colour and light status bar icons need API 23; older devices keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black_40per));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Must run before the presenter and initView, which use the bound view fields.
        ButterKnife.bind(this);
        mPresenter = new ScoopAddPresenter(this);
        // getExtras must be non-null and hold a list under "taglist" with at least one entry, or
        // this line or remove(0) throws.
        tagList = (List<ScoopTopicBean>) getIntent().getExtras().getSerializable("taglist");
        tagList.remove(0);
        initView();
        setListener();

    }

    private void initView() {
        // Requested first so the token can arrive while the user fills in the form.
        mPresenter.getToken();
        title.setText("添加内容");
        columnTitle.setText("内容类型");
        scoopTitle.setHint("内容标题");
        scoopContentTitle.setText("内容  (");
        rule.setText("《问答协议》");
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        // A cancelable dialog can be dismissed with back, which fires the dismiss listener set in
        // setListener and cancels the tagged requests.
        builder.setCancelable(true);
        //只能单选
        mTagFlowLayout.setMaxSelectCount(1);
        //标签
        mTagFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, ScoopTopicBean tag) {
                TextView tv = (TextView) LayoutInflater.from(ScoopAddRadioActivity.this).inflate(R.layout.item_scoop_add_tag, mTagFlowLayout, false);
                tv.setText("#" + tag.getName() + "#");
                return tv;
            }
        });

        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Battery_Saving，低功耗模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //返回地址信息
        mLocationOption.setNeedAddress(true);
        // 15-second network timeout for the address lookup.
        mLocationOption.setHttpTimeOut(15000);
        mLocationOption.setInterval(2000);
        //初始化AMapLocationClient，并将mLocationOption对象配置给AMapLocationClient对象
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(mLocationListener);

        radioBtn.setAudioRecord(new AudioRecorder());
        // When recording ends, the path is kept and the record button is swapped for a player on
        // that file.
        radioBtn.setRecordListener(new RecordButton.RecordListener() {
            @Override
            public void recordEnd(String filePath, float time) {
                curVoicePath = filePath;
                radioBtn.setVisibility(View.GONE);
                radioPlayer.setVisibility(View.VISIBLE);
                radioPlayer.setPlayerPath(filePath);
            }
        });

        // reset reads curVoicePath to delete the file, so the path is cleared only after it.
        radioPlayer.setDeleteListener(new ScoopRadioButton.OnDeleteListener() {
            @Override
            public void deleteEvent() {
                reset();
                curVoicePath = null;
            }
        });
    }

    /**
     * Releases the player, shows the record button again and deletes the recording file if a path
     * is set; onDestroy also calls it.
     */
    public void reset() {
        if (radioPlayer != null) {
            radioPlayer.release();
        }
        radioPlayer.setVisibility(View.GONE);
        radioBtn.setVisibility(View.VISIBLE);
        // With no recording there is nothing to delete.
        if (StringUtils.isNotEmpty(curVoicePath)) {
            File file = new File(curVoicePath);
            if (file != null) {
                file.delete();
            }
        }
    }

    private void setListener() {
        //公开或私密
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
        //协议
        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RulePopup rulePopup = new RulePopup(ScoopAddRadioActivity.this);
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
        addCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addCommitEnalbe) {
                    addCommitEnalbe = false;
                    // Shown before the login check so it covers the wait for the callback as well
                    // as the upload.
                    builder.show();
                    LoginUtils.checkLogin(ScoopAddRadioActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean ifLogin) {
                            if (ifLogin) {
                                // Disables the button for the upload; judgeCommit re-enables it on
                                // any validation failure, as do commitError and cancelCommit.
                                setCommit();
                                judgeCommit();
                            } else {
                                // Not logged in: close the dialog, route to the login screen and
                                // allow another press.
                                builder.dismiss();
                                RouterManager.routerLogin(ScoopAddRadioActivity.this, 0);
                                Toasty.normal(ScoopAddRadioActivity.this, "尚未登录或登录已失效！", 0).show();
                                addCommitEnalbe = true;
                            }
                        }

                        @Override
                        public void error(String error) {
                            builder.dismiss();
                            Toasty.normal(ScoopAddRadioActivity.this, error, 0).show();
                            addCommitEnalbe = true;
                        }
                    });
                }

            }
        });

        //定位
        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests fine location with request code 1; only after it is granted does the
                // user choose whether to show the address.
                MPermissionUtils.requestPermissionsResult(ScoopAddRadioActivity.this, 1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ScoopAddRadioActivity.this);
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
                                        // Choosing the first option starts a location fix; any
                                        // other choice puts back the placeholder text.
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
                                MPermissionUtils.showTipsDialog(ScoopAddRadioActivity.this);
                            }
                        });
            }
        });

        //内容
        scoopContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the content length in String.length units; typing "abc" shows 3.
                currentNum.setText(scoopContent.getText().toString().length() + "");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //标题
        scoopTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The commit button state follows the title: empty disables it, any text enables
                // it.
                if (StringUtils.isEmpty(s.toString())) {
                    setCommit();
                } else {
                    resetCommit();
                }
            }
        });

        // Runs on every dismissal, including those after a result, and cancels OkHttp requests
        // tagged with this activity, so backing out of the dialog aborts an upload in flight.
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                OkHttpUtils.getInstance().cancelTag(ScoopAddRadioActivity.this);
            }
        });
    }


    /**
     * Reads the form into the c* fields in order, then hands it to the presenter with the upload
     * token. It stops at the first failure with a toast, a re-enabled button and a dismissed
     * dialog. The title and a topic are required; content, phone and address fall back to "".
     */
    private void judgeCommit() {
        cTitle = scoopTitle.getText().toString();
        if (StringUtils.isEmpty(cTitle)) {
            Toasty.normal(this, "标题不能为空！", 0).show();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
            return;
        }
        //内容
        cContent = scoopContent.getText().toString();
        if (StringUtils.isEmpty(cContent)) {
            cContent = "";
        }
        // The flow layout allows one selection, so at most one index arrives. For example,
        // position 2 picks tagList.get(2), which is the fourth entry of the list originally passed
        // in.
        tagIndex = new ArrayList<Integer>();
        iterator = mTagFlowLayout.getSelectedList().iterator();
        while (iterator.hasNext()) {
            tagIndex.add(iterator.next());
        }
        if (tagIndex.size() > 0) {
            cPlateId = tagList.get(tagIndex.get(0)).getId();
        } else {
            Toasty.normal(this, "请选择类型！", 0).show();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
            return;
        }
        //音频
        mDuration = DateUtils.voiceDuration(radioPlayer.getDuration());
        Log.i("@@@", curVoicePath + "");
        // Without a recording the file is null and the post is submitted without audio.
        if (StringUtils.isEmpty(curVoicePath)) {
            file = null;
        } else {
            file = new File(curVoicePath);
            // Only a file that exists and is empty is rejected; a path whose file is missing is
            // passed on as it is.
            if (file.exists() && file.length() == 0) {
                Toasty.normal(this, "资源出错！").show();
                resetCommit();
                builder.dismiss();
                addCommitEnalbe = true;
                return;
            }
        }

        cPhone = contact.getText().toString();
        if (StringUtils.isEmpty(cPhone)) {
            cPhone = "";
        }

        cAddress = mLocation.getText().toString();
        // Both the placeholder and empty text mean no address.
        if ("所在地址".equals(cAddress) || StringUtils.isEmpty(cAddress)) {
            cAddress = "";
        }

        // Creator name, avatar and nickname come from the app's stored values and are cast to
        // String.
        String userName = (String) AppContext.getApp().getConValue("userName");
        String headicon = (String) AppContext.getApp().getConValue("headicon");
        cCreator = userName;
        cCreatorAvatar = headicon;

        String nickName = (String) AppContext.getApp().getConValue("nickName");
        cAuthor = nickName;
        // Checked means anonymous and is sent as "0"; unchecked is sent as "1".
        if (scoopAnonymous.isChecked()) {
            //匿名
            cAnonymous = "0";
        } else {
            //非匿名
            cAnonymous = "1";
        }
        // Checked after the form checks, so field errors are reported first; a new token is
        // requested for the next attempt.
        if (null == data) {
            Toasty.normal(this, "上传凭证获取失败，请重试！", 0).show();
            mPresenter.getToken();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
            return;
        }
        // Arguments follow the presenter's commit signature; "2" and null are passed as literals,
        // and the token and its prefix come from the stored UpTokenBean.
        mPresenter.commit(cAnonymous, cTitle, cContent, "2", cAuthor, cPlateId + "", cCreator, cCreatorAvatar, mDuration, cPhone, cAddress, file, null, isPrivate, data.getUptoken(), data.getPrefix());
    }

    @Override
    public void commitError(String error) {
        builder.dismiss();
        Toasty.normal(this, error, 0).show();
        resetCommit();
        addCommitEnalbe = true;
    }

    @Override
    public void commitSuccess(String success) {
        builder.dismiss();
        Toasty.normal(this, success, 0).show();
        addCommitEnalbe = true;
        // Finishing leads to onDestroy, whose reset deletes the submitted recording file.
        finish();
    }

    @Override
    public void cancelCommit() {
        // The dialog is not dismissed here; only the button and the click flag are restored.
        resetCommit();
        addCommitEnalbe = true;
    }

    @Override
    public void setProgress(float progress) {
        // Converts the fraction to a truncated percentage, so 0.375 becomes 37, and posts it as
        // the message code so the dialog is updated on the handler's thread.
        final int per = (int) (progress * 100);
        if (per % 1 == 0) {
            handler.sendEmptyMessage(per);
        }
    }

    @Override
    public void getTokenSuccess(UpTokenBean upTokenBean) {
        this.data = upTokenBean;
    }

    //消息交互
    Handler handler = new MyHandler(this);

    private static class MyHandler extends Handler {
        /**
         * The weak reference keeps queued progress messages from holding a finished activity;
         * handleMessage drops a message once it is cleared.
         */
        private final WeakReference<ScoopAddRadioActivity> mActivity;

        public MyHandler(ScoopAddRadioActivity activity) {
            mActivity = new WeakReference<ScoopAddRadioActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScoopAddRadioActivity scoopAdd = mActivity.get();
            if (scoopAdd == null) {
                return;
            }
            // msg.what carries the percentage computed in setProgress.
            scoopAdd.builder.setProgress(msg.what);
        }
    }

    /**
     * Disables the commit button and shows it in its grey off style.
     */
    private void setCommit() {
        addCommit.setEnabled(false);
        addCommit.setTextColor(getResources().getColor(R.color.global_gray_lv2));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_off);
    }

    /**
     * Enables the commit button and shows it in its base colour on style.
     */
    private void resetCommit() {
        addCommit.setEnabled(true);
        addCommit.setTextColor(getResources().getColor(R.color.global_base));
        addCommit.setBackgroundResource(R.drawable.scoop_commit_on);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //百度统计
        StatService.onResume(this);
        StatService.onPageStart(this, "添加视频内容");
        //友盟统计
        MobclickAgent.onPageStart("添加视频内容");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 做百度统计和友盟的页面Pause统计
        StatService.onPause(this);
        StatService.onPageEnd(this, "添加视频内容");
        MobclickAgent.onPageEnd("添加视频内容");
        MobclickAgent.onPause(this);
        // Stops shared audio playback when the screen leaves the foreground.
        MediaManager.getIntance().release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and deletes any recording, then clears the static path so a later
        // instance starts empty.
        reset();
        curVoicePath = null;
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

}
