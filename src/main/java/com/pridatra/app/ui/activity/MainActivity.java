/*
 * Hosts the app's main screen: a home fragment in the center container and two full-width drawers,
 * one holding the more fragment on the start side and one holding the user fragment on the end
 * side. EventBus subscriber methods react to login, logout, token-expiry, wallet, user and drawer
 * events by resetting user state, locking or unlocking drawers and restarting the live websocket.
 * On each resume it checks login state, then either shows the login dialog or refreshes
 * unread-message flags and the daily use record. It also restarts a delayed first-recharge dialog
 * and queries system maintenance info. Every touch is handed to an ActivityTouchListener before
 * normal dispatch.
 */
package com.pridatra.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.hiking.networklistener.NetworkManager;
import com.hiking.networklistener.annotation.Network;
import com.pridatra.app.R;
import com.pridatra.app.base.BasePresenter;
import com.pridatra.app.base.MvpActivity;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.MsgReadStatus;
import com.pridatra.app.entity.SystemDefendInfo;
import com.pridatra.app.entity.User;
import com.pridatra.app.entity.VersionMsg;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.event.LoginEvent;
import com.pridatra.app.event.LogoutEvent;
import com.pridatra.app.event.RefreshWalletEvent;
import com.pridatra.app.event.TokenOutEvent;
import com.pridatra.app.event.UserEvent;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.http.websocket.LiveWsManager;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.ActivityTouchListener;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.DIalogShowUtil;
import com.pridatra.app.tools.LiveActionManager;
import com.pridatra.app.tools.OnePassUtil;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.dialog.LoginDialog;
import com.pridatra.app.ui.dialog.SystemDefendDialog;
import com.pridatra.app.ui.dialog.UpgradeDialog;
import com.pridatra.app.ui.fragment.FullScreenFragment;
import com.pridatra.app.ui.fragment.HomeFragment;
import com.pridatra.app.ui.fragment.MoreFragment;
import com.pridatra.app.ui.fragment.UserFragment;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * APP主页   使用3个frameLayout  里面的fragment在initViewAndData中分别创建
 * 中间的frameLayout 为主页
 * 左边的frameLayout 为更多
 * 右边的frameLayout 为用户信息
 */
