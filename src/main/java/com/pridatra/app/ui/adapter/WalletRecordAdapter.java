/*
 * Binds each CoinRecord to an item_wallet_record row in a coin record list grouped by month. The
 * trade type chooses the logo and sometimes replaces the detail text; the current status and the
 * sign of the amount string choose the status tag and amount colour; and the previous item's month
 * decides whether this row opens a new month header. A failed recharge also gets a hint icon that
 * toasts the failure reason. Taps on the copy control go to the adapter's child-click listener.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.CoinRecord;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ToastUtils;

import java.util.List;

public class WalletRecordAdapter extends BaseQuickEmptyViewAdapter<CoinRecord, BaseViewHolder> {

    public WalletRecordAdapter(List<CoinRecord> data) {
        super(R.layout.item_wallet_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinRecord item) {
        // tv_user_phone is first filled with the detail content; the trade-type chain below
        // overwrites it only for payment and promotion types, so bet, purchase and ZJ_BET rows
        // keep this value.
        helper.setText(R.id.tv_date, item.getMonthTime());
        helper.setText(R.id.tv_user_phone, item.getDetailContent());
        // Trade types are compared with the enum constant's name, so the record's string must
        // match that spelling exactly; an unknown or null type falls to the final else with the
        // send logo.
        if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.GIVE_COIN.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_send);
            helper.setText(R.id.tv_user_phone, item.getDetailContent());
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.GIVEN_COIN.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_get);
            helper.setText(R.id.tv_user_phone, item.getDetailContent());
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BUY_ALIPAY_ORDER.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_alipay);
            helper.setText(R.id.tv_user_phone, "支付宝支付");
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BUY_WECHAT_ORDER.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_weichat);
            helper.setText(R.id.tv_user_phone, "微信支付");
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.RECHARGE_GIFT.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_regist);
            helper.setText(R.id.tv_user_phone, "优惠活动");
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.REGISTER_GIFT.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_regist);
            helper.setText(R.id.tv_user_phone, "优惠活动");
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BET_SETTLE_FINISH.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_bet);
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BET_FROZEN.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_bet);
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BET_UNFROZEN.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_bet);
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BET_CANCEL.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_bet);
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BET_RE_SETTLE.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_bet);
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.BUY_GOODS.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_duihuan);
        } else if (TextUtils.equals(item.getTradeType(), Constant.TRADE_TYPE.ZJ_BET.name())) {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_bet);
        } else {
            helper.setImageResource(R.id.iv_logo, R.drawable.ic_trade_type_send);
            helper.setText(R.id.tv_user_phone, item.getDetailContent());
        }


        helper.setText(R.id.tv_name, item.getShowTradeName());

        // Second-precision times come in without a year and are shown with the seconds removed.
        String data = CommonUtil.strToDateFormat(item.getSecondsTime(), "MM-dd HH:mm:ss", "MM-dd HH:mm");
        helper.setText(R.id.tv_time, data);

        // The numeric amount defaults to 0 when showAmount is null; a string parseDouble cannot
        // read throws NumberFormatException and ends the bind.
        double showAmout = 0;
        if (item != null && item.getShowAmount() != null) {
            showAmout = Double.parseDouble(item.getShowAmount());
        }

        // The hint listener is set on each bind so it reads the failure reason of the item
        // currently shown in this recycled row.
        if (TextUtils.equals(item.getCurrentStatus(), "RECHARGE_FAIL")) {
            helper.setGone(R.id.mImgHint, true);
            helper.getView(R.id.mImgHint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(item.getFailReason());
                }
            });
        } else {
            helper.setGone(R.id.mImgHint, false);
        }

        // The sign is read from the raw string, not the parsed number, so "-0" still takes this
        // branch. Both branches set the same status tags and differ only in the amount colour for
        // an ordinary nonzero value and in how the amount text is built.
        if (item.getShowAmount() != null && item.getShowAmount().startsWith("-")) {
            if (TextUtils.equals(item.getCurrentStatus(), "RECHARGE_FAIL")) {
                helper.setGone(R.id.tv_cancel_state, true);
                helper.setText(R.id.tv_cancel_state, " 失败 ");
                helper.setTextColor(R.id.tv_cancel_state, ColorUtils.getColor(R.color.color_999999));
                helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_999999));
            } else if (TextUtils.equals(item.getCurrentStatus(), "RECHARGE_APPROVE")) {
                helper.setGone(R.id.tv_cancel_state, true);
                helper.setText(R.id.tv_cancel_state, " 审核中 ");
                helper.setTextColor(R.id.tv_cancel_state, ColorUtils.getColor(R.color.color_FFA902));
                helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_FFA902));
            } else if (TextUtils.equals(item.getCurrentStatus(), "RECHARGE_FINISH")) {
                helper.setGone(R.id.tv_cancel_state, true);
                // A finished recharge keeps tv_cancel_state visible but empty and colours the
                // amount EB565D, the same as an ordinary nonzero amount in the other branch.
                helper.setText(R.id.tv_cancel_state, "");
                helper.setTextColor(R.id.tv_cancel_state, ColorUtils.getColor(R.color.color_FFA902));
                helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_EB565D));
            } else if (TextUtils.equals(item.getCurrentStatus(), "ZJ_ORDER_CANCEL")) {
                helper.setGone(R.id.tv_cancel_state, true);
                helper.setText(R.id.tv_cancel_state, "（取消）");
                helper.setTextColor(R.id.tv_cancel_state, ColorUtils.getColor(R.color.color_999999));
                helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_999999));
            } else {
                // Example: showAmount "-3" with no listed status parses to -3, which is not zero,
                // so the tag is hidden and the amount takes the 57BFC1 colour; "-0.00" parses to
                // zero and is greyed.
                if (showAmout == 0) {
                    helper.setGone(R.id.tv_cancel_state, false);
                    helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_999999));
                } else {
                    helper.setGone(R.id.tv_cancel_state, false);
                    helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_57BFC1));
                }
            }
            // Unlike the other branch, no "+" is prefixed; the text is built only from the parsed
            // value.
            helper.setText(R.id.tv_amount, CommonUtil.doubleToString(showAmout));

        } else {

            if (TextUtils.equals(item.getCurrentStatus(), "RECHARGE_FAIL")) {
                helper.setGone(R.id.tv_cancel_state, true);
                helper.setText(R.id.tv_cancel_state, " 失败 ");
                helper.setTextColor(R.id.tv_cancel_state, ColorUtils.getColor(R.color.color_999999));
                helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_999999));
            } else if (TextUtils.equals(item.getCurrentStatus(), "RECHARGE_APPROVE")) {
                helper.setGone(R.id.tv_cancel_state, true);
                helper.setText(R.id.tv_cancel_state, " 审核中 ");
                helper.setTextColor(R.id.tv_cancel_state, ColorUtils.getColor(R.color.color_FFA902));
                helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_FFA902));
            } else if (TextUtils.equals(item.getCurrentStatus(), "RECHARGE_FINISH")) {
                helper.setGone(R.id.tv_cancel_state, true);
                helper.setText(R.id.tv_cancel_state, "");
                helper.setTextColor(R.id.tv_cancel_state, ColorUtils.getColor(R.color.color_FFA902));
                helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_EB565D));
            } else if (TextUtils.equals(item.getCurrentStatus(), "ZJ_ORDER_CANCEL")) {
                helper.setGone(R.id.tv_cancel_state, true);
                helper.setText(R.id.tv_cancel_state, "（取消）");
                helper.setTextColor(R.id.tv_cancel_state, ColorUtils.getColor(R.color.color_999999));
                helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_999999));
            } else {
                // A nonzero value with no listed status is coloured EB565D here, against 57BFC1 in
                // the branch above.
                if (showAmout == 0) {
                    helper.setGone(R.id.tv_cancel_state, false);
                    helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_999999));
                } else {
                    helper.setGone(R.id.tv_cancel_state, false);
                    helper.setTextColor(R.id.tv_amount, ColorUtils.getColor(R.color.color_EB565D));
                }
            }
            // A null showAmount left the value at 0 and is shown as a fixed +0.00; otherwise "+"
            // is prefixed, so "12.5" becomes "+" followed by doubleToString(12.5).
            if (item.getShowAmount() == null) {
                helper.setText(R.id.tv_amount, "+0.00");
            } else {
                helper.setText(R.id.tv_amount, "+" + CommonUtil.doubleToString(showAmout));
            }
        }

        // The first row, or one whose month differs from the item above it, shows lin_date and
        // hides the divider; a row in the same month as its predecessor hides the header and shows
        // the divider. Example: months A, A, B at positions 0, 1, 2 give header, divider, header.
        // Any position not above 0, such as -1, also takes the else and shows the header.
        if (helper.getAdapterPosition() > 0) {
            String lastItemMonth = getData().get(helper.getAdapterPosition() - 1).getMonthTime();
            // TextUtils.equals treats two null months as equal, so consecutive rows without a
            // month share one header.
            if (TextUtils.equals(lastItemMonth, item.getMonthTime())) {
                helper.setGone(R.id.lin_date, false);
                helper.setGone(R.id.v_divide, true);
            } else {
                helper.setGone(R.id.lin_date, true);
                helper.setGone(R.id.v_divide, false);
            }
        } else {
            helper.setGone(R.id.lin_date, true);
            helper.setGone(R.id.v_divide, false);
        }

        // Registered on each bind so taps on lin_copy reach the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.lin_copy);
    }
}
