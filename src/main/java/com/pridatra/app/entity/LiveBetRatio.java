/*
 * Describes one betting option inside a group: the group id, an item id kept as text, a double
 * rate, an integer item-status code and an integer win flag. There is no logic here; fields are
 * copied in and out unchanged.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class LiveBetRatio implements Serializable {

    private long groupId;
    private String itemId;
    /**
     * The rate is a double, so displaying it may need rounding by the caller.
     */
    private double rate;
    private int itemStatus;
    private int isWin;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public int getIsWin() {
        return isWin;
    }

    public void setIsWin(int isWin) {
        this.isWin = isWin;
    }
}
