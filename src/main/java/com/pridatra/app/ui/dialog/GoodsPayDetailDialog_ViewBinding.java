/*
 * Binds the views of a GoodsPayDetailDialog layout to the dialog's fields and sends clicks on the
 * bank-info row and on the submit area to the dialog's onViewClicked. The constructor looks up
 * each view in the source view and attaches the listeners. unbind reverses this by nulling the
 * fields and removing the listeners, and it can run only once for each binding.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class GoodsPayDetailDialog_ViewBinding implements Unbinder {
  private GoodsPayDetailDialog target;

  /**
   * These views are kept here so that unbind can remove their click listeners. The submit area has
   * no field on the dialog, so this reference is the only handle to it.
   */
  private View mlinBankInfoView;
  private View linSubmitView;

  public GoodsPayDetailDialog_ViewBinding(final GoodsPayDetailDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is missing or the view has the wrong type, so a layout
    // without these views fails at bind time instead of later.
    target.mEditNum = Utils.findRequiredViewAsType(source, R.id.mEditNum, "field 'mEditNum'", EditText.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.mTvNum, "field 'mTvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mlinBankInfo, "field 'mlinBankInfo' and method 'onViewClicked'");
    target.mlinBankInfo = Utils.castView(view, R.id.mlinBankInfo, "field 'mlinBankInfo'", LinearLayout.class);
    mlinBankInfoView = view;
    // Both click targets call the same handler on the dialog, which tells them apart by the id of
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgBank = Utils.findRequiredViewAsType(source, R.id.mImgBank, "field 'mImgBank'", ImageView.class);
    target.mTvBankInfo = Utils.findRequiredViewAsType(source, R.id.mTvBankInfo, "field 'mTvBankInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_submit, "method 'onViewClicked'");
    linSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsPayDetailDialog target = this.target;
    // Clearing target first makes a second unbind call throw instead of working on fields that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditNum = null;
    target.mTvTitle = null;
    target.mTvNum = null;
    target.mlinBankInfo = null;
    target.mImgBank = null;
    target.mTvBankInfo = null;

    mlinBankInfoView.setOnClickListener(null);
    mlinBankInfoView = null;
    linSubmitView.setOnClickListener(null);
    linSubmitView = null;
  }
}
