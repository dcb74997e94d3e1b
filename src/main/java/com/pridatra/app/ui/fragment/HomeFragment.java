package com.pridatra.app.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.FloatMsg;
import com.pridatra.app.entity.LiveBetRatio;
import com.pridatra.app.entity.LiveBetState;
import com.pridatra.app.entity.LiveMsg;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.RoomContent;
import com.pridatra.app.entity.RoomMessage;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.event.RoomFinishEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.http.websocket.LiveWsManager;
import com.pridatra.app.mvp.preseter.HomePresenter;
import com.pridatra.app.mvp.view.HomeView;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.FloatMsgManger;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LogUtil;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.adapter.HomeFragmentStateAdapter;
import com.pridatra.app.ui.dialog.AnchorBetDialog;
import com.pridatra.app.view.MarqueTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页：MainActivity 中间的直播间，竖直翻页的 ViewPager2，每页一个 LiveFragment。
 * 主模式下显示服务器的推荐直播列表（下拉刷新，上拉加载下一页）。从更多 / 搜索 / 赛程 / 通知里进入别的直播间时
 * 切到非主模式：显示那份列表，直播间左上角出现"返回"标签（带离开主模式时所看主播的头像），点它回到主模式。
 * 它还负责：当前直播间的 WebSocket 消息和聊天室消息分发、发送聊天消息、横竖屏切换（FullScreenFragment 放在 fl_land）、
 * 喇叭消息跑马灯、悬浮广告数据，以及没有直播时的空页面。
 */
public class HomeFragment extends BaseFragment implements HomeView {

