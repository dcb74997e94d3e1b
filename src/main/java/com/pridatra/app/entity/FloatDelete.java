/*
 * Serializable notice that a floating message was removed: its int id, an availability flag and a
 * deletion time string.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class FloatDelete implements Serializable {

    private int id;
    /**
     * An int flag; it stays 0 when the server omits it.
     */
    private int available;
    /**
     * Time text as received; it is not parsed.
     */
    private String deleteTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }
}
