/*
 * Shows short messages in two ways: show builds a centered toast from R.layout.layout_toast with
 * the text in its tv_content view, while success, error, warning, info and custom delegate to the
 * Toasty library. All of them use the application context from AppManager, so none needs an
 * activity.
 */
package com.pridatra.app.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pridatra.app.R;

import es.dmoral.toasty.Toasty;

public class ToastUtils {
  /**
   * Holds the last custom toast so the next show can cancel it, keeping at most one centered toast
   * from this class on screen.
   */
  private static Toast toast = null;

  public static void show(String text) {
    init(text, Toast.LENGTH_SHORT).show();
  }

  public static void show(String text, int showTime) {
    init(text, showTime).show();
  }

  public static void show(int resId) {
    // resId must be a string resource; it is resolved through the application context before the
    // toast is built.
    init(AppManager.getsApplication().getString(resId), Toast.LENGTH_SHORT).show();
  }

  private static Toast init(String text, int showTime) {
    // Cancelling first means a quick second call replaces the pending message instead of queuing
    // behind it.
    if (toast != null) toast.cancel();
    Context context = AppManager.getsApplication();
    toast = new Toast(context);
    toast.setGravity(Gravity.CENTER, 0, 0);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View layout = inflater.inflate(R.layout.layout_toast, null);
    toast.setView(layout);
    // The inflated layout must contain tv_content, or findViewById returns null and setText
    // throws.
    TextView t = toast.getView().findViewById(R.id.tv_content);
    t.setText(text);
    toast.setDuration(showTime);
    return toast;
  }

  public static void success(String text) {
    Toasty.success(AppManager.getsApplication(), text).show();
  }

  public static void success(int resId) {
    Toasty.success(AppManager.getsApplication(), resId).show();
  }

  public static void error(String text) {
    Toasty.error(AppManager.getsApplication(), text).show();
  }

  public static void error(int resId) {
    Toasty.error(AppManager.getsApplication(), resId).show();
  }

  public static void warning(String text) {
    Toasty.warning(AppManager.getsApplication(), text).show();
  }

  public static void warning(int resId) {
    Toasty.warning(AppManager.getsApplication(), resId).show();
  }

  public static void info(String text) {
    Toasty.info(AppManager.getsApplication(), text).show();
  }

  public static void info(int resId) {
    Toasty.info(AppManager.getsApplication(), resId).show();
  }

  public static void custom(Drawable icon, int resId) {
    Toasty.custom(AppManager.getsApplication(), resId, icon, 2000, true).show();
  }
}
