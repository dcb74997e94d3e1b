/*
 * Pairs an account id with a token string. Both are plain settable fields with no validation.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class GuestUser implements Serializable {

    private String accid;
    private String token;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
