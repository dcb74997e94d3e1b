/*
 * Serializable holder for two int values, firstGive and secondGive, set and read through plain
 * accessors; nothing checks their range or how they relate.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class StartGiveResult implements Serializable {

    private int secondGive;
    private int firstGive;

    public int getSecondGive() {
        return secondGive;
    }

    public void setSecondGive(int secondGive) {
        this.secondGive = secondGive;
    }

    public int getFirstGive() {
        return firstGive;
    }

    public void setFirstGive(int firstGive) {
        this.firstGive = firstGive;
    }
}
