/*
 * Holds a start and end value as floats. No ordering between them is enforced.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class StartEnd implements Serializable {

    private float start;
    private float end;

    public float getStart() {
        return start;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public float getEnd() {
        return end;
    }

    public void setEnd(float end) {
        this.end = end;
    }
}
