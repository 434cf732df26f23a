/*
 * Checks the coin-to-cash exchange screen against the stub server's wallet for the logged-in user,
 * who holds 1250 coins at a rate of 100 coins per yuan. One test covers the input cap, the live
 * cash estimate, the empty and below-10 refusals and a full exchange; the other changes the stored
 * wallet after input so that the server refuses the amount. setUp waits for the balance to load
 * before any test reads it.
 */
package com.ixnevex.cloud.webtv.yunshang.user.wallet.exchangegold;

import android.widget.EditText;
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
import static com.ixnevex.cloud.webtv.yunshang.user.AccountTests.type;
import static org.junit.Assert.assertEquals;

/** Exchange coins for cash (route ExchangeGold). */
@RunWith(RobolectricTestRunner.class)
public class ExchangeGoldTest {
    private StubServer server;
    private ExchangeGold activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        AccountTests.login("13800000001", "云上用户", "A1001", "");
        activity = Robolectric.buildActivity(ExchangeGold.class).setup().get();
        // The balance arrives from the server, so without this wait the tests could read the label
        // before it is filled.
        TestSupport.waitUntil(() -> text(R.id.exchangehave).contains("1250"));
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Looks up the wallet record for the logged-in phone number in the stub store's wallet list.
     */
    private JsonObject wallet() {
        return Store.find(server.store.list("wallet", "wallets"), "username", "13800000001");
    }

    @Test
    public void coinsRateCapAndExchange() throws Exception {
        assertEquals("可兑换金币数量：1250个", text(R.id.exchangehave));
        assertEquals("金币比值：1:100", text(R.id.exchangecoinRate));
        // Input above the balance is clamped to it: 5000 becomes 1250, and 1250 / 100 gives the
        // 12.50 estimate.
        type(activity, R.id.exchangeedit, "5000");
        assertEquals("1250", text(R.id.exchangeedit));
        assertEquals("≈12.50元", text(R.id.exchangeabout));
        // 50 coins at 1:100 gives 0.50.
        type(activity, R.id.exchangeedit, "50");
        assertEquals("≈0.50元", text(R.id.exchangeabout));
        type(activity, R.id.exchangeedit, "");
        click(activity, R.id.commit);
        assertEquals("请输入兑换金币数", ShadowToast.getTextOfLatestToast());
        // Nine is under the minimum of ten, so the screen refuses it with a toast.
        type(activity, R.id.exchangeedit, "9");
        click(activity, R.id.commit);
        assertEquals("兑换金币数量不足10", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.exchangeedit)).setText("");
        // The exchange-all button fills in the whole balance.
        click(activity, R.id.exchangeall);
        assertEquals("1250", text(R.id.exchangeedit));
        click(activity, R.id.commit);
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // The screen sets result code 666 on a successful exchange.
        assertEquals(666, Shadows.shadowOf(activity).getResultCode());
        assertEquals(0, wallet().get("currCoin").getAsInt());
        // All 1250 coins leave the wallet and 12.50 is added, so currMoney went from 12.50 to
        // 25.00.
        assertEquals("25.00", wallet().get("currMoney").getAsBigDecimal().toPlainString());
    }

    @Test
    public void serverRefusesMoreCoinsThanHeld() throws Exception {
        type(activity, R.id.exchangeedit, "1000");
        // The stored coins drop to 500 after the screen has accepted 1000, so the refusal comes
        // from the server and the wallet keeps its 500.
        wallet().addProperty("currCoin", 500);
        click(activity, R.id.commit);
        TestSupport.waitUntil(() -> "兑换金币数量不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500, wallet().get("currCoin").getAsInt());
    }
}
