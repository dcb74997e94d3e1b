/*
 * Shows a single first-recharge promotion dialog at a time, tracked through a static instance and
 * a static showing flag. start() checks global gates and the RECHARGE_FIRST permission, replaces
 * any earlier instance and shows a new one. closeDialog(), stop() and the close button dismiss it,
 * and onDismiss clears the shared state. The go button fetches the activity configuration again,
 * hands the matching status to FloatMsgManger and then dismisses.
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

public class FirstReChargeDialog extends BaseDialog {

    private static FirstReChargeDialog dialog;
    private static  boolean showing = false;
    /**
     * Returns false whenever no instance is stored, and resets the flag so a stale true cannot
     * outlive the instance.
     */
    public static boolean showing() {
        if(dialog == null){
            showing = false;
        }
        return showing;
    }
    /**
     * Clears the flag right away rather than waiting for onDismiss, so showing() reads false even
     * before the dismissal completes.
     */
    public static void closeDialog(){
        if(dialog == null){
            showing = false;
            return;
        }
        dialog.dismissAllowingStateLoss();
        showing = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Every dismissal of the stored instance, whatever its cause, drops the static reference
        // and the flag, so the next start() builds a fresh instance.
        if (FirstReChargeDialog.dialog == this) {
            // The identity check matters because start() replaces the stored instance. A replaced
            // instance's onDismiss can arrive after the new one is stored, and it must not clear
            // the new reference or its flag.
            FirstReChargeDialog.dialog = null;
            showing = false;
        }
    }

    public static void start(FragmentManager fm, OnDismissListener listner) {

        //判断游戏更新弹窗是否存在
        if (Constant.updataDialogShow) return;
        if (Constant.auditOrclose)return;
        if(!DIalogShowUtil.canDialogShow(Constant.RECHARGE_FIRST)) return;
        // An earlier instance is dismissed only if it is acting as a dialog, but the reference is
        // dropped in either case.
        if(dialog != null) {
            if(dialog.getShowsDialog()) {
                dialog.dismissAllowingStateLoss();
            }
            dialog = null;
        }
        dialog = new FirstReChargeDialog();
        dialog.setCancelable(false);
        dialog.setOnDismissListener(listner);
        // The flag is set before show(), so showing() reports true as soon as start() returns.
        showing = true;
        // Other dialogs are closed through DialogUtil before this one is shown, with this class's
        // simple name passed to identify it.
        DialogUtil.dimissOtherDialog(FirstReChargeDialog.class.getSimpleName());
        dialog.show(fm);
    }

    /**
     * Unlike closeDialog(), this leaves the showing flag and the reference for onDismiss to clear.
     */
    public static void stop() {
        if(dialog != null) {
            if(dialog.getShowsDialog()){
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public int getLayout() {
        // Picks the landscape layout only when the host activity requested landscape; any other
        // requested orientation gets the portrait layout. Needs the dialog to be attached, since
        // getActivity() is used.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            return R.layout.dialog_fristrecharge_land;
        else
            return R.layout.dialog_fristrecharge;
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
                // The progress indicator opened here is closed in onFinish, which also dismisses
                // this dialog; onError adds no handling of its own.
                ProgressDialog.start(true);
                CommonRequest.getActivityConfigure(new ApiCallback<List<ActivityStatus>>() {
                    @Override
                    public void onSuccess(List<ActivityStatus> data) {
                        // The fresh list replaces the global Constant.activityStatuses before the
                        // lookup, so the RECHARGE_FIRST status comes from the newly fetched data.
                        // When no status matches, only the dismissal in onFinish follows.
                        Constant.activityStatuses = data;
                        ActivityStatus status = DIalogShowUtil.getActivityStatus(Constant.RECHARGE_FIRST);
                        if (status != null)
                            FloatMsgManger.onClickMsg(getActivity(), DIalogShowUtil.getActivityStatus(Constant.RECHARGE_FIRST));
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
