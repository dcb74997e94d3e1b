/*
 * Serializable single-field wrapper carrying an auth info string, with a getter and a setter.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class AuthInfo implements Serializable {

    private String authInfo;

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }
}
