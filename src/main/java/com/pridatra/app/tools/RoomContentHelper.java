/*
 * Picks the send text of the first HornMsg whose trigger mode equals the given one and wraps it in
 * a new RoomContent.
 */
package com.pridatra.app.tools;

import android.text.TextUtils;

import com.pridatra.app.entity.HornMsg;
import com.pridatra.app.entity.RoomContent;

import java.util.List;

public class RoomContentHelper {

    /**
     * 生成消息内容
     */
    public static RoomContent genRoomContent(String triggerMode, List<HornMsg> hornMsgs) {
        String content = null;
        // A null list throws here; TextUtils.equals treats two null modes as equal.
        for (int i = 0; i < hornMsgs.size(); i++) {
            HornMsg hornMsg = hornMsgs.get(i);
            if (TextUtils.equals(triggerMode, hornMsg.getTriggerMode())) {
                //符合条件
                content = hornMsg.getSendContent();
                break;
            }
        }
        // No match, or a match whose content is null or empty, returns null rather than an empty
        // RoomContent.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        RoomContent roomContent = new RoomContent();
        roomContent.setContent(content);
        return roomContent;
    }
}
