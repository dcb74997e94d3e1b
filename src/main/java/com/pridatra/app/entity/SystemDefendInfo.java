/*
 * Describes a maintenance window by start and end strings, a lead time in whole hours and a
 * message. No parsing or checking of the window happens here.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class SystemDefendInfo implements Serializable {

    private String maintainStart;
    private String maintainEnd;
    private int advanceHour;
    private String message;

    public String getMaintainStart() {
        return maintainStart;
    }

    public void setMaintainStart(String maintainStart) {
        this.maintainStart = maintainStart;
    }

    public String getMaintainEnd() {
        return maintainEnd;
    }

    public void setMaintainEnd(String maintainEnd) {
        this.maintainEnd = maintainEnd;
    }

    public int getAdvanceHour() {
        return advanceHour;
    }

    public void setAdvanceHour(int advanceHour) {
        this.advanceHour = advanceHour;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
