package com.ixnevex.cloud.webtv.yunshang.user;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.TestSupport;
import com.orhanobut.hawk.Hawk;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.Map;

import stubserver.Store;
import stubserver.StubServer;

/** Shared set-up of the account and wallet tests. */
public final class AccountTests {
    private AccountTests() {
    }

    /** Logged in as a user of account.json, as the login screens leave it. */
    public static void login(String user, String nickName, String code, String inviteCode) {
        Map<String, Object> conf = TestSupport.login(user);
        conf.put("nickName", nickName);
        conf.put("code", code);
        conf.put("inviteCode", inviteCode);
        conf.put("sex", "M");
        conf.put("email", "user1@mail.example");
        Hawk.put("token", "token-" + user);
    }

    /** Clicks like a user: ButterKnife's click debounce (a static flag) is let go first. */
    public static void click(Activity a, int id) {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        a.findViewById(id).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static JsonObject user(StubServer server, String name) {
        return Store.find(server.store.list("account", "users"), "username", name);
    }

    /** Builds the activity the given one started last (a route or a startActivity). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || !cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }
}
