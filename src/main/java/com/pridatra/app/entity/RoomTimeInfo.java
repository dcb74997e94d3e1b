/*
 * Pairs an integer type code with an IdMethodInfo payload, which may be null until setData is
 * called.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class RoomTimeInfo implements Serializable {

    private int type;
    private IdMethodInfo data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public IdMethodInfo getData() {
        return data;
    }

    public void setData(IdMethodInfo data) {
        this.data = data;
    }
}
