/*
 * Serializable event that carries one LiveRoom reference to its receivers; the constructor stores
 * the given object as is, null included, and the setter can swap it.
 */
package com.pridatra.app.event;

import com.pridatra.app.entity.LiveRoom;

import java.io.Serializable;

public class LiveroomEvent implements Serializable {
    LiveRoom liveRoom;
    public LiveroomEvent(LiveRoom liveRoom1){
        this.liveRoom=liveRoom1;
    }

    public LiveRoom getLiveRoom() {
        return liveRoom;
    }

    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }
}
