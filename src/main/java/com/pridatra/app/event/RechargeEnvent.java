/*
 * Serializable event carrying a type string and two int markers about the recharge just made; all
 * three come from the one constructor and setters can change them.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class RechargeEnvent implements Serializable {
    private String type;
    /**
     * The markers are ints, not booleans, and this class does not define which values mean yes.
     */
    private int firstRecharge;//充值后是否是首冲
    private int secondRecharge;//充值后是否二冲
    public RechargeEnvent(String type1,int first, int secondRecharge1){
        this.type=type1;
        this.firstRecharge=first;
        this.secondRecharge=secondRecharge1;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFirstRecharge() {
        return firstRecharge;
    }

    public void setFirstRecharge(int firstRecharge) {
        this.firstRecharge = firstRecharge;
    }

    public int getSecondRecharge() {
        return secondRecharge;
    }

    public void setSecondRecharge(int secondRecharge) {
        this.secondRecharge = secondRecharge;
    }
}
