/*
 * Immutable Serializable event with one boolean, fixed when built and read back through isStart.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class LiveStartEnd implements Serializable {
    private boolean start;

    public LiveStartEnd(boolean start) {
        this.start = start;
    }

    public boolean isStart() {
        return start;
    }
}
