/*
 * Serializable bean holding string app ids, app keys and a merchant value, grouped by field prefix
 * into two sets of credentials; it only stores and returns them.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class WeiChatQQAuthInfo implements Serializable {
    private String qqAppId;
    private String qqAppKey;

    public String getQqAppId() {
        return qqAppId;
    }

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }

    public String getQqAppKey() {
        return qqAppKey;
    }

    public void setQqAppKey(String qqAppKey) {
        this.qqAppKey = qqAppKey;
    }

    public String getWechatAppKey() {
        return wechatAppKey;
    }

    public void setWechatAppKey(String wechatAppKey) {
        this.wechatAppKey = wechatAppKey;
    }

    /**
     * The last three fields sit below their accessors, which Java allows, since a field may be
     * declared after the methods that use it.
     */
    private String wechatAppKey;

    public String getWechatMerchant() {
        return wechatMerchant;
    }

    public void setWechatMerchant(String wechatMerchant) {
        this.wechatMerchant = wechatMerchant;
    }

    private String wechatMerchant;

    public String getWechatAppId() {
        return wechatAppId;
    }

    public void setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
    }

    private String wechatAppId;
}
