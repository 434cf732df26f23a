/*
 * Process-wide wrapper over one private SharedPreferences file named "settings". getInstance
 * builds it once, and the int and boolean getters and putters then read and write keys there,
 * returning the given default when a key is absent.
 */
package com.ixnevex.cloud.webtv.yunshang.utils.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's plain settings (text size, no-picture mode).
 */
public class SpfManager {
    private static SpfManager instance;
    private final SharedPreferences mSp;

    private SpfManager(Context context) {
        // Taking the application context keeps the singleton from holding on to whatever activity
        // was passed in first.
        mSp = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so two first calls can't build two instances. After the first call the context
     * argument is ignored.
     */
    public static synchronized SpfManager getInstance(Context context) {
        if (instance == null) {
            instance = new SpfManager(context);
        }
        return instance;
    }

    public int getInt(String key, int def) {
        return mSp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, but a get right after already sees the new
        // value.
        mSp.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return mSp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }
}
