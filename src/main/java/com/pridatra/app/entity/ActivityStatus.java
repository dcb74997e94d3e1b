/*
 * Serializable holder for one activity's type, on/off status, title and a jump target. It has only
 * getters and setters.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class ActivityStatus implements Serializable {

    private String activityType;
    /**
     * Stored as text, so "1" has to be compared as a string, not as a number.
     */
    private String activityStatus;//"1" 开启
    private String title;
    /**
     * Together with h5Position and innerPosition this forms the same jump triple used by
     * BannerItem and FloatMsg. Which of the two positions applies depends on jumpType, decided by
     * the caller.
     */
    private int jumpType;
    private String h5Position;
    private int innerPosition;

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getH5Position() {
        return h5Position;
    }

    public void setH5Position(String h5Position) {
        this.h5Position = h5Position;
    }

    public int getInnerPosition() {
        return innerPosition;
    }

    public void setInnerPosition(int innerPosition) {
        this.innerPosition = innerPosition;
    }
}
