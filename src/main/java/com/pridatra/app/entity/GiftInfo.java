/*
 * Describes one gift event: the gift's numeric id and name, a count, and the sender's nickname,
 * avatar and id, plus an integer consecutive-status code. Every field is a plain getter and setter
 * pair, and nothing here validates or converts values.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class GiftInfo implements Serializable {

    private int giftId;
    private String giftName;
    /**
     * The count is text, unlike giftId, so it is not parsed here. GiftMsg's gift constructor takes
     * the same kind of string and turns it into an int itself.
     */
    private String num;
    private String nickname;
    private String avatar;
    private String userId;
    private int consecutiveStatus;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getConsecutiveStatus() {
        return consecutiveStatus;
    }

    public void setConsecutiveStatus(int consecutiveStatus) {
        this.consecutiveStatus = consecutiveStatus;
    }
}
