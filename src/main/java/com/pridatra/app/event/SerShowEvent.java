/*
 * Immutable Serializable event with a single show flag fixed at construction.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class SerShowEvent implements Serializable {
    private boolean show;

    public SerShowEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
