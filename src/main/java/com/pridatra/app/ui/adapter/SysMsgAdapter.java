/*
 * Binds system messages to item_sys_msg: creation time shortened from "yyyy-MM-dd HH:mm" to "MM-dd
 * HH:mm", then title and content. Unlike the other adapters it extends BaseQuickAdapter directly.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.Msg;
import com.pridatra.app.tools.CommonUtil;

import java.util.List;

public class SysMsgAdapter extends BaseQuickAdapter<Msg, BaseViewHolder> {
    public SysMsgAdapter(List<Msg> data) {
        super(R.layout.item_sys_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Msg item) {
     // An empty creation time clears the field so a recycled row shows no earlier time.
     if(!TextUtils.isEmpty(item.getCreateTime())) {
         String TIME_FORMAT = "yyyy-MM-dd HH:mm";
         String TIME_FORMAT_AIM = "MM-dd HH:mm";
         String data=CommonUtil.strToDateFormat(item.getCreateTime(),TIME_FORMAT,TIME_FORMAT_AIM);
         helper.setText(R.id.tv_time, data);
     }
     else
     {
         helper.setText(R.id.tv_time, "");
     }
        helper.setText(R.id.tv_title, item.getTitle());
        TextView changTextView=(TextView)helper.getView(R.id.tv_content);

        helper.setText(R.id.tv_content, item.getContent());
    }
}
