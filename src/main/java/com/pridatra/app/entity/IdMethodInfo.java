/*
 * Carries a room id and an integer join-method code. RoomTimeInfo holds one of these as its data
 * payload.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class IdMethodInfo implements Serializable {

    private long roomId;
    private int joinMethod;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(int joinMethod) {
        this.joinMethod = joinMethod;
    }
}
