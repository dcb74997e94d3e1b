/*
 * Binds QualityDialog's view fields by looking up required views by id in the source view and
 * assigning them with a type check. unbind clears the fields and the stored target, so a second
 * unbind throws.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class QualityDialog_ViewBinding implements Unbinder {
  private QualityDialog target;

  /**
   * findRequiredViewAsType throws if an id is missing or has the wrong type, so a bad layout fails
   * here and not later in initViewAndData.
   */
  public QualityDialog_ViewBinding(QualityDialog target, View source) {
    this.target = target;

    target.tvQualityBlue = Utils.findRequiredViewAsType(source, R.id.tv_quality_blue, "field 'tvQualityBlue'", TextView.class);
    target.tvQualitySuper = Utils.findRequiredViewAsType(source, R.id.tv_quality_super, "field 'tvQualitySuper'", TextView.class);
    target.tvQualityHigh = Utils.findRequiredViewAsType(source, R.id.tv_quality_high, "field 'tvQualityHigh'", TextView.class);
    target.linQuality = Utils.findRequiredViewAsType(source, R.id.lin_quality, "field 'linQuality'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QualityDialog target = this.target;
    // Clearing target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQualityBlue = null;
    target.tvQualitySuper = null;
    target.tvQualityHigh = null;
    target.linQuality = null;
  }
}
