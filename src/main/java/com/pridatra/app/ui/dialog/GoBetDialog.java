/*
 * Keeps at most one FIVE_CASH_AFTER promotion dialog in a static field. start() returns early when
 * an update dialog is flagged, when the audit/close flag is set or when DIalogShowUtil refuses the
 * activity. Otherwise it discards any previous instance and shows a new one. The go button
 * refreshes the activity configuration, passes the FIVE_CASH_AFTER status to FloatMsgManger if one
 * exists, and dismisses the dialog once the request finishes.
 */
package com.pridatra.app.ui.dialog;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.ActivityStatus;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.DIalogShowUtil;
import com.pridatra.app.tools.FloatMsgManger;
import com.pridatra.app.tools.ProgressDialog;

import java.util.List;

/**
 * Single-instance dialog for FIVE_CASH_AFTER. Unlike FirstReChargeDialog it keeps no showing flag,
 * and the static reference is cleared when it is dismissed.
 */
public class GoBetDialog extends BaseDialog {
    private static GoBetDialog dialog;

    public static void start(FragmentManager fm,  OnDismissListener listner) {
        //判断游戏更新弹窗是否存在
        if (Constant.updataDialogShow) return;
        if (Constant.auditOrclose)return;
        if(!DIalogShowUtil.canDialogShow(Constant.FIVE_CASH_AFTER)) return;
        // A previous instance is dismissed only when it is acting as a dialog, but the field is
        // reset regardless. That instance's late onDismiss is ignored by the identity check there.
        if(dialog != null) {
            if(dialog.getShowsDialog()) {
                dialog.dismissAllowingStateLoss();
            }
            dialog = null;
        }
        dialog = new GoBetDialog();
        dialog.setCancelable(false);
        // The listener passed in is handed to the new instance before it is shown.
        dialog.setOnDismissListener(listner);
        dialog.show(fm);
    }

    /**
     * Dismisses whatever instance is held; stop() does so only when getShowsDialog() is true.
     * Neither clears the static reference itself; onDismiss does.
     */
    public static void dismissDialog() {
        if(dialog != null)
        dialog.dismissAllowingStateLoss();
    }
    public static void stop() {
        if(dialog != null) {
            if(dialog.getShowsDialog()){
                dialog.dismissAllowingStateLoss();
            }
        }
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Compared by identity, so dismissing a replaced instance leaves the newer one in place.
        if (GoBetDialog.dialog == this) {
            GoBetDialog.dialog = null;
        }
    }

    @Override
    public int getLayout() {
        // Landscape is chosen only for SCREEN_ORIENTATION_LANDSCAPE; any other requested
        // orientation, including sensor-based ones, gets the portrait layout.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            return R.layout.dialog_gobet_land;
        else
            return R.layout.dialog_gobet;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setCancelable(true);
        setFillWidth(true);
    }


    @OnClick({R.id.iv_close, R.id.iv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            case R.id.iv_go:
                // The progress indicator shown here is stopped in onFinish, which also dismisses
                // this dialog; onError has no handling of its own.
                ProgressDialog.start(true);
                CommonRequest.getActivityConfigure(new ApiCallback<List<ActivityStatus>>() {
                    @Override
                    public void onSuccess(List<ActivityStatus> data) {
                        // The global activity list is replaced first, so the lookup for
                        // FIVE_CASH_AFTER reads the fresh data. A missing status means
                        // FloatMsgManger is not called.
                        Constant.activityStatuses = data;
                        ActivityStatus status = DIalogShowUtil.getActivityStatus(Constant.FIVE_CASH_AFTER);
                        if (status != null)
                            FloatMsgManger.onClickMsg(getActivity(), DIalogShowUtil.getActivityStatus(Constant.FIVE_CASH_AFTER));
                    }

                    @Override
                    public void onError(ApiException ex) {

                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                        dismissAllowingStateLoss();
                    }
                });
                break;
        }
    }
}
