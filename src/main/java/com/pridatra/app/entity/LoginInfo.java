/*
 * Extends User with a registration flag and a nested TokenBean that holds an API token and an IM
 * signature. The bean may be null until setTokenBean is called.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

/**
 * 登录/注册返回：用户信息 + 接口 token 与 IM 签名
 */
public class LoginInfo extends User {

    private int registered;//1 新注册
    private TokenBean tokenBean;

    public int getRegistered() {
        return registered;
    }

    public void setRegistered(int registered) {
        this.registered = registered;
    }

    public TokenBean getTokenBean() {
        return tokenBean;
    }

    public void setTokenBean(TokenBean tokenBean) {
        this.tokenBean = tokenBean;
    }

    /**
     * A static nested class, so it can be serialized and passed on its own without the outer user.
     * It holds the token and signature strings unchecked.
     */
    public static class TokenBean implements Serializable {

        private String token;
        private String userSig;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserSig() {
            return userSig;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }
    }
}
