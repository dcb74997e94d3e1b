/*
 * Wraps one piece of room text content.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class RoomContent implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
