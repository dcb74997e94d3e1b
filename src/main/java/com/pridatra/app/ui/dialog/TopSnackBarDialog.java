/*
 * Shows a top banner with an avatar, a nickname and either a message or a home/away row, and
 * closes it after 6000 ms, on an upward swipe over the content, a sharp downward move reported by
 * the activity, or a tap. onCreateDialog registers the dialog with MainActivity's
 * ActivityTouchListener and onDismiss unregisters it, so onTouchEvent receives activity touches
 * while the banner is up. Both touch paths share mLastY. The window is sized from the dp_330 and
 * dp_90 dimensions, undimmed and non-touch-modal, so touches outside it go to the window beneath.
 * A tap first calls the optional OnClickPanelListener and then dismisses.
 */
package com.pridatra.app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.tools.ActivityTouchListener;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ViewUtils;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.activity.MainActivity;

/**
 * 顶部通知弹框
 */
public class TopSnackBarDialog extends BaseDialog implements ActivityTouchListener.FragmentTouchListener {
    private static final String TAG = "TopSnackBarDialog";
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.lin_content)
    LinearLayout linContent;
    /**
     * Optional; called on ACTION_UP over the content just before the banner dismisses.
     */
    OnClickPanelListener onClickPanelListener;


    @BindView(R.id.mLinVs)
    LinearLayout mLinVs;
    @BindView(R.id.mTvHome)
    TextView mTvHome;
    @BindView(R.id.mTvAway)
    TextView mTvAway;

    /**
     * Y of the last touch, written by both the content listener and onTouchEvent; reset to 0 on
     * cancel.
     */
    private float mLastY;
    String avatar;
    String nickName;
    String message;

    String home;
    String away;

    /**
     * Leaves home null, so initViewAndData shows the message line instead of the home/away row.
     */
    public TopSnackBarDialog(String avatar, String nickName, String message) {
        this.avatar = avatar;
        this.nickName = nickName;
        this.message = message;
    }

    /**
     * A non-empty home switches the banner to the home/away row with the message appended to the
     * nickname.
     */
    public TopSnackBarDialog(String avatar, String nickName, String home, String away, String message) {
        this.avatar = avatar;
        this.nickName = nickName;
        this.message = message;
        this.home = home;
        this.away = away;
    }


    @Override
    public int getLayout() {
        return R.layout.dialog_top_snackbar;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_top_long;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ((MainActivity) getActivity()).getActivityTouchListener()
                .registerFragmentTouchListener(this);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void initViewAndData() {
        // While an upgrade dialog is showing the banner closes at once without being set up.
        if (Constant.updataDialogShow){
            dismissAllowingStateLoss();
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewUtils.getDimension(R.dimen.dp_330);
        lp.height = ViewUtils.getDimension(R.dimen.dp_90);
        window.setAttributes(lp);
        window.setDimAmount(0f);
        window.setWindowAnimations(R.style.TopToBottomAnimLong);
        setGravity(Gravity.TOP);
        GlideImgManager.loadCircleImage(getContext(), avatar, ivAvatar,R.drawable.ic_default_head);
        tvNickname.setText(nickName);
        tvContent.setText(message);

        // Example: nickname N, message " vs", home A and away B shows "N vs" in the nickname line
        // with the A/B row and hides the content line.
        if (!TextUtils.isEmpty(home)){
            mLinVs.setVisibility(View.VISIBLE);
            mTvHome.setText(home);
            mTvAway.setText(away);
            tvContent.setVisibility(View.GONE);
            tvNickname.setText(nickName + message);
        }else {
            tvNickname.setText(nickName);
            tvContent.setText(message);
            tvContent.setVisibility(View.VISIBLE);
            mLinVs.setVisibility(View.GONE);
        }

        // The back key does not cancel the banner.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // Auto-dismisses 6000 ms later unless another path has closed it first.
        getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
            }
        }, 6000);
        linContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // mLastY is only set on down here, so offsetY is the upward distance from
                        // the press, e.g. 100 down to 94 is 6 px and dismisses.
                        float nowY = event.getY();
                        float offsetY = mLastY - nowY;
                        if (offsetY > 5f) {
                            dismissAllowingStateLoss();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Any up ending a gesture not already dismissed counts as a panel tap.
                        if (onClickPanelListener != null) {
                            onClickPanelListener.onClick();
                        }
                        dismissAllowingStateLoss();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        mLastY = 0;
                        break;
                    default:
                        break;
                }
                // Consumes every event so the content receives the whole gesture.
                return true;
            }
        });
    }

    /**
     * 处理panel的点击事件
     */
    public interface OnClickPanelListener {
        void onClick();
    }

    public void setOnClickPanelListener(OnClickPanelListener onClickPanelListener) {
        this.onClickPanelListener = onClickPanelListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ((MainActivity) getActivity()).getActivityTouchListener()
                .unRegisterFragmentTouchListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float nowY = event.getY();
                // mLastY is updated after every move, so only a single step of more than 60 px
                // down dismisses, e.g. 200 to 261; slow drags in small steps do not.
                float offsetY = nowY - mLastY;
                if (offsetY > 60f) {
                    dismissAllowingStateLoss();
                }
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = 0;
                break;
            default:
        }
        return true;
    }


}
