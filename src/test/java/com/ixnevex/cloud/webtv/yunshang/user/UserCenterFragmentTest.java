/*
 * Checks the user centre fragment inside the home screen: its header for logged-in and logged-out
 * users, the rows the config turns on, the advert, the share and edit links, the invite code form
 * and the header's response to login events. Most tests write login state into the app config and
 * Hawk before open(), so the fragment finds it when it is created. The last test instead logs in
 * after open() and posts a login event on the bus. open() must run before text() or click(), since
 * both read root.
 */
package com.ixnevex.cloud.webtv.yunshang.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;
import com.ixnevex.cloud.webtv.yunshang.entity.UserInfoBean;
import com.ixnevex.cloud.webtv.yunshang.home.HomeActivity;
import com.ixnevex.cloud.webtv.yunshang.home.HomeTests;
import com.ixnevex.cloud.webtv.yunshang.user.newlogin.NewLoginActivity;
import com.ixnevex.cloud.webtv.yunshang.user.share.ShareHome;
import com.ixnevex.cloud.webtv.yunshang.user.userinfo.UserInfoActivity;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.BusFactory;
import com.ixnevex.cloud.webtv.yunshang.utils.eventbus.Event;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.ixnevex.cloud.webtv.yunshang.user.AccountTests.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The user centre as the home screen hosts it (tab typeId 18, "我的"). */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    private StubServer server;
    /**
     * Home activity built in open(); the fragment's navigation shows up in its started intents.
     */
    private HomeActivity home;
    /**
     * View of the fragment found in home by open(); null before that.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * Goes from the splash intent to the home screen. It then reaches the fragment through the 我的
     * tab if the tab bar shows one, or otherwise by adding a new instance over the content view.
     */
    private void open() throws Exception {
        Intent toHome = HomeTests.splash();
        home = HomeTests.home(toHome);
        TextView tab = TestSupport.shownText(home.findViewById(R.id.home_tabbar), "我的");
        if (tab != null) {
            tab.performClick();
        } else { // until HomeActivity maps typeId 18
            // commitNow attaches the fragment at once, so HomeTests.fragment can find it below.
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, UserCenterFragment.newInstance()).commitNow();
        }
        // Runs the posted work so the fragment's first load is handled before its view is read.
        TestSupport.idle();
        root = HomeTests.fragment(home, UserCenterFragment.class).getView();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clicks inside the fragment and then runs whatever the click posted.
     */
    private void click(int id) {
        root.findViewById(id).performClick();
        TestSupport.idle();
    }

    /**
     * Sets the config and token through AccountTests.login and stores a matching UserInfoBean
     * under login, which the logout test later expects to be removed.
     */
    private void loginAsFirstUser() {
        AccountTests.login("13800000001", "云上用户", "A1001", "");
        UserInfoBean bean = new UserInfoBean();
        bean.setUsername("13800000001");
        bean.setNickName("云上用户");
        bean.setCode("A1001");
        Hawk.put("login", bean);
    }

    @Test
    public void loggedInProfileRowsAndBanner() throws Exception {
        loginAsFirstUser();
        open();
        assertEquals("云上用户", text(R.id.user_nickname));
        assertEquals(View.INVISIBLE, root.findViewById(R.id.user_tip).getVisibility());
        // the config has scoop (13) and circle (17) tabs
        assertEquals(View.VISIBLE, root.findViewById(R.id.user_my_scoop).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.user_my_home).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.checkoutNew).getVisibility());
        // The advert block turns visible only once its load returns, so it is awaited.
        TestSupport.waitUntil(() -> root.findViewById(R.id.adv_layout).getVisibility() == View.VISIBLE);

        click(R.id.recommend);
        // Waits for the click's navigation to land before taking the started intent.
        TestSupport.waitUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ShareHome.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(R.id.to_edit);
        TestSupport.waitUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(UserInfoActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void submitInviteCode() throws Exception {
        loginAsFirstUser();
        open();
        assertEquals(View.VISIBLE, root.findViewById(R.id.user_invite_code).getVisibility());
        assertFalse(root.findViewById(R.id.commit_code_button).isEnabled());
        // Clicking the field stands in for starting to type; the fragment hides the home tab bar
        // in response.
        click(R.id.invite_code); // typing hides the home tab bar
        assertEquals(View.GONE, home.findViewById(R.id.home_tabbar).getVisibility());
        click(R.id.commit_code_button);
        // Clicking the still-disabled button runs its listener, which refuses the empty code with
        // a toast.
        TestSupport.waitUntil(() -> "邀请码不能为空！".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) root.findViewById(R.id.invite_code)).setText("A9999");
        assertTrue(root.findViewById(R.id.commit_code_button).isEnabled());
        click(R.id.commit_code_button);
        // A code not present in the store is refused by the server.
        TestSupport.waitUntil(() -> "邀请码不存在！".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) root.findViewById(R.id.invite_code)).setText("A1003");
        click(R.id.commit_code_button);
        // A1003 exists, so it is accepted, the form is hidden, and the code is saved both in the
        // store and in the app config.
        TestSupport.waitUntil(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, root.findViewById(R.id.user_invite_code).getVisibility());
        assertEquals("A1003", user(server, "13800000001").get("inviteCode").getAsString());
        assertEquals("A1003", AppContext.getApp().getConValue("inviteCode"));
    }

    @Test
    public void loggedOutRowsOpenTheLoginScreen() throws Exception {
        open();
        // With nothing stored, the header shows the login prompt.
        assertEquals("登录 / 注册", text(R.id.user_nickname));
        click(R.id.user_my_collection);
        TestSupport.waitUntil(() -> "尚未登录或登录已失效！".equals(ShadowToast.getTextOfLatestToast()));
        // A row that needs a login shows the not-logged-in toast and then opens the login screen.
        TestSupport.waitUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(NewLoginActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Tapping the header also opens the login screen; the earlier intent was already taken, so
        // this one is new.
        click(R.id.user_layout);
        TestSupport.idle();
        assertEquals(NewLoginActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginAndLogoutUpdateTheHeader() throws Exception {
        open();
        loginAsFirstUser();
        // Login state was written after the fragment was built, so the header changes only when
        // the login event arrives.
        BusFactory.getBus().post(new Event.LoginMessage(true));
        TestSupport.idle();
        assertEquals("云上用户", text(R.id.user_nickname));
        BusFactory.getBus().post(new Event.LoginMessage(false));
        TestSupport.idle();
        assertEquals("登录 / 注册", text(R.id.user_nickname));
        // A logout event makes the fragment clear the user name in the config and drop both the
        // token and the stored login bean.
        assertEquals("", AppContext.getApp().getConValue("userName"));
        assertFalse(Hawk.contains("token"));
        assertFalse(Hawk.contains("login"));
    }
}
