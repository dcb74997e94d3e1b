/*
 * Carries the data needed to start a payment. It holds either a pay URL or a set of signed request
 * fields (app id, partner id, prepay id, nonce, timestamp and signature), plus two integer
 * recharge flags. Every field is a string or int stored as received. This class neither builds nor
 * checks the signature, so the values must be passed on exactly as set.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class OrderInfo implements Serializable {

    private String fourthPayUrl;
    private String appId;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * The timestamp is kept as a string so it can be forwarded unchanged along with the other
     * signed fields.
     */
    private String timestamp;
    private String sign;
    /**
     * These are integer flags set from outside. Nothing here derives them from the other fields.
     */
    private int firstRecharge;
    private int secondRecharge;

    public String getFourthPayUrl() {
        return fourthPayUrl;
    }

    public void setFourthPayUrl(String fourthPayUrl) {
        this.fourthPayUrl = fourthPayUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getFirstRecharge() {
        return firstRecharge;
    }

    public void setFirstRecharge(int firstRecharge) {
        this.firstRecharge = firstRecharge;
    }

    public int getSecondRecharge() {
        return secondRecharge;
    }

    public void setSecondRecharge(int secondRecharge) {
        this.secondRecharge = secondRecharge;
    }
}
