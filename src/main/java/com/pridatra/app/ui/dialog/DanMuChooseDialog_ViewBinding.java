/*
 * Wires DanMuChooseDialog to its layout under butterknife's Unbinder contract. The constructor
 * looks up each required view in source by id, casts it and assigns it to the matching dialog
 * field, and attaches the click handler for the reset label. unbind reverses this by clearing the
 * fields and that label's listener, and it may be called only once.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;
import com.suke.widget.SwitchButton;

public class DanMuChooseDialog_ViewBinding implements Unbinder {
  private DanMuChooseDialog target;

  /**
   * Holds the reset label so unbind can remove its click listener after the dialog's fields are
   * cleared.
   */
  private View view7f0a0235;

  public DanMuChooseDialog_ViewBinding(DanMuChooseDialog target, View source) {
    this.target = target;

    View view;
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.mTvProgress, "field 'mTvProgress'", TextView.class);
    // The reset label is both a field and a click source, so it is fetched untyped first and then
    // cast; a missing or wrongly typed view makes the lookup throw with the quoted description.
    view = Utils.findRequiredView(source, R.id.mTvDefault, "field 'mTvDefault' and method 'onViewClicked'");
    target.mTvDefault = Utils.castView(view, R.id.mTvDefault, "field 'mTvDefault'", TextView.class);
    view7f0a0235 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding them to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgClose = Utils.findRequiredViewAsType(source, R.id.mImgClose, "field 'mImgClose'", ImageView.class);
    target.mTvClose = Utils.findRequiredViewAsType(source, R.id.mTvClose, "field 'mTvClose'", TextView.class);
    target.mImgTop = Utils.findRequiredViewAsType(source, R.id.mImgTop, "field 'mImgTop'", ImageView.class);
    target.mTvTop = Utils.findRequiredViewAsType(source, R.id.mTvTop, "field 'mTvTop'", TextView.class);
    target.mImgCenter = Utils.findRequiredViewAsType(source, R.id.mImgCenter, "field 'mImgCenter'", ImageView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.mTvCenter, "field 'mTvCenter'", TextView.class);
    target.mImgFull = Utils.findRequiredViewAsType(source, R.id.mImgFull, "field 'mImgFull'", ImageView.class);
    target.mTvFull = Utils.findRequiredViewAsType(source, R.id.mTvFull, "field 'mTvFull'", TextView.class);
    target.mTvBig = Utils.findRequiredViewAsType(source, R.id.mTvBig, "field 'mTvBig'", TextView.class);
    target.mTvMiddle = Utils.findRequiredViewAsType(source, R.id.mTvMiddle, "field 'mTvMiddle'", TextView.class);
    target.mTvSmall = Utils.findRequiredViewAsType(source, R.id.mTvSmall, "field 'mTvSmall'", TextView.class);
    target.switch_button = Utils.findRequiredViewAsType(source, R.id.switch_button, "field 'switch_button'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    DanMuChooseDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBar = null;
    target.mTvProgress = null;
    target.mTvDefault = null;
    target.mImgClose = null;
    target.mTvClose = null;
    target.mImgTop = null;
    target.mTvTop = null;
    target.mImgCenter = null;
    target.mTvCenter = null;
    target.mImgFull = null;
    target.mTvFull = null;
    target.mTvBig = null;
    target.mTvMiddle = null;
    target.mTvSmall = null;
    target.switch_button = null;

    view7f0a0235.setOnClickListener(null);
    view7f0a0235 = null;
  }
}
