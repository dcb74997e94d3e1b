/*
 * Immutable Serializable event carrying one int fengmianStatus, fixed at construction. This class
 * defines no valid values for it.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class FengmianTypeEvent implements Serializable {
    private int fengmianStatus;

    public FengmianTypeEvent(int fengmianStatus) {
        this.fengmianStatus = fengmianStatus;
    }

    public int getFengmianStatus() {
        return fengmianStatus;
    }
}
