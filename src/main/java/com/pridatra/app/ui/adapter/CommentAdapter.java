/*
 * Builds one coloured chat line per RoomMessage with Spanny, choosing the layout by message type.
 * Type 0 is a chat: sender name in the name colour, an optional @mention, then the content in
 * white. Type 1 is a join notice, type 2 is a like for the host, and type -1 is system text in its
 * own colour. Any other type produces an empty line.
 */
package com.pridatra.app.ui.adapter;

import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.R;
import com.pridatra.app.entity.RoomMessage;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.Spanny;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<RoomMessage, BaseViewHolder> {
    public CommentAdapter(List<RoomMessage> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomMessage item) {
        Spanny spanny = new Spanny();
        if (item.getType() == 0) {
            // Chat messages end the sender name with a full-width colon, while the join and like
            // notices below use two spaces instead.
            spanny.append(item.getFromUserName() + "：", new ForegroundColorSpan(ColorUtils.getColor(R.color.color_8EEFFE)));
            // A mention is added only when atUserId is non-empty, but the text shown comes from
            // atUserName.
            if (!TextUtils.isEmpty(item.getAtUserId())) {
                spanny.append("@" + item.getAtUserName() + " ", new ForegroundColorSpan(ColorUtils.getColor(R.color.text_white)));
            }
            spanny.append(item.getContent(), new ForegroundColorSpan(ColorUtils.getColor(R.color.text_white)));
        } else if (item.getType() == 1) {
            spanny.append(item.getFromUserName() + "  ", new ForegroundColorSpan(ColorUtils.getColor(R.color.color_8EEFFE)));
            spanny.append("加入了", new ForegroundColorSpan(ColorUtils.getColor(R.color.text_white)));
        } else if (item.getType() == 2) {
            spanny.append(item.getFromUserName() + "  ", new ForegroundColorSpan(ColorUtils.getColor(R.color.color_8EEFFE)));
            spanny.append("为主播点赞了", new ForegroundColorSpan(ColorUtils.getColor(R.color.text_white)));
        } else if (item.getType() == -1) {
            //系统消息
            spanny.append(item.getContent(), new ForegroundColorSpan(ColorUtils.getColor(R.color.color_A1E4FC)));
        }
        // For an unknown type spanny is still empty, so the text is cleared rather than left over
        // from a recycled row.
        helper.setText(R.id.tv_content, spanny);
    }
}
