/*
 * Lets the user pick or record one short video, preview it, fill in a title, content, type,
 * contact, location, privacy and anonymity, and submit it through ScoopAddPresenter. onCreate
 * reads topId and the optional tag list, and initView requests an upload token. Picking a video
 * sets path, writes a cover frame in getPicture and prepares the player in initVideo. A commit tap
 * checks login, then judgeCommit validates the inputs, compresses the video when needed and calls
 * the presenter, whose callbacks close or reset the loading dialog. The addCommitEnalbe flag,
 * path, mVideoCoverPath and the token are shared by these steps, and onDestroy removes the
 * temporary files.
 */
package com.ixnevex.cloud.webtv.yunshang.scoop.addscoop;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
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
import com.ixnevex.cloud.webtv.yunshang.utils.glideUtil.GlideRoundTransform;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompress;
import com.ixnevex.cloud.webtv.yunshang.utils.video.VideoCompressCallBack;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * @Description :   发布视频内容
 */
@Route(value = "scoop_video")
public class ScoopAddVideoActivity extends BaseActivity implements ScoopAddContract.ScoopAddView {

    /**
     * The add button and videoLayout swap visibility as a pair: the button hides when a video is
     * picked and shows again after delete.
     */
    @BindView(R.id.add_video)
    ImageButton addVideo;
    @BindView(R.id.add_cancel)
    TextView addCancel;
    @BindView(R.id.add_commit)
    TextView addCommit;

    //视频播放器
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;
    //视频内容
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    //删除按钮
    @BindView(R.id.delete)
    ImageView delete;
    /**
     * Shows either the placeholder "所在地址" or a located address; judgeCommit reads this text back
     * as the submitted address and sends the placeholder as empty.
     */
    @BindView(R.id.location)
    TextView mLocation;
    //标题
    @BindView(R.id.scoop_title)
    EditText scoopTitle;
    //内容
    @BindView(R.id.scoop_content)
    EditText scoopContent;
    //标签父布局
    @BindView(R.id.layout_one)
    LinearLayout layoutOne;
    //隐私类型
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    //类型
    @BindView(R.id.scoop_type)
    LinearLayout scooptype;
    //协议
    @BindView(R.id.rule)
    TextView rule;
    //匿名
    @BindView(R.id.scoop_anonymous)
    ToggleButton scoopAnonymous;
    //联系方式
    @BindView(R.id.contact)
    EditText contact;
    //当前字数
    @BindView(R.id.current_num)
    TextView currentNum;

