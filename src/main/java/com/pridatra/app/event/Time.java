/*
 * Immutable Serializable event wrapping one time string, stored as given, including null.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class Time implements Serializable {
    private String time;

    public Time(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
