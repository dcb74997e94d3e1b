/*
 * Builds a confirm dialog whose content and behaviour all come from a Builder. The Builder setters
 * collect title, message, buttons, listeners, confirm colour, cancelability and window type. build
 * stores the Builder in the dialog, and initViewAndData and setType read it when the dialog is
 * shown. A tap on either button first dismisses the dialog and then calls that button's listener,
 * if one is set.
 */
package com.pridatra.app.ui.dialog;

import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.tools.ColorUtils;

/**
 * 通用的确认对话框：标题、内容、取消和确定两个按钮。用 Builder 组装：
 * new CommonDialog.Builder().setTitle(..).setMessage(..).setCancelBtn(..).setConfirmBtn(..).build().show(fm)
 * 没有设置取消按钮时只显示确定按钮；没有内容时只显示标题。点击任一按钮先关闭对话框，再回调。
 */
public class CommonDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Set by Builder.build; initViewAndData and the click handler read every setting from it.
     */
    Builder builder;

    @Override
    public int getLayout() {
        return R.layout.dialog_common;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setFillWidth(true);
        // cancelAble defaults to true in the Builder, so Back and outside touches close the dialog
        // unless it was turned off.
        setCancelable(builder.cancelAble);

        // A null or empty title hides the view instead of leaving a blank line.
        if (TextUtils.isEmpty(builder.title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(builder.title);
        }

        if (TextUtils.isEmpty(builder.message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setText(builder.message);
            // 带点击链接的内容（如用户协议）需要 LinkMovementMethod 才能响应点击
            if (builder.message instanceof Spanned) {
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }

        // Cancel hides only when its text is null: an empty string still shows an empty button.
        // The divider between the buttons hides with it.
        if (builder.cancelText == null) {
            tvCancel.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvCancel.setText(builder.cancelText);
        }

        // confirmText defaults to "确定" unless setConfirmBtn replaced it.
        tvConfirm.setText(builder.confirmText);
        // 0 means no colour was set, and the layout's own colour stays.
        if (builder.confirmColor != 0) {
            tvConfirm.setTextColor(ColorUtils.getColor(builder.confirmColor));
        }
    }

    @Override
    public void setType(Window window) {
        // 0 keeps the window type the dialog theme gives
        if (builder != null && builder.windowType != 0) {
            window.setType(builder.windowType);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // The dialog is dismissed before the listener runs, with state loss allowed, so a tap that
        // comes after the state was saved still closes it.
        dismissAllowingStateLoss();
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (builder.cancelListener != null) {
                    builder.cancelListener.onClick(view);
                }
                break;
            case R.id.tv_confirm:
                if (builder.confirmListener != null) {
                    builder.confirmListener.onClick(view);
                }
                break;
        }
    }

    public static class Builder {
        String title;
        CharSequence message;
        String cancelText;
        View.OnClickListener cancelListener;
        String confirmText = "确定";
        View.OnClickListener confirmListener;
        /**
         * 0 means unset; initViewAndData then keeps the layout colour.
         */
        int confirmColor;
        boolean cancelAble = true;
        /**
         * 0 means unset; setType then leaves the window type alone.
         */
        int windowType;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The listener may be null: the button then only closes the dialog.
         */
        public Builder setCancelBtn(String text, View.OnClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setConfirmBtn(String text, View.OnClickListener listener) {
            this.confirmText = text;
            this.confirmListener = listener;
            return this;
        }

        /**
         * @param colorRes a colour resource id, e.g. R.color.color_FFA902
         */
        public Builder setConfirmColor(int colorRes) {
            this.confirmColor = colorRes;
            return this;
        }

        /**
         * false: Back and outside touches do not close the dialog.
         */
        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        /**
         * Window type (WindowManager.LayoutParams.type) of the dialog window, e.g. 99.
         */
        public Builder setWindowType(int windowType) {
            this.windowType = windowType;
            return this;
        }

        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog();
            // The dialog holds this Builder itself, so later changes to the Builder before the
            // dialog is shown still take effect.
            dialog.builder = this;
            return dialog;
        }
    }
}
