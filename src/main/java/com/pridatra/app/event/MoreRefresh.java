/*
 * Immutable Serializable event holding one refresh flag that cannot change after construction.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class MoreRefresh implements Serializable {
    private boolean refresh;

    public MoreRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
