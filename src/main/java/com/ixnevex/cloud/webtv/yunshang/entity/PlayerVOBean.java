/*
 * Wraps a PlayerBean with its vote count, ranking, form results, works and cover size, all of them
 * settable. It refers to PlayerViewResultBean and PlayerWorkVOBean rather than the
 * PlayerResultBean and PlayerResultWorkBean types sent as JSON.
 */
package com.ixnevex.cloud.webtv.yunshang.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A player with its votes, ranking, sign-up form results and works, and the size of its cover.
 */
public class PlayerVOBean implements Serializable {
    private PlayerBean player;
    /**
     * voteNumber and ranking are Integers that may be null. Unbox them only after a null check.
     */
    private Integer voteNumber;
    private Integer ranking;
    /**
     * The cover width and height are ints that default to 0. Guard them before dividing: with a
     * 600x400 cover, 400/600 in int arithmetic gives 0, so cast to float to get 0.667, and a width
     * of 0 throws ArithmeticException.
     */
    private int applyCoverWidth;
    private int applyCoverHeight;
    /**
     * results and playerWorksList stay null until their setters run, so check them before
     * iterating.
     */
    private List<PlayerViewResultBean> results;
    private List<PlayerWorkVOBean> playerWorksList;

    public PlayerBean getPlayer() { return player; }
    public void setPlayer(PlayerBean player) { this.player = player; }
    public Integer getVoteNumber() { return voteNumber; }
    public void setVoteNumber(Integer voteNumber) { this.voteNumber = voteNumber; }
    public Integer getRanking() { return ranking; }
    public void setRanking(Integer ranking) { this.ranking = ranking; }
    public int getApplyCoverWidth() { return applyCoverWidth; }
    public void setApplyCoverWidth(int applyCoverWidth) { this.applyCoverWidth = applyCoverWidth; }
    public int getApplyCoverHeight() { return applyCoverHeight; }
    public void setApplyCoverHeight(int applyCoverHeight) { this.applyCoverHeight = applyCoverHeight; }
    public List<PlayerViewResultBean> getResults() { return results; }
    public void setResults(List<PlayerViewResultBean> results) { this.results = results; }
    public List<PlayerWorkVOBean> getPlayerWorksList() { return playerWorksList; }
    public void setPlayerWorksList(List<PlayerWorkVOBean> playerWorksList) { this.playerWorksList = playerWorksList; }
}
