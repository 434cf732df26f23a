/*
 * Provides a bottom bar that switches between two states: a default state showing the comment
 * prompt and sign-up button, and an input state showing the edit field and send text. Tapping the
 * prompt runs a login check through the activity; once the user is logged in, the bar enters the
 * input state and shows the soft keyboard. Tapping send hands the text to the InputListener, hides
 * the keyboard and clears the field. Click handling dereferences both the activity and the
 * listener, so setActivity and setInputListener must be called before those taps. setSingUpEnable
 * maps a status code onto the sign-up button's label and enabled state.
 */
package com.ixnevex.cloud.webtv.yunshang.activity.temp.detail.newdetail;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.utils.ContextUtilts;
import com.ixnevex.cloud.webtv.yunshang.utils.LoginUtils;
import com.ixnevex.cloud.webtv.yunshang.utils.RouterManager;
import com.ixnevex.cloud.webtv.yunshang.utils.StringUtils;

import es.dmoral.toasty.Toasty;

/**
 * 活动底部输入框
 */

public class InputLayout extends RelativeLayout {
    @BindView(R.id.input_text)
    TextView input_text;
    @BindView(R.id.input_edittext)
    EditText input_edittext;
    @BindView(R.id.input_singup)
    Button input_singup;
    @BindView(R.id.send_text)
    TextView send_text;
    private Activity activity;
    private InputListener inputListener;
    /**
     * Holds STATUS_DEFAULT or STATUS_INPUT; each change method acts only from the opposite state,
     * so repeated calls do nothing.
     */
    public int STATUS =0;
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_INPUT =1;
    /**
     * Remembers whether the sign-up button should reappear when the bar returns to the default
     * state.
     */
    private boolean isSingup=true;
    private boolean isloginsend=true;//防多次登录回调
    /**
     * Stays -1 until setSingUpEnable is first called.
     */
    private int singUpCode=-1;
    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化信息
     * @param context 上下文
     */
    private void init(Context context) {
        // Converts 46 dp to pixels through StringUtils.dip2px for the minimum height.
        setMinimumHeight(StringUtils.dip2px(context,46));
        // With attachToRoot true, the inflated children are added under this layout, so
        // ButterKnife can resolve the ids from here.
        View root = LayoutInflater.from(context).inflate(R.layout.inputlayout_view, this, true);
        ButterKnife.bind(this, root);

    }

    /**
     * 设置父activity
     * @param activity 父activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 插入事件回调
     * @param inputListener 回调
     */
    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }
    @OnClick({R.id.send_text, R.id.input_text, R.id.input_singup})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_text:
                //发送按钮点击事件
                inputListener.send(input_edittext.getText().toString());
                closeKey();
                clearText();
                break;
            case R.id.input_text:
                // The flag is cleared on the tap and set again in both the login and error
                // callbacks, so taps made while a check is still pending are ignored.
                if (isloginsend){
                    isloginsend=false;
                    LoginUtils.checkLogin(activity, new LoginUtils.LoginCallBack() {
                        @Override
                        public void login(boolean isLogin) {
                            if (isLogin){
                                // ADJUST_RESIZE shrinks the window for the keyboard, which keeps
                                // this bar visible above it.
                                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                                changeSendStatus();
                            }else {
                                Toasty.normal(activity,"尚未登录或登录已失效！").show();
                                RouterManager.routerLogin(activity,0);
                            }
                            // The flag is re-enabled whatever the login result, so the next tap
                            // can start a new check.
                            isloginsend = true;
                        }
                        @Override
                        public void error(String msg) {
                            isloginsend=true;
                        }
                    });
                }
                break;
            case R.id.input_singup:
                inputListener.singup();
                break;
        }
    }

    public void changeDefaultStatus() {
        if (STATUS==STATUS_INPUT){
            input_edittext.setVisibility(GONE);
            send_text.setVisibility(GONE);
            input_text.setVisibility(VISIBLE);
            // The sign-up button comes back only if the last setSingUpVisibility call allowed it.
            if (isSingup) {
                input_singup.setVisibility(VISIBLE);
            }
            STATUS=STATUS_DEFAULT;
        }
    }

    public void changeSendStatus() {
        if (STATUS==STATUS_DEFAULT){
            //切换到输入状态
            input_text.setVisibility(GONE);
            input_singup.setVisibility(GONE);
            input_edittext.setVisibility(VISIBLE);
            send_text.setVisibility(VISIBLE);
            //请求焦点
            input_edittext.setFocusable(true);
            input_edittext.setFocusableInTouchMode(true);
            input_edittext.requestFocus();
            InputMethodManager inputManager=null;
            // With no activity set, this falls back to the context held by ContextUtilts.
            if (activity!=null) {
                inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            }else {
                inputManager =(InputMethodManager) ContextUtilts.getInstance().getmContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // SHOW_IMPLICIT asks for the keyboard as an implicit request, not a forced one.
            inputManager.showSoftInput(input_edittext, InputMethodManager.SHOW_IMPLICIT);
            STATUS=STATUS_INPUT;
        }
    }
    public void closeKey(){
        // Unlike changeSendStatus, this has no fallback, so setActivity must have been called
        // first.
        InputMethodManager inputManager =(InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(input_edittext.getWindowToken(), 0);
    }
    /**
     * 输入事件回调
     */
    public interface InputListener {
        /**
         * 点击发送时传递输入文字
         * @param text  输入文字
         */
        void send(String text);
        /**
         * Called when the sign-up button is tapped.
         */
        void singup();
    }
    public void clearText(){
        input_edittext.setText("");
    }

    public int getStatus() {
        return STATUS;
    }
    public void setSingUpVisibility(boolean isSingup) {
        this.isSingup = isSingup;
        if (isSingup){
            input_singup.setVisibility(VISIBLE);
        }else {
            input_singup.setVisibility(GONE);
        }
    }

    public void setCommentVisibility() {
        input_text.setVisibility(VISIBLE);
    }

    /**
     * Example: code 211 with time "10:00" shows "10:00" and stays enabled; 213 shows the signed-up
     * label, disabled; an unlisted code such as 5 falls to the default enabled sign-up-now label.
     */
    public void setSingUpEnable(int code,String time) {
        singUpCode=code;
        switch (singUpCode){
            case 0:
            case 211:
                input_singup.setText(time);
                input_singup.setEnabled(true);
                break;
            case 213://已报名
            case 214:
                input_singup.setText("已报名");
                input_singup.setEnabled(false);
                break;
            case 222://名额已满
                input_singup.setText("名额已满");
                input_singup.setEnabled(false);
                break;
            case 2://报名已结束
            case 212:
                input_singup.setText("报名已结束");
                input_singup.setEnabled(false);
                break;
            default://能报名
                input_singup.setText("立即报名");
                input_singup.setEnabled(true);
                break;

        }
    }

    public void setSingUpEnable(int code) {
        // With an empty time, codes 0 and 211 leave the button enabled with a blank label.
        setSingUpEnable(code,"");
    }

    public int getSingUpCode() {
        return singUpCode;
    }
}
