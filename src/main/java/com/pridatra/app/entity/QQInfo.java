/*
 * Holds a single text value in the field qq.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class QQInfo implements Serializable {

    private String qq;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}
