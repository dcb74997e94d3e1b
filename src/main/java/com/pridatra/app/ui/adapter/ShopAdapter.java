/*
 * Binds shop items to adapter_shop_item: cover image, name, minimum-exchange note, price with an
 * optional discount badge and struck-through original price, and a recommend badge. Items with
 * isCash 1 show no minimum note, and their amount is followed by "+". getPrice is parsed with
 * Double.parseDouble, so it must hold a numeric string or binding throws.
 */
package com.pridatra.app.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.List;

public class ShopAdapter extends BaseQuickEmptyViewAdapter<ShopItemInfo, BaseViewHolder> {
    Activity activity;
    public ShopAdapter(List<ShopItemInfo> data, Activity activity) {
        super(R.layout.adapter_shop_item, data);
        this.activity=activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopItemInfo item) {

        // A remote URL is preferred over a local resource. With neither, the default cover is shown.
        if(!TextUtils.isEmpty(item.getImgUrl())) {
            //网络读取
            GlideImgManager.loadImage(activity, item.getImgUrl(), (ImageView) helper.getView(R.id.mImgIcon), Constant.getDefault_cover());
        }
        else if(item.getGuideRes()!=0){
            //本地资源读取
            GlideImgManager.loadImage(activity, item.getGuideRes(), (ImageView) helper.getView(R.id.mImgIcon), Constant.getDefault_cover());

        }
        else {
            // Passing null lets Glide fall back to the default cover as placeholder.
            GlideImgManager.loadImage(activity, null, (ImageView) helper.getView(R.id.mImgIcon), Constant.getDefault_cover());
        }
        helper.setText(R.id.mTvName,item.getName());
        if(item.getIsCash()==1){//现金
            helper.setText(R.id.mTvMaxNum,"");

        }
        else{
            // 0, 1 and -1 all mean no minimum; for example 5 gives "最低兑换 5".
            if (item.getOnceMinBuyNum()==0 || item.getOnceMinBuyNum()==1|| item.getOnceMinBuyNum()==-1){//不限制
                helper.setText(R.id.mTvMaxNum,"");
            }else {//有限制
                helper.setText(R.id.mTvMaxNum,"最低兑换 "+item.getOnceMinBuyNum());
            }
        }
        // A rate of 1 means no discount. A cash item then shows onceMinBuyNum plus "+" rather than
        // the price, and the old price and badge are cleared or hidden.
        if(item.getDiscountRate()==1){
            if(item.getIsCash()==1){//现金
                helper.setText(R.id.mtvMoney,item.getOnceMinBuyNum()+"+");
            }
            else
            {
                helper.setText(R.id.mtvMoney, CommonUtil.getDoubleHalfUp(Double.parseDouble(item.getPrice())));
            }
            helper.setText(R.id.mtvOldMoney,"");

            helper.setGone(R.id.mTvDisCount,false);
        }
        else
        {
            if(item.getIsCash()==1){//现金
                // Example: price "100" at rate 0.8 shows getDoubleHalfUp(80.0), the original 100
                // struck through, and a badge built from 10 × 0.8 = 8.
                helper.setText(R.id.mtvMoney,getDiscountPrice(item.getPrice(),item.getDiscountRate())+"+");
            }
            else
            {
                helper.setText(R.id.mtvMoney,getDiscountPrice(item.getPrice(),item.getDiscountRate()));
            }
            helper.setText(R.id.mtvOldMoney, CommonUtil.getDoubleHalfUp(Double.parseDouble(item.getPrice())));
            helper.setGone(R.id.mTvDisCount,true);
            helper.setText(R.id.mTvDisCount,"超值"+  CommonUtil.doubleToRestult(getShowDisCount(item.getDiscountRate()))+"折");
            TextView text= helper.getView(R.id.mtvOldMoney);
            // setFlags replaces all paint flags with the strike-through flag.
            text.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        }
        // The recommend badge shows only when isRecommend is 1.
        if (item.getIsRecommend()==1){
            helper.setGone(R.id.mImgRecommend,true);
        }
        else
        {
            helper.setGone(R.id.mImgRecommend,false);
        }

    }

    /**
     * Turns a fractional rate into the tenths-based discount figure, e.g. 0.75 becomes 7.5.
     */
    private  double getShowDisCount(double count){
        return  10*count;
    }

    /**
     * Multiplies the parsed price by the rate and rounds the result with getDoubleHalfUp.
     */
    private String getDiscountPrice(String price,double rate){

        double oldPrice= Double.parseDouble(price);
        return  CommonUtil.getDoubleHalfUp(oldPrice*rate);
    }
}
