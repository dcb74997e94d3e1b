/*
 * Carries one horn message: its text, send time, numeric horn type, trigger mode and id, each a
 * plain field with a getter and setter and no checks.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class HornMsg implements Serializable {

    /**
     * Kept as a String, so no date parsing or format check happens here.
     */
    private String sendTime;
    private String sendContent;
    /**
     * Reads 0 until setHornType is called.
     */
    private int hornType;
    private String triggerMode;
    private String id;

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendContent() {
        return sendContent;
    }

    public void setSendContent(String sendContent) {
        this.sendContent = sendContent;
    }

    public int getHornType() {
        return hornType;
    }

    public void setHornType(int hornType) {
        this.hornType = hornType;
    }

    public String getTriggerMode() {
        return triggerMode;
    }

    public void setTriggerMode(String triggerMode) {
        this.triggerMode = triggerMode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
