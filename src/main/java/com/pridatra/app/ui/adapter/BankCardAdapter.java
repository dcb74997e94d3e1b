/*
 * Lists saved bank cards together with an add-card entry, choosing one of two layouts per item.
 * Items with localType 1 get view type 100, the add layout, and all others get 101, the card
 * layout. Only card rows are bound: a circular bank icon through GlideImgManager, the bank name, a
 * masked card number and a background chosen by colorFlag. Add rows keep their layout exactly as
 * inflated.
 */
package com.pridatra.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.pridatra.app.R;
import com.pridatra.app.entity.BankCardBean;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.List;

public class BankCardAdapter extends BaseQuickEmptyViewAdapter<BankCardBean, BaseViewHolder> {
    Context context;

    public BankCardAdapter(List<BankCardBean> data, Context context) {
        super(data);
        this.context = context;
        //多种布局
        setMultiTypeDelegate(new MultiTypeDelegate<BankCardBean>() {
            @Override
            protected int getItemType(BankCardBean entity) {
                // Any localType other than 1, including 0, falls through to the card layout.
                if (entity.getLocalType() == 1) {
                    return 100;
                }
                return 101;
            }

        });

        //绑定自定义类型对应的布局
        getMultiTypeDelegate().registerItemType(101, R.layout.adapter_bank_item)
                .registerItemType(100, R.layout.adapter_bank_add);

    }


    @Override
    protected void convert(BaseViewHolder helper, BankCardBean item) {
        int position = helper.getAdapterPosition();
        if (helper.getItemViewType() == 101) {
            ImageView mImageView = helper.getView(R.id.mImageView);
            GlideImgManager.loadCircleImage(mContext, item.getIconUrl(), mImageView);
            helper.setText(R.id.mTvName, item.getBankName());
            String cardNum = item.getCardNum();
            // Keeps the last four characters. For example, "6222021234567890" gives "7890", which
            // is shown as "**** **** **** 7890". cardNum must be non-null and at least four
            // characters long.
            String lastnum = cardNum.substring(cardNum.length() - 4, cardNum.length());
            helper.setText(R.id.mTvNo, "**** **** **** " + lastnum);
            // The flags "1", "2" and "3" pick one of three card backgrounds. Any other value,
            // including null, leaves the background as it already is.
            if (TextUtils.equals(item.getColorFlag(), "1")) {
                helper.setBackgroundRes(R.id.mLinContent,R.drawable.bg_bank_card);
            } else if (TextUtils.equals(item.getColorFlag(), "2")) {
                helper.setBackgroundRes(R.id.mLinContent, R.drawable.bg_bank_card2);
            } else if (TextUtils.equals(item.getColorFlag(), "3")) {
                helper.setBackgroundRes(R.id.mLinContent, R.drawable.bg_bank_card3);
            }
        }
    }
}
