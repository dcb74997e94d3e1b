/*
 * Lists payment methods and highlights the one whose type equals selectType. Tapping a row makes
 * its type the selection and redraws the whole list, which clears the old highlight. getSelectType
 * hands the current choice to the caller.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.PayItem;

import java.util.List;

public class PayListAdapter extends BaseQuickAdapter<PayItem, BaseViewHolder> {

    String selectType = "";

    public PayListAdapter(List<PayItem> data) {
        super(R.layout.item_pay_list, data);
        // selectType starts empty, so a non-empty list always gets its first method as the default
        // selection.
        if(TextUtils.isEmpty(selectType) && data != null && data.size() > 0){
            selectType = data.get(0).getType();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PayItem item) {
        ImageView imageView = helper.getView(R.id.mImgIcon);
        imageView.setImageResource(item.getResIcon());
        helper.setText(R.id.mTvName, item.getPayName());
        if(TextUtils.equals(selectType, item.getType())){
            helper.setBackgroundRes(R.id.lin_item, R.drawable.bg_stroke_ffa902_solid_ffa90215);
        }else {
            helper.setBackgroundRes(R.id.lin_item, R.drawable.bg_stroke_f5f5f9_solid_ffffff);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectType = item.getType();
                notifyDataSetChanged();
            }
        });
    }

    public String getSelectType() {
        return selectType;
    }

    /**
     * Does not redraw rows; the new highlight shows only after the list is refreshed.
     */
    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }
}
