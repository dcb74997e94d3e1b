/*
 * Resolves color resources through the application context and replaces a color's alpha byte,
 * taking either a 0–1 fraction or a raw alpha value.
 */
package com.pridatra.app.tools;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public final class ColorUtils {


    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(AppManager.getsApplication(), resId);
    }

    public static int getColor(@ColorRes int resId, float alpha) {
        int color = getColor(resId);
        return getAlphaColor(color, alpha);
    }

    public static int getColor(@ColorRes int resId, int alpha) {
        int color = getColor(resId);
        return getAlphaColor(color, alpha);
    }

    public static int getAlphaColor(int color, float alpha) {
        // Rounds to the nearest step, e.g. alpha 0.5 gives 255*0.5+0.5 = 128, so the top byte
        // becomes 0x80.
        int a = (int) (255 * alpha + 0.5f);

        a = a << 24;
        color = color & 0x00FFFFFF;
        return color | a;
    }

    public static int getAlphaColor(int color, int alpha) {
        // Expects 0–255; the shift pushes out any bits above the lowest eight.
        alpha = alpha << 24;
        color = color & 0x00FFFFFF;
        return color | alpha;
    }
}
