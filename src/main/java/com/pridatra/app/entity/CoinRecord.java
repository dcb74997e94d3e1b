/*
 * Serializable coin transaction row whose nine fields are all strings. Times, amounts and statuses
 * are kept exactly as the server formats them and are never parsed here. Only getters and setters
 * follow.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class CoinRecord implements Serializable {

    private String orderNo;
    /**
     * monthTime and secondsTime are two separate time texts for the same record, each stored as
     * received.
     */
    private String monthTime;
    private String secondsTime;
    private String tradeType;
    private String showTradeName;
    private String detailContent;
    /**
     * Display text for the amount, sign and format included, not a number to calculate with.
     */
    private String showAmount;
    /**
     * Status kept as text. failReason sits next to it and is only meaningful when the status marks
     * a failure.
     */
    private String currentStatus;
    private String failReason;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getMonthTime() {
        return monthTime;
    }

    public void setMonthTime(String monthTime) {
        this.monthTime = monthTime;
    }

    public String getSecondsTime() {
        return secondsTime;
    }

    public void setSecondsTime(String secondsTime) {
        this.secondsTime = secondsTime;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getShowTradeName() {
        return showTradeName;
    }

    public void setShowTradeName(String showTradeName) {
        this.showTradeName = showTradeName;
    }

    public String getDetailContent() {
        return detailContent;
    }

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public String getShowAmount() {
        return showAmount;
    }

    public void setShowAmount(String showAmount) {
        this.showAmount = showAmount;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
}
