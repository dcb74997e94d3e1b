/*
 * Butter Knife view binding for BuyGoodsSuccessDialog. The constructor finds each view by id,
 * assigns the dialog's fields and routes clicks on the three buttons to onViewClicked through
 * debounced listeners. It keeps each clickable view so that unbind can detach the listeners and
 * clear every reference. unbind may run only once.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class BuyGoodsSuccessDialog_ViewBinding implements Unbinder {
    private BuyGoodsSuccessDialog target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View mImgCopyView;
    private View linSubmitView;
    private View mImgCloseView;

    public BuyGoodsSuccessDialog_ViewBinding(BuyGoodsSuccessDialog target, View source) {
        this.target = target;

        target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.mTvOrder, "field 'mTvOrder'", TextView.class);
        target.mtvHint = Utils.findRequiredViewAsType(source, R.id.mtvHint, "field 'mtvHint'", TextView.class);
        // mImgCopy is both a bound field and a click target, so it is found once, cast for the
        // field and given a listener.
        View view = Utils.findRequiredView(source, R.id.mImgCopy, "field 'mImgCopy' and method 'onViewClicked'");
        target.mImgCopy = Utils.castView(view, R.id.mImgCopy, "field 'mImgCopy'", ImageView.class);
        mImgCopyView = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_submit, "method 'onViewClicked'");
        linSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mImgClose, "method 'onViewClicked'");
        mImgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BuyGoodsSuccessDialog target = this.target;
        // A second unbind call throws, since target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvOrder = null;
        target.mtvHint = null;
        target.mImgCopy = null;

        // Removing the listeners drops the views' references to the dialog, which the anonymous
        // listeners captured.
        mImgCopyView.setOnClickListener(null);
        mImgCopyView = null;
        linSubmitView.setOnClickListener(null);
        linSubmitView = null;
        mImgCloseView.setOnClickListener(null);
        mImgCloseView = null;
    }
}
