/*
 * Connects a UserSettingActivity to its layout through ButterKnife. The constructor looks up each
 * required view under the given root and stores the typed views in the activity's fields. It also
 * attaches a debouncing click listener to eight clickable views, each of which forwards to the
 * single target.onViewClicked handler. Each clickable view is kept in a field of this binder so
 * unbind can detach its listener later. unbind clears the activity's fields and those listeners,
 * and may run only once per binding.
 */
package com.pridatra.app.ui.activity.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class UserSettingActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private UserSettingActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the seven view fields below
   * serve the same purpose for the other clickable views.
   */
  private View view7f0a017b;

  private View view7f0a0181;

  private View view7f0a0164;

  private View view7f0a0193;

  private View view7f0a0183;

  private View view7f0a017a;

  private View view7f0a0168;

  private View view7f0a012b;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set when
   * this runs, or the required lookups below fail.
   */
  public UserSettingActivity_ViewBinding(UserSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the view is missing or has the wrong type; the quoted string
   * names the field or method in that error message.
   */
  public UserSettingActivity_ViewBinding(final UserSettingActivity target, View source) {
    this.target = target;

    View view;
    // The title field is filled from the view with id tv_left, so its name and id differ.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvTitle'", TextView.class);
    target.tvIdentify = Utils.findRequiredViewAsType(source, R.id.tv_identify, "field 'tvIdentify'", TextView.class);
    // One lookup serves both the field and the click binding, so the stored reference and the view
    // that gets the listener are the same instance.
    view = Utils.findRequiredView(source, R.id.lin_mobile, "field 'linMobile' and method 'onViewClicked'");
    target.linMobile = Utils.castView(view, R.id.lin_mobile, "field 'linMobile'", LinearLayout.class);
    view7f0a017b = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once; the activity must tell the eight views apart by the view passed
    // in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvPasswordState = Utils.findRequiredViewAsType(source, R.id.tv_password_state, "field 'tvPasswordState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_password, "field 'linPassword' and method 'onViewClicked'");
    target.linPassword = Utils.castView(view, R.id.lin_password, "field 'linPassword'", LinearLayout.class);
    view7f0a0181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAlipayState = Utils.findRequiredViewAsType(source, R.id.tv_alipay_state, "field 'tvAlipayState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_alipay, "field 'linAlipay' and method 'onViewClicked'");
    target.linAlipay = Utils.castView(view, R.id.lin_alipay, "field 'linAlipay'", LinearLayout.class);
    view7f0a0164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWechatState = Utils.findRequiredViewAsType(source, R.id.tv_wechat_state, "field 'tvWechatState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_wechat, "field 'linWechat' and method 'onViewClicked'");
    target.linWechat = Utils.castView(view, R.id.lin_wechat, "field 'linWechat'", LinearLayout.class);
    view7f0a0193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQqState = Utils.findRequiredViewAsType(source, R.id.tv_qq_state, "field 'tvQqState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_qq, "field 'linQq' and method 'onViewClicked'");
    target.linQq = Utils.castView(view, R.id.lin_qq, "field 'linQq'", LinearLayout.class);
    view7f0a0183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_logout, "field 'linLogout' and method 'onViewClicked'");
    target.linLogout = Utils.castView(view, R.id.lin_logout, "field 'linLogout'", LinearLayout.class);
    view7f0a017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_bankCard, "field 'linBankCard' and method 'onViewClicked'");
    target.linBankCard = Utils.castView(view, R.id.lin_bankCard, "field 'linBankCard'", LinearLayout.class);
    view7f0a0168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.mTvId, "field 'mTvId'", TextView.class);
    // The back arrow gets a click listener but no field in the activity, so it is found with
    // findRequiredView alone and only remembered here.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserSettingActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binder no longer refers to the activity.
    this.target = null;

    target.tvTitle = null;
    target.tvIdentify = null;
    target.linMobile = null;
    target.tvMobile = null;
    target.tvPasswordState = null;
    target.linPassword = null;
    target.tvAlipayState = null;
    target.linAlipay = null;
    target.tvWechatState = null;
    target.linWechat = null;
    target.tvQqState = null;
    target.linQq = null;
    target.linLogout = null;
    target.linBankCard = null;
    target.mTvId = null;

    // Listeners are removed as well as references nulled, because each anonymous listener captures
    // target and would otherwise keep the activity reachable through its view.
    view7f0a017b.setOnClickListener(null);
    view7f0a017b = null;
    view7f0a0181.setOnClickListener(null);
    view7f0a0181 = null;
    view7f0a0164.setOnClickListener(null);
    view7f0a0164 = null;
    view7f0a0193.setOnClickListener(null);
    view7f0a0193 = null;
    view7f0a0183.setOnClickListener(null);
    view7f0a0183 = null;
    view7f0a017a.setOnClickListener(null);
    view7f0a017a = null;
    view7f0a0168.setOnClickListener(null);
    view7f0a0168 = null;
    view7f0a012b.setOnClickListener(null);
    view7f0a012b = null;
  }
}
