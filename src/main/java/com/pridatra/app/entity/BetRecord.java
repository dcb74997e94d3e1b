/*
 * Serializable bet history row as sent by the server, plus a local guidRes field that guide pages
 * use to carry an image resource instead of server data. Apart from that it only has getters and
 * setters.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class BetRecord implements Serializable {

    private String orderNo;
    /**
     * gameId is a long, while category, liveMode and stage are ints describing the game mode and
     * round.
     */
    private long gameId;
    private int category;
    private int liveMode;
    private int stage;
    private String betName;
    private String anchorName;
    private String gameIcon;
    private String betTeam;
    /**
     * The stake is a whole number, but profitCoin is a double, so winnings may carry fractions.
     */
    private int betCoin;
    /**
     * Odds arrive as text and are kept unparsed for display.
     */
    private String betOdds;
    private double profitCoin;
    /**
     * A string status, so "2" must be compared as text.
     */
    private String settleStatus;//"2" 已取消
    /**
     * Time text as delivered by the server; it is not parsed here.
     */
    private String betTime;
    /**
     * An Android resource id filled locally, and 0 for server rows.
     */
    private int guidRes;//引导页本地图片

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getBetName() {
        return betName;
    }

    public void setBetName(String betName) {
        this.betName = betName;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public void setAnchorName(String anchorName) {
        this.anchorName = anchorName;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public String getBetTeam() {
        return betTeam;
    }

    public void setBetTeam(String betTeam) {
        this.betTeam = betTeam;
    }

    public int getBetCoin() {
        return betCoin;
    }

    public void setBetCoin(int betCoin) {
        this.betCoin = betCoin;
    }

    public String getBetOdds() {
        return betOdds;
    }

    public void setBetOdds(String betOdds) {
        this.betOdds = betOdds;
    }

    public double getProfitCoin() {
        return profitCoin;
    }

    public void setProfitCoin(double profitCoin) {
        this.profitCoin = profitCoin;
    }

    public String getSettleStatus() {
        return settleStatus;
    }

    public void setSettleStatus(String settleStatus) {
        this.settleStatus = settleStatus;
    }

    public String getBetTime() {
        return betTime;
    }

    public void setBetTime(String betTime) {
        this.betTime = betTime;
    }

    public int getGuidRes() {
        return guidRes;
    }

    public void setGuidRes(int guidRes) {
        this.guidRes = guidRes;
    }
}
