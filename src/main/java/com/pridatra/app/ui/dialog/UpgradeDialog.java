/*
 * Shows an upgrade dialog that cannot be cancelled, whose title, release notes and refuse button
 * come from static state set by start. start stores the VersionMsg and force flag, dismisses and
 * replaces any earlier instance, sets Constant.updataDialogShow so the maintenance dialog and top
 * banner hold back, and shows the new one. The buttons only forward to an optional
 * OnResultListener and do not dismiss the dialog themselves.
 */
package com.pridatra.app.ui.dialog;

import android.content.DialogInterface;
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
import com.pridatra.app.entity.VersionMsg;
import com.pridatra.app.tools.Constant;

/**
 * 版本升级框
 */
public class UpgradeDialog extends BaseDialog {
    OnResultListener onResultListener;
    /**
     * Static so initViewAndData, run after show, can read what start stored; null when the dialog
     * was created without start.
     */
    private static VersionMsg versionMsg;
    private static boolean isForce;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.btn_refuse)
    TextView btnRefuse;
    @BindView(R.id.btn_update)
    TextView btnUpdate;
    private static UpgradeDialog dialog;
    public static UpgradeDialog start(FragmentManager manager, OnDismissListener listener, VersionMsg msg, boolean force){
        versionMsg = msg;
        isForce = force;
        // Keeps one tracked instance: a previous one is dismissed before the new one is shown.
        if (dialog != null) {
            if (dialog.getShowsDialog()) {
                dialog.dismissAllowingStateLoss();
            }
            dialog = null;
        }
        dialog = new UpgradeDialog();
        dialog.setOnDismissListener(listener);
        Constant.updataDialogShow = true;
        dialog.show(manager);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Only the current instance clears the reference, so a replaced dialog's late dismiss
        // leaves the new one tracked.
        if (UpgradeDialog.dialog == this) {
            UpgradeDialog.dialog = null;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_upgrade;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setCancelable(false);
        setFillWidth(true);

        if (versionMsg == null) {
            // Restored without a start call: no version info to show.
            dismissAllowingStateLoss();
            return;
        }
        tvTitle.setText(versionMsg.getTitle());
        tvMsg.setText(versionMsg.getReleaseNote());
        // With force true the refuse button is hidden, leaving update as the only choice since the
        // dialog cannot be cancelled.
        btnRefuse.setVisibility(isForce ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setType(Window window) {
        window.setType(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW);
    }

    public interface OnResultListener{
        void onUpdate();
        void onRefuse();
    }
    public void setOnResultListener(OnResultListener onResultListener){
        this.onResultListener = onResultListener;
    }
    @OnClick({R.id.btn_refuse, R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                // Neither button dismisses; the listener decides what happens to the dialog.
                if(onResultListener != null)onResultListener.onUpdate();
                break;
            case R.id.btn_refuse:
                if(onResultListener != null)onResultListener.onRefuse();
                break;
        }
    }

}
