/*
 * Shows one live room inside the parent HomeFragment's pager. It picks between a live-stream
 * player and a VOD player for the room's URL, runs a loading spinner with delayed fallback tasks,
 * and overlays chat, danmu, gifts, banners, float ads and the prediction dialog. onResume starts
 * playback through startPlay and onPause stops both players. A 4-second poll started in
 * initViewAndData merges server room data into the shared LiveRoom until onDestroy. Socket
 * messages are handled by the public dealWsMessage and chat batches by addLastComment, with
 * results passed to other screens as EventBus events, and a global audit flag hides or shows whole
 * groups of controls.
 */
package com.pridatra.app.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anbetter.danmuku.DanMuView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.BannerItem;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.CoinItem;
import com.pridatra.app.entity.FloatMsg;
import com.pridatra.app.entity.GiftInfo;
import com.pridatra.app.entity.GiftMsg;
import com.pridatra.app.entity.LiveAnchorInfo;
import com.pridatra.app.entity.LiveFirstReward;
import com.pridatra.app.entity.LiveHeart;
import com.pridatra.app.entity.LiveLike;
import com.pridatra.app.entity.LiveMsg;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.LiveState;
import com.pridatra.app.entity.LiveTotalReward;
import com.pridatra.app.entity.RoomMessage;
import com.pridatra.app.entity.RoomTitle;
import com.pridatra.app.entity.SeriesData;
import com.pridatra.app.entity.StartEnd;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.event.FengmianTypeEvent;
import com.pridatra.app.event.JoinChatEvent;
import com.pridatra.app.event.LiveStartEnd;
import com.pridatra.app.event.LiveroomEvent;
import com.pridatra.app.event.LottingShowEvent;
import com.pridatra.app.event.MorePositionEvent;
import com.pridatra.app.event.NetEvent;
import com.pridatra.app.event.PlayErroEvent;
import com.pridatra.app.event.RoomChangeEvent;
import com.pridatra.app.event.SerShowEvent;
import com.pridatra.app.event.SerSmallEven;
import com.pridatra.app.event.Time;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.http.websocket.LiveWsManager;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ControlAuditUitl;
import com.pridatra.app.tools.DanmuStyleManager;
import com.pridatra.app.tools.FixSizeLinkedList;
import com.pridatra.app.tools.FloatMsgManger;
import com.pridatra.app.tools.GiftManager;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LiveActionManager;
import com.pridatra.app.tools.LiveRoomBannerManger;
import com.pridatra.app.tools.LogUtil;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ShowSVGAUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.alphastyle.AlphaStyle;
import com.pridatra.app.tools.alphastyle.RecyclerViewScrollHelper;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.activity.guide.GuideActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.adapter.CommentAdapter;
import com.pridatra.app.ui.adapter.LiveAdAdapter;
import com.pridatra.app.ui.dialog.AnchorBetDialog;
import com.pridatra.app.ui.dialog.CommonDialog;
import com.pridatra.app.ui.dialog.InputDialog;
import com.pridatra.app.ui.dialog.JBDialog;
import com.pridatra.app.ui.dialog.RoomGiftDialog;
import com.pridatra.app.ui.dialog.TopSnackBarDialog;
import com.pridatra.app.view.AnimatorLove;
import com.pridatra.app.view.NestedRecyclerView;
import com.pridatra.app.view.VerticalDecoration;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Leans on the parent HomeFragment for room switching, message sending, shared float ads and
 * full-screen state, so it must be created as a child of that fragment (initViewAndData casts
 * getParentFragment()).
 */
public class LiveFragment extends BaseFragment {

