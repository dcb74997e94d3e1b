/*
 * Binds HomeFragment's view fields to views found by id in source, and routes clicks on the menu
 * image to onViewClicked through a debouncing listener. unbind clears every bound field and the
 * click listener, and may be called only once; a second call throws IllegalStateException.
 */
package com.pridatra.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;
import com.pridatra.app.view.MarqueTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Held so that unbind can detach the click listener from the same view.
   */
  private View ivMenuView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager2.class);
    View view;
    // Looked up once as a plain View so it can both be cast into ivMenu and receive the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.flPort = Utils.findRequiredViewAsType(source, R.id.fl_port, "field 'flPort'", FrameLayout.class);
    target.flLand = Utils.findRequiredViewAsType(source, R.id.fl_land, "field 'flLand'", FrameLayout.class);
    target.mMarqueTextView = Utils.findRequiredViewAsType(source, R.id.mMarqueTextView, "field 'mMarqueTextView'", MarqueTextView.class);
    target.mLinNotice = Utils.findRequiredViewAsType(source, R.id.mLinNotice, "field 'mLinNotice'", LinearLayout.class);
    target.mLinNoData = Utils.findRequiredViewAsType(source, R.id.mLinNoData, "field 'mLinNoData'", LinearLayout.class);
    target.mImgRefreash = Utils.findRequiredViewAsType(source, R.id.mImgRefreash, "field 'mImgRefreash'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target doubles as the bound flag: it is nulled right after this check, so any later call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.vpContent = null;
    target.ivMenu = null;
    target.flPort = null;
    target.flLand = null;
    target.mMarqueTextView = null;
    target.mLinNotice = null;
    target.mLinNoData = null;
    target.mImgRefreash = null;

    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
  }
}
