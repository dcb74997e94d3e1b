/*
 * Serializable bank card row holding server fields (id, bank name, card number, icon URL, color
 * flag) plus a local-only localType used to mix an add button into the same list.
 */
package com.pridatra.app.entity;

import java.io.Serializable;

public class BankCardBean implements Serializable {

    private String id;
    private String bankName;
    private String cardNum;
    private String iconUrl;
    /**
     * Kept as a string, so the values 1, 2 and 3 are compared as text.
     */
    private String colorFlag;//卡片颜色 1 2 3
    /**
     * Defaults to 0, so an object whose localType was never set counts as a real card. Only the
     * add button entry sets it to 1.
     */
    private int localType;//本地使用：0 银行卡 1 添加按钮

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getColorFlag() {
        return colorFlag;
    }

    public void setColorFlag(String colorFlag) {
        this.colorFlag = colorFlag;
    }

    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }
}
