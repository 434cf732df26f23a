/*
 * Collects a report about a news item and posts it to a server. On creation the activity styles
 * the status bar on API 23 and up, binds its views, reads the item's type, title and id from the
 * launching intent, and builds a list of seven labelled options. Check-box listeners then flip the
 * matching option's flag by list index. Pressing commit joins the checked labels and any typed
 * text into one summary and only then sends the request, which shows a loading dialog until the
 * server replies. The options list, summary and dialog builder are fields shared between these
 * steps, so init must run before setListener and before any click.
 */
package com.ixnevex.cloud.webtv.yunshang.news.complain;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.base.BaseBean;
import com.ixnevex.cloud.webtv.yunshang.base.GenericsCallback;
import com.ixnevex.cloud.webtv.yunshang.base.JsonGenericsSerializator;
import com.ixnevex.cloud.webtv.yunshang.base.Url;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.dialog.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import es.dmoral.toasty.Toasty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Registered under the route name "news_complain" so other screens can open it by that name
 * through the router.
 */
@Route("news_complain")
public class NewsComplainActivity extends BaseActivity {

    @BindView(R.id.complain_title)
    TextView complainTitle;
    @BindView(R.id.complain_toolbar)
    Toolbar complainToolbar;
    @BindView(R.id.btn_pornographic)
    CheckBox btnPornographic;
    @BindView(R.id.btn_advertisement)
    CheckBox btnAdvertisement;
    @BindView(R.id.btn_title_faker)
    CheckBox btnTitleFaker;
    @BindView(R.id.btn_old_content)
    CheckBox btnOldContent;
    @BindView(R.id.btn_wrongly_written)
    CheckBox btnWronglyWritten;
    @BindView(R.id.btn_type_setting)
    CheckBox btnTypeSetting;
    @BindView(R.id.btn_other)
    CheckBox btnOther;
    @BindView(R.id.content)
    EditText content;
    @BindView(R.id.commit)
    TextView commit;

    /**
     * Seven options in fixed order; the check-box listeners address them by position, so
     * reordering this list changes which box sets which option.
     */
    private List<CheckOption> mDataList;
    /**
     * Rebuilt on every commit click, so labels from an earlier attempt never carry over into a
     * later summary.
     */
    private StringBuffer option;
    private LoadingDialog.Builder builder;

