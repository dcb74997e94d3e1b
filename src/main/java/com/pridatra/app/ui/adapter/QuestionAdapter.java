/*
 * Shows each Question's second-level title as one text row.
 */
package com.pridatra.app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.Question;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<Question, BaseViewHolder> {

    public QuestionAdapter(List<Question> data) {
        super(R.layout.item_question, data);
    }

    /**
     * Starts with no data; QuestionGroupAdapter creates it this way and fills it with setNewData
     * when a group is expanded.
     */
    public QuestionAdapter() {
        super(R.layout.item_question);
    }

    @Override
    protected void convert(BaseViewHolder helper, Question item) {
        helper.setText(R.id.tv_content, item.getTitleLevel2());
    }
}
