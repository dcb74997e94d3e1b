/*
 * Serializable purchase reply carrying only the order number as a string.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class BuyGoodsResultInfo implements Serializable {

    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
