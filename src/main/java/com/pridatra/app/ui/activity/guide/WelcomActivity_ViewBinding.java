/*
 * Binds WelcomActivity's view pager by id, from the decor view by default, and clears it on
 * unbind. A second unbind throws because the target reference is already null.
 */
package com.pridatra.app.ui.activity.guide;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class WelcomActivity_ViewBinding implements Unbinder {
  private WelcomActivity target;

  public WelcomActivity_ViewBinding(WelcomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelcomActivity_ViewBinding(WelcomActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or is not a ViewPager.
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.mViewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WelcomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewpager = null;
  }
}
