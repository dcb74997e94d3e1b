/*
 * Serializable activity entry: a long id, a type string and a coin amount, with plain accessors.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class CheckActivityItem implements Serializable {

    private long activityId;
    private String activityType;
    /**
     * A double, so coin amounts may carry fractions.
     */
    private double coinNum;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public double getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(double coinNum) {
        this.coinNum = coinNum;
    }
}
