/*
 * Small view helpers: a rotation animation and readers of dimension resources converted to pixels.
 */
package com.pridatra.app.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

public class ViewUtils {
  public static void rotate(final View view, int sProgress, int eProgress) {
    // A hardware layer is used for the animation and dropped in onAnimationEnd so the view returns
    // to normal rendering afterwards.
    view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    ObjectAnimator oaAnimator =
        ObjectAnimator.ofFloat(view, "rotation", new float[] { (float) sProgress, (float) eProgress });
    oaAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
      }
    });
    oaAnimator.start();
  }



  /**
   * 获取尺寸.
   *
   * @param resId 需要转化的dpId
   * @return px单位的尺寸
   */
  public static int getDimension(int resId) {
    // getDimension returns pixels as a float; the cast truncates, so 10.75 px becomes 10.
    return (int) AppManager.getsApplication().getResources().getDimension(resId);
  }
  public static int getDimension(Context ctx,int resId) {
    return (int) ctx.getResources().getDimension(resId);
  }

  /**
   * 获取尺寸.
   *
   * @param resId 需要转化的dpId
   * @return px单位的尺寸
   */
  public static double getDimensionDouble(int resId) {
    // Keeps the fractional pixels that getDimension(int) drops.
    return AppManager.getsApplication().getResources().getDimension(resId);
  }
}
