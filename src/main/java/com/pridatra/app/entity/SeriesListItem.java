/*
 * Holds one row of a series list: team names, icons and scores, season, league, timing, stage,
 * room and status fields. The same type also serves as a league header row: SerItem.getlistItems
 * marks that row with serLocalType 1, while ordinary rows keep the default 0. It has only stored
 * fields with getters and setters, and nothing is computed.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class SeriesListItem implements Serializable {
    private String id;
    private String homeTeamName;
    private String homeTeamIcon;
    private String homeTeamScore;
    private String awayTeamName;
    private String awayTeamIcon;
    private String awayTeamScore;
    private String seasonInfo;
    /**
     * A String; SerItem.getlistItems copies it as-is onto a header row from the first series in
     * its list.
     */
    private String startTime;
    private String gameIcon;
    private String leagueName;
    private String leagueLogo;
    private int gameCategories;
    /**
     * Starts at -1, so a stage that was set to 0 can be told apart from one never set.
     */
    private int currentStage = -1;
    private String liveRoomId;
    /**
     * A String rather than a boolean, so callers test its text. Its accessors are named
     * getIsAblePaly and setIsAblePaly, which differ from this field's name.
     */
    private String isAblePlay;
    /**
     * 0 for an ordinary series row; SerItem.getlistItems sets 1 on the header row it prepends, so
     * list code can branch on this value.
     */
    private int serLocalType = 0;
    /**
     * An int status that reads 0 until set; it is held apart from currentStage, and nothing here
     * links the two.
     */
    private int seriesStatus;

    public String getGameIcon() {
        return gameIcon;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public int getSeriesStatus() {
        return seriesStatus;
    }

    public void setSeriesStatus(int seriesStatus) {
        this.seriesStatus = seriesStatus;
    }

    /**
     * Returns isAblePlay; callers must use this accessor name, since there is no getIsAblePlay.
     */
    public String getIsAblePaly() {
        return isAblePlay;
    }

    public void setIsAblePaly(String isAblePaly) {
        this.isAblePlay = isAblePaly;
    }

    public String getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLeagueLogo() {
        return leagueLogo;
    }

    public void setLeagueLogo(String leagueLogo) {
        this.leagueLogo = leagueLogo;
    }

    public int getSerLocalType() {
        return serLocalType;
    }

    public void setSerLocalType(int serLocalType) {
        this.serLocalType = serLocalType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getHomeTeamIcon() {
        return homeTeamIcon;
    }

    public void setHomeTeamIcon(String homeTeamIcon) {
        this.homeTeamIcon = homeTeamIcon;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public String getAwayTeamIcon() {
        return awayTeamIcon;
    }

    public void setAwayTeamIcon(String awayTeamIcon) {
        this.awayTeamIcon = awayTeamIcon;
    }

    public String getAwayTeamScore() {
        return awayTeamScore;
    }

    public void setAwayTeamScore(String awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

    public String getSeasonInfo() {
        return seasonInfo;
    }

    public void setSeasonInfo(String seasonInfo) {
        this.seasonInfo = seasonInfo;
    }

    public int getCurrentStage() {
        return currentStage;
    }

    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getGameCategories() {
        return gameCategories;
    }

    public void setGameCategories(int gameCategories) {
        this.gameCategories = gameCategories;
    }
}
