/*
 * Displays a live room's betting groups in a dialog. initViewAndData sizes the window by
 * orientation and live type, builds the adapter, loads the groups once and starts a five-second
 * poll that repeats the load until onDismiss disposes it. Loads and pushes all edit the shared
 * dataArr. setUpData, setUpdateState and addItem then call getCurrentStage, which splits the
 * groups by status into open, held (blockArr) and settled lists, sorts them, picks the stage sent
 * to the adapter and the header, and rebuilds the tab strip through initTab. A child pay dialog
 * tracks one item through payDialogData and is redrawn or closed as that item changes.
 */
package com.pridatra.app.ui.dialog;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.CoinItem;
import com.pridatra.app.entity.LiveBetRatio;
import com.pridatra.app.entity.LiveBetState;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LogUtil;
import com.pridatra.app.tools.NumberToCH;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.ViewUtils;
import com.pridatra.app.ui.activity.common.InnerWebActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.adapter.AnchorBetAdapter;
import com.pridatra.app.view.EmptyView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class AnchorBetDialog extends BaseDialog {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.iv_data)
    ImageView ivData;
    @BindView(R.id.iv_trans)
    ImageView ivTrans;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;


    @BindView(R.id.tvExpand)
    TextView tvExpand;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.mSerLin)
    LinearLayout mSerLin;
    @BindView(R.id.mTvHome)
    TextView mTvHome;
    @BindView(R.id.mTvAway)
    TextView mTvAway;
    @BindView(R.id.mViewbg)
    View mViewbg;


    /**
     * Packs the room and both heights into the arguments bundle that initViewAndData reads back.
     * height is the normal panel height. fullHeight is the taller size used for live type 2 in
     * portrait, where the difference between the two becomes the collapsible spacer.
     */
    public static AnchorBetDialog newInstance(LiveRoom liveRoom, int height, int fullHeight) {
        AnchorBetDialog anchorBetDialog = new AnchorBetDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LiveRoom", liveRoom);
        bundle.putInt("height", height);
        bundle.putInt("fullHeight", fullHeight);
        anchorBetDialog.setArguments(bundle);
        return anchorBetDialog;
    }


    @BindView(R.id.lin_root)
    LinearLayout linRoot;
    /**
     * Room read from the arguments and replaced by setTeamSrcore. Its isSport and
     * getCustomerLiveType values pick branches throughout the sizing, sorting, tab and title code.
     */
    LiveRoom liveRoom;
    AnchorBetAdapter adapter;
    /**
     * Item the pay dialog was opened for, rebound to the newest matching item on each load. Null
     * means no item is tracked, which keeps the status checks from toasting again.
     */
    BetGroup.ItemsBean payDialogData;
    int height;
    /**
     * Groups currently listed, in display order after getCurrentStage. The indexes passed to
     * adapter.animChange, changeItemStatus and updateCoin are positions in this list.
     */
    List<BetGroup> dataArr = new ArrayList<>();
    /**
     * Status 3 groups set aside by the last getCurrentStage pass. They are merged back into
     * dataArr at the start of the next pass. setUpData clears this list first, so a fresh server
     * list is never mixed with groups held from an earlier response.
     */
    List<BetGroup> blockArr = new ArrayList<>();

    /**
     * Last nonzero stage chosen for the header. When getCurrentStage picks a different one, the
     * header flashes through repeatShake.
     */
    private int myStage = 0;
    private int fullHeight = 0;
    /**
     * Height of the mViewbg spacer in its shrunk state, fullHeight minus height. It stays 0 unless
     * the live type 2 portrait layout is used.
     */
    private int offset = 0;



    @Override
    public int getLayout() {
        return R.layout.dialog_anchor_bet;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom_noFloating;
    }


    @Override
    public void initViewAndData() {

        if (getArguments() != null) {
            liveRoom = (LiveRoom) getArguments().getSerializable("LiveRoom");
            height = getArguments().getInt("height");
            fullHeight = getArguments().getInt("fullHeight");
        }
        // When Constant.updataDialogShow is set, the dialog closes at once, before any window or
        // adapter setup.
        if (Constant.updataDialogShow) {
            dismissAllowingStateLoss();
            return;
        }

        // A non-null adapter means setup already ran for this instance. Returning here keeps a
        // second call from starting another poll and attaching a second set of listeners.
        if (adapter != null)
            return;

        Window window = getDialog().getWindow();
        // Zero dim keeps the content behind the dialog at full brightness.
        window.setDimAmount(0f);
        // In landscape the window becomes a right-hand panel dp_420 wide and as tall as the real
        // display. This overrides the height argument, and that new height is also what
        // AnchorDataDialog receives later.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            height = CommonUtil.getRealDisplay(getContext()).y;
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.RIGHT;
            lp.width = ViewUtils.getDimension(R.dimen.dp_420);
            lp.height = height;
            window.setAttributes(lp);

            window.setWindowAnimations(R.style.Dialog_right);

            getDialog().findViewById(R.id.lin_root).setMinimumHeight(height);
            // Live type 2 hides the data button in landscape; other rooms show it with the data
            // icon.
            if (liveRoom.getCustomerLiveType() == 2) {
                ivData.setVisibility(View.GONE);
            } else {
                ivData.setVisibility(View.VISIBLE);
                ivData.setImageResource(R.drawable.ic_bet_data);

            }

        } else {
            // Portrait with live type 2: the window takes fullHeight and mViewbg is set to offset,
            // so the dialog starts in its shrunk state with expand false and the arrow rotated.
            // Example: fullHeight 1600 and height 1000 give an offset of 600. expand animates the
            // spacer from 600 to 0, and shrink animates it back to 600.
            if (liveRoom.getCustomerLiveType() == 2) {
                offset = fullHeight - height;
                Log.e("showBetDialog", "fullHeight is " + fullHeight);
                Log.e("showBetDialog", "offset is " + offset);
                Log.e("showBetDialog", "heightiiiiiii is " + height);
                setHeight(fullHeight);
                expand = false;
                ViewUtils.rotate(ivData, 0, 180);
                tvExpand.setText("  ");
                ViewGroup.LayoutParams lp = mViewbg.getLayoutParams();
                lp.height = offset;
                mViewbg.setLayoutParams(lp);
                ivData.setImageResource(R.drawable.ic_match_more);

            } else {
                // Other portrait rooms get a bottom-anchored window of the given height.
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.height = height;
                window.setAttributes(lp);

                ivData.setImageResource(R.drawable.ic_bet_data);

            }

        }


        // The header is set from the room's stage before any group arrives. Because dataArr is
        // still empty, a room other than live type 2 shows an empty name at this point.
        setTitle(liveRoom.getCurrentStage());

        linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        // A cache of 200 item views keeps bound rows attached instead of rebinding them while
        // scrolling.
        rvList.setItemViewCacheSize(200);
        adapter = new AnchorBetAdapter(dataArr, liveRoom);
        adapter.setHasStableIds(true);
        adapter.setEmptyView(new EmptyView(getContext()));
        adapter.showMessage("加载中，请稍后...");
        adapter.setOnItemClickListener(new AnchorBetAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos1, int pos2, BetGroup.ItemsBean item) {
                // A tap needs a logged-in user; otherwise a toast is shown and the login screen
                // opens. pos1 is the group's index in dataArr and is checked against its size
                // before use.
                if (!UserManager.getInstance().isLogin()) {
                    ToastUtils.show("登录即可预言");
                    LoginActivity.start(getActivity());
                    return;
                }
                if (pos1 >= 0 && pos1 < dataArr.size()) {
                    payDialogShow(dataArr.get(pos1), item);

                }
            }
        });

        adapter.bindToRecyclerView(rvList);

        // One load happens now. betGroupManage then repeats it, with the first repeat arriving
        // after five seconds.
        getBetGroup();
        betGroupManage();

        CommonRequest.getUserInfo(this, false, new CommonRequest.OnSuccessListener() {
            @Override
            public void onSuccess() {

            }
        });

    }



    LinearLayoutManager linearLayoutManager;



    @Override
    public void setType(Window window) {
        window.setType(90);
    }


    /**
     * tvExpand and iv_data share one action. In landscape, and for portrait rooms other than live
     * type 2, it opens AnchorDataDialog with the room id and the current height. For portrait live
     * type 2 it toggles the spacer. Tapping mViewbg closes the dialog, and tv_rule opens the bet
     * rule page.
     */
    @OnClick({R.id.iv_data, R.id.tv_rule,R.id.mViewbg,R.id.tvExpand})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tvExpand:
            case R.id.iv_data:
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    AnchorDataDialog.newInstance(liveRoom.getRoomId(), height).show(getFragmentManager());
                } else {
                    if (liveRoom.getCustomerLiveType() == 2) {

                        if (expand) {
                            shrink();
                        } else {
                            expand();
                        }

                    } else {
                        AnchorDataDialog.newInstance(liveRoom.getRoomId(), height).show(getFragmentManager());

                    }

                }
                break;
            case R.id.mViewbg:
                dismissAllowingStateLoss();
                break;
            case R.id.tv_rule:

                InnerWebActivity.start(getActivity(), "", Constant.getASSERT_BETRULE(), false);


                break;
        }
    }

    /**
     * expand records which spacer state was last requested. animing is true while a spacer
     * animation runs; expand and shrink ignore calls during that time, so two animators never
     * drive the same height.
     */
    boolean expand = true;
    boolean animing = false;

    /**
     * Animates the spacer from offset to 0 and turns the arrow back. The expand flag changes at
     * once, even though the final height is reached 200 ms later.
     */
    private void expand() {
        if (animing)
            return;
        expand = true;
        ViewUtils.rotate(ivData, 180, 0);
        anim(offset, 0, mViewbg);
        tvExpand.setText("  ");
    }

    /**
     * Drives the view's layout height from star to end over 200 ms with a linear interpolator,
     * writing LayoutParams on every frame. animing is set in onAnimationStart and cleared in
     * onAnimationEnd; a cancelled ValueAnimator still reaches onAnimationEnd, so the flag resets
     * either way.
     */
    private void anim(int star, int end, View view) {


        ValueAnimator mAnimator = ValueAnimator.ofInt(star, end);
        mAnimator.setInterpolator(new LinearInterpolator());

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int curValue = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = curValue;
                view.setLayoutParams(params);

            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animing = true;

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animing = false;

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimator.setDuration(200L);
        mAnimator.start();
    }

    /**
     * Mirror of expand: grows the spacer from 0 to offset and rotates the arrow to point the other
     * way.
     */
    private void shrink() {
        if (animing)
            return;
        expand = false;
        ViewUtils.rotate(ivData, 0, 180);
        anim(0, offset, mViewbg);
        tvExpand.setText("  ");

    }





    /**
     * Subscription of the five-second poll; only onDismiss disposes it.
     */
    io.reactivex.disposables.Disposable disposable;

    /**
     * Stopping the poll here keeps getBetGroup from firing after the dialog is gone. Any pay
     * dialog still open is closed together with this one.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (disposable != null) {
            disposable.dispose();
        }
        payDialogDismiss();
    }

    /**
     * Observable.interval emits every five seconds, starting five seconds from now, and each tick
     * reloads every group. Unlike each request, this subscription is not bound to the lifecycle,
     * so onDismiss has to dispose it.
     */
    private void betGroupManage() {
        disposable = Observable.interval(5, TimeUnit.SECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getBetGroup();
                    }
                });
    }


    /**
     * Requests the room's groups, and each response replaces the whole list through setUpData. The
     * adapter message is set back to the loading text after both success and error, so the empty
     * state text always stays the loading prompt.
     */
    public void getBetGroup() {
        LiveRepository.getInstance().getBetGroup(liveRoom.getRoomId())
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<List<com.pridatra.app.entity.BetGroup>>() {
                    @Override
                    public void onSuccess(List<BetGroup> data) {
                        LogUtil.json(GsonUtil.toJson(data));
                        setUpData(data);
                        if (adapter != null)
                            adapter.showMessage("加载中，请稍后...");


                    }

                    @Override
                    public void onError(ApiException exception) {


                        if (adapter != null)
                            adapter.showMessage("加载中，请稍后...");


                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * For live type 2 the response list is filtered in place. Groups with status up to 3 are kept
     * only when hasLeft2 is true, status 5 groups are dropped, and other statuses stay. Example:
     * statuses 1 with left2, 2 without, 4 and 5 leave only the first and the third.
     */
    private void setUpData(List<com.pridatra.app.entity.BetGroup> data) {

        if (liveRoom.getCustomerLiveType() == 2) {
            ListIterator<BetGroup> it = data.listIterator();
            while (it.hasNext()) {
                BetGroup betGroup = it.next();
                if (betGroup.getStatus() <= 3) {
                    if (!betGroup.hasLeft2()) {
                        it.remove();
                    }
                } else {
                    if (betGroup.getStatus() == 5) {
                        it.remove();

                    }
                }
            }
        }
        //set sortIndex
        for (int i = 0; i < data.size(); i++) {
            // sortIndex records the server order and is the last tie-breaker in all four
            // comparators below. Groups with equal stage, status and sortNumber therefore keep the
            // order they arrived in.
            BetGroup old = data.get(i);
            old.setSortIndex(i);
        }


        // Copy of the previous list, taken before dataArr is replaced. The delayed pass below
        // compares its rates with the new ones.
        List<com.pridatra.app.entity.BetGroup> oldData = new ArrayList<>();
        for (int i = 0; i < dataArr.size(); i++) {
            BetGroup old = dataArr.get(i);
            oldData.add(old);
        }


        dataArr.clear();
        dataArr.addAll(data);


        blockArr.clear();
        // This has to run after dataArr is replaced, because getCurrentStage reorders and trims
        // dataArr in place before returning the stage for the adapter.
        adapter.setCurrentStage(getCurrentStage());
        //update payDialog
        // When a pay dialog is open, it is rebound to the fresh item with the same group id and
        // item id. Statuses 3, 4 and 5 then close it with a toast and clear payDialogData, so
        // later refreshes do not toast again.
        if (payDialogData != null) {
            if (betPayDialog != null && betPayDialog.getBetGroup() != null && betPayDialog.getItemsBean() != null) {
                for (int i = 0; i < dataArr.size(); i++) {
                    BetGroup item = dataArr.get(i);
                    if (item.getGroupId() == betPayDialog.getBetGroup().getGroupId()) {
                        for (int j = 0; j < item.getItems().size(); j++) {
                            BetGroup.ItemsBean itm = (BetGroup.ItemsBean) item.getItems().get(j);
                            if (TextUtils.equals(itm.getItemId(), betPayDialog.getItemsBean().getItemId())) {
                                payDialogData = itm;
                                betPayDialog.setItemsBean(itm, item);
                            }
                        }
                    }
                }
            }


            // Item statuses 1 and 2 redraw the open pay dialog. Values outside 1 to 5 leave it
            // untouched.
            switch (payDialogData.getItemStatus()) {
                case 1:
                case 2:
                    payDialogSetupItem();
                    break;
                case 3:
                    ToastUtils.show("预言已封盘");
                    payDialogDismiss();
                    payDialogData = null;
                    break;
                case 4:
                    ToastUtils.show("预言已关闭");
                    payDialogDismiss();
                    payDialogData = null;
                    break;
                case 5:
                    ToastUtils.show("预言已取消");
                    payDialogDismiss();
                    payDialogData = null;
                    break;

            }
        }


        // The rate comparison runs 20 ms later against dataArr as it stands then, so the indexes i
        // and k1 given to animChange are display positions after sorting. Items are matched on
        // group id and item id. A rate of 1.8 before and 2.0 now animates upward, and 2.0 to 1.8
        // animates downward. An unchanged rate, or an item missing from oldData, does nothing.
        tvExpand.postDelayed(new Runnable() {
            @Override
            public void run() {
                //rate change animation
                for (int i = 0; i < dataArr.size(); i++) {
                    BetGroup item = dataArr.get(i);
                    for (BetGroup item2 : oldData) {
                        if (item.getGroupId() == item2.getGroupId()) {
                            List<BetGroup.ItemsBean> items = item.getItems();
                            List<BetGroup.ItemsBean> itemsold = item2.getItems();

                            for (int k1 = 0; k1 < items.size(); k1++) {
                                BetGroup.ItemsBean bean = items.get(k1);

                                for (int k2 = 0; k2 < itemsold.size(); k2++) {
                                    BetGroup.ItemsBean bean2 = itemsold.get(k2);
                                    if (bean.getGroupId() == bean2.getGroupId() && TextUtils.equals(bean.getItemId(), bean2.getItemId())) {
                                        if (bean2.getRate() > bean.getRate()) {
                                            adapter.animChange(i, k1, false);
                                        } else if (bean2.getRate() < bean.getRate()) {
                                            adapter.animChange(i, k1, true);

                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }, 20);

    }


    //推送状态赔率事件
    public void setUpdateState(List<LiveBetState> liveBetStates) {
        // Applies pushed group statuses by group id; when one group appears several times, the
        // last entry's status stays. The pay dialog check that follows reads the tracked item's
        // own item status, which this push does not change.
        Log.e("liveBetStates", "setUpdateState notifidatachanged");
        for (int i = 0; i < dataArr.size(); i++) {
            BetGroup item = dataArr.get(i);
            for (LiveBetState liveBetState : liveBetStates) {
                if (item.getGroupId() == liveBetState.getGroupId()) {
                    item.setStatus(liveBetState.getStatus());
                }
            }
        }
        if (payDialogData != null) {
            switch (payDialogData.getItemStatus()) {
                case 1:
                case 2:

                    payDialogSetupItem();
                    break;
                case 3:
                    ToastUtils.show("当前盘口已封盘");
                    payDialogDismiss();
                    payDialogData = null;
                    break;
                case 4:
                    ToastUtils.show("当前盘口已关闭");
                    payDialogDismiss();
                    payDialogData = null;
                    break;
                case 5:
                    ToastUtils.show("当前盘口已取消");
                    payDialogDismiss();
                    payDialogData = null;
                    break;

            }
        }
        // getCurrentStage runs after the status writes, so groups move between the open, held and
        // settled parts according to their new statuses.
        adapter.setCurrentStage(getCurrentStage());

    }

    /**
     * Applies pushed item updates, matched on group id and item id. isWin is always copied. A
     * changed item status is written and redrawn through changeItemStatus, and a changed rate is
     * written and animated up or down. Example: a pushed rate of 2.1 on an item at 1.9 stores 2.1
     * and calls animChange with true.
     */
    public void setUpdateRatio(List<LiveBetRatio> liveBetRatio) {
        Log.e("liveBetStates", "setUpdateRatio");
        // exsit becomes true when the tracked pay item's id is still found in dataArr. The check
        // sits inside the loop over pushes, so with an empty push list it stays false and an open
        // pay dialog is closed with a toast.
        boolean exsit = false;
        for (int i = 0; i < dataArr.size(); i++) {
            BetGroup item = dataArr.get(i);
            List<BetGroup.ItemsBean> items = item.getItems();
            for (int j = 0; j < items.size(); j++) {
                for (LiveBetRatio ratio : liveBetRatio) {
                    BetGroup.ItemsBean item2 = items.get(j);
                    if (payDialogData != null && TextUtils.equals(item2.getItemId(), payDialogData.getItemId())) {
                        exsit = true;
                    }
                    if (item2.getGroupId() == ratio.getGroupId() && TextUtils.equals(item2.getItemId(), ratio.getItemId())) {

                        item2.setIsWin(ratio.getIsWin());
                        if (item2.getItemStatus() != ratio.getItemStatus()) {
                            item2.setItemStatus(ratio.getItemStatus());
                            adapter.changeItemStatus(i, j, ratio.getItemStatus());
                        }
                        if (ratio.getRate() > item2.getRate()) {

                            item2.setRate(ratio.getRate());
                            adapter.animChange(i, j, true);

                        } else if (ratio.getRate() < item2.getRate()) {
                            item2.setRate(ratio.getRate());
                            adapter.animChange(i, j, false);

                        }
                    }
                }
            }
        }


        // A tracked item no longer in dataArr closes the pay dialog and clears payDialogData.
        // Otherwise the dialog redraws with the values just written.
        if (payDialogData != null) {
            if (!exsit) {
                payDialogData = null;
                ToastUtils.show("预言已封盘");
                payDialogDismiss();
            } else {
                payDialogSetupItem();
            }
        }
    }


    //更新玩家每一个Item的投注额
    public void setUpdateCoin(CoinItem item) {

        // Stores the user's bet amount on the first item, in list order, whose item id matches,
        // and refreshes only that group's row. Matching uses the item id alone; when nothing
        // matches, nothing changes.
        for (int i = 0; i < dataArr.size(); i++) {
            BetGroup item1 = dataArr.get(i);
            List<BetGroup.ItemsBean> items = item1.getItems();
            for (int j = 0; j < items.size(); j++) {
                BetGroup.ItemsBean item2 = items.get(j);
                if (TextUtils.equals(item2.getItemId(), item.getItemId())) {
                    item2.setBetCoinCount(item.getBetCoinCount());
                    adapter.updateCoin(i);
                    return;
                }
            }
        }
    }



    /**
     * Adds a pushed group, or replaces in place the group with the same id, then re-sorts. The
     * position map is rebuilt from dataArr on every call, and with duplicate ids the last index
     * wins. Example: ids 7 and 9 with an incoming 9 replace index 1; an incoming 12 is appended
     * and then placed by getCurrentStage.
     */
    public void addItem(BetGroup item) {
        HashMap<Long, Integer> posmap = new HashMap<>();
        for (int i = 0; i < dataArr.size(); i++) {
            BetGroup item1 = dataArr.get(i);
            posmap.put(item1.getGroupId(), i);
        }
        if (!posmap.containsKey(item.getGroupId())) {
            dataArr.add(item);

        } else {
            dataArr.set(posmap.get(item.getGroupId()), item);
        }
        posmap.clear();
        adapter.setCurrentStage(getCurrentStage());

    }

    /**
     * Reorders dataArr in place and returns the stage handed to the adapter. The sport branch
     * never sets choosetStage, so it always returns -1. Groups held in blockArr by the previous
     * pass are merged back first, unless a group with the same id is already there, so a pushed
     * status change can bring them back into the list.
     * Status 5 groups are always dropped.
     */
    private int getCurrentStage() {
        int choosetStage = -1;

        List<BetGroup> openArr = new ArrayList<>();
        List<BetGroup> settledArr = new ArrayList<>();


        for (BetGroup held : blockArr) {
            boolean present = false;
            for (BetGroup current : dataArr) {
                if (current.getGroupId() == held.getGroupId()) {
                    present = true;
                    break;
                }
            }
            if (!present) {
                dataArr.add(held);
            }
        }

        blockArr.clear();
        // Sport rooms: status 1 and 2 groups are open. A status 3 group is held in blockArr and
        // also stays listed while getLeft2Items is non-empty. Status 4 groups are settled. Open
        // groups sort by category, and settled groups follow them, also sorted by category.
        if (liveRoom.isSport()) {

            for (int i = 0; i < dataArr.size(); i++) {
                BetGroup item = dataArr.get(i);
                if (item.getStatus() == 1 || item.getStatus() == 2) {
                    openArr.add(item);

                }


                if (item.getStatus() == 3) {
                    blockArr.add(item);
                    if (item.getLeft2Items().size() > 0) {
                        openArr.add(item);
                    }
                }

                if (item.getStatus() == 4) {
                    settledArr.add(item);
                }


            }
            sortListByCategory(openArr);


            sortListByCategoryDx(settledArr);


            dataArr.clear();
            dataArr.addAll(openArr);
            dataArr.addAll(settledArr);
            ListIterator<BetGroup> it = dataArr.listIterator();
            while (it.hasNext()) {
                BetGroup betGroup = it.next();
                if (betGroup.getStatus() == 5) {
                    it.remove();
                }
            }


        } else {

            // choosetStage is the smallest stage among groups counted as live: statuses 1 and 2
            // for live type 2, statuses 1 to 3 otherwise. Example: live groups at stages 3, 2 and
            // 4 give 2. Status 3 groups go only to blockArr here, so they leave the visible list.
            for (int i = 0; i < dataArr.size(); i++) {
                BetGroup item = dataArr.get(i);

                if (liveRoom.getCustomerLiveType() == 2) {
                    if (item.getStatus() == 1 || item.getStatus() == 2) {
                        if (choosetStage == -1) {
                            choosetStage = item.getStage();

                        } else {
                            if (choosetStage > item.getStage()) {
                                choosetStage = item.getStage();
                            }

                        }
                    }
                } else {
                    if (item.getStatus() == 1 || item.getStatus() == 2 || item.getStatus() == 3) {
                        if (choosetStage == -1) {
                            choosetStage = item.getStage();

                        } else {
                            if (choosetStage > item.getStage()) {
                                choosetStage = item.getStage();
                            }

                        }
                    }

                }

                Log.e("currentState", i + " 000000choosetStage " + choosetStage + " state " + item.getStatus() + " getGroupId " + item.getGroupId());

                if (item.getStatus() == 1 || item.getStatus() == 2) {
                    openArr.add(item);

                }


                if (item.getStatus() == 3) {
                    blockArr.add(item);
                }

                if (item.getStatus() == 4) {
                    settledArr.add(item);
                }
            }
            // When the first group reports live mode 1 and a nonzero current stage, that stage
            // replaces the computed minimum.
            if (dataArr != null && dataArr.size() > 0) {
                if (dataArr.get(0).getLiveMode() == 1) {
                    if (dataArr.get(0).getCurrentStage() != 0) {
                        choosetStage = dataArr.get(0).getCurrentStage();
                    }
                }

            }

            // Open groups sort with the chosen stage first (for live type 2, stage 100 ahead of
            // it). Settled groups follow them, by stage descending.
            sortListByStage(openArr, choosetStage);


            sortListByStageSletted(settledArr, choosetStage);


            dataArr.clear();
            dataArr.addAll(openArr);
            dataArr.addAll(settledArr);


            // Live type 2 with no open group falls back to the largest stage among held groups, so
            // the adapter still receives a stage. Example: held stages 2 and 5 give 5.
            if (liveRoom.getCustomerLiveType() == 2) {
                if (choosetStage == -1) {
                    for (int i = 0; i < blockArr.size(); i++) {
                        BetGroup item = blockArr.get(i);
                        if (item.getStage() > choosetStage) {
                            choosetStage = item.getStage();
                        }
                    }
                }
            }

            Log.e("currentState", "111111choosetStage " + choosetStage);


            // Other live types keep only the chosen stage and what lies near it. stageNext is the
            // largest stage below choosetStage, and groups below stageNext are removed. Example:
            // choosetStage 3 with stages 1, 2, 3 and 4 gives stageNext 2, so stage 1 groups go and
            // 3, 2, 4 remain in sorted order. When no stage lies below choosetStage, stageNext
            // stays -1.
            if (liveRoom.getCustomerLiveType() != 2) {
                int stageNext = -1;
                ListIterator<BetGroup> it = dataArr.listIterator();
                while (it.hasNext()) {
                    BetGroup betGroup = it.next();
                    if (betGroup.getStatus() == 5) {
                        it.remove();
                    } else {
                        if (betGroup.getStage() < choosetStage) {
                            if (stageNext == -1) {
                                stageNext = betGroup.getStage();
                            } else {
                                if (stageNext < betGroup.getStage()) {
                                    stageNext = betGroup.getStage();
                                }
                            }
                        }

                    }
                }
                ListIterator<BetGroup> it1 = dataArr.listIterator();
                while (it1.hasNext()) {
                    BetGroup betGroup = it1.next();
                    if (betGroup.getStatus() == 5) {
                        it1.remove();
                    } else {
                        if (betGroup.getStage() < stageNext) {
                            it1.remove();
                        }

                    }
                }
            }


            // Both branches set the same title. The first nonzero stage is only recorded; a later
            // change flashes the header. Example: myStage 2 and a new choosetStage 3 set myStage
            // to 3 and call repeatShake.
            if (choosetStage == -1) {

                setTitle(choosetStage);


            } else {
                setTitle(choosetStage);
                if (myStage == 0) {
                    myStage = choosetStage;
                } else {
                    if (myStage != choosetStage) {
                        myStage = choosetStage;

                        repeatShake();
                    }
                }

            }


        }
        //tab
        initTab(openArr.size());

        // The preceding initTab call receives openArr's size, which is the index where settled
        // groups begin in dataArr; initTab uses it to grey settled tabs.
        return choosetStage;
    }

    /**
     * Tabs built by the latest initTab, and a copy of the previous set. Comparing the two decides
     * whether the TabLayout is rebuilt.
     */
    List<ItemPos> showtitles = new ArrayList<>();
    List<ItemPos> oldshowtitles = new ArrayList<>();

    /**
     * Tabs are shown only for sport rooms and live type 2 rooms that have data. Each distinct game
     * number becomes one tab, in order of first appearance. A tab points at the first row carrying
     * its title and is greyed when that first row lies at or after openLastSize. Example: open
     * rows with categories 1, 1, 2 and a settled row with category 4 give tabs pointing at rows 0,
     * 2 and 3, with the last one greyed.
     */
    private void initTab(int openLastSize) {
        if (dataArr != null && dataArr.size() == 0) {
            tabLayout.setVisibility(View.GONE);
            return;
        }
        if (!liveRoom.isSport() && liveRoom.getCustomerLiveType() != 2) {
            tabLayout.setVisibility(View.GONE);
            return;
        }

        oldshowtitles.clear();
        for (int i = 0; i < showtitles.size(); i++) {
            ItemPos item = showtitles.get(i);
            oldshowtitles.add(item);
        }
        LayoutInflater minflater = getLayoutInflater();
        showtitles.clear();
        itemPosMap.clear();
        nameMap.clear();
        showMap.clear();
        Set<Integer> hashSet = new HashSet<>();
        List<Integer> stagetitles = new ArrayList<>();
        Set<Integer> stattedSet = new HashSet<>();

        String defaultpos = "";
        for (int i = 0; i < dataArr.size(); i++) {
            BetGroup item = dataArr.get(i);
            if (!hashSet.contains(getGameNum(item))) {
                hashSet.add(getGameNum(item));
                stagetitles.add(getGameNum(item));
                if (i >= openLastSize)
                    stattedSet.add(getGameNum(item));

            }
            String showTitle = showTitle(item);
            nameMap.put(getGameNum(item), showTitle);
            if (i == 0) {
                defaultpos = showTitle;
                itemPosMap.put(showTitle, i);
                Log.e("defauttitle", "" + showTitle);

            } else {
                BetGroup itemtop = dataArr.get(i - 1);
                String showTitletop = showTitle(itemtop);
                if (!TextUtils.equals(showTitle, showTitletop)) {
                    if (!itemPosMap.containsKey(showTitle)) {
                        itemPosMap.put(showTitle, i);
                        Log.e("defauttitle", "" + showTitle);

                    }
                }
            }
        }
        //set show pos
        for (int i = 0; i < stagetitles.size(); i++) {
            String showTitle1 = nameMap.get(stagetitles.get(i));
            Log.e("defauttitle", "11111 " + showTitle1);
            // tabSelePos starts at -1 and is set once, to the tab of row 0. Later rebuilds keep
            // the user's tab and clamp it when fewer tabs exist.
            if (tabSelePos == -1) {
                if (TextUtils.equals(showTitle1, defaultpos)) {
                    tabSelePos = i;
                }
            }
            showMap.put(showTitle1, i);
            if (stattedSet.contains(stagetitles.get(i))) {
                showtitles.add(new ItemPos(showTitle1, itemPosMap.get(showTitle1), true));
            } else {
                showtitles.add(new ItemPos(showTitle1, itemPosMap.get(showTitle1), false));
            }
        }

        // Tabs count as unchanged only when size, title, target row and settled flag all match
        // pair by pair. Otherwise the strip is rebuilt.
        boolean isSame = true;
        if (oldshowtitles.size() != showtitles.size()) {
            isSame = false;

        } else {
            for (int i = 0; i < showtitles.size(); i++) {
                ItemPos item1 = showtitles.get(i);
                ItemPos item2 = oldshowtitles.get(i);
                if (item1.isJiesuan() != item2.isJiesuan() || item1.getPos() != item2.getPos() || !TextUtils.equals(item1.getItem(), item2.getItem())) {
                    isSame = false;
                }

            }

        }
        // A rebuild drops all tabs, tab listeners, holders and the list's scroll listeners before
        // adding new ones, so no listener from an earlier build stays attached. The selected tab
        // gets the highlighted background and the rest get the plain one.
        if (!isSame) {
            tabLayout.setVisibility(View.VISIBLE);

            tabLayout.removeAllTabs();
            tabLayout.clearOnTabSelectedListeners();
            tabHolders.clear();
            rvList.clearOnScrollListeners();
            if (tabSelePos >= showtitles.size()) {
                tabSelePos = showtitles.size() - 1;
            }
            for (int i = 0; i < showtitles.size(); i++) {

                TabLayout.Tab tab = tabLayout.newTab();
                TextView item = (TextView) minflater.inflate(R.layout.item_bet_title, null, false);
                item.setText("" + showtitles.get(i).getItem());
                if (showtitles.get(i).isJiesuan()) {
                    item.setTextColor(ColorUtils.getColor(R.color.color_999999));
                } else {
                    item.setTextColor(ColorUtils.getColor(R.color.color_333333));
                }
                if (i == tabSelePos) {
                    item.setBackgroundResource(R.drawable.bg_round_bet_item_y);
                } else {
                    item.setBackgroundResource(R.drawable.bg_round_bet_item_ny);

                }
                tab.setCustomView(item);
                tabHolders.add(item);

                tabLayout.addTab(tab);


            }
            tabLayout.setScrollPosition(tabSelePos, 0f, true);
            TextView view = tabHolders.get(tabSelePos);
            view.setBackgroundResource(R.drawable.bg_round_bet_item_y);


            // isClick is set on selection so the scroll listener does not move the highlight while
            // the list scrolls to the tab's row. The tab index is turned into that row index
            // through the pos stored in showtitles.
            tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    isClick = true;
                    int nextpos = tab.getPosition();
                    if (tab.getPosition() < (tabHolders.size())) {
                        tabHolders.get(tab.getPosition()).setBackgroundResource(R.drawable.bg_round_bet_item_y);
                    }
                    if (tabSelePos < (tabHolders.size())) {
                        tabHolders.get(tabSelePos).setBackgroundResource(R.drawable.bg_round_bet_item_ny);
                        tabSelePos = nextpos;

                    }
                    Log.e("onTabSelected", "000000 onTabUnselected" + nextpos + " current " + tabLayout.getSelectedTabPosition());
                    if (nextpos < tabHolders.size()) {
                        nextpos = showtitles.get(nextpos).pos;
                    }


                    linearLayoutManager.scrollToPositionWithOffset(nextpos, 0);

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab.getPosition() < (tabHolders.size())) {
                        tabHolders.get(tab.getPosition()).setBackgroundResource(R.drawable.bg_round_bet_item_ny);
                    }
                    Log.e("onTabSelected", "111111 onTabUnselected" + tab.getPosition() + " current " + tabLayout.getSelectedTabPosition());
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    int nextpos = tab.getPosition();
                    if (tab.getPosition() < (tabHolders.size())) {
                        tabHolders.get(tab.getPosition()).setBackgroundResource(R.drawable.bg_round_bet_item_y);
                    }
                    if (tabSelePos != nextpos && tabSelePos < (tabHolders.size())) {
                        tabHolders.get(tabSelePos).setBackgroundResource(R.drawable.bg_round_bet_item_ny);
                        tabSelePos = nextpos;
                        linearLayoutManager.scrollToPositionWithOffset(nextpos, 0);

                    }
                    Log.e("onTabSelected", "222222 onTabReselected" + tab.getPosition() + " current " + tabLayout.getSelectedTabPosition());
                }
            });

            // While the user scrolls, the first visible row's title is looked up in showMap to
            // find its tab, which is then scrolled into view and highlighted. isClick is cleared
            // once scrolling goes idle.
            rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        isClick = false;
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (!isClick) {
                        if (dataArr == null || dataArr.size() == 0) {
                            return;
                        }
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                        int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
                        if (firstVisibleItem < 0 || firstVisibleItem >= dataArr.size()) {
                            return;
                        }
                        String showTitle = showTitle(dataArr.get(firstVisibleItem));

                        Integer newpos = showMap.get(showTitle);

                        Log.e("onTabSelected", "333333 onScrolled " + newpos + " current " + tabLayout.getSelectedTabPosition());

                        if (newpos != null) {
                            if (tabSelePos != newpos && newpos < tabHolders.size()) {
                                firstVisibleItem = newpos;
                                tabLayout.setScrollPosition(firstVisibleItem, 0f, true);

                                tabHolders.get(tabSelePos).setBackgroundResource(R.drawable.bg_round_bet_item_ny);
                                tabHolders.get(firstVisibleItem).setBackgroundResource(R.drawable.bg_round_bet_item_y);
                                tabSelePos = firstVisibleItem;
                            }

                        }


                    }


                }
            });

        }


    }

    /**
     * Tabs group sport rooms by category and other rooms by stage.
     */
    private int getGameNum(BetGroup item) {
        return liveRoom.isSport() ? item.getCategory() : item.getStage();
    }

    /**
     * Sport titles come from getSportTitle. Other rooms write the stage through NumberToCH in a
     * fixed pattern, except stage 100 in live type 2, which gets a fixed label.
     */
    private String showTitle(BetGroup item) {
        if (liveRoom.isSport()) {
            return getSportTitle(item.getCategory());
        } else {
            return liveRoom.getCustomerLiveType() == 2 && item.getStage() == 100 ? "全场" : "第" + NumberToCH.numberToCH(item.getStage()) + "局";
        }
    }

    /**
     * Most recent pay dialog, kept after it is dismissed; the helpers below check isShowing before
     * using it.
     */
    BetPayDialog betPayDialog;

    /**
     * Maps the listed category codes to fixed tab labels; any other code is shown as its number,
     * for example 7 becomes "7".
     */
    public static String getSportTitle(int catetory) {
        String tabstr = "";
        switch (catetory) {
            case 1:
                tabstr = "主要";
                break;
            case 2:
                tabstr = "全场";
                break;
            case 3:
                tabstr = "半场";
                break;
            case 4:
                tabstr = "角球";
                break;
            case 5:
                tabstr = "罚牌";
                break;
            case 6:
                tabstr = "区间";
                break;
            case 8:
                tabstr = "选手";
                break;
            case 9:
                tabstr = "加时";
                break;
            case 11:
                tabstr = "小节";
                break;
            case 12:
                tabstr = "点球";
                break;
            default:
                tabstr = "" + catetory;
                break;

        }
        return tabstr;
    }

    /**
     * Live type 2 always shows the series header instead of tvName. Otherwise an empty list clears
     * the name, stage -1 shows a running label without a number, and other stages show the stage
     * number through NumberToCH.
     */
    private void setTitle(int stage) {
        if (liveRoom.getCustomerLiveType() == 2) {
            setSerTitle();
        } else {
            mSerLin.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            if (dataArr.size() == 0) {
                tvName.setText("");
            } else {
                if (stage == -1) {
                    tvName.setText("进行中");
                } else {
                    tvName.setText("第" + NumberToCH.numberToCH(stage) + "局 进行中");
                }


            }
        }


    }

    @BindView(R.id.mTvHomeScore)
    TextView mTvHomeScore;
    @BindView(R.id.mTvAwayScore)
    TextView mTvAwayScore;

    /**
     * Shows the home and away team names and scores from the room's series data; sport rooms add
     * side markers around the scores. Without series data the header is made visible but left as
     * it was.
     */
    public void setSerTitle() {
        mSerLin.setVisibility(View.VISIBLE);
        tvName.setVisibility(View.GONE);
        if (liveRoom.getSeriesData() == null) {
            return;
        }
        mTvHome.setText(liveRoom.getSeriesData().getHomeTeamName());
        mTvAway.setText(liveRoom.getSeriesData().getAwayTeamName());
        if (liveRoom.isSport()) {
            mTvHomeScore.setText("(主) " + liveRoom.getSeriesData().getHomeTeamScore());
            mTvAwayScore.setText(liveRoom.getSeriesData().getAwayTeamScore() + " (客)");
        } else {
            mTvHomeScore.setText(liveRoom.getSeriesData().getHomeTeamScore());
            mTvAwayScore.setText(liveRoom.getSeriesData().getAwayTeamScore());
        }
    }

    /**
     * Replaces the room held by the dialog, so later branching uses the new room's type values.
     * The series header is redrawn only for live type 2 rooms that have series data.
     */
    public void setTeamSrcore(LiveRoom data) {
        liveRoom = data;
        if (liveRoom.getSeriesData() == null) {
            return;
        }
        if (liveRoom.getCustomerLiveType() == 2) {
            setSerTitle();
        }


    }



    /**
     * Orders open groups. For live type 2: stage 100 first, then choosetStage, then the other
     * stages ascending. For other types: choosetStage first, then the rest ascending. Within a
     * stage, status 1 comes before status 2, then smaller sortNumber, then smaller sortIndex.
     * Example: choosetStage 3 with stages 1, 4, 3, 2 sorts as 3, 1, 2, 4.
     */
    private void sortListByStage(List<BetGroup> dataArr1, int choosetStage) {
        final int currentState = choosetStage;
        Collections.sort(dataArr1, new Comparator<BetGroup>() {
            @Override
            public int compare(BetGroup o1, BetGroup o2) {

                if (o1.getStage() > o2.getStage()) {
                    if (liveRoom.getCustomerLiveType() == 2) {
                        if (o1.getStage() == 100) {
                            return -1;
                        } else if (o1.getStage() == currentState && (o2.getStage() != 100 && o2.getStage() != currentState)) {
                            return -1;
                        } else {
                            return 1;

                        }
                    } else {
                        if (o1.getStage() == currentState && o2.getStage() != currentState) {
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                } else if (o1.getStage() < o2.getStage()) {
                    if (liveRoom.getCustomerLiveType() == 2) {
                        if (o2.getStage() == 100 && o1.getStage() != 100) {
                            return 1;
                        } else if (o1.getStage() != 100 && o1.getStage() != currentState && o2.getStage() == currentState) {
                            return 1;
                        } else {
                            return -1;
                        }
                    } else {
                        if (o1.getStage() != currentState && o2.getStage() == currentState) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                } else {//同一局


                    if (o1.getStatus() == 2 && o2.getStatus() == 1) {
                        return 1;
                    } else if (o1.getStatus() == 1 && o2.getStatus() == 2) {
                        return -1;
                    } else {
                        if (o1.getSortNumber() > o2.getSortNumber()) {
                            return 1;

                        } else if (o1.getSortNumber() < o2.getSortNumber()) {
                            return -1;

                        } else {
                            if (o1.getSortNumber() == o2.getSortNumber()) {
                                if (o1.getSortIndex() > o2.getSortIndex()) {
                                    return 1;

                                } else if (o1.getSortIndex() < o2.getSortIndex()) {
                                    return -1;

                                }
                            }
                            return -1;
                        }
                    }

                }


            }
        });
    }



    /**
     * Orders settled groups by stage descending, then category ascending, then sortNumber and
     * sortIndex; choosetStage is not read. Example: stages 1, 3 and 2 sort as 3, 2, 1.
     */
    private void sortListByStageSletted(List<BetGroup> dataArr1, int choosetStage) {
        Collections.sort(dataArr1, new Comparator<BetGroup>() {
            @Override
            public int compare(BetGroup o1, BetGroup o2) {

                if (o1.getStage() < o2.getStage()) {
                    return 1;

                }
                if (o1.getStage() > o2.getStage()) {
                    return -1;
                }

                if (o1.getCategory() == o2.getCategory()) {
                    if (o1.getSortNumber() > o2.getSortNumber()) {
                        return 1;

                    } else if (o1.getSortNumber() < o2.getSortNumber()) {
                        return -1;

                    } else {
                        if (o1.getSortNumber() == o2.getSortNumber()) {
                            if (o1.getSortIndex() > o2.getSortIndex()) {
                                return 1;

                            } else if (o1.getSortIndex() < o2.getSortIndex()) {
                                return -1;

                            }
                        }
                        return -1;
                    }
                }


                return o1.getCategory() < o2.getCategory() ? -1 : 1;
            }
        });
    }



    /**
     * Orders groups by category ascending, then sortNumber, then sortIndex. Example: a category 2
     * group with sortNumber 1 comes after a category 1 group with sortNumber 5.
     */
    private void sortListByCategory(List<BetGroup> dataArr1) {

        Collections.sort(dataArr1, new Comparator<BetGroup>() {
            @Override
            public int compare(BetGroup o1, BetGroup o2) {

                if (o1.getCategory() < o2.getCategory()) {
                    return -1;

                }
                if (o1.getCategory() > o2.getCategory()) {
                    return 1;
                }
                if (o1.getCategory() == o2.getCategory()) {
                    if (o1.getSortNumber() > o2.getSortNumber()) {
                        return 1;

                    } else if (o1.getSortNumber() < o2.getSortNumber()) {
                        return -1;

                    } else {
                        if (o1.getSortNumber() == o2.getSortNumber()) {
                            if (o1.getSortIndex() > o2.getSortIndex()) {
                                return 1;

                            } else if (o1.getSortIndex() < o2.getSortIndex()) {
                                return -1;

                            }
                        }
                        return -1;
                    }
                } else {
                    return -1;
                }


            }
        });
    }

    /**
     * Gives the same order as sortListByCategory (category, then sortNumber, then sortIndex); here
     * it sorts the settled groups of sport rooms.
     */
    private void sortListByCategoryDx(List<BetGroup> dataArr1) {

        Collections.sort(dataArr1, new Comparator<BetGroup>() {
            @Override
            public int compare(BetGroup o1, BetGroup o2) {

                if (o1.getCategory() < o2.getCategory()) {
                    return -1;

                }
                if (o1.getCategory() > o2.getCategory()) {
                    return 1;
                }
                if (o1.getCategory() == o2.getCategory()) {
                    if (o1.getSortNumber() > o2.getSortNumber()) {
                        return 1;

                    } else if (o1.getSortNumber() < o2.getSortNumber()) {
                        return -1;

                    } else {
                        if (o1.getSortNumber() == o2.getSortNumber()) {
                            if (o1.getSortIndex() > o2.getSortIndex()) {
                                return 1;

                            } else if (o1.getSortIndex() < o2.getSortIndex()) {
                                return -1;

                            }
                        }
                        return -1;
                    }
                }
                return -1;
            }
        });
    }


    /**
     * Flashes the header by switching tvName between the highlight color and black every 300 ms
     * through chained posts. The highlight is on at 0, 600 and 1200 ms, and the text ends black at
     * 1500 ms. Overlapping calls run their chains side by side.
     */
    private void repeatShake() {
        tvName.setTextColor(ColorUtils.getColor(R.color.color_FFA902));

        tvName.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvName.setTextColor(ColorUtils.getColor(R.color.text_black));

                tvName.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvName.setTextColor(ColorUtils.getColor(R.color.color_FFA902));

                        tvName.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvName.setTextColor(ColorUtils.getColor(R.color.text_black));

                                tvName.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvName.setTextColor(ColorUtils.getColor(R.color.color_FFA902));

                                        tvName.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvName.setTextColor(ColorUtils.getColor(R.color.text_black));

                                            }
                                        }, 300);

                                    }
                                }, 300);

                            }
                        }, 300);


                    }
                }, 300);


            }
        }, 300);
    }




    /**
     * payDialogData is set before the showing check, so a tap while a pay dialog is open changes
     * the tracked item but opens nothing. A newly created dialog refreshes user info after a
     * successful bet, and ivTrans stays visible for as long as the pay dialog is open.
     */
    public void payDialogShow(BetGroup betGroup, BetGroup.ItemsBean itemsBean) {
        payDialogData = itemsBean;


            if (betPayDialog != null && betPayDialog.isShowing()) {
                return;
            } else {
                betPayDialog = BetPayDialog.newInstance(liveRoom, betGroup, itemsBean);
                betPayDialog.setOnBetResultListener(new BetPayDialog.OnBetResultListener() {
                    @Override
                    public void onSuccess() {
                        CommonRequest.getUserInfo(getActivity(), true, new CommonRequest.OnSuccessListener() {
                            @Override
                            public void onSuccess() {

                            }
                        });

                    }
                });
                betPayDialog.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivTrans.setVisibility(View.GONE);
                    }
                });
                betPayDialog.show(getFragmentManager());
                ivTrans.setVisibility(View.VISIBLE);
            }

    }

    /**
     * Acts only on a pay dialog that is showing, so a call with none open does nothing.
     */
    private void payDialogSetupItem() {

        if (betPayDialog != null && betPayDialog.isShowing()) {
            betPayDialog.setupItem();
        }
    }

    /**
     * Same guard as payDialogSetupItem; a dismissed dialog is not dismissed again.
     */
    private void payDialogDismiss() {

        if (betPayDialog != null && betPayDialog.isShowing()) {
            betPayDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * itemPosMap maps a tab title to the first row carrying it. tabSelePos is the highlighted tab
     * index, and stays -1 until initTab first picks one.
     */
    Map<String, Integer> itemPosMap = new HashMap<>();         int tabSelePos = -1;



    /**
     * isClick is true from a tab selection until the list stops scrolling. nameMap maps a game
     * number to its title.
     */
    boolean isClick = false;        Map<Integer, String> nameMap = new HashMap<>();
    /**
     * Maps a tab title to its tab index; the scroll listener uses it to find the tab for the first
     * visible row.
     */
    Map<String, Integer> showMap = new HashMap<>();
    /**
     * Custom tab views in tab order. Selection is shown by switching their backgrounds here rather
     * than through TabLayout's own styling.
     */
    List<TextView> tabHolders = new ArrayList<>();



    /**
     * One tab: its title, the row index it scrolls to, and jiesuan, which is set when the title
     * first appears among settled groups. All three are compared to decide whether tabs are
     * rebuilt, and jiesuan also greys the text.
     */
    class ItemPos {
        String item;
        boolean jiesuan;
        int pos;

        ItemPos(String item, int pos, boolean jiesuan) {
            this.item = item;
            this.pos = pos;
            this.jiesuan = jiesuan;
        }

        public boolean isJiesuan() {
            return jiesuan;
        }

        public void setJiesuan(boolean jiesuan) {
            this.jiesuan = jiesuan;
        }

        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }
    }

}
