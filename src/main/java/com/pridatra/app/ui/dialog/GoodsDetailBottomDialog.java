/*
 * Shows a bottom sheet for redeeming one shop item. It reads the ShopItemInfo from the fragment
 * arguments and fills in the image, name, description, price and any discount badge. The number
 * field is disabled, so the user changes the quantity only with the minus and plus buttons. Each
 * change to the field's text runs PriceTextWatcher, which clamps the number to the item's
 * per-order limits and multiplies it by the unit price into result. The submit button passes the
 * quantity and that total to the OnSubmitListener and then closes the dialog.
 */
package com.pridatra.app.ui.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.activity.common.InnerWebActivity;

/**
 * 商品兑换弹窗
 */
public class GoodsDetailBottomDialog extends BaseDialog {
    @BindView(R.id.mImgIcon)
    ImageView mImgIcon;
    @BindView(R.id.mTvName)
    TextView mTvName;
    @BindView(R.id.mtvMoney)
    TextView mtvMoney;
    @BindView(R.id.mTvDec)
    TextView mTvDec;
    @BindView(R.id.mTvInstruction)
    TextView mTvInstruction;
    @BindView(R.id.mImgSub)
    ImageView mImgSub;
    @BindView(R.id.mEditNum)
    EditText mEditNum;
    @BindView(R.id.mImgAdd)
    ImageView mImgAdd;
    @BindView(R.id.mImgRecommend)
    ImageView mImgRecommend;
    @BindView(R.id.mTvNum)
    TextView mTvNum;
    @BindView(R.id.mtvOldMoney)
    TextView mtvOldMoney;
    @BindView(R.id.mTvDz)
    TextView mTvDz;
    @BindView(R.id.mtvXiangou)
    TextView mtvXiangou;
    /**
     * Set through newInstance or setListener; when it is null, submit only closes the dialog
     * without reporting anything.
     */
    private OnSubmitListener listener;
    private ShopItemInfo item;
    /**
     * Puts the item in the arguments under the key "ShopItemInfo", which initViewAndData reads
     * back.
     */
    public static GoodsDetailBottomDialog newInstance(ShopItemInfo item, OnSubmitListener listener) {
        GoodsDetailBottomDialog goodsDetailBottomDialog = new GoodsDetailBottomDialog();
        Bundle bd = new Bundle();
        bd.putSerializable("ShopItemInfo", item);
        goodsDetailBottomDialog.setArguments(bd);
        goodsDetailBottomDialog.setListener(listener);
        return goodsDetailBottomDialog;
    }


    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_good_detail;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    /**
     * Per-order quantity limits; the defaults 99 and 0 are replaced by the item's once-max and
     * once-min buy numbers whenever arguments exist.
     */
    private long MaxNum = 99;
    private long MinNum = 0;
    @Override
    public void initViewAndData() {
        if (getArguments() != null) {
            item = (ShopItemInfo) getArguments().getSerializable("ShopItemInfo");
            MaxNum = item.getOnceMaxBuyNum();
            MinNum = item.getOnceMinBuyNum();
        }
        setCancelable(true);
        setFillWidth(true);
        GlideImgManager.loadCornerImage(getContext(), item.getImgUrl(), mImgIcon, CommonUtil.dp2px(getContext(), 4), true, Constant.getDefault_cover());
        mTvName.setText(item.getName());
        mTvDec.setText(item.getIntroduce());
        // A rate of 1 means no discount, so the plain price is shown and the old-price text and
        // the discount badge are hidden.
        if (item.getDiscountRate() == 1) {
            price = CommonUtil.getDoubleHalf(Double.parseDouble(item.getPrice()));
            mtvMoney.setText(CommonUtil.doubleToRestult(price));
            mtvOldMoney.setText("");
            mTvDz.setVisibility(View.GONE);
        } else {
            // Discounted unit price, e.g. price "100" at rate 0.8 gives 80 after
            // CommonUtil.getDoubleHalfUp rounding; price must be set before the field text is set
            // below, because setNum multiplies by it.
            price = Double.parseDouble(getDiscountPrice(item.getPrice(), item.getDiscountRate()));
            mtvMoney.setText(getDiscountPrice(item.getPrice(), item.getDiscountRate()));
            mtvOldMoney.setText(CommonUtil.getDoubleHalfUp(Double.parseDouble(item.getPrice())));
            // Strikes through the original price so it reads as the pre-discount figure.
            mtvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvDz.setVisibility(View.VISIBLE);
            // The badge shows the rate times ten, e.g. 0.8 becomes 8 followed by 折.
            mTvDz.setText("超值" + CommonUtil.doubleToRestult(item.getDiscountRate() * 10) + "折");
        }
        if (item.getIsRecommend() == 1) {
            mImgRecommend.setVisibility(View.VISIBLE);
        } else {
            mImgRecommend.setVisibility(View.GONE);
        }
        // The watcher is attached before the initial text is set, so setting the minimum quantity
        // already computes result and the total label.
        mEditNum.addTextChangedListener(new PriceTextWatcher());
        mEditNum.setText(item.getOnceMinBuyNum() + "");
        // The field cannot be typed into, so the minus and plus buttons are the only way to change
        // the quantity; setStatus greys them out at the limits.
        mEditNum.setEnabled(false);
        setStatus(getNum());
    }

