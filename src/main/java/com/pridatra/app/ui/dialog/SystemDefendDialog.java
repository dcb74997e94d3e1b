/*
 * Shows a maintenance notice held in one static instance together with the static SystemDefendInfo
 * it reads. start returns early while an upgrade dialog is showing, or when the current time is
 * after the maintenance end or before the start moved back by getAdvanceHour hours. Otherwise it
 * replaces any earlier instance, sets Constant.sysDefendOpen and shows a dialog that cannot be
 * cancelled. initViewAndData and the close button compare the current time with the same dates
 * again: during maintenance the dialog stays non-cancelable and closing exits the app, otherwise
 * closing just dismisses it. onDismiss clears the static reference and the flag only for the
 * current instance.
 */
package com.pridatra.app.ui.dialog;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.SystemDefendInfo;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;

import java.util.Calendar;
import java.util.Date;

/**
 * 系统维护
 */
public class SystemDefendDialog extends BaseDialog {
    /**
     * Current instance; start replaces it and onDismiss clears it only when the dismissed dialog
     * is this one.
     */
    private static SystemDefendDialog dialog;
    @BindView(R.id.iv_title)
    TextView iv_title;
    @BindView(R.id.iv_value)
    TextView iv_value;
    /**
     * Static so initViewAndData and the close handler read the info from the last start call; null
     * when the dialog was created without start.
     */
    private static SystemDefendInfo info;
    public static void start(FragmentManager manager, SystemDefendInfo systemDefendInfo, OnDismissListener listener) {
        //如果升级弹框在显示，屏蔽维护提示
        if (Constant.updataDialogShow){
            return;
        }
        info = systemDefendInfo;
        String dataStart = info.getMaintainStart();
        String dataEnd = info.getMaintainEnd();
        int our = info.getAdvanceHour();

        Date dateStart = CommonUtil.stringToDate(dataStart, "yyyy-MM-dd HH:mm:ss");
        Date dateEnd = CommonUtil.stringToDate(dataEnd, "yyyy-MM-dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateStart);
        // minDate is the start moved back by getAdvanceHour hours, e.g. a start of 02:00 with 3
        // gives 23:00 of the day before, when the notice begins to show.
        cal.add(Calendar.HOUR, -our);
        Date minDate = cal.getTime();
        Date now = new Date();
        // Outside the window the flag is cleared and nothing is shown.
        if (now.getTime() > dateEnd.getTime()) {// 单位：ms（毫秒）    维护时间已经过了
            Constant.sysDefendOpen = false;
            return;
        }
        if (minDate.getTime() > now.getTime()) {  //提前维护时间还没有到达
            Constant.sysDefendOpen = false;
            return;
        }
        // Dismisses any earlier instance first, so at most one maintenance dialog is tracked.
        if (dialog != null) {
            if (dialog.getShowsDialog()) {
                dialog.dismissAllowingStateLoss();
            }
            dialog = null;
        }
        dialog = new SystemDefendDialog();
        dialog.setCancelable(false);
        dialog.setOnDismissListener(listener);
        // Set before show and cleared again in onDismiss.
        Constant.sysDefendOpen = true;
        dialog.show(manager);
    }

    public static void stop() {
        // The static reference and flag are cleared by onDismiss, not here.
        if (dialog != null && dialog.getShowsDialog()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A replaced instance dismissed later must not clear the newer instance's reference or
        // flag.
        if (SystemDefendDialog.dialog == this) {
            SystemDefendDialog.dialog = null;
            Constant.sysDefendOpen = false;
        }
    }

    @Override
    public void setType(Window window) {
        window.setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
    }

    @Override
    public int getLayout() {
        //判断是横竖屏
        int orientation = getActivity().getRequestedOrientation();
        if (orientation ==  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return R.layout.dialog_sys_defend_land;
        }
        return R.layout.dialog_sys_defend;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setFillWidth(true);
        // The checks run in order and a later match overrides an earlier one; at a time exactly
        // equal to minDate, the start or the end none matches and the cancelable state set before
        // stays.
        if (info != null) {
            iv_value.setText(info.getMessage());
            String dataStart = info.getMaintainStart();
            String dataEnd = info.getMaintainEnd();
            int our = info.getAdvanceHour();
            Date dateStart = CommonUtil.stringToDate(dataStart, "yyyy-MM-dd HH:mm:ss");
            Date dateEnd = CommonUtil.stringToDate(dataEnd, "yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            cal.setTime(dateStart);
            cal.add(Calendar.HOUR, -our);
            Date minDate = cal.getTime();
            Date now = new Date();
            if (now.getTime() > dateEnd.getTime()) {// 单位：ms（毫秒）    维护时间已经过了
                setCancelable(true);
            }
            if (minDate.getTime() > now.getTime()) {  //提前维护时间还没有到达
                setCancelable(true);
            }
            // Strictly between start and end the notice cannot be cancelled.
            if (now.getTime() > dateStart.getTime() && now.getTime() < dateEnd.getTime()) { //维护中
                setCancelable(false);
            }
            if (now.getTime() > minDate.getTime() && now.getTime() < dateStart.getTime()) { //提前维护
                setCancelable(true);
            }
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                if (info == null) {
                    // Restored without a start call: no maintenance info to check.
                    dismissAllowingStateLoss();
                    break;
                }
                String dataStart = info.getMaintainStart();
                String dataEnd = info.getMaintainEnd();
                int our = info.getAdvanceHour();
                Date dateStart = CommonUtil.stringToDate(dataStart, "yyyy-MM-dd HH:mm:ss");
                Date dateEnd = CommonUtil.stringToDate(dataEnd, "yyyy-MM-dd HH:mm:ss");
                Calendar cal = Calendar.getInstance();
                cal.setTime(dateStart);
                // Here getAdvanceHour is subtracted as minutes, e.g. 3 puts minDate 3 minutes
                // before the start.
                cal.add(Calendar.MINUTE, -our);
                Date minDate = cal.getTime();
                Date now = new Date();
                // The checks are independent, so at an exact boundary time none matches and the
                // tap does nothing.
                if (now.getTime() > dateEnd.getTime()) {// 单位：ms（毫秒）    维护时间已经过了
                    dismissAllowingStateLoss();
                }
                if (minDate.getTime() > now.getTime()) {  //提前维护时间还没有到达
                    dismissAllowingStateLoss();
                }
                if (now.getTime() > dateStart.getTime() && now.getTime() < dateEnd.getTime()) { //维护中
                    // During maintenance closing exits the whole app through AppManager instead of
                    // dismissing.
                    AppManager.AppExit();
                }
                if (now.getTime() > minDate.getTime() && now.getTime() < dateStart.getTime()) { //提前维护
                    dismissAllowingStateLoss();
                }
                break;
        }
    }
}
