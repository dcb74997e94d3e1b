/*
 * Shared process-wide state for the app, held in static fields that other code reads and writes
 * directly: environment and audit flags, dialog and drawer flags, the Alipay code position and
 * server-provided lists. It also holds fixed activity-type strings, URL builders for local HTML
 * pages, and enums for coin trade types and order states. Nothing is synchronised or persisted, so
 * every value starts from its initializer each time the process starts.
 */
package com.pridatra.app.tools;

import android.os.Environment;

import com.pridatra.app.R;
import com.pridatra.app.entity.ActivityStatus;
import com.pridatra.app.entity.SysInfoItem;

import java.util.List;

/**
 * 常量与全局状态
 */
public final class Constant {

    /**
     * true 使用测试环境地址
     */
    public static boolean isDebug = true;

    /**
     * 审核模式（由 ControlAuditUitl 根据渠道开关设置），为 true 时隐藏充值、活动、横幅等
     */
    public static boolean auditOrclose = false;

    /**
     * 左侧抽屉是否打开
     */
    public static boolean drawOpen = false;

    /**
     * 升级弹窗显示中，其它弹窗不再弹出
     */
    public static boolean updataDialogShow = false;

    /**
     * 系统维护中
     */
    public static boolean sysDefendOpen = false;

    /**
     * 微信 appId（服务端下发）
     */
    public static String WX_APPId = "";

    /**
     * 支付宝收款码轮换位置：0 alipay01，1 alipay02
     */
    public static int alipay_pos = 0;

    /**
     * No initializer, so this stays null until some code assigns it; readers must handle null.
     */
    public static List<ActivityStatus> activityStatuses;

    /**
     * Also null until assigned, like activityStatuses.
     */
    public static List<SysInfoItem> sysInfoItems;

    /**
     * 图片保存目录
     */
    public static final String COMMON_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();

    /**
     * 活动类型
     */
    public static final String PROMO_REVIVAL = "PROMO_REVIVAL";
    public static final String PROMO_QUIZ_REBATE = "PROMO_QUIZ_REBATE";
    public static final String RECHARGE_FIRST = "RECHARGE_FIRST";
    public static final String FIVE_CASH_BEFORE = "FIVE_CASH_BEFORE";
    public static final String FIVE_CASH_AFTER = "FIVE_CASH_AFTER";
    public static final String PODCAST_RUB_HEAT = "PODCAST_RUB_HEAT";

    /**
     * 本地网页
     */
    private static final String ASSET_PATH = "file:///android_asset/";

    /**
     * Private so the class is used only through its statics.
     */
    private Constant() {
    }

    /**
     * Alternates the Alipay code position between the two codes.
     */
    public static void nextPos() {
        // Starting from 0 the position goes 0 → 1 → 0; the modulo keeps it inside 0..1.
        alipay_pos = (alipay_pos + 1) % 2;
    }

    /**
     * Each getASSERT_ method joins ASSET_PATH with a file name into a URL that a WebView can load
     * from the APK assets.
     */
    public static String getASSERT_AGREEMENT() {
        return ASSET_PATH + "agreement.html";
    }

    public static String getASSERT_PRIVATE() {
        return ASSET_PATH + "privacy.html";
    }

    public static String getASSERT_RECHARGE() {
        return ASSET_PATH + "recharge.html";
    }

    public static String getASSERT_EXCHANGE() {
        return ASSET_PATH + "exchange.html";
    }

    public static String getASSERT_BETRULE() {
        return ASSET_PATH + "betrule.html";
    }

    /**
     * 封面默认图
     */
    public static int getDefault_cover() {
        // Returns a color resource id, not a drawable, so callers must pass it where a color or
        // drawable resource id is accepted.
        return R.color.color_F5F5F9;
    }

    /**
     * 金币流水类型
     */
    public enum TRADE_TYPE {
        /**
         * Names match the server's trade-type strings exactly, so renaming a constant breaks
         * parsing and comparison.
         */
        GIVE_COIN, GIVEN_COIN, BUY_ALIPAY_ORDER, BUY_WECHAT_ORDER, RECHARGE_GIFT, REGISTER_GIFT,
        BET_SETTLE_FINISH, BET_FROZEN, BET_UNFROZEN, BET_CANCEL, BET_RE_SETTLE, BUY_GOODS, ZJ_BET
    }

    /**
     * 赠送订单状态
     */
    public enum ORDER_STATUS {
        ZJ_ORDER_START, ZJ_ORDER_ACCEPT
    }
}