    /**
     * Unit price in coins after any discount, set once in initViewAndData.
     */
    private double price;
    /**
     * Total for the current quantity, recomputed by setNum on every text change and sent as money
     * on submit.
     */
    private double result = 0;

    @OnClick({R.id.lin_submit, R.id.mImgSub, R.id.mImgAdd, R.id.mTvInstruction})
    public void onViewClicked(View view) {
        long count;
        switch (view.getId()) {
            case R.id.mImgSub:
                count = getNum();
                // Decrements only while the count is above MinNum; at the minimum, a toast reports
                // the lowest allowed count instead.
                if (count > MinNum) {
                    count--;
                    // Setting the text fires PriceTextWatcher, which refreshes result and the
                    // total label.
                    mEditNum.setText(count + "");
                    mEditNum.setSelection(mEditNum.getText().toString().length());
                    setStatus(count);
                } else {
                    ToastUtils.show("该商品最低兑换" + MinNum + "个");
                }
                break;
            case R.id.mImgAdd:
                count = getNum();
                if (count < MaxNum) {
                    count++;
                    mEditNum.setText(count + "");
                    mEditNum.setSelection(mEditNum.getText().toString().length());
                    setStatus(count);
                } else {
                    ToastUtils.show("该商品已达最高兑换限制");
                }
                break;
            case R.id.lin_submit:
                long num = getNum();
                // Zero also covers an empty or unparsable field, since getNum returns 0 in those
                // cases.
                if (num == 0){
                    ToastUtils.show("请输入兑换数量");
                    return;
                }
                if (listener != null) {
                    // No bank card applies to this dialog, so the bank id is always an empty
                    // string.
                    listener.submit(item.getId(),"", num, result, item.getIsCash(),item);
                }
                dismissAllowingStateLoss();
                break;
            case R.id.mTvInstruction:
                InnerWebActivity.start(getContext(),"兑换须知",Constant.getASSERT_EXCHANGE(),false);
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
     * The minus icon is black while a decrement is allowed and grey at or below MinNum; the plus
     * icon works the same way against MaxNum.
     */
    private void setStatus(long num) {
        if (num > MinNum) {
            mImgSub.setImageResource(R.drawable.ic_shop_sub_black);
        } else {
            mImgSub.setImageResource(R.drawable.ic_shop_sub_gray);
        }
        if (num < MaxNum) {
            mImgAdd.setImageResource(R.drawable.ic_shop_add_black);
        } else {
            mImgAdd.setImageResource(R.drawable.ic_shop_add_gray);
        }
    }


    /**
     * 设置显示数字
     */
    private void setNum(String str) {
        // Resets to 0 first, so an empty or unparsable string leaves no stale total.
        result = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                long nums = Long.parseLong(str);
                // Clamps only the value used for the total, not the field text; e.g. 150 with
                // MaxNum 99 and price 2 gives result 198.
                if (nums > MaxNum){
                    nums = MaxNum;
                }else if (nums < MinNum ){
                    nums = MinNum;

                }
                result = nums * price;
            } catch (Exception e) {
                e.printStackTrace();
                mTvNum.setText("");
            }
        }
        // A zero total, such as for quantity 0, clears the label instead of showing zero coins.
        if (result != 0) {
            mTvNum.setText("（" + CommonUtil.doubleToRestult(result) + "金币）");
        } else {
            mTvNum.setText("");
        }

    }

    /**
     * Recomputes the total after every edit; only afterTextChanged does any work.
     */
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
     * Parses the price string and returns the rounded discounted price as a string, e.g. "50" at
     * rate 0.9 gives 45.
     */
    private String getDiscountPrice(String price, double discountRate) {
        double oldPrice = Double.parseDouble(price);
        return CommonUtil.getDoubleHalfUp(oldPrice * discountRate);
    }

    /**
     * Shared with GoodsPayDetailDialog: goodId and isCash come from the item, bankId is the chosen
     * card id or empty, and money is the total computed by the calling dialog.
     */
    public interface OnSubmitListener {
        void submit(String goodId, String bankId, long num, double money, int isCash,ShopItemInfo item);
    }
}
