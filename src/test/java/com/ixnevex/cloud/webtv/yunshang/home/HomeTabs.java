package com.ixnevex.cloud.webtv.yunshang.home;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.ixnevex.cloud.webtv.yunshang.entity.AppConfigBean;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Reaches a tab screen as the app does: the config's tab menus, the home screen, a tap on the tab. */
public final class HomeTabs {
    private static final List<ActivityController<HomeActivity>> OPENED = new ArrayList<>();

    private HomeTabs() {
    }

    /** Opens the home screen with these tabs, each "typeId:name". */
    public static HomeActivity open(String... tabs) {
        List<AppConfigBean.tabMenus> menus = new ArrayList<>();
        for (String tab : tabs) {
            AppConfigBean.tabMenus menu = new AppConfigBean.tabMenus();
            menu.setTypeId(Integer.parseInt(tab.substring(0, tab.indexOf(':'))));
            menu.setMenuName(tab.substring(tab.indexOf(':') + 1));
            menus.add(menu);
        }
        AppConfigBean config = new AppConfigBean();
        config.setTabMenus(menus);
        Hawk.put("config", config);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** Taps the tab at index; returns the screen it shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tap(HomeActivity home, int index) {
        ((ViewGroup) home.findViewById(R.id.home_tabbar)).getChildAt(index).performClick();
        TestSupport.idle();
        return (T) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.home_pager + ":" + index);
    }

    /** Destroys the opened home screens, so their tabs leave the event bus. */
    public static void closeAll() {
        for (ActivityController<HomeActivity> c : OPENED) {
            c.pause().stop().destroy();
        }
        OPENED.clear();
    }
}
