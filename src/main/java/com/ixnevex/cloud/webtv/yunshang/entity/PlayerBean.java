/*
 * Mutable bean holding one campaign entrant's id, name and sign-up link.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;

/**
 * A player (a signed-up entrant) of a campaign.
 */
public class PlayerBean implements Serializable {
    /**
     * id is an Integer, so it may be null. Unboxing it into an int without a check throws
     * NullPointerException.
     */
    private Integer id;
    private String playerName;
    private String applyUrl;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getPlayerName() { return playerName; }
    public void setPlayerName(String playerName) { this.playerName = playerName; }
    public String getApplyUrl() { return applyUrl; }
    public void setApplyUrl(String applyUrl) { this.applyUrl = applyUrl; }
}
