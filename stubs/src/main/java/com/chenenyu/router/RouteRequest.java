/*
 * Stand-in for the chenenyu Router library (com.chenenyu.router): one navigation request built
 * by Router.build(route): extras, transition, request code, then go(...). A route that no
 * activity carries is logged as "no match" and nothing is started.
 */
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.io.Serializable;

public class RouteRequest {
    private final String path;
    private final Bundle extras = new Bundle();
    private int requestCode = -1;
    private int enterAnim = -1;
    private int exitAnim = -1;

    RouteRequest(String path) {
        this.path = path;
    }

    public RouteRequest with(Bundle bundle) {
        if (bundle != null) {
            extras.putAll(bundle);
        }
        return this;
    }

    public RouteRequest with(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public RouteRequest with(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    /** Any other value, put into the extras by its run-time type. */
    public RouteRequest with(String key, Object value) {
        if (value == null) {
            extras.putString(key, null);
        } else if (value instanceof String) {
            extras.putString(key, (String) value);
        } else if (value instanceof Integer) {
            extras.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            extras.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            extras.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            extras.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            extras.putFloat(key, (Float) value);
        } else if (value instanceof Bundle) {
            extras.putBundle(key, (Bundle) value);
        } else if (value instanceof CharSequence) {
            extras.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Serializable) {
            // Before Parcelable: the app's screens read their beans with getSerializable.
            extras.putSerializable(key, (Serializable) value);
        } else if (value instanceof Parcelable) {
            extras.putParcelable(key, (Parcelable) value);
        } else {
            throw new IllegalArgumentException("cannot put " + value.getClass().getName()
                    + " as extra " + key + " of route " + path);
        }
        return this;
    }

    public RouteRequest anim(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public RouteRequest requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** The stand-in has no interceptors; kept for the callers' chains. */
    public RouteRequest skipInterceptors() {
        return this;
    }

    private Intent intent(Context context) {
        // Only an exact route string finds an activity here; the library's matchers for URIs,
        // schemes and query parameters are not imitated.
        Class<? extends Activity> target = Router.find(context, path);
        if (target == null) {
            Log.w(Router.TAG, "no match for route \"" + path + "\"");
            return null;
        }
        Intent intent = new Intent(context, target);
        intent.putExtras(extras);
        return intent;
    }

    public void go(Context context) {
        if (context == null) {
            Log.w(Router.TAG, "no context for route \"" + path + "\"");
            return;
        }
        Intent intent = intent(context);
        if (intent == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            if (enterAnim >= 0 || exitAnim >= 0) {
                activity.overridePendingTransition(Math.max(enterAnim, 0), Math.max(exitAnim, 0));
            }
        } else {
            if (requestCode >= 0) {
                Log.w(Router.TAG, "route \"" + path + "\": a request code needs an activity; started without it");
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void go(Fragment fragment) {
        Context context = fragment == null ? null : fragment.getContext();
        if (context == null) {
            Log.w(Router.TAG, "fragment not attached for route \"" + path + "\"");
            return;
        }
        Intent intent = intent(context);
        if (intent == null) {
            return;
        }
        if (requestCode >= 0) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            fragment.startActivity(intent);
        }
        Activity activity = fragment.getActivity();
        if (activity != null && (enterAnim >= 0 || exitAnim >= 0)) {
            activity.overridePendingTransition(Math.max(enterAnim, 0), Math.max(exitAnim, 0));
        }
    }
}
