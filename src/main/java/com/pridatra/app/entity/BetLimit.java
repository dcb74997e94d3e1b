/*
 * Serializable bet bounds: minimum and maximum stake as ints and a rate as a double.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class BetLimit implements Serializable {

    /**
     * Whole-number stakes; both bounds are 0 when the server omits them.
     */
    private int minBet;
    private int maxBet;
    private double rate;

    public int getMinBet() {
        return minBet;
    }

    public void setMinBet(int minBet) {
        this.minBet = minBet;
    }

    public int getMaxBet() {
        return maxBet;
    }

    public void setMaxBet(int maxBet) {
        this.maxBet = maxBet;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }
}
