/*
 * Binds EditIntroduceActivity's title, save button, text field and counter from a root view, and
 * sends save and back-icon clicks to onViewClicked through debounced listeners. unbind clears
 * those fields and detaches both listeners. It may run once; a second call throws.
 */
package com.pridatra.app.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class EditIntroduceActivity_ViewBinding implements Unbinder {
  private EditIntroduceActivity target;

  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View tvRightSmallView;

  private View ivBackView;

  public EditIntroduceActivity_ViewBinding(EditIntroduceActivity target) {
    // The decor view is the search root, so the layout must be inflated before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EditIntroduceActivity_ViewBinding(final EditIntroduceActivity target, View source) {
    this.target = target;

    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    View view;
    // Looked up once, then cast and given a listener, so the field and the click target are the
    // same view.
    view = Utils.findRequiredView(source, R.id.tv_right_small, "field 'tv_right_small' and method 'onViewClicked'");
    target.tv_right_small = Utils.castView(view, R.id.tv_right_small, "field 'tv_right_small'", TextView.class);
    tvRightSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etIntroduce = Utils.findRequiredViewAsType(source, R.id.et_introduce, "field 'etIntroduce'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    // The back icon has no activity field and is found only to attach the click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditIntroduceActivity target = this.target;
    // this.target doubles as the bound flag, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tv_right_small = null;
    target.etIntroduce = null;
    target.tvLength = null;

    // Detaching stops the anonymous listeners, which hold the activity, from keeping it reachable
    // through a surviving view.
    tvRightSmallView.setOnClickListener(null);
    tvRightSmallView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
