/*
 * Pairs an item id with a coin amount held as a double; the fields are package-private, so code in
 * this package can read or write them without the accessors.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class CoinItem implements Serializable {
    double betCoinCount;
    String itemId;

    public double getBetCoinCount() {
        return betCoinCount;
    }

    public void setBetCoinCount(double betCoinCount) {
        this.betCoinCount = betCoinCount;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
