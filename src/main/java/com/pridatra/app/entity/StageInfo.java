/*
 * Pairs a stage label with a win flag. Both are strings, unlike the int win flag in LiveBetRatio.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class StageInfo implements Serializable {

    private String stage;
    private String isWin;

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getIsWin() {
        return isWin;
    }

    public void setIsWin(String isWin) {
        this.isWin = isWin;
    }
}
