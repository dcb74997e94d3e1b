/*
 * Keeps one app-wide instance of a centered dialog tied to the Constant.FIVE_CASH_BEFORE activity.
 * start filters on global flags and on DIalogShowUtil, replaces any existing instance and sets the
 * static showing flag. onDismiss resets the field and the flag only for the current instance.
 * Tapping go reloads the activity list, opens the activity through FloatMsgManger if it is still
 * listed, and then closes the dialog.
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
 * 登录活动弹窗
 */
public class LoginDialog extends BaseDialog {

    private static LoginDialog dialog;
    private static boolean showing = false;

    /**
     * showing is forced to false when no instance exists, so a stale true value never outlives its
     * instance.
     */
    public static boolean showing() {
        if (dialog == null) {
            showing = false;
        }
        return showing;
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // An older instance dismissed by a later start fails this check, so it leaves the newer
        // instance and its flag in place.
        if (LoginDialog.dialog == this) {
            LoginDialog.dialog = null;
            showing = false;
        }
    }

    public static void start(FragmentManager fragmentManager, BaseDialog.OnDismissListener dismissListener) {
        // start returns without changes while auditOrclose or updataDialogShow is set, or while
        // canDialogShow refuses FIVE_CASH_BEFORE.
        if (Constant.auditOrclose) {
            return;
        }
        if (Constant.updataDialogShow) {
            return;
        }
        if (!DIalogShowUtil.canDialogShow(Constant.FIVE_CASH_BEFORE)) {
            return;
        }
        // Any older instance is dismissed and dropped before a new one is made, so only the latest
        // instance stays referenced.
        if (dialog != null) {
            if (dialog.getShowsDialog()) {
                dialog.dismissAllowingStateLoss();
            }
            dialog = null;
        }
        dialog = new LoginDialog();
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissListener);
        // The flag is raised before show, so showing() is true as soon as start returns.
        showing = true;
        dialog.show(fragmentManager);

    }

    public static void stop() {
        // Unlike dismissDialog, stop dismisses only an instance that is set to show as a dialog.
        if (dialog != null && dialog.getShowsDialog()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public int getLayout() {
        // The layout follows the requested orientation of the host activity, so the dialog must be
        // attached when this runs.
        if(getActivity().getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            return R.layout.dialog_login_land;
        }
        return R.layout.dialog_login;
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
                //领取
                ProgressDialog.start(true);
                CommonRequest.getActivityConfigure(new ApiCallback<List<ActivityStatus>>() {
                    @Override
                    public void onSuccess(List<ActivityStatus> data) {
                        // The server list replaces Constant.activityStatuses first, so the lookup
                        // sees current data. A null status means the activity is gone and nothing
                        // opens.
                        Constant.activityStatuses = data;
                        ActivityStatus activityStatus = DIalogShowUtil.getActivityStatus(Constant.FIVE_CASH_BEFORE);
                        if (activityStatus != null) {//领取链接有效
                            FloatMsgManger.onClickMsg(getActivity(), DIalogShowUtil.getActivityStatus(Constant.FIVE_CASH_BEFORE));
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onFinish() {
                        // Closing happens here rather than in onSuccess. onError does nothing by
                        // itself.
                        ProgressDialog.stop();
                        dismissAllowingStateLoss();
                    }
                });
                break;
        }
    }


}
