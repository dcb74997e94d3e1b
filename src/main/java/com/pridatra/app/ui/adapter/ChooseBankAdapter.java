/*
 * Lists banks to choose from, with each row showing a circular icon loaded by GlideImgManager and
 * the bank name. Empty-state messages come from BaseQuickEmptyViewAdapter.
 */
package com.pridatra.app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.ChooseBankBean;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.List;

public class ChooseBankAdapter extends BaseQuickEmptyViewAdapter<ChooseBankBean, BaseViewHolder> {
    Context context;

    public ChooseBankAdapter(List<ChooseBankBean> data, Context context) {
        super(R.layout.adapter_choose_bank_item,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseBankBean item) {
        int position = helper.getAdapterPosition();
        ImageView mImageView = helper.getView(R.id.mImageView);
        // Loads the icon with the Context passed to the constructor rather than with the base
        // adapter's mContext.
        GlideImgManager.loadCircleImage(context, item.getIconUrl(), mImageView);
        helper.setText(R.id.mTvName,item.getName());
    }
}
