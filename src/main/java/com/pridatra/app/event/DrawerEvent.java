/*
 * Serializable event telling a receiver whether to open a drawer and on which side, given as an
 * android.view.Gravity value.
 */
package com.pridatra.app.event;

import android.view.Gravity;

import java.io.Serializable;

public class DrawerEvent implements Serializable {
    /**
     * The only constructor overwrites both initial values, so true and Gravity.END never survive
     * construction.
     */
    boolean isOpen=true;
    int gravity= Gravity.END;
    public DrawerEvent(boolean isOpen1,int gravity1){
        this.isOpen=isOpen1;
        this.gravity=gravity1;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }
}
