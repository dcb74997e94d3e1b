/*
 * Shows a bottom sheet where the user types an amount for a shop item. For the item named "银行卡红包",
 * the user also picks a bank card. PriceTextWatcher copies the parsed number into result. On
 * submit, the amount is checked against the item's per-order limits before the same
 * OnSubmitListener used by GoodsDetailBottomDialog is called. The card list comes from
 * newInstance, with the first card preselected; tapping the card row opens GoodsChooseBankDialog,
 * whose callback replaces the choice and redraws the row.
 */
package com.pridatra.app.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.BankCardBean;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品兑换弹窗
 */
public class GoodsPayDetailDialog extends BaseDialog {
    @BindView(R.id.mEditNum)
    EditText mEditNum;
    @BindView(R.id.mTvNum)
    TextView mTvNum;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mImgBank)
    ImageView mImgBank;
    @BindView(R.id.mTvBankInfo)
    TextView mTvBankInfo;
    @BindView(R.id.mlinBankInfo)
    LinearLayout mlinBankInfo;
    /**
     * Uses GoodsDetailBottomDialog's listener type, so both dialogs feed the same submit handler.
     */
    private GoodsDetailBottomDialog.OnSubmitListener listener;
    private ShopItemInfo item;

    public static GoodsPayDetailDialog newInstance(ShopItemInfo item, GoodsDetailBottomDialog.OnSubmitListener listener) {
        GoodsPayDetailDialog goodsDetailBottomDialog = new GoodsPayDetailDialog();
        Bundle bd = new Bundle();
        bd.putSerializable("ShopItemInfo", item);
        goodsDetailBottomDialog.setArguments(bd);
        goodsDetailBottomDialog.setListener(listener);
        return goodsDetailBottomDialog;
    }

    /**
     * Variant that also supplies the user's cards; setBanklist preselects the first one.
     */
    public static GoodsPayDetailDialog newInstance(ShopItemInfo item, GoodsDetailBottomDialog.OnSubmitListener listener, List<BankCardBean> data) {
        GoodsPayDetailDialog goodsDetailBottomDialog = new GoodsPayDetailDialog();
        Bundle bd = new Bundle();
        bd.putSerializable("ShopItemInfo", item);
        goodsDetailBottomDialog.setArguments(bd);
        goodsDetailBottomDialog.setListener(listener);
        goodsDetailBottomDialog.setBanklist(data);
        return goodsDetailBottomDialog;
    }
    /**
     * Card sent on submit; it stays null until a non-empty list is given or the user picks a card.
     */
    private BankCardBean choosebank;
    private List<BankCardBean> banklist;

    /**
     * Preselects the first card only when none is chosen yet, so a later call does not override
     * the user's pick; a null or empty list leaves choosebank unchanged.
     */
    public void setBanklist(List<BankCardBean> list) {
        this.banklist = list;
        if (choosebank == null && list != null && list.size() > 0) {
            choosebank = list.get(0);
        }
    }

    public void setListener(GoodsDetailBottomDialog.OnSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_goods_pay_detail;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    /**
     * Limits on the entered amount; the defaults are replaced by the item's once-max and once-min
     * buy numbers.
     */
    private long MaxNum = 99;
    private long MinNum = 0;
    /**
     * True only when the item's name equals that fixed label; in that case submit requires a
     * chosen card.
     */
    boolean isBank = false;

    @Override
    public void initViewAndData() {
        if (getArguments() != null) {
            item = (ShopItemInfo) getArguments().getSerializable("ShopItemInfo");
            mTvTitle.setText(item.getName());
            MaxNum = item.getOnceMaxBuyNum();
            MinNum = item.getOnceMinBuyNum();
            isBank = TextUtils.equals("银行卡红包", item.getName());
        }
        setCancelable(true);
        setFillWidth(true);
        // The card row is shown only for that item name; for any other item no card is needed, and
        // cardId stays empty unless a card was preselected.
        if (TextUtils.equals(item.getName(), "银行卡红包")) {
            mlinBankInfo.setVisibility(View.VISIBLE);
            if (choosebank != null) {
                GlideImgManager.loadCircleImage(mEditNum.getContext(), choosebank.getIconUrl(), mImgBank);
                String cardnum = choosebank.getCardNum();
                // Shows only the last four characters of the card number, in parentheses after the
                // bank name.
                String lastnum = cardnum.substring(cardnum.length() - 4, cardnum.length());
                mTvBankInfo.setText(choosebank.getBankName() + "(" + lastnum + ")");
            }
        } else {
            mlinBankInfo.setVisibility(View.GONE);
        }

        // The watcher is attached before setText so the initial MinNum value already fills result
        // and the coin label; the cursor is then moved to the end so that typing appends.
        mEditNum.addTextChangedListener(new PriceTextWatcher());
        mEditNum.setText(MinNum + "");
        mEditNum.setSelection(mEditNum.getText().toString().length());
    }

    /**
     * Redraws the card row from choosebank after a new card is picked, and does nothing when no
     * card is chosen.
     */
    private void setUpBank() {

        if (choosebank != null) {
            GlideImgManager.loadCircleImage(mEditNum.getContext(), choosebank.getIconUrl(), mImgBank);
            String cardnum = choosebank.getCardNum();
            String lastnum = cardnum.substring(cardnum.length() - 4, cardnum.length());
            mTvBankInfo.setText(choosebank.getBankName() + "(" + lastnum + ")");
        }

    }

    /**
     * In this dialog the total is the entered number itself, e.g. typing 50 gives 50.0, not a
     * quantity times a price.
     */
    private double result = 0;

    @OnClick({R.id.lin_submit, R.id.mlinBankInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_submit:
                long num = getNum();
                // Zero also covers an empty or unparsable field, since getNum returns 0 in those
                // cases.
                if (num == 0) {
                    ToastUtils.show("请输入兑换数量");
                    return;
                }
                // An out-of-range amount is corrected in the field and the submit is stopped, so
                // the user must tap again to send the corrected value; e.g. 500 with MaxNum 200
                // resets the field to 200.
                if (num > MaxNum) {
                    num = MaxNum;
                    mEditNum.setText(num + "");
                    mEditNum.setSelection(mEditNum.getText().toString().length());
                    ToastUtils.show("最高兑换金额为" + MaxNum);
                    return;
                }
                if (num < MinNum) {
                    num = MinNum;
                    mEditNum.setText(num + "");
                    mEditNum.setSelection(mEditNum.getText().toString().length());
                    ToastUtils.show("最低兑换金额为" + MinNum);
                    return;
                }
                // Only the bank-card item requires a card here; other items pass this check
                // whether or not a card is chosen.
                if (isBank && choosebank == null) {
                    ToastUtils.show("请选择银行卡");
                    return;
                }
                if (listener != null) {
                    String cardId = "";
                    if (choosebank != null) {
                        cardId = choosebank.getId();
                    }
                    listener.submit(item.getId(), cardId, num, result, item.getIsCash(), item);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.mlinBankInfo:
                // Passes an empty list when no cards were given and an empty id when none is
                // chosen; the callback stores the picked card and refreshes the row.
                GoodsChooseBankDialog.newInstance(banklist == null ? new ArrayList<>() : banklist, choosebank == null ? "" : choosebank.getId(), new GoodsChooseBankDialog.ChooseBankListener() {
                    @Override
                    public void onSeletBank(BankCardBean bankIds) {
                        Log.e("onSeletBank", "" + bankIds.getId());
                        choosebank = bankIds;
                        setUpBank();
                    }
                }).show(getFragmentManager());
                break;
        }
    }

    /**
     * Reads the field as a long and falls back to 0 for an empty or non-numeric value.
     */
    private long getNum() {
        String num = mEditNum.getText().toString().trim();
        long nums = 0;
        try {
            nums = Long.parseLong(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return nums;
    }

    /**
     * 设置显示数字
     */
    private void setNum(String str) {
        result = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                long nums = Long.parseLong(str);
                // No clamping to the limits happens here, so the label follows whatever was typed;
                // the limits are enforced only on submit.
                result = nums;
            } catch (Exception e) {
                e.printStackTrace();
                mTvNum.setText("");
                result = 0;
            }
        }
        // A zero total clears the label instead of showing zero coins.
        if (result != 0) {
            mTvNum.setText("（" + CommonUtil.doubleToRestult(result) + "金币）");
        } else {
            mTvNum.setText("");
        }

    }

    class PriceTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            setNum(mEditNum.getText().toString().trim());
        }
    }

    /**
     * Posts a task that focuses the field and requests the soft keyboard 100 ms later; a null
     * field is ignored.
     */
    public void showInput(final EditText et) {
        if (et == null) {
            return;
        }
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                et.requestFocus();
                InputMethodManager imm = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);
    }


}