    //定义其他标签
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.column_title)
    TextView columnTitle;
    @BindView(R.id.scoop_content_title)
    TextView scoopContentTitle;

    //上传路径
    private static final String uploadPath = Environment.getExternalStorageDirectory().getPath() + "/pinglu/video";

    /**
     * Result of the media picker; only its first entry is used, since the picker allows one item.
     */
    private List<LocalMedia> selectedList;
    /**
     * Absolute path of the picked source video; it is null before any pick and after delete, and
     * judgeCommit then submits without a video.
     */
    private String path;
    /**
     * Path of the compressed copy in the external cache directory; it is set only when compression
     * starts, and onDestroy deletes it when non-empty.
     */
    private String videoPath;
    /**
     * Submission values filled by judgeCommit; they are fields so that the later compression
     * callback can still read them.
     */
    private String cPhone, cAddress, cContent, cTitle, cAnonymous, cAuthor, cCreator, cCreatorAvatar;
    /**
     * Board id sent with the submission: topId when non-zero, otherwise the id of the selected
     * tag.
     */
    private int cPlateId;
    //选中的标签下标
    private List<Integer> tagIndex;
    /**
     * Iterates the flow layout's selected positions while judgeCommit copies them into tagIndex.
     */
    private Iterator<Integer> iterator;

    //为0时需选择类型，否则直接作为板块id
    private int topId;
    /**
     * Privacy value passed to commit: 1 after the private radio button is checked, 0 for public,
     * and 0 at start.
     */
    private int isPrivate = 0;

    /**
     * Re-entry guard for commit: cleared when a submission starts and set back to true on each
     * path that ends one (login failure, validation failure, compression error, presenter success,
     * error or cancel), so repeated taps cannot start parallel submissions.
     */
    private boolean addCommitEnalbe = true;
    /**
     * PNG cover frame written by getPicture; it is passed along with the video on commit and
     * deleted in onDestroy.
     */
    private String mVideoCoverPath;

    /**
     * Glide options with a 4-unit rounded-corner transform and default cover placeholders, built
     * in initView.
     */
    private RequestOptions options;  //圆角
    /**
     * Fetches the upload token and performs the commit, reporting back through the ScoopAddView
     * callbacks below.
     */
    private ScoopAddPresenter mPresenter;
    /**
     * Loading dialog shown during submission; its title shows the current stage and its progress
     * is set through the handler.
     */
    private LoadingDialog.Builder builder;
    /**
     * Upload token from getTokenSuccess; while it is null, judgeCommit refuses to submit and asks
     * for it again.
     */
    private UpTokenBean data;
    /**
     * Tags passed in the intent when topId is 0; they serve as the flow layout's adapter data.
     */
    private List<ScoopTopicBean> tagList;

    /**
     * 定义标签
     */
    @BindView(R.id.scoop_flowlayout)
    TagFlowLayout mTagFlowLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoop_add_video);
        // On API 23 and later the status bar gets a 40% black background with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black_40per));
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before initView and setListener, because both touch the bound views.
        ButterKnife.bind(this);
        mPresenter = new ScoopAddPresenter(this);
        // A topId of 0 means the user must pick a type from the tags; any other value is used
        // directly as the board id, and the type section is hidden.
        topId = getIntent().getIntExtra("topId", 0);
        if (topId == 0) {
            tagList = (List<ScoopTopicBean>) getIntent().getExtras().getSerializable("taglist");
            // The first entry of the passed list is dropped before it becomes tag data, so
            // selected tag positions index into the shortened list.
            tagList.remove(0);
        }
        initView();
        setListener();
    }

    private void initView() {
        // Requested up front so the token is usually ready by commit time; the result arrives in
        // getTokenSuccess.
        mPresenter.getToken();  //获取上传token
        title.setText("添加内容");
        columnTitle.setText("内容类型");
        scoopTitle.setHint("内容标题");
        scoopContentTitle.setText("内容  (");
        rule.setText("《问答协议》");
        selectedList = new ArrayList<>();
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        // The dialog closes on back but not on an outside touch; closing it cancels this
        // activity's tagged network requests through the dismiss listener.
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.cover_normal_default)
                .error(R.drawable.cover_normal_default)
                .priority(Priority.HIGH)
                .optionalTransform(new GlideRoundTransform(4));

        // At most one tag can be selected, so judgeCommit uses only the first selected position.
        mTagFlowLayout.setMaxSelectCount(1);
        mTagFlowLayout.setAdapter(new TagAdapter<ScoopTopicBean>(tagList) {
            @Override
            public View getView(FlowLayout parent, int position, ScoopTopicBean tag) {
                TextView tv = (TextView) LayoutInflater.from(ScoopAddVideoActivity.this).inflate(R.layout.item_scoop_add_tag, mTagFlowLayout, false);
                // Each tag shows its name wrapped in '#', e.g. a tag named News shows "#News#".
                tv.setText("#" + tag.getName() + "#");
                return tv;
            }
        });

        if (topId == 0) {
            scooptype.setVisibility(View.VISIBLE);
        } else {
            scooptype.setVisibility(View.GONE);
        }

        // Battery-saving mode with address lookup, a 15000 ms HTTP timeout and a 2000 ms interval;
        // the listener stops the client after its first callback, so each start yields a single
        // fix.
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(15000);
        // 设置发送定位请求的时间间隔,最小值为1000，如果小于1000，按照1000算
        mLocationOption.setInterval(2000);
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
    }

    /**
     * Sets the player's thumbnail from the cover file and prepares playback of path; it runs after
     * getPicture, so mVideoCoverPath already points at the new frame, with the default cover as
     * placeholder and on error.
     */
    private void initVideo() {
        ImageView imageView = new ImageView(this);
        Glide.with(this)
                .load(mVideoCoverPath)
                .apply(new RequestOptions().centerCrop().error(R.drawable.cover_video_default).placeholder(R.drawable.cover_video_default))
                .into(imageView);
        videoPlayer.setThumbImageView(imageView);
        videoPlayer.setUp(path, true, "");
        // Opens a window-level fullscreen copy of the player; back from there is handled in
        // onKeyDown.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(ScoopAddVideoActivity.this, true, true);
            }
        });
        // The back button shows only when the player is already fullscreen; inline it stays
        // hidden.
        if (videoPlayer.isIfCurrentIsFullscreen()) {
            videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        } else {
            videoPlayer.getBackButton().setVisibility(View.GONE);
        }
    }

    private void setListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves isPrivate unchanged.
                if (checkedId == R.id.private_button) {
                    isPrivate = 1;
                } else if (checkedId == R.id.public_button) {
                    isPrivate = 0;
                }
            }
        });

        rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RulePopup rulePopup = new RulePopup(ScoopAddVideoActivity.this);
                rulePopup.setPopupWindowFullScreen(true);
                rulePopup.showPopupWindow();
            }
        });
        //取消
        addCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //提交
        addCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while a submission is running are ignored.
                if (addCommitEnalbe) {
                    addCommitEnalbe = false;
                    // The dialog is shown before the login check; each failure branch below
                    // dismisses it and reopens the guard.
                    builder.show();
                    LoginUtils.checkLogin(ScoopAddVideoActivity.this, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin) {
                                // setCommit greys the button out for the submission; judgeCommit
                                // then validates and starts the upload.
                                setCommit();
                                judgeCommit();
                            } else {
                                builder.dismiss();
                                // When not logged in, the user is sent to login and must tap
                                // commit again afterwards.
                                RouterManager.routerLogin(ScoopAddVideoActivity.this, 0);
                                Toasty.normal(ScoopAddVideoActivity.this, "尚未登录或登录已失效！", Toast.LENGTH_SHORT).show();
                                addCommitEnalbe = true;
                            }
                        }

                        @Override
                        public void error(String error) {
                            builder.dismiss();
                            // A failed login check leaves the button enabled and the guard open,
                            // with no message.
                            resetCommit();
                            addCommitEnalbe = true;
                        }
                    });
                }
            }
        });

        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs fine location permission, request code 1; when granted, a single-choice
                // dialog asks whether to show the location, preselecting the last choice through
                // mIndex.
                MPermissionUtils.requestPermissionsResult(ScoopAddVideoActivity.this, 1
                        , new String[]{Manifest.permission.ACCESS_FINE_LOCATION}
                        , new MPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ScoopAddVideoActivity.this);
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
                                        // "是" (index 0) starts one location fix whose result lands
                                        // in mLocationListener; "否" restores the placeholder,
                                        // which judgeCommit submits as an empty address.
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
                                MPermissionUtils.showTipsDialog(ScoopAddVideoActivity.this);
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
                // Shows the full content length in chars on each change, e.g. "hello" shows 5.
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
                // A title that StringUtils.isEmpty reports as empty greys out commit; any other
                // text enables it.
                if (StringUtils.isEmpty(s.toString())) {
                    setCommit();
                } else {
                    resetCommit();
                }
            }
        });

        addVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video-only picker with a single item and camera recording; clips must last 2 to
                // 15 seconds, recordings stop at 15 seconds, and the choice returns to
                // onActivityResult with CHOOSE_REQUEST.
                PictureSelector.create(ScoopAddVideoActivity.this)
                        .openGallery(PictureMimeType.ofVideo())
                        .imageSpanCount(4)
                        .previewVideo(true)
                        .maxSelectNum(1)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .compress(false)
                        .videoMaxSecond(15)
                        .videoMinSecond(2)
                        .recordVideoSecond(15)
                        .videoQuality(0)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除视频
                addVideo.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                // A null path makes the next commit submit without a video; the cover file stays
                // on disk until onDestroy.
                path = null;
            }
        });
        //监听对话框取消
        builder.getmDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every dismiss, including those after success or error, cancels OkHttp requests
                // tagged with this activity.
                OkHttpUtils.getInstance().cancelTag(ScoopAddVideoActivity.this); //取消掉所有跟当前活动有关的网络请求
            }
        });
    }

    /**
     * If no cover was ever made, mVideoCoverPath is null, the File constructor throws, and the
     * catch absorbs it.
     */
    private void deleteFile() {
        //删除封面图
        try {
            File file = new File(mVideoCoverPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // resultCode is not checked; a result with no entries leaves path and the views as
                // they were.
                selectedList = PictureSelector.obtainMultipleResult(data);
                if (null != selectedList && selectedList.size() > 0) {
                    path = selectedList.get(0).getPath();
                    addVideo.setVisibility(View.GONE);
                    videoLayout.setVisibility(View.VISIBLE);
                    // getPicture must run before initVideo so the thumbnail loads the new cover.
                    getPicture();
                    initVideo();
                }
                break;
        }
    }

    /**
     * 校验输入并提交
     */
    private void judgeCommit() {
        // The title is the only required text; when it is empty, the button, dialog and guard are
        // all restored so the user can retry.
        cTitle = scoopTitle.getText().toString();
        if (StringUtils.isEmpty(cTitle)) {
            Toasty.normal(this, "标题不能为空！", Toast.LENGTH_SHORT).show();
            resetCommit();
            builder.dismiss();
            addCommitEnalbe = true;
        } else {
            cContent = scoopContent.getText().toString();
            if (StringUtils.isEmpty(cContent)) {
                // An empty content is sent as "".
                cContent = "";
            }
            if (topId != 0) {
                cPlateId = topId;
            } else {
                tagIndex = new ArrayList<>();
                // Copies the selected positions; with one allowed, the first is used. Example:
                // tapping the third shown tag gives position 2 and sends tagList.get(2).getId().
                iterator = mTagFlowLayout.getSelectedList().iterator();
                while (iterator.hasNext()) {
                    tagIndex.add(iterator.next());
                }
                if (tagIndex.size() > 0) {
                    cPlateId = tagList.get(tagIndex.get(0)).getId();
                } else {
                    Toasty.normal(this, "请选择类型！", Toast.LENGTH_SHORT).show();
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
            // The placeholder means no address was chosen, so it is sent as "".
            if ("所在地址".equals(cAddress) || StringUtils.isEmpty(cAddress)) {
                cAddress = "";
            }

            // Creator name, avatar and nickname come from the app-wide stored values under these
            // keys.
            String userName = (String) AppContext.getApp().getConValue("userName");
            String headicon = (String) AppContext.getApp().getConValue("headicon");
            cCreator = userName;
            cCreatorAvatar = headicon;
            cAuthor = (String) AppContext.getApp().getConValue("nickName");
            // A checked anonymous toggle sends "0"; unchecked sends "1".
            if (scoopAnonymous.isChecked()) {
                cAnonymous = "0";
            } else {
                cAnonymous = "1";
            }
            // Without a token no commit happens; a new token is requested, and the user must tap
            // commit again.
            if (null == data) {
                Toasty.normal(this, "上传凭证获取失败，请重试！", Toast.LENGTH_SHORT).show();
                mPresenter.getToken();
                resetCommit();
                builder.dismiss();
                addCommitEnalbe = true;
                return;
            }
            //不上传视频
            if (null == path) {
                // With no video, commit gets null for both the file and the cover.
                builder.setTitle("提交中");
                mPresenter.commit(cAnonymous, cTitle, cContent, "1", cAuthor, cPlateId + "", cCreator, cCreatorAvatar, "", cPhone, cAddress, null, null, isPrivate, data.getUptoken(), data.getPrefix());
            } else {
                // A path containing "qz" is uploaded as picked, without compression, along with
                // its cover.
                if (path.contains("qz")) {
                    mPresenter.commit(cAnonymous, cTitle, cContent, "1", cAuthor, cPlateId + "", cCreator, cCreatorAvatar, "", cPhone, cAddress, new File(path), mVideoCoverPath, isPrivate, data.getUptoken(), data.getPrefix());
                } else {
                    // Any other video is first compressed to a fresh UUID-named .mp4 in the
                    // external cache directory, e.g. <cache>/<uuid>.mp4, and that copy is
                    // uploaded.
                    builder.setTitle("视频压缩中...");
                    String name = UUID.randomUUID().toString() + ".mp4";
                    File file = new File(uploadPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    videoPath = getExternalCacheDir().getPath() + "/" + name;
                    VideoCompress.compressVideo(path, videoPath, new VideoCompressCallBack() {
                        @Override
                        public void onSuccess() {
                            // Callback work is posted to the UI thread before it touches the
                            // dialog, presenter or button.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    builder.setTitle("提交中");
                                    // Reads the fields set before compression started, plus the
                                    // token checked above.
                                    mPresenter.commit(cAnonymous, cTitle, cContent, "1", cAuthor, cPlateId + "", cCreator, cCreatorAvatar, "", cPhone, cAddress, new File(videoPath), mVideoCoverPath, isPrivate, data.getUptoken(), data.getPrefix());
                                }
                            });
                        }

                        @Override
                        public void onError() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    builder.dismiss();
                                    Toasty.normal(ScoopAddVideoActivity.this, "压缩失败！").show();
                                    resetCommit();
                                    addCommitEnalbe = true;
                                }
                            });
                        }

                        @Override
                        public void onPre(int progress) {
                        }
                    });
                }
            }
        }

    }

    /**
     * Shows the presenter's message and restores the button and guard so the same inputs can be
     * sent again.
     */
    @Override
    public void commitError(String error) {
        builder.dismiss();
        Toasty.normal(this, error, Toast.LENGTH_SHORT).show();
        resetCommit();
        addCommitEnalbe = true;
    }

    @Override
    public void commitSuccess(String msg) {
        builder.dismiss();
        Toasty.normal(this, msg).show();
        //不做跳转，直接销毁界面
        addCommitEnalbe = true;
        finish();
    }

    /**
     * For a directory, deletes each child recursively but leaves the directory itself; for a file,
     * deletes it if present.
     */
    private void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                deleteFile(f);
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void cancelCommit() {
        resetCommit();
        addCommitEnalbe = true;
    }

    /**
     * Disables commit and applies the gray text and off background; resetCommit below restores the
     * enabled look.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (StandardGSYVideoPlayer.backFromWindowFull(this)) {
                    return true;
                }
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setProgress(float progress) {
        int per = (int) (progress * 100);
        if (per % 1 == 0) {
            handler.sendEmptyMessage(per);
        }
    }

    /**
     * Holds the activity weakly so queued progress messages don't keep it alive; messages arriving
     * after it is collected are dropped.
     */
    private static class MyHandler extends Handler {
        // 持有弱引用 HandlerActivity, GC时回收
        private final WeakReference<ScoopAddVideoActivity> mActivity;

        public MyHandler(ScoopAddVideoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ScoopAddVideoActivity scoopAddVideo = mActivity.get();
            if (scoopAddVideo != null) {
                scoopAddVideo.builder.setProgress(msg.what);
            }
        }
    }

    /**
     * Created together with the activity, so it runs on the looper of the thread that builds the
     * activity.
     */
    Handler handler = new MyHandler(this);

    @Override
    public void getTokenSuccess(UpTokenBean data) {
        this.data = data;
    }

    /**
     * 随机生成名字
     *
     * @return String
     */
    private String randomName() {
        // A random UUID name such as <uuid>.png, so each cover gets its own file.
        String name = UUID.randomUUID().toString() + ".png";
        return name;
    }

    /**
     * 从视频中截取一帧作为封面图
     */
    public void getPicture() {
        // Reads a frame with no time argument, letting the retriever choose one, and releases the
        // retriever even when reading fails.
        File file = new File(path);
        if (file.exists()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Bitmap bitmap;
            try {
                retriever.setDataSource(path);
                bitmap = retriever.getFrameAtTime();
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    //do nothing
                }
            }
            String dirpath = Environment.getExternalStorageDirectory().getPath() + "/pinglu/picture";
            File dir = new File(dirpath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The cover goes in the directory just ensured above, under a fresh random name, and
            // replaces the previous path in mVideoCoverPath.
            mVideoCoverPath = Environment.getExternalStorageDirectory().getPath() + "/pinglu/picture" + File.separator + randomName();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(mVideoCoverPath);
                // PNG is lossless, so the quality value of 100 has no effect; a null frame makes
                // compress throw, which shows the cover-failure toast.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
                Toasty.normal(this, "生成封面图失败！", Toast.LENGTH_SHORT).show();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        //do nothing
                    }
                }
            }
        } else {
            // A missing file only shows a toast; path was already set by onActivityResult.
            Toasty.normal(this, "视频路径不存在！", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     *
     * ---------⬇以下为定位组件--------------
     *
     */

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    //地址
    private String address;
    //选择是否进行地理位置
    private String[] locationChoose = {"是", "否"};
    /**
     * Last chosen index into locationChoose; it starts at 0, "是".
     */
    private int mIndex = 0;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result leaves the text unchanged and a non-zero error code restores the
            // placeholder; in every case the client stops afterwards.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // The parts are joined without separators: district, street, street number,
                    // AOI name and then building id.
                    address = amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum() + amapLocation.getAoiName() + amapLocation.getBuildingId();
                    mLocation.setText(address);
                } else {
                    Toasty.normal(ScoopAddVideoActivity.this, "定位失败！", Toast.LENGTH_SHORT).show();
                    mLocation.setText("所在地址");
                }
            }
            //停止当前行为
            mLocationClient.stopLocation();
        }
    };

    @Override
    protected void onResume() {
        // Starts page statistics in both analytics services under the same page name used in
        // onPause, and resumes the player.
        super.onResume();
        StatService.onResume(this);
        StatService.onPageStart(this, "添加视频内容");
        MobclickAgent.onPageStart("添加视频内容");
        MobclickAgent.onResume(this);          //统计时长
        GSYVideoManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.onPageEnd(this, "添加视频内容");
        MobclickAgent.onPageEnd("添加视频内容");
        MobclickAgent.onPause(this);
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // Deletes the cover image and any compressed copy, then releases all players and destroys
        // the location client.
        super.onDestroy();
        deleteFile();
        if (StringUtils.isNotEmpty(videoPath))
            deleteFile(new File(videoPath));  //删除压缩视频
        GSYVideoPlayer.releaseAllVideos();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
}
