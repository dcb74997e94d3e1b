/*
 * Builds banner messages from three constructors: one for a gift and two for win announcements,
 * one for several winners and one for a single winner. Only the gift constructor sets content,
 * type, giftId and userId. The win constructors leave type at 0 and content null, and only they
 * set round. There are no setters, so every value is fixed at construction.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * 直播间横幅消息：type 1 为礼物（可连击），其它为中奖播报
 */
public class GiftMsg implements Serializable {

    private String avatar;
    private String title;
    private String content;
    private String round;
    private int amount;
    private int numberPeople;
    private int giftId;
    private String userId;
    private int type;

    /**
     * 礼物
     */
    public GiftMsg(String avatar, String nickname, String giftName, String num, int type, int giftId, String userId) {
        this.avatar = avatar;
        this.title = nickname;
        // The sender name goes into title and the gift name is prefixed into content, so every
        // gift banner is read through the same two getters.
        this.content = "送出" + giftName;
        // A count that is null or not a whole number, such as "x5" or "", falls back to 1 instead
        // of throwing. A count of "10" gives 10.
        try {
            this.amount = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            this.amount = 1;
        }
        this.type = type;
        this.giftId = giftId;
        this.userId = userId;
    }

    /**
     * 多人中奖
     */
    public GiftMsg(String avatar, String title, int round, int amount, int numberPeople) {
        this.avatar = avatar;
        this.title = title;
        // The round arrives as an int but is stored as text to match the single-winner
        // constructor, so getRound has one type. For example, round 3 becomes "3".
        this.round = String.valueOf(round);
        this.amount = amount;
        this.numberPeople = numberPeople;
    }

    /**
     * 单人中奖
     */
    public GiftMsg(String avatar, String nickname, String round, int amount) {
        this.avatar = avatar;
        this.title = nickname;
        this.round = round;
        this.amount = amount;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRound() {
        return round;
    }

    public int getAmount() {
        return amount;
    }

    public int getNumberPeople() {
        return numberPeople;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getUserId() {
        return userId;
    }

    public int getType() {
        return type;
    }
}