    /**
     * List types, the same as GameListFragment's: -1 推荐 (the main list), -2 预言, other values a
     * game id. TYPE_NONE: a search result or a single room, which has no further pages here.
     */
    private static final int TYPE_MAIN = -1;
    private static final int TYPE_PREDICT = -2;
    private static final int TYPE_NONE = Integer.MIN_VALUE;
    private static final int PAGE_SIZE = 40;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.vp_content)
    ViewPager2 vpContent;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.fl_port)
    FrameLayout flPort;
    @BindView(R.id.fl_land)
    FrameLayout flLand;
    @BindView(R.id.mMarqueTextView)
    MarqueTextView mMarqueTextView;
    @BindView(R.id.mLinNotice)
    LinearLayout mLinNotice;
    @BindView(R.id.mLinNoData)
    LinearLayout mLinNoData;
    @BindView(R.id.mImgRefreash)
    ImageView mImgRefreash;

    /**
     * Text of the mode label on the live pages outside main mode. "返回" with a defaultLiveRoom
     * shows that room's avatar instead (LiveFragment.loadmode).
     */
    public String text;
    /**
     * The main-mode room that was playing when main mode was left; setDefaultType goes back to it.
     */
    public LiveRoom defaultLiveRoom;

    HomePresenter presenter;
    HomeFragmentStateAdapter adapter;

    /**
     * The main list, kept while another list is shown.
     */
    List<LiveRoom> mainArr = new ArrayList<>();
    int mainPage = 1;
    boolean mainHasMore = false;
    int mainPosition = 0;

    /**
     * The list on screen: mainArr in main mode, a copy of the caller's list otherwise.
     */
    List<LiveRoom> dataArr = mainArr;
    int type = TYPE_MAIN;
    int currentPage = 1;
    boolean notMainMode = false;

    LiveFragment currentFragment;
    FullScreenFragment fullScreenFragment;
    boolean fullScreen = false;

    /**
     * HomeFragment's own copy of the float ads: LiveFragment removes closed ads from it by position.
     */
    List<FloatMsg> floatMsgArr = new ArrayList<>();

    /**
     * Kept until the view exists: MainActivity's notch callback can come before it.
     */
    int notchHeight = 0;
    MarQueFinishRunable marQueFinishRunable;

    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void initViewAndData() {
        presenter = new HomePresenter(this, this);
        flPort.setPadding(0, notchHeight, 0, 0);

        adapter = new HomeFragmentStateAdapter(this, dataArr);
        vpContent.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        vpContent.setAdapter(adapter);
        vpContent.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (!notMainMode) {
                    mainPosition = position;
                }
            }
        });

        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRoomList(currentPage + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A search result or a single room cannot be reloaded: refresh goes back to the
                // main list.
                if (type == TYPE_NONE) {
                    setDefaultType();
                }
                getRoomList(1);
            }
        });
        mImgRefreash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRoomList(1);
            }
        });

        LiveWsManager.getInstance().setLiveRoomListener(new LiveWsManager.OnReceiveMessageListener() {
            @Override
            public void onReceive(LiveMsg liveMsg) {
                dealWsMessage(liveMsg);
            }

            @Override
            public void onNewRoom(long roomId) {
                // 400: the server confirms the room this socket has entered.
                Log.e("LiveWsManager", "进入房间 " + roomId);
            }
        });
        ChatRoomManager.getInstance().observeReceiveMessage(new ChatRoomManager.OnReceiveMessageListener() {
            @Override
            public void onReceive(List<RoomMessage> messages, String groupId) {
                receiveRoomMessage(messages, groupId);
            }
        });

        updateNotice();
        getRoomList(1);
        getFloatManage();
    }

    /**
     * The current live page while its view exists, else null.
     */
    private LiveFragment current() {
        if (currentFragment == null || currentFragment.getView() == null || currentFragment.liveRoom == null) {
            return null;
        }
        return currentFragment;
    }

    /*******************************************************************************************************************************
     直播列表
     ************************************************************************************************************************************/

    /**
     * Loads a page of the list on screen. Page 1 replaces the list and goes to its first room.
     * A reply that comes after the list on screen was switched is dropped.
     */
    private void getRoomList(int current) {
        Observable<Page<LiveRoom>> request;
        if (type == TYPE_MAIN) {
            request = LiveRepository.getInstance().getRoomList(current, PAGE_SIZE, "");
        } else if (type == TYPE_PREDICT) {
            request = LiveRepository.getInstance().getYuyanRoomList(current, PAGE_SIZE, 1, "");
        } else if (type != TYPE_NONE) {
            request = LiveRepository.getInstance().getRoomList(current, PAGE_SIZE, type, "");
        } else {
            srlRefresh.finishRefresh();
            srlRefresh.finishLoadMore();
            return;
        }
        final List<LiveRoom> target = dataArr;
        request.compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<Page<LiveRoom>>() {
                    @Override
                    public void onSuccess(Page<LiveRoom> data) {
                        if (data == null || target != dataArr || vpContent == null) {
                            return;
                        }
                        currentPage = data.getCurrent();
                        if (data.getCurrent() == 1) {
                            dataArr.clear();
                        }
                        if (data.getRecords() != null) {
                            dataArr.addAll(data.getRecords());
                        }
                        boolean hasMore = data.getCurrent() < data.getPages()
                                && data.getRecords() != null && data.getRecords().size() > 0;
                        if (dataArr == mainArr) {
                            mainPage = currentPage;
                            mainHasMore = hasMore;
                        }
                        adapter.notifyDataSetChanged();
                        srlRefresh.setEnableLoadMore(hasMore);
                        if (data.getCurrent() == 1 && !dataArr.isEmpty()) {
                            vpContent.setCurrentItem(0, false);
                        }
                        showNoData();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                        showNoData();
                    }

                    @Override
                    public void onFinish() {
                        if (srlRefresh != null) {
                            srlRefresh.finishRefresh();
                            srlRefresh.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Without rooms the page shows the empty view and its own menu button (the live pages carry
     * theirs).
     */
    private void showNoData() {
        if (mLinNoData == null) {
            return;
        }
        boolean empty = dataArr.isEmpty();
        mLinNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
        ivMenu.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    private void getFloatManage() {
        UserRepository.getInstance().getFloatManage()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<List<FloatMsg>>() {
                    @Override
                    public void onSuccess(List<FloatMsg> data) {
                        if (data == null) {
                            return;
                        }
                        // The manager drops the ads the user closed today.
                        FloatMsgManger.getInstance().setNewData(data);
                        floatMsgArr.clear();
                        floatMsgArr.addAll(FloatMsgManger.getInstance().getAvailData());
                        LiveFragment fragment = current();
                        if (fragment != null) {
                            fragment.initFloatAd();
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    public List<FloatMsg> getFloatMsgArr() {
        return floatMsgArr;
    }

    public ViewPager2 getVpContent() {
        return vpContent;
    }

    /**
     * A room picked elsewhere (notice, schedule): shown alone.
     */
    public void updateLiveData(LiveRoom newRoom) {
        List<LiveRoom> list = new ArrayList<>();
        list.add(newRoom);
        showOtherList(list, 0, 1, TYPE_NONE);
    }

    /**
     * A search result list, opened at the tapped room.
     */
    public void updateLiveData(int currentPos, List<LiveRoom> list, int currentPage) {
        showOtherList(new ArrayList<>(list), currentPos, currentPage, TYPE_NONE);
    }

    /**
     * A category list of the more drawer, opened at the tapped room; further pages load on
     * pull-up.
     */
    public void updateLiveData(int currentPos, List<LiveRoom> list, int currentPage, int type) {
        showOtherList(new ArrayList<>(list), currentPos, currentPage, type);
    }

    private void showOtherList(List<LiveRoom> list, int position, int page, int listType) {
        changePort();
        if (!notMainMode) {
            notMainMode = true;
            defaultLiveRoom = mainPosition < mainArr.size() ? mainArr.get(mainPosition) : null;
            text = "返回";
        }
        type = listType;
        currentPage = page;
        dataArr = list;
        adapter.setDataArr(dataArr);
        srlRefresh.setEnableLoadMore(listType != TYPE_NONE);
        vpContent.setCurrentItem(position, false);
        showNoData();
    }

    /**
     * Back to the main list, at the room that was playing when it was left.
     */
    public void setDefaultType() {
        if (!notMainMode) {
            return;
        }
        changePort();
        int position = defaultLiveRoom == null ? 0 : Math.max(mainArr.indexOf(defaultLiveRoom), 0);
        notMainMode = false;
        defaultLiveRoom = null;
        text = null;
        type = TYPE_MAIN;
        currentPage = mainPage;
        dataArr = mainArr;
        adapter.setDataArr(mainArr);
        srlRefresh.setEnableLoadMore(mainHasMore);
        vpContent.setCurrentItem(position, false);
        showNoData();
    }

    public boolean isNotMainMode() {
        return notMainMode;
    }

    /**
     * A room that went off air leaves both lists. Outside main mode an emptied list goes back to
     * the main list.
     */
    public void removeRoom(long roomId) {
        EventBus.getDefault().post(new RoomFinishEvent(roomId));
        boolean removed = removeFrom(mainArr, roomId);
        if (dataArr != mainArr) {
            removed = removeFrom(dataArr, roomId) || removed;
        }
        if (defaultLiveRoom != null && defaultLiveRoom.getRoomId() == roomId) {
            defaultLiveRoom = null;
        }
        if (!removed) {
            return;
        }
        LiveFragment fragment = current();
        if (fullScreen && fragment != null && fragment.liveRoom.getRoomId() == roomId) {
            changePort();
        }
        adapter.notifyDataSetChanged();
        if (notMainMode && dataArr.isEmpty()) {
            setDefaultType();
        } else {
            showNoData();
        }
    }

    private boolean removeFrom(List<LiveRoom> list, long roomId) {
        boolean removed = false;
        Iterator<LiveRoom> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getRoomId() == roomId) {
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }

    /**
     * Opens another room (snackbar of a prediction or a win elsewhere); MainActivity fetches it.
     */
    public void getRoom(long roomId) {
        changePort();
        ((MainActivity) getActivity()).getRoom(roomId);
    }

    /**
     * Called from a live page's player callback, so the page is changed after it returns.
     */
    public void nextRoom() {
        vpContent.post(new Runnable() {
            @Override
            public void run() {
                nextRoomNow();
            }
        });
    }

    /**
     * Moves to the next room; on the last room it stays.
     */
    public void nextRoomNow() {
        if (vpContent == null) {
            return;
        }
        int next = vpContent.getCurrentItem() + 1;
        if (next < dataArr.size()) {
            vpContent.setCurrentItem(next);
        }
    }

    /*******************************************************************************************************************************
     当前直播间
     ************************************************************************************************************************************/

    /**
     * Called from LiveFragment.onResume: that page is now on screen. The socket follows it, and a
     * new page starts with an empty chat and joins its chat room.
     */
    public void setCurrentFragment(LiveFragment fragment) {
        boolean changed = currentFragment != fragment;
        currentFragment = fragment;
        if (fragment.liveRoom == null) {
            return;
        }
        LiveWsManager.getInstance().changeRoom(fragment.liveRoom.getRoomId());
        if (changed) {
            fragment.clearComment();
            enterChatRoom(fragment.liveRoom);
        }
        fragment.initFromHome();
    }

    public void startPlay() {
        LiveFragment fragment = current();
        if (fragment != null) {
            fragment.startPlay();
        }
    }

    public void stopTXPlay() {
        LiveFragment fragment = current();
        if (fragment != null) {
            fragment.stopTXPlay();
        }
    }

    public void Txdestroy() {
        if (currentFragment != null) {
            currentFragment.Txdestroy();
        }
    }

    /**
     * Joins the chat room of the room on screen. Every live page asks on JoinChatEvent (after the
     * IM login); only the current one is joined, and the room joined before is left.
     */
    public void enterChatRoom(LiveRoom liveRoom) {
        LiveFragment fragment = current();
        if (fragment == null || liveRoom == null || fragment.liveRoom.getRoomId() != liveRoom.getRoomId()) {
            return;
        }
        if (!ChatRoomManager.getInstance().isLogin()) {
            return;
        }
        String groupId = liveRoom.getImGroupId();
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        if (!TextUtils.isEmpty(ChatRoomManager.currentRoomId) && !TextUtils.equals(ChatRoomManager.currentRoomId, groupId)) {
            ChatRoomManager.getInstance().exitChatRoom(ChatRoomManager.currentRoomId);
        }
        ChatRoomManager.getInstance().enterChatRoom(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // A logged-in user announces the entry ("xx 加入了").
                if (UserManager.getInstance().isLogin()) {
                    sendMessage("", 1, null, null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.e("进入聊天室失败：" + code + " " + desc);
            }
        });
    }

    /**
     * Sends a chat message to the current room: type 0 text (optionally @ a user), 1 joined, 2
     * liked. The IM server does not return a member's own messages, so a sent message is added
     * to the chat here.
     */
    public void sendMessage(final String content, final int type, String atUserId, String atUserName) {
        LiveFragment fragment = current();
        User user = UserManager.getInstance().getUser();
        if (fragment == null || user == null) {
            return;
        }
        final String groupId = fragment.liveRoom.getImGroupId();
        if (TextUtils.isEmpty(groupId) || !TextUtils.equals(groupId, ChatRoomManager.currentRoomId)) {
            return;
        }
        final RoomMessage message = new RoomMessage();
        message.setType(type);
        message.setContent(content);
        message.setFromUserId(user.getId());
        message.setFromUserName(user.getNickname());
        message.setAtUserId(atUserId);
        message.setAtUserName(atUserName);
        if (type == 0) {
            // LiveFragment.sendTimeLimit reads the last five send times.
            fragment.sendTime.add(System.currentTimeMillis());
        }
        ChatRoomManager.getInstance().sendMessage(groupId, message, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LiveFragment now = current();
                if (now == null || !TextUtils.equals(groupId, now.liveRoom.getImGroupId())) {
                    return;
                }
                List<RoomMessage> list = new ArrayList<>();
                list.add(message);
                now.addLastComment(list);
                if (type == 0) {
                    sendDanmu(content, true);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (type == 0) {
                    ToastUtils.show("发送失败");
                }
            }
        });
    }

    /**
     * Chat messages of the current room go to its chat list; text messages also fly as danmaku.
     * The user's own messages were added when sent, so a copy coming back is skipped.
     */
    private void receiveRoomMessage(List<RoomMessage> messages, String groupId) {
        LiveFragment fragment = current();
        if (fragment == null || !TextUtils.equals(groupId, fragment.liveRoom.getImGroupId())) {
            return;
        }
        User user = UserManager.getInstance().getUser();
        List<RoomMessage> others = new ArrayList<>();
        for (RoomMessage message : messages) {
            if (user == null || !TextUtils.equals(message.getFromUserId(), user.getId())) {
                others.add(message);
            }
        }
        if (others.isEmpty()) {
            return;
        }
        fragment.addLastComment(others);
        for (RoomMessage message : others) {
            if (message.getType() == 0) {
                sendDanmu(message.getContent(), false);
            }
        }
    }

    private void sendDanmu(String content, boolean isMe) {
        if (fullScreen && fullScreenFragment != null) {
            fullScreenFragment.sendDanmu(content, isMe);
        } else if (current() != null) {
            current().sendDanmu(content, isMe);
        }
    }

    /**
     * Socket messages are about the room the socket entered, the current one. In full screen the
     * landscape page gets them too. New bet groups, odds and bet states update an open bet panel.
     */
    private void dealWsMessage(LiveMsg liveMsg) {
        LiveFragment fragment = current();
        if (fragment == null) {
            return;
        }
        fragment.dealWsMessage(liveMsg);
        if (fullScreen && fullScreenFragment != null) {
            fullScreenFragment.dealWsMessage(liveMsg);
        }
        AnchorBetDialog betDialog = fullScreen && fullScreenFragment != null
                ? fullScreenFragment.anchorBetDialog : fragment.anchorBetDialog;
        if (betDialog == null || !betDialog.isShowing() || liveMsg.getData() == null) {
            return;
        }
        String json = GsonUtil.toJson(liveMsg.getData());
        if (liveMsg.getType() == LiveMsg.TYPE_NEW_BET) {
            betDialog.addItem(GsonUtil.fromJson(json, BetGroup.class));
        } else if (liveMsg.getType() == LiveMsg.TYPE_RATIO) {
            betDialog.setUpdateRatio(Arrays.asList(GsonUtil.fromJson(json, LiveBetRatio[].class)));
        } else if (liveMsg.getType() == LiveMsg.TYPE_STATE) {
            betDialog.setUpdateState(Arrays.asList(GsonUtil.fromJson(json, LiveBetState[].class)));
        }
    }

    /*******************************************************************************************************************************
     横竖屏
     ************************************************************************************************************************************/

    public boolean isFullScreen() {
        return fullScreen;
    }

    public FullScreenFragment getFullScreenFragment() {
        return fullScreenFragment;
    }

    /**
     * Landscape: the current page's video moves into FullScreenFragment in fl_land. The fragment
     * is only hidden on the way back (its onDestroy releases the players).
     */
    public void changeLand() {
        LiveFragment fragment = current();
        if (fragment == null || fullScreen) {
            return;
        }
        fullScreen = true;
        fragment.exitDialog();
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        flPort.setVisibility(View.GONE);
        flLand.setVisibility(View.VISIBLE);
        if (fullScreenFragment == null) {
            fullScreenFragment = FullScreenFragment.newInstance();
            fullScreenFragment.setUpFullScreen(fragment.mFlCOntet, fragment.timeStart, fragment.liveRoom,
                    fragment.loading, fragment.fengminaStatus);
            getChildFragmentManager().beginTransaction().add(R.id.fl_land, fullScreenFragment).commitNowAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().show(fullScreenFragment).commitNowAllowingStateLoss();
            fullScreenFragment.setUpFullScreen(fragment.mFlCOntet, fragment.timeStart, fragment.liveRoom,
                    fragment.loading, fragment.fengminaStatus);
            fullScreenFragment.setWakeUpState();
        }
    }

    /**
     * Portrait: the video goes back to the current page.
     */
    public void changePort() {
        if (!fullScreen) {
            return;
        }
        fullScreen = false;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        flLand.setVisibility(View.GONE);
        flPort.setVisibility(View.VISIBLE);
        if (fullScreenFragment == null) {
            return;
        }
        fullScreenFragment.exitDialog();
        FrameLayout videoLayout = fullScreenFragment.mFlContet;
        getChildFragmentManager().beginTransaction().hide(fullScreenFragment).commitNowAllowingStateLoss();
        fullScreenFragment.clearLiveRoom();
        LiveFragment fragment = current();
        if (fragment != null && videoLayout != null) {
            fragment.setUpLiveScreen(videoLayout, fragment.liveRoom);
        }
    }

    /*******************************************************************************************************************************
     菜单红点、刘海屏、跑马灯
     ************************************************************************************************************************************/

    /**
     * The menu dot: MainActivity calls this after reading the unread counts.
     */
    public void updateNotice() {
        LiveFragment fragment = current();
        if (fragment != null) {
            fragment.updateNotice();
        }
        if (ivMenu == null) {
            return;
        }
        boolean dot = !UserManager.getInstance().isLogin() || SPUtil.getInstance().getBoolean("userNotice", true);
        ivMenu.setImageResource(dot ? R.drawable.ic_menu_dot : R.drawable.ic_menu);
    }

    /**
     * The empty page's menu button opens the user centre, like the one on the live pages.
     */
    @OnClick(R.id.iv_menu)
    public void onViewClicked() {
        if (UserManager.getInstance().isLogin()) {
            SPUtil.getInstance().setBoolean("userNotice", false);
            updateNotice();
            EventBus.getDefault().post(new DrawerEvent(true, Gravity.END));
        } else {
            ToastUtils.show("登录进入个人中心");
            LoginActivity.start(getActivity());
        }
    }

    public void setNotchHeight(int height) {
        notchHeight = height;
        if (flPort != null) {
            flPort.setPadding(0, height, 0, 0);
        }
    }

    /**
     * Horn messages from MarqueQueueManager scroll once across the notice bar, which hides 10 s
     * later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomContent(RoomContent roomContent) {
        if (mMarqueTextView == null || roomContent == null) {
            return;
        }
        // stop() ends the running scroll, whose end handler queues a hide; it is removed next.
        mMarqueTextView.stop();
        mMarqueTextView.removeCallbacks(marQueFinishRunable);
        mLinNotice.setVisibility(View.VISIBLE);
        mMarqueTextView.setText(roomContent.getContent());
        mMarqueTextView.start(1, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mMarqueTextView == null) {
                    return;
                }
                if (marQueFinishRunable == null) {
                    marQueFinishRunable = new MarQueFinishRunable();
                }
                mMarqueTextView.postDelayed(marQueFinishRunable, 10000);
            }
        });
    }

    class MarQueFinishRunable implements Runnable {
        @Override
        public void run() {
            if (mMarqueTextView == null) {
                return;
            }
            mMarqueTextView.stop();
            mLinNotice.setVisibility(View.GONE);
        }
    }
}
