/*
 * Holds two counters, maxHeat and likeCount, as ints that start at 0; the setters store any value,
 * negatives included, without checks.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class LiveHeart implements Serializable {
    private int maxHeat;
    private int likeCount;

    public int getMaxHeat() {
        return maxHeat;
    }

    public void setMaxHeat(int maxHeat) {
        this.maxHeat = maxHeat;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
