/*
 * Immutable Serializable event carrying one code string, stored exactly as received.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class WXCodeEvent implements Serializable {
    private String code;

    public WXCodeEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
