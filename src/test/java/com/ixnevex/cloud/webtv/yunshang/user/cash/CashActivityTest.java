/*
 * Walks the cash-out screen against the stub server's wallet store. It covers choosing an amount,
 * binding WeChat on the bind screen and handing its result back, and withdrawals that succeed or
 * are refused by the client or the server. setUp logs in the first user and waits until all four
 * amounts and the 12.5 balance are shown. It then lays the window out so pick() can reach the
 * rows. The WeChat authorization takes its openid from a system property, which tearDown clears.
 */
package com.ixnevex.cloud.webtv.yunshang.user.cash;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.user.AccountTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.user.AccountTests.click;
import static com.ixnevex.cloud.webtv.yunshang.user.AccountTests.next;
import static com.ixnevex.cloud.webtv.yunshang.user.AccountTests.type;
import static org.junit.Assert.assertEquals;

/** Cash out, and binding WeChat for payouts (route bind_wechat, opened from the cash screen). */
@RunWith(RobolectricTestRunner.class)
public class CashActivityTest {
    private StubServer server;
    private CashActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        AccountTests.login("13800000001", "云上用户", "A1001", "");
        activity = Robolectric.buildActivity(CashActivity.class).setup().get();
        // Both the amount list and the balance arrive from the server after setup(), so both are
        // awaited.
        TestSupport.waitUntil(() -> list().getAdapter().getItemCount() == 4 && text(R.id.cash_current).equals("12.5"));
        layout();
    }

    @After
    public void tearDown() {
        System.clearProperty("wechat.openid");
        TestSupport.stopServer(server);
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.cash_recyclerView);
    }

    private void layout() {
        // Gives the window a size and lays it out, so the list's rows exist as children for
        // pick().
        TestSupport.laidOut(activity.getWindow().getDecorView(), 2400);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps the amount in the given row, then lays out again so later picks still find the rows.
     */
    private void pick(int position) {
        list().getChildAt(position).findViewById(R.id.cash_money).performClick();
        layout();
    }

    /**
     * The first user's wallet entry in the store, which the tests read and change directly.
     */
    private JsonObject wallet() {
        return Store.find(server.store.list("wallet", "wallets"), "username", "13800000001");
    }

    @Test
    public void bindWeChatThenWithdraw() throws Exception {
        assertEquals("去绑定", text(R.id.cash_account_set));
        // With no amount chosen the commit is refused; with one chosen but no WeChat bound, it is
        // refused again.
        click(activity, R.id.cash_commit);
        assertEquals("请选择提现金额！", ShadowToast.getTextOfLatestToast());
        pick(3);
        click(activity, R.id.cash_commit);
        assertEquals("请先绑定微信账号！", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.cash_account_set);
        // The for-result intent is kept before next() takes the started intent, because
        // receiveResult below needs it.
        Intent bindIntent = Shadows.shadowOf(activity).peekNextStartedActivityForResult().intent;
        WeChatBindActivity bind = next(activity, WeChatBindActivity.class);
        // The bind form checks in order: an empty name, then a name with a digit in it, then a
        // missing authorization.
        click(bind, R.id.wechat_commit_btn);
        assertEquals("请填写姓名！", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.wechat_name_et, "张三3");
        click(bind, R.id.wechat_commit_btn);
        assertEquals("姓名中包含非法字符！", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.wechat_name_et, "张三");
        click(bind, R.id.wechat_commit_btn);
        assertEquals("尚未获取微信授权！", ShadowToast.getTextOfLatestToast());
        // With this property set, the authorization succeeds and hands back wx-pay-1, which the
        // commit saves as the wallet's openid.
        System.setProperty("wechat.openid", "wx-pay-1");
        click(bind, R.id.wechat_to_authorization);
        assertEquals("授权成功！", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.wechat_commit_btn);
        TestSupport.waitUntil(bind::isFinishing);
        assertEquals(200, Shadows.shadowOf(bind).getResultCode());
        assertEquals("wx-pay-1", wallet().get("openid").getAsString());
        // Delivers the bind screen's result to the cash screen by hand; the cash screen then shows
        // the bound name instead of the bind prompt.
        Shadows.shadowOf(activity).receiveResult(bindIntent, 200, Shadows.shadowOf(bind).getResultIntent());
        assertEquals("张三", text(R.id.cash_account_set));

        click(activity, R.id.cash_commit);
        // The amount in row 3 is still chosen and exceeds the 12.5 balance.
        assertEquals("余额不足！", ShadowToast.getTextOfLatestToast());
        pick(2);
        click(activity, R.id.cash_commit);
        TestSupport.waitUntil(() -> "提现申请已提交！".equals(ShadowToast.getTextOfLatestToast()));
        // Row 2 withdraws 10, recorded as the first cash application, and the balance drops from
        // 12.5 to 2.5.
        assertEquals("2.5", text(R.id.cash_current));
        assertEquals(10, server.store.list("wallet", "cashApplies").get(0).getAsJsonObject().get("money").getAsInt());

        pick(0);
        click(activity, R.id.cash_commit);
        // A further withdrawal the same day is refused by the server's daily count limit.
        TestSupport.waitUntil(() -> "今日提现次数已达上限！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serverCodesShowTheirMessages() throws Exception {
        // Binds the wallet in the store and rebuilds the screen, so it loads already showing 李四 as
        // bound.
        wallet().addProperty("openid", "wx-1");
        wallet().addProperty("realname", "李四");
        activity.finish();
        activity = Robolectric.buildActivity(CashActivity.class).setup().get();
        TestSupport.waitUntil(() -> list().getAdapter().getItemCount() == 4 && text(R.id.cash_account_set).equals("李四"));
        layout();
        pick(0);
        // Unbinding only in the store lets the client's bound check pass, so the refusal comes
        // from the server.
        wallet().addProperty("openid", "");
        click(activity, R.id.cash_commit);
        TestSupport.waitUntil(() -> "尚未绑定微信账号！".equals(ShadowToast.getTextOfLatestToast()));
        // With the first cash limit gone from the store, the server refuses the amount picked in
        // row 0, though the screen still offers it.
        server.store.area("wallet").getAsJsonArray("cashLimits").remove(0);
        wallet().addProperty("openid", "wx-1");
        click(activity, R.id.cash_commit);
        TestSupport.waitUntil(() -> "提现金额不在可选范围内！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
