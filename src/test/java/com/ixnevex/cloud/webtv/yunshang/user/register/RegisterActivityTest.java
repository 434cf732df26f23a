/*
 * Drives the register screen under Robolectric against a stub server that each test starts and
 * stops. One test walks the form's validation toasts in the order the screen checks them and then
 * completes a registration, one opens and closes the terms overlay and clears the phone field, and
 * one checks that a code request is refused for a short phone number. Toasts are read through
 * ShadowToast, so each assertion sees only the latest one.
 */
package com.ixnevex.cloud.webtv.yunshang.user.register;

import android.view.View;
import android.widget.ToggleButton;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.user.AccountTests.type;
import static com.ixnevex.cloud.webtv.yunshang.user.AccountTests.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older register screen (route register, which no screen of this version opens). */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server and users stored
     * by one test do not carry into the next.
     */
    private StubServer server;
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // setup() takes the activity through create, start and resume, so its views can be found
        // and clicked at once.
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * The assertion follows the click directly, so this helper relies on the validation toast
     * being shown synchronously.
     */
    private void commit(String toast) {
        activity.findViewById(R.id.commit).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksInOrderThenRegisters() throws Exception {
        // Each commit fixes one more field, so the expected toast moves on to the next check;
        // reordering these steps would break the sequence.
        commit("请勾选并同意使用条款！");
        ((ToggleButton) activity.findViewById(R.id.register_rule_tg)).setChecked(true);
        commit("请输入正确的手机号");
        type(activity, R.id.phone, "13700000007");
        commit("验证码不能为空！");
        type(activity, R.id.code, "0007");
        commit("密码不能为空！");
        type(activity, R.id.pwd, "12345");
        // Five characters fails the 6 to 20 length rule; six passes it.
        commit("密码应为6-20位");
        type(activity, R.id.pwd, "123456");
        commit("昵称不能为空！");
        type(activity, R.id.nickname, "老用户&新用户");

        // The code request goes to the stub server, so the test waits for its confirmation toast
        // before committing.
        activity.findViewById(R.id.getcode).performClick();
        TestSupport.waitUntil(() -> "验证码已发送，请耐心等待...".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.commit).performClick();
        // The screen finishes on a successful registration, so isFinishing signals that the server
        // call has returned.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("注册成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterActivity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        // The result extra carries the phone number and a password string that differs from the
        // typed text.
        assertArrayEquals(new String[]{"13700000007", "e10adc3949ba59abbe56e057f20f883e"},
                Shadows.shadowOf(activity).getResultIntent().getStringArrayExtra("user"));
        // The nickname with an ampersand reaches the stored user intact.
        assertEquals("老用户&新用户", user(server, "13700000007").get("nickName").getAsString());
    }

    @Test
    public void termsOverlayAndClearButtons() {
        activity.findViewById(R.id.register_rule_tv).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rule_layout).getVisibility());
        activity.findViewById(R.id.rule_commit).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.rule_layout).getVisibility());
        type(activity, R.id.phone, "138");
        activity.findViewById(R.id.cancel_phone).performClick();
        assertTrue(((android.widget.EditText) activity.findViewById(R.id.phone)).getText().toString().isEmpty());
    }

    @Test
    public void badPhoneGetsNoCode() {
        type(activity, R.id.phone, "12");
        activity.findViewById(R.id.getcode).performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
    }
}
