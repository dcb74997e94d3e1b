/*
 * Binds the buy screen's views into a BuyBambooActivity and sends clicks from five of them to the
 * activity's single onViewClicked handler. unbind undoes this binding. The constructor looks up
 * each view by id under a source root and assigns it to the matching activity field. For each
 * clickable view it also keeps a private reference so unbind can detach the listener later.
 * Construct it once, after the activity's layout is inflated, and unbind at most once, because a
 * second unbind throws.
 */
package com.pridatra.app.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class BuyBambooActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind nulls it, and the null then marks the binding as already cleared.
   */
  private BuyBambooActivity target;

  /**
   * Each private *View field holds a clickable view only so unbind can remove its listener.
   * ivBackView and tvAgreementView have no activity field of their own.
   */
  private View etInputView;

  private View linItemCustomView;

  private View btnBuyView;

  private View ivBackView;

  private View tvAgreementView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's inflated hierarchy.
   */
  public BuyBambooActivity_ViewBinding(BuyBambooActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BuyBambooActivity_ViewBinding(final BuyBambooActivity target, View source) {
    this.target = target;

    // tvTitle is bound to the tv_left id. findRequiredViewAsType throws if the id is missing or
    // the view has the wrong type, and the quoted description appears in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvTitle'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.pay_list = Utils.findRequiredViewAsType(source, R.id.pay_list, "field 'pay_list'", RecyclerView.class);
    target.tvOtherAmount = Utils.findRequiredViewAsType(source, R.id.tv_other_amount, "field 'tvOtherAmount'", TextView.class);
    View view;
    // A view that is both a field and a click target is looked up once and then cast, so the field
    // and the view carrying the listener are the same instance.
    view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput' and method 'onViewClicked'");
    target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
    etInputView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks until the main thread runs
    // again, so a double tap on any of these views reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linInput = Utils.findRequiredViewAsType(source, R.id.lin_input, "field 'linInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_item_custom, "field 'linItemCustom' and method 'onViewClicked'");
    target.linItemCustom = Utils.castView(view, R.id.lin_item_custom, "field 'linItemCustom'", LinearLayout.class);
    linItemCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    btnBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLinPayType = Utils.findRequiredViewAsType(source, R.id.mLinPayType, "field 'mLinPayType'", LinearLayout.class);
    // iv_back and tv_agreement are click targets only, so they are found but never cast or stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BuyBambooActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvList = null;
    target.pay_list = null;
    target.tvOtherAmount = null;
    target.etInput = null;
    target.linInput = null;
    target.linItemCustom = null;
    target.btnBuy = null;
    target.mLinPayType = null;

    // Listeners are detached because each anonymous listener holds the activity through target. A
    // view that outlives the binding would otherwise keep the activity reachable.
    etInputView.setOnClickListener(null);
    etInputView = null;
    linItemCustomView.setOnClickListener(null);
    linItemCustomView = null;
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
  }
}
