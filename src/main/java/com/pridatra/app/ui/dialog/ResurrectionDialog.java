/*
 * Shows a red-packet revival dialog and keeps at most one instance in a static field, together
 * with a static showing flag. start returns early on several global conditions, replaces any
 * existing instance, dismisses other dialogs and shows the new one. onDismiss clears the static
 * state only for the current instance. The go button claims the activity reward by id, shows a
 * toast with the outcome and closes the dialog.
 */
package com.pridatra.app.ui.dialog;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.CheckActivityItem;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.DIalogShowUtil;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;

/**
 * 红包复活弹框
 */
public class ResurrectionDialog extends BaseDialog {

    @BindView(R.id.mTvMoney)
    TextView mTvMoney;

    private CheckActivityItem item;

    /**
     * Cleared in onDismiss when this exact instance closes, and replaced by start.
     */
    private static ResurrectionDialog dialog;
    private static boolean showing = false;

    /**
     * Resets the flag whenever no instance is held, so a stale true is never returned after the
     * reference is gone.
     */
    public static boolean showing() {
        if (dialog == null) {
            showing = false;
        }
        return showing;
    }

    public static void closeDialog() {
        if (dialog == null) {
            showing = false;
        } else {
            dialog.dismissAllowingStateLoss();
            showing = false;
        }
    }


    /**
     * The identity check matters when start replaces instance A with B: A's later dismissal sees
     * dialog == B and leaves B's state alone.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (ResurrectionDialog.dialog == this) {
            ResurrectionDialog.dialog = null;
            showing = false;
        }
    }

    /**
     * Nothing is shown while the update dialog flag is set, while auditOrclose is set, or when
     * DIalogShowUtil refuses PROMO_REVIVAL.
     */
    public static void start(FragmentManager fm, CheckActivityItem item) {
        if (Constant.updataDialogShow) {
            return;
        }
        if (Constant.auditOrclose) {
            return;
        }
        if(!DIalogShowUtil.canDialogShow(Constant.PROMO_REVIVAL)){
            return;
        }

        if (dialog != null) {
            if (dialog.getShowsDialog()) {
                dialog.dismissAllowingStateLoss();
            }
            dialog = null;
        }
        dialog = newInstance(item);
        dialog.setCancelable(false);
        // The flag is set before show, so showing() already reports true while the fragment
        // transaction is pending.
        showing = true;
        DialogUtil.dimissOtherDialog(ResurrectionDialog.class.getSimpleName());
        dialog.show(fm);
    }

    public static ResurrectionDialog newInstance(CheckActivityItem item) {
        ResurrectionDialog resurrectionDialog = new ResurrectionDialog();
        Bundle bd = new Bundle();
        bd.putSerializable("CheckActivityItem", item);
        resurrectionDialog.setArguments(bd);
        return resurrectionDialog;
    }

    /**
     * Only dismisses; clearing the static reference and flag is left to onDismiss.
     */
    public static void stop() {
        if (dialog != null) {
            if (dialog.getShowsDialog()) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public int getLayout() {
        // Only the exact SCREEN_ORIENTATION_LANDSCAPE value picks the landscape layout; other
        // landscape modes get the portrait one. getActivity must be attached here.
        if(getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
           return R.layout.dialog_resurrection_land;
        }
       return R.layout.dialog_resurrection;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void initViewAndData() {
        if (getArguments() != null) {
            item = (CheckActivityItem) getArguments().getSerializable("CheckActivityItem");
        }
        setGravity(Gravity.CENTER);
        setCancelable(true);
        setFillWidth(true);
        if (item != null) {
            // The int cast drops any fractional part, so a coin count of 5.9 shows as 5.
            mTvMoney.setText((int) item.getCoinNum() + "");
        }

    }

    @OnClick({R.id.iv_close, R.id.iv_go})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismissAllowingStateLoss();
                break;
            case R.id.iv_go:
                receiveActivity();
                break;
        }
    }


    private void receiveActivity() {
        // Without an item there is no activity id to claim, so the dialog just closes.
        if (item == null) {
            dismissAllowingStateLoss();
            return;
        }
        UserRepository.getInstance().receiveActivity(item.getActivityId())
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.show("红包金额已到账");
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Closing in onFinish dismisses the dialog after either the success toast
                        // or the error toast.
                        dismissAllowingStateLoss();
                    }
                });
    }

}
