/*
 * Renders recharge packages, each with a coin count and a price, for selection, and outlines the
 * selected row. The price area depends on the activity config passed to setConfig. No config or
 * type 0 shows the plain price. Type 1 multiplies the price by a discount picked from the coin
 * tier. Type 2 shows a bonus amount taken from the same tier. Any other type behaves like no
 * config. A row click reports its position through OnItemSelectedListener, and only setSelectPos
 * changes the highlight.
 */
package com.pridatra.app.ui.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.PayConfig;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.clickfilter.UncheckClick;

import java.util.List;

public class BuyBambooAdapter extends BaseQuickAdapter<PayConfig.RechargeSetsBean, BaseViewHolder> {

    /**
     * -1 means no row is selected, because no adapter position equals it.
     */
    int selectPos = -1;

    /**
     * This is null until setConfig is called. setConfig does not rebind, so rows pick up the new
     * config only on their next bind, for example after notifyDataSetChanged.
     */
    private PayConfig.ActivityBean config;

    public BuyBambooAdapter(List<PayConfig.RechargeSetsBean> data) {
        super(R.layout.item_buy_bamboo, data);
    }

    public interface OnItemSelectedListener {
        void onSeleeted(int pos);
    }

    OnItemSelectedListener onItemSelectedListener;

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setConfig(PayConfig.ActivityBean config) {
        this.config = config;
    }

