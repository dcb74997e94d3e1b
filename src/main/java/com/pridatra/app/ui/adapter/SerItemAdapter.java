/*
 * Binds a list of strings to the item_serlist layout, but convert sets nothing, so each row shows
 * the layout as inflated.
 */
package com.pridatra.app.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;

import java.util.List;

public class SerItemAdapter extends BaseQuickEmptyViewAdapter<String, BaseViewHolder> {
    public SerItemAdapter(List<String> data) {
        super(R.layout.item_serlist, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
