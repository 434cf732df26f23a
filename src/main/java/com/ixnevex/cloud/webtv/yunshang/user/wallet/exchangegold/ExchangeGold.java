/*
 * Screen where the user converts coins into a cash amount. On creation it styles the status bar,
 * binds its views and asks the presenter for the user's coin balance and rate. integralSuccess
 * stores both values, and the text watcher then uses them to cap the typed amount and show an
 * estimate. Commit checks a minimum derived from the rate before asking the presenter to exchange,
 * and exchangeSuccess or the error callbacks report the outcome.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet.exchangegold;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chenenyu.router.annotation.Route;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.base.BaseActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.json.IntegralUserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.utils.action.ActionLogUtils;

import es.dmoral.toasty.Toasty;

import java.text.DecimalFormat;

@Route("ExchangeGold")
public class ExchangeGold extends BaseActivity implements ExchangeGoldContract.ExchangeGoldView {
    private ExchangeGoldContract.ExchangeGoldPresenter presenter;
    @BindView(R.id.exchangehave)
    TextView exchangehave;
    @BindView(R.id.exchangeabout)
    TextView exchangeabout;
    @BindView(R.id.exchangeedit)
    EditText exchangeedit;
    @BindView(R.id.exchangecoinRate)
    TextView exchangecoinRate;
    /**
     * Coin balance from the last integral response; it stays 0 until that arrives, so any amount
     * typed before then is capped to 0.
     */
    private int nowCoin = 0;
    /**
     * Coins per currency unit; it is -1 until the rate arrives, and while it is not positive no
     * estimate is shown and commit does nothing.
     */
    private int coinRate = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // From API 21 the status bar is drawn opaque white, and API 23 adds the light-status-bar
        // flag so its icons are dark enough to read on white; older versions fall back to a
        // translucent status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= 23) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.WHITE);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_gold);
        // Binding must follow setContentView, and initView needs the bound edit field, so these
        // three steps must stay in this order.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        presenter = new ExchangeGoldPresenter(this);
        presenter.getIntegralData();
        exchangeedit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String s1 = exchangeedit.getText().toString();
                if(TextUtils.isEmpty(s1)){
                    exchangeabout.setText("");
                }else{
                    // Clamps the amount to the balance: with nowCoin 50, typing 80 becomes 50.
                    // Leading zeros are dropped as well, since "007" parses to 7.
                    int intGold = Integer.parseInt(s1);
                    if (intGold>nowCoin){
                        intGold =nowCoin;
                    }
                    // Rewriting the text fires this watcher again, but the second pass finds the
                    // text equal to the clamped value and stops; the cursor is then moved to the
                    // end.
                    if(!s1.equals(String.valueOf(intGold))){
                        exchangeedit.setText(String.valueOf(intGold));
                        exchangeedit.setSelection(String.valueOf(intGold).length());
                    }
                    // Shows two to four decimals: at coinRate 100, 250 coins is 2.5 and displays
                    // as 2.50, and 1 coin at rate 3 displays as 0.3333.
                    DecimalFormat df = new DecimalFormat("0.00##");
                    if (coinRate>0) {
                        String f = df.format(intGold/(float)coinRate);
                        exchangeabout.setText("≈" + f + "元");
                    }
                }
            }
        });
    }

    @OnClick({R.id.back, R.id.commit,R.id.exchangeall})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.commit:
                if (coinRate>0) {
                    String s = exchangeedit.getText().toString();
                    if (TextUtils.isEmpty(s)){
                        Toasty.normal(this,"请输入兑换金币数").show();
                        return;
                    }
                    int intGold = Integer.parseInt(s);
                    // The minimum is a tenth of the rate, rounded up: rate 100 needs at least 10
                    // coins, and rate 25 gives 2.5, which rounds up to 3.
                    double moneyMin = coinRate/10.0;
                    if(intGold<Math.ceil(moneyMin)){
                        Toasty.normal(this,"兑换金币数量不足"+(int)Math.ceil(moneyMin)).show();
                        return;
                    }
                    presenter.exchange(s);
                }
                break;
            case R.id.exchangeall:
                // Setting the text runs the watcher, which caps the value and fills in the
                // estimate.
                exchangeedit.setText(String.valueOf(nowCoin));
                break;
        }
    }

    @Override
    public void integralError(String string) {
        Toasty.normal(this,string).show();
    }

    @Override
    public void integralSuccess(IntegralUserInfoBean integralUserInfoBean) {
        // A missing balance counts as zero.
        nowCoin =integralUserInfoBean.getCurrCoin()==null ?0:integralUserInfoBean.getCurrCoin().intValue();
        exchangehave.setText("可兑换金币数量：" + nowCoin + "个");
        coinRate = integralUserInfoBean.getCoinRate();
        exchangecoinRate.setText("金币比值：1:"+coinRate);
    }

    @Override
    public void exchangeError(String string) {
        Toasty.normal(this,string).show();
    }

    @Override
    public void exchangeSuccess() {
        ActionLogUtils.getInstance().onEvent("exchangeGold");
        Toasty.normal(this,"兑换成功").show();
        // The calling screen receives this result code before this screen closes.
        setResult(666);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
