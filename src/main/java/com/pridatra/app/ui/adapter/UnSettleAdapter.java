/*
 * Binds each unsettled BetRecord to an item_settled row, filling the round label, bet name, anchor
 * and optional game avatar, bet team, stake, odds and time. The round label depends on the game id
 * and live mode, the avatar shows only when live mode is not 2, and the state column is fixed to
 * the unsettled text. Taps on the copy-order control go to the adapter's child-click listener.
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

public class UnSettleAdapter extends BaseQuickEmptyViewAdapter<BetRecord, BaseViewHolder> {

    public UnSettleAdapter(List<BetRecord> data) {
        super(R.layout.item_settled, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BetRecord item) {
        // The name is set up as a single-line marquee on each bind; it only scrolls while
        // selected, and a repeat limit of -1 keeps it scrolling without end.
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_name.setMarqueeRepeatLimit(-1);
        tv_name.setSingleLine(true);
        tv_name.setSelected(true);
        tv_name.setFocusable(true);
        tv_name.setFocusableInTouchMode(true);

        // Game ids 101 and 102 take their label from the category; otherwise live mode 2 with
        // stage 100 gets the whole-match label, and any other stage is turned into Chinese
        // numerals and wrapped, with an empty conversion giving a blank label.
        if (item.getGameId() == 101 || item.getGameId() == 102) {
            helper.setText(R.id.tv_stage, AnchorBetDialog.getSportTitle(item.getCategory()));
        } else {
            if (item.getLiveMode() == 2 && item.getStage() == 100) {
                helper.setText(R.id.tv_stage, "全场 ");
            } else {
                String stage = getChineseNum(item.getStage());
                if (TextUtils.isEmpty(stage)) {
                    helper.setText(R.id.tv_stage, "");
                } else {
                    helper.setText(R.id.tv_stage, "第" + stage + "局 ");
                }
            }
        }


        helper.setText(R.id.tv_name, item.getBetName());
        if (item.getLiveMode() == 2) {
            helper.setGone(R.id.iv_avatar, false);
            helper.setText(R.id.tv_game, item.getAnchorName());
        } else {
            helper.setGone(R.id.iv_avatar, true);
            helper.setText(R.id.tv_game, item.getAnchorName());
            // The bundled resource id is used only when there is no icon URL and the id is
            // non-zero; otherwise the URL is loaded, with the default head as placeholder.
            if (TextUtils.isEmpty(item.getGameIcon()) && item.getGuidRes() != 0) {
                GlideImgManager.loadImage(mContext, item.getGuidRes(), ((ImageView) helper.getView(R.id.iv_avatar)), R.drawable.ic_default_head);
            } else {
                GlideImgManager.loadImage(mContext, item.getGameIcon(), ((ImageView) helper.getView(R.id.iv_avatar)), R.drawable.ic_default_head);
            }
        }
        helper.setText(R.id.tv_bet_type, item.getBetTeam());
        helper.setText(R.id.tv_bet_amount, item.getBetCoin() + "金币");
        helper.setText(R.id.tv_bet_ratio, "x" + item.getBetOdds() + "倍");
        helper.setText(R.id.tv_state, "未结算");
        helper.setTextColor(R.id.tv_state, ColorUtils.getColor(R.color.color_141519));

        if (!TextUtils.isEmpty(item.getBetTime())) {
            // Bet times carry seconds, so the input pattern differs from the message adapter's
            // while the shown format still drops year and seconds.
            String data = CommonUtil.strToDateFormat(item.getBetTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
            helper.setText(R.id.tv_time, data);
        } else {
            helper.setText(R.id.tv_time, "");
        }


        helper.addOnClickListener(R.id.tv_copy_order);
    }

    private String getChineseNum(int stage) {

        return NumberToCH.numberToCH(stage);
    }

}