public class MainActivity extends MvpActivity {

    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";


    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * The login screen is started second, so it opens over the main screen.
     */
    public static void startToLogin(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        LoginActivity.start(context);
    }

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.fl_left)
    FrameLayout flLeft;
    @BindView(R.id.fl_right)
    FrameLayout flRight;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    HomeFragment homeFragment;
    UserFragment userFragment;
    MoreFragment moreFragment;

    /**
     * Limits checkUpdate to the first onResume of this activity instance.
     */
    boolean firstCreate = true;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    /**
     * The fragments are created before setMenuWidth and setNotchHeight so the notch callback can
     * reach them. They are then added with commitNow, so they are attached before the drawer
     * listeners and event handlers touch them.
     */
    @Override
    public void initViewAndData() {
        Customer.init(AppManager.getsApplication());

        getImmersionBar().fitsSystemWindows(false).init();

        moreFragment = MoreFragment.newInstance();
        userFragment = UserFragment.newInstance();
        homeFragment = HomeFragment.newInstance();


        setMenuWidth();

        setNotchHeight();

        getSupportFragmentManager().beginTransaction().add(R.id.fl_left, moreFragment).commitNowAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_right, userFragment).commitNowAllowingStateLoss();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, homeFragment).commitNowAllowingStateLoss();

        // While Constant.auditOrclose is set, the start drawer stays locked closed; otherwise it
        // can be swiped open.
        if (Constant.auditOrclose) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
        }

        // The user drawer can be opened only when logged in; onLogout and onTokenOut lock it
        // again.
        if (UserManager.getInstance().isLogin()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        }
        /**
         * 抽屉开关监听
         */
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // 左抽屉展开后锁定为打开状态  右抽屉不处理
                Constant.drawOpen = true;


                if (drawerView.getId() == R.id.fl_left) {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, Gravity.START);
                }

                Log.e("onDrawerEvent", "onDrawerOpened 0000");
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // A single shared flag serves both drawers, so closing either one clears it.
                Constant.drawOpen = false;

                Log.e("onDrawerEvent", "onDrawerClosed");

                // The start drawer was locked open in onDrawerOpened, so this close comes from a
                // closeDrawer call such as onDrawerEvent. Unlocking it here restores swiping, and
                // closeSearch resets the more fragment.
                if (drawerView.getId() == R.id.fl_left) {

                    //设置drawerLayout 抽屉可以滑动
                    //返回默认进入之后的状态
                    moreFragment.closeSearch();
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
                }

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });


        // Enables the @Network callback onNetWork; onDestroy removes the observer again.
        NetworkManager.getIns().registerObserver(this);

        mainReceiver = new MainReceiver();
        IntentFilter filter = new IntentFilter();

        registerReceiver(mainReceiver, filter);


        activityTouchListener = new ActivityTouchListener();

        // Does nothing when logged out; otherwise it refreshes the stored user.
        getUserInfo();

        // First websocket start; onLogin and onTokenOut re-init it and start it again.
        LiveWsManager.getInstance().start(this);

        CommonUtil.disableDarkAndLock(MainActivity.this);
    }

    /**
     * Shows a progress dialog that is stopped in onFinish. A loaded room goes to the home fragment
     * through updateLiveRoom, and an error is shown as a toast.
     */
    public void getRoom(long roomId) {
        ProgressDialog.start();
        LiveRepository.getInstance()
                .getRoom(roomId)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<LiveRoom>() {
                    @Override
                    public void onSuccess(LiveRoom data) {
                        updateLiveRoom(data);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    /**
     * Not calling super means no fragment state is saved, so a recreated activity builds its three
     * fragments fresh in initViewAndData and gets no restored duplicates.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    /**
     * Maps the push channel byte to a lowercase name. Code 0 and every unlisted code, including 7,
     * give the same name.
     */
    private String getPushSDKName(byte whichPushSDK) {
        String name;
        switch (whichPushSDK) {
            case 0:
                name = "jpush";
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 5:
                name = "vivo";
                break;
            case 6:
                name = "asus";
                break;
            case 8:
                name = "fcm";
                break;
            default:
                name = "jpush";

        }
        return name;
    }

    /**
     * Runs on every return to this screen, not only on creation.
     */
    @Override
    protected void onResume() {

        super.onResume();

        OnePassUtil.prefetchMobileNumber();



        // A logged-in user gets the login dialog dismissed and three refresh requests; otherwise
        // the login dialog is shown again on every resume.
        if (UserManager.getInstance().isLogin()) {
            LoginDialog.stop();
            getReadStatus();
            todayKeepUse();
            CommonRequest.checkActivity(this, this);
        } else {
            LoginDialog.start(getSupportFragmentManager(), null);
        }

        if (firstCreate) {
            firstCreate = false;
            checkUpdate();
        }

        // The timer restarts on every resume, so the recharge dialog appears 10 s after the latest
        // resume unless the activity is destroyed first.
        setFristRunnable();
        getSystemDefend();
    }

    /**
     * 检查版本更新：有新版本时弹出升级框，"立即更新"打开下载地址，"暂不更新"关闭（强制更新时没有这个按钮）
     */
    private void checkUpdate() {
        // If the package info cannot be read, the update check is skipped without notice.
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        UserRepository.getInstance().checkUpdate("Android", version)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<VersionMsg>() {
                    @Override
                    public void onSuccess(final VersionMsg data) {
                        // A null response or one without the update flag shows nothing.
                        if (data == null || !data.isNeedUpdate()) {
                            return;
                        }
                        // The force flag is passed to the dialog. Refusing clears
                        // Constant.updataDialogShow and dismisses the dialog; updating opens the
                        // download URL in whatever app handles a VIEW intent.
                        final UpgradeDialog dialog = UpgradeDialog.start(getSupportFragmentManager(), null, data, data.isForce());
                        dialog.setOnResultListener(new UpgradeDialog.OnResultListener() {
                            @Override
                            public void onUpdate() {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getDownloadUrl())));
                            }

                            @Override
                            public void onRefuse() {
                                Constant.updataDialogShow = false;
                                dialog.dismissAllowingStateLoss();
                            }
                        });
                    }

                    @Override
                    public void onError(ApiException exception) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Removes any pending runnable before posting a new one, so at most one recharge prompt is
     * queued.
     */
    private void setFristRunnable() {
        flContent.removeCallbacks(fristRunnable);
        fristRunnable = new FristRunnable();
        flContent.postDelayed(fristRunnable, 10000);
    }



    FristRunnable fristRunnable;

    class FristRunnable implements Runnable {

        @Override
        public void run() {
            DIalogShowUtil.showFristRechargeDialogDay(MainActivity.this);
        }
    }




    /**
     * Runs on every resume. Each successful response opens a SystemDefendDialog with the returned
     * info, and errors are ignored.
     */
    private void getSystemDefend() {
        UserRepository.getInstance().getInfo()
                .subscribe(new ApiCallback<SystemDefendInfo>() {
                    @Override
                    public void onSuccess(SystemDefendInfo data) {
                        SystemDefendDialog.start(getSupportFragmentManager(), data, null);
                    }

                    @Override
                    public void onError(ApiException exception) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Cancels the pending recharge prompt before teardown, then removes the network observer and
     * receiver registered in initViewAndData.
     */
    @Override
    protected void onDestroy() {
        flContent.removeCallbacks(fristRunnable);
        super.onDestroy();
        NetworkManager.getIns().unregisterObserver(this);
        unregisterReceiver(mainReceiver);
    }

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    long mExitTime;
    Toast toast;

    @Override
    public void onBackPressed() {

        // While full-screen playback is visible, back only returns the home fragment to portrait.
        FullScreenFragment fullScreenFragment = homeFragment.getFullScreenFragment();

        if (fullScreenFragment != null && fullScreenFragment.isVisible()) {
            homeFragment.changePort();
            return;
        }

        // Two presses within 2000 ms exit. Example: presses at t=0 and t=1500 exit the app, while
        // a second press at t=2500 shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            toast = Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_SHORT);
            toast.show();
            mExitTime = System.currentTimeMillis();
        } else {
            toast.cancel();
            AppManager.AppExit();
        }

    }

    /**
     * Both drawers take the full screen width, so an open drawer covers the home content
     * completely.
     */
    private void setMenuWidth() {
        int width = CommonUtil.getScreenW(this);
        ViewGroup.LayoutParams lpLeft = flLeft.getLayoutParams();
        lpLeft.width = width;
        flLeft.setLayoutParams(lpLeft);
        ViewGroup.LayoutParams lpRight = flRight.getLayoutParams();
        lpRight.width = width;
        flRight.setLayoutParams(lpRight);
    }

    private void setNotchHeight() {
        //设置界面 延伸到刘海屏内

        NotchScreenManager.getInstance().setDisplayInNotch(this);
        NotchScreenManager.getInstance().getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
            @Override
            public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
                // Uses the bottom edge of the first notch rectangle as the height and gives it to
                // each fragment that exists.
                if (notchScreenInfo.hasNotch) {
                    if (notchScreenInfo.notchRects.size() > 0) {
                        int height = notchScreenInfo.notchRects.get(0).bottom;
                        if (homeFragment != null) homeFragment.setNotchHeight(height);
                        if (moreFragment != null) moreFragment.setNotchHeight(height);
                        if (userFragment != null) userFragment.setNotchHeight(height);
                    }
                }
            }
        });
    }

    /**
     * getUserInfo posts this event after storing a new user, so the user drawer redraws from fresh
     * data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent userEvent) {
        userFragment.setupView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // 重新建立ws的连接：地址带上 userId，本人的预言额推送(204)才会到达
        LiveWsManager.init();
        LiveWsManager.getInstance().start(this);
    }

    /**
     * Handles logout: clears the user, opens the login screen and shuts the user drawer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {

        OnePassUtil.prefetchMobileNumber();
        // Returns early when the login screen is already in front, so a second one is not opened.
        if (AppManager.currentActivity() instanceof LoginActivity) {
            return;
        }

        if (!AppManager.isAppForeground()) {//app已经退出
            AppManager.AppExit();
            return;
        }

        // The phone number is read before clean() and stored under "mobile"; the headers are
        // refreshed only after the user has been cleared.
        if (UserManager.getInstance().getUser() == null) return;
        String mobile = UserManager.getInstance().getUser().getPhone();
        UserManager.getInstance().clean();

        SPUtil.getInstance().setString("mobile", mobile);
        InfiniteServiceAdapter.getInstance().refreshHeaders();

        //登录
        LoginActivity.start(getApplicationContext());

        LiveActionManager.getInstance().clean();


        //退出登录 清除信息
        Customer.setUserInfo();

        //关闭右抽屉
        drawerLayout.closeDrawer(Gravity.END);

        //锁住 右侧抽屉  避免登录在用户界面造成的重复登录
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);

    }

    /**
     * Ignored once the user is logged out, so a second event after clean() does nothing. Compared
     * with onLogout, it also logs out of the chat room, closes both drawers, restarts the
     * websocket and always opens the login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenOut(TokenOutEvent e) {

        Log.e("TokenOutEvent", "TokenOutEvent");

        OnePassUtil.prefetchMobileNumber();


        if (!UserManager.getInstance().isLogin()){
            return;
        }

        if (UserManager.getInstance().getUser() == null) return;

        // Falls back to a fixed message when the event carries none.
        ToastUtils.show(TextUtils.isEmpty(e.getMessage()) ? "请您重新登录" : e.getMessage());

        String mobile = UserManager.getInstance().getUser().getPhone();
        UserManager.getInstance().clean();

        SPUtil.getInstance().setString("mobile", mobile);
        InfiniteServiceAdapter.getInstance().refreshHeaders();
        ChatRoomManager.getInstance().logout();
        LiveActionManager.getInstance().clean();

        //退出登录 清除信息
        Customer.setUserInfo();

        //关闭左右抽屉
        drawerLayout.closeDrawer(Gravity.START);
        drawerLayout.closeDrawer(Gravity.END);

        //锁住 右侧抽屉  避免登录在用户界面造成的重复登录
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);

        //重新建立ws的连接
        LiveWsManager.init();
        LiveWsManager.getInstance().start(this);

        //登录
        LoginActivity.start(this);
        Log.e("TokenOutEvent", "LoginActivity");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshWallet(RefreshWalletEvent refreshWalletEvent) {
        //刷新钱包
        getUserInfo();
    }

    /**
     * Opening a drawer also refreshes its fragment. Any gravity other than START is treated as the
     * user drawer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawerEvent(DrawerEvent event) {
        if (event.isOpen()) {
            drawerLayout.openDrawer(event.getGravity());

            if (event.getGravity() == Gravity.START) {
                moreFragment.refreshData();
            } else {
                userFragment.refreshData();
            }

        } else {
            drawerLayout.closeDrawer(event.getGravity());
        }
    }

    /**
     * Skipped when logged out. On success it stores the user and posts a UserEvent, which
     * onUserEvent turns into userFragment.setupView.
     */
    public void getUserInfo() {
        if (!UserManager.getInstance().isLogin()) return;
        UserRepository.getInstance()
                .getUserProfile()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<User>() {
                    @Override
                    public void onSuccess(User data) {
                        if (data != null) {
                            UserManager.getInstance().setUser(data);
                            EventBus.getDefault().post(new UserEvent());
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

    public void getReadStatus() {
        UserRepository.getInstance()
                .getMsgCenterRead()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<MsgReadStatus>() {
                    @Override
                    public void onSuccess(MsgReadStatus data) {

                        if (data != null) {
                            // The "userNotice" flag is true when either the SYSTEM or the TRADE
                            // count is positive; the home fragment then redraws its notice from
                            // that flag.
                            if ((data.getSYSTEM() > 0) || (data.getTRADE() > 0)) {
                                SPUtil.getInstance().setBoolean("userNotice", true);
                            } else {
                                SPUtil.getInstance().setBoolean("userNotice", false);
                            }

                            homeFragment.updateNotice();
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

    /**
     * Sends at most once per calendar day. The timestamp is saved only on success, so a failed
     * request is tried again on the next resume; a stored 0 means it has never been sent.
     */
    public void todayKeepUse() {

        long lastTime = SPUtil.getInstance().getLong("keep_use", 0);

        if (lastTime != 0 && CommonUtil.isSameDay(new Date(), new Date(lastTime))){
            return;
        }

        UserRepository.getInstance()
                .todayKeepUse()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        SPUtil.getInstance().setLong("keep_use", System.currentTimeMillis());
                    }

                    @Override
                    public void onError(ApiException exception) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    @Network
    public void onNetWork(String netType) {
        // Warns only for a connection that is neither "NONE" nor "WIFI", and only while both
        // drawers are closed.
        if (!TextUtils.equals(netType, "NONE") && !TextUtils.equals(netType, "WIFI")
                && !drawerLayout.isDrawerOpen(GravityCompat.START) && !drawerLayout.isDrawerOpen(GravityCompat.END)) {
            ToastUtils.show("当前为非WIFI网络环境，请注意流量消耗");
        }
    }

    /**
     * Each overload forwards only while homeFragment is attached.
     */
    public void updateLiveRoom(LiveRoom newRoom) {
        if (homeFragment.isAdded())
            homeFragment.updateLiveData(newRoom);
    }

    public void updateLiveRoom(int currentPos, List<LiveRoom> list, int currentPage) {
        if (homeFragment.isAdded())
            homeFragment.updateLiveData(currentPos, list, currentPage);
    }

    public void updateLiveRoom(int currentPos, List<LiveRoom> list, int currentPage, int type) {
        if (homeFragment.isAdded())
            homeFragment.updateLiveData(currentPos, list, currentPage, type);
    }

    MainReceiver mainReceiver;

    class MainReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    ActivityTouchListener activityTouchListener;

    /**
     * Records every touch before normal dispatch and returns the result of super unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //记录点击事件
        activityTouchListener.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public ActivityTouchListener getActivityTouchListener() {
        return activityTouchListener;
    }
}
