/*
 * Serializable bean for one shop item: text fields for id, image address, name, introduction,
 * prices and order number, int flags, and long purchase limits. It only stores values. Nothing
 * here computes, validates or links one field to another, so any rule between them, such as the
 * minimum not exceeding the maximum or the discounted price matching the rate, is up to whoever
 * fills it. The class declares no serialVersionUID, so Java derives one from its shape, and adding
 * or removing a field makes earlier serialized copies unreadable.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class ShopItemInfo implements Serializable {
    private String id;
    private String imgUrl;
    private String name;
    private String introduce;
    /**
     * Prices are kept as strings, so a caller must parse them before any arithmetic; their format
     * is whatever the source supplied.
     */
    private String price;
    private String orderNum;
    /**
     * These int flags hold codes whose values are not defined in this class.
     */
    private int isRecommend;
    private int goodsStatus;
    private long onceMinBuyNum;
    private long onceMaxBuyNum;
    /**
     * Stored on its own: setting price or discountRate leaves it unchanged.
     */
    private String afterDiscountPrice;
    private double discountRate;
    private long oneTotalCanBuyNum;
    private int guideRes;
    private int isCash;

    public int getIsCash() {
        return isCash;
    }

    public void setIsCash(int isCash) {
        this.isCash = isCash;
    }

    public int getGuideRes() {
        return guideRes;
    }

    public void setGuideRes(int guideRes) {
        this.guideRes = guideRes;
    }

    public long getOneTotalCanBuyNum() {
        return oneTotalCanBuyNum;
    }

    public void setOneTotalCanBuyNum(long oneTotalCanBuyNum) {
        this.oneTotalCanBuyNum = oneTotalCanBuyNum;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public String getAfterDiscountPrice() {
        return afterDiscountPrice;
    }

    public void setAfterDiscountPrice(String afterDiscountPrice) {
        this.afterDiscountPrice = afterDiscountPrice;
    }

    public long getOnceMinBuyNum() {
        return onceMinBuyNum;
    }

    public void setOnceMinBuyNum(long onceMinBuyNum) {
        this.onceMinBuyNum = onceMinBuyNum;
    }

    public long getOnceMaxBuyNum() {
        return onceMaxBuyNum;
    }

    public void setOnceMaxBuyNum(long onceMaxBuyNum) {
        this.onceMaxBuyNum = onceMaxBuyNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }
}
