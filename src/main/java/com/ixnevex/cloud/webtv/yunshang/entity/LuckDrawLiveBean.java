package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * An entry of a menu's live list (getMenuSecList with menuType 2): the live item it links.
 */
public class LuckDrawLiveBean implements Serializable {
    private TeleTextBean menuLive;

    public TeleTextBean getMenuLive() {
        return menuLive;
    }

    public void setMenuLive(TeleTextBean menuLive) {
        this.menuLive = menuLive;
    }
}
