/*
 * Tests the register and password reset screens, both reached from the login screen's password
 * mode, which setUp opens. Registration checks the phone, the password length and the nickname on
 * the client before the server checks the code. The reset checks that both passwords match, then
 * logs the user out. During the reset, the test class itself subscribes to the event bus so
 * loginEvent catches the logout event.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.user.AccountTests;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.modifypwd.NewModifyActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.register.NewRegisterActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.user.AccountTests.click;
import static com.ixnevex.cloud.webtv.yunshang.user.AccountTests.next;
import static com.ixnevex.cloud.webtv.yunshang.user.AccountTests.type;
import static com.ixnevex.cloud.webtv.yunshang.user.AccountTests.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Register and reset the password, opened from the password login's links. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndResetTest {
    private StubServer server;
    private NewLoginActivity login;
    /**
     * Null until a login event arrives, so the FALSE check tells a logout event apart from no
     * event.
     */
    private Boolean loginEvent;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        login = org.robolectric.Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // The register and reset links live in the password mode.
        click(login, R.id.userandcode);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void registerChecksFieldsThenLogsIn() throws Exception {
        click(login, R.id.register);
        NewRegisterActivity reg = next(login, NewRegisterActivity.class);
        // The register button stays disabled until all four fields hold text.
        assertFalse(reg.findViewById(R.id.register).isEnabled());
        type(reg, R.id.phononum, "1391234");
        type(reg, R.id.editcode, "5678");
        type(reg, R.id.editname, "小明");
        type(reg, R.id.editpassword, "abcdef");
        assertTrue(reg.findViewById(R.id.register).isEnabled());
        click(reg, R.id.register);
        // Checks run in order: the phone first, then the 6 to 20 password length, then the
        // nickname characters.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.phononum, "13912345678");
        type(reg, R.id.editpassword, "abc");
        click(reg, R.id.register);
        assertEquals("密码应为6-20位", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.editpassword, "abcdef");
        type(reg, R.id.editname, "小明\u2600");
        click(reg, R.id.register);
        assertEquals("昵称含非法字符", ShadowToast.getTextOfLatestToast());
        // An ampersand passes the nickname check. With no code requested yet, the server refuses
        // the code with one of two messages.
        type(reg, R.id.editname, "小明&小红");
        click(reg, R.id.register);
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())
                || "验证码已经失效,请重新获取验证码！".equals(ShadowToast.getTextOfLatestToast()));

        // Once a code is sent, the same fields register: the screen returns 888, and the new user
        // is stored and logged in.
        click(reg, R.id.btncode);
        TestSupport.waitUntil(() -> "验证码已发送，请耐心等待...".equals(ShadowToast.getTextOfLatestToast()));
        click(reg, R.id.register);
        TestSupport.waitUntil(reg::isFinishing);
        assertEquals(888, Shadows.shadowOf(reg).getResultCode());
        assertEquals("小明&小红", user(server, "13912345678").get("nickName").getAsString());
        assertEquals("13912345678", AppContext.getApp().getConValue("userName"));
    }

    @Test
    public void registeredPhoneGetsNoCode() throws Exception {
        click(login, R.id.register);
        NewRegisterActivity reg = next(login, NewRegisterActivity.class);
        type(reg, R.id.phononum, "13800000001");
        click(reg, R.id.btncode);
        // A phone already in the store gets no code, and the button is enabled again for another
        // try.
        TestSupport.waitUntil(() -> "该手机号已经被注册！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reg.findViewById(R.id.btncode).isEnabled());
    }

    /**
     * Bus handler that records whether the posted event was a login or a logout.
     */
    @Subscribe
    public void onLogin(Event.LoginMessage e) {
        loginEvent = e.isLogin();
    }

    @Test
    public void resetPasswordChecksThenLogsOut() throws Exception {
        AccountTests.login("13800000001", "云上用户", "A1001", "");
        // A login bean is stored so the test can check that the reset removes it.
        Hawk.put("login", new com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean());
        click(login, R.id.modifypwd);
        NewModifyActivity reset = next(login, NewModifyActivity.class);
        type(reset, R.id.phononum, "13800000001");
        click(reset, R.id.btncode);
        TestSupport.waitUntil(() -> "验证码已发送，请耐心等待...".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.editcode, "0001");
        type(reset, R.id.editpassword, "111111");
        type(reset, R.id.editconfirmpassword, "222222");
        click(reset, R.id.confirm);
        // Mismatched passwords are refused on the client.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.editconfirmpassword, "111111");
        // Registered just around the confirm so the logout event is caught, and unregistered in
        // finally so the bus lets go of the test even if the wait fails.
        BusFactory.getBus().register(this);
        try {
            click(reset, R.id.confirm);
            TestSupport.waitUntil(reset::isFinishing);
        } finally {
            BusFactory.getBus().unregister(this);
        }
        // A successful reset shows its toast, posts a logout event, and removes the token and the
        // login bean.
        assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.FALSE, loginEvent);
        assertFalse(Hawk.contains("token"));
        assertFalse(Hawk.contains("login"));
        // The store's password field for the user now equals a fixed expected value, so the new
        // password reached the server.
        assertEquals("96244031016f096de0d8ceff486d16f7", user(server, "13800000001").get("password").getAsString());
    }
}
