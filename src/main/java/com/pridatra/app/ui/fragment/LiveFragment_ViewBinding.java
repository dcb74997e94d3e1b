/*
 * Connects a LiveFragment to the views of its inflated layout and wires its click handling. The
 * constructor looks up each view by resource id inside the source view and stores it in a fragment
 * field. It also attaches a debouncing click listener to twelve of those views, each forwarding to
 * the fragment's single onViewClicked method. unbind reverses all of this and may run only once
 * per binding: it clears every fragment field and detaches every listener so the fragment no
 * longer points at the old view tree.
 */
package com.pridatra.app.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.anbetter.danmuku.DanMuView;
import com.opensource.svgaplayer.SVGAImageView;
import com.pridatra.app.R;
import com.pridatra.app.view.AnimatorLove;
import com.pridatra.app.view.NestedRecyclerView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.youth.banner.Banner;

/**
 * Implements ButterKnife's Unbinder contract, so whoever creates this binding is expected to call
 * unbind when the fragment's view is torn down, and to create a fresh binding for each new view.
 */
public class LiveFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here is how unbind detects that it
   * has already run.
   */
  private LiveFragment target;

  /**
   * Each of these twelve fields keeps the raw View that received a click listener, and unbind
   * needs that reference to detach the listener. Nothing else in this class reads them.
   */
  private View ivAvatarView;

  private View tvCommentView;

  private View ivBetView;

  private View ivBetDisableView;

  private View linMsgView;

  private View ivFullscreenView;

  private View mImgGiftView;

  private View ivMenuView;

  private View mLinModeView;

  private View mLinJubaoView;

  /**
   * linMore and linGameInfo are bound only for clicks and have no matching field on the fragment,
   * so these two fields are the only references this binding keeps to those views.
   */
  private View linMoreView;

  private View linGameInfoView;

  /**
   * source must be the root of the inflated fragment layout, because every id below is searched
   * within it. The lookups run in declaration order, and the first missing or wrongly typed view
   * aborts construction with an exception. Fields assigned before that point stay set on the
   * fragment.
   */
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType combines the lookup and the cast. The quoted description is only used
    // in the exception message when the id is absent from source or the view has another type.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    View view;
    // Views that also take a click listener are found and cast in two steps, because the uncast
    // View is needed twice: once to store in the private field and once to attach the listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    // The anonymous listener captures target, so the view now holds a reference to the fragment
    // until unbind clears the listener. The debouncing base class drops repeated taps that arrive
    // before it re-enables clicks, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every one of the twelve listeners calls this same method. The fragment can tell which
        // view was tapped only from p0.
        target.onViewClicked(p0);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot, "field 'tvHot'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.animLove = Utils.findRequiredViewAsType(source, R.id.anim_love, "field 'animLove'", AnimatorLove.class);
    target.flPlay = Utils.findRequiredViewAsType(source, R.id.fl_play, "field 'flPlay'", FrameLayout.class);
    // videoView and vodVideoView share the same view type but come from different ids, so swapping
    // the ids in the layout would silently swap which player each field drives.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
    target.vodVideoView = Utils.findRequiredViewAsType(source, R.id.vod_video_view, "field 'vodVideoView'", TXCloudVideoView.class);
    target.mFlCOntet = Utils.findRequiredViewAsType(source, R.id.mFlContet, "field 'mFlCOntet'", FrameLayout.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", SVGAImageView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flBet = Utils.findRequiredViewAsType(source, R.id.fl_bet, "field 'flBet'", FrameLayout.class);
    target.mLinBet = Utils.findRequiredViewAsType(source, R.id.mLinBet, "field 'mLinBet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bet, "field 'ivBet' and method 'onViewClicked'");
    // ivBet is typed as an SVGAImageView, unlike ivBetDisable below, which is a plain ImageView.
    // If the layout element type changes, castView fails here rather than at the first use.
    target.ivBet = Utils.castView(view, R.id.iv_bet, "field 'ivBet'", SVGAImageView.class);
    ivBetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bet_disable, "field 'ivBetDisable' and method 'onViewClicked'");
    target.ivBetDisable = Utils.castView(view, R.id.iv_bet_disable, "field 'ivBetDisable'", ImageView.class);
    ivBetDisableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rvComment must be a NestedRecyclerView in the layout, while rvAd only needs to be a
    // RecyclerView.
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", NestedRecyclerView.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.rv_ad, "field 'rvAd'", RecyclerView.class);
    target.mLinFloat = Utils.findRequiredViewAsType(source, R.id.mLinFloat, "field 'mLinFloat'", LinearLayout.class);
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_msg, "field 'linMsg' and method 'onViewClicked'");
    target.linMsg = Utils.castView(view, R.id.lin_msg, "field 'linMsg'", LinearLayout.class);
    linMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsgAmount = Utils.findRequiredViewAsType(source, R.id.tv_msg_amount, "field 'tvMsgAmount'", TextView.class);
    target.flComment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'flComment'", FrameLayout.class);
    target.linGift = Utils.findRequiredViewAsType(source, R.id.lin_gift, "field 'linGift'", LinearLayout.class);
    target.tvNewround = Utils.findRequiredViewAsType(source, R.id.tv_newround, "field 'tvNewround'", TextView.class);
    target.ivGameLogo = Utils.findRequiredViewAsType(source, R.id.iv_game_logo, "field 'ivGameLogo'", ImageView.class);
    target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
    target.tvAnchorFrom = Utils.findRequiredViewAsType(source, R.id.tv_anchor_from, "field 'tvAnchorFrom'", TextView.class);
    target.tvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'tvRoomId'", TextView.class);
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_fullscreen, "field 'ivFullscreen' and method 'onViewClicked'");
    target.ivFullscreen = Utils.castView(view, R.id.iv_fullscreen, "field 'ivFullscreen'", ImageView.class);
    ivFullscreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lottieLoading = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'lottieLoading'", SVGAImageView.class);
    // mImgGift follows the same pattern as the ImageView bindings but is cast to SVGAImageView.
    view = Utils.findRequiredView(source, R.id.mImgGift, "field 'mImgGift' and method 'onViewClicked'");
    target.mImgGift = Utils.castView(view, R.id.mImgGift, "field 'mImgGift'", SVGAImageView.class);
    mImgGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linAnchorInfo = Utils.findRequiredViewAsType(source, R.id.lin_anchor_info, "field 'linAnchorInfo'", LinearLayout.class);
    target.linRoomInfo = Utils.findRequiredViewAsType(source, R.id.lin_room_info, "field 'linRoomInfo'", LinearLayout.class);
    target.mLinRoomContent = Utils.findRequiredViewAsType(source, R.id.mLinRoomContent, "field 'mLinRoomContent'", LinearLayout.class);
    target.mLinFullScreen = Utils.findRequiredViewAsType(source, R.id.mLinFullScreen, "field 'mLinFullScreen'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    ivMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mLinAd = Utils.findRequiredViewAsType(source, R.id.mLinAd, "field 'mLinAd'", LinearLayout.class);
    target.mImgHome = Utils.findRequiredViewAsType(source, R.id.mImgHome, "field 'mImgHome'", ImageView.class);
    target.mTvHome = Utils.findRequiredViewAsType(source, R.id.mTvHome, "field 'mTvHome'", TextView.class);
    target.mImgAway = Utils.findRequiredViewAsType(source, R.id.mImgAway, "field 'mImgAway'", ImageView.class);
    target.mTvAway = Utils.findRequiredViewAsType(source, R.id.mTvAway, "field 'mTvAway'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.mTvTime, "field 'mTvTime'", TextView.class);
    target.mTvSecore = Utils.findRequiredViewAsType(source, R.id.mTvSecore, "field 'mTvSecore'", TextView.class);
    // mLinSer is cast to FrameLayout even though the field name prefix matches the LinearLayout
    // bindings around it. The cast follows the layout, not the name.
    target.mLinSer = Utils.findRequiredViewAsType(source, R.id.mLinSer, "field 'mLinSer'", FrameLayout.class);
    target.mLinSerInfo = Utils.findRequiredViewAsType(source, R.id.mLinSerInfo, "field 'mLinSerInfo'", LinearLayout.class);
    target.mLinTime = Utils.findRequiredViewAsType(source, R.id.mLinTime, "field 'mLinTime'", LinearLayout.class);
    target.mTvTimeSmall = Utils.findRequiredViewAsType(source, R.id.mTvTimeSmall, "field 'mTvTimeSmall'", TextView.class);
    target.mImgFengmian = Utils.findRequiredViewAsType(source, R.id.mImgFengmian, "field 'mImgFengmian'", ImageView.class);
    target.mTvStart = Utils.findRequiredViewAsType(source, R.id.mTvStart, "field 'mTvStart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mLinMode, "field 'mLinMode' and method 'onViewClicked'");
    target.mLinMode = Utils.castView(view, R.id.mLinMode, "field 'mLinMode'", LinearLayout.class);
    mLinModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvMode = Utils.findRequiredViewAsType(source, R.id.mTvMode, "field 'mTvMode'", TextView.class);
    target.mImgTX = Utils.findRequiredViewAsType(source, R.id.mImgTX, "field 'mImgTX'", ImageView.class);
    target.danMuView = Utils.findRequiredViewAsType(source, R.id.danmu_view, "field 'danMuView'", DanMuView.class);
    view = Utils.findRequiredView(source, R.id.mLinJubao, "field 'mLinJubao' and method 'onViewClicked'");
    target.mLinJubao = Utils.castView(view, R.id.mLinJubao, "field 'mLinJubao'", LinearLayout.class);
    mLinJubaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewBottom and viewTop are stored as plain Views with no cast, so any view type with these
    // ids is accepted.
    target.viewBottom = Utils.findRequiredView(source, R.id.viewBottom, "field 'viewBottom'");
    target.viewTop = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop'");
    // A method-only binding: the description names just the method, and the view is stored in this
    // class alone so its listener can be detached later.
    view = Utils.findRequiredView(source, R.id.lin_more, "method 'onViewClicked'");
    linMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_game_info, "method 'onViewClicked'");
    linGameInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local before clearing the field lets the rest of unbind work on the fragment
    // while this.target is already null.
    LiveFragment target = this.target;
    // A second call to unbind fails fast here instead of clearing the fields of a fragment that
    // may have been bound again since.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a later call to unbind reaches the check above even if
    // clearing the fields below throws.
    this.target = null;

    // Nulling every bound field lets the old view tree be garbage collected while the fragment
    // object lives on. After this point, any fragment code that touches these fields sees null
    // until a new binding is made.
    target.flRoot = null;
    target.ivAvatar = null;
    target.tvNickname = null;
    target.tvHot = null;
    target.tvLike = null;
    target.animLove = null;
    target.flPlay = null;
    target.videoView = null;
    target.vodVideoView = null;
    target.mFlCOntet = null;
    target.ivMore = null;
    target.tvMore = null;
    target.tvComment = null;
    target.flBet = null;
    target.mLinBet = null;
    target.ivBet = null;
    target.ivBetDisable = null;
    target.rvComment = null;
    target.rvAd = null;
    target.mLinFloat = null;
    target.linBottom = null;
    target.linMsg = null;
    target.tvMsgAmount = null;
    target.flComment = null;
    target.linGift = null;
    target.tvNewround = null;
    target.ivGameLogo = null;
    target.tvGameName = null;
    target.tvAnchorFrom = null;
    target.tvRoomId = null;
    target.tvRoomName = null;
    target.ivFullscreen = null;
    target.lottieLoading = null;
    target.mImgGift = null;
    target.linAnchorInfo = null;
    target.linRoomInfo = null;
    target.mLinRoomContent = null;
    target.mLinFullScreen = null;
    target.ivMenu = null;
    target.banner = null;
    target.mLinAd = null;
    target.mImgHome = null;
    target.mTvHome = null;
    target.mImgAway = null;
    target.mTvAway = null;
    target.mTvTime = null;
    target.mTvSecore = null;
    target.mLinSer = null;
    target.mLinSerInfo = null;
    target.mLinTime = null;
    target.mTvTimeSmall = null;
    target.mImgFengmian = null;
    target.mTvStart = null;
    target.mLinMode = null;
    target.mTvMode = null;
    target.mImgTX = null;
    target.danMuView = null;
    target.mLinJubao = null;
    target.viewBottom = null;
    target.viewTop = null;

    // Removing the listeners breaks the reference from each view back to the fragment that the
    // anonymous listeners captured. The private fields are then nulled so this binding holds no
    // views either. These fields are dereferenced without a null check, which relies on the
    // constructor having completed.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;
    ivBetView.setOnClickListener(null);
    ivBetView = null;
    ivBetDisableView.setOnClickListener(null);
    ivBetDisableView = null;
    linMsgView.setOnClickListener(null);
    linMsgView = null;
    ivFullscreenView.setOnClickListener(null);
    ivFullscreenView = null;
    mImgGiftView.setOnClickListener(null);
    mImgGiftView = null;
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    mLinModeView.setOnClickListener(null);
    mLinModeView = null;
    mLinJubaoView.setOnClickListener(null);
    mLinJubaoView = null;
    // linMore and linGameInfo have no fragment fields to clear, so detaching their listeners here
    // is the only cleanup they get.
    linMoreView.setOnClickListener(null);
    linMoreView = null;
    linGameInfoView.setOnClickListener(null);
    linGameInfoView = null;
  }
}
