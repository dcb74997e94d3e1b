/*
 * Keeps one app-wide instance of a centered dialog tied to the Constant.PODCAST_RUB_HEAT activity.
 * start checks global flags and DIalogShowUtil.canDialogShow, replaces any current instance,
 * stores the new one in the static dialog field and sets the showing flag. onDismiss clears the
 * field and the flag only when the instance being dismissed is the current one. Tapping the go
 * button reloads the activity configuration from the server and, if the activity is still listed,
 * passes it to FloatMsgManger before the dialog closes.
 */
package com.pridatra.app.ui.dialog;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.util.Log;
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

public class HotDialog extends BaseDialog {

    private static HotDialog dialog;
    private static boolean showing = false;

    /**
     * The method returns false whenever no instance is held, even if showing was left true, so
     * callers never see a showing state without an instance.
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
        // The identity check stops an older instance, dismissed because a later start replaced it,
        // from clearing the reference and the flag of the newer instance.
        if (HotDialog.dialog == this) {
            HotDialog.dialog = null;
            showing = false;
        }
        Log.e("LoginDialog","HotDialog onDismiss");
    }

    public static void start(FragmentManager fragmentManager, BaseDialog.OnDismissListener dismissListener) {
        // Each early return leaves the current instance and the showing flag unchanged. Nothing is
        // shown while Constant.updataDialogShow or Constant.auditOrclose is set, or while
        // canDialogShow refuses this activity.
        if (Constant.updataDialogShow) {
            return;
        }
        if (Constant.auditOrclose) {
            return;
        }
        if (!DIalogShowUtil.canDialogShow(Constant.PODCAST_RUB_HEAT)) {
            Log.e("HotDialog", "11111 ");
            return;
        }
        // Any existing instance is dismissed and dropped before the new one is created, so this
        // class refers to at most one instance at a time.
        if (dialog != null) {
            if (dialog.getShowsDialog()) {
                dialog.dismissAllowingStateLoss();
            }
            dialog = null;
        }
        dialog = new HotDialog();
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissListener);
        // showing is set before show is called, so showing() already returns true when start
        // returns.
        showing = true;
        dialog.show(fragmentManager);
    }

    public static void stop() {
        if (dialog != null && dialog.getShowsDialog()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public int getLayout() {
        // The layout depends on the requested orientation of the host activity, so the dialog must
        // be attached to an activity when this runs.
        if(getActivity().getRequestedOrientation()== ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
            return R.layout.dialog_hot_land;
        }
        return R.layout.dialog_hot;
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
                ProgressDialog.start(true);
                CommonRequest.getActivityConfigure(new ApiCallback<List<ActivityStatus>>() {
                    @Override
                    public void onSuccess(List<ActivityStatus> data) {
                        // The refreshed list replaces Constant.activityStatuses before the lookup,
                        // so getActivityStatus reads the server's latest data. A null result means
                        // the activity is no longer listed, and nothing is opened.
                        Constant.activityStatuses = data;
                        ActivityStatus activityStatus = DIalogShowUtil.getActivityStatus(Constant.PODCAST_RUB_HEAT);
                        if (activityStatus != null) {//领取链接有效
                            FloatMsgManger.onClickMsg(getActivity(), DIalogShowUtil.getActivityStatus(Constant.PODCAST_RUB_HEAT));
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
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
