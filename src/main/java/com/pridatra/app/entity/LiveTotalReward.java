/*
 * Holds a reward summary: a coin total as a double, a stage number, an avatar string and a people
 * count, all plain stored fields with no checks or derived values.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class LiveTotalReward implements Serializable {
    /**
     * A double, so fractional coin amounts are kept as given.
     */
    private double coinCount;
    private int stage;
    private String avatar;
    private int numberPeople;

    public double getCoinCount() {
        return coinCount;
    }

    public void setCoinCount(double coinCount) {
        this.coinCount = coinCount;
    }

    public int getNumberPeople() {
        return numberPeople;
    }

    public void setNumberPeople(int numberPeople) {
        this.numberPeople = numberPeople;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
