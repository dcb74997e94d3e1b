/*
 * Shows the options of one prediction group as grid cells, each with a name, a lock icon, an odds
 * value and a trend arrow. convert draws each cell from its item status. After that the outer
 * adapter patches visible cells directly: changeItemStatus switches the lock and odds visibility
 * after cancelling the cell's running animator, and updateScale rewrites the odds text and plays a
 * FlashHelper flick. Falling odds are shown in green with a down arrow and rising odds in red with
 * an up arrow. Cells are looked up by position, so only laid-out cells are touched.
 */
package com.pridatra.app.ui.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.FlashHelper;

import java.util.List;

public class AnchorBetItemAdapter extends BaseQuickAdapter<BetGroup.ItemsBean, BaseViewHolder> {
    int status = 0;

    public AnchorBetItemAdapter(List<BetGroup.ItemsBean> data) {
        super(R.layout.item_anchor_bet_item, data);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Each attach installs its own pool holding up to 100 cells of view type 0.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(0, 100);
        recyclerView.setRecycledViewPool(pool);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BetGroup.ItemsBean item) {
        // Bound holders are marked non-recyclable, so a scrolled-off cell is not reused for
        // another option.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_name, item.getValue());
        TextView textView = helper.getView(R.id.tv_name);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSingleLine(true);
        textView.setSelected(true);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);

