/*
 * Binds live-room cards: cover, game name, heat value, avatar, a name line, a type tag, and a bet
 * marker for prediction rooms. Whether a Fragment was passed decides the image source. With one,
 * covers load from the room's picture URL. Without one, the cover and possibly the avatar come
 * from the room's local resources through the application context. Covers decode as RGB_565 with a
 * default cover placeholder.
 */
package com.pridatra.app.ui.adapter;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.DecodeFormat;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.List;

public class MoreAdapter extends BaseQuickEmptyViewAdapter<LiveRoom, BaseViewHolder> {


    private int width = 0;
    private int height = 0;
    /**
     * May be null; convert uses null as the switch to the local-resource path.
     */
    Fragment context;

    public MoreAdapter(List<LiveRoom> data, Fragment context) {
        super(R.layout.item_more, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoom item) {

        if (item == null) return;
        String url = item.getRoomPic();

        // Passing the fragment ties each image request to its lifecycle, so loads stop when the
        // fragment is destroyed.
        if (context != null) {
            GlideImgManager.loadImage(context, url, (ImageView) helper.getView(R.id.iv_cover),
                    Constant.getDefault_cover(), DecodeFormat.PREFER_RGB_565);
        } else {
            GlideImgManager.loadImage(AppManager.getsApplication(), item.getGuidRes()
                    , (ImageView) helper.getView(R.id.iv_cover),
                    Constant.getDefault_cover(), DecodeFormat.PREFER_RGB_565);
        }

        helper.setText(R.id.tv_game_name, item.getGameName());
        helper.setText(R.id.tv_hot, String.valueOf(item.getMaxHeat()));
        // Type 0 uses the game icon as the avatar and the "live action" tag. Type 2 uses the
        // streamer avatar, "home VS away" team names and the match tag. Any other type uses the
        // avatar and nickname and hides the tag.
        if (item.getCustomerLiveType() == 0) {
            //实况
            GlideImgManager.loadCircleImage(mContext, item.getGameIcon(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.ic_default_head);
            helper.setText(R.id.tv_name, item.getNickname());
            helper.setText(R.id.mTvType, "实况");
            helper.setBackgroundRes(R.id.mTvType, R.drawable.bg_game_shikuang);
            helper.setGone(R.id.mTvType, true);
        } else if (item.getCustomerLiveType() == 2) {//赛事
            GlideImgManager.loadCircleImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.ic_default_head);
            String homeName = "";
            String awayName = "";
            // Without series data both names stay empty, so the line reads " VS ".
            if (item.getSeriesData() != null) {
                homeName = item.getSeriesData().getHomeTeamName();
                awayName = item.getSeriesData().getAwayTeamName();
            }
            helper.setText(R.id.tv_name, homeName + " VS " + awayName);
            helper.setText(R.id.mTvType, "赛事");
            helper.setBackgroundRes(R.id.mTvType, R.drawable.bg_game_saishi);
            helper.setGone(R.id.mTvType, true);
        } else {
            GlideImgManager.loadCircleImage(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.ic_default_head);
            helper.setText(R.id.tv_name, item.getNickname());
            helper.setGone(R.id.mTvType, false);
        }

        // Runs after the type branch, so a non-zero local avatar resource replaces whatever avatar
        // that branch loaded.
        if (context == null && item.getGuidicRes() != 0) {
            GlideImgManager.loadCircleImage(mContext, item.getGuidicRes(), (ImageView) helper.getView(R.id.iv_avatar), R.drawable.ic_default_head);
        }

        //预测房间显示竞猜标识
        if (item.getIsPredictRoom() == 1) {
            helper.setGone(R.id.iv_bet, true);
        } else {
            helper.setGone(R.id.iv_bet, false);
        }
    }
}
