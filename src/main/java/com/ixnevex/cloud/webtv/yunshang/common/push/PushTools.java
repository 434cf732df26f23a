/*
 * Stand-in for the push SDK behind PushTools (a push service is not rebuilt): it keeps the bound
 * account and tags in memory.
 */
package com.ixnevex.cloud.webtv.yunshang.common.push;

import java.util.LinkedHashSet;
import java.util.Set;

public class PushTools {
    private static String account;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void BindAccount(String name) {
        account = name;
    }

    public static void unBindAccount() {
        account = null;
    }

    public static void BindTag(String tag) {
        tags.add(tag);
    }

    public static void unBindTagByDevice(String tag) {
        tags.remove(tag);
    }
}