    @BindView(R.id.mImgGift)
    SVGAImageView mImgGift;
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.viewTop)
    View viewTop;
    @BindView(R.id.danmu_view)
    DanMuView danMuView;
    @BindView(R.id.mFlContet)
    FrameLayout mFlCOntet;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.lin_room_info)
    LinearLayout linRoomInfo;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_anchor_from)
    TextView tvAnchorFrom;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.lin_anchor_info)
    LinearLayout linAnchorInfo;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_room_id)
    TextView tvRoomId;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.rv_ad)
    RecyclerView rvAd;
    @BindView(R.id.fl_comment)
    FrameLayout flComment;
    @BindView(R.id.anim_love)
    AnimatorLove animLove;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.lin_gift)
    LinearLayout linGift;
    @BindView(R.id.lin_msg)
    LinearLayout linMsg;
    @BindView(R.id.tv_msg_amount)
    TextView tvMsgAmount;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.fl_play)
    FrameLayout flPlay;
    @BindView(R.id.fl_root)
    FrameLayout flRoot;
    @BindView(R.id.rv_comment)
    NestedRecyclerView rvComment;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_game_logo)
    ImageView ivGameLogo;
    @BindView(R.id.tv_game_name)
    TextView tvGameName;
    @BindView(R.id.viewBottom)
    View viewBottom;
    @BindView(R.id.iv_fullscreen)
    ImageView ivFullscreen;
    @BindView(R.id.mImgHome)
    ImageView mImgHome;
    @BindView(R.id.mTvHome)
    TextView mTvHome;
    @BindView(R.id.mImgAway)
    ImageView mImgAway;
    @BindView(R.id.mTvAway)
    TextView mTvAway;
    @BindView(R.id.mTvTimeSmall)
    TextView mTvTimeSmall;
    @BindView(R.id.mTvMode)
    TextView mTvMode;
    @BindView(R.id.mImgTX)
    ImageView mImgTX;
    @BindView(R.id.mLinMode)
    LinearLayout mLinMode;
    @BindView(R.id.tv_newround)
    TextView tvNewround;
    @BindView(R.id.mImgFengmian)
    ImageView mImgFengmian;
    @BindView(R.id.vod_video_view)
    TXCloudVideoView vodVideoView;
    @BindView(R.id.mLinFullScreen)
    LinearLayout mLinFullScreen;
    @BindView(R.id.mLinJubao)
    LinearLayout mLinJubao;
    @BindView(R.id.mLinTime)
    LinearLayout mLinTime;
    @BindView(R.id.mTvStart)
    TextView mTvStart;
    @BindView(R.id.mTvTime)
    TextView mTvTime;
    @BindView(R.id.mTvSecore)
    TextView mTvSecore;
    @BindView(R.id.mLinRoomContent)
    LinearLayout mLinRoomContent;
    @BindView(R.id.mLinFloat)
    LinearLayout mLinFloat;
    @BindView(R.id.iv_bet)
    SVGAImageView ivBet;
    @BindView(R.id.fl_bet)
    FrameLayout flBet;
    @BindView(R.id.mLinBet)
    LinearLayout mLinBet;
    @BindView(R.id.iv_more)
    SVGAImageView ivMore;
    @BindView(R.id.mLinSer)
    FrameLayout mLinSer;
    @BindView(R.id.mLinSerInfo)
    LinearLayout mLinSerInfo;
    @BindView(R.id.iv_bet_disable)
    ImageView ivBetDisable;
    @BindView(R.id.lottie_loading)
    SVGAImageView lottieLoading;
    @BindView(R.id.mLinAd)
    LinearLayout mLinAd;

    private RoomGiftDialog roomGiftDialog;
    /**
     * Parent fragment, set in initViewAndData. nextRoom, sendMessage, removeRoom, getRoom and the
     * mode text all go through it, so it must be non-null before any click or socket message is
     * handled.
     */
    HomeFragment homeFragment;
    GiftManager giftManager;
    /**
     * Top snackbar for messages 500 and 501 about other rooms. Only one is kept: a new message
     * dismisses the one still showing before replacing this reference.
     */
    TopSnackBarDialog dialog;
    DanmuStyleManager danmuStyleManager;
    InputDialog inputDialog;
    JBDialog jbDialog;
    AnchorBetDialog anchorBetDialog;
    SerFengmianRunnable serfengmianRunnable;

    /**
     * Subscription of the 4-second room poll. It is disposed only in onDestroy, so polling keeps
     * running while the fragment is paused.
     */
    Disposable disposable;
    CommentAdapter commentAdapter;
    LiveAdAdapter adAdapter;

    /**
     * Room being shown. getRoomStatus merges polled data into this same object, so startPlay and
     * the socket handlers always read the latest merged fields. updateLiveRoom can swap it for
     * another object.
     */
    LiveRoom liveRoom;

    /*******************************************************************************************************************************
     Initialized 初始化变量
     ************************************************************************************************************************************/
    List<RoomMessage> dataArr = new ArrayList<>();
    int inputDialogHeight = 0;//输入法高度
    /**
     * Comments that arrived while the list was not at the bottom. Shown on the linMsg badge and
     * reset when the user scrolls to the bottom or taps the badge.
     */
    int newMsgNum = 0;
    boolean isVisible = false;//是否是可见状态
    /**
     * When true, new comments auto-scroll to the end. When false, they only raise newMsgNum. It is
     * set by the scroll helper callbacks in initComment.
     */
    boolean isBottomPosition = true;//是否是底部位置
    /**
     * Set when the live stream of a type-2 room fails and playback falls back to the series URL.
     * It gates the 60-second retry in startLiveRunnable, and the next first frame from the live
     * player clears it after showing the switch toast.
     */
    boolean liveRunnable = false;
    /**
     * Send times checked by sendTimeLimit. It holds at most five entries, and the check only acts
     * once it is full.
     */
    FixSizeLinkedList<Long> sendTime = new FixSizeLinkedList<>(5);
    List<FloatMsg> floatMsgArr = new ArrayList<>();
    /**
     * True while a type-2 room is counting down to its start (setTimeStart), false once setTimeEnd
     * runs.
     */
    boolean timeStart = true;//是否是比赛开始前
    long startTime = 0;

    /*******************************************************************************************************************************
     Initialized 腾讯sdk初始化变量
     ************************************************************************************************************************************/
    //直播相关
    TXLivePlayer mLivePlayer;
    TXLivePlayConfig mLivePlayerConfig;

    //点播相关
    TXVodPlayer mVodPlayer;
    TXVodPlayConfig mPlayerConfig;

    private int mRenderMode = 0;
    private int mRenderRotation = 0;
    private boolean mHWDecode = true;//硬解

    /**
     * Time at which the last non-empty URL was handed to a player. Both listeners log the elapsed
     * time since it on begin and error events.
     */
    private long mStartPlayTS = 0;
    private boolean fristStart = true;//第一次播放
    /**
     * Chooses the path startPlay takes for a type-2 room that has a URL and no countdown. True
     * plays the series URL on the VOD player and schedules a live retry; false plays the live
     * stream. The live listener sets it on stream end, and LivePlayRunnable or the VOD end handler
     * clears it.
     */
    private boolean liveErro = false;//战事直播播放失败 是否切换到动画地址

    /**
     * Cover state sent out in FengmianTypeEvent: 1 after FengmianRunnable fires, 0 after the cover
     * is cleared or the series cover ends.
     */
    int fengminaStatus = 0;
    FengmianRunnable fengmianRunnable;


    /**
     * Countdown until a type-2 match starts. startTimer replaces it, and cancelTimer runs on pause
     * and destroy so no tick touches views afterwards.
     */
    private CountDownTimer timer;
    boolean vodplayFrist = true;
    boolean serFengminaOver = false;//战事动画播放结束
    boolean vodplayover = false;//点播播放起
    /**
     * Mirrors whether the loading flow is active. startLoadingAnimation sets it; both stop paths
     * clear it.
     */
    public boolean loading = false;//is loading
    /**
     * Makes only the first onResume auto-open the prediction dialog.
     */
    boolean betFist = true;
    /**
     * Read by setDanmuSwitch to decide which argument hideAllDanMuView gets. It is set true before
     * the prediction dialog opens and false when it is dismissed.
     */
    boolean anchorBetshowing = false;
    /**
     * While true, the menu, more and game-info clicks return at once. showBetDialog resets it to
     * false when it gives up.
     */
    boolean anchorBetShowing = false;
    NextRunnable nextRunnable;

    /**
     * The room travels as a Serializable under the "liveRoom" key, which initViewAndData reads
     * back. A missing argument would fail there.
     */
    public static LiveFragment newInstance(LiveRoom liveRoom) {
        Bundle args = new Bundle();
        args.putSerializable("liveRoom", liveRoom);
        LiveFragment fragment = new LiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_live;
    }

    /**
     * Order matters here. Overlays are hidden until onResume shows them, the room and parent are
     * read before anything uses them, and the players are built before any playback. initLiveRoom
     * creates giftManager, which onPause needs. The room poll starts last.
     */
    @Override
    public void initViewAndData() {
        hideView();
        liveRoom = (LiveRoom) getArguments().getSerializable("liveRoom");
        homeFragment = (HomeFragment) getParentFragment();
        initTx();
        Log.e("onPlayEvent", "url is " + liveRoom.getPlayUrl());
        initLiveRoom();
        initComment();
        initDanmu();
        initLike();
        intControlAudit();
        setTvComment();
        startTime = System.currentTimeMillis();
        ShowSVGAUtil.showSVGAnimation(this, mImgGift, 10, 8);
        ShowSVGAUtil.showSVGAnimation(this, ivBet, 1, 8);
        ShowSVGAUtil.showSVGAnimation(this, ivMore, 5, 8);
        betGroupManage();
    }

    /**
     * Both players are created up front so startPlay can switch between them by stopping one and
     * starting the other, without building new instances.
     */
    private void initTx() {
        initLivePlayer();
        initVodPlayer();
    }

    /**
     * Binds the live player to videoView and registers its listener before any play call. The
     * config built here is applied only later by setPlayerConfig, just before each live start.
     */
    private void initLivePlayer() {
        //直播播放器
        mLivePlayerConfig = new TXLivePlayConfig();
        mLivePlayer = new TXLivePlayer(getContext());
        // 关键 player 对象与界面 view
        mLivePlayer.setPlayerView(videoView);
        setPlayListener();
        mLivePlayer.enableHardwareDecode(mHWDecode);
        mLivePlayer.setRenderRotation(mRenderRotation);
        mLivePlayer.setRenderMode(mRenderMode);
        mLivePlayerConfig.setEnableMessage(true);
    }

    /*****************************************
     * 设置缓存
     */
    private void setPlayerConfig(String playURL) {
        mLivePlayerConfig.setAutoAdjustCacheTime(true);
        if (!TextUtils.isEmpty(playURL)) {

            //根据 URL 判断：直播流 ？文件视频流 ？
            boolean isLiveFLV = (playURL.startsWith("http://") || playURL.startsWith("https://"))
                    && playURL.contains(".flv");
            boolean isLiveRTMP = playURL.startsWith("rtmp://");
            boolean is_m3u8 = playURL.contains("m3u8");
            boolean isMp4 = playURL.contains(".mp4");//新增外链 mp4 得知此url 为 Vod 视频流
            if (isLiveFLV) {
                //直播流
                mLivePlayerConfig.setMaxAutoAdjustCacheTime(3.0f);
                mLivePlayerConfig.setMinAutoAdjustCacheTime(1.0f);
            } else if (isLiveRTMP || isMp4) {
                mLivePlayerConfig.setMaxAutoAdjustCacheTime(3.0f);
                mLivePlayerConfig.setMinAutoAdjustCacheTime(1.0f);
            } else {//其余地址，按视频处理
                mLivePlayerConfig.setMaxAutoAdjustCacheTime(13.0f);
                mLivePlayerConfig.setMinAutoAdjustCacheTime(3.0f);
            }
        } else {
            mLivePlayerConfig.setMaxAutoAdjustCacheTime(3.0f);
            mLivePlayerConfig.setMinAutoAdjustCacheTime(1.0f);
        }


        // setConfig only pushes the settings once the player exists; before that the values just
        // stay in mLivePlayerConfig.
        if (mLivePlayer != null && mLivePlayerConfig != null) {
            mLivePlayer.setConfig(mLivePlayerConfig);
        }
    }

    /**
     * The VOD player gets its config at once, unlike the live player whose config changes per URL.
     * Smooth bitrate switching is switched on for it.
     */
    private void initVodPlayer() {
        //点播播放器
        mPlayerConfig = new TXVodPlayConfig();
        mVodPlayer = new TXVodPlayer(getContext());
        // 关键 player 对象与界面 view
        mVodPlayer.setPlayerView(vodVideoView);
        setVodPlayListener();
        mVodPlayer.enableHardwareDecode(mHWDecode);
        mVodPlayer.setRenderRotation(mRenderRotation);
        mVodPlayer.setRenderMode(mRenderMode);
        mPlayerConfig.setSmoothSwitchBitrate(true);
        mVodPlayer.setConfig(mPlayerConfig);
    }

    /**
     * Live player events. The begin event falls through to the first-frame case, so either one
     * ends the loading state. Stream end, and event -2301 on the same path, either fall back to
     * the series URL for type-2 rooms or move on to the next room.
     */
    public void setPlayListener() {
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {

            @Override
            public void onPlayEvent(int event, Bundle param) {
                Log.e("onPlayEvent", "EVT_DESCRIPTION: " + event + ", " + param.getString("EVT_MSG"));
                switch (event) {
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        long end = System.currentTimeMillis() - mStartPlayTS;
                        Log.e("onPlayEvent", "PLAY_EVT_PLAY_BEGIN" + end);
                        //开始播放后同样按首帧处理
                    case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                        // liveRunnable is only true after a fallback, so the toast marks a
                        // successful return from the series video to the live stream.
                        if (liveRunnable) {
                            liveShowToast("正在切换为赛事直播");
                        }
                        liveRunnable = false;
                        stopLoadingAnimation();
                        Log.e("onPlayEvent", " PLAY_EVT_RCV_FIRST_I_FRAME ");
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_END:
                    case -2301:
                        // Posted for every failed or ended live stream, before the choice between
                        // retrying and changing room.
                        EventBus.getDefault().post(new PlayErroEvent());
                        if (liveRoom.getCustomerLiveType() == 2) {
                            // liveErro and liveRunnable must be set before startPlay: liveErro
                            // sends startPlay to the series URL, and liveRunnable lets
                            // startLiveRunnable schedule the 60-second return to the live stream.
                            liveErro = true;
                            stopTXPlay();
                            liveRunnable = true;
                            startPlay();
                            Log.e("onPlayEvent", " live getCustomerLiveType() == 2 ");
                        } else {
                            Log.e("onPlayEvent", " stopTXPlay !=2");
                            stopTXPlay();
                            // For rooms that are not type 2 there is no fallback, so a dead stream
                            // sends the user to the next room.
                            nextRoom();
                        }
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                        showLoadingAnimation();
                        Log.e("onPlayEvent", " PLAY_EVT_PLAY_LOADING ");
                        break;
                    case TXLiveConstants.PLAY_EVT_GET_MESSAGE:
                        String msg = "";
                        // Messages carried in the stream arrive as raw bytes. They are decoded as
                        // UTF-8 and only logged, and an empty payload logs an empty string.
                        byte[] data = param.getByteArray(TXLiveConstants.EVT_GET_MSG);
                        if (data != null && data.length > 0) {
                            try {
                                msg = new String(data, StandardCharsets.UTF_8);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Log.e("onPlayEvent", " PLAY_EVT_GET_MESSAGE " + msg);
                        break;
                }
                // Every negative event is logged with the time since the last start, whether or
                // not a case above handled it.
                if (event < 0) {
                    long end = System.currentTimeMillis() - mStartPlayTS;
                    Log.e("onPlayEvent", end + " error " + param.getString("EVT_MSG"));
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
    }

    /**
     * VOD player events. While a countdown is pending, each event compares the playback position
     * with the room's series time windows to show or hide the match panel. At stream end a type-2
     * room either replays or switches to live.
     */
    public void setVodPlayListener() {
        mVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                Log.e("onPlayEvent", "EVT_DESCRIPTION: " + event + ", " + param.getString("EVT_MSG"));
                if (player != null && liveRoom.getLeftTime() > 0) {
                    float cuTime = player.getCurrentPlaybackTime();
                    SeriesData data = liveRoom.getSeriesData();
                    if (data != null && data.getSeriesVideoTime() != null && data.getSeriesVideoTime().size() > 0) {

                        List<StartEnd> list = data.getSeriesVideoTime();
                        boolean isVodshow = false;
                        for (int i = 0; i < list.size(); i++) {
                            StartEnd startEnd = list.get(i);
                            // Both window edges count as inside. With windows [10,20] and [40,50],
                            // a position of 20 shows the panel and a position of 30 hides it.
                            if (cuTime >= startEnd.getStart() && cuTime <= startEnd.getEnd()) {
                                isVodshow = true;
                                break;
                            }
                        }

                        if (isVodshow) {//播放赛事
                            showSerInfo();
                        } else {
                            hideSer();//除了这些时间 不显示赛事信息
                        }
                    }
                }


                switch (event) {
                    case TXLiveConstants.PLAY_EVT_PLAY_BEGIN:
                        long end = System.currentTimeMillis() - mStartPlayTS;
                        Log.e("onPlayEvent", "PLAY_EVT_PLAY_BEGIN" + end);
                        //开始播放后同样按首帧处理
                    case TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME:
                        stopLoadingAnimation();
                        Log.e("onPlayEvent", " PLAY_EVT_RCV_FIRST_I_FRAME ");
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_END:
                    case -2301:
                        // Rooms that are not type 2 ignore VOD end here, so their video simply
                        // stops.
                        if (liveRoom.getCustomerLiveType() == 2) {

                            // While the countdown is still running, the VOD video is started
                            // again. setTimeStart has already set the VOD start offset, so it
                            // replays from there.
                            if (liveRoom.getLeftTime() > 0) {
                                Log.e("onPlayEvent", " getLeftTime ");
                                startPlay();
                                fristStart = true;
                            } else {
                                // With the countdown over, liveErro is cleared so startPlay takes
                                // the live-stream branch instead of the series URL.
                                liveErro = false;
                                Log.e("onPlayEvent", " startPlay ");
                                stopTXPlay();
                                startPlay();
                            }
                        }
                        break;
                    case TXLiveConstants.PLAY_EVT_PLAY_LOADING:
                        showLoadingAnimation();
                        Log.e("onPlayEvent", " PLAY_EVT_PLAY_LOADING ");
                        break;
                    case TXLiveConstants.PLAY_EVT_GET_MESSAGE:
                        String msg = "";
                        byte[] data = param.getByteArray(TXLiveConstants.EVT_GET_MSG);
                        if (data != null && data.length > 0) {
                            try {
                                msg = new String(data, StandardCharsets.UTF_8);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        Log.e("onPlayEvent", " PLAY_EVT_GET_MESSAGE " + msg);
                        break;
                }
                if (event < 0) {
                    long end = System.currentTimeMillis() - mStartPlayTS;
                    Log.e("onPlayEvent", end + " error " + param.getString("EVT_MSG"));
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    /**
     * Central dispatcher, also run by onResume, the countdown end, player end events, the
     * 60-second retry, network recovery and room-title updates. It sets the countdown or score
     * header for type-2 rooms, clears pending loading tasks, then starts exactly one player based
     * on the URL, the remaining countdown and liveErro.
     */
    public void startPlay() {

        String playURL = liveRoom.getPlayUrl();

        if (liveRoom.getCustomerLiveType() == 2) {

            // A positive getLeftTime means the match has not started, so the countdown labels,
            // timer and team info are set up before any player starts.
            if (liveRoom.getLeftTime() > 0) {

                setTimeStart();
                startTimer(liveRoom.getLeftTime());
                setSeriesData();
            }
            hideSer();
        } else {
            hideSer();
        }
        // Cancels the 10 s and 15 s tasks and clears the cover image left by an earlier attempt,
        // so they cannot fire during this new attempt.
        removeLoadingCallback();

        // No play URL: a type-2 room shows the score header and plays its series URL on the VOD
        // player, while any other room moves on to the next room after 500 ms.
        if (TextUtils.isEmpty(playURL)) {
            if (liveRoom.getCustomerLiveType() == 2) {
                setTimeEnd();
                setSeriesData();
                playURL = liveRoom.getSerPlayUrl();
                stopLivePlay();
                vodStartPlay(playURL);
            } else {

                mLinSer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nextRoom();
                    }
                }, 500);

            }

        } else {

            // A pending countdown plays the room URL on the VOD player for any room type, before
            // the type-2 branch is looked at.
            if (liveRoom.getLeftTime() > 0) {
                stopLivePlay();
                vodStartPlay(playURL);
            } else if (liveRoom.getCustomerLiveType() == 2) {
                setSeriesData();
                setTimeEnd();

                // After a live failure, the series URL plays and a live retry is scheduled.
                // Otherwise the VOD player is stopped and the live stream starts.
                if (liveErro) {
                    Log.e("liveStartPlay", "vodStartPlay");
                    startLiveRunnable();
                    playURL = liveRoom.getSerPlayUrl();
                    stopLivePlay();
                    vodStartPlay(playURL);
                } else {
                    Log.e("liveStartPlay", "liveStartPlay");
                    stopVodPlay();
                    EventBus.getDefault().post(new SerSmallEven(false));
                    liveStartPlay(playURL);//播放战事直播
                }

            } else {
                hideSer();
                stopVodPlay();
                liveStartPlay(playURL);
            }

            // Only set when a player was given a non-empty URL; the empty-URL branches keep the
            // earlier timestamp.
            mStartPlayTS = System.currentTimeMillis();
        }


    }

    /**
     * Used from the VOD listener when playback is inside a series time window. It shows the match
     * info and hides the countdown row.
     */
    private void showSerInfo() {
        showSer();
        mLinSerInfo.setVisibility(View.VISIBLE);
        mLinTime.setVisibility(View.GONE);
    }


    /**
     * Posts SerShowEvent(false) on every call, even when the panel is already gone, so listeners
     * get a fresh state after each startPlay.
     */
    private void hideSer() {
        mLinSer.setVisibility(View.GONE);
        EventBus.getDefault().post(new SerShowEvent(false));
    }

    /**
     * In audit mode the panel stays hidden and no event is posted, so listeners keep the last
     * state they received.
     */
    private void showSer() {
        if (Constant.auditOrclose) {
            mLinSer.setVisibility(View.GONE);
        } else {
            mLinSer.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new SerShowEvent(true));
        }
    }

    /**
     * Only ever hides the panel; with false it leaves the panel as it is, and showSer decides
     * visibility later.
     */
    private void linSerAudit(boolean auditOrClose) {
        if (auditOrClose) {
            mLinSer.setVisibility(View.GONE);
        }
    }

    LivePlayRunnable livePlayRunnable;

    /**
     * Removes any pending retry first so at most one is queued, then queues a new one 60 s (60 *
     * 1000 ms) out only while the fallback flag is set.
     */
    private void startLiveRunnable() {

        if (livePlayRunnable != null && videoView != null) {
            videoView.removeCallbacks(livePlayRunnable);
        }

        if (liveRunnable) {
            livePlayRunnable = new LivePlayRunnable();
            if (videoView != null)
                videoView.postDelayed(livePlayRunnable, 60 * 1000);

        }
    }

    /**
     * Shared failure path: shows a toast, closes any dialog of this room, then asks the parent to
     * move on to the next room.
     */
    private void nextRoom() {
        liveShowToast("进入直播间失败");
        exitDialog();
        homeFragment.nextRoom();
    }

    /**
     * dismissAllowingStateLoss lets this run after state is saved, as in onDestroy. Each reference
     * is nulled so the next open builds a new dialog. The snackbar is dismissed only if it is
     * showing.
     */
    public void exitDialog() {

        if (anchorBetDialog != null) {
            anchorBetDialog.dismissAllowingStateLoss();
        }
        anchorBetDialog = null;


        if (jbDialog != null) {
            jbDialog.dismissAllowingStateLoss();
        }
        jbDialog = null;

        if (roomGiftDialog != null) {
            roomGiftDialog.dismissAllowingStateLoss();
        }
        roomGiftDialog = null;

        if (inputDialog != null) {
            inputDialog.dismissAllowingStateLoss();
        }
        inputDialog = null;


        if (dialog != null && dialog.isShowing()) {
            dialog.dismissAllowingStateLoss();
        }
        dialog = null;
    }

    /**
     * Puts the header into countdown mode: the VOD player is told where to start, the large and
     * small countdown labels get the remaining seconds, and LiveStartEnd(true) tells listeners the
     * match has not begun.
     */
    private void setTimeStart() {

        timeStart = true;
        if (mVodPlayer != null && liveRoom != null) {
            mVodPlayer.setStartTime(liveRoom.getStartSerTime());
        }

        mTvStart.setVisibility(View.VISIBLE);
        mTvTime.setVisibility(View.VISIBLE);
        mTvSecore.setVisibility(View.GONE);
        mTvStart.setText("距比赛开始");
        mTvTime.setText(CommonUtil.secToTime(liveRoom.getLeftTime()));

        mTvTimeSmall.setText("距比赛开始 " + CommonUtil.secToTimeY(liveRoom.getLeftTime()));

        EventBus.getDefault().post(new LiveStartEnd(true));

    }

    /**
     * Switches the header from countdown to score and posts LiveStartEnd(false). The VOD start
     * offset is set here too.
     */
    private void setTimeEnd() {
        timeStart = false;
        if (mVodPlayer != null && liveRoom != null) {
            mVodPlayer.setStartTime(liveRoom.getStartSerTime());
        }

        setSerCurrentStage();
        EventBus.getDefault().post(new LiveStartEnd(false));
    }


    /**
     * Returns when mTvStart is null, so a call made without bound views does nothing. Score text
     * is "home  ：away ", as in updataScore.
     */
    private void setSerCurrentStage() {
        if (mTvStart == null) {
            return;
        }
        mTvStart.setVisibility(View.GONE);
        mTvTime.setVisibility(View.GONE);
        mTvSecore.setVisibility(View.VISIBLE);
        mTvSecore.setText(liveRoom.getHomeTeamScore() + "  ：" + liveRoom.getAwayTeamScore() + " ");

    }

    /**
     * Refreshes only the score label; getRoomStatus calls it after every poll.
     */
    public void updataScore() {
        if (liveRoom != null) {
            mTvSecore.setText(liveRoom.getHomeTeamScore() + "  ：" + liveRoom.getAwayTeamScore() + " ");
        }
    }

    /**
     * Returns early when detached, since image loading needs a Context. A room without series data
     * leaves the team labels as they were.
     */
    private void setSeriesData() {
        if (getActivity() == null || getContext() == null) {
            return;
        }
        SeriesData data = liveRoom.getSeriesData();
        if (data == null) return;
        mTvHome.setText(data.getHomeTeamName());
        mTvAway.setText(data.getAwayTeamName());
        GlideImgManager.loadImage(getContext(), data.getHomeTeamIcon(), mImgHome);
        GlideImgManager.loadImage(getContext(), data.getAwayTeamIcon(), mImgAway);
    }

    /**
     * Clears the loading flag and its timers without hiding the spinner. The spinner stays until
     * the VOD player reports its first frame, and the 10 s and 15 s tasks cannot fire during VOD
     * playback.
     */
    private void vodStartPlay(String playURL) {

        vodplayover = true;
        stopLoadingAnimationVodPlay();
        mVodPlayer.startPlay(playURL);
    }


    /**
     * Dims the series info and ends the series cover after 3 s. The pending run is removed first,
     * so repeated calls restart the delay instead of stacking.
     */
    private void showSerFengmian() {
        if (!isAdded()) {
            return;
        }

        mLinSerInfo.setBackgroundResource(R.color.color_80000000);
        flRoot.removeCallbacks(serfengmianRunnable);
        if (serfengmianRunnable == null) {
            serfengmianRunnable = new SerFengmianRunnable();
        }
        flRoot.postDelayed(serfengmianRunnable, 3000);
    }

    private void liveStartPlay(String playURL) {
        startLoadingAnimation();
        setPlayerConfig(playURL);

        boolean isLiveRTMP = playURL.startsWith("rtmp://");
        boolean isLiveFLV = (playURL.startsWith("http://") || playURL.startsWith("https://"))
                && playURL.contains(".flv");
        boolean is_m3u8 = playURL.contains("m3u8");
        boolean isMp4 = playURL.contains(".mp4");//新增外链 mp4 得知此url 为 Vod 视频流
        int mCurrentPlayType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
        if (isLiveRTMP) {
            mCurrentPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        }
        if (isLiveFLV) {
            mCurrentPlayType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        }

        if (isMp4) {
            mCurrentPlayType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
        }
        if (mLivePlayer != null) {
            mLivePlayer.startPlay(playURL, mCurrentPlayType);
        }
    }

    /**
     * The seconds are widened to long before multiplying, so large values cannot overflow int: 90
     * becomes 90000 ms. Each tick posts the remaining time and updates both labels, and the finish
     * re-runs startPlay so the room's current state picks the next player.
     */
    private void startTimer(int sec) {
        cancelTimer();

        long time = (long) sec * 1000;
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {//每秒回调
                // Integer division drops the fraction, so 89999 ms shows as 89 seconds.
                String timeStr = CommonUtil.secToTime((int) (millisUntilFinished / 1000));

                EventBus.getDefault().post(new Time(timeStr));
                mTvTime.setText(timeStr);

                String timeY = CommonUtil.secToTimeY((int) (millisUntilFinished / 1000));
                mTvTimeSmall.setText("距比赛开始 " + timeY);

            }

            @Override
            public void onFinish() {
                startPlay();
            }
        }.start();
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    /*******************************************************************************************************************************
     展示loading动画
     ************************************************************************************************************************************/

    private void showLoadingAnimation() {
        lottieLoading.setVisibility(View.VISIBLE);
        lottieLoading.startAnimation();
        EventBus.getDefault().post(new LottingShowEvent(true));
    }

    NetRunnable netRunnable;

    /**
     * Starts the loading flow with three delayed tasks on flRoot. Rooms that are not type 2 show
     * the cover after 3 s, every room gets a weak-network toast at 10 s, and rooms that are not
     * type 2 move to the next room at 15 s. removeLoadingCallbackBase nulls the runnable fields,
     * so they must be rebuilt after it, as done here.
     */
    private void startLoadingAnimation() {
        if (lottieLoading != null) {
            loading = true;
            showLoadingAnimation();
            //判断loading持续时间多长

            removeLoadingCallbackBase();
            if (netRunnable == null) {
                netRunnable = new NetRunnable();

            }
            if (nextRunnable == null) {
                nextRunnable = new NextRunnable();
            }

            if (liveRoom == null || liveRoom.getCustomerLiveType() != 2) {
                if (fengmianRunnable == null) {
                    fengmianRunnable = new FengmianRunnable();
                }

                flRoot.postDelayed(fengmianRunnable, 3000);
            }

            flRoot.postDelayed(netRunnable, 10 * 1000);
            flRoot.postDelayed(nextRunnable, 15 * 1000);

        }
    }

    /**
     * Uses Fragment.isVisible(), not the isVisible field, so it only changes room while this page
     * is actually on screen. Type-2 rooms are left to their own fallback.
     */
    class NextRunnable implements Runnable {
        public void run() {
            if (isVisible() && liveRoom.getCustomerLiveType() != 2) {
                nextRoom();
            }
        }
    }

    /**
     * Runs 60 s after a live failure. It only retries the live stream once the countdown is over
     * and the room is still type 2, clearing liveErro so startPlay takes the live branch.
     */
    class LivePlayRunnable implements Runnable {
        public void run() {
            if (liveRoom.getLeftTime() <= 0 && liveRoom.getCustomerLiveType() == 2) {//如果是战事直播 不是动画
                liveErro = false;
                startPlay();
            }
        }
    }

    class NetRunnable implements Runnable {
        public void run() {
            if (isVisible()) {
                liveShowToast("网络不给力");
            }

        }
    }

    /**
     * Ends the series cover. Visible pages hide the cover image, restore the transparent
     * background and hide the panel when no countdown remains. The finished flag and status 0 are
     * set and posted whether visible or not.
     */
    class SerFengmianRunnable implements Runnable {
        public void run() {
            if (isVisible()) {
                mImgFengmian.setVisibility(View.GONE);
                mLinSerInfo.setBackgroundResource(R.color.transation);
                if (liveRoom.getLeftTime() <= 0) {//没有赛程
                    hideSer();
                }
            }
            serFengminaOver = true;
            fengminaStatus = 0;
            EventBus.getDefault().post(new FengmianTypeEvent(fengminaStatus));
        }
    }

    /**
     * Status 1 is posted even when hidden; the room picture is loaded into the cover only when the
     * page is on screen.
     */
    class FengmianRunnable implements Runnable {
        public void run() {
            fengminaStatus = 1;
            EventBus.getDefault().post(new FengmianTypeEvent(fengminaStatus));
            if (isVisible()) {
                GlideImgManager.loadImage(LiveFragment.this, liveRoom.getRoomPic(), mImgFengmian, R.color.transparent);
            }
        }
    }

    /**
     * Besides cancelling the timeout tasks, it blanks the cover image and posts status 0, so
     * listeners never see a stale cover after a new start or a first frame.
     */
    private void removeLoadingCallback() {
        removeLoadingCallbackBase();
        mImgFengmian.setImageResource(R.color.transation);
        fengminaStatus = 0;
        EventBus.getDefault().post(new FengmianTypeEvent(fengminaStatus));
    }

    /**
     * removeCallbacks accepts the null fields left by an earlier call, so this is harmless to
     * repeat.
     */
    private void removeLoadingCallbackBase() {
        flRoot.removeCallbacks(netRunnable);
        flRoot.removeCallbacks(nextRunnable);
        flRoot.removeCallbacks(fengmianRunnable);//移除其他的任务
        netRunnable = null;
        nextRunnable = null;
        fengmianRunnable = null;
    }

    /**
     * Full stop of the loading state: hides the spinner, cancels the timeout tasks, blanks the
     * cover and posts LottingShowEvent(false).
     */
    private void stopLoadingAnimation() {
        if (lottieLoading != null) {
            lottieLoading.setVisibility(View.GONE);
            loading = false;
            removeLoadingCallback();
            EventBus.getDefault().post(new LottingShowEvent(false));
        }
    }

    private void stopLoadingAnimationVodPlay() {
        if (lottieLoading != null) {
            loading = false;
            removeLoadingCallbackBase();
            EventBus.getDefault().post(new LottingShowEvent(false));
        }
    }


    /**
     * Stops both players whichever is running, then ends the loading state so no timeout task
     * outlives the stop.
     */
    public void stopTXPlay() {
        stopVodPlay();
        stopLivePlay();
        onPlayStop();
    }

    private void stopVodPlay() {
        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
        }
    }

    private void stopLivePlay() {
        if (mLivePlayer != null) {
            mLivePlayer.stopRecord();
            mLivePlayer.stopPlay(true);
        }
    }

    public void onPlayStop() {
        stopLoadingAnimation();
    }


    /**
     * On the first resume the auto prediction dialog (showBetDialog(false)) is posted 10 ms later
     * instead of run inline. Every resume then registers this page with the parent, marks it
     * visible, shows the spinner and restarts playback through startPlay.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (betFist && videoView != null) {
            betFist = false;
            videoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("showBetDialog", "自动弹出");
                    showBetDialog(false);
                }
            }, 10);
        }
        homeFragment.setCurrentFragment(this);
        isVisible = true;
        showLoadingAnimation();
        startPlay();
        showView();
        updateNotice();
    }

    /**
     * Observable.interval emits on RxJava's computation scheduler by default, first after 4 s and
     * then every 4 s, and each tick issues a room request. Results are handled in getRoomStatus.
     */
    private void betGroupManage() {

        disposable = Observable.interval(4, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getRoomStatus();
                    }
                });


    }

    /**
     * Undoes onResume: overlays hidden, queued gifts cleared, timeout tasks cancelled, both
     * players stopped, countdown cancelled. The room poll is not stopped here.
     */
    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        hideView();
        giftManager.clearAll();
        removeLoadingCallback();
        stopTXPlay();
        cancelTimer();
    }

    /**
     * releaseObj nulls banner, which makes the audit listener return early even if it fires before
     * being removed at the end.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }

        exitDialog();
        Txdestroy();
        cancelTimer();
        releaseDanmu();
        releaseObj();
        ControlAuditUitl.getInstance().removeListener(ControlAuditUitl.AUDIT_HOME, auditListener);
    }


    /**
     * Stops the three SVGA animations and detaches click listeners from the like view, banner and
     * ad adapter. The nulled banner also acts as the audit listener's "released" marker.
     */
    private void releaseObj() {

        if (ivBet != null) {
            ivBet.stopAnimation();
        }

        if (mImgGift != null) {
            mImgGift.stopAnimation();
        }

        if (ivMore != null) {
            ivMore.stopAnimation();
        }

        if (animLove != null) {
            animLove.setCanShowClickListener(null);
            animLove.setOnShowLikeListener(null);
        }
        animLove = null;

        if (banner != null) {
            banner.setOnBannerListener(null);
        }
        banner = null;


        if (adAdapter != null) {
            adAdapter.setOnItemChildClickListener(null);
            adAdapter.setOnItemClickListener(null);
        }
        adAdapter = null;

    }


    /**
     * After this, setDanmuSwitch returns early because danMuView is null.
     */
    private void releaseDanmu() {
        danMuView.release();
        danMuView = null;
    }

    /**
     * Refreshes the room from the server and merges it into the existing object with setExtarData.
     * Listeners get the merged room, the prediction icons and any open dialog's scores are
     * refreshed, and a live status of 2 asks the parent to drop the room. Errors are ignored until
     * the next tick.
     */
    public void getRoomStatus() {
        if (liveRoom == null) {
            return;
        }
        LiveRepository.getInstance()
                .getRoom(liveRoom.getRoomId())
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<LiveRoom>() {
                    @Override
                    public void onSuccess(LiveRoom data) {

                        liveRoom.setExtarData(data);
                        updataScore();
                        LiveroomEvent event = new LiveroomEvent(liveRoom);
                        EventBus.getDefault().post(event);
                        setPredict();


                        LogUtil.json(GsonUtil.toJson(data));
                        if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                            Log.e("HTTP", "setTeamSrcore");
                            anchorBetDialog.setTeamSrcore(liveRoom);
                        }

                        if (data.getLiveStatus() == 2) {
                            homeFragment.removeRoom(data.getRoomId());
                        }


                    }

                    @Override
                    public void onError(ApiException e) {


                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Nulls both players after stopping them; stopVodPlay, stopLivePlay and setPlayerConfig check
     * for null, so later stop calls do nothing.
     */
    public void Txdestroy() {

        if (mVodPlayer != null) {
            mVodPlayer.stopPlay(true);
            mVodPlayer = null;
        }
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }

        if (videoView != null) {
            videoView.onDestroy();
            videoView = null;
        }
        mPlayerConfig = null;
    }

    /*******************************************************************************************************************************
     显示主播信息
     ************************************************************************************************************************************/
    private void initLiveRoom() {

        ivFullscreen.setVisibility(View.GONE);
        ivMore.setClearsAfterDetached(false);
        ivBet.setClearsAfterDetached(false);
        mImgGift.setClearsAfterDetached(false);
        setFlPlayLayout(9, 16);
        GlideImgManager.loadCircleImage(getContext(), liveRoom.getAvatar(), ivAvatar);
        tvNickname.setText(liveRoom.getNickname());
        tvHot.setText("" + liveRoom.getMaxHeat());
        tvLike.setText("" + liveRoom.getLikeCount());
        tvRoomId.setText("房间号 " + liveRoom.getShowRoomId());
        tvAnchorFrom.setText(liveRoom.getShowPlatformName());
        if (TextUtils.isEmpty(liveRoom.getRoomTitle())) {
            tvRoomName.setVisibility(View.GONE);
        } else {
            tvRoomName.setText(liveRoom.getRoomTitle());
            tvRoomName.setVisibility(View.VISIBLE);
        }
        GlideImgManager.loadImage(getContext(), liveRoom.getGameIcon(), ivGameLogo);
        tvGameName.setText(liveRoom.getGameName());


        setPredict();


        setDanmuSwitch(false);

        giftManager = new GiftManager(getContext(), linGift);
    }

    /**
     * Height is CommonUtil.getMin(...) times h / w in integer math. With a value of 1080 and 9:16
     * that is 9720 / 16 = 607 px.
     */
    private void setFlPlayLayout(int h, int w) {
        ViewGroup.LayoutParams lp = flPlay.getLayoutParams();

        lp.height = CommonUtil.getMin(getContext()) * h / w;
        flPlay.setLayoutParams(lp);
    }

    LinearLayoutManager layoutManager;

    /**
     * The list stacks from the end so a short chat sits at the bottom. It is told about the
     * parent's pager for nested scrolling, and its scroll helper keeps isBottomPosition and the
     * new-message badge up to date.
     */
    private void initComment() {

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setStackFromEnd(true);
        rvComment.setLayoutManager(layoutManager);
        rvComment.addItemDecoration(new VerticalDecoration(getContext(), R.drawable.bg_decoration_5));

        rvComment.setViewPager2(homeFragment.getVpContent());

        rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


        });
        AlphaStyle.setupAlphaStyle(getContext(), rvComment);

        RecyclerViewScrollHelper scrollHelper = new RecyclerViewScrollHelper();
        scrollHelper.attachRecyclerView(rvComment, new RecyclerViewScrollHelper.CallbackAdapter() {
            @Override
            public void onScrolledToUp() {
            }

            // Leaving the bottom stops auto-scroll, so new comments start counting on the badge
            // instead.
            @Override
            public void onScrolledToDown() {
                isBottomPosition = false;
            }

            @Override
            public void onScrolledToTop() {

            }

            @Override
            public void onScrolledToBottom() {
                // Reaching the bottom again turns auto-scroll back on and clears the badge.
                isBottomPosition = true;
                if (newMsgNum > 0) {
                    newMsgNum = 0;
                    updateMsgState();
                }
            }
        });


        // The adapter wraps dataArr itself, so every change to that list must be followed by a
        // notify call, as addLastComment and clearComment do.
        commentAdapter = new CommentAdapter(dataArr);
        // Tapping a user's chat line opens the input with "@nickname " (InputDialog.setAtTag).
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RoomMessage message = dataArr.get(position);
                // Messages with no sender id cannot be replied to, so tapping them does nothing.
                if (TextUtils.isEmpty(message.getFromUserId())) {
                    return;
                }
                initInputDialog();
                inputDialog.setAtTag(message.getFromUserId(), message.getFromUserName());
                // Goes through the comment button's click path so the login, rate-limit and
                // chat-room checks still apply before the input opens.
                onViewClicked(tvComment);
            }
        });
        rvComment.setAdapter(commentAdapter);
    }


    /*******************************************************************************************************************************
     设置审核控制
     ************************************************************************************************************************************/
    private ControlAuditUitl.ControlStatusChangeListener auditListener;

    /**
     * Applies the current audit flag to every control group, then registers a listener that
     * applies each later change the same way. The listener is removed in onDestroy.
     */
    private void intControlAudit() {
        setFloatMsgRecycleView(Constant.auditOrclose);
        setBannerControl(Constant.auditOrclose);
        setFullscreen(Constant.auditOrclose);
        setRoomInfo(Constant.auditOrclose);
        setJubao(Constant.auditOrclose);
        setBetControl(Constant.auditOrclose);
        setCommentControl(Constant.auditOrclose);
        linSerAudit(Constant.auditOrclose);
        ControlAuditUitl.getInstance().addListener(ControlAuditUitl.AUDIT_HOME, auditListener = new ControlAuditUitl.ControlStatusChangeListener() {
            @Override
            public void onStatusChange(boolean auditOrClose) {
                if (banner == null) {
                    return;
                }
                setFloatMsgRecycleView(auditOrClose);
                setBannerControl(auditOrClose);
                setFullscreen(auditOrClose);
                setRoomInfo(auditOrClose);
                setJubao(auditOrClose);
                setBetControl(auditOrClose);
                linSerAudit(auditOrClose);
                setCommentControl(auditOrClose);

            }
        });
    }

    private void setFloatMsgRecycleView(boolean auditOrClose) {
        if (auditOrClose) {
            mLinFloat.setVisibility(View.GONE);
        } else {
            mLinFloat.setVisibility(View.VISIBLE);
        }
    }

    private void setFullscreen(boolean auditOrClose) {
        if (auditOrClose) {
            mLinFullScreen.setVisibility(View.GONE);
        } else {
            mLinFullScreen.setVisibility(View.VISIBLE);
        }
    }

    private void setRoomInfo(boolean auditOrClose) {
        if (auditOrClose) {
            mLinRoomContent.setVisibility(View.GONE);
        } else {
            mLinRoomContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inverted compared with the other controls: the report entry shows only while the audit flag
     * is set.
     */
    private void setJubao(boolean auditOrClose) {
        if (auditOrClose) {
            mLinJubao.setVisibility(View.VISIBLE);
        } else {
            mLinJubao.setVisibility(View.GONE);
        }
    }

    private void setBetControl(boolean auditOrClose) {
        if (auditOrClose) {
            mLinBet.setVisibility(View.GONE);
        } else {
            mLinBet.setVisibility(View.VISIBLE);
        }

    }

    private void setBannerControl(boolean auditOrClose) {
        if (auditOrClose) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
        }

    }

    /**
     * INVISIBLE rather than GONE keeps the comment area and bottom bar in the layout while hidden.
     * showView calls this too, so the audit state wins over a plain show.
     */
    private void setCommentControl(boolean auditOrClose) {
        if (auditOrClose) {
            flComment.setVisibility(View.INVISIBLE);
            linBottom.setVisibility(View.INVISIBLE);
        } else {
            flComment.setVisibility(View.VISIBLE);
            linBottom.setVisibility(View.VISIBLE);
        }

    }


    /*******************************************************************************************************************************
     * 点赞
     * ************************************************************************************************************************************/
    private void initLike() {
        animLove.setDrawableRes(new int[]{
                R.drawable.ic_zan_1, R.drawable.ic_zan_2, R.drawable.ic_zan_3,
                R.drawable.ic_zan_4, R.drawable.ic_zan_5, R.drawable.ic_zan_6});
        animLove.setRootLayout(flRoot);
        animLove.setCanShowClickListener(new AnimatorLove.CanShowClickListener() {
            @Override
            public boolean canShow() {
                return UserManager.getInstance().isLogin();
            }
        });
        animLove.setOnShowLikeListener(new AnimatorLove.OnShowLikeListener() {
            @Override
            public void onShow(int type) {
                CommonUtil.vibrate(getContext());

                LiveWsManager.getInstance().send(new LiveMsg<>(200, null).toGsonString());

                if (UserManager.getInstance().isLogin() && LiveActionManager.getInstance().isPraiseOverTime(liveRoom.getRoomId())) {
                    homeFragment.sendMessage("", 2, null, null);
                    LiveActionManager.getInstance().setPraiseData(liveRoom.getRoomId());
                }

            }
        });

    }

    /*******************************************************************************************************************************
     * 初始化悬浮广告
     * ************************************************************************************************************************************/
    public void initFloatAd() {
        if (getContext() == null) {
            return;
        }
        floatMsgArr.clear();
        floatMsgArr.addAll(homeFragment.getFloatMsgArr());
        if (adAdapter == null) {
            rvAd.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            rvAd.addItemDecoration(new VerticalDecoration(getContext(), R.drawable.bg_decoration_10));
            adAdapter = new LiveAdAdapter(floatMsgArr);
            adAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    FloatMsgManger.onClickMsg(getActivity(), floatMsgArr.get(position));
                }
            });
            adAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    FloatMsgManger.getInstance().setDeleteTime(floatMsgArr.get(position).getId());
                    floatMsgArr.remove(position);
                    homeFragment.getFloatMsgArr().remove(position);
                    adAdapter.notifyDataSetChanged();
                    setCommentRightMargin();
                }
            });
            rvAd.setAdapter(adAdapter);
        } else {
            adAdapter.notifyDataSetChanged();
        }
        setCommentRightMargin();
    }


    /**
     * Shows the manager's current banners and rebuilds the banner whenever the manager reports new
     * items.
     */
    public void initLiveRoomAd() {
        setUpBanner(LiveRoomBannerManger.getInstance().getData());
        LiveRoomBannerManger.getInstance().setListener(new LiveRoomBannerManger.BannerChangeListener() {
            @Override
            public void onBannerChanged(List<BannerItem> bannerItems) {
                setUpBanner(bannerItems);
            }
        });
    }

    /**
     * A new adapter is built on every call. The indicator is sized to zero, the loop advances
     * every 5 s, and a click passes the item's jump fields to CommonUtil.appJump; null items are
     * ignored.
     */
    private void setUpBanner(List<BannerItem> data) {
        BannerImageAdapter bannerImageAdapter = new BannerImageAdapter<BannerItem>(data) {
            @Override
            public void onBindView(BannerImageHolder holder, BannerItem data, int position, int size) {
                GlideImgManager.loadCornerImage(holder.itemView.getContext(), data.getImgUrl(),
                        holder.imageView, CommonUtil.dp2px(holder.itemView.getContext(), 4), true);
            }
        };


        banner.addBannerLifecycleObserver(this)
                .setAdapter(bannerImageAdapter)
                .setIndicator(new CircleIndicator(getContext()))
                .setIndicatorWidth(0, 0)
                .setIndicatorHeight(0)
                .isAutoLoop(true)
                .setLoopTime(5000)
                .setStartPosition(400)
                .setUserInputEnabled(true)
                .setIntercept(true)
                .setOnBannerListener(new OnBannerListener<BannerItem>() {
                    @Override
                    public void OnBannerClick(BannerItem data, int position) {
                        if (data == null) {
                            return;
                        }
                        CommonUtil.appJump(getActivity(), data.getJumpType(), data.getTitle(),
                                data.getH5Position(), data.getInnerPosition());
                    }
                })
                .setNestedScrollingEnabled(true);

        banner.start();
    }


    /**
     * The drawer entries set Constant.drawOpen, which also mutes liveShowToast and blocks the
     * prediction dialog. They close any open prediction dialog before posting DrawerEvent.
     */
    @OnClick({R.id.tv_more, R.id.tv_comment, R.id.lin_msg, R.id.iv_menu, R.id.lin_more,
            R.id.mImgGift, R.id.iv_fullscreen, R.id.mLinMode, R.id.mLinJubao,
            R.id.iv_bet, R.id.lin_game_info, R.id.iv_bet_disable})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                if (anchorBetShowing) {
                    return;
                }
                Constant.drawOpen = true;
                if (anchorBetDialog != null) {
                    anchorBetDialog.dismissAllowingStateLoss();
                }
                if (UserManager.getInstance().isLogin()) {
                    // The guide opens only once per install, because the flag defaults to true and
                    // is written false right after.
                    boolean loginGuide = SPUtil.getInstance().getBoolean("loginGuide", true);
                    if (loginGuide) {
                        GuideActivity.start(getContext(), 3, 1);
                        SPUtil.getInstance().setBoolean("loginGuide", false);
                    }
                    // Opening the menu counts as reading the notice, so updateNotice swaps the
                    // dotted menu icon for the plain one.
                    SPUtil.getInstance().setBoolean("userNotice", false);
                    updateNotice();
                    EventBus.getDefault().post(new DrawerEvent(true, Gravity.END));
                } else {
                    ToastUtils.show("登录进入个人中心");
                    LoginActivity.start(getActivity());
                }

                break;
            case R.id.lin_more:
                if (anchorBetShowing) {
                    return;
                }
                Constant.drawOpen = true;
                if (anchorBetDialog != null) {
                    anchorBetDialog.dismissAllowingStateLoss();
                }
                EventBus.getDefault().post(new DrawerEvent(true, Gravity.START));

                break;
            case R.id.lin_msg:
                isBottomPosition = true;
                commentScrollToLast();
                newMsgNum = 0;
                updateMsgState();
                break;
            case R.id.tv_comment:
                if (!UserManager.getInstance().isLogin()) {
                    liveShowToast("登录即可聊天");
                    LoginActivity.start(getActivity());
                    return;
                }
                // Checked before the dialog is built, so a rate-limited user never opens the
                // input.
                if (!sendTimeLimit()) {
                    liveShowToast("您的发言过于频繁");
                    return;
                }
                initInputDialog();
                if (inputDialog != null && inputDialog.isShowing()) {
                    return;
                }

                // Chat only works when the room's IM group is the one ChatRoomManager has joined;
                // otherwise the input stays closed.
                if (TextUtils.isEmpty(liveRoom.getImGroupId())
                        || !TextUtils.equals(liveRoom.getImGroupId(), ChatRoomManager.currentRoomId)) {
                    liveShowToast("聊天室不存在");
                    return;
                }

                giftManager.cancel();
                inputDialog.show(getFragmentManager());
                break;
            case R.id.mImgGift:
                if (!UserManager.getInstance().isLogin()) {
                    liveShowToast("登录即可赠送礼物");
                    LoginActivity.start(getActivity());
                    return;
                }
                // Skips a second gift panel while one is attached and showing.
                if (roomGiftDialog != null && roomGiftDialog.isAdded() && roomGiftDialog.isShowing()) {
                    return;
                }
                roomGiftDialog = RoomGiftDialog.newInstance(liveRoom);
                roomGiftDialog.show(getFragmentManager());
                break;
            case R.id.iv_fullscreen:
                homeFragment.changeLand();
                break;
            case R.id.mLinMode:
                homeFragment.setDefaultType();
                break;
            case R.id.mLinJubao:
                showJbDialog();
                break;
            case R.id.lin_game_info:
                if (anchorBetShowing) {
                    return;
                }
                Constant.drawOpen = true;
                if (anchorBetDialog != null) {
                    anchorBetDialog.dismissAllowingStateLoss();
                }
                EventBus.getDefault().post(new DrawerEvent(true, Gravity.START));
                // Defaults to the last tab when the game name matches none of the titles. With
                // five titles and no match, position is 4.
                int position = MoreFragment.navTitle.length - 1;
                for (int i = 0; i < MoreFragment.navTitle.length; i++) {
                    if (TextUtils.equals(liveRoom.getGameName(), MoreFragment.navTitle[i])) {
                        position = i;
                        break;
                    }
                }
                EventBus.getDefault().post(new MorePositionEvent(position, liveRoom.getGameName(), true));
                break;
            case R.id.iv_bet_disable:

                if (!UserManager.getInstance().isLogin()) {
                    liveShowToast("登录即可预言");
                    LoginActivity.start(getActivity());
                } else {
                    liveShowToast("该直播间暂无预言");
                }

                break;
            case R.id.iv_bet:
                showBetDialog(true);
                break;
        }
    }

    //初始化弹幕
    private void initDanmu() {
        int alphaSavedInSp = SPUtil.getInstance().getInt("danmuAlpha", 85);
        float alphaDanmuView = (float) alphaSavedInSp / 100;
        danMuView.setAlpha(alphaDanmuView);

        danMuView.setDanmuHeight(20);
        danMuView.prepare();

        setDanmuSwitch();
        danmuStyleManager = new DanmuStyleManager(danMuView);
    }

    /**
     * Passes false to hideAllDanMuView while the prediction dialog flag is set and true otherwise.
     * It returns when danMuView has been released.
     */
    private void setDanmuSwitch() {

        if (danMuView == null) {
            return;
        }

        if (anchorBetshowing) {
            danMuView.hideAllDanMuView(false);
        } else {
            danMuView.hideAllDanMuView(true);
        }
    }

    private void setDanmuSwitch(boolean betShow) {
        anchorBetshowing = betShow;
        setDanmuSwitch();
    }

    /**
     * Does nothing before initDanmu has built the style manager.
     */
    public void sendDanmu(String content, boolean selfSend) {
        if (danmuStyleManager != null) {
            danmuStyleManager.sendNormal(content, selfSend, true);
        }
    }


    /**
     * The dialog is built 200 ms later, so the showing check is repeated inside the delayed task
     * to avoid opening two. The height passed is the space between the video bottom and
     * viewBottom: 2200 − 800 = 1400 px.
     */
    private void showJbDialog() {
        if (jbDialog != null && jbDialog.isShowing()) {
            return;
        }
        videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || !isResumed()) {
                    return;
                }
                if (jbDialog != null && jbDialog.isShowing()) {
                    return;
                }

                int height = CommonUtil.getViewRect(viewBottom).bottom -
                        CommonUtil.getViewRect(mFlCOntet).bottom;
                jbDialog = JBDialog.newInstance(liveRoom, height);

                jbDialog.setListener(new JBDialog.onJbListener() {
                    @Override
                    public void onJb() {


                        // After a report, confirming closes this room's dialogs and has the parent
                        // switch rooms at once.
                        new CommonDialog.Builder()
                                .setTitle("已提交申诉")
                                .setMessage("我们将在24小时之内处理")
                                .setConfirmBtn("我知道了", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        exitDialog();
                                        homeFragment.nextRoomNow();
                                    }
                                }).build().show(getFragmentManager());

                    }
                });
                jbDialog.show(getFragmentManager());
            }
        }, 200);


    }

    /**
     * The audit flag and sysDefendOpen block both modes. With showToast true (the bet button) a
     * room without predictions gets a toast. With false (the first resume) an open drawer or a
     * non-prediction room returns silently. Both modes re-check resume and drawer state before
     * measuring.
     */
    private void showBetDialog(boolean showToast) {
        if (Constant.auditOrclose) {
            Log.e("showBetDialog", "auditOrclose");
            return;
        }
        if (Constant.sysDefendOpen) {
            Log.e("showBetDialog", "sysDefendOpen");
            return;
        }

        if (showToast) {
            if (liveRoom.getIsPredictRoom() == 1) {

                if (anchorBetDialog != null && anchorBetDialog.isVisible()) {
                    Log.e("showBetDialog", "anchorBetDialog");
                    return;
                }

                setDanmuSwitch(true);

                if (getActivity() == null || !isResumed()) {
                    anchorBetShowing = false;
                    Log.e("showBetDialog", "11111anchorBetShowing");
                    return;
                }

                if (Constant.drawOpen) {
                    anchorBetShowing = false;
                    Log.e("showBetDialog", "00000anchorBetShowing");
                    return;
                }

                // height is the space below the video and fullheight the space below viewTop, both
                // down to viewBottom. For example, 2200 − 800 = 1400 and 2200 − 150 = 2050.
                int height = CommonUtil.getViewRect(viewBottom).bottom -
                        CommonUtil.getViewRect(mFlCOntet).bottom;
                int fullheight = CommonUtil.getViewRect(viewBottom).bottom -
                        CommonUtil.getViewRect(viewTop).bottom;

                Log.e("showBetDialog", "heigt is " + height);
                anchorBetDialog = AnchorBetDialog.newInstance(liveRoom, height, fullheight);
                setDismissListener();
                anchorBetDialog.show(getFragmentManager());


            } else {
                liveShowToast("该直播间暂无预言");
            }

        } else {
            if (Constant.drawOpen) {
                return;
            }
            if (liveRoom.getIsPredictRoom() == 1) {
                if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                    return;
                }

                setDanmuSwitch(true);

                if (getActivity() == null || !isResumed()) {
                    anchorBetShowing = false;
                    return;
                }
                if (Constant.drawOpen) {
                    anchorBetShowing = false;
                    return;
                }

                int height = CommonUtil.getViewRect(viewBottom).bottom -
                        CommonUtil.getViewRect(mFlCOntet).bottom;
                int fullheight = CommonUtil.getViewRect(viewBottom).bottom -
                        CommonUtil.getViewRect(viewTop).bottom;

                anchorBetDialog = AnchorBetDialog.newInstance(liveRoom, height, fullheight);
                setDismissListener();
                anchorBetDialog.show(getFragmentManager());

            }

        }

    }

    /**
     * Turns the danmu flag off again when the prediction dialog closes, undoing
     * setDanmuSwitch(true) from showBetDialog.
     */
    private void setDismissListener() {
        if (anchorBetDialog != null) {
            anchorBetDialog.setOnDismissListener(new BaseDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setDanmuSwitch(false);
                }
            });
        }
    }

    /**
     * Stays silent while a drawer is open, so playback and chat notices do not cover it.
     */
    private void liveShowToast(String msg) {
        if (Constant.drawOpen) {
            return;
        }
        ToastUtils.show(msg);

    }


    //初始化输入框
    private void initInputDialog() {
        if (inputDialog == null) {
            inputDialog = new InputDialog();
            inputDialog.setOnResultListener(new InputDialog.OnResultListener() {
                @Override
                public void onSuccess(String result, String atUserId, String atUserNickName) {
                    homeFragment.sendMessage(result, 0, atUserId, atUserNickName);
                }
            });
            inputDialog.setOnHeightChangeListener(new InputDialog.OnHeightChangeListener() {
                @Override
                public void onChange(int height) {
                    // Only the part of the input above the bottom bar is used. An 800 px input
                    // with a 120 px bar moves the comment area by 680 px through a negative top
                    // margin and an equal bottom margin.
                    inputDialogHeight = height - linBottom.getHeight();
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flComment.getLayoutParams();
                    lp.topMargin = -inputDialogHeight;
                    lp.bottomMargin = inputDialogHeight;
                    flComment.setLayoutParams(lp);
                    if (ivFullscreen.getVisibility() != View.GONE) {
                        ivFullscreen.setVisibility(View.INVISIBLE);
                    }
                    hintAnimation(500, 1.0f, 0f);
                }
            });
            inputDialog.setOnDismissListener(new BaseDialog.OnDismissListener() {
                @Override
                public void onDismiss() {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flComment.getLayoutParams();
                    lp.topMargin = 0;
                    lp.bottomMargin = 0;
                    flComment.setLayoutParams(lp);
                    if (ivFullscreen.getVisibility() == View.INVISIBLE) {
                        ivFullscreen.setVisibility(View.VISIBLE);
                    }
                    linAnchorInfo.setVisibility(View.VISIBLE);
                    linRoomInfo.setVisibility(View.VISIBLE);
                    ivMenu.setVisibility(View.VISIBLE);
                    mLinAd.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * One animator at a time is kept on linAnchorInfo's tag. end() on the old one runs its end
     * listener, resetting alpha before the new animation starts. At the end the four views go
     * INVISIBLE if the input is still open, otherwise VISIBLE, and alpha returns to 1 so
     * visibility alone carries the state.
     */
    public void hintAnimation(int time, float... to) {
        ValueAnimator animator = (ValueAnimator) linAnchorInfo.getTag(R.id.id_animation);
        if (animator != null) {
            animator.end();
        }
        animator = ValueAnimator.ofFloat(to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                linAnchorInfo.setAlpha(value);
                linRoomInfo.setAlpha(value);
                ivMenu.setAlpha(value);
                mLinAd.setAlpha(value);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (inputDialog != null && inputDialog.isShowing()) {
                    linAnchorInfo.setVisibility(View.INVISIBLE);
                    linRoomInfo.setVisibility(View.INVISIBLE);
                    ivMenu.setVisibility(View.INVISIBLE);
                    mLinAd.setVisibility(View.INVISIBLE);
                } else {
                    linAnchorInfo.setVisibility(View.VISIBLE);
                    linRoomInfo.setVisibility(View.VISIBLE);
                    ivMenu.setVisibility(View.VISIBLE);
                    mLinAd.setVisibility(View.VISIBLE);
                }
                linAnchorInfo.setAlpha(1);
                linRoomInfo.setAlpha(1);
                ivMenu.setAlpha(1);
                mLinAd.setAlpha(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.setDuration(time);
        linAnchorInfo.setTag(R.id.id_animation, animator);
        animator.start();
    }

    /**
     * Appends a batch of comments, merging with the current last entry. When that entry is type 1
     * or 2 and from someone else, the new message overwrites it. When it is the user's own, a type
     * 1 following a type 1 is dropped and anything else is appended. For example, another user's
     * type-2 entry followed by a chat leaves only the chat.
     */
    public synchronized void addLastComment(List<RoomMessage> comments) {
        RoomMessage last = null;

        int lastPosition = dataArr.size() - 1;

        for (int i = 0; i < comments.size(); i++) {
            RoomMessage msg = comments.get(i);
            //保存上一条消息
            last = null;
            if (dataArr.size() > 0) {
                last = dataArr.get(dataArr.size() - 1);
            }
            //合并相同消息
            if (last == null) {
                dataArr.add(msg);
            } else {
                //如果最后一条消息是礼物消息或者点赞消息，那么合并消息
                if (last.getType() == 1 || last.getType() == 2) {
                    //最后一条是自己的消息
                    if (UserManager.getInstance().getUser() != null
                            && TextUtils.equals(last.getFromUserId(), UserManager.getInstance().getUser().getId())) {
                        // 点赞第一条和后面所有点赞都相同
                        if (last.getType() == 1 && msg.getType() == 1) {

                        } else {
                            dataArr.add(msg);
                        }
                    } else {
                        dataArr.set(dataArr.size() - 1, msg);
                    }
                } else {
                    dataArr.add(msg);
                }
            }
        }
        commentAdapter.notifyDataSetChanged();
        // The badge grows by the whole batch size, including messages merged away or dropped
        // above.
        if (isBottomPosition) {
            commentScrollToLast();
        } else {
            newMsgNum += comments.size();
        }

        updateMsgState();
    }

    private void commentScrollToLast() {
        rvComment.scrollToPosition(dataArr.size() - 1);
    }

    /**
     * Counts above 99 are capped in the text: 150 shows "99+"; zero hides the badge.
     */
    private void updateMsgState() {
        if (newMsgNum > 0) {
            linMsg.setVisibility(View.VISIBLE);
            tvMsgAmount.setText(newMsgNum > 99 ? "99+" : String.valueOf(newMsgNum));
        } else {
            linMsg.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Swaps the bet and disabled icons according to getIsPredictRoom. When predictions are off, an
     * open prediction dialog is dismissed with a toast. Returns when ivBet is not bound.
     */
    private void setPredict() {
        if (ivBet == null) {
            return;
        }
        if (liveRoom.getIsPredictRoom() == 1) {
            ivBetDisable.setVisibility(View.INVISIBLE);
            ivBet.setVisibility(View.VISIBLE);
        } else {
            if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                anchorBetDialog.dismissAllowingStateLoss();
                liveShowToast("预言已关闭");
            }

            ivBet.setVisibility(View.INVISIBLE);
            ivBetDisable.setVisibility(View.VISIBLE);

            if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                anchorBetDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Dispatches socket messages by type: 300 and 301 update heat and likes, 302 removes a closed
     * room, 203 shows a new round, 305 and 306 show rewards, 500 and 501 advertise other rooms,
     * 308 updates title and streams, 309 shows gifts, 204 updates bet coins. 100, 200, 201, 202
     * and 303 are accepted but ignored. Each payload goes back to JSON and is parsed into its
     * concrete class, since getData is untyped.
     */
    public void dealWsMessage(LiveMsg msg) {

        if (msg.getType() == 100) {
        } else if (msg.getType() == 200) {
        } else if (msg.getType() == 300) {
            if (tvHot == null) {
                return;
            }
            LiveHeart hreat = GsonUtil.fromJson(GsonUtil.toJson(msg.getData()), LiveHeart.class);
            liveRoom.setMaxHeat(hreat.getMaxHeat());
            liveRoom.setLikeCount(hreat.getLikeCount());
            tvHot.setText("" + liveRoom.getMaxHeat());
            tvLike.setText("" + liveRoom.getLikeCount());
        } else if (msg.getType() == 301) {
            if (tvLike == null) {
                return;
            }
            LiveLike like = GsonUtil.fromJson(GsonUtil.toJson(msg.getData()), LiveLike.class);
            tvLike.setText(String.valueOf(like.getLikeCount()));
            liveRoom.setLikeCount(like.getLikeCount());
        } else if (msg.getType() == 202) {
        } else if (msg.getType() == 302) {//直播间状态更新
            LiveState liveState = GsonUtil.fromJson(GsonUtil.toJson(msg.getData()), LiveState.class);

            // Only a close of this room dismisses the prediction dialog, but the parent is asked
            // to drop the reported room in every case.
            if (liveRoom.getRoomId() == (liveState.getRoomId())) {
                // 直播关闭弹窗
                if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                    anchorBetDialog.dismissAllowingStateLoss();
                }
            }

            homeFragment.removeRoom(liveState.getRoomId());

        } else if (msg.getType() == 201) {
        } else if (msg.getType() == 203) {
            BetGroup betGroup = GsonUtil.fromJson(GsonUtil.toJson(msg.getData()), BetGroup.class);
            if (homeFragment.isFullScreen()) {
                return;
            }
            showNewRound(betGroup.getStage());
        } else if (msg.getType() == 303) {
        } else if (msg.getType() == 305) {//结算时总奖励展示
            if (homeFragment.isFullScreen()) {
                return;
            }
            LiveTotalReward liveTotalReward = GsonUtil.fromJson(GsonUtil.toJson(msg.getData()), LiveTotalReward.class);
            showTotalReword(liveTotalReward);
        } else if (msg.getType() == 306) {//结算时首次奖励展示
            if (homeFragment.isFullScreen()) {
                return;
            }
            LiveFirstReward liveFirstReward = GsonUtil.fromJson(GsonUtil.toJson(msg.getData()), LiveFirstReward.class);
            showFirstReword(liveFirstReward);
        } else if (msg.getType() == 500) {//新预言开启通知
            if (homeFragment.isFullScreen()) {
                return;
            }
            LiveAnchorInfo liveAnchorInfo = GsonUtil.fromJson(GsonUtil.toJson(msg.getData()), LiveAnchorInfo.class);
            // Notices about the room already on screen are skipped, since they would only point
            // back here.
            if (liveRoom.getRoomId() == liveAnchorInfo.getRoomId()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismissAllowingStateLoss();
            }
            String anchorName;
            String avatar;
            // Match-mode rooms (live mode 2) show the game name and both teams; others show the
            // anchor's nickname. Tapping either asks the parent to open that room.
            if (liveAnchorInfo.getLiveMode() == 2) {
                avatar = liveAnchorInfo.getAvatar();
                anchorName = liveAnchorInfo.getGameName();
                dialog = new TopSnackBarDialog(avatar, anchorName, liveAnchorInfo.getHomeTeam(), liveAnchorInfo.getAwayTeam(), "开启了新的预言");
            } else {
                avatar = liveAnchorInfo.getAvatar();
                anchorName = "主播" + liveAnchorInfo.getNickName();
                dialog = new TopSnackBarDialog(avatar, anchorName, "开启了新的预言，前去围观");
            }

            dialog.setOnClickPanelListener(new TopSnackBarDialog.OnClickPanelListener() {
                @Override
                public void onClick() {

                    if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                        anchorBetDialog.dismissAllowingStateLoss();
                    }

                    homeFragment.getRoom(liveAnchorInfo.getRoomId());
                }
            });
            dialog.show(getFragmentManager());
        } else if (msg.getType() == 501) {
            if (homeFragment.isFullScreen()) {
                return;
            }
            LiveFirstReward liveFirstReward = GsonUtil.fromJson(GsonUtil.toJson(msg.getData()), LiveFirstReward.class);
            if (liveRoom.getRoomId() == liveFirstReward.getRoomId()) {
                return;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismissAllowingStateLoss();
            }

            // The coin amount is cut to an int for display, so 12.9 shows as 12.
            dialog = new TopSnackBarDialog(liveFirstReward.getAvatar(), liveFirstReward.getNickname(), "刚刚赢了" + (int) liveFirstReward.getCoinCount() + "金币，前去围观");
            dialog.setOnClickPanelListener(new TopSnackBarDialog.OnClickPanelListener() {
                @Override
                public void onClick() {

                    if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                        anchorBetDialog.dismissAllowingStateLoss();
                    }

                    homeFragment.getRoom(liveFirstReward.getRoomId());
                }
            });
            dialog.show(getFragmentManager());
        } else if (msg.getType() == 308) {
            if (tvRoomName == null) {
                return;
            }
            RoomTitle roomTitle = GsonUtil.fromJson(GsonUtil.toJson(msg.getData()), RoomTitle.class);
            liveRoom.setRoomTitle(roomTitle.getRoomTitle());

            // The URL is read before and after the three stream fields are set. Playback restarts
            // only when it changed and this page is the visible one.
            String playingUrl = liveRoom.getPlayUrl();
            liveRoom.setVirtualStreamUrl1(roomTitle.getVirtualStreamUrl1());
            liveRoom.setVirtualStreamUrl2(roomTitle.getVirtualStreamUrl2());
            liveRoom.setVirtualStreamUrl3(roomTitle.getVirtualStreamUrl3());
            String nowUrl = liveRoom.getPlayUrl();

            if (isVisible && !TextUtils.equals(playingUrl, nowUrl)) {
                startPlay();
            }

            if (TextUtils.isEmpty(liveRoom.getRoomTitle())) {
                tvRoomName.setVisibility(View.GONE);
            } else {
                tvRoomName.setText(liveRoom.getRoomTitle());
                tvRoomName.setVisibility(View.VISIBLE);
            }
        } else if (msg.getType() == 309) {
            if (giftManager == null) {
                return;
            }
            GiftInfo giftInfo = GsonUtil.fromJson(GsonUtil.toJson(msg.getData()), GiftInfo.class);

            // Gifts with consecutive status 2 are not shown again.
            if (giftInfo.getConsecutiveStatus() == 2) {
                return;
            }

            GiftMsg giftMsg = new GiftMsg(giftInfo.getAvatar(), giftInfo.getNickname(), giftInfo.getGiftName(), giftInfo.getNum(), 1, giftInfo.getGiftId(), giftInfo.getUserId());
            giftManager.showSendGift(giftMsg);
        } else if (msg.getType() == 204) {
            //竞猜投注
            CoinItem coinItem = GsonUtil.fromJson(GsonUtil.toJson(msg.getData()), CoinItem.class);
            if (anchorBetDialog != null && anchorBetDialog.isShowing()) {
                anchorBetDialog.setUpdateCoin(coinItem);
            }
        }

    }

    /**
     * The hint says whether chat is open, using the same group-id check as the comment click.
     */
    private void setTvComment() {
        if (tvComment == null || liveRoom == null) {
            return;
        }
        if (TextUtils.isEmpty(liveRoom.getImGroupId()) || !TextUtils.equals(liveRoom.getImGroupId(), ChatRoomManager.currentRoomId)) {
            tvComment.setText("聊天室未开启");
        } else {
            tvComment.setText("说点什么...");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomChangeEvent(RoomChangeEvent event) {
        setTvComment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onjoinChatEvent(JoinChatEvent event) {
        homeFragment.enterChatRoom(liveRoom);
    }


    /**
     * After network recovery only the visible page restarts playback and reconnects the socket.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetEvent event) {
        if (isVisible) {
            startPlay();
            LiveWsManager.getInstance().connect();
        }
    }

    /**
     * Restores the overlays hidden by hideView. Comment controls go through the audit check, and
     * the mode button shows only outside the parent's main mode.
     */
    public void showView() {
        linAnchorInfo.setVisibility(View.VISIBLE);
        linRoomInfo.setVisibility(View.VISIBLE);
        ivMenu.setVisibility(View.VISIBLE);
        setCommentControl(Constant.auditOrclose);
        rvAd.setVisibility(View.VISIBLE);
        flBet.setVisibility(View.VISIBLE);
        ivFullscreen.setVisibility(View.VISIBLE);
        mLinAd.setVisibility(View.VISIBLE);
        if (homeFragment.isNotMainMode()) {
            mLinMode.setVisibility(View.VISIBLE);
            loadmode();
        } else {
            mLinMode.setVisibility(View.INVISIBLE);
        }

    }

    public void hideView() {
        linAnchorInfo.setVisibility(View.INVISIBLE);
        linRoomInfo.setVisibility(View.INVISIBLE);
        ivMenu.setVisibility(View.INVISIBLE);
        flComment.setVisibility(View.INVISIBLE);
        linBottom.setVisibility(View.INVISIBLE);
        rvAd.setVisibility(View.INVISIBLE);
        flBet.setVisibility(View.INVISIBLE);
        ivFullscreen.setVisibility(View.INVISIBLE);
        mLinAd.setVisibility(View.INVISIBLE);
        mLinMode.setVisibility(View.INVISIBLE);
    }

    public void setMode() {
        if (homeFragment.isNotMainMode()) {
            mLinMode.setVisibility(View.VISIBLE);
            loadmode();
        } else {
            mLinMode.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * When the parent's text is "返回" and it has a default room, that room's avatar is shown
     * instead of text; otherwise the parent's text is shown as the label.
     */
    private void loadmode() {
        if (getContext() == null) {
            return;
        }
        if (TextUtils.equals(homeFragment.text, "返回") && homeFragment.defaultLiveRoom != null) {
            mImgTX.setVisibility(View.VISIBLE);
            mTvMode.setText("");
            GlideImgManager.loadCircleImage(getContext(), homeFragment.defaultLiveRoom.getAvatar(), mImgTX, R.drawable.ic_default_head);
        } else {
            mImgTX.setVisibility(View.GONE);
            mTvMode.setText(homeFragment.text);
        }
    }

    public void setModeText() {
        loadmode();
    }


    /**
     * Logged-out users always see the dotted menu icon. Logged-in users see it until the menu
     * click clears "userNotice".
     */
    public void updateNotice() {
        if (UserManager.getInstance().isLogin()) {
            boolean userNotice = SPUtil.getInstance().getBoolean("userNotice", true);
            if (userNotice) {
                ivMenu.setImageResource(R.drawable.ic_menu_dot);
            } else {
                ivMenu.setImageResource(R.drawable.ic_menu);
            }
        } else {
            ivMenu.setImageResource(R.drawable.ic_menu_dot);
        }

    }

    /**
     * With fewer than five stored times, sending is always allowed. With five, sending is refused
     * when the five span less than 5000 ms and the newest is under 3000 ms old. For 0, 1000, 2000,
     * 3000, 4000 and a current time of 5000: span 4000 < 5000, gap 1000 < 3000, so it is refused.
     */
    public boolean sendTimeLimit() {
        long curretTime = System.currentTimeMillis();
        if (sendTime.size() != 5) {
            return true;
        }
        if (sendTime.get(4) - sendTime.get(0) < 5000) {
            if (curretTime - sendTime.get(4) < 3000) {
                return false;
            }
        }
        return true;
    }


    /**
     * Swaps in another room object, refreshes heat and likes, and resets the new-message badge
     * while jumping to the newest comment.
     */
    public void updateLiveRoom(LiveRoom lr) {
        if (lr == null) {
            return;
        }
        this.liveRoom = lr;
        tvHot.setText(String.valueOf(lr.getMaxHeat()));
        tvLike.setText(String.valueOf(lr.getLikeCount()));
        newMsgNum = 0;
        updateMsgState();
        commentScrollToLast();
    }

    /**
     * Moves the shared video container from its current parent into flPlay at index 0, so it sits
     * behind the overlays. The swapped mFlCOntet reference also feeds the dialog height
     * calculations.
     */
    public void addVideoView(FrameLayout fllayout) {
        mFlCOntet = fllayout;
        ViewGroup viewGroup = (ViewGroup) fllayout.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(fllayout);
        }
        flPlay.addView(fllayout, 0);

    }

    public void setUpLiveScreen(FrameLayout fllayout, LiveRoom lr) {
        addVideoView(fllayout);
        updateLiveRoom(lr);
    }

    public void clearComment() {
        dataArr.clear();
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * Skipped while typing so the reward animation does not overlap the input. The winner count is
     * used both as the name text and as the last GiftMsg argument.
     */
    public void showTotalReword(LiveTotalReward liveTotalReward) {
        if (giftManager == null) {
            return;
        }
        if (inputDialog != null && inputDialog.isShowing()) {
            return;
        }
        GiftMsg giftMsg = new GiftMsg(liveTotalReward.getAvatar(), String.valueOf(liveTotalReward.getNumberPeople()),
                liveTotalReward.getStage(), (int) liveTotalReward.getCoinCount(), liveTotalReward.getNumberPeople());
        giftManager.showGift(giftMsg);
    }

    public void showFirstReword(LiveFirstReward liveFirstReward) {
        if (giftManager == null) {
            return;
        }
        if (inputDialog != null && inputDialog.isShowing()) {
            return;
        }
        GiftMsg giftMsg = new GiftMsg(liveFirstReward.getAvatar(), liveFirstReward.getNickname(),
                liveFirstReward.getStage(), (int) liveFirstReward.getCoinCount());
        giftManager.showGift(giftMsg);
    }

    /**
     * Slides the round banner in from the right edge over 600 ms, holds it 3 s, then slides it off
     * to the left over 400 ms. It is visible only while the set runs. Round 3 reads "第3局 预言开始". In
     * type-2 rooms round 100 gets a separate label instead of a numbered one.
     */
    public void showNewRound(int round) {
        if (tvNewround == null) {
            return;
        }
        int width = CommonUtil.getScreenW(getContext());
        if (liveRoom.getCustomerLiveType() != 2) {
            tvNewround.setText("第" + round + "局 预言开始");
        } else {
            if (round == 100) {
                tvNewround.setText("全场 预言开始");
            } else {
                tvNewround.setText("第" + round + "局 预言开始");
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animShow = ObjectAnimator.ofFloat(tvNewround, "translationX", width, 0);
        animShow.setDuration(600);
        animShow.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator animHint = ObjectAnimator.ofFloat(tvNewround, "translationX", 0, -tvNewround.getWidth());
        animHint.setStartDelay(3000);
        animHint.setDuration(400);
        animHint.setInterpolator(new AccelerateInterpolator());
        animatorSet.play(animShow).before(animHint);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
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
     * Posted so rvAd has been measured. With ads showing, the margin is the ad width plus two 15
     * dp gaps; without ads it is one 15 dp gap. At a scale where 15 dp is 45 px, a 300 px ad
     * column gives 390 px.
     */
    public void setCommentRightMargin() {
        rvAd.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null) {
                    return;
                }
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flComment.getLayoutParams();
                if (adAdapter.getItemCount() > 0) {
                    lp.rightMargin = rvAd.getMeasuredWidth() + CommonUtil.dp2px(getContext(), 15f) * 2;
                } else {
                    lp.rightMargin = CommonUtil.dp2px(getContext(), 15f);
                }
                flComment.setLayoutParams(lp);
            }
        });
    }

    /**
     * Both ad areas depend on data the parent provides, so this is the entry point for filling
     * them once that data is ready.
     */
    public void initFromHome() {
        initFloatAd();
        initLiveRoomAd();
    }
}