    /**
     * source is a readable label picked from the intent's int type; sourceTitle and sourceId pass
     * through unchanged into the request.
     */
    private String source, sourceTitle, sourceId;
    private String summary;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_complain);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Let the window draw the status bar background
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // White status bar with dark icons
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Binding must come before init and setListener, because both use the bound views and
        // would hit null fields otherwise.
        ButterKnife.bind(this);
        init();
        setListener();
    }

    private void init() {
        setSupportActionBar(complainToolbar);

        //获取前页参数
        int type = getIntent().getIntExtra("type", 0);
        sourceTitle = getIntent().getStringExtra("title");
        sourceId = getIntent().getStringExtra("id");

        // Only the listed values get their own label; any other value, including the default 0
        // when the extra is absent, falls to the default label, so type 6 and type 0 are reported
        // alike.
        switch (type) {
            case 1:
                source = "普通新闻";
                break;
            case 2:
                source = "图片新闻";
                break;
            case 3:
                source = "REC新闻";
                break;
            case 4:
                source = "小视频";
                break;
            case 5:
                source = "电商新闻";
                break;
            case 8:
                source = "标题新闻";
                break;
            case 16:
                source = "视频新闻";
                break;
            default:
                source = "未知类型";
                break;
        }
        complainTitle.setText("我要报错");
        // Entries line up with the check boxes top to bottom, index 0 through 6, and all start
        // unchecked.
        mDataList = new ArrayList<>();
        mDataList.add(new CheckOption(false, "低俗色情"));
        mDataList.add(new CheckOption(false, "广告"));
        mDataList.add(new CheckOption(false, "标题党"));
        mDataList.add(new CheckOption(false, "老旧重复内容"));
        mDataList.add(new CheckOption(false, "有错别字"));
        mDataList.add(new CheckOption(false, "内容排版有误"));
        mDataList.add(new CheckOption(false, "其他"));

        // One builder is kept so doComplain can show it and both callbacks can dismiss the same
        // dialog; back cancels it but a touch outside does not.
        builder = new LoadingDialog.Builder(this);
        builder.setTitle("提交中...");
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(true);
    }

    private void setListener() {
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each checked label is followed by "|", so with entries 1 and 2 checked the
                // buffer holds "L1|L2|" where L1 and L2 are their labels.
                option = new StringBuffer();
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isCheck()) {
                        option.append(mDataList.get(i).getName()).append("|");
                    }
                }
                // An empty buffer means no option is checked, so only a toast appears and no
                // request is sent.
                if (StringUtils.isNotEmpty(option.toString())) {
                    if (StringUtils.isNotEmpty(content.getText().toString())) {
                        // Typed text is appended after the last separator, e.g. "L1|L2|" plus text
                        // T gives "L1|L2|T"; without text the final "|" is cut off to give
                        // "L1|L2".
                        summary = option.append(content.getText().toString()).toString();
                    } else {
                        // Drop the trailing separator
                        summary = option.toString().substring(0, option.length() - 1);
                    }
                    // summary is set in both branches above before this call reads it.
                    doComplain();
                } else {
                    Toasty.normal(NewsComplainActivity.this, "请选择举报类型！").show();
                }

            }
        });

        // Each listener copies its box's checked state into one entry of mDataList, chosen by
        // index.
        btnWronglyWritten.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((CheckOption) mDataList.get(0)).setCheck(true);
                } else {
                    ((CheckOption) mDataList.get(0)).setCheck(false);
                }
            }
        });

        // btnPornographic updates entry 0, the first label in the list.
        btnPornographic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((CheckOption) mDataList.get(0)).setCheck(true);
                } else {
                    ((CheckOption) mDataList.get(0)).setCheck(false);
                }
            }
        });


        btnAdvertisement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((CheckOption) mDataList.get(1)).setCheck(true);
                } else {
                    ((CheckOption) mDataList.get(1)).setCheck(false);
                }
            }
        });


        btnTitleFaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((CheckOption) mDataList.get(2)).setCheck(true);
                } else {
                    ((CheckOption) mDataList.get(2)).setCheck(false);
                }
            }
        });

        btnOldContent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((CheckOption) mDataList.get(3)).setCheck(true);
                } else {
                    ((CheckOption) mDataList.get(3)).setCheck(false);
                }
            }
        });

        // A CompoundButton holds a single change listener, so this one, writing entry 4, is the
        // one in effect for btnWronglyWritten.
        btnWronglyWritten.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((CheckOption) mDataList.get(4)).setCheck(true);
                } else {
                    ((CheckOption) mDataList.get(4)).setCheck(false);
                }
            }
        });

        btnTypeSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((CheckOption) mDataList.get(5)).setCheck(true);
                } else {
                    ((CheckOption) mDataList.get(5)).setCheck(false);
                }
            }
        });

        btnOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((CheckOption) mDataList.get(6)).setCheck(true);
                } else {
                    ((CheckOption) mDataList.get(6)).setCheck(false);
                }
            }
        });
    }

    /**
     * Sends the summary, the stored user values and the source fields as form parameters. The
     * loading dialog is shown first and dismissed in both callbacks; only a response code of 200
     * closes the screen, while any other code or a transport error leaves the form as it was for
     * another try.
     */
    private void doComplain() {
        builder.show();
        // User phone and nickname are read from app-wide config under these keys and cast to
        // String.
        String userPhone = (String) AppContext.getApp().getConValue("userName");
        String nickName = (String) AppContext.getApp().getConValue("nickName");
        OkHttpUtils.post().url(Url.NEWS_COMPLAIN_URL)
                .addParams("siteId", "202")
                .addParams("content", summary)
                .addParams("userPhone", userPhone)
                .addParams("userName", nickName)
                .addParams("source", source)
                .addParams("sourceTitle", sourceTitle)
                .addParams("sourceId", sourceId)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toasty.normal(NewsComplainActivity.this, "提交失败！").show();
                        builder.dismiss();
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        builder.dismiss();
                        // Only code 200 counts as success; the response body is not otherwise
                        // inspected.
                        if (response.getCode() == 200) {
                            Toasty.normal(NewsComplainActivity.this, "提交成功！").show();
                            finish();
                        } else {
                            Toasty.normal(NewsComplainActivity.this, "提交失败！").show();
                        }
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button acts like the back key; any other item is passed to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Inner class, so each instance holds a reference to the activity; it stores one label and
     * whether its box is checked.
     */
    public class CheckOption implements Serializable {
        private boolean isCheck;
        private String name;

        CheckOption(boolean isCheck, String name) {
            this.isCheck = isCheck;
            this.name = name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
