package com.ixnevex.cloud.webtv.yunshang.scoop;

import com.google.gson.JsonObject;

import stubserver.StubServer;

/** Reads the stored posts for the scoop tests. */
public final class ScoopViews {
    private ScoopViews() {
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
