package com.ixnevex.cloud.webtv.yunshang.scoop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixnevex.cloud.webtv.yunshang.common.AppContext;

import stubserver.StubServer;

/** Small helpers for the scoop tests: finding what is shown, logging in, reading stored posts. */
public final class ScoopViews {
    private ScoopViews() {
    }

    /** A shown TextView under root whose text is exactly text, or null. */
    public static TextView shownText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = shownText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The row view at an adapter position, after a layout pass. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Logs in as the stand-in server's user 13800000001 (what a login leaves in the app config). */
    public static void login() {
        AppContext.getApp().getConfData().put("loginToken", "token-13800000001");
        AppContext.getApp().getConfData().put("userName", "13800000001");
        AppContext.getApp().getConfData().put("nickName", "云上用户");
        AppContext.getApp().getConfData().put("headicon", "http://img.example/avatar/1.png");
    }

    /** The stored post with this title, or null. */
    public static JsonObject storedPost(StubServer server, String title) {
        for (com.google.gson.JsonElement e : server.store.area("scoop").getAsJsonArray("posts")) {
            if (title.equals(e.getAsJsonObject().get("title").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
