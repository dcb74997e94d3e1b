/*
 * Static network helpers that fetch the user profile, system parameters, activity configuration
 * and horn messages, and that decide whether to show promo dialogs. The profile fetch stores the
 * user, posts UserEvent and, for a logged-in user who has never recharged and holds under 2 in
 * each coin balance, starts a recharge-prompt check and queues a low-balance marquee message.
 * Dialog helpers ask the server, through saveShowRedPacket, whether an activity is being shown for
 * the first time, and they show the dialog only when the reply is "firstTimeShow". Results go into
 * static fields of Constant, the marquee queue or dialogs; the built-in callbacks do nothing on
 * error.
 */
package com.pridatra.app.tools;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.ActivityStatus;
import com.pridatra.app.entity.BetRecord;
import com.pridatra.app.entity.CheckActivityItem;
import com.pridatra.app.entity.HornMsg;
import com.pridatra.app.entity.RoomContent;
import com.pridatra.app.entity.SysInfoItem;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.UserEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.dialog.BetRecordDialog;
import com.pridatra.app.ui.dialog.FirstReChargeDialog;
import com.pridatra.app.ui.dialog.GoBetDialog;
import com.pridatra.app.ui.dialog.ResurrectionDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommonRequest {

    /**
     * 获取用户信息
     */
    public static void getUserInfo(LifecycleOwner lifecycleOwner, boolean withProgress, final OnSuccessListener onSuccessListener) {
        // The progress dialog opened here is closed in onFinish under the same flag.
        if (withProgress)
            ProgressDialog.start();
        // Binding to the lifecycle owner ties the request to the screen that made it.
        UserRepository.getInstance().getUserProfile()
                .compose(RxUtil.bindToLifecycle(lifecycleOwner))
                .subscribe(new ApiCallback<User>() {
            @Override
            public void onSuccess(User data) {
                // The user is stored before UserEvent is posted, so subscribers read fresh data;
                // the caller's listener runs before the promo check.
                UserManager.getInstance().setUser(data);
                EventBus.getDefault().post(new UserEvent());
                if (onSuccessListener != null) {
                    onSuccessListener.onSuccess();
                }
                if (UserManager.getInstance().isLogin()) {
                    // All five conditions must hold: no recharges, no "firstrecharge_left2"+id
                    // flag for this user, and total, frozen and withdraw-frozen coin each below 2.
                    // Example: never recharged, flag unset, total 1, the others 0 qualifies; a
                    // total of 2 does not.
                    if (UserManager.getInstance().getUser().getRechargeTimes() == 0 &&
                            !SPUtil.getInstance().getBoolean("firstrecharge_left2" + UserManager.getInstance().getUser().getId(), false)
                            && data.getTotalCoin() < 2 && data.getUserFrozenCoin() < 2 && data.getUserWithdrawFrozenCoin() < 2) {
                        // If MainActivity is not found, the dialog check is skipped, but the
                        // marquee message is still requested below.
                        FragmentActivity activity = (FragmentActivity) AppManager.getActivity(MainActivity.class);
                        if (activity != null) {
                            Log.e("betResult", "onSuccess 5555");
                            // Passing false takes the local-flag branch of
                            // saveShowRedPacketRecharge rather than the server first-time check.
                            saveShowRedPacketRecharge(activity.getSupportFragmentManager(), false);
                        } else {
                            Log.e("betResult", "onSuccess 66666");
                        }
                        getMsgWhenNoBalance();
                    }
                }
            }

            @Override
            public void onError(ApiException exception) {
            }

            @Override
            public void onFinish() {
                if (withProgress)
                    ProgressDialog.stop();
            }
        });
    }


    /**
     * 获取余额获取额度的走马灯
     */
    public static void getMsgWhenNoBalance() {
        getHorMsg(new ApiCallback<List<HornMsg>>() {
            @Override
            public void onSuccess(List<HornMsg> data) {
                // Builds the LESS_THAN_TWO marquee item from the fetched messages; when it returns
                // null, nothing is queued.
                RoomContent roomContent = RoomContentHelper.genRoomContent("LESS_THAN_TWO", data);
                Log.e("roomContent", "LESS_THAN_TWO " + (roomContent != null ? roomContent.getContent() : null));
                if (roomContent != null) {
                    MarqueQueueManager.getInstance().enQueue(roomContent);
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

    public interface OnSuccessListener {
        void onSuccess();
    }

    public static void getParam() {
        UserRepository.getInstance().getParam().subscribe(new ApiCallback<List<SysInfoItem>>() {
            @Override
            public void onSuccess(List<SysInfoItem> data) {
                // Replaces the whole list on each success; before the first success, the field
                // keeps whatever value it already had.
                Constant.sysInfoItems = data;
            }

            @Override
            public void onError(ApiException exception) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public static void saveVisitorDeviceId() {
        UserRepository.getInstance().saveVisitorDeviceId().subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {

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
     * 获取活动配置
     */
    public static void getActivityConfigure() {
        UserRepository.getInstance().getActivityConfigure().subscribe(new ApiCallback<List<ActivityStatus>>() {
            @Override
            public void onSuccess(List<ActivityStatus> data) {
                // Replaces the cached activity statuses wholesale.
                Constant.activityStatuses = data;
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
     * Same request, but the caller's callback handles every outcome.
     */
    public static void getActivityConfigure(ApiCallback<List<ActivityStatus>> callback) {
        UserRepository.getInstance().getActivityConfigure().subscribe(callback);
    }

    /**
     * 获取喇叭消息
     */
    public static void getHorMsg() {
        LiveRepository.getInstance().getHornMsg().subscribe(new ApiCallback<List<HornMsg>>() {
            @Override
            public void onSuccess(List<HornMsg> data) {

            }

            @Override
            public void onError(ApiException exception) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    public static void getHorMsg(ApiCallback<List<HornMsg>> callback) {
        LiveRepository.getInstance().getHornMsg().subscribe(callback);
    }


    public static void checkActivity(LifecycleOwner lifecycleOwner, FragmentActivity context) {
        checkActivity(lifecycleOwner, context.getSupportFragmentManager());
    }

    public static void checkActivity(LifecycleOwner lifecycleOwner, Fragment context) {
        checkActivity(lifecycleOwner, context.getFragmentManager());
    }


    /**
     * Only items of type PROMO_REVIVAL or PROMO_QUIZ_REBATE are acted on; each one triggers its
     * own first-time check, and other types are skipped.
     */
    public static void checkActivity(LifecycleOwner lifecycleOwner, FragmentManager fragmentManager) {
        UserRepository.getInstance().checkActivity()
                .compose(RxUtil.bindToLifecycle(lifecycleOwner))
                .subscribe(new ApiCallback<List<CheckActivityItem>>() {
            @Override
            public void onSuccess(List<CheckActivityItem> data) {
                for (int i = 0; i < data.size(); i++) {
                    CheckActivityItem item = data.get(i);
                    if (TextUtils.equals(item.getActivityType(), "PROMO_REVIVAL")) {
                        saveShowRedPacket(item, fragmentManager, "PROMO_REVIVAL");
                    }
                    if (TextUtils.equals(item.getActivityType(), "PROMO_QUIZ_REBATE")) {
                        saveShowRedPacket(item, fragmentManager, "PROMO_QUIZ_REBATE");
                    }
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
     * 保存红包状态
     */
    public static void saveShowRedPacket(final CheckActivityItem item, final FragmentManager fragmentManager, final String typeStr) {
        // The activity id is turned into a string by concatenating it with "".
        UserRepository.getInstance().saveShowRedPacket("" + item.getActivityId()).subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Any reply other than "firstTimeShow" shows nothing; a matching reply opens the
                // dialog for the given type.
                if (TextUtils.equals(data, "firstTimeShow")) {
                    if (TextUtils.equals(typeStr, "PROMO_REVIVAL")) {
                        ResurrectionDialog.start(fragmentManager, item);
                    }
                    if (TextUtils.equals(typeStr, "PROMO_QUIZ_REBATE")) {
                        BetRecordDialog.start(fragmentManager, item);
                    }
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
     * GoBetDialog opens only when the bet-order query returns a page with zero records; a null
     * page shows nothing.
     */
    public static void ShowGobetDialog(final FragmentManager fragmentManager, final BaseDialog.OnDismissListener listener) {
        List<Long> resultIds = new ArrayList<>();
        UserRepository.getInstance().getBetOrder(100, resultIds, 1, 40).subscribe(new ApiCallback<Page<BetRecord>>() {
            @Override
            public void onSuccess(Page<BetRecord> data) {
                if (data != null && data.getRecords().size() == 0) {
                    GoBetDialog.start(fragmentManager, listener);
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
     * Same first-time check, but it opens GoBetDialog with a dismiss listener that does nothing.
     */
    public static void saveShowRedPacket(final String activityId, final FragmentManager fragmentManager) {
        UserRepository.getInstance().saveShowRedPacket(activityId).subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (TextUtils.equals(data, "firstTimeShow")) {
                    GoBetDialog.start(fragmentManager, new BaseDialog.OnDismissListener() {
                        @Override
                        public void onDismiss() {

                        }
                    });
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
     * FirstReChargeDialog opens only when the server replies "firstTimeShow" for this activity id.
     */
    public static void saveShowRedPacketFirstRecharge(final String activityId, final FragmentManager fragmentManager) {
        UserRepository.getInstance().saveShowRedPacket(activityId).subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (TextUtils.equals(data, "firstTimeShow")) {
                    FirstReChargeDialog.start(fragmentManager, null);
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
     * Unlike ShowGobetDialog, this acts only when the query returns at least one record. With
     * meitian true, it goes through the server's first-time check keyed "rechagre_" plus the
     * user's code; with false, it sets the local flag and shows the dialog at once.
     */
    public static void saveShowRedPacketRecharge(final FragmentManager fragmentManager, boolean meitian) {
        List<Long> resultIds = new ArrayList<>();
        UserRepository.getInstance().getBetOrder(100, resultIds, 1, 40).subscribe(new ApiCallback<Page<BetRecord>>() {
            @Override
            public void onSuccess(Page<BetRecord> data) {
                if (data != null && data.getRecords().size() > 0) {
                    if (meitian)
                        saveShowRedPacketFirstRecharge("rechagre_" + UserManager.getInstance().getUser().getPandaCode(), fragmentManager);
                    else {
                        // The flag is saved before the dialog opens, and getUserInfo checks it, so
                        // this user id is not prompted again by that path.
                        SPUtil.getInstance().setBoolean("firstrecharge_left2" + UserManager.getInstance().getUser().getId(), true);
                        FirstReChargeDialog.start(fragmentManager, null);
                    }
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
}
