/*
 * Binds views from an inflated layout into the fields of a FullScreenFragment and wires their
 * click listeners, then undoes all of it on request. The constructor looks up each id under the
 * given root view, casts the view to the declared class and stores it on the target. Ten clickable
 * views also get a debounced listener that forwards the click to the target's onViewClicked. Those
 * ten views are kept in this object's own fields only so that unbind can detach their listeners
 * later. The constructor needs a layout that is already inflated, and unbind may run only once per
 * instance, after which the target's bound fields are null.
 */
package com.pridatra.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.anbetter.danmuku.DanMuView;
import com.opensource.svgaplayer.SVGAImageView;
import com.pridatra.app.R;
import com.pridatra.app.tools.videogesture.ShowChangeLayout;
import com.pridatra.app.tools.videogesture.VideoGestureRelativeLayout;
import com.pridatra.app.view.AnimatorLove;
import com.pridatra.app.view.MarqueTextView;

public class FullScreenFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private FullScreenFragment target;

  /**
   * The clickable views are held here only so unbind can remove their listeners; the target keeps
   * its own typed references, except for the game-more view, which has no target field.
   */
  private View viewTvComment;
  private View viewIvQualityStatus;
  private View viewIvDanmuStatus;
  private View viewIvClose;
  private View viewIvBlock;
  private View viewIvBet;
  private View viewIvBetDisable;
  private View viewIvLock;
  private View viewMImgGift;
  private View viewIvGameMore;

  /**
   * source is the root view searched for every id. A required lookup throws IllegalStateException
   * naming the quoted field if the id is absent under source, and a cast fails the same way if the
   * view is not of the requested class. A layout change that drops or retypes any of these ids
   * therefore breaks binding here rather than later as a null.
   */
  public FullScreenFragment_ViewBinding(final FullScreenFragment target, View source) {
    this.target = target;

    // Plain fields with no click handling use findRequiredViewAsType, which looks up and casts in
    // one step.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.animLove = Utils.findRequiredViewAsType(source, R.id.anim_love, "field 'animLove'", AnimatorLove.class);
    // Looked up untyped first because this view is both a field and a click source: the raw View
    // is kept for unbind and then cast for the target.
    View view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    viewTvComment = view;
    // The anonymous listener captures target, so the view keeps a reference to the fragment until
    // unbind clears the listener. One handler serves all ten sources, so it is passed the clicked
    // view p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
    target.danMuView = Utils.findRequiredViewAsType(source, R.id.danmu_view, "field 'danMuView'", DanMuView.class);
    target.mSp1 = Utils.findRequiredViewAsType(source, R.id.mSp1, "field 'mSp1'", Space.class);
    target.mSp2 = Utils.findRequiredViewAsType(source, R.id.mSp2, "field 'mSp2'", Space.class);
    target.mSp3 = Utils.findRequiredViewAsType(source, R.id.mSp3, "field 'mSp3'", Space.class);
    target.mSp4 = Utils.findRequiredViewAsType(source, R.id.mSp4, "field 'mSp4'", Space.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    // Same find, cast, remember and attach sequence as tv_comment, repeated for each clickable
    // view below.
    view = Utils.findRequiredView(source, R.id.iv_quality_status, "field 'ivQualityStatus' and method 'onViewClicked'");
    target.ivQualityStatus = Utils.castView(view, R.id.iv_quality_status, "field 'ivQualityStatus'", ImageView.class);
    viewIvQualityStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_danmu_status, "field 'ivDanmuStatus' and method 'onViewClicked'");
    target.ivDanmuStatus = Utils.castView(view, R.id.iv_danmu_status, "field 'ivDanmuStatus'", ImageView.class);
    viewIvDanmuStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linTop = Utils.findRequiredViewAsType(source, R.id.lin_top, "field 'linTop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_block, "field 'ivBlock' and method 'onViewClicked'");
    target.ivBlock = Utils.castView(view, R.id.iv_block, "field 'ivBlock'", ImageView.class);
    viewIvBlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // flBet is bound as a LinearLayout, so the layout element with this id must be that class or a
    // subclass of it.
    target.flBet = Utils.findRequiredViewAsType(source, R.id.fl_bet, "field 'flBet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bet, "field 'ivBet' and method 'onViewClicked'");
    // ivBet and mImgGift are cast to SVGAImageView, so a plain ImageView in the layout would fail
    // the cast.
    target.ivBet = Utils.castView(view, R.id.iv_bet, "field 'ivBet'", SVGAImageView.class);
    viewIvBet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ivBetDisable has its own listener separate from ivBet, so a click on either view reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_bet_disable, "field 'ivBetDisable' and method 'onViewClicked'");
    target.ivBetDisable = Utils.castView(view, R.id.iv_bet_disable, "field 'ivBetDisable'", ImageView.class);
    viewIvBetDisable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_lock, "field 'ivLock' and method 'onViewClicked'");
    target.ivLock = Utils.castView(view, R.id.iv_lock, "field 'ivLock'", ImageView.class);
    viewIvLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAnchorFrom = Utils.findRequiredViewAsType(source, R.id.tv_anchor_from, "field 'tvAnchorFrom'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    target.mTvTimeSmall = Utils.findRequiredViewAsType(source, R.id.mTvTimeSmall, "field 'mTvTimeSmall'", TextView.class);
    // lottieLoading is also bound as an SVGAImageView, not as any other animation view class.
    target.lottieLoading = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'lottieLoading'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.mImgGift, "field 'mImgGift' and method 'onViewClicked'");
    target.mImgGift = Utils.castView(view, R.id.mImgGift, "field 'mImgGift'", SVGAImageView.class);
    viewMImgGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Custom view classes are cast as well; the layout must declare these exact classes or
    // subclasses of them.
    target.scl = Utils.findRequiredViewAsType(source, R.id.scl, "field 'scl'", ShowChangeLayout.class);
    target.videoGestureLl = Utils.findRequiredViewAsType(source, R.id.video_gesture_ll, "field 'videoGestureLl'", VideoGestureRelativeLayout.class);
    target.tvNewround = Utils.findRequiredViewAsType(source, R.id.tv_newround, "field 'tvNewround'", TextView.class);
    target.mLinNotice = Utils.findRequiredViewAsType(source, R.id.mLinNotice, "field 'mLinNotice'", LinearLayout.class);
    target.mMarqueTextView = Utils.findRequiredViewAsType(source, R.id.mMarqueTextView, "field 'mMarqueTextView'", MarqueTextView.class);
    target.mImgHome = Utils.findRequiredViewAsType(source, R.id.mImgHome, "field 'mImgHome'", ImageView.class);
    target.mTvHome = Utils.findRequiredViewAsType(source, R.id.mTvHome, "field 'mTvHome'", TextView.class);
    target.mImgAway = Utils.findRequiredViewAsType(source, R.id.mImgAway, "field 'mImgAway'", ImageView.class);
    target.mTvAway = Utils.findRequiredViewAsType(source, R.id.mTvAway, "field 'mTvAway'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.mTvSecore = Utils.findRequiredViewAsType(source, R.id.mTvSecore, "field 'mTvSecore'", TextView.class);
    target.mLinSer = Utils.findRequiredViewAsType(source, R.id.mLinSer, "field 'mLinSer'", LinearLayout.class);
    target.mImgFengmian = Utils.findRequiredViewAsType(source, R.id.mImgFengmian, "field 'mImgFengmian'", ImageView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.mTvStart, "field 'mTvStart'", TextView.class);
    // This view is only a click source: no target field is assigned, so the fragment sees it only
    // as the p0 passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_game_more, "method 'onViewClicked'");
    viewIvGameMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor and is meant to run when the fragment's views go away; it clears both
   * directions of reference.
   */
  @Override
  public void unbind() {
    FullScreenFragment target = this.target;
    // A second call throws. target is read and cleared before any field is touched, so even if a
    // step below fails, a rerun still throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields drops the fragment's references to the views; fragment code that
    // reads them after unbind gets null.
    target.flRoot = null;
    target.animLove = null;
    target.tvComment = null;
    target.linBottom = null;
    target.danMuView = null;
    target.mSp1 = null;
    target.mSp2 = null;
    target.mSp3 = null;
    target.mSp4 = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvHot = null;
    target.tvLike = null;
    target.ivQualityStatus = null;
    target.ivDanmuStatus = null;
    target.ivClose = null;
    target.linTop = null;
    target.ivBlock = null;
    target.flBet = null;
    target.ivBet = null;
    target.ivBetDisable = null;
    target.ivLock = null;
    target.tvAnchorFrom = null;
    target.tvRoomId = null;
    target.mTvTimeSmall = null;
    target.lottieLoading = null;
    target.mImgGift = null;
    target.scl = null;
    target.videoGestureLl = null;
    target.tvNewround = null;
    target.mLinNotice = null;
    target.mMarqueTextView = null;
    target.mImgHome = null;
    target.mTvHome = null;
    target.mImgAway = null;
    target.mTvAway = null;
    target.mTvTime = null;
    target.mTvSecore = null;
    target.mLinSer = null;
    target.mImgFengmian = null;
    target.mTvStart = null;

    // Removing each listener drops the captured target held by that view, and nulling the field
    // then leaves this binding holding no views. Each of the ten fields is set in the constructor,
    // so none is null here on the first unbind.
    viewTvComment.setOnClickListener(null);
    viewTvComment = null;
    viewIvQualityStatus.setOnClickListener(null);
    viewIvQualityStatus = null;
    viewIvDanmuStatus.setOnClickListener(null);
    viewIvDanmuStatus = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvBlock.setOnClickListener(null);
    viewIvBlock = null;
    viewIvBet.setOnClickListener(null);
    viewIvBet = null;
    viewIvBetDisable.setOnClickListener(null);
    viewIvBetDisable = null;
    viewIvLock.setOnClickListener(null);
    viewIvLock = null;
    viewMImgGift.setOnClickListener(null);
    viewMImgGift = null;
    viewIvGameMore.setOnClickListener(null);
    viewIvGameMore = null;
  }
}
