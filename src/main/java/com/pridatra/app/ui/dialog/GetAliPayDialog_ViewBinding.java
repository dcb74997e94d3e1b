/*
 * Connects GetAliPayDialog to its inflated layout. The constructor looks up each required view,
 * assigns the dialog's fields and routes clicks on the three buttons to onViewClicked. unbind()
 * reverses all of this and may be called only once.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class GetAliPayDialog_ViewBinding implements Unbinder {
  private GetAliPayDialog target;

  /**
   * The three view fields keep the clicked views so that unbind() can detach their listeners; the
   * close button has no matching dialog field.
   */
  private View view7f0a01cb;

  private View view7f0a01cc;

  private View view7f0a01ca;

  public GetAliPayDialog_ViewBinding(GetAliPayDialog target, View source) {
    this.target = target;

    // The findRequired helpers throw when a view is missing or of the wrong type; the description
    // string names the field or method in that error.
    target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.mTvOrder, "field 'mTvOrder'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.mImgCopy, "field 'mImgCopy' and method 'onViewClicked'");
    target.mImgCopy = Utils.castView(view, R.id.mImgCopy, "field 'mImgCopy'", ImageView.class);
    view7f0a01cb = view;
    // DebouncingOnClickListener filters rapid repeat clicks before passing them on to the dialog's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgCopyAli, "field 'mImgCopyAli' and method 'onViewClicked'");
    target.mImgCopyAli = Utils.castView(view, R.id.mImgCopyAli, "field 'mImgCopyAli'", ImageView.class);
    view7f0a01cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgQr = Utils.findRequiredViewAsType(source, R.id.mImgQr, "field 'mImgQr'", ImageView.class);
    target.mTvAliCdde = Utils.findRequiredViewAsType(source, R.id.mTvAliCdde, "field 'mTvAliCdde'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mImgClose, "method 'onViewClicked'");
    view7f0a01ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetAliPayDialog target = this.target;
    // A second unbind() fails here, since the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrder = null;
    target.mImgCopy = null;
    target.mImgCopyAli = null;
    target.mImgQr = null;
    target.mTvAliCdde = null;

    view7f0a01cb.setOnClickListener(null);
    view7f0a01cb = null;
    view7f0a01cc.setOnClickListener(null);
    view7f0a01cc = null;
    view7f0a01ca.setOnClickListener(null);
    view7f0a01ca = null;
  }
}
