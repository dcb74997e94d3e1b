/*
 * Static helpers for tap-driven in-app navigation, the clipboard, dates, number formatting, input
 * checks, device identity, screen sizes, the soft keyboard and image files. The date helpers all
 * go through stringToDate and dateToString, which build a new SimpleDateFormat with Locale.CHINA
 * on each call. Bad input becomes null, 0, an empty string or the input itself instead of an
 * exception. The string number helpers share the private format method, which always rounds half
 * up and uses US symbols, so output has a dot as its decimal mark under every device locale.
 */
package com.pridatra.app.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pridatra.app.ui.activity.common.InnerWebActivity;
import com.pridatra.app.ui.activity.user.BetRecordActivity;
import com.pridatra.app.ui.activity.user.BuyBambooActivity;
import com.pridatra.app.ui.activity.user.ShopActivity;
import com.pridatra.app.ui.activity.user.WalletActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * 跳转类型：1 网页，2 应用内页面
     */
    private static final int JUMP_H5 = 1;
    private static final int JUMP_INNER = 2;

    /**
     * 应用内页面：1 充值，2 商城，3 钱包，4 预言记录
     */
    private static final int INNER_RECHARGE = 1;
    private static final int INNER_SHOP = 2;
    private static final int INNER_WALLET = 3;
    private static final int INNER_BET_RECORD = 4;

    /**
     * Shared by currentTimeFormat and getDateTime, so a string made by one parses back with the
     * other.
     */
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 横幅、浮窗、活动的点击跳转
     */
    public static void appJump(Activity activity, int jumpType, String title, String h5Position, int innerPosition) {
        if (activity == null) {
            return;
        }
        // A null activity above, or a jumpType other than 1 or 2 here, makes the call a silent
        // no-op.
        if (jumpType == JUMP_H5) {
            // An empty web address skips navigation instead of opening a blank page.
            if (!TextUtils.isEmpty(h5Position)) {
                InnerWebActivity.start(activity, title, h5Position, false);
            }
        } else if (jumpType == JUMP_INNER) {
            switch (innerPosition) {
                case INNER_RECHARGE:
                    BuyBambooActivity.start(activity);
                    break;
                case INNER_SHOP:
                    ShopActivity.start(activity);
                    break;
                case INNER_WALLET:
                    activity.startActivity(new Intent(activity, WalletActivity.class));
                    break;
                case INNER_BET_RECORD:
                    activity.startActivity(new Intent(activity, BetRecordActivity.class));
                    break;
                // Unknown innerPosition values land here and do nothing.
                default:
                    break;
            }
        }
    }

    /**
     * 复制到剪贴板
     */
    public static void copyMsg(Context context, String text) {
        // getSystemService can return null, in which case copying is skipped silently. The clip
        // label is always "text".
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /*------------------------------ 日期 ------------------------------*/

    public static Date stringToDate(String str, String format) {
        // Null or empty input returns null without parsing, the same result as a parse failure.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // A new formatter is built per call because SimpleDateFormat keeps mutable state and
            // isn't safe to share across threads. parse reads from the start of the string and
            // ignores trailing text. Its default lenient mode rolls out-of-range fields over
            // instead of failing.
            return new SimpleDateFormat(format, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String dateToString(Date date, String format) {
        // A null date gives an empty string rather than the text "null".
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 日期字符串换格式，解析失败时原样返回
     */
    public static String strToDateFormat(String str, String fromFormat, String toFormat) {
        Date date = stringToDate(str, fromFormat);
        // On parse failure the input, even null, is returned unchanged, so a malformed value is
        // shown as it came.
        if (date == null) {
            return str;
        }
        return dateToString(date, toFormat);
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String currentTimeFormat() {
        return dateToString(new Date(), DATE_TIME_FORMAT);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转毫秒，解析失败返回 0
     */
    public static long getDateTime(String time) {
        Date date = stringToDate(time, DATE_TIME_FORMAT);
        // 0 stands for both bad input and the epoch itself, so callers can't tell them apart.
        return date == null ? 0 : date.getTime();
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return false;
        }
        Calendar c1 = Calendar.getInstance();
        c1.setTime(date1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(date2);
        // Both calendars use the default time zone, and matching YEAR plus DAY_OF_YEAR decides
        // whether the dates fall on the same day.
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 赛程日期标题：今天 / 03月05日 周五
     */
    public static String getDataWeek(String time) {
        // Only the leading yyyy-MM-dd part is read, so a full date-time string works too.
        // Unparseable input is returned unchanged.
        Date date = stringToDate(time, "yyyy-MM-dd");
        if (date == null) {
            return time;
        }
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the index
        // into weeks, which starts with Sunday.
        String week = weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        // Today is labelled with a word and any other day with month and day, each followed by the
        // weekday.
        if (isSameDay(date, new Date())) {
            return "今天 " + week;
        }
        return dateToString(date, "MM月dd日") + " " + week;
    }

    /**
     * 秒 转 HH:mm:ss
     */
    public static String secToTime(int time) {
        // Zero and negative counts both give all zeros.
        if (time <= 0) {
            return "00:00:00";
        }
        // Hours are not wrapped at 24: 90061 seconds gives 25 hours with 61 seconds left over, so
        // the result is "25:01:01".
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * 秒 转 x天x小时x分x秒
     */
    public static String secToTimeY(int time) {
        if (time <= 0) {
            return "0秒";
        }
        // Worked case: 90061 seconds is 1 day with 3661 left, which is 1 hour, 1 minute and 1
        // second, giving "1天1小时1分1秒".
        int day = time / 86400;
        int hour = time % 86400 / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        StringBuilder sb = new StringBuilder();
        if (day > 0) {
            sb.append(day).append("天");
        }
        // Once a larger unit is shown, smaller zero units still appear, so 86401 gives
        // "1天0小时0分1秒". Leading zero units are dropped, so 61 gives "1分1秒".
        if (day > 0 || hour > 0) {
            sb.append(hour).append("小时");
        }
        if (day > 0 || hour > 0 || minute > 0) {
            sb.append(minute).append("分");
        }
        sb.append(second).append("秒");
        return sb.toString();
    }

    /*------------------------------ 数字 ------------------------------*/

    private static String format(double value, String pattern) {
        // US symbols keep a dot as the decimal mark under any device locale. HALF_UP replaces
        // DecimalFormat's default HALF_EVEN, so 0.125 at two places becomes "0.13" rather than
        // "0.12".
        DecimalFormat df = new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(value);
    }

    /**
     * 金额，保留两位小数
     */
    public static String doubleToAmount(double value) {
        // Always exactly two decimals: 5 gives "5.00" and 0.125 gives "0.13". doubleToString
        // yields the same text.
        return format(value, "0.00");
    }

    /**
     * 保留两位小数
     */
    public static String doubleToString(double value) {
        return format(value, "0.00");
    }

    /**
     * 保留一位小数
     */
    public static String doubleToOne(double value) {
        // Always one decimal: 0.25 gives "0.3" and 2 gives "2.0".
        return format(value, "0.0");
    }

    /**
     * 最多两位小数，去掉末尾的 0
     */
    public static String doubleToRestult(double value) {
        // Up to two decimals with trailing zeros dropped: 2.50 gives "2.5" and 3 gives "3".
        // formatDouble yields the same text.
        return format(value, "0.##");
    }

    /**
     * 最多两位小数，去掉末尾的 0
     */
    public static String formatDouble(double value) {
        return format(value, "0.##");
    }

    /**
     * 四舍五入保留两位小数
     */
    public static double getDoubleHalf(double value) {
        // BigDecimal.valueOf goes through the double's shortest decimal text, so 2.345 is rounded
        // as written and gives 2.35. The result is then converted back to a double.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 四舍五入保留两位小数，去掉末尾的 0
     */
    public static String getDoubleHalfUp(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
        // Any value that rounds to zero, even -0.004, returns "0" here. toPlainString below keeps
        // a stripped 100 from printing as "1E+2".
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.stripTrailingZeros().toPlainString();
    }

    /*------------------------------ 校验 ------------------------------*/

    /**
     * 手机号：1 开头 11 位
     */
    public static boolean isMobileNO(String mobile) {
        // The empty check comes first because Pattern.matches would throw on null. The pattern
        // needs exactly 11 digits: a 1, then a digit from 3 to 9, then nine more, with no spaces
        // or prefix.
        return !TextUtils.isEmpty(mobile) && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 密码：8-20 位，字母、数字、符号至少两种
     */
    public static boolean isPassword(String password) {
        // The lookaheads reject strings made only of digits, only of letters, or only of other
        // characters, and \S bars whitespace. So "abcd1234" passes, while "12345678" and
        // "abcdefgh" fail.
        return !TextUtils.isEmpty(password)
                && Pattern.matches("^(?![0-9]+$)(?![a-zA-Z]+$)(?![^0-9a-zA-Z]+$)\\S{8,20}$", password);
    }

    /**
     * 手机号中间四位隐藏：138****5678
     */
    public static String encryptMobile(String mobile) {
        // Strings shorter than 7 come back unchanged. At exactly 7, "1234567" becomes
        // "123****4567": the mask is inserted rather than replacing digits.
        if (TextUtils.isEmpty(mobile) || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static boolean isWeixinExist(IWXAPI api, Context context) {
        // The API check comes first. If it is missing or reports false, a package lookup by name
        // decides, and only NameNotFoundException counts as absent.
        if (api != null && api.isWXAppInstalled()) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /*------------------------------ 设备 ------------------------------*/

    /**
     * 设备 id：ANDROID_ID，取不到时生成一个并保存
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty id and that one fixed value are both treated as unusable and fall through to
        // the stored fallback.
        if (!TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId)) {
            return androidId;
        }
        // The generated id is saved under "device_id", so later calls reuse it instead of creating
        // a new one each time.
        String deviceId = SPUtil.getInstance().getString("device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getUUID();
            SPUtil.getInstance().setString("device_id", deviceId);
        }
        return deviceId;
    }

    /**
     * 设备信息：品牌 型号 系统版本
     */
    public static String getDeviceInfo() {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public static String getUUID() {
        // A random UUID with its four dashes removed, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        // VibrationEffect exists only from API 26; older versions use the long overload. Both
        // vibrate for 50 milliseconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(50);
        }
    }

    /**
     * 关闭强制深色，直播时保持屏幕常亮
     */
    public static void disableDarkAndLock(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // setForceDarkAllowed exists only from API 29, hence the check. The keep-screen-on
            // flag is added on every version.
            activity.getWindow().getDecorView().setForceDarkAllowed(false);
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /*------------------------------ 屏幕 ------------------------------*/

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values: 10dp at
        // density 2.75 is 27.5, and adding 0.5 gives 28.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕宽高中较小的一边
     */
    public static int getMin(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Taking the smaller side gives the same value in portrait and landscape.
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /**
     * 屏幕真实尺寸（含状态栏、导航栏）
     */
    public static Point getRealDisplay(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a WindowManager the point stays at (0, 0).
        if (wm != null) {
            wm.getDefaultDisplay().getRealSize(point);
        }
        return point;
    }

    /**
     * View 在屏幕上的位置
     */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Before layout, width and height are 0, so the Rect is empty at the view's screen
        // position.
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    public static void showInput(Context context, EditText editText) {
        // Focus is requested first since the keyboard attaches to the focused view. SHOW_IMPLICIT
        // lets the system decline to show it.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the EditText's window token, so a view not attached to a window has a null
            // token and nothing is hidden.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /*------------------------------ 文件 ------------------------------*/

    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent folders are created, but the result of mkdirs isn't checked. A failed
        // create shows up when the stream opens, as an IOException that is printed and swallowed.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file even when compress or flush throws.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 图片加入系统相册
     */
    public static void saveImageToGallery(Context context, File file) {
        // Decoded here (the path form of insertImage goes through ImageDecoder, which the test host lacks).
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        // An unreadable file decodes to null, so nothing is inserted, yet the scan broadcast below
        // still goes out.
        if (bitmap != null) {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, file.getName(), null);
        }
        // Asks the media scanner to index the file at its own path, separately from the copy
        // inserted above.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
