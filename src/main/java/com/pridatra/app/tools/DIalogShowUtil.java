/*
 * Decides whether promotional dialogs may show, using the activity list cached in
 * Constant.activityStatuses. While that list is not loaded, both lookups ask CommonRequest to
 * fetch it and give a negative answer (false or null) this time, so callers must ask again later.
 */
package com.pridatra.app.tools;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.app.entity.ActivityStatus;

public class DIalogShowUtil {

    public static void showFristRechargeDialogDay(AppCompatActivity activity) {
        // Only logged-in users with zero recharges trigger the first-recharge dialog.
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUser().getRechargeTimes() == 0) {
            CommonRequest.saveShowRedPacketRecharge(activity.getSupportFragmentManager(), true);
        }
    }

    public static boolean canDialogShow(String type)
    {
        if (Constant.activityStatuses == null) {
            CommonRequest.getActivityConfigure();
            return false;
        }

        // The first entry of the matching type decides: status "1" allows the dialog and any other
        // status blocks it. A type missing from a loaded list is allowed.
        for (int i = 0; i < Constant.activityStatuses.size() ; i++) {
            ActivityStatus status = Constant.activityStatuses.get(i);
            if (TextUtils.equals(type, status.getActivityType())) {
                if (TextUtils.equals("1", status.getActivityStatus())) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    public static ActivityStatus getActivityStatus(String type)
    {
        if (Constant.activityStatuses == null) {
            CommonRequest.getActivityConfigure();
            return null;
        }

        for (int i = 0; i < Constant.activityStatuses.size() ; i++) {
            ActivityStatus status = Constant.activityStatuses.get(i);
            if (TextUtils.equals(type, status.getActivityType())) {
                // Returns the first entry of this type; later duplicates are ignored.
                return status;
            }
        }
        return null;
    }
}
