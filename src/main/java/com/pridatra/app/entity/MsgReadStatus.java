/*
 * Holds two int flags, SYSTEM and TRADE, whose upper-case names carry into the accessor names
 * getSYSTEM and getTRADE; both start at 0.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class MsgReadStatus implements Serializable {
    int SYSTEM;
    int TRADE;

    public int getSYSTEM() {
        return SYSTEM;
    }

    public void setSYSTEM(int SYSTEM) {
        this.SYSTEM = SYSTEM;
    }

    public int getTRADE() {
        return TRADE;
    }

    public void setTRADE(int TRADE) {
        this.TRADE = TRADE;
    }
}
