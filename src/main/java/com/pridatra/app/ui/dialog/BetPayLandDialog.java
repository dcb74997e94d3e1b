/*
 * A stake-entry dialog for one bet item, opened from a screen that passes its own amount EditText
 * in. initViewAndData reads the serialized room, group and item. It keeps the typed amount
 * mirrored into that parent field, then starts an asynchronous fetch of the item's bet limits.
 * show() raises the keyboard after a delay. Hiding the keyboard or tapping outside the input
 * dismisses the dialog. The confirm button checks the amount against the balance and the fetched
 * limits, then hands control to the OnBetResultListener. The dialog sends no bet request itself.
 */
package com.pridatra.app.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.BetLimit;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.KeyboardChangeListener;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;

public class BetPayLandDialog extends BaseDialog {


    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    LiveRoom liveRoom;
    BetGroup betGroup;
    BetGroup.ItemsBean itemsBean;

    /**
     * Total coin truncated to an int, refreshed on each setupItem call.
     */
    int balance;
    /**
     * Last amount parsed by the text watcher; 0 whenever the trimmed text is empty.
     */
    int amount = 0;
    boolean hasChange = false;

    /**
     * Rate of the last open item seen by setupItem. 0 means none has been seen yet, so the first
     * setup never restyles the button.
     */
    double oldRate = 0;
    /**
     * Stays null until getLimit succeeds; the min/max checks in onViewClicked are skipped while it
     * is null.
     */
    BetLimit betLimit;
    OnBetResultListener onBetResultListener;

    /**
     * Held only in memory rather than in the arguments Bundle, so it is null after the framework
     * recreates the fragment; every use checks for null.
     */
    EditText etParentAmount;

    KeyboardChangeListener keyboardChangeListener;

    /**
     * The three entities travel through the Bundle and must be Serializable. The parent field is
     * handed over by setter because a view cannot go into a Bundle.
     */
    public static BetPayLandDialog newInstance(LiveRoom liveRoom, BetGroup betGroup, BetGroup.ItemsBean itemsBean, EditText etParentAmount) {
        BetPayLandDialog betPayLandDialog = new BetPayLandDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveRoom", liveRoom);
        bundle.putSerializable("betGroup", betGroup);
        bundle.putSerializable("itemsBean", itemsBean);
        betPayLandDialog.setEtParentAmount(etParentAmount);
        betPayLandDialog.setArguments(bundle);
        return betPayLandDialog;
    }

    public void setEtParentAmount(EditText etParentAmount) {
        this.etParentAmount = etParentAmount;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_bet_pay_land;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_input;
    }

