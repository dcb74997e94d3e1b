/*
 * Binds a list of prediction groups, each drawn as a row with a round or category title, a status
 * dot, an optional two-sided pool bar and a nested grid of options run by AnchorBetItemAdapter.
 * convert builds each row from its BetGroup and the filtered option list from getItemList. It
 * creates the inner adapter on the first bind of a row view and reuses it on later binds. Option
 * taps reach the outer OnItemClickListener only when the option status is 1. Live updates arrive
 * through animChange, changeItemStatus and updateCoin, which patch on-screen views found by row
 * position, while setCurrentStage stores the running round and redraws every row.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.NumberToCH;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.dialog.AnchorBetDialog;
import com.pridatra.app.view.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are typed by BetGroup, and the LiveRoom passed at construction decides which title and
 * colour branch convert takes for every row.
 */
public class AnchorBetAdapter extends BaseQuickEmptyViewAdapter<BetGroup, BaseViewHolder> {
    OnItemClickListener onItemClickListener;
    /**
     * While this is -1 the not-started test in convert is skipped, so a chess/card row is grey
     * unless its stage equals -1.
     */
    int currentStage = -1;//当前进行到第几局
    LiveRoom liveRoom;
    public AnchorBetAdapter(List<BetGroup> data, LiveRoom liveRoom) {
        super(R.layout.item_anchor_bet, data);
        this.liveRoom = liveRoom;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each attach installs a fresh pool holding up to 100 views of view type 0, so this list
        // does not share recycled rows with other RecyclerViews.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 100);
        recyclerView.setRecycledViewPool(pool);
    }

