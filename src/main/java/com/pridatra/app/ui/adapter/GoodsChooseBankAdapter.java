/*
 * Binds a bank-card picker list in which one card is marked as chosen by matching its id against
 * bankId. Rows with local type 1 are drawn as an "add new card" entry instead of a card. Row taps
 * are reported through the library's child-click listener on the row container.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.BankCardBean;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.List;

public class GoodsChooseBankAdapter extends BaseQuickEmptyViewAdapter<BankCardBean, BaseViewHolder> {
    String bankId;

    public GoodsChooseBankAdapter(List<BankCardBean> data, String bankId) {
        super(R.layout.item_goods_choose_bank, data);
        // When no id is passed and there is at least one card, the first card becomes the chosen
        // one. Otherwise the given id is kept as is, even if no card matches it.
        if(data != null && !data.isEmpty() && TextUtils.isEmpty(bankId)){
            this.bankId = data.get(0).getId();
        }else{
            this.bankId = bankId;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean item) {
        ImageView icon = helper.getView(R.id.mBankIcon);
        if(item.getLocalType() == 1){
            icon.setImageResource(R.drawable.ic_goods_add);
            helper.setText(R.id.mTvName, "添加新卡");
            ImageView mImaSelect = helper.getView(R.id.mImaSelect);
            mImaSelect.setImageResource(R.drawable.ic_goods_choose_bank_right);
            mImaSelect.setVisibility(View.VISIBLE);
        }else {
            GlideImgManager.loadCircleImage(mContext, item.getIconUrl(), icon);
            helper.setText(R.id.mTvName, item.getBankName());
            if (TextUtils.equals(bankId, item.getId())) {
                helper.setGone(R.id.mImaSelect, true);
            } else {
                helper.setGone(R.id.mImaSelect, false);
            }
        }
        helper.addOnClickListener(R.id.mLinContent);
    }
}
