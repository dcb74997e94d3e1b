/*
 * Immutable Serializable event holding one showlotting flag, set in the constructor and exposed
 * only through isShowlotting.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class LottingShowEvent implements Serializable {
    private boolean showlotting;

    public LottingShowEvent(boolean showlotting) {
        this.showlotting = showlotting;
    }

    public boolean isShowlotting() {
        return showlotting;
    }
}
