/*
 * Drives the invoice lottery form inside LuckDrawActivity, opened with id 1, against the stub
 * server. It covers the phone prize check, the my-invoices query, invoice submission with its
 * field checks, filling the fields from a scan result, and a refresh that hides the form. setUp
 * waits for the phase text and then picks the form fragment out of the activity's fragments, which
 * the scan test needs in order to call onActivityResult directly. Toasts, dialogs and started
 * screens are read through Robolectric shadows.
 */
package com.ixnevex.cloud.webtv.yunshang.news.luckydraw.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.entity.LuckDrawInfoBean;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.LuckDrawActivity;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.LuckyViews;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.detail.LuckDrawWinnerDetailActivity;
import com.ixnevex.cloud.webtv.yunshang.news.luckydraw.ticketsinfo.LuckDrawTicketsInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The invoice lottery form, page 0 of the lottery page: queries, submission, scan result, refresh. */
@RunWith(RobolectricTestRunner.class)
public class LuckDrawFragmentTest {
    private StubServer server;
    private LuckDrawActivity activity;
    private LuckDrawFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckDrawActivity.class)
                .putExtra("title", "开票有喜").putExtra("id", "1");
        activity = Robolectric.buildActivity(LuckDrawActivity.class, intent).setup().get();
        // The phase text fills only once the server's response is bound, so the form has its data
        // before any test clicks.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.phase) != null
                && ((TextView) activity.findViewById(R.id.phase)).getText().length() > 0);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LuckDrawFragment) {
                fragment = (LuckDrawFragment) f;
            }
        }
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls because the toast appears only after the server replies. Only the latest toast is
     * compared.
     */
    private void waitToast(String text) throws Exception {
        TestSupport.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private Intent waitStarted() throws Exception {
        // peek leaves the intent queued so the wait can poll, and getNext then removes and returns
        // it.
        TestSupport.waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void checksAPhoneForPrizesAndOpensTheWinnerList() throws Exception {
        // An empty phone fails the check before any request is made, so the toast is read at once
        // without waiting.
        activity.findViewById(R.id.query_commit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(R.id.query_phone, "13900000002");
        activity.findViewById(R.id.query_commit).performClick();
        // 13900000002 gets a dialog holding cancel_txt. 13800000001 gets one holding to_detail,
        // and clicking it opens the winner list.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.cancel_txt) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_txt).performClick();

        type(R.id.query_phone, "13800000001");
        activity.findViewById(R.id.query_commit).performClick();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.to_detail) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.to_detail).performClick();
        Intent started = waitStarted();
        assertEquals(LuckDrawWinnerDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("13800000001", started.getStringExtra("phone"));
        // The list comes in the same nested-Bundle shape that LuckDrawListsTest seeds: three
        // winning rows, the first at level 三等奖.
        List<LuckDrawInfoBean> list = (List<LuckDrawInfoBean>) started.getBundleExtra("list").getSerializable("list");
        assertEquals(3, list.size());
        assertEquals("三等奖", list.get(0).getLevelName());
    }

    @Test
    public void queriesMyInvoices() throws Exception {
        // Seven digits fail the phone check locally. 13700000003 has no invoices and gets a toast
        // instead of a screen. 13900000002 has one invoice and opens the invoice list with it.
        type(R.id.query_tickets_phone, "1380000");
        activity.findViewById(R.id.query_tickets_commit).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(R.id.query_tickets_phone, "13700000003");
        activity.findViewById(R.id.query_tickets_commit).performClick();
        waitToast("暂无发票信息！");

        type(R.id.query_tickets_phone, "13900000002");
        activity.findViewById(R.id.query_tickets_commit).performClick();
        Intent started = waitStarted();
        assertEquals(LuckDrawTicketsInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, ((List<?>) started.getBundleExtra("list").getSerializable("list")).size());
    }

    @Test
    public void submitsAnInvoiceAfterEachCheckInOrder() throws Exception {
        View commit = activity.findViewById(R.id.commit);
        // Each click reports only the first missing field, in the order code, number, sum, date,
        // phone. Filling one field at a time therefore walks through the checks.
        commit.performClick();
        assertEquals("请填写发票代码！", ShadowToast.getTextOfLatestToast());
        type(R.id.invoice_code, "044031900999");
        commit.performClick();
        assertEquals("请填写发票号码！", ShadowToast.getTextOfLatestToast());
        type(R.id.invoice_num, "90000009");
        commit.performClick();
        assertEquals("请填写发票金额！", ShadowToast.getTextOfLatestToast());
        // 99.5 is below the 100.0 minimum named in the toast.
        type(R.id.invoice_sum, "99.5");
        commit.performClick();
        assertEquals("发票金额不得低于100.0元！", ShadowToast.getTextOfLatestToast());
        // The sum field keeps at most two decimals. Appending 3 to 188.12 is refused, so the text
        // stays 188.12.
        type(R.id.invoice_sum, "188.12");
        ((EditText) activity.findViewById(R.id.invoice_sum)).getText().append("3");
        assertEquals("188.12", text(R.id.invoice_sum));
        commit.performClick();
        assertEquals("请填写发票日期！", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.invoice_datetime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirming the picker without changes writes a date of the form y年M月d日, with one or two
        // digits for month and day.
        TestSupport.shownText(picker.getWindow().getDecorView(), "确定").performClick();
        String date = text(R.id.invoice_datetime);
        // The expression yields null, which fails the assert, only when the date text misses the
        // pattern.
        assertNotNull(date.matches("\\d{4}年\\d{1,2}月\\d{1,2}日") ? date : null);
        type(R.id.invoice_phone, "12345");
        commit.performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(R.id.invoice_phone, "13700000003");
        commit.performClick();
        // On success the form clears its fields. The store then holds the new row, with the phone
        // and the amount 188.12 parsed as a number.
        waitToast("提交成功！");
        assertEquals("", text(R.id.invoice_code));
        assertEquals("", text(R.id.invoice_datetime));
        JsonObject stored = Store.find(server.store.list("lucky", "invoices"), "receiptCodeNum", "90000009");
        assertEquals("13700000003", stored.get("phoneNum").getAsString());
        assertEquals(188.12, stored.get("amount").getAsDouble(), 0.001);

        // Resubmitting receipt number 90000009, this time with a typed date, is refused as already
        // submitted, and the fields stay filled.
        type(R.id.invoice_code, "044031900999");
        type(R.id.invoice_num, "90000009");
        type(R.id.invoice_sum, "200");
        ((TextView) activity.findViewById(R.id.invoice_datetime)).setText("2019年3月5日");
        type(R.id.invoice_phone, "13700000003");
        commit.performClick();
        waitToast("该发票已提交过");
        assertEquals("044031900999", text(R.id.invoice_code));
    }

    @Test
    public void scanHandsOnToTheScannerAndFillsTheFormFromItsResult() throws Exception {
        // With the camera permission granted, the scan click records no started activity on this
        // activity's shadow.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.invoice_scan).performClick();
        TestSupport.idle();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        // Results are handed straight to the fragment with request code 200. A type 1 string is
        // split on commas, and fields three to six become code, number, sum and date. The date
        // 20190305 is shown as 2019年3月5日, without leading zeros.
        fragment.onActivityResult(200, Activity.RESULT_OK, scanResult(1, "01,10,044031900555,50000005,256.00,20190305,1234,"));
        assertEquals("044031900555", text(R.id.invoice_code));
        assertEquals("50000005", text(R.id.invoice_num));
        assertEquals("256.00", text(R.id.invoice_sum));
        assertEquals("2019年3月5日", text(R.id.invoice_datetime));

        activity.findViewById(R.id.reset).performClick();
        assertEquals("", text(R.id.invoice_code));
        assertEquals("", text(R.id.invoice_datetime));

        // A string without the comma fields gives the invalid-invoice toast. So does one whose
        // date field is 2019/3/5 instead of 20190305.
        fragment.onActivityResult(200, Activity.RESULT_OK, scanResult(1, "http://not.an.invoice/"));
        assertEquals("请检查二维码是否无效或非发票类型！", ShadowToast.getTextOfLatestToast());
        fragment.onActivityResult(200, Activity.RESULT_OK, scanResult(1, "01,10,044031900555,50000005,256.00,2019/3/5,1234,"));
        assertEquals("请检查二维码是否无效或非发票类型！", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.invoice_datetime).performClick(); // the picker opens at today
        // Result type 2 with an empty string gives the parse-failure toast.
        fragment.onActivityResult(200, Activity.RESULT_OK, scanResult(2, ""));
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the result intent the fragment reads, with result_type and result_string extras.
     */
    private static Intent scanResult(int type, String content) {
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", type);
        bundle.putString("result_string", content);
        return new Intent().putExtras(bundle);
    }

    @Test
    public void refreshHidesTheFormWhenNoPhaseRuns() throws Exception {
        // With the first phase removed from the store, the refresh shows invocie_empty_tv and sets
        // invoice_layout to GONE.
        server.store.list("lucky", "phases").remove(0);
        LuckyViews.pullRefresh((com.scwang.smart.refresh.layout.SmartRefreshLayout) activity.findViewById(R.id.refresh));
        TestSupport.waitUntil(() -> activity.findViewById(R.id.invocie_empty_tv).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.invoice_layout).getVisibility());
    }
}
