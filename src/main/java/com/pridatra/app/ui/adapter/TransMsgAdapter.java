/*
 * Binds each Msg to an item_trans_msg row: a shortened creation time, title and content, an
 * optional action link, a status line and an icon, all chosen from the message category string.
 * Three if-chains run in order over the same category, and the last can overwrite the status text
 * the second one set, so their order decides what a row shows. Taps on the action link go to the
 * adapter's child-click listener.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.Msg;
import com.pridatra.app.tools.CommonUtil;

import java.util.List;

public class TransMsgAdapter extends BaseQuickAdapter<Msg, BaseViewHolder> {


    public TransMsgAdapter(List<Msg> data) {
        super(R.layout.item_trans_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Msg item) {
        // Rows are recycled, so the empty case must clear tv_time rather than leave an earlier
        // row's time; a non-empty value is reparsed with the first pattern and shown without its
        // year.
        if (!TextUtils.isEmpty(item.getCreateTime())) {
            String data = CommonUtil.strToDateFormat(item.getCreateTime(), "yyyy-MM-dd HH:mm", "MM-dd HH:mm");
            helper.setText(R.id.tv_time, data);
        } else {
            helper.setText(R.id.tv_time, "");
        }
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        // setGone with true makes the view visible and false hides it; only the two categories
        // that need the user to act show the link, each with its own prompt.
        if (TextUtils.equals(item.getMsgCategory(), "GIVE_ACCEPT")) {
            helper.setGone(R.id.tv_jump, true);
            helper.setText(R.id.tv_jump, "请确认赠送");
        }
        //2, GIVEN_ACCEPT=有人赠送给我
        else if (TextUtils.equals(item.getMsgCategory(), "GIVEN_ACCEPT")) {
            helper.setGone(R.id.tv_jump, true);
            helper.setText(R.id.tv_jump, "请前往处理");
        }
        else {
            helper.setGone(R.id.tv_jump, false);
        }


        // Status text for gift transfers; any category not listed here, including the recharge
        // ones, gets an empty status at this point.
        if (TextUtils.equals(item.getMsgCategory(), "GIVE_START")) {
            helper.setText(R.id.tv_status, "已发起赠送");
        } else if (TextUtils.equals(item.getMsgCategory(), "GIVE_ACCEPT")) {
            helper.setText(R.id.tv_status, "对方已同意接受，");
        } else if (TextUtils.equals(item.getMsgCategory(), "GIVE_SUC")) {
//                3, GIVE_SUC=对方已成功到账,
            helper.setText(R.id.tv_status, "对方已成功到账");
        } else if (TextUtils.equals(item.getMsgCategory(), "GIVE_CANCEL")) {
//               4, GIVE_CANCEL=对方已取消赠送,
            helper.setText(R.id.tv_status, "对方已取消赠送");
        } else if (TextUtils.equals(item.getMsgCategory(), "GIVEN_ACCEPT")) {
//               5,GIVEN_ACCEPT=有人赠送给我
            helper.setText(R.id.tv_status, "");
        } else if (TextUtils.equals(item.getMsgCategory(), "GIVEN_CONFIRM")) {
//                6,GIVEN_CONFIRM=我已同意接受,等待对方确认
            helper.setText(R.id.tv_status, "已同意接受，等待对方确认");
        } else if (TextUtils.equals(item.getMsgCategory(), "GIVEN_SUC")) {
//               7,GIVEN_SUC=我已成功到账
            helper.setText(R.id.tv_status, "已成功到账");
        } else if (TextUtils.equals(item.getMsgCategory(), "GIVEN_CANCEL")) {
//               8,GIVEN_CANCEL=已取消赠送
            helper.setText(R.id.tv_status, "已取消赠送");
        }
        else {
            helper.setText(R.id.tv_status, "");
        }

        //1,REGISTER_GIFT=注册赠送
        if (TextUtils.equals(item.getMsgCategory(), "REGISTER_GIFT")) {
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_trade_type_regist);
            helper.setText(R.id.tv_status, "");
        }
        //2,ALIPAY_RECHARGE_SUC=支付宝充值成功
        else if (TextUtils.equals(item.getMsgCategory(), "ALIPAY_RECHARGE_SUC")) {
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_trade_type_alipay);
            helper.setText(R.id.tv_status, "已成功到账");
        }
        //3,WECHAT_RECHARGE_SUC=微信充值成功
        else if (TextUtils.equals(item.getMsgCategory(), "WECHAT_RECHARGE_SUC")) {
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_trade_type_weichat);
            helper.setText(R.id.tv_status, "已成功到账");
        }
        else {
            helper.setImageResource(R.id.iv_icon, R.drawable.ic_trade_type_send);
        }
        // Registered on every bind so a tap on tv_jump reaches the adapter's item-child click
        // listener.
        helper.addOnClickListener(R.id.tv_jump);
    }
}
