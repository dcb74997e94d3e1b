/*
 * Binds one row per BetStatistic showing its group name as a scrolling label, and highlights a
 * single position. The row whose adapter position equals selectPos is drawn on white with black
 * text, and every other row is drawn on the grey background. setSelectPos moves the highlight and
 * rebinds the whole list.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.BetStatistic;
import com.pridatra.app.tools.ColorUtils;

import java.util.List;

public class AnchorDataAdapter extends BaseQuickAdapter<BetStatistic, BaseViewHolder> {


    /**
     * Position of the highlighted row. It starts at 0, so the first row is highlighted before
     * anything is chosen, and a value outside the list highlights nothing.
     */
    int selectPos = 0;

    public AnchorDataAdapter(List<BetStatistic> data) {
        super(R.layout.item_anchor, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BetStatistic item) {
        TextView textView = helper.getView(R.id.tv_name);
        // A marquee only scrolls when the TextView is single-line and selected, so these settings
        // together let long group names scroll instead of being cut off.
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSingleLine(true);
        textView.setSelected(true);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        helper.setText(R.id.tv_name, item.getGroupName());
        if (helper.getAdapterPosition() == selectPos) {
            helper.setBackgroundRes(R.id.tv_name, R.color.bg_white);
            helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.text_black));
        } else {
            helper.setBackgroundRes(R.id.tv_name, R.color.color_F5F5F9);
            helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.bg_gray_drak));
        }
    }


    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        // A full refresh is needed because the previously highlighted row and the new one must
        // both be rebound.
        this.notifyDataSetChanged();
    }
}
