/*
 * One coin transfer record: order number, an integer coin amount, sender and receiver phone
 * strings, a status text, and the time split into a month part and a minutes part. The status and
 * both time parts are plain strings, stored without parsing.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class SendRecord implements Serializable {

    private String orderNo;
    /**
     * The amount is an int, so fractional coin values cannot be held here.
     */
    private int coin;
    private String fromPhone;
    private String toPhone;
    private String currentStatus;
    private String monthTime;
    private String minutesTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getFromPhone() {
        return fromPhone;
    }

    public void setFromPhone(String fromPhone) {
        this.fromPhone = fromPhone;
    }

    public String getToPhone() {
        return toPhone;
    }

    public void setToPhone(String toPhone) {
        this.toPhone = toPhone;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public void setMonthTime(String monthTime) {
        this.monthTime = monthTime;
    }

    public String getMinutesTime() {
        return minutesTime;
    }

    public void setMinutesTime(String minutesTime) {
        this.minutesTime = minutesTime;
    }
}
