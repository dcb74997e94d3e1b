/*
 * Binds a history of goods exchanges grouped by month: each row shows its time, name, total price
 * and a coloured status label. A month header appears only where the month changes from the row
 * above. The header check reads the previous item from the adapter's data, so the list must be
 * ordered by exchange time for groups to stay together. Copy-icon taps go to the library's
 * child-click listener.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.GoodsRecordItem;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;

import java.util.Date;
import java.util.List;

public class GoodsRecordAdapter extends BaseQuickEmptyViewAdapter<GoodsRecordItem, BaseViewHolder> {
    /**
     * Row-kind constants; convert itself does not read them.
     */
    public static int TYPE_MONTH = 1;
    public static int TYPE_DATA = 0;

    public GoodsRecordAdapter(List<GoodsRecordItem> data) {
        super(R.layout.adapter_goods_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsRecordItem item) {
        int postion = helper.getAdapterPosition();
        // The stored time is parsed with the second-precision pattern and then reformatted twice:
        // once as year and month for the header, and once as month-day hour:minute for the row.
        Date date = CommonUtil.stringToDate(item.getExchangeTime(), "yyyy-MM-dd HH:mm:ss");
        String month = CommonUtil.dateToString(date, "yyyy年MM月");
        String showDate = CommonUtil.dateToString(date, "MM-dd HH:mm");
        helper.setText(R.id.mTvTime, showDate);
        helper.setText(R.id.mTVMonth, month);
        // Compares formatted year-month strings rather than dates, so two rows share a group only
        // when both year and month match. For example, rows in months 03, 03, 04 show the header
        // on the first and third row.
        if (postion > 0) {
            Date oldDate = CommonUtil.stringToDate(getData().get(postion - 1).getExchangeTime(), "yyyy-MM-dd HH:mm:ss");
            String oldMonth = CommonUtil.dateToString(oldDate, "yyyy年MM月");
            if (TextUtils.equals(oldMonth, month)) {
                helper.setGone(R.id.mLinMonth, false);
            } else {
                helper.setGone(R.id.mLinMonth, true);
            }
        } else {
            helper.setGone(R.id.mLinMonth, true);
        }
        // A quantity of 1 or less shows the bare name, while a quantity of 3 shows "name x3".
        if(item.getQuantity() > 1){
            helper.setText(R.id.mTvName, item.getGoodsName() + " x" + item.getQuantity());
        }else {
            helper.setText(R.id.mTvName, item.getGoodsName());
        }
        helper.setText(R.id.mTvPrice, item.getTotalPrice());
        String result = "";
        // Each status code sets the label text and gives the status and the price the same colour.
        // Codes outside 0 to 7 leave the label empty.
        switch (item.getExchangeStatus()){
            case 0:
                result = "已取消";
                helper.setTextColor(R.id.mtvStatus, ColorUtils.getColor(R.color.color_999999));
                helper.setTextColor(R.id.mTvPrice, ColorUtils.getColor(R.color.color_999999));
                break;
            case 1:
                result = "兑换中";
                helper.setTextColor(R.id.mtvStatus, ColorUtils.getColor(R.color.color_FFA902));
                helper.setTextColor(R.id.mTvPrice, ColorUtils.getColor(R.color.color_FFA902));
                break;
            case 2:
                result = "已完成";
                helper.setTextColor(R.id.mtvStatus, ColorUtils.getColor(R.color.color_333333));
                helper.setTextColor(R.id.mTvPrice, ColorUtils.getColor(R.color.color_333333));
                break;
            case 3:
                result = "待审核";
                helper.setTextColor(R.id.mtvStatus, ColorUtils.getColor(R.color.color_999999));
                helper.setTextColor(R.id.mTvPrice, ColorUtils.getColor(R.color.color_999999));
                break;
            case 4:
                result = "驳回";
                helper.setTextColor(R.id.mtvStatus, ColorUtils.getColor(R.color.color_EB565D));
                helper.setTextColor(R.id.mTvPrice, ColorUtils.getColor(R.color.color_EB565D));
                break;
            case 5:
                result = "待付款";
                helper.setTextColor(R.id.mtvStatus, ColorUtils.getColor(R.color.color_999999));
                helper.setTextColor(R.id.mTvPrice, ColorUtils.getColor(R.color.color_999999));
                break;
            case 6:
                result = "已付款";
                helper.setTextColor(R.id.mtvStatus, ColorUtils.getColor(R.color.color_333333));
                helper.setTextColor(R.id.mTvPrice, ColorUtils.getColor(R.color.color_333333));
                break;
            case 7:
                result = "拒绝";
                helper.setTextColor(R.id.mtvStatus, ColorUtils.getColor(R.color.color_EB565D));
                helper.setTextColor(R.id.mTvPrice, ColorUtils.getColor(R.color.color_EB565D));
                break;
            default:
                break;
        }
        helper.setText(R.id.mtvStatus, result);
        helper.addOnClickListener(R.id.mImgCopy);
    }
}
