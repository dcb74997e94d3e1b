/*
 * Immutable Serializable event with a single small flag, read through isSmall and never changed.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class SerSmallEven implements Serializable {
    private boolean small;

    public SerSmallEven(boolean small) {
        this.small = small;
    }

    public boolean isSmall() {
        return small;
    }
}
