/*
 * Lists coin gifts the user has received, using the sent-gift row layout with an accept label and
 * a message about waiting for the sender's confirmation. The action area shows only while the gift
 * is in the just-started state; in any other state the waiting message shows instead. Unlike the
 * sent list, this adapter leaves the cancel button's visibility untouched. Taps on accept, cancel
 * and copy all go to the library's child-click listener.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.tools.Constant;

import java.util.List;

public class SendReceiveAdapter extends BaseQuickAdapter<SendRecord, BaseViewHolder> {

    public SendReceiveAdapter(List<SendRecord> data) {
        super(R.layout.item_send_receive, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SendRecord item) {

        helper.setText(R.id.tv_accept, "接受赠送");
        helper.setText(R.id.tv_wait_msg, "等待对方确认");
        helper.setText(R.id.tv_date, item.getMonthTime());
        helper.setText(R.id.tv_name, "获赠" + item.getCoin() + "金币");
        helper.setText(R.id.tv_give_name, "赠送方：" + item.getFromPhone());
        helper.setText(R.id.tv_time, item.getMinutesTime());

        // Same month grouping as the sent list: the header shows on the first row and wherever
        // getMonthTime differs from the previous record.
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

        if (TextUtils.equals(item.getCurrentStatus(), Constant.ORDER_STATUS.ZJ_ORDER_START.name())) {
            //赠送方发起的
            helper.setGone(R.id.lin_amount, true);
            helper.setGone(R.id.tv_wait_msg, false);
        } else {
            helper.setGone(R.id.lin_amount, false);
            helper.setGone(R.id.tv_wait_msg, true);
        }


        helper.addOnClickListener(R.id.tv_accept);
        helper.addOnClickListener(R.id.tv_cancel);
        helper.addOnClickListener(R.id.mImgCopy);
    }
}
