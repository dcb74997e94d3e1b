/*
 * Shows floating ad entries by loading each item's image into its icon view. Taps on the close
 * icon are passed to the library's child-click listener, and the row binds no other state.
 */
package com.pridatra.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.FloatMsg;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.List;

public class LiveAdAdapter extends BaseQuickAdapter<FloatMsg, BaseViewHolder> {

    public LiveAdAdapter(List<FloatMsg> data) {
        super(R.layout.item_live_ad, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FloatMsg item) {
        GlideImgManager.loadImage(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.iv_icon));

        helper.addOnClickListener(R.id.iv_close);
    }
}