    @Override
    public long getItemId(int position) {
        // An empty list returns -1 instead of indexing into the data; otherwise the group id
        // serves as the row id.
        if(getData().size()==0){
            return -1;
        }else {
            return getData().get(position).getGroupId();
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BetGroup item) {
        // Marquee scrolling only runs on a single-line TextView that is selected, so the select
        // and focus calls are needed; a repeat limit of -1 makes it scroll indefinitely.
        TextView textView = helper.getView(R.id.tv_name);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setMarqueeRepeatLimit(-1);
        textView.setSingleLine(true);
        textView.setSelected(true);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        // In a room whose customer live type is 2, stage 100 is titled as the whole match; any
        // other stage gets a numbered round label built by NumberToCH.
        if(liveRoom.getCustomerLiveType()==2&&item.getStage()==100){
            helper.setText(R.id.tv_stage, "全场 ");
        }else {
            helper.setText(R.id.tv_stage, "第" + NumberToCH.numberToCH(item.getStage()) + "局 ");
        }
        helper.setText(R.id.tv_name, item.getName());
        // Sport rooms overwrite the stage label just set with the category title, and they colour
        // the row only by whether the group status is 4.
        if(liveRoom.isSport()){//体育
            helper.setText(R.id.tv_stage, AnchorBetDialog.getSportTitle(item.getCategory()));//足球篮球
            if(item.getStatus()==4){//预言结束
                helper.setImageResource(R.id.iv_state, R.drawable.bg_gray_solid_radius_2);//设置外部的圆形背景
                helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.text_gray_drak));
                helper.setTextColor(R.id.tv_stage, ColorUtils.getColor(R.color.text_gray_drak));
            }else {
                helper.setImageResource(R.id.iv_state, R.drawable.bg_black_solid_radius_2);
                helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.text_black));
                helper.setTextColor(R.id.tv_stage, ColorUtils.getColor(R.color.text_black));
            }
        }else if(liveRoom.getCustomerLiveType()==2&&item.getStage()==100){
            helper.setImageResource(R.id.iv_state, R.drawable.bg_yellow_solid_radius_2);
            helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.text_black));
            helper.setTextColor(R.id.tv_stage, ColorUtils.getColor(R.color.text_black));
        }else {//棋牌
            // Example with currentStage 3: a stage-5 row is black because it has not started, a
            // stage-3 row is yellow because it is running, and a stage-1 row is grey because it
            // has ended.
            if (currentStage != -1 && currentStage < item.getStage()) {//本局未开始
                helper.setImageResource(R.id.iv_state, R.drawable.bg_black_solid_radius_2);//设置外部的圆形背景
                helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.text_black));
                helper.setTextColor(R.id.tv_stage, ColorUtils.getColor(R.color.text_black));
            } else if (currentStage == item.getStage()) {//本局已进行
                helper.setImageResource(R.id.iv_state, R.drawable.bg_yellow_solid_radius_2);//设置外部的圆形背景
                helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.text_black));
                helper.setTextColor(R.id.tv_stage, ColorUtils.getColor(R.color.text_black));
            } else {//本局已结束
                helper.setImageResource(R.id.iv_state, R.drawable.bg_gray_solid_radius_2);//设置外部的圆形背景
                helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.text_gray_drak));
                helper.setTextColor(R.id.tv_stage, ColorUtils.getColor(R.color.text_gray_drak));
            }
        }

        // The filtered options feed both the pool bar, which reads the first two entries, and the
        // inner grid, so child positions in callbacks index this filtered list, not
        // item.getItems().
        List<BetGroup.ItemsBean> itemsList = getItemList(item);
        if (item.getAutoOdds() == 2) {//是否启用动态赔率, 1非自动， 2自动
            // setGone takes a visible flag, so the pool views show only for groups with auto odds
            // 2.
            helper.setGone(R.id.mImgPool, true);
            helper.setGone(R.id.mFlPool, true);
            // Index 0 of the filtered options is the blue side and index 1 the red side; a missing
            // entry counts as 0.
            double blue = getBetCount(0, itemsList);
            double red = getBetCount(1, itemsList);

            helper.setText(R.id.mTvBlue, getWanMoney(blue));
            helper.setText(R.id.mTvRed, getWanMoney(red));
            // The two weights always sum to 100; for example, blue 3000 and red 1000 give weights
            // 75 and 25 and the labels 3000 and 1000.
            int blueCount = getCountRate(blue, red);
            int redCount = 100 - blueCount;
            View mVBlue = helper.getView(R.id.mVBlue);
            LinearLayout.LayoutParams mVBluelp = (LinearLayout.LayoutParams) helper.getView(R.id.mVBlue).getLayoutParams();
            mVBluelp.weight = blueCount;
            mVBlue.setLayoutParams(mVBluelp);
            View mTvRed = helper.getView(R.id.mVRed);
            LinearLayout.LayoutParams mVRedlp = (LinearLayout.LayoutParams) helper.getView(R.id.mVRed).getLayoutParams();
            mVRedlp.weight = redCount;
            mTvRed.setLayoutParams(mVRedlp);

        } else {
            helper.setGone(R.id.mImgPool, false);
            helper.setGone(R.id.mFlPool, false);
        }
        // Group status 4 shows the winning value, hides the option grid and toasts the value on
        // tap; otherwise the result text is cleared so a reused row view does not keep an old
        // result.
        if(item.getStatus()==4){//预言结束
            helper.setText(R.id.tv_result,item.getWinValue());
            helper.setGone(R.id.rv_item, false);
            helper.getView(R.id.tv_result).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtils.show(""+item.getWinValue(), 0);
                }
            });
        }else {
            helper.setText(R.id.tv_result,"");
            helper.setGone(R.id.rv_item, true);
        }
        RecyclerView rvItem = helper.getView(R.id.rv_item);
        rvItem.setItemViewCacheSize(200);
        // The inner adapter is created only on the first bind of this row view; later binds reuse
        // it and only swap the data, layout manager and decoration.
        if (rvItem.getAdapter() == null) {
            // Exactly three options give a three-column grid; any other count, including a null or
            // empty list, uses two columns.
            if(itemsList!=null&&itemsList.size()==3){
                rvItem.setLayoutManager(new GridLayoutManager(mContext, 3));
                rvItem.addItemDecoration(new GridItemDecoration(3, CommonUtil.dp2px(mContext, 15), CommonUtil.dp2px(mContext, 10), false));
            } else {
                rvItem.setLayoutManager(new GridLayoutManager(mContext, 2));
                rvItem.addItemDecoration(new GridItemDecoration(2, CommonUtil.dp2px(mContext, 15), CommonUtil.dp2px(mContext, 10), false));
            }

            AnchorBetItemAdapter adapter = new AnchorBetItemAdapter(itemsList);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter madapter, View view, int position) {
                    // Status is read from the itemsList captured at this bind; 1 forwards the tap
                    // with the outer row position taken at click time, 2 and 3 show the locked and
                    // sealed toasts, and any other value is ignored.
                    Log.e("onItemClick","onItemClick "+itemsList.get(position).getItemStatus());
                    switch (itemsList.get(position).getItemStatus()) {
                        case 1:
                            if (onItemClickListener != null) {
                                onItemClickListener.OnItemClick(helper.getAdapterPosition(), position, itemsList.get(position));
                            }
                            break;
                        case 2:
                            ToastUtils.show("预言已锁盘");
                            break;
                        case 3:
                            ToastUtils.show("预言已封盘");
                            break;
                    }
                }


            });

            // bindToRecyclerView sets this adapter on rvItem, which is what the getAdapter check
            // above relies on for later binds.
            adapter.bindToRecyclerView(rvItem);
        } else {
            if(itemsList!=null&&itemsList.size()==3){
                rvItem.setLayoutManager(new GridLayoutManager(mContext, 3));
                // The decoration added on an earlier bind sits at index 0; it is removed before
                // the new one is added so the spacing does not stack up on each rebind.
                rvItem.removeItemDecorationAt(0);
                rvItem.addItemDecoration(new GridItemDecoration(3, CommonUtil.dp2px(mContext, 15), CommonUtil.dp2px(mContext, 10), false));
            } else {
                rvItem.setLayoutManager(new GridLayoutManager(mContext, 2));
                rvItem.removeItemDecorationAt(0);
                rvItem.addItemDecoration(new GridItemDecoration(2, CommonUtil.dp2px(mContext, 15), CommonUtil.dp2px(mContext, 10), false));
            }
            AnchorBetItemAdapter adapter = (AnchorBetItemAdapter) rvItem.getAdapter();
            // The listener is set again after the data swap so that taps read this bind's
            // itemsList.
            adapter.setNewData(itemsList);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter madapter, View view, int position) {
                    Log.e("onItemClick","onItemClick "+itemsList.get(position).getItemStatus());
                    switch (itemsList.get(position).getItemStatus()) {
                        case 1:
                            if (onItemClickListener != null) {
                                onItemClickListener.OnItemClick(helper.getAdapterPosition(), position, itemsList.get(position));
                            }
                            break;
                        case 2:
                            ToastUtils.show("预言已锁盘");
                            break;
                        case 3:
                            ToastUtils.show("预言已封盘");
                            break;
                    }
                }


            });
        }
    }

    /**
     * Builds a new list that keeps options whose status is not 3, 4 or 5, in their original order;
     * statuses [1, 3, 2, 5] keep the first and third option. getItems() must not be null, since
     * its size is read directly.
     */
    public List<BetGroup.ItemsBean> getItemList(BetGroup betGroup) {
        List<BetGroup.ItemsBean> items = betGroup.getItems();
        List<BetGroup.ItemsBean> result = new ArrayList();
        //预言选项状态(1-激活开放参与，2-锁盘，3-封盘,4结算后赔率0不显示,5已结算)
        for (int i = 0; i < items.size(); i++) {
            BetGroup.ItemsBean itemsBean = items.get(i);
            if (itemsBean.getItemStatus() == 3 || itemsBean.getItemStatus() == 4||itemsBean.getItemStatus() == 5)//预言选项状态(1-激活开放参与，2-锁盘，3-封盘,4结算后赔率0不显示)
                continue;
            result.add(itemsBean);
        }
        return result;
    }

    /**
     * Amounts of 10000 and above are divided by 10000, formatted by CommonUtil.doubleToOne and
     * suffixed with 万; smaller amounts are truncated, so 9999.9 shows as 9999.
     */
    private String getWanMoney(double money) {
        if (money >= 10000) {
            return CommonUtil.doubleToOne(money / 10000) + "万";
        }
        int num = (int) money;
        return num + "";
    }

    /**
     * Returns the coins bet on the option at this index, or 0 when the list is null, too short or
     * holds null there.
     */
    private double getBetCount(int position, List<BetGroup.ItemsBean> itemsBeans) {
        double result = 0;
        if (itemsBeans == null) return result;
        if (itemsBeans.size() <= position) return result;
        BetGroup.ItemsBean item = itemsBeans.get(position);
        if (item == null) return result;
        return item.getBetCoinCount();
    }

    /**
     * Gives the blue share as a whole percentage, truncated and clamped to 5..95 so neither bar
     * disappears; a zero total gives 50. Blue 2 and red 1 give 66, and blue 1 and red 99 give 1,
     * which is raised to 5.
     */
    private int getCountRate(double blue, double red) {
        double total = blue + red;
        if (total == 0) return 50;
        double per = blue / total;
        int num = (int) (per * 100);
        if (num < 5) num = 5;
        else if (num > 95) num = 95;
        return num;
    }

    /**
     * Passes an odds rise or fall for option childPos in row parentPos to the inner adapter's
     * flick; nothing happens when that row or its grid is not on screen.
     */
    public void animChange(int parentPos, int childPos, boolean isUp) {
        RecyclerView rvItem = (RecyclerView) getViewByPosition(parentPos, R.id.rv_item);
        if(rvItem==null)return;
        AnchorBetItemAdapter itemAdapter = (AnchorBetItemAdapter) rvItem.getAdapter();
        if(itemAdapter==null)return;
        Log.e("changeItemStatus","animChange parentPos "+parentPos+" childPos "+childPos+" isUp "+isUp);
        itemAdapter.updateScale(childPos,isUp);

    }

    /**
     * Statuses 1 and 2 patch the single option cell in place; any other status rebinds the whole
     * row from its BetGroup, which reruns getItemList and the title and colour logic.
     */
    public void changeItemStatus(int parentPos, int childPos, int itemStatus) {
        RecyclerView rvItem = (RecyclerView) getViewByPosition(parentPos, R.id.rv_item);
        if(rvItem==null)return;
        AnchorBetItemAdapter itemAdapter = (AnchorBetItemAdapter) rvItem.getAdapter();
        if(itemAdapter==null)return;
        if(itemStatus==1){
            Log.e("changeItemStatus","changeItemStatus parentPos "+parentPos+" childPos "+childPos+"  "+itemStatus);
            itemAdapter.changeItemStatus(childPos,itemStatus);
        }else if(itemStatus==2){
            Log.e("changeItemStatus","changeItemStatus parentPos "+parentPos+" childPos "+childPos+"  "+itemStatus);
            itemAdapter.changeItemStatus(childPos,itemStatus);
        }else {
            notifyItemChanged(parentPos);//刷新item包括标题和赔率
        }
    }

    /**
     * Refreshes the pool labels and bar weights of row pos in place with the same arithmetic as
     * convert, returning early when those views are off screen. getData().get(pos) runs before any
     * check, so pos must be a valid index.
     */
    public void updateCoin(int pos) {
        BetGroup item = getData().get(pos);
        TextView mTvBlue = (TextView) getViewByPosition(pos, R.id.mTvBlue);
        TextView mTvRed = (TextView) getViewByPosition(pos, R.id.mTvRed);
        if (mTvBlue == null || mTvRed == null) return;

        // This reads the same filtered list as convert, so items with status 3, 4 or 5 are skipped.
        List<BetGroup.ItemsBean> itemsList = getItemList(item);
        double blue = getBetCount(0, itemsList);
        double red = getBetCount(1, itemsList);
        mTvBlue.setText(getWanMoney(blue));
        mTvRed.setText(getWanMoney(red));
        int blueCount = getCountRate(blue, red);
        int redCount = 100 - blueCount;
        View mVBlue = getViewByPosition(pos, R.id.mVBlue);
        if (mVBlue == null) return;
        LinearLayout.LayoutParams mVBluelp = (LinearLayout.LayoutParams) mVBlue.getLayoutParams();
        mVBluelp.weight = blueCount;
        mVBlue.setLayoutParams(mVBluelp);
        View mVRed = getViewByPosition(pos, R.id.mVRed);
        if (mVRed == null) return;
        LinearLayout.LayoutParams mVRedlp = (LinearLayout.LayoutParams) mVRed.getLayoutParams();
        mVRedlp.weight = redCount;
        mVRed.setLayoutParams(mVRedlp);
    }

    /**
     * Every chess/card row's colour depends on the running round, so the whole list is redrawn.
     */
    public void setCurrentStage(int currentStage) {
        this.currentStage = currentStage;
        notifyDataSetChanged();
    }

    /**
     * Receives the outer row position, the index within the filtered option list, and that option.
     */
    public interface OnItemClickListener{
        void OnItemClick(int parentPosition, int childPosition, BetGroup.ItemsBean item);
    }
}
