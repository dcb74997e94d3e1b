/*
 * Shows one amount option per string. The literal "max" is replaced by a bold label meaning
 * maximum quantity, and every other value appears as given in normal weight.
 */
package com.pridatra.app.ui.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;

import java.util.List;

public class BetPayAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public BetPayAdapter(List<String> data) {
        super(R.layout.item_bet_pay, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvName = helper.getView(R.id.tv_name);
        if (TextUtils.equals(item, "max")) {
            tvName.setText("最大数量");
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tvName.setText(item);
            // The typeface is reset on each bind because holders are recycled, and a view that
            // once showed "max" would otherwise stay bold.
            tvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
