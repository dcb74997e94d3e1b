/*
 * A gift panel for a live room, shown as a bottom sheet, or at the right edge in landscape. Each
 * tap on an unselected slot moves the selection to it. A tap on the already-selected slot starts a
 * combo in a PopupWindow above that slot, and each tap or held press sends one more gift. Every
 * increment is reported through liveRoomDoGift with status 1 and the running count, and closing
 * the popup reports status 2 with the final count. The touch listener, the posted runnables and
 * goSendGift share the flags clicking, ending and showNumAndAnimation and one counter array per
 * combo.
 */
package com.pridatra.app.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.OnClick;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.User;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.ViewUtils;
import com.pridatra.app.ui.activity.user.BuyBambooActivity;

/**
 * Eight slots are bound by index suffix, with no suffix for slot 0: a name text, a price text, a
 * content row, a clickable container and a frame hidden while that slot's combo popup is up. Slots
 * 0 to 6 send gifts 1 to 7, and slot 7 sends a notice.
 */
public class RoomGiftDialog extends BaseDialog {
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mTvMoney)
    TextView mTvMoney;
    @BindView(R.id.mLinContent)
    LinearLayout mLinContent;
    @BindView(R.id.mlinGift)
    LinearLayout mlinGift;
    @BindView(R.id.mFlLove)
    FrameLayout mFlLove;
    @BindView(R.id.mTvName1)
    TextView mTvName1;
    @BindView(R.id.mTvMoney1)
    TextView mTvMoney1;
    @BindView(R.id.mLinContent1)
    LinearLayout mLinContent1;
    @BindView(R.id.mlinGift1)
    LinearLayout mlinGift1;
    @BindView(R.id.mFlpear)
    FrameLayout mFlpear;
    @BindView(R.id.mTvName2)
    TextView mTvName2;
    @BindView(R.id.mTvMoney2)
    TextView mTvMoney2;
    @BindView(R.id.mLinContent2)
    LinearLayout mLinContent2;
    @BindView(R.id.mlinGift2)
    LinearLayout mlinGift2;
    @BindView(R.id.mFlBbt)
    FrameLayout mFlBbt;
    @BindView(R.id.mTvName3)
    TextView mTvName3;
    @BindView(R.id.mTvMoney3)
    TextView mTvMoney3;
    @BindView(R.id.mLinContent3)
    LinearLayout mLinContent3;
    @BindView(R.id.mlinGift3)
    LinearLayout mlinGift3;
    @BindView(R.id.mFlMeigui)
    FrameLayout mFlMeigui;
    @BindView(R.id.mTvName4)
    TextView mTvName4;
    @BindView(R.id.mTvMoney4)
    TextView mTvMoney4;
    @BindView(R.id.mLinContent4)
    LinearLayout mLinContent4;
    @BindView(R.id.mlinGift4)
    LinearLayout mlinGift4;
    @BindView(R.id.mFlReqiqiu)
    FrameLayout mFlReqiqiu;
    @BindView(R.id.mTvName5)
    TextView mTvName5;
    @BindView(R.id.mTvMoney5)
    TextView mTvMoney5;
    @BindView(R.id.mLinContent5)
    LinearLayout mLinContent5;
    @BindView(R.id.mlinGift5)
    LinearLayout mlinGift5;
    @BindView(R.id.mFlMojing)
    FrameLayout mFlMojing;
    @BindView(R.id.mTvName6)
    TextView mTvName6;
    @BindView(R.id.mTvMoney6)
    TextView mTvMoney6;
    @BindView(R.id.mLinContent6)
    LinearLayout mLinContent6;
    @BindView(R.id.mlinGift6)
    LinearLayout mlinGift6;
    @BindView(R.id.mFlJianianhua)
    FrameLayout mFlJianianhua;
    @BindView(R.id.mTvName7)
    TextView mTvName7;
    @BindView(R.id.mTvMoney7)
    TextView mTvMoney7;
    @BindView(R.id.mLinContent7)
    LinearLayout mLinContent7;
    @BindView(R.id.mlinGift7)
    LinearLayout mlinGift7;
    @BindView(R.id.mFlNotice)
    FrameLayout mFlNotice;
    @BindView(R.id.mImgLian)
    ImageView mImgLian;
    /**
     * Created on the first combo and reused afterwards; each combo gives it a newly inflated
     * content view and a new dismiss listener.
     */
    PopupWindow popupWindow;
    @BindView(R.id.mImgLian1)
    ImageView mImgLian1;
    @BindView(R.id.mImgLian2)
    ImageView mImgLian2;
    @BindView(R.id.mImgLian3)
    ImageView mImgLian3;
    @BindView(R.id.mImgLian4)
    ImageView mImgLian4;
    @BindView(R.id.mImgLian5)
    ImageView mImgLian5;
    @BindView(R.id.mImgLian6)
    ImageView mImgLian6;
    @BindView(R.id.mImgLian7)
    ImageView mImgLian7;
    @BindView(R.id.mtvMoney)
    TextView mtvMoney;
    /**
     * Slot 0 counts as selected from the start, so its first tap begins a combo straight away.
     */
    private int checkedPos = 0;
    /**
     * The number of units of the current gift the cached balance can pay for, set by getGiftNum;
     * it caps the combo count in goSendGift.
     */
    private int giftMaxNum = 0;
    /**
     * How many notices the balance covers, at 200 per notice.
     */
    private int noTiceMaxnum = 0;
    boolean popShow = false;
    /**
     * True while the send area is pressed; the repeat runnables keep sending only while it stays
     * true.
     */
    boolean clicking = false;
    /**
     * False during the 500 ms in which a hint image replaces the count; goSendGift skips the
     * special-count check meanwhile.
     */
    boolean showNumAndAnimation = true;
    /**
     * Set once the count reaches 188, so later presses in that popup send nothing.
     */
    boolean ending = false;
    /**
     * Ends the combo: it is pushed back by 1000 ms on each send, so it runs only after a second
     * without a new send.
     */
    ComboStartRunnable startRunnable;

    interface OnEndListener {
        void onEnd();
    }

    /**
     * The room is stored in the arguments; sendGift and sendNotice read liveRoom.getRoomId(), so
     * the dialog must be built here.
     */
    public static RoomGiftDialog newInstance(LiveRoom liveRoom) {
        RoomGiftDialog roomGiftDialog = new RoomGiftDialog();
        Bundle bd = new Bundle();
        bd.putSerializable("liveRoom", liveRoom);
        roomGiftDialog.setArguments(bd);
        return roomGiftDialog;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_room_gift;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom_noFloating;
    }

    private LiveRoom liveRoom;

    @Override
    public void initViewAndData() {
        if (getArguments() != null) {
            liveRoom = (LiveRoom) getArguments().getSerializable("liveRoom");
        }
        Window window = getDialog().getWindow();
        // A dim amount of zero leaves the content behind the dialog undarkened.
        window.setDimAmount(0);
        // Only landscape gets the dp_420 wide window pinned bottom-right with the right-side
        // animation; other orientations keep the theme's layout.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            lp.width = (int) ViewUtils.getDimension(R.dimen.dp_420);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.Dialog_right);
        }
        // Shows the cached balance at once, then refreshes it from the server.
        setMoney();
        getMoney();
    }

    /**
     * Fetches fresh user info and repaints the balance once the request succeeds.
     */
    private void getMoney() {
        CommonRequest.getUserInfo(this, false, new CommonRequest.OnSuccessListener() {
            @Override
            public void onSuccess() {
                setMoney();
            }
        });
    }

    /**
     * Reads the cached user; with no user the label keeps its text.
     */
    private void setMoney() {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        mtvMoney.setText(CommonUtil.doubleToAmount(user.getTotalCoin()));
    }

    /**
     * Divides the balance by the unit price of the gift. For example, a balance of 1.25 with gift
     * 1 gives 1.25 / 0.1 = 12.5, so 12. With no cached user, giftMaxNum keeps its previous value,
     * 0 before any call. An unknown id leaves giftMaxNum as it was but still updates the notice
     * count.
     */
    private void getGiftNum(int giftId) {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        switch (giftId) {
            case 1:
                giftMaxNum = BigDecimal.valueOf(user.getTotalCoin()).divide(new BigDecimal("0.1")).intValue();
                break;
            case 2:
                giftMaxNum = BigDecimal.valueOf(user.getTotalCoin()).divide(new BigDecimal("0.2")).intValue();
                break;
            case 3:
                giftMaxNum = (int) ((user.getTotalCoin() / 0.5f));
                break;
            case 4:
                giftMaxNum = (int) ((user.getTotalCoin() / 1f));
                break;
            case 5:
                giftMaxNum = (int) ((user.getTotalCoin() / 10));
                break;
            case 6:
                giftMaxNum = (int) ((user.getTotalCoin() / 50f));
                break;
            case 7:
                giftMaxNum = (int) ((user.getTotalCoin() / 500f));
                break;
            default:
                break;
        }
        // The notice count is refreshed here as well, so both caps come from the same balance
        // read.
        noTiceMaxnum = (int) (user.getTotalCoin() / 200f);
    }

    /**
     * Used by the notice slot, which needs only this count.
     */
    private void getNoticeNum() {
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        noTiceMaxnum = (int) (user.getTotalCoin() / 200f);
    }

    /**
     * Starts a combo for giftId over anchor v; mFlLove is the slot frame to hide, not the field
     * with the same name. The first unit is sent here, so the counter starts at 1 and goSendGift
     * adds the rest. The combo animation ends through ComboStartRunnable or the 188 case; its
     * onFinished dismisses the popup, and the dismiss listener reports the total.
     */
    private void showPopwindow(Context context, View v, final int giftId, final FrameLayout mFlLove) {
        getGiftNum(giftId);
        // Nothing opens if the balance cannot pay for even one unit.
        if (giftMaxNum < 1) {
            ToastUtils.show("余额不足");
            return;
        }
        if (popupWindow == null) {
            popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, (int) ViewUtils.getDimension(R.dimen.dp_190));
        }
        popShow = true;
        showNumAndAnimation = true;
        ending = false;
        // Reports the opening unit with status 1 and a count of 1 before any animation starts.
        disPatchClick(giftId, "", 1, 1);
        CommonUtil.vibrate(getContext());
        // A one-element array, so the listener, the runnables and goSendGift all update the same
        // counter for this combo.
        final int[] num = {1};
        // Neither focusable nor outside-touchable, so touches outside the popup still reach the
        // dialog underneath.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentview = inflater.inflate(R.layout.popup_gift_animation, null);
        SVGAImageView comboImg = contentview.findViewById(R.id.svgImg);
        comboImg.startAnimation();
        final SVGAImageView loagdingImg = contentview.findViewById(R.id.loagdingImg);
        loagdingImg.startAnimation();
        final TextView mTvLoveNum = contentview.findViewById(R.id.mTvLoveNum);
        mTvLoveNum.setText("" + num[0]);
        ImageView mImgShow = contentview.findViewById(R.id.mImgShow);
        final View mViewRedBg = contentview.findViewById(R.id.mViewRedBg);
        // A pulse that repeats without end (repeat count -1) while the combo is idle; each send
        // replaces it with one short pulse.
        scaleView(comboImg, 1000, -1);
        mFlLove.setVisibility(View.INVISIBLE);
        // Removes any end runnable left from an earlier combo before posting a new one for this
        // popup's views.
        if (startRunnable != null) {
            v.removeCallbacks(startRunnable);
        }
        // Posted right away, so if nothing more is sent the combo plays one loop and closes.
        v.post(startRunnable = new ComboStartRunnable(comboImg, mViewRedBg));
        // The field runnables are rebuilt for each popup, so removeCallbacks always targets the
        // current combo's instances.
        clickingRunnable = new ClickingRunnable(giftId, num, mTvLoveNum, mViewRedBg, comboImg, v);
        giftSendRunnable = new GiftSendRunnable(giftId, num, mTvLoveNum, mViewRedBg, comboImg, v, mImgShow);
        showNumAndAnimationRunnable = new ShowNumAndAnimationRunnable(mViewRedBg, mTvLoveNum, mImgShow);
        clicking = false;
        // Press and hold: ACTION_DOWN sends one unit at once and schedules ClickingRunnable for
        // 500 ms later. If the press is still held then, sends repeat every 100 ms until ACTION_UP
        // or ACTION_CANCEL clears clicking.
        View.OnTouchListener listener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touchedView, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!ending) {
                            clicking = true;
                            // Clears earlier queued runs, so rapid taps do not pile up parallel
                            // send loops.
                            v.removeCallbacks(clickingRunnable);
                            v.removeCallbacks(giftSendRunnable);
                            v.postDelayed(clickingRunnable, 500);
                            goSendGift(giftId, num, mTvLoveNum, mViewRedBg, comboImg, v, mImgShow);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        clicking = false;
                        v.removeCallbacks(giftSendRunnable);
                        break;
                    default:
                        break;
                }
                // Consuming every event keeps the later MOVE and UP events of the gesture coming
                // to this listener.
                return true;
            }
        };
        loagdingImg.setOnTouchListener(listener);
        comboImg.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Acts only on a single-loop play, set by ComboStartRunnable or the 188 case: it
                // restores the slot frame, closes the popup and refreshes the balance.
                if (comboImg.getLoops() == 1) {
                    loagdingImg.stopAnimation();
                    mFlLove.setVisibility(View.VISIBLE);
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    popShow = false;
                    getMoney();
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
        popupWindow.setContentView(contentview);
        // Closing the popup for any reason, such as a timeout, selection change or the dialog
        // closing, reports the final count with status 2.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mFlLove.setVisibility(View.VISIBLE);
                disPatchClick(giftId, "", 2, num[0]);
            }
        });
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // Places the popup centred over the anchor, taking the popup to be dp_90 wide, and dp_80
        // above the anchor's top edge.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY,
                location[0] + (v.getWidth() - ViewUtils.getDimension(R.dimen.dp_90)) / 2,
                location[1] - (int) ViewUtils.getDimension(R.dimen.dp_80));
    }

    /**
     * Runs 500 ms after a press and decides whether the press has become a hold.
     */
    class ClickingRunnable implements Runnable {
        int giftId;
        int[] num;
        TextView mTvLoveNum;
        View mViewRedBg;
        SVGAImageView comboImg;
        View v;

        ClickingRunnable(int giftId, int[] num, TextView mTvLoveNum, View mViewRedBg, SVGAImageView comboImg, View v) {
            this.giftId = giftId;
            this.num = num;
            this.mTvLoveNum = mTvLoveNum;
            this.mViewRedBg = mViewRedBg;
            this.comboImg = comboImg;
            this.v = v;
        }

        @Override
        public void run() {
            // A released press cancels the repeat, so a short tap sends exactly one unit.
            if (clicking) {
                v.postDelayed(giftSendRunnable, 100);
            } else {
                v.removeCallbacks(giftSendRunnable);
            }
        }
    }

    ClickingRunnable clickingRunnable;

    /**
     * One repeat step of a held press; it queues itself again every 100 ms.
     */
    class GiftSendRunnable implements Runnable {
        int giftId;
        int[] num;
        TextView mTvLoveNum;
        View mViewRedBg;
        SVGAImageView comboImg;
        View v;
        ImageView mImgShow;

        GiftSendRunnable(int giftId, int[] num, TextView mTvLoveNum, View mViewRedBg, SVGAImageView comboImg, View v, ImageView mImgShow) {
            this.giftId = giftId;
            this.num = num;
            this.mTvLoveNum = mTvLoveNum;
            this.mViewRedBg = mViewRedBg;
            this.comboImg = comboImg;
            this.v = v;
            this.mImgShow = mImgShow;
        }

        @Override
        public void run() {
            // A run still queued when the dialog is dismissed sends nothing.
            if (!clicking) {
                return;
            }
            goSendGift(giftId, num, mTvLoveNum, mViewRedBg, comboImg, v, mImgShow);
            // goSendGift can clear clicking at count 188, so the flag is checked again before the
            // next step is queued.
            if (clicking) {
                v.postDelayed(giftSendRunnable, 100);
            } else {
                v.removeCallbacks(giftSendRunnable);
            }
        }
    }

    ShowNumAndAnimationRunnable showNumAndAnimationRunnable;
    GiftSendRunnable giftSendRunnable;

    /**
     * Adds one unit to the combo, reports it, updates the count label, the bar height and the
     * animation, and pushes back the combo end.
     */
    private void goSendGift(int giftId, int[] num, TextView mTvLoveNum, View mViewRedBg, SVGAImageView comboImg, View v, ImageView mImgShow) {
        // The count may reach giftMaxNum but not pass it. With giftMaxNum 12, a count of 11 goes
        // to 12, and a count of 12 only shows the toast.
        if (giftMaxNum <= num[0]) {
            ToastUtils.show("余额不足");
            return;
        }
        num[0]++;
        disPatchClick(giftId, "", 1, num[0]);
        mTvLoveNum.setText("" + num[0]);
        // The height is read before the running shrink is cancelled, so the bar grows again from
        // the point where the shrink stopped.
        int heigjht = mViewRedBg.getLayoutParams().height;
        ValueAnimator animator = (ValueAnimator) mViewRedBg.getTag();
        if (animator != null) {
            animator.cancel();
            mViewRedBg.setTag(null);
        }
        if (showNumAndAnimation) {
            // special combo counts show a hint image; 188 ends the combo
            switch (num[0]) {
                case 10:
                    teshuShow(mTvLoveNum, mViewRedBg);
                    mTvLoveNum.setVisibility(View.GONE);
                    mImgShow.setVisibility(View.VISIBLE);
                    mImgShow.setImageResource(R.drawable.ic_hint_wanmei);
                    break;
                case 66:
                    teshuShow(mTvLoveNum, mViewRedBg);
                    mTvLoveNum.setVisibility(View.GONE);
                    mImgShow.setVisibility(View.VISIBLE);
                    mImgShow.setImageResource(R.drawable.ic_hint_feiqi);
                    break;
                case 188:
                    clicking = false;
                    ending = true;
                    teshuShow(mTvLoveNum, mViewRedBg);
                    mTvLoveNum.setVisibility(View.GONE);
                    mImgShow.setVisibility(View.VISIBLE);
                    mImgShow.setImageResource(R.drawable.ic_hint_baobao);
                    // Switches the animation to a single loop at once, so onFinished closes the
                    // popup after that loop.
                    comboImg.setLoops(1);
                    comboImg.stepToFrame(0, true);
                    v.removeCallbacks(startRunnable);
                    v.removeCallbacks(clickingRunnable);
                    v.removeCallbacks(giftSendRunnable);
                    mTvLoveNum.removeCallbacks(showNumAndAnimationRunnable);
                    doAnim(mViewRedBg, new OnEndListener() {
                        @Override
                        public void onEnd() {

                        }
                    }, true, 1000, mViewRedBg.getLayoutParams().height, (int) ViewUtils.getDimension(R.dimen.dp_1));
                    // Returns before the end runnable is queued again, because the single loop set
                    // above already ends the combo.
                    return;
                default:
                    break;
            }
        }
        // The bar grows by dp_5 per send until it reaches dp_51.
        if (heigjht < ViewUtils.getDimension(R.dimen.dp_51)) {
            doAnim(mViewRedBg, null,
                    false, 100,
                    heigjht, heigjht + (int) ViewUtils.getDimension(R.dimen.dp_5)
            );
        }
        // Each send gives a 50 ms pulse, restarts the animation looping without end and pushes the
        // combo end one second further away.
        scaleView(comboImg, 50, 0);
        CommonUtil.vibrate(getContext());
        comboImg.setLoops(0);
        comboImg.stepToFrame(0, false);
        v.removeCallbacks(startRunnable);
        v.postDelayed(startRunnable, 1000);
    }

    /**
     * Runs 500 ms after a hint image appears: it brings the count back and resets the bar to dp_1.
     */
    class ShowNumAndAnimationRunnable implements Runnable {
        View mViewRedBg;
        TextView mTvLoveNum;
        ImageView mImgShow;

        ShowNumAndAnimationRunnable(View mViewRedBg, TextView mTvLoveNum, ImageView mImgShow) {
            this.mViewRedBg = mViewRedBg;
            this.mTvLoveNum = mTvLoveNum;
            this.mImgShow = mImgShow;
        }

        @Override
        public void run() {
            showNumAndAnimation = true;
            mTvLoveNum.setVisibility(View.VISIBLE);
            mImgShow.setVisibility(View.GONE);
            mViewRedBg.getLayoutParams().height = (int) ViewUtils.getDimension(R.dimen.dp_1);
            mViewRedBg.requestLayout();
        }
    }

    /**
     * The guard ensures only one restore is pending; a second hint within the window does not
     * extend it.
     */
    private void delayNumAndAnimation(TextView mTvLoveNum) {
        if (showNumAndAnimation) {
            showNumAndAnimation = false;
            mTvLoveNum.setVisibility(View.GONE);
            mTvLoveNum.removeCallbacks(showNumAndAnimationRunnable);
            mTvLoveNum.postDelayed(showNumAndAnimationRunnable, 500);
        }
    }

    /**
     * Shows the bar at its full dp_51 height while the count is hidden for the hint.
     */
    private void teshuShow(TextView mTvLoveNum, View mViewRedBg){
        delayNumAndAnimation(mTvLoveNum);
        mViewRedBg.getLayoutParams().height = (int) ViewUtils.getDimension(R.dimen.dp_51);
        mViewRedBg.requestLayout();
    }

    /**
     * Ends the combo: one last loop of the animation, while the bar shrinks back to dp_1 over one
     * second.
     */
    class ComboStartRunnable implements Runnable {
        SVGAImageView comboImg;
        View mViewRedBg;

        ComboStartRunnable(SVGAImageView comboImg, View mViewRedBg) {
            this.comboImg = comboImg;
            this.mViewRedBg = mViewRedBg;
        }

        @Override
        public void run() {
            // With a single loop the animation's onFinished fires and closes the popup.
            comboImg.setLoops(1);
            comboImg.stepToFrame(0, true);
            doAnim(mViewRedBg, null,
                    true, 1000,
                    mViewRedBg.getLayoutParams().height, (int) ViewUtils.getDimension(R.dimen.dp_1)
            );
        }
    }

    /**
     * 执行动画
     *
     * @param view      目标view
     * @param end       动画结束时的回调。 不需要则传null
     * @param setTag    是否设置动画为控件的tag。如果为true，则可以根据需要对动画进行取消等处理
     * @param time      动画的执行时间
     * @param intValues 执行动画的参数
     */
    public void doAnim(View view, OnEndListener end, boolean setTag, int time, int... intValues) {
        // Animates the view's height through the given values. With setTag the animator is stored
        // in the view tag, which goSendGift reads back as a ValueAnimator to cancel it.
        ValueAnimator animator = ValueAnimator.ofInt(intValues);
        if (setTag) {
            view.setTag(animator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (int) animation.getAnimatedValue();
                // Height is written to the layout params and a relayout is requested on each
                // frame.
                view.getLayoutParams().height = curValue;
                view.requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (end != null) {
                    end.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(time);
        animator.start();
    }

    /**
     * 缩放动画
     *
     * @param view 目标view
     */
    private void scaleView(View view, int time, int repeatCount) {
        // Cancels the pulse stored on this view, so a new pulse does not run over an old one. The
        // tag holds only AnimatorSet values set here.
        AnimatorSet tag = (AnimatorSet) view.getTag();
        if (tag != null) {
            tag.cancel();
        }
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.05f, 1.0f);
        animatorX.setDuration(time);
        // -1 repeats without end; 0 plays once.
        animatorX.setRepeatCount(repeatCount);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.05f, 1.0f);
        animatorY.setDuration(time);
        animatorY.setRepeatCount(repeatCount);
        AnimatorSet objectSet = new AnimatorSet();
        objectSet.play(animatorX).with(animatorY);
        view.setTag(objectSet);
        objectSet.start();
    }

    /**
     * The first tap on an unselected slot only moves the selection. The second tap sends: slots 0
     * to 6 start a combo for gift pos + 1, and slot 7 opens a notice dialog.
     */
    @OnClick({2131362462, 2131362297, 2131362463, 2131362298, 2131362464, 2131362299, 2131362465, 2131362300,
            2131362466, 2131362301, 2131362467, 2131362302, 2131362468, 2131362303, 2131362469, 2131362304, 2131362408,
            2131362279, 2131362477, 2131362293})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.mImgRecharge:
            case R.id.mImgright:
            case R.id.mtvMoney:
                BuyBambooActivity.start(getContext());
                break;
            case R.id.mTvView:
                dismissAllowingStateLoss();
                break;
            case R.id.mlinGift:
                if (checkedPos == 0) {
                    showPopwindow(v.getContext(), mlinGift, 1, mFlLove);
                } else {
                    unSelected(checkedPos);
                    setSelected(0);
                }
                break;
            case R.id.mlinGift1:
                if (checkedPos == 1) {
                    showPopwindow(v.getContext(), mlinGift1, 2, mFlpear);
                } else {
                    unSelected(checkedPos);
                    setSelected(1);
                }
                break;
            case R.id.mlinGift2:
                if (checkedPos == 2) {
                    showPopwindow(v.getContext(), mlinGift2, 3, mFlBbt);
                } else {
                    unSelected(checkedPos);
                    setSelected(2);
                }
                break;
            case R.id.mlinGift3:
                if (checkedPos == 3) {
                    showPopwindow(v.getContext(), mlinGift3, 4, mFlMeigui);
                } else {
                    unSelected(checkedPos);
                    setSelected(3);
                }
                break;
            case R.id.mlinGift4:
                if (checkedPos == 4) {
                    showPopwindow(v.getContext(), mlinGift4, 5, mFlReqiqiu);
                } else {
                    unSelected(checkedPos);
                    setSelected(4);
                }
                break;
            case R.id.mlinGift5:
                if (checkedPos == 5) {
                    showPopwindow(v.getContext(), mlinGift5, 6, mFlMojing);
                } else {
                    unSelected(checkedPos);
                    setSelected(5);
                }
                break;
            case R.id.mlinGift6:
                if (checkedPos == 6) {
                    showPopwindow(v.getContext(), mlinGift6, 7, mFlJianianhua);
                } else {
                    unSelected(checkedPos);
                    setSelected(6);
                }
                break;
            // The notice slot asks for text instead of opening a combo and is refused when the
            // balance is below 200.
            case R.id.mlinGift7:
                if (checkedPos == 7) {
                    getNoticeNum();
                    if (noTiceMaxnum < 1) {
                        ToastUtils.show("余额不足");
                        return;
                    }
                    SendNoticeDialog sendNoticeDialog = new SendNoticeDialog();
                    sendNoticeDialog.setListener(new SendNoticeDialog.OnNoticeSendListener() {
                        @Override
                        public void OnNoticeSend(String str) {
                            // A notice is sent as gift 8 with the entered text, status 1 and a
                            // count of 1; the balance refreshes only after success.
                            sendNotice(8, str, 1, 1);
                        }
                    });
                    sendNoticeDialog.show(getFragmentManager());
                } else {
                    unSelected(checkedPos);
                    setSelected(7);
                }
                break;
            default:
                break;
        }
    }

    /**
     * state becomes the status field: 1 for each combo increment, 2 for the popup closing with the
     * total.
     */
    private void disPatchClick(int giftId, String str, int state, int num) {
        sendGift(giftId, str, state, num);
    }

    /**
     * The result is ignored, and the balance is refreshed only when a combo popup closes.
     */
    public void sendGift(int giftId, String achor_nickname, int status, int num) {
        LiveRepository.getInstance().liveRoomDoGift(giftId, achor_nickname, liveRoom.getRoomId(), status, num)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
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
     * Same request as sendGift, but a success repaints the balance at once.
     */
    public void sendNotice(int giftId, String achor_nickname, int status, int num) {
        LiveRepository.getInstance().liveRoomDoGift(giftId, achor_nickname, liveRoom.getRoomId(), status, num)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        getMoney();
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
     * Returns a slot to its idle look: name, image and price shown, and the extra content row
     * hidden.
     */
    private void unSelected(int pos) {
        switch (pos) {
            case 0:
                mLinContent.setVisibility(View.GONE);
                mImgLian.setVisibility(View.VISIBLE);
                mTvMoney.setVisibility(View.VISIBLE);
                mTvName.setText("小心心");
                break;
            case 1:
                mLinContent1.setVisibility(View.GONE);
                mImgLian1.setVisibility(View.VISIBLE);
                mTvMoney1.setVisibility(View.VISIBLE);
                mTvName1.setText("大啤酒");
                break;
            case 2:
                mLinContent2.setVisibility(View.GONE);
                mImgLian2.setVisibility(View.VISIBLE);
                mTvMoney2.setVisibility(View.VISIBLE);
                mTvName2.setText("棒棒糖");
                break;
            case 3:
                mLinContent3.setVisibility(View.GONE);
                mImgLian3.setVisibility(View.VISIBLE);
                mTvMoney3.setVisibility(View.VISIBLE);
                mTvName3.setText("玫瑰");
                break;
            case 4:
                mLinContent4.setVisibility(View.GONE);
                mImgLian4.setVisibility(View.VISIBLE);
                mTvMoney4.setVisibility(View.VISIBLE);
                mTvName4.setText("热气球");
                break;
            case 5:
                mLinContent5.setVisibility(View.GONE);
                mImgLian5.setVisibility(View.VISIBLE);
                mTvMoney5.setVisibility(View.VISIBLE);
                mTvName5.setText("墨镜");
                break;
            case 6:
                mLinContent6.setVisibility(View.GONE);
                mImgLian6.setVisibility(View.VISIBLE);
                mTvMoney6.setVisibility(View.VISIBLE);
                mTvName6.setText("嘉年华");
                break;
            case 7:
                mLinContent7.setVisibility(View.GONE);
                mImgLian7.setVisibility(View.VISIBLE);
                mTvMoney7.setVisibility(View.VISIBLE);
                mTvName7.setText("公告");
                break;
            default:
                break;
        }
    }

    /**
     * Closing the popup first ends any running combo and reports its count before the selection
     * changes.
     */
    private void setSelected(int pos) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        switch (pos) {
            case 0:
                mLinContent.setVisibility(View.VISIBLE);
                mImgLian.setVisibility(View.GONE);
                mTvMoney.setVisibility(View.GONE);
                // The text shown matches the divisor that getGiftNum uses for that slot's gift.
                mTvName.setText("0.1金币");
                checkedPos = pos;
                break;
            case 1:
                mLinContent1.setVisibility(View.VISIBLE);
                mImgLian1.setVisibility(View.GONE);
                mTvMoney1.setVisibility(View.GONE);
                mTvName1.setText("0.2金币");
                checkedPos = pos;
                break;
            case 2:
                mLinContent2.setVisibility(View.VISIBLE);
                mImgLian2.setVisibility(View.GONE);
                mTvMoney2.setVisibility(View.GONE);
                mTvName2.setText("0.5金币");
                checkedPos = pos;
                break;
            case 3:
                mLinContent3.setVisibility(View.VISIBLE);
                mImgLian3.setVisibility(View.GONE);
                mTvMoney3.setVisibility(View.GONE);
                mTvName3.setText("1金币");
                checkedPos = pos;
                break;
            case 4:
                mLinContent4.setVisibility(View.VISIBLE);
                mImgLian4.setVisibility(View.GONE);
                mTvMoney4.setVisibility(View.GONE);
                mTvName4.setText("10金币");
                checkedPos = pos;
                break;
            case 5:
                mLinContent5.setVisibility(View.VISIBLE);
                mImgLian5.setVisibility(View.GONE);
                mTvMoney5.setVisibility(View.GONE);
                mTvName5.setText("50金币");
                checkedPos = pos;
                break;
            case 6:
                mLinContent6.setVisibility(View.VISIBLE);
                mImgLian6.setVisibility(View.GONE);
                mTvMoney6.setVisibility(View.GONE);
                mTvName6.setText("500金币");
                checkedPos = pos;
                break;
            case 7:
                mLinContent7.setVisibility(View.VISIBLE);
                mImgLian7.setVisibility(View.GONE);
                mTvMoney7.setVisibility(View.GONE);
                mTvName7.setText("200金币");
                checkedPos = pos;
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing clicking here, before the popup is closed, stops any further sends.
        clicking = false;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        super.onDismiss(dialog);
    }
}
