/*
 * Binds settled bet records to item_settled. Each row gets a stage label, a scrolling bet name,
 * the anchor name with an optional game icon, bet team, amount, odds, a profit figure coloured by
 * settle status, and the bet time shortened. Only the copy-order button is registered as a child
 * click, so taps on it reach the adapter's child click listener.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.BetRecord;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.NumberToCH;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.dialog.AnchorBetDialog;

import java.util.List;

public class SettledAdapter extends BaseQuickEmptyViewAdapter<BetRecord, BaseViewHolder> {
    public SettledAdapter(List<BetRecord> data) {
        super(R.layout.item_settled, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BetRecord item) {
        TextView mTxt =   (TextView) helper.getView(R.id.tv_name);
        mTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll indefinitely.
        mTxt.setMarqueeRepeatLimit(-1);
        mTxt.setSingleLine(true);
        mTxt.setSelected(true);
        mTxt.setFocusable(true);
        mTxt.setFocusableInTouchMode(true);
        // Game ids 101 and 102 take their label from AnchorBetDialog.getSportTitle by category.
        // Other games use the stage: live mode 2 with stage 100 shows the whole-match label 全场.
        // Otherwise the NumberToCH result is wrapped as 第…局, and an empty result clears the label.
        if (item.getGameId() ==101 || item.getGameId() == 102) {
            helper.setText(R.id.tv_stage, AnchorBetDialog.getSportTitle(item.getCategory()));
        } else {
            if (item.getLiveMode() == 2 && item.getStage() == 100) {
                helper.setText(R.id.tv_stage, "全场 ");
            } else {

             String ChineseNumStr= getChineseNum(item.getStage());
             if(TextUtils.isEmpty(ChineseNumStr)){
                 helper.setText(R.id.tv_stage, "");
             }
             else
             {
                 helper.setText(R.id.tv_stage, "第"+ChineseNumStr + "局 ");
             }


            }
        }

        helper.setText(R.id.tv_name, item.getBetName());

        // Live mode 2 hides the avatar; every other mode shows it and loads the game icon, with
        // the default head as placeholder.
        if (item.getLiveMode() == 2) {
            helper.setGone(R.id.iv_avatar, false);
            helper.setText(R.id.tv_game, item.getAnchorName());
        } else {
            helper.setGone(R.id.iv_avatar, true);
            helper.setText(R.id.tv_game, item.getAnchorName());
            GlideImgManager.loadImage(mContext, item.getGameIcon(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.ic_default_head);
        }

        helper.setText(R.id.tv_bet_type, item.getBetTeam());
        helper.setText(R.id.tv_bet_amount, item.getBetCoin() + "金币");
        helper.setText(R.id.tv_bet_ratio, "x" + item.getBetOdds() + "倍");
        // Settle status "2" is grey, and zero or positive profit gets a "+" prefix and the cancel
        // suffix. For other statuses, profit above 0 uses one colour with "+", and zero or
        // negative profit uses the other colour with no sign added here.
        if (TextUtils.equals(item.getSettleStatus(), "2")) {//取消
            helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_999999));
            if (item.getProfitCoin()>= 0) {
                helper.setText(R.id.tv_state, "+" + CommonUtil.formatDouble(item.getProfitCoin())+"（取消）");
            } else {
                helper.setText(R.id.tv_state, CommonUtil.formatDouble(item.getProfitCoin()) + "（取消）");
            }
        } else {
            if (item.getProfitCoin() > 0) {
                helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_EB565D));
                helper.setText(R.id.tv_state, "+" +CommonUtil.formatDouble(item.getProfitCoin()) );
            } else {
                helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_57BFC1));
                helper.setText(R.id.tv_state, CommonUtil.formatDouble(item.getProfitCoin()) );
            }
        }
        // Drops the year and seconds by reformatting "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm"; an
        // empty bet time clears the field.
        if(!TextUtils.isEmpty(item.getBetTime())) {
            String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
            String TIME_FORMAT_AIM = "MM-dd HH:mm";
            String data=CommonUtil.strToDateFormat(item.getBetTime(),TIME_FORMAT,TIME_FORMAT_AIM);
            helper.setText(R.id.tv_time, data);
        }

        else
        {
            helper.setText(R.id.tv_time, "");
        }
        helper.addOnClickListener(R.id.tv_copy_order);
    }
    private String getChineseNum(int num) {

    return NumberToCH.numberToCH(num);

    }
}
