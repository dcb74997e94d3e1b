/*
 * Shows one blocking loading dialog at a time over the current activity. Both start methods cancel
 * and drop any previous dialog before creating a LoadingDialog, so repeated calls never stack
 * dialogs, and stop dismisses it. The constructors only pass through to Dialog; the static methods
 * do not use them.
 */
package com.pridatra.app.tools;

import android.app.Dialog;
import android.content.Context;

public class ProgressDialog extends Dialog {

    private static LoadingDialog dialog;

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static void start() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            dialog = null;
        }
        //start new dialog
        if (AppManager.currentActivity() != null) {
            // With no current activity no dialog is created and the field stays null.
            dialog = new LoadingDialog(AppManager.currentActivity());
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public static void start(boolean isCancelable) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            dialog = null;
        }
        //start new dialog
        if (AppManager.currentActivity() != null) {
            dialog = new LoadingDialog(AppManager.currentActivity());
            dialog.setCancelable(isCancelable);
            dialog.show();
        }
    }


    /**
     * The field stays set after dismissing; the next start call cancels and replaces it.
     */
    public static void stop() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
