/*
 * Serializable holder for one account: profile text, bound contact and payout fields, and coin
 * amounts. Each field has a plain getter and setter with no checks, so null strings, negative
 * amounts or mismatched balances are stored exactly as given. No serialVersionUID is declared, so
 * Java serialization derives one from the shape of the class; adding or renaming a field can then
 * make older serialized copies unreadable.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class User implements Serializable {

    private String id;
    private String pandaCode;
    private String nickname;
    private String avatar;
    private String introduction;
    private String phone;//空 = 未绑定手机
    private String mobileArea;
    /**
     * This is an int flag rather than the secret itself. Apart from the documented 0, this class
     * gives no meaning to any value, and a new instance starts at 0.
     */
    private int password;//0 未设置密码
    private String alipay;//空 = 未绑定
    private String wechat;
    private String qq;
    /**
     * Coin amounts are doubles, so sums can pick up binary rounding error, as in 0.1 + 0.2 =
     * 0.30000000000000004. CommonUtil's helpers round half up to two places for display.
     */
    private double totalCoin;
    private double availableCoin;//已解锁金币
    private double frozenCoin;
    /**
     * Nothing here ties totalCoin to availableCoin or to the three frozen amounts. Each is set on
     * its own, and no sum between them is kept.
     */
    private double userFrozenCoin;
    private double userWithdrawFrozenCoin;
    /**
     * Starts at 0 on a new instance.
     */
    private int rechargeTimes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPandaCode() {
        return pandaCode;
    }

    public void setPandaCode(String pandaCode) {
        this.pandaCode = pandaCode;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobileArea() {
        return mobileArea;
    }

    public void setMobileArea(String mobileArea) {
        this.mobileArea = mobileArea;
    }

    public int getPassword() {
        return password;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public double getTotalCoin() {
        return totalCoin;
    }

    public void setTotalCoin(double totalCoin) {
        this.totalCoin = totalCoin;
    }

    public double getAvailableCoin() {
        return availableCoin;
    }

    public void setAvailableCoin(double availableCoin) {
        this.availableCoin = availableCoin;
    }

    public double getFrozenCoin() {
        return frozenCoin;
    }

    public void setFrozenCoin(double frozenCoin) {
        this.frozenCoin = frozenCoin;
    }

    public double getUserFrozenCoin() {
        return userFrozenCoin;
    }

    public void setUserFrozenCoin(double userFrozenCoin) {
        this.userFrozenCoin = userFrozenCoin;
    }

    public double getUserWithdrawFrozenCoin() {
        return userWithdrawFrozenCoin;
    }

    public void setUserWithdrawFrozenCoin(double userWithdrawFrozenCoin) {
        this.userWithdrawFrozenCoin = userWithdrawFrozenCoin;
    }

    public int getRechargeTimes() {
        return rechargeTimes;
    }

    public void setRechargeTimes(int rechargeTimes) {
        this.rechargeTimes = rechargeTimes;
    }
}
