/*
 * Wraps a single like count for a live room.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class LiveLike implements Serializable {

    private int likeCount;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
