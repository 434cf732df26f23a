package com.ixnevex.cloud.webtv.yunshang.entity.event;

/**
 * Posted on the default EventBus after a vote: "updateAct" or "updatePlayerList", with the player.
 */
public class PlayerMessageEvent {
    private final String message;
    private final Integer playerId;

    public PlayerMessageEvent(String message, Integer playerId) {
        this.message = message;
        this.playerId = playerId;
    }

    public String getMessage() { return message; }
    public Integer getPlayerId() { return playerId; }
}
