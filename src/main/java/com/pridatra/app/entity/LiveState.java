/*
 * Wraps a single room id. It is set through the constructor, and there is no no-argument
 * constructor.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class LiveState implements Serializable {

    private long roomId;

    public LiveState(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
