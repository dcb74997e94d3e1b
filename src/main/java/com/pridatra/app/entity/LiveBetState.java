/*
 * Pairs a bet group id with an integer status code, with getters and setters only.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class LiveBetState implements Serializable {

    private long groupId;
    private int status;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
