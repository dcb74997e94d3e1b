/*
 * Binds GuideActivity's image view and content frame by id. The root view is the window's decor
 * view unless another view is passed. unbind clears both fields and can run only once: a second
 * call finds the target already nulled and throws.
 */
package com.pridatra.app.ui.activity.guide;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from the source view or is not of the expected type.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.mImageView, "field 'mImageView'", ImageView.class);
    target.mFrameContent = Utils.findRequiredViewAsType(source, R.id.mFrameContent, "field 'mFrameContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mFrameContent = null;
  }
}
