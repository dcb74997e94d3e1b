/*
 * Holds a room title and three stream URL strings. They are distinct fields rather than a list, so
 * each getter returns only its own slot, which is null until set.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class RoomTitle implements Serializable {
    /**
     * Numbered 1 to 3 as separate fields, so a fourth URL would need a new field and accessor pair
     * rather than a list entry.
     */
    private String virtualStreamUrl1;
    private String virtualStreamUrl2;
    private String virtualStreamUrl3;
    private String roomTitle;

    public String getVirtualStreamUrl1() {
        return virtualStreamUrl1;
    }

    public void setVirtualStreamUrl1(String virtualStreamUrl1) {
        this.virtualStreamUrl1 = virtualStreamUrl1;
    }

    public String getVirtualStreamUrl2() {
        return virtualStreamUrl2;
    }

    public void setVirtualStreamUrl2(String virtualStreamUrl2) {
        this.virtualStreamUrl2 = virtualStreamUrl2;
    }

    public String getVirtualStreamUrl3() {
        return virtualStreamUrl3;
    }

    public void setVirtualStreamUrl3(String virtualStreamUrl3) {
        this.virtualStreamUrl3 = virtualStreamUrl3;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }
}
