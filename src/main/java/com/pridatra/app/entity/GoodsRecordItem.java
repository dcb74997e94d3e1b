/*
 * Holds one exchange-record row: order number, goods name, quantity, total price, an integer
 * exchange-status code and an exchange time. All fields are plain getter and setter pairs with no
 * checks.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class GoodsRecordItem implements Serializable {

    private String orderNo;
    private String goodsName;
    private int quantity;
    /**
     * The price is kept as text, so this class does no numeric formatting or rounding. Callers
     * that need arithmetic must parse it themselves.
     */
    private String totalPrice;
    private int exchangeStatus;
    /**
     * The time is an unparsed string, and its format is whatever the producer supplies.
     */
    private String exchangeTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getExchangeStatus() {
        return exchangeStatus;
    }

    public void setExchangeStatus(int exchangeStatus) {
        this.exchangeStatus = exchangeStatus;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
    }
}
