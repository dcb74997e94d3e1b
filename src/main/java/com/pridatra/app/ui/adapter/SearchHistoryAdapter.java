/*
 * Shows search-history strings in item_search_history rows: tv_name holds the text, and tv_delete
 * is registered as a child click, so its tap is reported apart from the row tap.
 */
package com.pridatra.app.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;

import java.util.List;

/**
 * 搜索历史。点击整行重新搜索，点击右侧的删除按钮只删除这一条（child click）。
 */
public class SearchHistoryAdapter extends BaseQuickEmptyViewAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(List<String> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        helper.addOnClickListener(R.id.tv_delete);
    }
}
