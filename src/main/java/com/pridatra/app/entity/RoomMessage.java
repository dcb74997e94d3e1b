/*
 * Represents one chat message in a room: an integer type code, the sender's id and name, the text,
 * and an optional mentioned user's id and name. Fields are independent, and nothing requires the
 * two mention fields to be set together.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class RoomMessage implements Serializable {

    /**
     * The type is a bare int code. Its values are not defined in this class.
     */
    private int type;
    private String fromUserId;
    private String fromUserName;
    private String content;
    private String atUserId;
    private String atUserName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAtUserId() {
        return atUserId;
    }

    public void setAtUserId(String atUserId) {
        this.atUserId = atUserId;
    }

    public String getAtUserName() {
        return atUserName;
    }

    public void setAtUserName(String atUserName) {
        this.atUserName = atUserName;
    }
}
