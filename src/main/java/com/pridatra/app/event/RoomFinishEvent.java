/*
 * Immutable Serializable event carrying one long roomId, set once in the constructor.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class RoomFinishEvent implements Serializable {
    private long roomId;

    public RoomFinishEvent(long roomId) {
        this.roomId = roomId;
    }

    public long getRoomId() {
        return roomId;
    }
}
