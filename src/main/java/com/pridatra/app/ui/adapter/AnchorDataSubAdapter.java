/*
 * Binds BetStatisticItem rows that show a name and a two-part result. When both value slots are
 * empty, the row shows a yellow in-progress label in the first result view and hides the second.
 * Otherwise it shows value[0] in green and value[1] in red.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.BetStatisticItem;
import com.pridatra.app.tools.ColorUtils;

import java.util.List;

public class AnchorDataSubAdapter extends BaseQuickAdapter<BetStatisticItem, BaseViewHolder> {


    public AnchorDataSubAdapter(List<BetStatisticItem> data) {
        super(R.layout.item_anchor_sub, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, BetStatisticItem item) {
        helper.setText(R.id.tv_name, item.getName());
        // getValue() must hold at least two elements. TextUtils.isEmpty treats null and "" alike,
        // so a row counts as pending only when both slots are null or empty.
        if (TextUtils.isEmpty(item.getValue()[0]) && TextUtils.isEmpty(item.getValue()[1])) {
            // In BaseViewHolder, setGone takes a visibility flag: true shows the view and false
            // removes it from the layout.
            helper.setGone(R.id.tv_result, true);
            helper.setGone(R.id.tv_result1, false);
            helper.setTextColor(R.id.tv_result, ColorUtils.getColor(R.color.text_yellow));
            helper.setText(R.id.tv_result, "进行中...");
        } else {
            // Both result views are shown once either slot has text, even if the other slot is
            // empty.
            helper.setGone(R.id.tv_result, true);
            helper.setGone(R.id.tv_result1, true);
            helper.setTextColor(R.id.tv_result, ColorUtils.getColor(R.color.text_green));
            helper.setTextColor(R.id.tv_result1, ColorUtils.getColor(R.color.text_red));
            helper.setText(R.id.tv_result, item.getValue()[0]);
            helper.setText(R.id.tv_result1, item.getValue()[1]);
        }

    }


}
