/*
 * Describes one payment choice by display name, an int icon value and a String type; all three are
 * set through the constructor and can be changed later.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class PayItem implements Serializable {
    String payName;
    String type;
    int resIcon;

    /**
     * The argument order is name, icon, type, which differs from the field order; the int icon
     * sits between the two Strings.
     */
    public PayItem(String payName, int resIcon, String type) {
        this.payName = payName;
        this.resIcon = resIcon;
        this.type = type;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
