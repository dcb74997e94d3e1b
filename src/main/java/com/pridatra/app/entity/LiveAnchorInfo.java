/*
 * Summarises one host's live session: room id, live-mode code, avatar, game name, nickname, and
 * home and away team names. Values are stored as given, with no defaults beyond Java's zero and
 * null.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class LiveAnchorInfo implements Serializable {

    private long roomId;
    private int liveMode;
    private String avatar;
    private String gameName;
    private String nickName;
    /**
     * The team names are independent strings. Nothing here requires both to be set, and either may
     * be null when a room has no match.
     */
    private String homeTeam;
    private String awayTeam;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getLiveMode() {
        return liveMode;
    }

    public void setLiveMode(int liveMode) {
        this.liveMode = liveMode;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }
}
