/*
 * Shows selectable game types, each with a name and icon, and keeps a set of chosen GameInfo
 * items. addSet, clearSet and setItem change the set and tell FillEmptyListener whether all items
 * are now chosen (onFill) or not (unFill). convert styles each row from item.isSelect() rather
 * than from the set, so the set and the row styling are kept apart.
 */
package com.pridatra.app.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.GameInfo;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.glide.GlideImgManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GameTypeAdapter extends BaseQuickAdapter<GameInfo, BaseViewHolder> {


    /**
     * May be null, and every callback is guarded.
     */
    private FillEmptyListener listener;

    /**
     * Membership depends on GameInfo equals and hashCode, and an item already present is stored
     * only once.
     */
    private Set<GameInfo> selectedSet = new HashSet<>();

    public GameTypeAdapter(List<GameInfo> data, FillEmptyListener listener) {
        super(R.layout.item_game_type, data);
        this.listener = listener;
    }

    public interface FillEmptyListener {

        void onFill();

        void unFill();

    }

    /**
     * Adds all the given items and reports onFill without comparing the set size to the data size.
     */
    public void addSet(List<GameInfo> selectedSet) {
        this.selectedSet.addAll(selectedSet);
        if (listener != null) {
            listener.onFill();
        }
    }

    public void clearSet() {
        this.selectedSet.clear();
        if (listener != null) {
            listener.unFill();
        }
    }

    /**
     * Returns the live set, not a copy, so changes made by the caller also change what the adapter
     * holds.
     */
    public Set<GameInfo> getSet() {
        return selectedSet;
    }


    /**
     * onFill fires only when the set size equals the data size. With 5 rows, checking the fifth
     * gives onFill, while 4 of 5 gives unFill. Re-adding an item already in the set leaves the
     * size unchanged but still reports.
     */
    public void setItem(boolean isCheck, GameInfo info) {
        if (isCheck) {
            selectedSet.add(info);
            if (selectedSet.size() == getData().size()) {
                if (listener != null) {
                    listener.onFill();
                }
            } else {
                if (listener != null) {
                    listener.unFill();
                }
            }
        } else {
            // Any uncheck reports unFill, even if the item was not in the set.
            selectedSet.remove(info);
            if (listener != null) {
                listener.unFill();
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, GameInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView iv_check = helper.getView(R.id.iv_check);
        // Selected rows load the icon in colour and show mImgSelect. Unselected rows load it
        // through loadImageGray and hide the mark, and their two background colours are swapped.
        if (item.isSelect()) {
            GlideImgManager.loadImage(mContext, item.getIcon(), iv_check);
            helper.getView(R.id.cb_item).setBackgroundColor(ColorUtils.getColor(R.color.white));
            helper.getView(R.id.mLinContent).setBackgroundColor(ColorUtils.getColor(R.color.color_EEEEF2));
            helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_141519));
            helper.setGone(R.id.mImgSelect, true);
        } else {
            GlideImgManager.loadImageGray(mContext, item.getIcon(), iv_check);
            helper.getView(R.id.cb_item).setBackgroundColor(ColorUtils.getColor(R.color.color_EEEEF2));
            helper.getView(R.id.mLinContent).setBackgroundColor(ColorUtils.getColor(R.color.white));
            helper.setTextColor(R.id.tv_name, ColorUtils.getColor(R.color.color_999999));
            helper.setGone(R.id.mImgSelect, false);
        }

    }
}
