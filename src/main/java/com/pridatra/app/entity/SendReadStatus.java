/*
 * Holds two int flags, GIVE and GIVEN, with upper-case accessor names getGIVE and getGIVEN; both
 * read 0 until set.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class SendReadStatus implements Serializable {
    int GIVE;
    int GIVEN;

    public int getGIVE() {
        return GIVE;
    }

    public void setGIVE(int GIVE) {
        this.GIVE = GIVE;
    }

    public int getGIVEN() {
        return GIVEN;
    }

    public void setGIVEN(int GIVEN) {
        this.GIVEN = GIVEN;
    }
}
