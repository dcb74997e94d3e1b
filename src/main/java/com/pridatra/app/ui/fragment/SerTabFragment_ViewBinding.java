/*
 * Binds the views of SerTabFragment's layout into its fields and routes clicks on five views to
 * onViewClicked. The constructor does all lookups and listener setup at once. unbind reverses it,
 * and a second unbind throws.
 */
package com.pridatra.app.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pridatra.app.R;
import com.pridatra.app.view.SideBar;

public class SerTabFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SerTabFragment target;

  /**
   * Views kept only so unbind can remove their click listeners.
   */
  private View ivCheckView;
  private View mLinFilterView;
  private View tvAllSelectView;
  private View tvCancelView;
  private View tvSureView;

  public SerTabFragment_ViewBinding(final SerTabFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when a required view is absent or
    // of the wrong type.
    target.linMore = Utils.findRequiredViewAsType(source, R.id.lin_more, "field 'linMore'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", SlidingTabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSideBar'", SideBar.class);
    target.mTextDialog = Utils.findRequiredViewAsType(source, R.id.text_dialog, "field 'mTextDialog'", TextView.class);
    target.mLinContent = Utils.findRequiredViewAsType(source, R.id.mLinContent, "field 'mLinContent'", LinearLayout.class);
    // iv_check is both a bound field and a click source, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.iv_check, "field 'iv_check' and method 'onViewClicked'");
    target.iv_check = Utils.castView(view, R.id.iv_check, "field 'iv_check'", ImageView.class);
    ivCheckView = view;
    // The debouncing listener drops a click that comes right after another, so onViewClicked is
    // not run twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvSerFilter = Utils.findRequiredViewAsType(source, R.id.mTvSerFilter, "field 'mTvSerFilter'", TextView.class);
    target.mImgfilter = Utils.findRequiredViewAsType(source, R.id.mImgfilter, "field 'mImgfilter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mLinFilter, "method 'onViewClicked'");
    mLinFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_select, "method 'onViewClicked'");
    tvAllSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SerTabFragment target = this.target;
    // Fails on a second call, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's hold on the views once its view is torn down.
    target.linMore = null;
    target.rvList = null;
    target.tabLayout = null;
    target.vpContent = null;
    target.mSideBar = null;
    target.mTextDialog = null;
    target.mLinContent = null;
    target.iv_check = null;
    target.mTvSerFilter = null;
    target.mImgfilter = null;

    // Each listener is removed before the view reference is dropped, so the views no longer call
    // back into the fragment.
    ivCheckView.setOnClickListener(null);
    ivCheckView = null;
    mLinFilterView.setOnClickListener(null);
    mLinFilterView = null;
    tvAllSelectView.setOnClickListener(null);
    tvAllSelectView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
  }
}
