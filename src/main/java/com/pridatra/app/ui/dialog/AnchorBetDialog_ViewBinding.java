/*
 * Binds the views of AnchorBetDialog's layout to the dialog's fields and routes clicks on four of
 * them to the dialog's single onViewClicked(View) handler. The constructor must run after the
 * layout is inflated, because every lookup is "required" and fails if the id is absent. unbind()
 * reverses the work: it nulls every field it set on the target and detaches the four click
 * listeners. A second unbind() throws.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pridatra.app.R;

public class AnchorBetDialog_ViewBinding implements Unbinder {
  private AnchorBetDialog target;

  /**
   * The four clickable views are kept here, apart from the target's fields, so unbind() can still
   * reach them to remove their listeners after it has nulled the target's references.
   */
  private View ivDataView;

  private View tvRuleView;

  private View mViewbgView;

  private View tvExpandView;

  /**
   * Looks up each id in source and assigns it to the matching target field. The quoted description
   * strings only feed the exception message when a view is missing or has the wrong type.
   */
  public AnchorBetDialog_ViewBinding(AnchorBetDialog target, View source) {
    this.target = target;

    target.linRoot = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    // Clickable views are fetched as plain Views first so the same reference can be cast for the
    // field, stored for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_data, "field 'ivData' and method 'onViewClicked'");
    target.ivData = Utils.castView(view, R.id.iv_data, "field 'ivData'", ImageView.class);
    ivDataView = view;
    // DebouncingOnClickListener drops clicks that arrive too quickly after one it has just
    // accepted. All four listeners call the same handler, so the dialog must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivTrans = Utils.findRequiredViewAsType(source, R.id.iv_trans, "field 'ivTrans'", ImageView.class);
    // mViewbg is assigned uncast because the target field is declared as a plain View.
    view = Utils.findRequiredView(source, R.id.mViewbg, "field 'mViewbg' and method 'onViewClicked'");
    target.mViewbg = view;
    mViewbgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExpand, "field 'tvExpand' and method 'onViewClicked'");
    target.tvExpand = Utils.castView(view, R.id.tvExpand, "field 'tvExpand'", TextView.class);
    tvExpandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mSerLin = Utils.findRequiredViewAsType(source, R.id.mSerLin, "field 'mSerLin'", LinearLayout.class);
    target.mTvHome = Utils.findRequiredViewAsType(source, R.id.mTvHome, "field 'mTvHome'", TextView.class);
    target.mTvHomeScore = Utils.findRequiredViewAsType(source, R.id.mTvHomeScore, "field 'mTvHomeScore'", TextView.class);
    target.mTvAway = Utils.findRequiredViewAsType(source, R.id.mTvAway, "field 'mTvAway'", TextView.class);
    target.mTvAwayScore = Utils.findRequiredViewAsType(source, R.id.mTvAwayScore, "field 'mTvAwayScore'", TextView.class);
  }

  @Override
  public void unbind() {
    AnchorBetDialog target = this.target;
    // Guards against a double unbind; the target reference is cleared before the fields so a
    // repeated call fails here instead of touching stale state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linRoot = null;
    target.tvName = null;
    target.ivData = null;
    target.tvRule = null;
    target.rvList = null;
    target.ivTrans = null;
    target.mViewbg = null;
    target.tvExpand = null;
    target.tabLayout = null;
    target.mSerLin = null;
    target.mTvHome = null;
    target.mTvHomeScore = null;
    target.mTvAway = null;
    target.mTvAwayScore = null;

    // Removing the listeners drops the anonymous classes' captured reference to the dialog, which
    // would otherwise outlive the binding through the views.
    ivDataView.setOnClickListener(null);
    ivDataView = null;
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    mViewbgView.setOnClickListener(null);
    mViewbgView = null;
    tvExpandView.setOnClickListener(null);
    tvExpandView = null;
  }
}