    @Override
    protected void convert(BaseViewHolder helper, PayConfig.RechargeSetsBean item) {
        // The casts drop any fraction, so a coin count of 99.9 is shown as 99.
        helper.setText(R.id.tv_price, (int) item.getBambooNum() + "金币");
        helper.setText(R.id.tv_amount, "￥" + (int) item.getBambooPrice());
        if (selectPos == helper.getAdapterPosition()) {
            helper.setBackgroundRes(R.id.lin_item, R.drawable.bg_stroke_ffa902_solid_ffa90215);
        } else {
            helper.setBackgroundRes(R.id.lin_item, R.drawable.bg_stroke_f5f5f9_solid_ffffff);
        }
        // A null config renders exactly like activity type 0.
        if (config == null) {
            helper.setVisible(R.id.mTvAct, false);
            helper.setGone(R.id.tv_add_price, false);
            helper.setGone(R.id.tv_new_amount, false);
            helper.setGone(R.id.tv_old_amount, false);
            helper.setGone(R.id.tv_amount, true);
        } else if (config.getActivityType() == 0) {
            //没有活动，直接显示原价
            helper.setVisible(R.id.mTvAct, false);
            helper.setGone(R.id.tv_add_price, false);
            helper.setGone(R.id.tv_new_amount, false);
            helper.setGone(R.id.tv_old_amount, false);
            helper.setGone(R.id.tv_amount, true);
        } else if (config.getActivityType() == 1) {
            helper.setVisible(R.id.mTvAct, true);
            helper.setGone(R.id.tv_add_price, false);
            helper.setGone(R.id.tv_new_amount, true);
            helper.setGone(R.id.tv_old_amount, true);
            TextView oldPrice = helper.getView(R.id.tv_old_amount);
            // setFlags replaces all paint flags with strike-through alone, so the original price
            // is drawn crossed out.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setGone(R.id.tv_amount, false);
            // 折扣优惠，需计算折扣价格,设置当前金币对应的折扣
            double discount = 0;
            // Tiers are based on the truncated coin count: below 50, 50–199, 200–999, 1000–4999,
            // and 5000 and up. These ranges cover every int, so discount is always taken from one
            // config value.
            int num = (int) item.getBambooNum();
            if (num < 50) {
                discount = config.getWushiCoin();
            } else if (num >= 50 && num < 200) {
                discount = config.getLianbaiCoin();
            } else if (num >= 200 && num < 1000) {
                discount = config.getYiqianCoin();
            } else if (num >= 1000 && num < 5000) {
                discount = config.getWuqianCoin();
            } else if (num >= 5000) {
                discount = config.getWuqianPlusCoin();
            }
            // A multiplier of exactly 1 means no reduction. The badge and the crossed-out price
            // are hidden, and the new price still shows the full amount.
            if (discount == 1) {
                helper.setGone(R.id.mTvAct, false);
                helper.setGone(R.id.tv_old_amount, false);
            } else {
                helper.setGone(R.id.mTvAct, true);
                helper.setGone(R.id.tv_old_amount, true);
                // The badge text multiplies the discount by ten before formatting, so a 0.8
                // multiplier appears as 8. The prefix depends on whether isFirstCharge is 1.
                if (config.getIsFirstCharge() == 1) {
                    //判断是否首充
                    helper.setText(R.id.mTvAct, "首充" + CommonUtil.doubleToRestult(discount * 10) + "折");
                } else {
                    helper.setText(R.id.mTvAct, "超值" + CommonUtil.doubleToRestult(discount * 10) + "折");
                }
            }
            helper.setText(R.id.tv_old_amount, "￥" + CommonUtil.doubleToRestult(item.getBambooPrice()));
            // The discounted price is the original price times the multiplier; for example, a
            // price of 30 with 0.8 gives 24 before formatting.
            helper.setText(R.id.tv_new_amount, "￥" + CommonUtil.doubleToRestult(item.getBambooPrice() * discount));
        } else if (config.getActivityType() == 2) {
            helper.setVisible(R.id.mTvAct, true);
            helper.setGone(R.id.tv_add_price, true);
            helper.setGone(R.id.tv_new_amount, false);
            helper.setGone(R.id.tv_old_amount, false);
            helper.setGone(R.id.tv_amount, true);
            // 赠送，需显示赠送的金额
            int num = (int) item.getBambooNum();
            if (num < 50) {
                showAddPrice(helper, config.getWushiCoin());
            } else if (num >= 50 && num < 200) {
                showAddPrice(helper, config.getLianbaiCoin());
            } else if (num >= 200 && num < 1000) {
                showAddPrice(helper, config.getYiqianCoin());
            } else if (num >= 1000 && num < 5000) {
                showAddPrice(helper, config.getWuqianCoin());
            } else if (num >= 5000) {
                showAddPrice(helper, config.getWuqianPlusCoin());
            } else {
                helper.setText(R.id.tv_add_price, "");
            }
            // The type-2 badge carries only the first-charge or regular prefix, with no number.
            if (config.getIsFirstCharge() == 1) {
                //判断是否首充
                helper.setText(R.id.mTvAct, "首充");
            } else {
                helper.setText(R.id.mTvAct, "超值");
            }
        } else {
            //其他
            helper.setVisible(R.id.mTvAct, false);
            helper.setGone(R.id.tv_add_price, false);
            helper.setGone(R.id.tv_new_amount, false);
            helper.setGone(R.id.tv_old_amount, false);
            helper.setGone(R.id.tv_amount, true);
        }


        // The listener is set again on every bind. It reads getAdapterPosition when the click
        // happens instead of capturing a position, so it reports the row's current position even
        // after items move.
        helper.getView(R.id.lin_item).setOnClickListener(new View.OnClickListener() {
            @UncheckClick
            @Override
            public void onClick(View v) {
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onSeleeted(helper.getAdapterPosition());
                }
            }
        });
    }


    /**
     * A zero bonus clears the text, so a recycled row does not keep an old bonus. Any other value
     * gets a "+" prefix.
     */
    private void showAddPrice(BaseViewHolder helper, double coin) {
        if (coin == 0) {
            helper.setText(R.id.tv_add_price, "");
        } else {
            helper.setText(R.id.tv_add_price, "+" + CommonUtil.doubleToRestult(coin));
        }
    }

    public void setSelectPos(int selectPos) {
        // Skipping an unchanged position avoids a full rebind when the same row is tapped again.
        if (selectPos != this.selectPos) {
            this.selectPos = selectPos;
            this.notifyDataSetChanged();
        }
    }

    public int getSelectPos() {
        return selectPos;
    }

}
