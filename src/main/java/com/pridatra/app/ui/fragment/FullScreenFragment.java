/*
 * Landscape full-screen overlay for a live room. The parent HomeFragment hands over a video
 * container and a LiveRoom through setUpFullScreen; the container goes beneath this fragment's
 * controls, and the header, danmu layer, prediction button, quality icon and match panel are
 * filled from the room. Taps drive two flags, lockSwitch and lockBetVisible, and one Handler posts
 * 4 s hide runnables for the bars. Websocket messages come in through dealWsMessage and EventBus
 * events on the main thread, and both update counts, score, loading and cover. Playback,
 * orientation, chat sends and room switches are delegated back to HomeFragment.
 */
package com.pridatra.app.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anbetter.danmuku.DanMuView;
import com.opensource.svgaplayer.SVGAImageView;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.CoinItem;
import com.pridatra.app.entity.GiftInfo;
import com.pridatra.app.entity.LiveAnchorInfo;
import com.pridatra.app.entity.LiveFirstReward;
import com.pridatra.app.entity.LiveHeart;
import com.pridatra.app.entity.LiveLike;
import com.pridatra.app.entity.LiveMsg;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.LiveState;
import com.pridatra.app.entity.LiveTotalReward;
import com.pridatra.app.entity.RoomContent;
import com.pridatra.app.entity.SeriesData;
import com.pridatra.app.event.FengmianTypeEvent;
import com.pridatra.app.event.LiveStartEnd;
import com.pridatra.app.event.LiveroomEvent;
import com.pridatra.app.event.LottingShowEvent;
import com.pridatra.app.event.PlayErroEvent;
import com.pridatra.app.event.RoomChangeEvent;
import com.pridatra.app.event.SerShowEvent;
import com.pridatra.app.event.SerSmallEven;
import com.pridatra.app.event.Time;
import com.pridatra.app.http.websocket.LiveWsManager;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.DanmuStyleManager;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LiveActionManager;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ShowSVGAUtil;
import com.pridatra.app.tools.Spanny;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.tools.videogesture.ShowChangeLayout;
import com.pridatra.app.tools.videogesture.VideoGesture;
import com.pridatra.app.tools.videogesture.VideoGestureRelativeLayout;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.dialog.AnchorBetDialog;
import com.pridatra.app.ui.dialog.DanMuChooseDialog;
import com.pridatra.app.ui.dialog.InputDialog;
import com.pridatra.app.ui.dialog.QualityDialog;
import com.pridatra.app.ui.dialog.RoomGiftDialog;
import com.pridatra.app.ui.dialog.TopSnackBarDialog;
import com.pridatra.app.view.AnimatorLove;
import com.pridatra.app.view.MarqueTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenFragment extends BaseFragment {
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.fl_bet)
    LinearLayout flBet;
    @BindView(R.id.lottie_loading)
    SVGAImageView lottieLoading;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.anim_love)
    AnimatorLove animLove;
    @BindView(R.id.tv_anchor_from)
    TextView tvAnchorFrom;
    @BindView(R.id.iv_danmu_status)
    ImageView ivDanmuStatus;
    @BindView(R.id.iv_block)
    ImageView ivBlock;
    @BindView(R.id.iv_lock)
    ImageView ivLock;
    @BindView(R.id.danmu_view)
    DanMuView danMuView;
    @BindView(R.id.fl_root)
    FrameLayout flRoot;
    @BindView(R.id.lin_top)
    LinearLayout linTop;
    @BindView(R.id.iv_quality_status)
    ImageView ivQualityStatus;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.video_gesture_ll)
    VideoGestureRelativeLayout videoGestureLl;
    @BindView(R.id.tv_newround)
    TextView tvNewround;
    @BindView(R.id.iv_bet)
    SVGAImageView ivBet;
    @BindView(R.id.iv_bet_disable)
    ImageView ivBetDisable;
    @BindView(R.id.scl)
    ShowChangeLayout scl;
    @BindView(R.id.mImgGift)
    SVGAImageView mImgGift;
    @BindView(R.id.mImgAway)
    ImageView mImgAway;
    @BindView(R.id.mTvStart)
    TextView mTvStart;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mSp1)
    Space mSp1;
    @BindView(R.id.mTvAway)
    TextView mTvAway;
    @BindView(R.id.mSp2)
    Space mSp2;
    @BindView(R.id.mImgHome)
    ImageView mImgHome;
    @BindView(R.id.mTvHome)
    TextView mTvHome;
    @BindView(R.id.mSp3)
    Space mSp3;
    @BindView(R.id.mTvSecore)
    TextView mTvSecore;

    @BindView(R.id.mSp4)
    Space mSp4;
    @BindView(R.id.mImgFengmian)
    ImageView mImgFengmian;
    @BindView(R.id.mTvTimeSmall)
    TextView mTvTimeSmall;

    /**
     * The video container given to addVideoView. It is not a bound view. initViewAndData inserts
     * it at index 0 of flRoot so every overlay child draws above the video.
     */
    FrameLayout mFlContet;

    /**
     * The room currently shown, or null after clearLiveRoom. initLiveRoom, setQualitySwitch,
     * setPredict and the click handlers expect it to be non-null. startPlay, setFengmianStatus,
     * setSeriesData and setTvComment check it first.
     */
    LiveRoom liveRoom;

    @BindView(R.id.mMarqueTextView)
    MarqueTextView mMarqueTextView;
    /**
     * Created fresh on each gift tap and shown through getFragmentManager. The other dialogs here
     * use getChildFragmentManager.
     */
    private RoomGiftDialog roomGiftDialog;
    /**
     * Built lazily on the first comment tap and then reused, so its result listener is attached
     * only once.
     */
    InputDialog inputDialog;
    String testUrl = "http://tx2play1.douyucdn.cn/6567483r9C8Pys4G.flv";
    /**
     * Runs the two delayed hides, topBottomExitRunnable and hideLockRunnable, each posted with a
     * 4000 ms delay. Every post in this class is preceded by removeHandlerCallbacks, so at most
     * one of the two is pending at any time.
     */
    Handler handler = new Handler();
    /**
     * View animations loaded in initAnim. They must exist before lockShow, lockHide or the bar
     * show/hide helpers run, which is why initAnim precedes setWakeUpState in initViewAndData.
     */
    Animation topInAnim, topOutAnim, bottomInAnim, bottomOutAnim, leftInAnim, leftOutAnim;
    ObjectAnimator fadeOutAnim;

    /**
     * Whether danmu are shown. Persisted under "danmu_switch", which initDanmu reads back with a
     * default of true.
     */
    boolean danMuSwitch = true;
    /**
     * Lock mode. While it is true, taps on quality, close, danmu and the more button return at
     * once, and the prediction button is faded out.
     */
    boolean lockSwitch = false;
    /**
     * Tracks whether the lock icon is currently shown: lockShow sets it and lockHide clears it.
     * Most click branches use it to choose between acting and then hiding the controls, or only
     * revealing them.
     */
    boolean lockBetVisible = true;

    /**
     * Index into liveRoom.getPlayUrlArray() for the current quality. -1 means not yet resolved,
     * which setQualitySwitch settles; initPositon resets it to -1 on each initViewAndData.
     */
    int qualityPos = -1;
    /**
     * The quality index captured just before the quality dialog opens. onChangeQulityErro rolls
     * back to it when the new stream fails.
     */
    int oldQuality = -1;
    @BindView(R.id.mLinSer)
    LinearLayout mLinSer;
    @BindView(R.id.mLinNotice)
    LinearLayout mLinNotice;


    /**
     * Set by startPlay and cleared by setUpFullScreen, and again when a LottingShowEvent ends
     * loading. While it is true, setFengmianStatus(2) and onSerShowEvent keep the match panel
     * hidden.
     */
    boolean checkLining = false;
    /**
     * Returns a fragment with an empty argument bundle. The room and the video view arrive later
     * through setUpFullScreen.
     */
    public static FullScreenFragment newInstance() {
        Bundle args = new Bundle();
        FullScreenFragment fragment = new FullScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_fullscreen;
    }

    /**
     * Requires liveRoom and mFlContet to be set first, as setUpFullScreen does. initDanmu must run
     * before anything that uses danmuStyleManager. initPositon must run before setQualitySwitch so
     * the quality is re-resolved for the current room.
     */
    @Override
    public void initViewAndData() {
        // Casts the parent; a ClassCastException follows if this fragment is hosted by anything
        // other than HomeFragment.
        homeFragment = (HomeFragment) getParentFragment();
        // addVideoView has already detached the container from any previous parent; without that,
        // adding a view that still has a parent throws IllegalStateException.
        flRoot.addView(mFlContet, 0);

        initLiveRoom();

        initDanmu();

        initLike();

        initAnim();

        initPositon();

        setQualitySwitch();

        setLockSwitch();

        // Shows the bars (or the fade, in lock mode) and schedules their automatic hide 4 s later.
        setWakeUpState();

        initVideoGesture();

        setTvComment();
        ShowSVGAUtil.showSVGAnimation(this,mImgGift,10,5);
        ShowSVGAUtil.showSVGAnimation(this,ivBet,0,5);
    }

    /**
     * Forces setQualitySwitch to re-derive the quality from the room instead of keeping the index
     * chosen in the previous room.
     */
    private void initPositon() {//一进来重新加载
         qualityPos=-1;
    }

    VideoGesture videoGesture;

    /**
     * A new VideoGesture is built on each initViewAndData. A single tap on the video is routed to
     * the same handler as tapping ivBlock; double taps do nothing.
     */
    private void initVideoGesture() {
        videoGesture = new VideoGesture(getActivity(), scl, videoGestureLl);
        videoGesture.init();
        videoGesture.setOnTapListener(new VideoGesture.OnTapListener() {
            @Override
            public void onSingleTap() {
                // callOnClick fires ivBlock's click listener, which is the ButterKnife-bound
                // onViewClicked, so the iv_block case runs.
                ivBlock.callOnClick();
            }

            @Override
            public void onDoubleTap() {

            }
        });
    }

    HomeFragment homeFragment;

    /**
     * Does nothing when no room is set. checkLining is raised before the parent starts playback so
     * cover and match-panel handlers treat the room as playing.
     */
    private void startPlay() {
        if (liveRoom == null) return;
        checkLining = true;
        Log.e("onSerShowEvent","startPlay "+checkLining);
        homeFragment.startPlay();
    }

    public void clearLiveRoom() {
        liveRoom = null;

    }

    /**
     * dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss throws once
     * the host has saved its state.
     */
    public void exitDialog() {
        if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
            anchorBetDialog.dismissAllowingStateLoss();
        }
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.dismissAllowingStateLoss();
        }

        if (danMuChooseDialog != null && danMuChooseDialog.isShowing()) {
            danMuChooseDialog.dismissAllowingStateLoss();
        }
        if (roomGiftDialog != null && roomGiftDialog.isShowing()) {
            roomGiftDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Also sets the public loading flag, so callers can read whether the spinner is up. It does
     * nothing while the view is unbound.
     */
    private void startLoadingAnimation() {
        if (lottieLoading != null) {
            lottieLoading.setVisibility(View.VISIBLE);
            loading = true;
            lottieLoading.startAnimation();
        }
    }

    private void stopLoadingAnimation() {
        if (lottieLoading != null) {
            lottieLoading.setVisibility(View.GONE);
            lottieLoading.stopAnimation();
            loading = false;
        }
    }

    /**
     * Fills the header from liveRoom and then picks which bet icon is visible via setPredict.
     */
    private void initLiveRoom() {
        GlideImgManager.loadCircleImage(getContext(), liveRoom.getAvatar(), ivAvatar);
        tvNickname.setText(liveRoom.getNickname());
        tvHot.setText(String.valueOf(liveRoom.getMaxHeat()));
        tvLike.setText(String.valueOf(liveRoom.getLikeCount()));
        tvRoomId.setText("房号 " + liveRoom.getShowRoomId());
        tvAnchorFrom.setText(liveRoom.getShowPlatformName());
        ivBet.setClearsAfterDetached(false);//设置不清除
        setPredict();
    }

    /**
     * The stored alpha is a percentage: the default 85 becomes 85/100 = 0.85f. The cast to float
     * comes before the division so the result is not truncated to 0. setDanmuSwitch applies the
     * saved on/off state before initDanmuType applies the saved location.
     */
    private void initDanmu() {
        danMuView.prepare();
        int alpha = SPUtil.getInstance().getInt("danmuAlpha", 85);
        danMuView.setAlpha((float) alpha / 100);
        danMuView.setDanmuHeight(25);

        danMuSwitch = SPUtil.getInstance().getBoolean("danmu_switch", true);
        setDanmuSwitch();

        danmuStyleManager = new DanmuStyleManager(danMuView);

        initDanmuType();
    }

    /**
     * canShow allows the heart animation only for logged-in users. Each shown heart vibrates and
     * sends a type 200 websocket message. A chat message of type 2 goes through homeFragment only
     * when LiveActionManager reports the per-room praise interval has passed, and that time is
     * then recorded.
     */
    private void initLike() {
        animLove.setDrawableRes(new int[]{R.drawable.ic_zan_1, R.drawable.ic_zan_2, R.drawable.ic_zan_3, R.drawable.ic_zan_4, R.drawable.ic_zan_5, R.drawable.ic_zan_6});
        animLove.setRootLayout(flRoot);
        animLove.setCanShowClickListener(new AnimatorLove.CanShowClickListener() {
            @Override
            public boolean canShow() {
                return UserManager.getInstance().isLogin();
            }
        });
        animLove.setOnShowLikeListener(new AnimatorLove.OnShowLikeListener() {
            @Override
            public void onShow(int position) {
                CommonUtil.vibrate(getActivity());
                LiveWsManager.getInstance().send(new LiveMsg<String>(200, null).toGsonString());
                if (LiveActionManager.getInstance().isPraiseOverTime(liveRoom.getRoomId())) {//点赞间隔时间
                    homeFragment.sendMessage("", 2, null,null);
                    LiveActionManager.getInstance().setPraiseData(liveRoom.getRoomId());

                }
            }
        });
    }

    /**
     * setSeriesData re-reads team names, icons and countdown/score each time the fragment returns
     * to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        setSeriesData();
        if (firstResume) {
            firstResume = false;
        }
    }

    /**
     * Stops playback through the parent whenever this fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        homeFragment.stopTXPlay();
    }

    /**
     * Releases the parent's player and stops the notice marquee.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        homeFragment.Txdestroy();
        stopMarque();
        // The bars' 4 s hide runs on bound views, which are unbound after this.
        removeHandlerCallbacks();

    }

    private boolean firstResume=true;

    /**
     * Common pattern for the bar buttons (quality, close, danmu, more): in lock mode the tap is
     * ignored. If the controls are visible, the button acts and the bars hide. If they are hidden,
     * the tap only reveals them and schedules topBottomExitRunnable 4 s later.
     */
    @OnClick({R.id.iv_bet_disable,R.id.iv_block, R.id.iv_quality_status, R.id.iv_lock, R.id.iv_close, R.id.iv_game_more, R.id.iv_danmu_status, R.id.tv_comment, R.id.mImgGift,R.id.iv_bet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bet://预言
                // flBet is hidden by alpha, not visibility, so it still receives taps. Any alpha
                // other than 1, such as mid-fade during lock or 0 while a dialog is open, makes
                // the tap a no-op.
                if(flBet.getAlpha() != 1) return;
                //判断是否有预言功能
                if(liveRoom.getIsPredictRoom() == 1){
                    // Prevents stacking a second prediction dialog on top of one already showing.
                    if (anchorBetDialog != null && anchorBetDialog.isShowing()) return;
                    anchorBetDialog = AnchorBetDialog.newInstance(liveRoom,0,0);
                    anchorBetDialog.show(getChildFragmentManager());

                }else{
                    ToastUtils.show("该直播间暂无预言");
                }


                break;
            case R.id.iv_bet_disable://预言
                // Logged-out users are sent to login; logged-in users only get the no-prediction
                // toast.
                if (!UserManager.getInstance().isLogin()) {
                    ToastUtils.show("登录即可预言");
                    LoginActivity.start(getActivity());
                    return;
                }
                ToastUtils.show("该直播间暂无预言");

            break;

            // ivBlock covers the screen while the bars are hidden. In lock mode it only toggles
            // the lock icon, with a 4 s auto-hide when shown, and keeps flBet invisible. Unlocked,
            // it toggles the lock icon and both bars together.
            case R.id.iv_block:
                if (lockSwitch) {
                    if (lockBetVisible) {
                        lockHide();
                        removeHandlerCallbacks();
                    } else {
                        lockShow();
                        removeHandlerCallbacks();
                        handler.postDelayed(hideLockRunnable, 4000);
                    }
                    // In lock mode the bet button must stay at alpha 0, whichever way the lock
                    // icon was toggled.
                    hideflBetAlpha();
                    showIvBlock();
                } else {
                    showflBetAlpha();
                    setPredict();
                    if (lockBetVisible) {
                        removeHandlerCallbacks();
                        lockHide();
                        showIvBlock();
                        hideTopBottomView();
                    } else {
                        removeHandlerCallbacks();
                        lockShow();
                        hideIvBlock();
                        showTopBottomView();
                        handler.postDelayed(topBottomExitRunnable, 4000);
                    }
                }


                break;
            // With the icon visible, the tap flips lock mode. Locking fades the bet, hides the
            // bars and hides the lock icon after 4 s. Unlocking restores bars and bet. With the
            // icon hidden, the tap only brings the controls back and does not toggle the lock.
            case R.id.iv_lock:
                if (lockBetVisible) {
                    lockSwitch = !lockSwitch;
                    setLockSwitch();
                    if (lockSwitch) {
                        removeHandlerCallbacks();
                        fadeOutAnimStart();
                        hideTopBottomView();
                        handler.postDelayed(hideLockRunnable, 4000);
                        showIvBlock();
                    } else {
                        // Cancelling leaves alpha wherever the fade stopped. showflBetAlpha below
                        // then sets it back to 1; without the cancel, the running animator would
                        // keep lowering alpha after that.
                        fadeOutAnimCancel();
                        removeHandlerCallbacks();
                        showTopBottomView();
                        handler.postDelayed(topBottomExitRunnable, 4000);
                        showflBetAlpha();
                        setPredict();
                    }
                } else {
                    if (lockSwitch) {
                        // Restarts the fade from alpha 1. No hide runnable is posted here, so the
                        // lock icon stays until the next tap on ivBlock hides it.
                        fadeOutAnimStart();
                        lockShow();
                        showIvBlock();
                        removeHandlerCallbacks();
                    } else {
                        showflBetAlpha();
                        setPredict();
                        lockShow();
                        hideIvBlock();
                        removeHandlerCallbacks();
                        showTopBottomView();
                        handler.postDelayed(topBottomExitRunnable, 4000);
                    }

                }
                break;
            // With controls visible, the tap asks the parent to switch back to portrait and hides
            // the overlay.
            case R.id.iv_close:
                if (lockSwitch) return;
                showflBetAlpha();
                setPredict();
                if (lockBetVisible) {
                    ((HomeFragment) getParentFragment()).changePort();
                    removeHandlerCallbacks();
                    lockHide();
                    showIvBlock();
                    hideTopBottomView();
                } else {
                    removeHandlerCallbacks();
                    lockShow();
                    hideIvBlock();
                    showTopBottomView();
                    handler.postDelayed(topBottomExitRunnable, 4000);
                }
                break;

            case R.id.iv_danmu_status:

                if (lockSwitch) return;
                showflBetAlpha();
                setPredict();
                if (lockBetVisible) {
                    // Written under the same key initDanmu reads, so the choice survives
                    // recreation of this fragment.
                    danMuSwitch = !danMuSwitch;

                    if (danMuSwitch) {
                        ToastUtils.show("弹幕已开启");
                    } else {
                        ToastUtils.show("弹幕已关闭");
                    }

                    SPUtil.getInstance().setBoolean("danmu_switch", danMuSwitch);
                    setDanmuSwitch();
                    removeHandlerCallbacks();
                    // Unlike the other buttons, this branch keeps the bars on screen and only
                    // restarts the 4 s hide timer.
                    handler.postDelayed(topBottomExitRunnable, 4000);
                } else {
                    removeHandlerCallbacks();
                    lockShow();
                    hideIvBlock();
                    showTopBottomView();
                    handler.postDelayed(topBottomExitRunnable, 4000);
                }
                break;
            // A second tap while the dialog is showing dismisses it instead of opening another.
            case R.id.iv_game_more:
                if (lockSwitch) return;
                showflBetAlpha();
                setPredict();
                if (lockBetVisible) {
                    if (danMuChooseDialog != null && danMuChooseDialog.isShowing()) {
                        danMuChooseDialog.dismissAllowingStateLoss();
                    } else {

                        danMuChooseDialog = new DanMuChooseDialog();
                        danMuChooseDialog.setOnDismissListener(new BaseDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // hideflBetAlpha hid the bet button while the dialog was open; it
                                // comes back on dismiss unless lock mode was turned on meanwhile.
                                if (!lockSwitch) {
                                    showflBetAlpha();
                                }
                            }
                        });
                        danMuChooseDialog.setOnDanmuTypeListener(new DanMuChooseDialog.OnDanmuTypeListener() {
                            @Override
                            public void onDanmuTypeChange(int type) {
                                // Type 0 means danmu off and any other type means on.
                                // initDanmuType then applies the location from the "danmuType"
                                // preference.
                                if (type == 0) danMuSwitch = false;
                                else danMuSwitch = true;
                                setDanmuSwitch();

                                initDanmuType();
                            }

                            @Override
                            public void onAlphaChanged(float alpha) {
                                // The alpha is applied live to the view only; this listener does
                                // not write it to preferences.
                                danMuView.setAlpha(alpha);
                            }
                        });
                        danMuChooseDialog.show(getChildFragmentManager());
                        hideflBetAlpha();

                    }

                    removeHandlerCallbacks();
                    lockHide();
                    showIvBlock();
                    hideTopBottomView();
                } else {
                    removeHandlerCallbacks();
                    lockShow();
                    hideIvBlock();
                    showTopBottomView();
                    handler.postDelayed(topBottomExitRunnable, 4000);
                }
                break;
            // Requires login. If a gift dialog is already added and showing, the tap is ignored;
            // otherwise a new one is built for the current room.
            case R.id.mImgGift:
                if (!UserManager.getInstance().isLogin()) {
                    ToastUtils.show("登录即可赠送礼物");
                    LoginActivity.start(getActivity());
                    return;
                }
                if (roomGiftDialog != null && roomGiftDialog.isAdded()) {
                    if(roomGiftDialog.isShowing()){
                        return;
                    }

                }


                roomGiftDialog = RoomGiftDialog.newInstance(liveRoom);

                roomGiftDialog.show(getFragmentManager());
                return;
            case R.id.iv_quality_status:
                if (lockSwitch) return;
                showflBetAlpha();
                setPredict();
                if (lockBetVisible) {
                    if (qualityDialog != null && qualityDialog.isShowing()) {
                        qualityDialog.dismissAllowingStateLoss();
                    } else {
                        // Snapshot taken before any selection, so a failed switch can return to
                        // the quality that was playing.
                        oldQuality = qualityPos;
                        qualityDialog = new QualityDialog(liveRoom.getPlayUrlArray(), qualityPos);
                        qualityDialog.setOnSelectItemListener(new QualityDialog.OnSelectItemListener() {
                            @Override
                            public void onSelectItem(int position, String quality) {
                                // reset = true gives the "switching" toast; the rollback path in
                                // onChangeQulityErro passes false.
                                checkQulity(position, true);
                            }
                        });
                        qualityDialog.setOnDismissListener(new BaseDialog.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                if (!lockSwitch) {
                                    showflBetAlpha();
                                }
                            }
                        });

                        qualityDialog.show(getChildFragmentManager());

                        hideflBetAlpha();
                    }

                    removeHandlerCallbacks();
                    lockHide();
                    showIvBlock();
                    hideTopBottomView();
                } else {
                    removeHandlerCallbacks();
                    lockShow();
                    hideIvBlock();
                    showTopBottomView();
                    handler.postDelayed(topBottomExitRunnable, 4000);
                }
                break;

            // Chat input opens only when the room's IM group id is non-empty and equals
            // ChatRoomManager.currentRoomId. A successful send is forwarded to the parent as
            // message type 0.
            case R.id.tv_comment:
                if (!UserManager.getInstance().isLogin()) {
                    ToastUtils.show("登录即可聊天");
                    LoginActivity.start(getActivity());
                    return;
                }
                if (!TextUtils.isEmpty(liveRoom.getImGroupId()) && TextUtils.equals(liveRoom.getImGroupId(), ChatRoomManager.currentRoomId)) {
                    if (null == inputDialog) {
                        inputDialog = new InputDialog();
                        inputDialog.setOnResultListener(new InputDialog.OnResultListener() {
                            @Override
                            public void onSuccess(String content, String userId, String userName) {
                                homeFragment.sendMessage(content, 0, null,null);
                            }
                        });
                    }
                    if (inputDialog.isShowing()) return;
                    inputDialog.show(getChildFragmentManager());
                } else {
                    ToastUtils.show("聊天室不存在");
                    return;
                }

                break;

        }
    }

    /**
     * Selecting the current index returns at once, with no toast and no restart. position must lie
     * within getPlayUrlArray() or the array read throws. Example: switching from 0 to 1 sets
     * qualityPos = 1, shows the super icon and the switching toast, stores 1 in the room, and
     * restarts play only if getLeftTime() <= 0.
     */
    private void checkQulity(int position, boolean reset) {
        if (qualityPos == position) return;
        qualityPos = position;
        String urlWrapper = liveRoom.getPlayUrlArray()[qualityPos];
        // Only indices 0, 1 and 2 have icons; any other index leaves the previous image.
        switch (position) {
            case 0:
                ivQualityStatus.setImageResource(R.drawable.ic_quality_high);
                break;
            case 1:
                ivQualityStatus.setImageResource(R.drawable.ic_quality_super);
                break;

            case 2:
                ivQualityStatus.setImageResource(R.drawable.ic_quality_blue);
                break;
        }
        if (reset) {
            ToastUtils.show("正在切换新清晰度");
        } else {
            ToastUtils.show("暂不支持该清晰度");
        }
        liveRoom.setPlayPostion(position);
        // qualityPos is now non-negative, so for live types 1 and 2 this only re-applies the icon.
        // For any other type it forces qualityPos back to 0.
        setQualitySwitch();
        // A positive left time means the match countdown is still running, so the stream is not
        // restarted yet.
        if(liveRoom.getLeftTime() <= 0){
            startPlay();
        }

    }

    /**
     * ObjectAnimator.start restarts from alpha 1 even if a previous fade had finished.
     */
    private void fadeOutAnimStart() {
        fadeOutAnim.start();
    }

    private void fadeOutAnimCancel() {
        fadeOutAnim.cancel();
    }

    private void showIvBlock() {
        ivBlock.setVisibility(View.VISIBLE);
    }

    private void hideIvBlock() {
        ivBlock.setVisibility(View.GONE);
    }

    /**
     * Only alpha changes, so flBet still takes touches; onViewClicked checks alpha for that
     * reason.
     */
    private void showflBetAlpha() {
        flBet.setAlpha(1);
    }

    private void hideflBetAlpha() {
        flBet.setAlpha(0);
    }

    /**
     * Runs the fill-after fade animation; the view's visibility is unchanged. The flag is updated
     * with it so click branches know the icon's state.
     */
    private void lockShow() {
        ivLock.startAnimation(leftInAnim);
        lockBetVisible = true;
    }

    private void lockHide() {
        ivLock.startAnimation(leftOutAnim);
        lockBetVisible = false;
    }

    /**
     * Both bars slide together. bottomInAnim and bottomOutAnim also show or hide tvComment through
     * their listeners in initAnim.
     */
    private void showTopBottomView() {
        linTop.startAnimation(topInAnim);
        linBottom.startAnimation(bottomInAnim);
    }

    private void hideTopBottomView() {
        linTop.startAnimation(topOutAnim);
        linBottom.startAnimation(bottomOutAnim);
    }

    /**
     * Cancels both pending hides. It must run before any new post, or an older runnable could hide
     * the controls early.
     */
    private void removeHandlerCallbacks() {
        handler.removeCallbacks(topBottomExitRunnable);
        handler.removeCallbacks(hideLockRunnable);
    }

    /**
     * INVISIBLE keeps tvComment's layout space, so the bottom bar does not reflow when danmu are
     * toggled.
     */
    private void setDanmuSwitch() {
        if (danMuSwitch) {
            ivDanmuStatus.setImageResource(R.drawable.ic_danmu_on);
            danMuView.hideAllDanMuView(false);
            tvComment.setVisibility(View.VISIBLE);
        } else {
            ivDanmuStatus.setImageResource(R.drawable.ic_danmu_off);
            danMuView.hideAllDanMuView(true);
            tvComment.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * For live types 1 and 2, the first resolution uses the room's stored index if its URL still
     * equals getPlayUrl(); otherwise it searches the array for getPlayUrl(). Example: urls {a, b,
     * c}, play URL b, stored index 0 gives a ≠ b, so the search sets qualityPos = 1 and the super
     * icon. Any other live type is fixed at index 0 with the high icon.
     */
    private void setQualitySwitch() {
        if (liveRoom.getCustomerLiveType() == 1) {//乐视云
            if (qualityPos < 0) {//第一次进入
                String[] urls = liveRoom.getPlayUrlArray();
                int platPos = liveRoom.getPlatPostion();
                if (platPos == -1 || !TextUtils.equals(urls[platPos], liveRoom.getPlayUrl())) {  //域名放过期
                    for (int i = 0; i < urls.length; i++) {
                        if (TextUtils.equals(urls[i], liveRoom.getPlayUrl())) {
                            qualityPos = i;
                            break;
                        }
                    }
                } else {
                    qualityPos = platPos; //域名没有过期
                }
            }
            ivQualityStatus.setVisibility(View.VISIBLE);
            switch (qualityPos) {
                case 0:
                    ivQualityStatus.setImageResource(R.drawable.ic_quality_high);
                    break;
                case 1:
                    ivQualityStatus.setImageResource(R.drawable.ic_quality_super);
                    break;

                case 2:
                    ivQualityStatus.setImageResource(R.drawable.ic_quality_blue);
                    break;
            }
        } else if(liveRoom.getCustomerLiveType() == 2){ //腾讯云
            if (qualityPos < 0) {//第一次进入
                String[] urls = liveRoom.getPlayUrlArray();
                int platPos = liveRoom.getPlatPostion();
                if (platPos == -1 || !TextUtils.equals(urls[platPos], liveRoom.getPlayUrl())) {  //域名放过期
                    for (int i = 0; i < urls.length; i++) {
                        if (TextUtils.equals(urls[i], liveRoom.getPlayUrl())) {
                            // TextUtils.equals treats two nulls as equal, so without this skip a
                            // null array entry would match a null play URL.
                            if(null==liveRoom.getPlayUrl())
                                continue;
                            qualityPos = i;
                            Log.e("qualityPos","11111 "+urls[i]+"   "+liveRoom.getPlayUrl());
                            break;
                        }
                    }
                } else {
                    qualityPos = platPos; //域名没有过期
                }
            }
            // For type 2, when no array entry matched, the first quality is used. Type 1 has no
            // such fallback and stays -1, leaving the icon as it was.
            if(qualityPos==-1)
                qualityPos=0;

            ivQualityStatus.setVisibility(View.VISIBLE);
            switch (qualityPos) {
                case 0:
                    ivQualityStatus.setImageResource(R.drawable.ic_quality_high);
                    break;

                case 1:
                    ivQualityStatus.setImageResource(R.drawable.ic_quality_super);
                    break;

                case 2:
                    ivQualityStatus.setImageResource(R.drawable.ic_quality_blue);
                    break;
            }


        }else {
            qualityPos = 0;
            ivQualityStatus.setVisibility(View.VISIBLE);
            ivQualityStatus.setImageResource(R.drawable.ic_quality_high);
        }
    }

    /**
     * Only the icon changes here; the flag itself is flipped by the iv_lock click.
     */
    private void setLockSwitch() {
        if (lockSwitch) {
            ivLock.setImageResource(R.drawable.ic_lock_white_on);
        } else {
            ivLock.setImageResource(R.drawable.ic_lock_white_off);
        }
    }

    /**
     * Hides the lock icon and both bars, and shows ivBlock so the next tap anywhere re-reveals the
     * controls.
     */
    Runnable topBottomExitRunnable = new Runnable() {
        @Override
        public void run() {
            lockHide();
            showIvBlock();
            hideTopBottomView();
        }
    };

    /**
     * Lock-mode variant: the bars are already hidden, so only the lock icon goes.
     */
    Runnable hideLockRunnable = new Runnable() {
        @Override
        public void run() {
            lockHide();
            showIvBlock();
        }
    };

    /**
     * In lock mode it fades the bet and hides the bars, with the lock icon hiding 4 s later.
     * Otherwise it shows every control and hides them all 4 s later.
     */
    public void setWakeUpState() {
        if (lockSwitch) {
            removeHandlerCallbacks();
            fadeOutAnimStart();
            hideTopBottomView();
            handler.postDelayed(hideLockRunnable, 4000);
        } else {
            lockShow();

            showflBetAlpha();
            setPredict();

            removeHandlerCallbacks();
            showTopBottomView();
            handler.postDelayed(topBottomExitRunnable, 4000);
        }
    }

    /**
     * The stored type defaults to 2. Type 0 re-applies the on/off state as setDanmuSwitch does,
     * and types 1, 2 and 3 map to locations 1, 2 and 0. Any other value changes nothing.
     */
    private void initDanmuType() {
        int type = SPUtil.getInstance().getInt("danmuType", 2);
        switch (type) {
            case 0:
                if (danMuSwitch) {
                    ivDanmuStatus.setImageResource(R.drawable.ic_danmu_on);
                    danMuView.hideAllDanMuView(false);
                    tvComment.setVisibility(View.VISIBLE);
                } else {
                    ivDanmuStatus.setImageResource(R.drawable.ic_danmu_off);
                    danMuView.hideAllDanMuView(true);
                    tvComment.setVisibility(View.INVISIBLE);
                }
                break;
            case 1:
                danMuView.setDanMuLocation(1);
                break;
            case 2:
                danMuView.setDanMuLocation(2);
                break;
            case 3:
                danMuView.setDanMuLocation(0);
                break;
        }
    }

    DanmuStyleManager danmuStyleManager;

    /**
     * Dispatches on the message type code; types with empty branches are ignored. Each payload is
     * serialised back to JSON and parsed into the typed entity, because getData() on the raw
     * LiveMsg has no concrete type.
     */
    public void dealWsMessage(LiveMsg liveMessage) {
        if (liveMessage.getType() == 100) {//进入房间




        } else if (liveMessage.getType() == 200) { //点赞

        } else if (liveMessage.getType() == 300) {//每五秒的热度和点赞数
            // Type 300 carries periodic heat and like totals that overwrite the header counters.
            LiveHeart liveHeart = GsonUtil.fromJson(GsonUtil.toJson(liveMessage.getData()), LiveHeart.class);
            tvHot.setText(String.valueOf(liveHeart.getMaxHeat()));
            tvLike.setText(String.valueOf(liveHeart.getLikeCount()));

        } else if (liveMessage.getType() == 301) {//点赞的信息
            LiveLike liveLike = GsonUtil.fromJson(GsonUtil.toJson(liveMessage.getData()), LiveLike.class);
            tvLike.setText(String.valueOf(liveLike.getLikeCount()));
        } else if (liveMessage.getType() == 202) {//被禁
        } else if (liveMessage.getType() == 302) {//直播间转竖屏
            LiveState liveState = GsonUtil.fromJson(GsonUtil.toJson(liveMessage.getData()), LiveState.class);
            // Orientation changes apply only when the message names the room shown here.
            if(liveRoom.getRoomId()== liveState.getRoomId()){
                homeFragment.changePort();

            }


        } else if (liveMessage.getType() == 201) {//解禁
        } else if (liveMessage.getType() == 203) {//开始预言
            BetGroup betGroup = GsonUtil.fromJson(GsonUtil.toJson(liveMessage.getData()), BetGroup.class);
            // Type 203 starts a new prediction round and plays the round banner for its stage.
            showNewRound(betGroup.getStage());
        } else if (liveMessage.getType() == 303) {//直播间可预言
        }else if(liveMessage.getType() == 305){//中间奖励信息
            LiveTotalReward liveTotalReward = GsonUtil.fromJson(GsonUtil.toJson(liveMessage.getData()), LiveTotalReward.class);
            Spanny spanny = new Spanny();
            spanny.append("恭喜", new ForegroundColorSpan(Color.WHITE));
            spanny.append(liveTotalReward.getNumberPeople() + "名用户 第" + liveTotalReward.getStage() + "局预言", new ForegroundColorSpan(ColorUtils.getColor(R.color.text_yellow)));
            spanny.append(" 赢得金币", new ForegroundColorSpan(Color.WHITE));
            spanny.append("x" + (int) liveTotalReward.getCoinCount(), new ForegroundColorSpan(Color.WHITE));
            // Applied after every append so the bold style spans the whole text on top of each
            // segment's colour.
            spanny.setSpan(new StyleSpan(Typeface.BOLD), 0, spanny.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: 3 winners in stage 2 give a yellow middle segment reading "3名用户 第2局预言",
            // preceded and followed by white text.
            danmuStyleManager.sendCurrentMsg(liveTotalReward.getAvatar(), spanny);

        }else if(liveMessage.getType() == 306){//第一名也就是最大的奖励信息

            LiveFirstReward  liveFirstReward = GsonUtil.fromJson(GsonUtil.toJson(liveMessage.getData()), LiveFirstReward.class);
            Spanny spanny = new Spanny();
            spanny.append("恭喜用户", new ForegroundColorSpan(Color.WHITE));
            spanny.append(liveFirstReward.getNickname() + " 第" + liveFirstReward.getStage() + "局", new ForegroundColorSpan(ColorUtils.getColor(R.color.text_yellow)));
            spanny.append(" 赢得金币", new ForegroundColorSpan(Color.WHITE));
            spanny.append("x" + (int) liveFirstReward.getCoinCount(), new ForegroundColorSpan(Color.WHITE));
            spanny.setSpan(new StyleSpan(Typeface.BOLD), 0, spanny.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            danmuStyleManager.sendCurrentMsg(liveFirstReward.getAvatar(), spanny);
        }else if (liveMessage.getType() == 500) {//主播大厅可预言
            final LiveAnchorInfo liveAnchorInfo = GsonUtil.fromJson(GsonUtil.toJson(liveMessage.getData()), LiveAnchorInfo.class);
            // Announcements for the room already shown are dropped; only other rooms get a
            // snackbar.
            if(liveRoom.getRoomId() == liveAnchorInfo.getRoomId()) return;
            String nickname;
            TopSnackBarDialog topSnackBarDialog;
            // Live mode 2 shows the game name with both teams. Other modes show the anchor's
            // nickname.
            if(liveAnchorInfo.getLiveMode() == 2){//比赛
                nickname = liveAnchorInfo.getGameName();
                topSnackBarDialog = new TopSnackBarDialog(liveAnchorInfo.getAvatar(), nickname, liveAnchorInfo.getHomeTeam(), liveAnchorInfo.getAwayTeam(), "开启了新的预言");
            }else{//斗鱼
                nickname = "主播" + liveAnchorInfo.getNickName();
                topSnackBarDialog = new TopSnackBarDialog(liveAnchorInfo.getAvatar(), nickname, "开启了新的预言，前去围观");
            }
            topSnackBarDialog.setOnClickPanelListener(new TopSnackBarDialog.OnClickPanelListener() {
                @Override
                public void onClick() {
                    // Tapping the snackbar asks the parent to load the announced room.
                    homeFragment.getRoom(liveAnchorInfo.getRoomId());
                }
            });
            topSnackBarDialog.show(getFragmentManager());

        }else if (liveMessage.getType() == 501) {//主播大厅中奖
            final LiveFirstReward liveFirstReward = GsonUtil.fromJson(GsonUtil.toJson(liveMessage.getData()), LiveFirstReward.class);
            // Same rule as type 500: wins in the current room produce no snackbar.
            if(liveRoom.getRoomId() == liveFirstReward.getRoomId()) return;
            TopSnackBarDialog topSnackBarDialog = new TopSnackBarDialog(liveFirstReward.getAvatar(), liveFirstReward.getNickname(), "赢了" + (int) liveFirstReward.getCoinCount() + "金币，前去围观");
            topSnackBarDialog.setOnClickPanelListener(new TopSnackBarDialog.OnClickPanelListener() {
                @Override
                public void onClick() {
                    homeFragment.getRoom(liveFirstReward.getRoomId());
                }
            });
            topSnackBarDialog.show(getFragmentManager());

        }else if (liveMessage.getType() == 309) {//送礼物
            // Gift danmu can be turned off through the "sendGift" preference, which defaults to
            // on.
            boolean isSendGift = SPUtil.getInstance().getBoolean("sendGift", true);
            if (!isSendGift) {
                return;
            }
            GiftInfo giftInfo = GsonUtil.fromJson(GsonUtil.toJson(liveMessage.getData()), GiftInfo.class);
            // Only gifts with consecutive status 2 are shown; all other statuses are dropped.
            if (giftInfo.getConsecutiveStatus() == 2) {
                Spanny spanny = new Spanny();
                spanny.append(giftInfo.getNickname() + "  ", new ForegroundColorSpan(ColorUtils.getColor(R.color.white)));
                spanny.append(giftInfo.getGiftName() + "  ", new ForegroundColorSpan(Color.WHITE));
                spanny.append("x" + giftInfo.getNum(), new ForegroundColorSpan(Color.WHITE));
                danmuStyleManager.sendGiftMsg(giftInfo.getGiftId(), spanny);

            }
        }else if (liveMessage.getType() == 204) {//刷新金币
            CoinItem coinItem = GsonUtil.fromJson(GsonUtil.toJson(liveMessage.getData()), CoinItem.class);
            // Coin updates are forwarded only while the bet dialog is on screen.
            if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                anchorBetDialog.setUpdateCoin(coinItem);
            }
        }


    }

    /**
     * Clears the text before stopping, so a stopped marquee shows nothing.
     */
    private void stopMarque() {

        mMarqueTextView.setText("");
        mMarqueTextView.stop();
    }

    /**
     * Shows exactly one of the two bet icons, using INVISIBLE so the layout does not shift. When
     * the room stops offering predictions, an open bet dialog is closed with a toast.
     */
    private void setPredict() {
        if(liveRoom.getIsPredictRoom() == 1){//判断是否有预言功能
            ivBetDisable.setVisibility(View.INVISIBLE);
            ivBet.setVisibility(View.VISIBLE);
        }else{
            if(anchorBetDialog != null && anchorBetDialog.isShowing()){
                anchorBetDialog.dismissAllowingStateLoss();
                ToastUtils.show("预言已关闭");
            }
            ivBet.setVisibility(View.INVISIBLE);
            ivBetDisable.setVisibility(View.VISIBLE);
            if(anchorBetDialog != null && anchorBetDialog.isShowing()){
                anchorBetDialog.dismissAllowingStateLoss();
            }
        }
    }

    AnchorBetDialog anchorBetDialog;
    DanMuChooseDialog danMuChooseDialog;
    QualityDialog qualityDialog;
    /**
     * The 300 ms durations are set in code over whatever the XML defines. setFillAfter keeps each
     * bar at its end position, because view animations do not move the view itself.
     */
    public void initAnim() {
        topInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_in);
        topInAnim.setDuration(300);
        topInAnim.setFillAfter(true);

        topOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_top_out);
        topOutAnim.setDuration(300);
        topOutAnim.setFillAfter(true);

        bottomInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in);
        bottomInAnim.setDuration(300);
        bottomInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The comment entry reappears with the bottom bar only when danmu are on.
                if (danMuSwitch) {
                    tvComment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomInAnim.setFillAfter(true);

        bottomOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_out);
        bottomOutAnim.setDuration(300);
        bottomOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE after the slide-out, so the comment entry stops taking taps while the bar
                // is hidden.
                tvComment.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bottomOutAnim.setFillAfter(true);

        leftInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_in);
        leftInAnim.setDuration(300);
        leftInAnim.setFillAfter(true);

        leftOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha_out);
        leftOutAnim.setDuration(300);
        leftOutAnim.setFillAfter(true);

        // Animates flBet's alpha property from 1 to 0 over 1200 ms; used only in lock mode.
        fadeOutAnim = ObjectAnimator.ofFloat(flBet, "alpha", 1f, 0f);
        fadeOutAnim.setDuration(1200);
        fadeOutAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Public mirror of the spinner state, updated by startLoadingAnimation and
     * stopLoadingAnimation.
     */
    public boolean loading = false;

    /**
     * Entry point from the parent. The container is stored before setupLiveRoom, because
     * initViewAndData adds it to flRoot. setFengmianStatus runs after the room is set, because it
     * needs a non-null liveRoom, and before checkLining is cleared, so for status 2 it still sees
     * the previous value.
     */
    public void setUpFullScreen(FrameLayout mFlContet, boolean timStart, LiveRoom liveRoom, boolean loading, int fengminaType) {
        setLoading(loading);
        addVideoView(mFlContet);
        setupLiveRoom(liveRoom);
        setFengmianStatus(fengminaType);
        // The match panel is hidden unless the room has live type 2 and carries series data.
        if (liveRoom==null||liveRoom.getCustomerLiveType() != 2 || liveRoom.getSeriesData() == null) {
            if (null != mLinSer) {
                mLinSer.setVisibility(View.GONE);
            }

        }
        checkLining = false;
        setStartEnd(timStart);
        hideSmall();
    }

    private void hideSmall() {
        if (mTvTimeSmall != null) {
            mTvTimeSmall.setVisibility(View.GONE);
        }
    }

    private void showSmall() {
        if (mTvTimeSmall != null) {
            mTvTimeSmall.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Status 1 loads the room picture and hides the match panel. Status 2 shows the series image
     * under a translucent panel unless play has started. Any other status clears both. Nothing
     * happens while the cover view is unbound or no room is set.
     */
    public void setFengmianStatus(int status) {
        if (null != mImgFengmian && liveRoom != null) {
            if (status == 1) {//房间信息
                GlideImgManager.loadImage(this, liveRoom.getRoomPic(), mImgFengmian, R.color.transparent);
                mLinSer.setBackgroundResource(R.color.transation);
                mLinSer.setVisibility(View.GONE);
            } else if (status == 2) {  //设置赛事封面
                if (!checkLining) {
                    mLinSer.setVisibility(View.VISIBLE);
                    mLinSer.setBackgroundResource(R.color.color_80000000);
                    GlideImgManager.loadImage(this, liveRoom.getSeriesImg(), mImgFengmian, R.color.transparent);
                } else {  //播放中 去掉背景
                    mImgFengmian.setImageResource(R.color.transation);
                    mLinSer.setBackgroundResource(R.color.transation);
                    mLinSer.setVisibility(View.GONE);
                }
            } else {//正在抓取
                mImgFengmian.setImageResource(R.color.transation);
                mLinSer.setBackgroundResource(R.color.transation);
                mLinSer.setVisibility(View.GONE);
            }
        }
    }

    public void setLoading(boolean loading) {
        if (loading) {
            startLoadingAnimation();
        } else {
            stopLoadingAnimation();
        }
    }

    /**
     * Detaches the container from any previous parent and only stores it; the actual add happens
     * in initViewAndData.
     */
    public void addVideoView(FrameLayout mFlContet) {
        ViewGroup viewGroup = (ViewGroup) mFlContet.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mFlContet);
        }
        this.mFlContet = mFlContet;

    }

    /**
     * Danmu are reset only when a different room object is passed (reference comparison), which
     * clears the old room's danmu. Passing the same instance again keeps them, but initViewAndData
     * still reruns.
     */
    public void setupLiveRoom(LiveRoom liveRoom) {

        if (this.liveRoom != liveRoom) {
            if (null != danMuView) {
                danMuView.release();
                danMuView.init(getContext());
            }

        }
        this.liveRoom = liveRoom;
        //没有进入就没有初始化
        if(isAdded()){
            initViewAndData();
        }

    }

    /**
     * A positive left time shows the countdown labels; otherwise the score is shown. Rooms without
     * live type 2 or series data get the panel hidden.
     */
    private void setSeriesData() {
        if (null != liveRoom && liveRoom.getCustomerLiveType() == 2 && liveRoom.getSeriesData() != null) {
            SeriesData seriesData = liveRoom.getSeriesData();
            mTvHome.setText(seriesData.getHomeTeamName());
            mTvAway.setText(seriesData.getAwayTeamName());
            GlideImgManager.loadImage(getContext(), seriesData.getHomeTeamIcon(), mImgHome);
            GlideImgManager.loadImage(getContext(), seriesData.getAwayTeamIcon(), mImgAway);
            if(liveRoom.getLeftTime() > 0){
                setTimeStart();
            }else{
                setTimeEnd();
            }
        }else{
            mLinSer.setVisibility(View.GONE);
        }


    }

    private void setStartEnd(boolean timStart) {
        if (timStart) {
            setTimeStart();
        } else
            setTimeEnd();
    }

    private void setTimeStart() {
        if (mTvStart != null) {
            mTvStart.setText("距比赛开始");
            mTvStart.setVisibility(View.VISIBLE);
            mTvTime.setVisibility(View.VISIBLE);
            mTvSecore.setVisibility(View.GONE);

        }
    }

    private void setTimeEnd() {
        if (null != mTvSecore) {
            setSerCurrentStage();

        }
    }

    /**
     * Example: home 2 and away 1 gives "2  ：1".
     */
    private void setSerCurrentStage() {
        mTvStart.setVisibility(View.GONE);
        mTvTime.setVisibility(View.GONE);
        mTvSecore.setVisibility(View.VISIBLE);
        if(liveRoom!=null)
            mTvSecore.setText(liveRoom.getHomeTeamScore() + "  ：" + liveRoom.getAwayTeamScore());
    }

    /**
     * Called from liveroomchange after the shared room object's score changes.
     */
    public void updataScore() {
        if (liveRoom != null)
            mTvSecore.setText(liveRoom.getHomeTeamScore() + "  ：" + liveRoom.getAwayTeamScore());

    }

    /**
     * Created once on the first marquee end and reused, so removeCallbacks in onjoinChatEvent can
     * cancel the pending hide.
     */
    MarQueFinishRunable marQueFinishRunable;

    /**
     * The hint tells whether this room's chat group is the one currently joined, which is the same
     * test the comment tap uses.
     */
    private void setTvComment() {
        if (null != tvComment && liveRoom != null) {
            if (!TextUtils.isEmpty(liveRoom.getImGroupId()) && TextUtils.equals(liveRoom.getImGroupId(), ChatRoomManager.currentRoomId)) {
                tvComment.setText("说点什么...");
            } else {
                tvComment.setText("聊天室未开启");
            }
        }
    }

    /**
     * Rolls back only when a previous quality is known (not -1) and differs from the current one.
     * Example: playing 0, the user picks 2, the stream fails, so checkQulity(0, false) restores
     * the high icon and shows the unsupported toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeQulityErro(PlayErroEvent event) {//播放地址有问题
        if(oldQuality != qualityPos && -1 != oldQuality){
            checkQulity(oldQuality,false);
        }
    }

    /**
     * The event's room is used only to match the id. Prediction state and score are read from this
     * fragment's own liveRoom.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveroomchange(LiveroomEvent event) {//更新liveRoom
        if (event == null || event.getLiveRoom() == null) return;
        if (liveRoom == null||liveRoom.getRoomId() != event.getLiveRoom().getRoomId()) return;
        setPredict();

        updataScore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomChangeEvent(RoomChangeEvent event) {//进入聊天室
        setTvComment();
    }

    /**
     * Ending the spinner also clears checkLining, so the match panel may be shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlottingEvent(LottingShowEvent event) {
        Log.e("onSerShowEvent","LottingShowEvent "+checkLining);
        if (event.isShowlotting()) {
            startLoadingAnimation();

        }else {
            stopLoadingAnimation();
            checkLining = false;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFengmianEvent(FengmianTypeEvent event) {//设置封面
        // The status codes are the same ones setFengmianStatus handles.
        setFengmianStatus(event.getFengmianStatus());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeStartEnd(LiveStartEnd event) {
        if (event.isStart()) {
            setTimeStart();
        } else {
            setTimeEnd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSerShowEvent(SerShowEvent event) {
        // The panel is shown only when requested and play has not started; its contents are
        // refreshed right after.
        if (event.isShow() && !checkLining) {
            mLinSer.setVisibility(View.VISIBLE);

            setSeriesData();
        } else {

            mLinSer.setVisibility(View.GONE);

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmallEvent(SerSmallEven smallEven) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTimer(Time time) {
        // The countdown text comes fully formatted from the event.
        mTvTime.setText(time.getTime());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onjoinChatEvent(RoomContent roomContent) {
        // Cancels the hide left by a previous notice, so it cannot hide this new one.
        mMarqueTextView.removeCallbacks(marQueFinishRunable);
        mLinNotice.setVisibility(View.VISIBLE);
        mMarqueTextView.stop();
        mMarqueTextView.setText(roomContent.getContent());
        mMarqueTextView.start(1, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (marQueFinishRunable == null) {
                    marQueFinishRunable = new MarQueFinishRunable();
                }
                // Posted on the marquee view, so it can be cancelled with the same view's
                // removeCallbacks. The notice bar disappears 10 s after scrolling ends.
                mMarqueTextView.postDelayed(marQueFinishRunable, 10000);


            }


            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    class MarQueFinishRunable implements Runnable {

        @Override
        public void run() {
            mMarqueTextView.stop();
            mLinNotice.setVisibility(View.GONE);
        }
    }

    /**
     * In a live type 2 room, stage 100 is shown as whole-match wording instead of a numbered
     * round.
     */
    public void showNewRound(int stage) {
        final int screenW = CommonUtil.getScreenW(getContext());
        if(liveRoom.getCustomerLiveType() == 2 && stage == 100){
            tvNewround.setText("全场 预言开始");
        }else{
            tvNewround.setText("第" + stage + "局 预言开始");
        }


        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(tvNewround, "translationX", screenW, 100);
        anim1.setDuration(2000);
        anim1.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator anim2 = ObjectAnimator.ofFloat(tvNewround, "translationX", 100, 0);
        anim2.setDuration(1000);
        anim2.setInterpolator(new LinearInterpolator());

        ObjectAnimator anim3 = ObjectAnimator.ofFloat(tvNewround, "translationX", 0, -tvNewround.getWidth());
        anim3.setStartDelay(3000);
        anim3.setDuration(1000);
        anim3.setInterpolator(new AccelerateInterpolator());

        // play(a).before(b).before(c) starts both anim2 and anim3 after anim1 ends. Timeline:
        // slide in from screen width to 100 px over 0–2 s, settle to 0 over 2–3 s, hold, then
        // after anim3's 3 s delay exit left over 5–6 s. The exit distance is the view width read
        // when this method is called.
        animatorSet.play(anim1).before(anim2).before(anim3);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hidden once the exit ends, so the banner does not sit off-screen between rounds.
                tvNewround.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                tvNewround.setVisibility(View.VISIBLE);
            }
        });
        animatorSet.start();
    }

    /**
     * Delegates to the style manager; the third argument is always false from this path.
     */
    public void sendDanmu(String body,boolean isMe) {
        danmuStyleManager.sendNormal(body,isMe,false);
    }
}
