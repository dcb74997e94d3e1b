/*
 * Immutable Serializable event wrapping one message string, stored unchanged, null included.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class TokenOutEvent implements Serializable {
    private String message;

    public TokenOutEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
