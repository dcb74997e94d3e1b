/*
 * Records a first-reward notice for a room: room id, the winner's avatar and nickname, a coin
 * amount and a stage label. The values are stored exactly as set.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class LiveFirstReward implements Serializable {

    private long roomId;
    private String avatar;
    private String nickname;
    /**
     * The coin amount is a double rather than an int, so fractional amounts are representable.
     */
    private double coinCount;
    private String stage;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public double getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(double coinCount) {
        this.coinCount = coinCount;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }
}
