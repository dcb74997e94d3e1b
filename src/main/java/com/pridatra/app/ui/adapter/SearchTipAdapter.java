/*
 * Shows search suggestions and colours the first occurrence of the typed text, prex, in each one.
 */
package com.pridatra.app.ui.adapter;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.Spanny;

import java.util.List;

public class SearchTipAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private String prex;

    public SearchTipAdapter(List<String> data) {
        super(R.layout.item_search_tip, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Spanny spanny = new Spanny(item);
        // prex must be set before rows bind. For example, the item "football" with prex "ball"
        // gives start 4 and colours characters 4 to 7 with text_yellow; no match leaves the text
        // plain.
        int start = item.indexOf(prex);
        if (start >= 0) {
            spanny.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.text_yellow)),
                    start, start + prex.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        helper.setText(R.id.tv_name, spanny);
    }

    public void setPrex(String prex) {
        this.prex = prex;
    }
}
