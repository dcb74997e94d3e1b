/*
 * Serializable event carrying a position, an inner position, a title and a refresh flag; each
 * constructor sets a different subset and leaves the rest at Java defaults.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class MorePositionEvent implements Serializable {
    int positon;
    String title;
    boolean refreash=false;
    int innerPosition;
    public MorePositionEvent(int positon1,int innerPosition1,String titleStr){
        this.positon=positon1;
        this.innerPosition=innerPosition1;
        this.title=titleStr;
    }

    /**
     * Leaves innerPosition at 0 and refreash at false; for example new MorePositionEvent(2, "x")
     * reads back position 2, inner position 0 and no refresh.
     */
    public MorePositionEvent(int positon1,String titleStr){
        this.positon=positon1;
        this.title=titleStr;
    }
    /**
     * Sets the refresh flag but leaves innerPosition at 0.
     */
    public MorePositionEvent(int positon1,String titleStr,boolean refreash1){
        this.positon=positon1;
        this.title=titleStr;
        this.refreash=refreash1;
    }

    public int getInnerPosition() {
        return innerPosition;
    }

    public void setInnerPosition(int innerPosition) {
        this.innerPosition = innerPosition;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRefreash() {
        return refreash;
    }

    public void setRefreash(boolean refreash) {
        this.refreash = refreash;
    }

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }
}
