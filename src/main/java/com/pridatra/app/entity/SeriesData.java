/*
 * Holds the details of one series: team names and icons, season and league text, start time,
 * current stage, scores, video links with their time ranges, and an image. Every field is a plain
 * stored value with a getter and setter; nothing is computed or validated.
 */
package com.pridatra.app.entity;

import java.io.Serializable;
import java.util.List;

public class SeriesData implements Serializable {
    private String homeTeamName;
    private String homeTeamIcon;
    private String awayTeamIcon;
    private String awayTeamName;
    private String seasonInfo;
    private String leagueName;

    /**
     * Kept as a String, so no parsing or time-zone handling happens here.
     */
    private String startTime;
    /**
     * Starts at 0, unlike SeriesListItem.currentStage, which starts at -1, so an unset stage reads
     * 0 here but -1 there.
     */
    private int seriesCurrentStage;
    /**
     * Scores are Strings, so comparing them needs parsing first; as text, "10" sorts before "9".
     */
    private String homeTeamScore;
    private String awayTeamScore;
    /**
     * Held apart from seriesVideos; nothing here pairs the two lists or checks that their sizes
     * match.
     */
    private List<StartEnd> seriesVideoTime;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<String> seriesVideos;
    private String seriesImg;

    public int getSeriesCurrentStage() {
        return seriesCurrentStage;
    }

    public void setSeriesCurrentStage(int seriesCurrentStage) {
        this.seriesCurrentStage = seriesCurrentStage;
    }

    public String getSeriesImg() {
        return seriesImg;
    }

    public void setSeriesImg(String seriesImg) {
        this.seriesImg = seriesImg;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public String getAwayTeamScore() {
        return awayTeamScore;
    }

    public void setAwayTeamScore(String awayTeamScore) {
        this.awayTeamScore = awayTeamScore;
    }

    public List<StartEnd> getSeriesVideoTime() {
        return seriesVideoTime;
    }

    public void setSeriesVideoTime(List<StartEnd> seriesVideoTime) {
        this.seriesVideoTime = seriesVideoTime;
    }

    public List<String> getSeriesVideos() {
        return seriesVideos;
    }

    public void setSeriesVideos(List<String> seriesVideos) {
        this.seriesVideos = seriesVideos;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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

    public String getSeasonInfo() {
        return seasonInfo;
    }

    public void setSeasonInfo(String seasonInfo) {
        this.seasonInfo = seasonInfo;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }
}
