/*
 * Collects a line of text and passes it on when the icon is tapped. While the user types, a
 * watcher switches mImgIcon between two drawables depending on whether the trimmed text is empty.
 * Tapping mImgIcon hands the trimmed, non-empty text to the registered OnNoticeSendListener and
 * dismisses the dialog. initViewAndData sets up the window placement, the watcher and keyboard
 * focus.
 */
package com.pridatra.app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.tools.ViewUtils;

public class SendNoticeDialog extends BaseDialog {
    @BindView(R.id.mEtNotice)
    EditText mEtNotice;

    /**
     * Can be set any time before the icon is tapped. With no listener, a tap on non-empty text
     * still dismisses, but the text goes nowhere.
     */
    public void setListener(OnNoticeSendListener listener) {
        this.listener = listener;
    }

    private OnNoticeSendListener listener;
    @BindView(R.id.mImgIcon)
    ImageView mImgIcon;


    @Override
    public int getLayout() {
        return R.layout.dialog_room_notice;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_soft;
    }

    @Override
    public void initViewAndData() {
        Window window = getDialog().getWindow();
        // A dim amount of zero leaves whatever is behind the dialog undarkened.
        window.setDimAmount(0F);
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE request takes this branch. Other requested
        // values, such as sensor-based landscape, keep the theme's default placement and
        // animation.
        if(getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            lp.width = ViewUtils.getDimension(R.dimen.dp_420);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.Dialog_right);
        }
        mEtNotice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input such as "   " count as empty, which shows
                // the unselected icon.
                if (TextUtils.isEmpty(mEtNotice.getText().toString().trim())){
                    mImgIcon.setImageResource(R.drawable.ic_notice_unsel);
                }else {
                    mImgIcon.setImageResource(R.drawable.ic_send_notice);
                }
            }
        });
        mEtNotice.setFocusable(true);
        mEtNotice.setFocusableInTouchMode(true);
        mEtNotice.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mEtNotice.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current visibility instead of forcing it shown, so
        // the result depends on whether the keyboard is already up.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @OnClick(R.id.mImgIcon)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.mImgIcon:
                String sendStr = mEtNotice.getText().toString().trim();
                // Empty or whitespace-only text returns here and leaves the dialog open; input of
                // " hi " is sent as "hi".
                if (TextUtils.isEmpty(sendStr)) return;
                if (listener != null) {
                    listener.OnNoticeSend(sendStr);
                }
                // dismissAllowingStateLoss lets the dismissal go through even after the host has
                // saved its state.
                dismissAllowingStateLoss();
                break;
        }
    }
    /**
     * Receives the trimmed text, never empty, once per successful tap on the icon.
     */
    public interface OnNoticeSendListener {
        void OnNoticeSend(String sendStr);
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }
}
