/*
 * Connects a RoomGiftDialog to the views of an already inflated layout and routes their clicks
 * back to it. The constructor looks up each view by id under the given source view and stores the
 * typed views in the dialog's fields. It also attaches a debouncing click listener to twenty of
 * those views, all calling the dialog's single onViewClicked(View), and keeps those twenty views
 * in this object's own fields. unbind() reverses both steps: it nulls the dialog's view fields and
 * removes the listeners. unbind may succeed only once per instance, because a second call throws.
 */
package com.pridatra.app.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridatra.app.R;

public class RoomGiftDialog_ViewBinding implements Unbinder {
  /**
   * Dialog whose fields get filled. It is set at the start of the constructor and nulled by
   * unbind, and its null value is what marks the bindings as already cleared.
   */
  private RoomGiftDialog target;

  /**
   * Views that received a click listener, kept so unbind can remove each one. The dialog has no
   * field of its own for the last three (mTvView, mImgRecharge, mImgright).
   */
  private View mtvMoneyClickView;
  private View mLinContentClickView;
  private View mlinGiftClickView;
  private View mLinContent1ClickView;
  private View mlinGift1ClickView;
  private View mLinContent2ClickView;
  private View mlinGift2ClickView;
  private View mLinContent3ClickView;
  private View mlinGift3ClickView;
  private View mLinContent4ClickView;
  private View mlinGift4ClickView;
  private View mLinContent5ClickView;
  private View mlinGift5ClickView;
  private View mLinContent6ClickView;
  private View mlinGift6ClickView;
  private View mLinContent7ClickView;
  private View mlinGift7ClickView;
  private View mTvViewClickView;
  private View mImgRechargeClickView;
  private View mImgrightClickView;

