/*
 * Reads the system screen brightness setting through the Activity's ContentResolver.
 */
package com.pridatra.app.tools.videogesture;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;

/**
 * 系统屏幕亮度
 */
public class BrightnessHelper {

    private ContentResolver mContentResolver;

    public BrightnessHelper(Activity activity) {
        mContentResolver = activity.getContentResolver();
    }

    /**
     * 系统亮度 0~255  读取失败时按最亮处理
     */
    public int getBrightness() {
        // The default 255 is returned when the setting is absent, so the result is always in
        // 0..255.
        return Settings.System.getInt(mContentResolver, Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
