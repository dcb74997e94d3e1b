/*
 * A centered popup showing a coin amount from a CheckActivityItem. Its go button calls
 * receiveActivity on the server, and the dialog closes once that request finishes. A static
 * instance and a showing flag track the one live dialog. start() checks the global flags and
 * DIalogShowUtil, replaces any previous instance, marks the new one as showing, dismisses the
 * other dialogs and shows it. onDismiss clears the static state only for the tracked instance.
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

public class BetRecordDialog extends BaseDialog {
    private static BetRecordDialog dialog;
    private static boolean showing = false;

    /**
     * Reports false whenever no instance is held, even if the flag was left true.
     */
    public static boolean showing() {
        if (null == dialog) showing = false;
        return showing;
    }

    public static void closeDialog() {
        if (dialog == null) {
            showing = false;
            return;
        }
        dialog.dismissAllowingStateLoss();
        showing = false;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // An older instance whose dismissal arrives after start has installed a new one must not
        // clear the new reference.
        if (dialog == this) {
            dialog = null;
            showing = false;
        }
    }

    public static void start(FragmentManager fragmentManager, CheckActivityItem checkActivityItem) {
        if (Constant.updataDialogShow) return;
        if (Constant.auditOrclose) return;
        if(!DIalogShowUtil.canDialogShow(Constant.PROMO_QUIZ_REBATE)){
            return;
        }
        // The previous instance is dismissed and dropped before a new one is built, so at most one
        // is tracked.
        if (null != dialog) {
            if (dialog.getShowsDialog()) dialog.dismissAllowingStateLoss();
            dialog = null;
        }
        dialog = BetRecordDialog.newInstance(checkActivityItem);
        dialog.setCancelable(false);
        // Set before show() so callers checking showing() during the transaction already see true.
        showing = true;
        DialogUtil.dimissOtherDialog(BetRecordDialog.class.getSimpleName());
        dialog.show(fragmentManager);
    }

    public static BetRecordDialog newInstance(CheckActivityItem checkActivityItem) {
        BetRecordDialog betRecordDialog = new BetRecordDialog();
        Bundle bd = new Bundle();
        bd.putSerializable("CheckActivityItem", checkActivityItem);
        betRecordDialog.setArguments(bd);
        return betRecordDialog;
    }

    /**
     * Unlike closeDialog, leaves clearing the reference and flag to onDismiss.
     */
    public static void stop() {
        if (dialog != null && dialog.getShowsDialog()) dialog.dismissAllowingStateLoss();
    }


    @BindView(R.id.mTvMoney)
    TextView mTvMoney;
    private CheckActivityItem item;

    @Override
    public int getLayout() {
        // Picks the layout from the hosting activity's requested orientation, so getActivity()
        // must be non-null here.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            return R.layout.dialog_betback_land;
        } else return R.layout.dialog_betback;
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
        // Overrides the false set in start, so this dialog can be cancelled once it is
        // initialised.
        setCancelable(true);
        setFillWidth(true);
        if (item != null) {
            // The coin amount is truncated to an int, so 12.8 shows as "12".
            mTvMoney.setText("" + (int) item.getCoinNum());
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

    /**
     * With no item there is nothing to claim, so the dialog just closes. onFinish closes it after
     * a success or an error alike.
     */
    private void receiveActivity() {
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
                        dismissAllowingStateLoss();
                    }
                });
    }
}
