/*
 * Connects GoodsDetailBottomDialog to its layout. The constructor looks up each view in the source
 * view and stores it in the matching dialog field. It also gives the four clickable views a
 * debounced listener that forwards to onViewClicked. unbind clears all of this and may be called
 * only once.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class GoodsDetailBottomDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private GoodsDetailBottomDialog target;

  /**
   * These view references are kept so that unbind can remove the click listener from each
   * clickable view.
   */
  private View viewInstruction;

  private View viewImgSub;

  private View viewImgAdd;

  private View viewLinSubmit;

  public GoodsDetailBottomDialog_ViewBinding(final GoodsDetailBottomDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a mismatched layout fails at bind time rather than later.
    target.mImgIcon = Utils.findRequiredViewAsType(source, R.id.mImgIcon, "field 'mImgIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mtvMoney = Utils.findRequiredViewAsType(source, R.id.mtvMoney, "field 'mtvMoney'", TextView.class);
    target.mTvDec = Utils.findRequiredViewAsType(source, R.id.mTvDec, "field 'mTvDec'", TextView.class);
    // Views that are both fields and click targets are found once and then cast, so the same view
    // object receives both the field assignment and the listener.
    view = Utils.findRequiredView(source, R.id.mTvInstruction, "field 'mTvInstruction' and method 'onViewClicked'");
    target.mTvInstruction = Utils.castView(view, R.id.mTvInstruction, "field 'mTvInstruction'", TextView.class);
    viewInstruction = view;
    // DebouncingOnClickListener drops further clicks that arrive before the current one has been
    // handled, so a rapid double tap does not step the count twice or submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgSub, "field 'mImgSub' and method 'onViewClicked'");
    target.mImgSub = Utils.castView(view, R.id.mImgSub, "field 'mImgSub'", ImageView.class);
    viewImgSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEditNum = Utils.findRequiredViewAsType(source, R.id.mEditNum, "field 'mEditNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mImgAdd, "field 'mImgAdd' and method 'onViewClicked'");
    target.mImgAdd = Utils.castView(view, R.id.mImgAdd, "field 'mImgAdd'", ImageView.class);
    viewImgAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgRecommend = Utils.findRequiredViewAsType(source, R.id.mImgRecommend, "field 'mImgRecommend'", ImageView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.mTvNum, "field 'mTvNum'", TextView.class);
    target.mtvOldMoney = Utils.findRequiredViewAsType(source, R.id.mtvOldMoney, "field 'mtvOldMoney'", TextView.class);
    target.mTvDz = Utils.findRequiredViewAsType(source, R.id.mTvDz, "field 'mTvDz'", TextView.class);
    target.mtvXiangou = Utils.findRequiredViewAsType(source, R.id.mtvXiangou, "field 'mtvXiangou'", TextView.class);
    // lin_submit has no field in the dialog, so only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.lin_submit, "method 'onViewClicked'");
    viewLinSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsDetailBottomDialog target = this.target;
    // A second call fails at once because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIcon = null;
    target.mTvName = null;
    target.mtvMoney = null;
    target.mTvDec = null;
    target.mTvInstruction = null;
    target.mImgSub = null;
    target.mEditNum = null;
    target.mImgAdd = null;
    target.mImgRecommend = null;
    target.mTvNum = null;
    target.mtvOldMoney = null;
    target.mTvDz = null;
    target.mtvXiangou = null;

    // Removing the listeners ensures the views no longer reach the dialog through the anonymous
    // click classes.
    viewInstruction.setOnClickListener(null);
    viewInstruction = null;
    viewImgSub.setOnClickListener(null);
    viewImgSub = null;
    viewImgAdd.setOnClickListener(null);
    viewImgAdd = null;
    viewLinSubmit.setOnClickListener(null);
    viewLinSubmit = null;
  }
}
