/*
 * Binds collapsible question groups, each row holding a title, an arrow and a nested list of its
 * questions. Every bind creates a fresh inner QuestionAdapter and layout manager, fills it only
 * when the group's expand flag is set, and rotates the arrow to match. Question taps are reported
 * as group and child positions through OnClickItemListener. Group header taps go to the library's
 * child-click listener.
 */
package com.pridatra.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.QuestionGroup;
import com.pridatra.app.tools.ViewUtils;

import java.util.List;

public class QuestionGroupAdapter extends BaseQuickEmptyViewAdapter<QuestionGroup, BaseViewHolder> {

    public QuestionGroupAdapter(List<QuestionGroup> data) {
        super(R.layout.item_question_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionGroup item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView ivArrow = helper.getView(R.id.iv_arrow);
        RecyclerView rvList = helper.getView(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        QuestionAdapter adapter = new QuestionAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(onClickItemListener != null){
                    // The group position is read at tap time, so it reflects the row's current
                    // place in the list rather than its place when bound.
                    onClickItemListener.OnClickItem(helper.getAdapterPosition(), position);
                }
            }
        });
        rvList.setAdapter(adapter);
        if (item.isExpand()) {
            adapter.setNewData(item.getQuestions());
            adapter.notifyDataSetChanged();
            ViewUtils.rotate(ivArrow, -90, 0);
        } else {
            // Clearing the inner list collapses the group, and the arrow turns from 0 to -90
            // degrees.
            adapter.setNewData(null);
            adapter.notifyDataSetChanged();
            ViewUtils.rotate(ivArrow, 0, -90);
        }
        helper.addOnClickListener(R.id.lin_group);
    }

    OnClickItemListener onClickItemListener;
    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener{
        void OnClickItem(int groupPosition, int childPosition);
    }
}
