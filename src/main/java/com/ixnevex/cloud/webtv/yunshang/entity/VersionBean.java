package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A newer app version. The user centre shows its new-version mark while the conf value
 * "versionBean" holds one; no code of this version of the app stores it, so the mark stays hidden.
 */
public class VersionBean implements Serializable {

    public static class DataBean implements Serializable {
    }
}