  /**
   * Every lookup is required. If an id is missing under source, or the view has an unexpected
   * type, the Butter Knife Utils call throws an IllegalStateException whose message includes the
   * quoted description, and construction stops. No binding object is then returned, but dialog
   * fields assigned before the failing lookup stay set.
   */
  public RoomGiftDialog_ViewBinding(final RoomGiftDialog target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener: found once, cast for the dialog
    // field, stored for unbind, then given the listener.
    View view;
    // mtvMoney, with a lower-case t, is a different id and field from mTvMoney bound further down;
    // the two names differ only in case.
    view = Utils.findRequiredView(source, R.id.mtvMoney, "field 'mtvMoney' and method 'onViewClicked'");
    target.mtvMoney = Utils.castView(view, R.id.mtvMoney, "field 'mtvMoney'", TextView.class);
    mtvMoneyClickView = view;
    // DebouncingOnClickListener ignores a click that follows too quickly on one it has just
    // delivered, so a fast double tap reaches onViewClicked once. The clicked view is passed on so
    // the dialog can tell which of the twenty sources fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter rather than this.target.
        // Nulling the field in unbind therefore does not stop it; only removing the listener there
        // does.
        target.onViewClicked(p0);
      }
    });
    // Row zero of a repeated set: a clickable content layout, an image, a money text and a
    // clickable gift layout. Rows 1 to 7 below use the same ids with a numeric suffix.
    view = Utils.findRequiredView(source, R.id.mLinContent, "field 'mLinContent' and method 'onViewClicked'");
    target.mLinContent = Utils.castView(view, R.id.mLinContent, "field 'mLinContent'", LinearLayout.class);
    mLinContentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Row zero's image and money text get fields only, with no listener, so taps on them never
    // reach onViewClicked through this binding.
    target.mImgLian = Utils.findRequiredViewAsType(source, R.id.mImgLian, "field 'mImgLian'", ImageView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.mTvMoney, "field 'mTvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mlinGift, "field 'mlinGift' and method 'onViewClicked'");
    target.mlinGift = Utils.castView(view, R.id.mlinGift, "field 'mlinGift'", LinearLayout.class);
    mlinGiftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rows 1 through 7 repeat row zero's order, each adding two click views. The eight rows
    // together supply sixteen of the twenty listeners; mtvMoney and the three trailing views
    // supply the rest.
    view = Utils.findRequiredView(source, R.id.mLinContent1, "field 'mLinContent1' and method 'onViewClicked'");
    target.mLinContent1 = Utils.castView(view, R.id.mLinContent1, "field 'mLinContent1'", LinearLayout.class);
    mLinContent1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgLian1 = Utils.findRequiredViewAsType(source, R.id.mImgLian1, "field 'mImgLian1'", ImageView.class);
    target.mTvMoney1 = Utils.findRequiredViewAsType(source, R.id.mTvMoney1, "field 'mTvMoney1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mlinGift1, "field 'mlinGift1' and method 'onViewClicked'");
    target.mlinGift1 = Utils.castView(view, R.id.mlinGift1, "field 'mlinGift1'", LinearLayout.class);
    mlinGift1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLinContent2, "field 'mLinContent2' and method 'onViewClicked'");
    target.mLinContent2 = Utils.castView(view, R.id.mLinContent2, "field 'mLinContent2'", LinearLayout.class);
    mLinContent2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgLian2 = Utils.findRequiredViewAsType(source, R.id.mImgLian2, "field 'mImgLian2'", ImageView.class);
    target.mTvMoney2 = Utils.findRequiredViewAsType(source, R.id.mTvMoney2, "field 'mTvMoney2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mlinGift2, "field 'mlinGift2' and method 'onViewClicked'");
    target.mlinGift2 = Utils.castView(view, R.id.mlinGift2, "field 'mlinGift2'", LinearLayout.class);
    mlinGift2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLinContent3, "field 'mLinContent3' and method 'onViewClicked'");
    target.mLinContent3 = Utils.castView(view, R.id.mLinContent3, "field 'mLinContent3'", LinearLayout.class);
    mLinContent3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgLian3 = Utils.findRequiredViewAsType(source, R.id.mImgLian3, "field 'mImgLian3'", ImageView.class);
    target.mTvMoney3 = Utils.findRequiredViewAsType(source, R.id.mTvMoney3, "field 'mTvMoney3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mlinGift3, "field 'mlinGift3' and method 'onViewClicked'");
    target.mlinGift3 = Utils.castView(view, R.id.mlinGift3, "field 'mlinGift3'", LinearLayout.class);
    mlinGift3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLinContent4, "field 'mLinContent4' and method 'onViewClicked'");
    target.mLinContent4 = Utils.castView(view, R.id.mLinContent4, "field 'mLinContent4'", LinearLayout.class);
    mLinContent4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgLian4 = Utils.findRequiredViewAsType(source, R.id.mImgLian4, "field 'mImgLian4'", ImageView.class);
    target.mTvMoney4 = Utils.findRequiredViewAsType(source, R.id.mTvMoney4, "field 'mTvMoney4'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mlinGift4, "field 'mlinGift4' and method 'onViewClicked'");
    target.mlinGift4 = Utils.castView(view, R.id.mlinGift4, "field 'mlinGift4'", LinearLayout.class);
    mlinGift4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLinContent5, "field 'mLinContent5' and method 'onViewClicked'");
    target.mLinContent5 = Utils.castView(view, R.id.mLinContent5, "field 'mLinContent5'", LinearLayout.class);
    mLinContent5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgLian5 = Utils.findRequiredViewAsType(source, R.id.mImgLian5, "field 'mImgLian5'", ImageView.class);
    target.mTvMoney5 = Utils.findRequiredViewAsType(source, R.id.mTvMoney5, "field 'mTvMoney5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mlinGift5, "field 'mlinGift5' and method 'onViewClicked'");
    target.mlinGift5 = Utils.castView(view, R.id.mlinGift5, "field 'mlinGift5'", LinearLayout.class);
    mlinGift5ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mLinContent6, "field 'mLinContent6' and method 'onViewClicked'");
    target.mLinContent6 = Utils.castView(view, R.id.mLinContent6, "field 'mLinContent6'", LinearLayout.class);
    mLinContent6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgLian6 = Utils.findRequiredViewAsType(source, R.id.mImgLian6, "field 'mImgLian6'", ImageView.class);
    target.mTvMoney6 = Utils.findRequiredViewAsType(source, R.id.mTvMoney6, "field 'mTvMoney6'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mlinGift6, "field 'mlinGift6' and method 'onViewClicked'");
    target.mlinGift6 = Utils.castView(view, R.id.mlinGift6, "field 'mlinGift6'", LinearLayout.class);
    mlinGift6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Row 7 is the last indexed row. Another row would need matching fields here, on the dialog,
    // in the layout and in both halves of unbind.
    view = Utils.findRequiredView(source, R.id.mLinContent7, "field 'mLinContent7' and method 'onViewClicked'");
    target.mLinContent7 = Utils.castView(view, R.id.mLinContent7, "field 'mLinContent7'", LinearLayout.class);
    mLinContent7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImgLian7 = Utils.findRequiredViewAsType(source, R.id.mImgLian7, "field 'mImgLian7'", ImageView.class);
    target.mTvMoney7 = Utils.findRequiredViewAsType(source, R.id.mTvMoney7, "field 'mTvMoney7'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mlinGift7, "field 'mlinGift7' and method 'onViewClicked'");
    target.mlinGift7 = Utils.castView(view, R.id.mlinGift7, "field 'mlinGift7'", LinearLayout.class);
    mlinGift7ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name texts for rows zero to 7 are bound in one block after all the rows rather than
    // inside each row, and none of them has a listener.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mTvName, "field 'mTvName'", TextView.class);
    target.mTvName1 = Utils.findRequiredViewAsType(source, R.id.mTvName1, "field 'mTvName1'", TextView.class);
    target.mTvName2 = Utils.findRequiredViewAsType(source, R.id.mTvName2, "field 'mTvName2'", TextView.class);
    target.mTvName3 = Utils.findRequiredViewAsType(source, R.id.mTvName3, "field 'mTvName3'", TextView.class);
    target.mTvName4 = Utils.findRequiredViewAsType(source, R.id.mTvName4, "field 'mTvName4'", TextView.class);
    target.mTvName5 = Utils.findRequiredViewAsType(source, R.id.mTvName5, "field 'mTvName5'", TextView.class);
    target.mTvName6 = Utils.findRequiredViewAsType(source, R.id.mTvName6, "field 'mTvName6'", TextView.class);
    target.mTvName7 = Utils.findRequiredViewAsType(source, R.id.mTvName7, "field 'mTvName7'", TextView.class);
    // Eight FrameLayout fields follow, none clickable through this binding. Like every lookup
    // here, each must exist in the inflated layout or construction throws.
    target.mFlLove = Utils.findRequiredViewAsType(source, R.id.mFlLove, "field 'mFlLove'", FrameLayout.class);
    target.mFlpear = Utils.findRequiredViewAsType(source, R.id.mFlpear, "field 'mFlpear'", FrameLayout.class);
    target.mFlBbt = Utils.findRequiredViewAsType(source, R.id.mFlBbt, "field 'mFlBbt'", FrameLayout.class);
    target.mFlMeigui = Utils.findRequiredViewAsType(source, R.id.mFlMeigui, "field 'mFlMeigui'", FrameLayout.class);
    target.mFlReqiqiu = Utils.findRequiredViewAsType(source, R.id.mFlReqiqiu, "field 'mFlReqiqiu'", FrameLayout.class);
    target.mFlMojing = Utils.findRequiredViewAsType(source, R.id.mFlMojing, "field 'mFlMojing'", FrameLayout.class);
    target.mFlJianianhua = Utils.findRequiredViewAsType(source, R.id.mFlJianianhua, "field 'mFlJianianhua'", FrameLayout.class);
    target.mFlNotice = Utils.findRequiredViewAsType(source, R.id.mFlNotice, "field 'mFlNotice'", FrameLayout.class);
    // The description names only the method because this view is found just for its listener. It
    // is never cast or stored on the dialog, so any View subtype with this id is accepted.
    view = Utils.findRequiredView(source, R.id.mTvView, "method 'onViewClicked'");
    mTvViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgRecharge, "method 'onViewClicked'");
    mImgRechargeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last of the twenty listeners; unbind removes them in this same order.
    view = Utils.findRequiredView(source, R.id.mImgright, "method 'onViewClicked'");
    mImgrightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears in two phases: first every view field on the dialog, then each stored click view's
   * listener and reference.
   */
  @Override
  public void unbind() {
    // Copied to a local before the field is nulled so the rest of the method can still reach the
    // dialog.
    RoomGiftDialog target = this.target;
    // A repeated unbind fails fast here with a clear message instead of dereferencing the
    // click-view fields, which the first call already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field first records that bindings are gone, so the check above trips on any
    // later call.
    this.target = null;

    // Only fields this binding assigned on the dialog are cleared. mTvView, mImgRecharge and
    // mImgright have none there, so they appear only in the listener phase below.
    target.mtvMoney = null;
    target.mLinContent = null;
    target.mImgLian = null;
    target.mTvMoney = null;
    target.mlinGift = null;
    target.mLinContent1 = null;
    target.mImgLian1 = null;
    target.mTvMoney1 = null;
    target.mlinGift1 = null;
    target.mLinContent2 = null;
    target.mImgLian2 = null;
    target.mTvMoney2 = null;
    target.mlinGift2 = null;
    target.mLinContent3 = null;
    target.mImgLian3 = null;
    target.mTvMoney3 = null;
    target.mlinGift3 = null;
    target.mLinContent4 = null;
    target.mImgLian4 = null;
    target.mTvMoney4 = null;
    target.mlinGift4 = null;
    target.mLinContent5 = null;
    target.mImgLian5 = null;
    target.mTvMoney5 = null;
    target.mlinGift5 = null;
    target.mLinContent6 = null;
    target.mImgLian6 = null;
    target.mTvMoney6 = null;
    target.mlinGift6 = null;
    target.mLinContent7 = null;
    target.mImgLian7 = null;
    target.mTvMoney7 = null;
    target.mlinGift7 = null;
    target.mTvName = null;
    target.mTvName1 = null;
    target.mTvName2 = null;
    target.mTvName3 = null;
    target.mTvName4 = null;
    target.mTvName5 = null;
    target.mTvName6 = null;
    target.mTvName7 = null;
    target.mFlLove = null;
    target.mFlpear = null;
    target.mFlBbt = null;
    target.mFlMeigui = null;
    target.mFlReqiqiu = null;
    target.mFlMojing = null;
    target.mFlJianianhua = null;
    target.mFlNotice = null;

    // Each listener holds the dialog through its captured target. Setting it to null stops the
    // view from calling into the dialog after unbind, and this object's reference to the view is
    // dropped next.
    mtvMoneyClickView.setOnClickListener(null);
    mtvMoneyClickView = null;
    mLinContentClickView.setOnClickListener(null);
    mLinContentClickView = null;
    mlinGiftClickView.setOnClickListener(null);
    mlinGiftClickView = null;
    mLinContent1ClickView.setOnClickListener(null);
    mLinContent1ClickView = null;
    mlinGift1ClickView.setOnClickListener(null);
    mlinGift1ClickView = null;
    mLinContent2ClickView.setOnClickListener(null);
    mLinContent2ClickView = null;
    mlinGift2ClickView.setOnClickListener(null);
    mlinGift2ClickView = null;
    mLinContent3ClickView.setOnClickListener(null);
    mLinContent3ClickView = null;
    mlinGift3ClickView.setOnClickListener(null);
    mlinGift3ClickView = null;
    mLinContent4ClickView.setOnClickListener(null);
    mLinContent4ClickView = null;
    mlinGift4ClickView.setOnClickListener(null);
    mlinGift4ClickView = null;
    mLinContent5ClickView.setOnClickListener(null);
    mLinContent5ClickView = null;
    mlinGift5ClickView.setOnClickListener(null);
    mlinGift5ClickView = null;
    mLinContent6ClickView.setOnClickListener(null);
    mLinContent6ClickView = null;
    mlinGift6ClickView.setOnClickListener(null);
    mlinGift6ClickView = null;
    mLinContent7ClickView.setOnClickListener(null);
    mLinContent7ClickView = null;
    mlinGift7ClickView.setOnClickListener(null);
    mlinGift7ClickView = null;
    mTvViewClickView.setOnClickListener(null);
    mTvViewClickView = null;
    mImgRechargeClickView.setOnClickListener(null);
    mImgRechargeClickView = null;
    // The three views without a dialog field are detached last, matching the order in which the
    // constructor attached them.
    mImgrightClickView.setOnClickListener(null);
    mImgrightClickView = null;
  }
}
