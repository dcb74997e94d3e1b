/*
 * Lists quick-reply phrases, binding each string into tv_content of one item_quick_reply row per
 * list entry.
 */
package com.pridatra.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;

import java.util.List;

/**
 * 聊天输入框上方的快捷回复，一行一个短语。
 */
public class QuickReplyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public QuickReplyAdapter(List<String> data) {
        super(R.layout.item_quick_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