    @Override
    public void initViewAndData() {
        if (getArguments() != null) {
            liveRoom = (LiveRoom) getArguments().getSerializable("liveRoom");
            betGroup = (BetGroup) getArguments().getSerializable("betGroup");
            itemsBean = (BetGroup.ItemsBean) getArguments().getSerializable("itemsBean");
        }

        // Closing here skips every listener setup below, including the keyboard listener.
        if (Constant.updataDialogShow) {
            dismissAllowingStateLoss();
            return;
        }
        setupItem();
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s so the value is trimmed. For example, " 50 "
                // mirrors "50" to the parent and sets amount to 50.
                String amountStr = etAmount.getText().toString().trim();
                if (etParentAmount != null) etParentAmount.setText(amountStr);
                if (!TextUtils.isEmpty(amountStr))
                    amount = Integer.parseInt(amountStr);
                else amount = 0;
                // The button needs both a positive amount and an open item (status 1). For
                // example, an amount of 20 on a status-0 item stays disabled.
                if (amount > 0 && itemsBean.getItemStatus() == 1) {
                    tvSure.setEnabled(true);
                } else {
                    tvSure.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The decor view only gets touches that no child consumes, such as a tap on the empty area
        // around the input. Returning false lets the event continue.
        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    CommonUtil.hideInput(getContext(), etAmount);
                    dismissAllowingStateLoss();
                }
                return false;
            }
        });
        // The watcher is already attached, so this copy also fires onTextChanged, which writes the
        // trimmed text back to the parent and sets amount and the button state.
        if (etParentAmount != null) etAmount.setText(etParentAmount.getText());
        // Puts the cursor after the copied text.
        etAmount.setSelection(etAmount.getText().toString().trim().length());

        getLimit();

        // Dismisses the dialog once the keyboard is hidden, so closing the keyboard, for example
        // with back, also closes the dialog.
        keyboardChangeListener = KeyboardChangeListener.create(getActivity());
        keyboardChangeListener.setKeyboardListener(new KeyboardChangeListener.KeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (!isShow) {
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    public void setOnBetResultListener(OnBetResultListener onBetResultListener) {
        this.onBetResultListener = onBetResultListener;
    }

    @Override
    public void show(FragmentManager manager) {
        super.show(manager);
        // The Handler is created on the calling thread, normally main. The 300 ms delay gives the
        // dialog window time to appear before focus and the keyboard are requested.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards against the dialog being detached, or its views not yet bound, when the
                // delayed task runs.
                if (getContext() == null || etAmount == null) return;
                etAmount.setFocusable(true);
                etAmount.setFocusableInTouchMode(true);
                etAmount.requestFocus();
                CommonUtil.showInput(getContext(), etAmount);
            }
        }, 300);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // the listener is not created when the dialog closes itself early in initViewAndData
        if (keyboardChangeListener != null) {
            keyboardChangeListener.destroy();
        }
        super.onDismiss(dialog);
    }

    /**
     * Sets the button state from item status alone, ignoring the amount; the watcher refines it
     * once text changes. When an open item's rate differs from the last seen one, the button turns
     * red with a new label so the user sees the odds changed.
     */
    public void setupItem() {
        if (UserManager.getInstance().getUser() != null)
            balance = (int) UserManager.getInstance().getUser().getTotalCoin();

        if (itemsBean.getItemStatus() == 1) {
            tvSure.setEnabled(true);
        } else {
            tvSure.setEnabled(false);
        }
        if (itemsBean.getItemStatus() == 1) {
            if (oldRate != 0 && oldRate != itemsBean.getRate()) {
                tvSure.setBackgroundResource(R.drawable.bg_btn_red);
                tvSure.setTextColor(ColorUtils.getColor(R.color.white));
                tvSure.setText("确认倍数并预言");
            }
            oldRate = itemsBean.getRate();
        }
    }

    /**
     * Swaps in a new item and applies the same rules as setupItem(). Example: a first call with
     * rate 1.95 stores 1.95; a later call with 2.1 restyles the button. Nothing resets that style,
     * so a further call at 2.1 leaves it red.
     */
    public void setupItem(BetGroup.ItemsBean itemsBean) {
        this.itemsBean = itemsBean;
        if (UserManager.getInstance().getUser() != null)
            balance = (int) UserManager.getInstance().getUser().getTotalCoin();

        if (itemsBean.getItemStatus() == 1) {
            tvSure.setEnabled(true);
        } else {
            tvSure.setEnabled(false);
        }
        if (itemsBean.getItemStatus() == 1) {
            if (oldRate != 0 && oldRate != itemsBean.getRate()) {
                tvSure.setBackgroundResource(R.drawable.bg_btn_red);
                tvSure.setTextColor(ColorUtils.getColor(R.color.white));
                tvSure.setText("确认倍数并预言");
            }
            oldRate = itemsBean.getRate();
        }
    }

    public BetGroup getBetGroup() {
        return betGroup;
    }

    /**
     * Checks run in order: empty, balance, max, min. A limit failure replaces the text with the
     * limit, which the watcher mirrors to the parent, and the user must tap again. Example: with
     * maxBet 1000, entering 5000 sets the text to 1000 and returns.
     */
    @OnClick(R.id.tv_sure)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_sure) {
            String amount = etAmount.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                ToastUtils.show("请先输入金额");
                return;
            }
            int stake = Integer.parseInt(amount);
            if (UserManager.getInstance().getUser() != null && stake > UserManager.getInstance().getUser().getTotalCoin()) {
                ToastUtils.show("最小预言额度超过您的余额");
                return;
            }
            if (betLimit != null && stake > betLimit.getMaxBet()) {
                ToastUtils.show("超过最大预言额度");
                etAmount.setText(String.valueOf(betLimit.getMaxBet()));
                return;
            }
            if (betLimit != null && stake < betLimit.getMinBet()) {
                ToastUtils.show("小于最小预言额度");
                etAmount.setText(String.valueOf(betLimit.getMinBet()));
                return;
            }
            // The keyboard is hidden and the dialog dismissed before the listener runs, so the
            // listener acts after the dialog is closing.
            CommonUtil.hideInput(getContext(), etAmount);
            dismissAllowingStateLoss();
            if (onBetResultListener != null)
                onBetResultListener.onSuccess();
        }
    }

    /**
     * Runs once per initViewAndData and is bound to the dialog's lifecycle. On error betLimit
     * stays null, so confirm only checks the balance.
     */
    public void getLimit() {
        LiveRepository.getInstance()
                .getBetLimit(itemsBean.getItemId())
                .compose(RxUtil.bindToLifecycle(this))
                .subscribeWith(new ApiCallback<BetLimit>() {
                    @Override
                    public void onSuccess(BetLimit data) {
                        betLimit = data;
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
     * Implemented by the caller to carry out the bet once the amount passes the checks.
     */
    public interface OnBetResultListener {
        void onSuccess();
    }
}
