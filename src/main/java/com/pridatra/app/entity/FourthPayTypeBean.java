/*
 * Holds two ints, depositIndex and type, with plain accessors; both read 0 until set, and the
 * package-private fields are also reachable directly within the package.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class FourthPayTypeBean implements Serializable {
    int depositIndex;
    int type;

    public int getDepositIndex() {
        return depositIndex;
    }

    public void setDepositIndex(int depositIndex) {
        this.depositIndex = depositIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
