/*
 * Lists coin gifts the user has sent, grouped under a month header that shows only where the month
 * differs from the row above. The cancel button is always hidden here. The action area with the
 * confirm button appears only once the recipient has accepted; until then a waiting message shows
 * instead. Taps on confirm and copy go to the library's child-click listener.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.tools.Constant;

import java.util.List;

public class SendGiveAdapter extends BaseQuickAdapter<SendRecord, BaseViewHolder> {

    public SendGiveAdapter(List<SendRecord> data) {
        super(R.layout.item_send_receive, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SendRecord item) {

        helper.setGone(R.id.tv_cancel, false);
        helper.setText(R.id.tv_accept, "确认赠送");
        helper.setText(R.id.tv_wait_msg, "等待对方接受");
        helper.setText(R.id.tv_date, item.getMonthTime());
        helper.setText(R.id.tv_name, "赠送" + item.getCoin() + "金币");
        helper.setText(R.id.tv_give_name, "获赠方：" + item.getToPhone());
        helper.setText(R.id.tv_time, item.getMinutesTime());

        // Month strings are compared exactly as getMonthTime returns them, so same-month records
        // must sit next to each other to get one header per month.
        if (helper.getAdapterPosition() > 0) {
            String lastItemMonth = getData().get(helper.getAdapterPosition() - 1).getMonthTime();
            if (TextUtils.equals(lastItemMonth, item.getMonthTime())) {
                helper.setGone(R.id.lin_date, false);
            } else {
                helper.setGone(R.id.lin_date, true);
            }
        } else {
            helper.setGone(R.id.lin_date, true);
        }

        if (TextUtils.equals(item.getCurrentStatus(), Constant.ORDER_STATUS.ZJ_ORDER_ACCEPT.name())) {
            //受赠人接受
            helper.setGone(R.id.lin_amount, true);
            helper.setGone(R.id.tv_wait_msg, false);
        } else {
            helper.setGone(R.id.lin_amount, false);
            helper.setGone(R.id.tv_wait_msg, true);
        }


        helper.addOnClickListener(R.id.tv_accept);
        helper.addOnClickListener(R.id.mImgCopy);
    }
}
