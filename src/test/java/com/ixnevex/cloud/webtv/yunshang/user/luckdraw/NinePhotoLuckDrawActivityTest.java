/*
 * Tests the nine-grid draw screen, which builds its page address from the draw id and the user
 * name and shows it in a web view added at run time. One test checks the loaded address and the
 * title. It then checks that back steps through the web history before the home item finishes the
 * screen. The other test opens the screen with no user name, sees the error page, and retries once
 * the name is set. The user name is put into or taken out of the app's config data before open()
 * reads it.
 */
package com.ixnevex.cloud.webtv.yunshang.user.luckdraw;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The nine-grid draw (route nine_luck_draw, advert type 5): its page address for the user, the web view, retry, back. */
@RunWith(RobolectricTestRunner.class)
public class NinePhotoLuckDrawActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /**
     * The user name extra is read from the config at call time, so it is null when no user is set.
     */
    private static NinePhotoLuckDrawActivity open(int actId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NinePhotoLuckDrawActivity.class)
                .putExtra("userName", (String) AppContext.getApp().getConValue("userName")).putExtra("id", actId);
        return Robolectric.buildActivity(NinePhotoLuckDrawActivity.class, intent).setup().get();
    }

    /**
     * Returns null until the screen has added its web view, which sits as the first child of the
     * first child of adv_web_layout.
     */
    private static WebView web(NinePhotoLuckDrawActivity activity) {
        ViewGroup parent = activity.findViewById(R.id.adv_web_layout);
        if (parent.getChildCount() == 0) {
            return null;
        }
        return (WebView) ((ViewGroup) parent.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void opensTheDrawPageOfTheUserAndStepsBackInItsHistory() throws Exception {
        AppContext.getApp().getConfData().put("userName", "13800000001");
        final NinePhotoLuckDrawActivity activity = open(9);
        TestSupport.waitUntil(() -> web(activity) != null);
        WebView webView = web(activity);
        // The address joins the draw id 9 and the user name as the actId and username parameters.
        assertEquals("http://mps.appserver.example/lottery/index.html?actId=9&username=13800000001",
                Shadows.shadowOf(webView).getLastLoadedUrl());
        assertEquals("九宫格抽奖", ((TextView) activity.findViewById(R.id.title)).getText().toString());

        // Two history entries give the web view somewhere to go back to, so the back key steps
        // inside the page.
        Shadows.shadowOf(webView).pushEntryToHistory("http://mps.appserver.example/lottery/index.html?actId=9&username=13800000001");
        Shadows.shadowOf(webView).pushEntryToHistory("http://mps.appserver.example/lottery/prize.html");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Exactly one goBack is made, and the activity keeps running.
        assertEquals(1, Shadows.shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // The toolbar's home item closes the screen even with web history left.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutLoginShowsTheErrorPageAndRetries() throws Exception {
        AppContext.getApp().getConfData().remove("userName");
        final NinePhotoLuckDrawActivity activity = open(9);
        final View root = activity.getWindow().getDecorView();
        // With no user name, the screen shows its retry text instead of the web view.
        TestSupport.waitUntil(() -> TestSupport.shownText(root, "点击重试~") != null);

        // Only the config changes before the retry, while the intent's extra stays null, and the
        // web view then appears.
        AppContext.getApp().getConfData().put("userName", "13800000001");
        TestSupport.shownText(root, "点击重试~").performClick();
        TestSupport.waitUntil(() -> web(activity) != null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adv_web_layout).getVisibility());
    }
}
