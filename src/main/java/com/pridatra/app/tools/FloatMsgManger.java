/*
 * Keeps the list of floating messages that may be shown and hides the ones the user has closed
 * today. setNewData supplies the full list, and filter rebuilds the visible list from it and from
 * the close records. The close records are loaded once from preferences under "float_delete" and
 * written back whenever they change. They last one calendar day, tracked by the date stored under
 * "float_day_first". The static onClickMsg helpers send a tapped message to the login screen or to
 * its jump target.
 */
package com.pridatra.app.tools;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.pridatra.app.entity.ActivityStatus;
import com.pridatra.app.entity.FloatDelete;
import com.pridatra.app.entity.FloatMsg;
import com.pridatra.app.ui.activity.login.LoginActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FloatMsgManger {
    private static FloatMsgManger manger;
    private List<FloatDelete> floatDeletes;
    private List<FloatMsg> allMsgs = new ArrayList<>();
    private List<FloatMsg> floatMsgs = new ArrayList<>();

    private FloatMsg dialogMsg;

    /**
     * Creates the shared instance on first use, so the close records are read from preferences
     * only once.
     */
    public static FloatMsgManger getInstance() {
        if (manger == null) {
            manger = new FloatMsgManger();
        }
        return manger;
    }

    public FloatMsgManger() {
        initData();
    }

    /**
     * Keeps the given list itself as the source for every later filter, then rebuilds the visible
     * list at once.
     */
    public void setNewData(List<FloatMsg> arr) {
        this.allMsgs = arr;
        filter();
    }

    /**
     * floatMsgs is cleared and refilled in place, so a list obtained earlier from getAvailData
     * sees each rebuild.
     */
    private void filter() {
        floatMsgs.clear();

        Map<Integer, FloatDelete> deleteMap = new ArrayMap<>();

        Log.e("dateoldStr", "过滤 ");
        Date dateNow = new Date();
        String dateoldStr = SPUtil.getInstance().getString("float_day_first", "");
        // On the very first run only today's date is stored and deleteMap stays empty, so every
        // message is shown.
        if (TextUtils.isEmpty(dateoldStr)) {
            String dateNewStr = CommonUtil.dateToString(dateNow, "yyyy-MM-dd");
            SPUtil.getInstance().setString("float_day_first", dateNewStr);
        } else {
            Date dateOld = CommonUtil.stringToDate(dateoldStr, "yyyy-MM-dd");
            if (!CommonUtil.isSameDay(dateNow, dateOld)) {
                String dateNewStr = CommonUtil.dateToString(dateNow, "yyyy-MM-dd");
                // A new day moves the stored date forward and drops the old close records, so
                // they do not count again later today.
                SPUtil.getInstance().setString("float_day_first", dateNewStr);
                floatDeletes.clear();
                SPUtil.getInstance().setEntites("float_delete", floatDeletes);
            } else {
                for (FloatDelete delete : floatDeletes) {
                    deleteMap.put(delete.getId(), delete);
                }
            }
        }

        // A message with a close record is shown only while that record's available flag is 1; a
        // message with no record is always shown.
        for (FloatMsg msg : allMsgs) {
            //判断有无关闭过
            if (deleteMap.containsKey(msg.getId())) {
                FloatDelete delete = deleteMap.get(msg.getId());
                if (delete.getAvailable() == 1) {
                    floatMsgs.add(msg);
                }
            } else {
                floatMsgs.add(msg);
            }
        }
    }

    private void initData() {
        // Nothing stored yields null here, which becomes an empty list so later loops and adds
        // never meet null.
        floatDeletes = SPUtil.getInstance().getEntites("float_delete", new TypeToken<ArrayList<FloatDelete>>() {
        }.getType());
        if (floatDeletes == null) {
            floatDeletes = new ArrayList<>();
        }
    }


    public FloatMsg getDialogMsg() {
        return dialogMsg;
    }

    public List<FloatMsg> getAvailData() {
        return floatMsgs;
    }

    /*删除操作*/
    public void setDeleteTime(int id) {
        FloatDelete delete = null;
        for (FloatDelete item : floatDeletes) {
            if (item.getId() == id) {
                delete = item;
            }
        }
        if (delete == null) {
            delete = new FloatDelete();
            delete.setId(id);
            floatDeletes.add(delete);
        }

        // Setting available to 0 and refiltering removes this id from getAvailData until the next
        // day or until setAllAvailable(1).
        delete.setAvailable(0);
        delete.setDeleteTime(CommonUtil.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        SPUtil.getInstance().setEntites("float_delete", floatDeletes);
        filter();
    }

    /**
     * Passing 1 brings back every closed message for the rest of the day; any other value hides
     * every message that has a record.
     */
    public void setAllAvailable(int available) {
        for (FloatDelete delete : floatDeletes) {
            delete.setAvailable(available);
        }
        SPUtil.getInstance().setEntites("float_delete", floatDeletes);
        filter();
    }


    public static void onClickMsg(Activity context, FloatMsg msg) {
        if (msg == null) {
            return;
        }
        // Only this variant requires login; the ActivityStatus variant below jumps straight away.
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.start(context);
            return;
        }
        CommonUtil.appJump(context, msg.getJumpType(), msg.getTitle(), msg.getH5Position(), msg.getInnerPosition());
    }

    public static void onClickMsg(Activity context, ActivityStatus msg) {
        if (msg == null) {
            return;
        }

        CommonUtil.appJump(context, msg.getJumpType(), msg.getTitle(), msg.getH5Position(), msg.getInnerPosition());
    }
}
