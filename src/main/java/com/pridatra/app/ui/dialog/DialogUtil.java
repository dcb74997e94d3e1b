/*
 * Closes the other two of three dialogs when one is about to show: given the simple name of the
 * dialog being shown, it closes whichever of the other two reports showing, using their static
 * methods.
 */
package com.pridatra.app.ui.dialog;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class DialogUtil {
    public static Set<String> setDialogs = new HashSet<>();

    /**
     * Names are matched exactly and case-sensitively; any other name, or null, closes nothing.
     */
    public static void dimissOtherDialog(String className){
        if (TextUtils.equals("FirstReChargeDialog",className)){
            if (BetRecordDialog.showing())
                BetRecordDialog.closeDialog();

            if (ResurrectionDialog.showing())
                ResurrectionDialog.closeDialog();

        }else if (TextUtils.equals("BetRecordDialog",className)){
            if (FirstReChargeDialog.showing())
                FirstReChargeDialog.closeDialog();

            if (ResurrectionDialog.showing())
                ResurrectionDialog.closeDialog();
        }else if (TextUtils.equals("ResurrectionDialog",className)){
            if (BetRecordDialog.showing())
                BetRecordDialog.closeDialog();

            if (FirstReChargeDialog.showing())
                FirstReChargeDialog.closeDialog();
        }
    }
}
