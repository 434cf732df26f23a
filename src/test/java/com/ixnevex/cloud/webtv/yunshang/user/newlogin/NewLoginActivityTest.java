/*
 * Tests the login screen's three ways in against the stub server's account store: password login,
 * SMS code login and WeChat login. Each mode's fields are checked on the client first, then the
 * server's answers are checked. loggedInAs() confirms a successful login by waiting for the screen
 * to finish and comparing the config, the stored login bean and the token with the store. New
 * phones and new WeChat accounts go on to the profile or phone binding screen, which next() builds
 * from the started intent. WeChat login takes its openid and name from system properties.
 */
package com.ixnevex.cloud.webtv.yunshang.user.newlogin;

import android.content.Intent;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.codelogin.perfect.PerfectActivity;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.wxlogin.binding.BindingActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

/** The login screen (route newlogin_code): WeChat, SMS code and password logins. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {
    private StubServer server;
    private NewLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Each test starts on a fresh login screen, built after the server is up.
        activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("wechat.openid");
        TestSupport.stopServer(server);
    }

    /**
     * A login ends with the screen finishing. The user name must then be in the config and the
     * Hawk login bean, and the Hawk token must equal the store's token for that user.
     */
    private void loggedInAs(String user) throws Exception {
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(user, AppContext.getApp().getConValue("userName"));
        assertEquals(user, ((UserInfoBean) Hawk.get("login")).getUsername());
        assertEquals(user(server, user).get("token").getAsString(), Hawk.get("token"));
    }

    @Test
    public void passwordLoginChecksPhoneAndPasswordLength() throws Exception {
        // Switches to the account-and-password mode, whose title is then checked.
        click(activity, R.id.userandcode);
        TestSupport.idle();
        assertEquals("账号密码登录", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // A seven-digit phone is refused before the password is looked at.
        type(activity, R.id.phononum, "1380000");
        type(activity, R.id.edipassword, "123456");
        click(activity, R.id.login);
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.phononum, "13800000001");
        // Five characters fall below the 6 to 20 length rule.
        type(activity, R.id.edipassword, "12345");
        click(activity, R.id.login);
        assertEquals("密码应为6-20位", ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong password is refused by the server, so the toast is awaited.
        type(activity, R.id.edipassword, "654321");
        click(activity, R.id.login);
        TestSupport.waitUntil(() -> "密码错误！".equals(ShadowToast.getTextOfLatestToast()));

        type(activity, R.id.edipassword, "123456");
        click(activity, R.id.login);
        // On login, the stored nickname is copied into the config.
        loggedInAs("13800000001");
        assertEquals("云上用户", AppContext.getApp().getConValue("nickName"));
    }

    @Test
    public void smsLoginOfNewPhoneCompletesTheProfile() throws Exception {
        // Switches to the SMS code mode.
        click(activity, R.id.wxandcode);
        TestSupport.idle();
        type(activity, R.id.phononum, "12345");
        click(activity, R.id.btncode);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.phononum, "13900000009");
        click(activity, R.id.btncode);
        // The code button disables itself at once, and its label counts down in seconds.
        assertFalse(activity.findViewById(R.id.btncode).isEnabled());
        TestSupport.waitUntil(() -> "验证码已发送，请耐心等待...".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((TextView) activity.findViewById(R.id.btncode)).getText().toString().endsWith("s后重新获取"));
        type(activity, R.id.editcode, "0009");
        click(activity, R.id.login);
        // An unknown phone with a valid code does not log in at once; it starts the profile screen
        // instead.
        TestSupport.waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);

        PerfectActivity perfect = next(activity, PerfectActivity.class);
        // A nickname holding a character written as a surrogate pair is refused on the client.
        type(perfect, R.id.editname, "新用户\uD83D\uDE00");
        click(perfect, R.id.complete);
        assertEquals("昵称含非法字符", ShadowToast.getTextOfLatestToast());
        type(perfect, R.id.editname, "新用户");
        // A valid name and an existing invite code complete the profile. The store and the config
        // both take the new nickname, and the screen returns 777.
        type(perfect, R.id.editinvitation, "A1001");
        click(perfect, R.id.complete);
        TestSupport.waitUntil(perfect::isFinishing);
        assertEquals(777, Shadows.shadowOf(perfect).getResultCode());
        assertEquals("新用户", user(server, "13900000009").get("nickName").getAsString());
        assertEquals("A1001", user(server, "13900000009").get("inviteCode").getAsString());
        assertEquals("新用户", AppContext.getApp().getConValue("nickName"));
    }

    @Test
    public void smsLoginOfKnownPhoneNeedsTheRightCode() throws Exception {
        click(activity, R.id.wxandcode);
        TestSupport.idle();
        type(activity, R.id.phononum, "13800000002");
        click(activity, R.id.btncode);
        TestSupport.waitUntil(() -> "验证码已发送，请耐心等待...".equals(ShadowToast.getTextOfLatestToast()));
        // The server checks the code: 1111 is refused for this phone and 0002 is accepted.
        type(activity, R.id.editcode, "1111");
        click(activity, R.id.login);
        TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(activity, R.id.editcode, "0002");
        click(activity, R.id.login);
        // This user has no nickname, so the config gets the phone number with its middle four
        // digits masked.
        loggedInAs("13800000002");
        // no nickname: the phone number, masked
        assertEquals("138****0002", AppContext.getApp().getConValue("nickName"));
    }

    @Test
    public void weChatLoginOfKnownAccount() throws Exception {
        // Set before the click, so the WeChat step returns this openid, which the store already
        // ties to 13800000004.
        System.setProperty("wechat.openid", "wx-openid-4");
        click(activity, R.id.btn_wx_login);
        loggedInAs("13800000004");
    }

    @Test
    public void weChatCancelledStaysOnTheScreen() throws Exception {
        // No openid property is set, so the WeChat step yields nothing; the sleep and the second
        // idle give any late callback time to run before the checks.
        click(activity, R.id.btn_wx_login);
        TestSupport.idle();
        Thread.sleep(300);
        TestSupport.idle();
        assertFalse(activity.isFinishing());
        // The config's user name stays empty.
        assertEquals("", AppContext.getApp().getConValue("userName"));
    }

    @Test
    public void newWeChatAccountBindsAPhone() throws Exception {
        // An openid the store does not know, with a WeChat name that pre-fills the binding form.
        System.setProperty("wechat.openid", "wx-new");
        System.setProperty("wechat.name", "微信新人");
        click(activity, R.id.btn_wx_login);
        TestSupport.waitUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        BindingActivity binding = next(activity, BindingActivity.class);
        assertEquals("微信新人", ((TextView) binding.findViewById(R.id.editname)).getText().toString());
        // The binding form checks the phone before anything else.
        type(binding, R.id.phononum, "1390000");
        type(binding, R.id.editcode, "0010");
        click(binding, R.id.binding);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(binding, R.id.phononum, "13900000010");
        click(binding, R.id.btncode);
        TestSupport.waitUntil(() -> "验证码已发送，请耐心等待...".equals(ShadowToast.getTextOfLatestToast()));
        // Binding links the new openid to the phone's account and logs in as that phone.
        click(binding, R.id.binding);
        TestSupport.waitUntil(binding::isFinishing);
        assertEquals(666, Shadows.shadowOf(binding).getResultCode());
        assertEquals("wx-new", user(server, "13900000010").get("openid").getAsString());
        assertEquals("13900000010", AppContext.getApp().getConValue("userName"));
        // The name property is cleared here, since tearDown clears only the openid.
        System.clearProperty("wechat.name");
    }
}
