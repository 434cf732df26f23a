/*
 * Stand-in for the chenenyu Router library (com.chenenyu.router): Router.build(route) starts a
 * request. The route table is built at first use from the activities declared in the app's
 * manifest: each class is loaded and its @Route value read; a class that can't load is skipped.
 */
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.chenenyu.router.annotation.Route;

import java.util.HashMap;
import java.util.Map;

public final class Router {
    static final String TAG = "Router";

    private static Map<String, Class<? extends Activity>> sRoutes;

    private Router() {
    }

    public static RouteRequest build(String path) {
        return new RouteRequest(path);
    }

    /** The activity class of the route, or null when no declared activity carries it. */
    static synchronized Class<? extends Activity> find(Context context, String path) {
        if (sRoutes == null) {
            sRoutes = scan(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
        }
        return path == null ? null : sRoutes.get(path);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Class<? extends Activity>> scan(Context context) {
        Map<String, Class<? extends Activity>> table = new HashMap<>();
        PackageInfo info;
        try {
            info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            Log.e(TAG, "cannot read the manifest's activities", e);
            return table;
        }
        if (info.activities == null) {
            return table;
        }
        ClassLoader loader = context.getClassLoader();
        for (ActivityInfo activity : info.activities) {
            try {
                Class<?> cls = Class.forName(activity.name, false, loader);
                Route route = cls.getAnnotation(Route.class);
                if (route != null && Activity.class.isAssignableFrom(cls)) {
                    Class<?> old = table.put(route.value(), (Class<? extends Activity>) cls);
                    if (old != null && old != cls) {
                        Log.w(TAG, "route " + route.value() + " is on " + old.getName()
                                + " and " + cls.getName() + "; the latter is used");
                    }
                }
            } catch (Throwable t) {
                Log.w(TAG, "skipping " + activity.name + ": " + t);
            }
        }
        return table;
    }
}
