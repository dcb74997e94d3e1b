/*
 * Bottom-sheet dialog where a logged-in user enters a coin stake for one item of a bet group in a
 * live room and submits it. newInstance packs the room, group and item into arguments;
 * initViewAndData unpacks them, places the window for portrait or landscape, wires the amount
 * field and a grid of quick amounts, then requests the item's stake limits. That reply overwrites
 * the item's rate and runs setupItem again. setupItem compares the incoming rate with the one
 * already on screen; a difference switches the button to a confirm state, flashes the rate row and
 * is sent along with the bet. In landscape the stake is typed in a companion BetPayLandDialog that
 * shares the EditText and calls back into payBet.
 */
package com.pridatra.app.ui.dialog;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.BetLimit;
import com.pridatra.app.entity.BetResult;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.event.RefreshWalletEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.FlashHelper;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.ViewUtils;
import com.pridatra.app.ui.activity.user.BuyBambooActivity;
import com.pridatra.app.ui.adapter.BetPayAdapter;
import com.pridatra.app.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BetPayDialog extends BaseDialog {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_scale)
    TextView tvScale;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.iv_lock)
    ImageView iv_lock;
    @BindView(R.id.iv_lock2)
    ImageView iv_lock2;
    @BindView(R.id.tv_award)
    TextView tvAward;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.rvlist)
    RecyclerView rvList;


    @BindView(R.id.mlin)
    LinearLayout mlin;
    @BindView(R.id.lin_root)
    LinearLayout linRoot;

    /**
     * The item being bet on. Its rate and status drive the award text and the button state, and
     * getLimit overwrites its rate with the server's value.
     */
    public BetGroup.ItemsBean itemsBean;

    /**
     * Labels for the quick-amount grid. The last entry, "max", is a keyword handled in the click
     * listener rather than a number.
     */
    List<String> dataArr = new ArrayList<>();
    BetPayAdapter adapter;

    public LiveRoom liveRoom;
    public BetGroup betGroup;
    /**
     * Stays null until getLimit succeeds. While it is null, the max button and payBet skip every
     * min and max stake check.
     */
    BetLimit betLimit;

    /**
     * Stake parsed from the amount field on every text change. It is 0 when the field is empty and
     * is multiplied by the rate for the award text.
     */
    int amount = 0;
    /**
     * The user's total coin, truncated to an int by setupItem.
     */
    int balance;

    boolean hasChange = false;
    boolean isLandScape = false;

    /**
     * True when the latest rate differs from the rate already on screen. doBet sends it as 1 or 0,
     * and setupItem uses it to choose the confirm styling.
     */
    boolean needConfirm = false;

    /**
     * Each object is stored as a Serializable under a key that initViewAndData reads back by the
     * same name.
     */
    public static BetPayDialog newInstance(LiveRoom liveRoom, BetGroup betGroup, BetGroup.ItemsBean itemsBean) {
        BetPayDialog betPayDialog = new BetPayDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveRoom", liveRoom);
        bundle.putSerializable("betGroup", betGroup);
        bundle.putSerializable("itemsBean", itemsBean);
        betPayDialog.setArguments(bundle);
        return betPayDialog;
    }

    /**
     * Pushes a new item or group into a dialog that is already open. setupItem writes to the bound
     * views, so they must be bound before this is called.
     */
    public void setItemsBean(BetGroup.ItemsBean itemsBean, BetGroup betGroup) {
        this.itemsBean = itemsBean;
        this.betGroup = betGroup;
        setupItem();
    }

    public BetGroup.ItemsBean getItemsBean() {
        return itemsBean;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_bet_pay;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    @Override
    public void initViewAndData() {
        if (getArguments() != null) {
            liveRoom = (LiveRoom) getArguments().getSerializable("liveRoom");
            betGroup = (BetGroup) getArguments().getSerializable("betGroup");
            itemsBean = (BetGroup.ItemsBean) getArguments().getSerializable("itemsBean");
        }
        // While Constant.updataDialogShow is set, the dialog closes itself right after opening and
        // skips all setup.
        if (Constant.updataDialogShow) {
            dismissAllowingStateLoss();
            return;
        }

        // A non-null adapter means setup already ran. Going on would add a second text watcher,
        // another item decoration and six more quick amounts.
        if (adapter != null) {
            return;
        }

        // Landscape is decided by the activity's requested orientation, not by the current screen
        // configuration.
        isLandScape = (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Window window = getDialog().getWindow();
        window.setDimAmount(0.0f);
        if (isLandScape) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            lp.width = ViewUtils.getDimension(R.dimen.dp_420);
            window.setAttributes(lp);
            // In landscape the field cannot take focus, so a tap reaches onViewClicked, which
            // opens BetPayLandDialog instead of the soft keyboard.
            etAmount.setFocusable(false);
            etAmount.setClickable(true);
        } else {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }

        setupItem();

        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String amountStr = etAmount.getText().toString().trim();
                if (!TextUtils.isEmpty(amountStr)) {
                    amount = Integer.parseInt(amountStr);
                } else {
                    amount = 0;
                }

                if (amount > 0 && itemsBean.getItemStatus() == 1) {
                    Log.e("onTextChanged","onTextChangedsetEnabled(true)");
                    tvSure.setEnabled(true);
                } else {
                    tvSure.setEnabled(false);
                    Log.e("onTextChanged","onTextChangedsetEnabled(false)");
                }
                // Example: with 300 total coins, typing 500 turns the balance red, shows a toast
                // and rewrites the field to "300". That setText re-enters this callback once with
                // 300, which then takes the else branch.
                if (UserManager.getInstance().getUser() != null && amount > (int) UserManager.getInstance().getUser().getTotalCoin()) {
                    tvBalance.setTextColor(ColorUtils.getColor(R.color.text_red));
                    ToastUtils.show("最小预言额度超过您的余额");
                    etAmount.setText(((int) UserManager.getInstance().getUser().getTotalCoin()) + "");
                    etAmount.setSelection(etAmount.getText().toString().trim().length());
                } else {
                    tvBalance.setTextColor(ColorUtils.getColor(R.color.text_black));
                }
                // Award is rate times stake. For example, a rate of 1.95 and a stake of 200 give
                // 390.
                tvAward.setText(CommonUtil.formatDouble(itemsBean.getRate() * amount));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Three columns with 12dp spacing, so the six quick amounts form two rows.
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvList.addItemDecoration(new GridItemDecoration(3, CommonUtil.dp2px(getContext(), 12), false));

        dataArr.add("5");
        dataArr.add("50");
        dataArr.add("200");
        dataArr.add("1000");
        dataArr.add("5000");
        dataArr.add("max");
        adapter = new BetPayAdapter(dataArr);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // Taps are ignored when logged out, because the max entry reads the user's total
                // coin.
                if (!UserManager.getInstance().isLogin()) {
                    return;
                }
                String amountStr = dataArr.get(position);
                // Example: with 1234.7 coins and a max bet of 1000, the field gets "1000". Before
                // any limit has loaded, it gets "1234", since the cast drops the fraction.
                if (TextUtils.equals(amountStr, "max")) {
                    double max = UserManager.getInstance().getUser().getTotalCoin();
                    if (betLimit != null && max > betLimit.getMaxBet()) {
                        max = betLimit.getMaxBet();
                    }
                    etAmount.setText(String.valueOf((int) max));
                    // Setting the text fires the text watcher, which updates amount, the award and
                    // the button. The cursor is then moved to the end.
                    etAmount.setSelection(etAmount.getText().toString().trim().length());
                } else {
                    etAmount.setText(amountStr);
                    etAmount.setSelection(etAmount.getText().toString().trim().length());
                }
            }
        });
        rvList.setAdapter(adapter);
        // The limits request runs last, after the views and listeners exist, because its reply
        // calls setupItem again with the server's rate.
        getLimit();

    }

    private void showInput(View view) {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }


    OnBetResultListener onBetResultListener;

    public void setOnBetResultListener(OnBetResultListener onBetResultListener) {
        this.onBetResultListener = onBetResultListener;
    }

    /**
     * Refreshes the balance, name, rate, award and button from itemsBean. It runs at setup, from
     * setItemsBean and after the limits arrive, and does nothing when no user is loaded.
     */
    public void setupItem() {
        if (UserManager.getInstance().getUser() == null)
            return;
        balance = (int) UserManager.getInstance().getUser().getTotalCoin();
        tvBalance.setText(CommonUtil.formatDouble(UserManager.getInstance().getUser().getTotalCoin()));
        tvName.setText(itemsBean.getValue());
        // A rate differing from the one already shown must be confirmed by the user
        String showRate = tvScale.getText().toString().trim();
        // With the rate view still empty there is nothing to compare against, so no confirmation
        // is asked.
        if (!TextUtils.isEmpty(showRate)) {
            double showRt = Double.parseDouble(showRate);
            if (itemsBean.getRate() != showRt) {
                needConfirm = true;
            } else {
                needConfirm = false;
            }
        } else {
            needConfirm = false;
        }
        // The new rate is written only after the comparison, so the next call compares against
        // this value.
        tvScale.setText(CommonUtil.doubleToString(itemsBean.getRate()));
        tvAward.setText(CommonUtil.formatDouble(itemsBean.getRate() * amount));
        if (amount > 0 && itemsBean.getItemStatus() == 1) {
            tvSure.setEnabled(true);
        } else {
            tvSure.setEnabled(false);
        }
        Log.e("getItemStatus","1111111");
        // Status 2 or 3 closes the dialog. Only status 1 can enable the button and gets the
        // confirm or normal styling.
        if (itemsBean.getItemStatus() == 2) {
            Log.e("getItemStatus","BET_STATUS_LOCK");
            dismissAllowingStateLoss();
        } else if (itemsBean.getItemStatus() == 3) {
            Log.e("getItemStatus","BET_STATUS_BLOCK");
            dismissAllowingStateLoss();
        } else if(itemsBean.getItemStatus() == 1){
            // Example: shown rate 1.95 and new rate 2.10 give the red button with the confirm
            // text, and updateScale(true) flashes red with an up arrow. Equal rates keep the
            // yellow button.
            if (needConfirm) {
                tvSure.setBackgroundResource(R.drawable.bg_btn_red);
                tvSure.setTextColor(ColorUtils.getColor(R.color.white));
                tvSure.setText("确认倍数并预言");
                double oldRate = Double.parseDouble(showRate);
                if (itemsBean.getRate() > oldRate) {
                    updateScale(true);
                } else if (itemsBean.getRate() < oldRate) {
                    updateScale(false);
                }
            } else {
                tvSure.setBackgroundResource(R.drawable.selector_btn_yellow);
                tvSure.setText("预言");
            }
            // An open landscape input dialog is given the same item so its display follows this
            // one.
            if (landDialog != null && landDialog.isShowing()) {
                landDialog.setupItem(itemsBean);
            }
        }
    }

    public BetGroup getBetGroup() {
        return betGroup;
    }


    /**
     * tv_sure submits the bet, tv_balance opens the coin purchase screen, and et_amount opens the
     * landscape input only when isLandScape is set.
     */
    @OnClick({R.id.tv_sure, R.id.tv_balance, R.id.et_amount, R.id.lin_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                payBet();
                break;
            case R.id.tv_balance:
                BuyBambooActivity.start(getActivity());
                break;
            case R.id.et_amount:
                if (isLandScape) {
                    showLandInput();
                }
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The landscape input is a separate dialog, so it is closed together with this one.
        if (landDialog != null && landDialog.isShowing()) {
            landDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Validates the field, then calls doBet. Each failed check rewrites the field to the nearest
     * allowed value and stops, so the user has to tap again to submit.
     */
    private void payBet() {
        String amount = etAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.show("请先输入金额");
            return;
        }
        final int stake = Integer.parseInt(amount);

        // Example: with 300 coins, a stake of 500 is refused and the field becomes "300".
        if (UserManager.getInstance().getUser() != null && stake > UserManager.getInstance().getUser().getTotalCoin()) {
            ToastUtils.show("最小预言额度超过您的余额");
            tvBalance.setTextColor(ColorUtils.getColor(R.color.text_red));
            etAmount.setText(String.valueOf((int) UserManager.getInstance().getUser().getTotalCoin()));
            return;
        } else {
            tvBalance.setTextColor(ColorUtils.getColor(R.color.text_gray_drak));
        }

        // Example: with a minimum of 10 and a maximum of 1000, a stake of 1500 becomes "1000" and
        // a stake of 5 becomes "10". Both checks run only once betLimit has loaded.
        if (betLimit != null && stake > betLimit.getMaxBet()) {
            ToastUtils.show("超过最大预言额度");
            etAmount.setText(String.valueOf(betLimit.getMaxBet()));
            etAmount.setSelection(etAmount.getText().toString().trim().length());
            return;
        } else if (betLimit != null && stake < betLimit.getMinBet()) {
            ToastUtils.show("小于最小预言额度");
            etAmount.setText(String.valueOf(betLimit.getMinBet()));
            etAmount.setSelection(etAmount.getText().toString().trim().length());
            return;
        }

        doBet(stake);
    }


    /**
     * Sends the stake, item id, confirm flag as 1 or 0, room mode, group stage, item rate and the
     * room's user id. The request is bound to this dialog's lifecycle.
     */
    public void doBet(int stake) {
        // The progress indicator started here is stopped in onFinish.
        ProgressDialog.start();
        LiveRepository.getInstance().doBet(stake, itemsBean.getItemId(), (needConfirm ? 1 : 0), liveRoom.getLiveMode(),
                betGroup.getStage(), itemsBean.getRate(), liveRoom.getUserId())
                .compose(RxUtil.bindToLifecycle(BetPayDialog.this))
                .subscribe(new ApiCallback<BetResult>() {
                    @Override
                    public void onSuccess(BetResult data) {
                        if (UserManager.getInstance().isLogin()) {
                            UserManager.getInstance().getUser().getRechargeTimes();
                        }
                        if (null != data) {
                            // Only status 1 counts as success: a wallet refresh event is posted,
                            // the listener is notified and the dialog closes. Any other status
                            // shows the server's message and leaves the dialog open for another
                            // try.
                            if (data.getStatus() == 1) {
                                ToastUtils.show("预言成功");
                                EventBus.getDefault().post(new RefreshWalletEvent());
                                if (onBetResultListener != null) {
                                    onBetResultListener.onSuccess();
                                }
                                dismissAllowingStateLoss();
                            } else {
                                ToastUtils.show(data.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show("预言失败，请稍后重试");
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    /**
     * Loads the item's minimum and maximum stake along with its current rate.
     */
    public void getLimit() {
        LiveRepository.getInstance().getBetLimit(itemsBean.getItemId())
                .compose(RxUtil.bindToLifecycle(BetPayDialog.this))
                .subscribeWith(new ApiCallback<BetLimit>() {
                    @Override
                    public void onSuccess(BetLimit data) {
                        betLimit = data;
                        // setupItem then compares the server rate with the rate on screen and sets
                        // needConfirm from that comparison.
                        if (itemsBean.getRate() != data.getRate())
                            needConfirm = true;

                        itemsBean.setRate(data.getRate());
                        setupItem();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    /**
     * Created on the first landscape tap and reused afterwards.
     */
    BetPayLandDialog landDialog;

    public void showLandInput() {
        if (landDialog == null) {
            // It receives this dialog's EditText, so text typed there lands in etAmount and passes
            // through its watcher. Its success callback runs payBet here, so validation and
            // submission stay in this dialog.
            landDialog = BetPayLandDialog.newInstance(liveRoom, betGroup, itemsBean, etAmount);
            landDialog.setOnBetResultListener(new BetPayLandDialog.OnBetResultListener() {
                @Override
                public void onSuccess() {
                    payBet();
                }
            });
        }
        // The same instance is never shown twice.
        if (landDialog.isShowing())
            return;
        landDialog.show(getFragmentManager());
    }

    /**
     * Flashes the rate row and the award text. A drop shows green with a down arrow and a rise
     * shows red with an up arrow.
     */
    public void updateScale(boolean isUp) {
        mlin.clearAnimation();
        if (!isUp) {
            FlashHelper.getInstance().startFlick(mlin, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tvScale.setTextColor(ColorUtils.getColor(R.color.text_green));
                    ivArrow.setImageResource(R.drawable.ic_arrow_down_green);
                    ivArrow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ivArrow.setVisibility(View.GONE);
                    tvScale.setTextColor(ColorUtils.getColor(R.color.color_141519));
                    // The alpha is reset so the row ends fully visible, whatever alpha the flick
                    // stopped at.
                    mlin.setAlpha(1.f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            FlashHelper.getInstance().startFlick(tvAward, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tvAward.setTextColor(ColorUtils.getColor(R.color.text_green));
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    tvAward.setAlpha(1.f);
                    // The award returns to its normal yellow after a drop.
                    tvAward.setTextColor(ColorUtils.getColor(R.color.text_yellow));
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            FlashHelper.getInstance().startFlick(mlin, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tvScale.setTextColor(ColorUtils.getColor(R.color.text_red));
                    ivArrow.setImageResource(R.drawable.ic_arrow_up_red);
                    ivArrow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ivArrow.setVisibility(View.GONE);
                    tvScale.setTextColor(ColorUtils.getColor(R.color.color_141519));
                    // The same restore as for a drop: the arrow is hidden, the rate colour is
                    // reset and the row is made opaque.
                    mlin.setAlpha(1.f);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            FlashHelper.getInstance().startFlick(tvAward, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tvAward.setTextColor(ColorUtils.getColor(R.color.text_red));
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    tvAward.setAlpha(1.f);
                    // The award returns to its normal yellow after a rise as well.
                    tvAward.setTextColor(ColorUtils.getColor(R.color.text_yellow));
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }


    /**
     * Called after a bet returns status 1, just before the dialog closes.
     */
    public interface OnBetResultListener {
        void onSuccess();
    }
}