        // Only status 2 shows the lock, only status 3 uses the disabled background, and statuses
        // 3, 4 and 5 grey the name; any other value leaves these views as last set.
        switch (item.getItemStatus()) {
            case 1:
                helper.setGone(R.id.iv_lock, false);
                helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_666666));
                helper.setBackgroundRes(R.id.lin_item, R.drawable.bg_ripple_nor);
                break;
            case 2:
                helper.setGone(R.id.iv_lock, true);
                helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_666666));
                helper.setBackgroundRes(R.id.lin_item, R.drawable.bg_ripple_nor);
                break;
            case 3:
                helper.setGone(R.id.iv_lock, false);
                helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.bg_gray_drak));
                helper.setBackgroundRes(R.id.lin_item, R.drawable.bg_ripple_dis);
                break;
            case 4:
            case 5:
                helper.setGone(R.id.iv_lock, false);
                helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.bg_gray_drak));
                helper.setBackgroundRes(R.id.lin_item, R.drawable.bg_ripple_nor);
                break;
        }
        TextView tvScale = helper.getView(R.id.tv_scale);
        ImageView ivArrow = helper.getView(R.id.iv_arrow);
        setScaleStatus(tvScale, item, ivArrow);

    }

    /**
     * Only status 1 shows the odds, formatted by CommonUtil.doubleToString; every other status
     * hides them, and the arrow is not touched here.
     */
    private void setScaleStatus(TextView tvScale, BetGroup.ItemsBean item, ImageView ivArrow) {
        if (item.getItemStatus() == 1) {
            tvScale.setText(CommonUtil.doubleToString(item.getRate()));
            tvScale.setVisibility(View.VISIBLE);
        } else if (item.getItemStatus() == 2) {
            tvScale.setVisibility(View.GONE);
        } else {
            tvScale.setVisibility(View.GONE);
        }
    }

    /**
     * Patches one laid-out cell without rebinding. Views are looked up by position, so a cell that
     * is not on screen is skipped. The running flick is cancelled first so it does not fight the new
     * visibility.
     */
    public void changeItemStatus(int postion, int itemStatus) {

        // R.id.mlin is the view the flick animates, and it is also the one whose animator gets
        // cancelled.
        View lin_item = getViewByPosition(postion, R.id.mlin);
        TextView tvScale = (TextView) getViewByPosition(postion, R.id.tv_scale);
        ImageView ivArrow = (ImageView) getViewByPosition(postion, R.id.iv_arrow);
        View iv_lock = getViewByPosition(postion, R.id.iv_lock);
        if (lin_item == null || tvScale == null || ivArrow == null || iv_lock == null) {
            return;
        }
        stopAnimation(lin_item);
        // Status 1 shows the odds only, 2 shows the lock only, and any other value hides all
        // three; the odds text itself is left unchanged.
        if (itemStatus == 1) {
            iv_lock.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
            tvScale.setVisibility(View.VISIBLE);
        } else if (itemStatus == 2) {
            iv_lock.setVisibility(View.VISIBLE);
            tvScale.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
        } else {
            iv_lock.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
            tvScale.setVisibility(View.GONE);
        }
    }

    /**
     * Cancels the ObjectAnimator kept in the view's R.id.id_animation tag, if any, and also clears
     * any view animation; a null view is ignored.
     */
    private void stopAnimation(View view) {
        if (view == null) return;
        ObjectAnimator oldanimator = (ObjectAnimator) view.getTag(R.id.id_animation);
        if (oldanimator != null) {
            oldanimator.cancel();
            Log.e("oldanimator","oldanimator");
        }
        view.clearAnimation();
    }

    /**
     * Rewrites one cell's odds from the adapter data, then plays a flick unless the option is
     * locked; isUp false colours it green with a down arrow, and true colours it red with an up
     * arrow.
     */
    public void updateScale(int postion, boolean isUp) {
        View lin_item = getViewByPosition(postion, R.id.mlin);
        TextView tvScale = (TextView) getViewByPosition(postion, R.id.tv_scale);
        ImageView ivArrow = (ImageView) getViewByPosition(postion, R.id.iv_arrow);
        View iv_lock = getViewByPosition(postion, R.id.iv_lock);
        // Positions past the data size, or whose row is not on screen, are ignored.
        if(postion>=getData().size() || lin_item == null || tvScale == null || ivArrow == null
                || iv_lock == null){
            return;
        }
        BetGroup.ItemsBean itemsBean = getData().get(postion);
        tvScale.setText(CommonUtil.doubleToString(itemsBean.getRate()));
        // Only the view animation is cleared here; an animator still stored in the tag is
        // cancelled only on the locked path below.
        lin_item.clearAnimation();
        Log.e("changeItemStatus","updateScale postion "+postion+" isUp "+isUp+"  "+
                CommonUtil.doubleToString(itemsBean.getRate()));
        // A locked option (status 2) just hides the odds and arrow, with no flick.
        if(itemsBean.getItemStatus()==2){
            stopAnimation(lin_item);
            tvScale.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
            return;
        }
        if (!isUp) {
            // At flick start the lock is hidden and the odds and arrow are shown in the trend
            // colour; at the end the arrow is hidden, the text goes back to black and the alpha is
            // reset to 1.
            FlashHelper.getInstance().startFlick(lin_item, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    iv_lock.setVisibility(View.GONE);
                    tvScale.setVisibility(View.VISIBLE);
                    tvScale.setTextColor(ColorUtils.getColor(R.color.text_green));
                    ivArrow.setImageResource(R.drawable.ic_arrow_down_green);
                    ivArrow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ivArrow.setVisibility(View.GONE);
                    tvScale.setTextColor(ColorUtils.getColor(R.color.text_black));
                    lin_item.setAlpha(1f);

                }

                // Cancelling leaves the views as they are; changeItemStatus, which cancels through
                // stopAnimation, sets the visibilities itself right after.
                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {


                }
            });

        } else {
            // Same steps as the falling case, with red text and an up arrow.
            FlashHelper.getInstance().startFlick(lin_item, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    iv_lock.setVisibility(View.GONE);
                    tvScale.setVisibility(View.VISIBLE);
                    tvScale.setTextColor(ColorUtils.getColor(R.color.text_red));
                    ivArrow.setImageResource(R.drawable.ic_arrow_up_red);
                    ivArrow.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ivArrow.setVisibility(View.GONE);
                    tvScale.setTextColor(ColorUtils.getColor(R.color.text_black));
                    lin_item.setAlpha(1f);

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {


                }
            });
        }
    }
}
