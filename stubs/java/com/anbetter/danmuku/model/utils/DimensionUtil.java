// Stand-in for the danmaku library (com.anbetter.danmuku, not served here): dp to pixel conversion.
package com.anbetter.danmuku.model.utils;

import android.content.Context;

public class DimensionUtil {
    private DimensionUtil() {
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
