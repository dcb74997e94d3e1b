/*
 * Draws a small rounded count badge. The constructor sets white 10sp centred text, horizontal
 * padding and a 16dp minimum size, then installs a filled GradientDrawable whose 8dp corner radius
 * is half the minimum height, so at that minimum size the shape is a circle and wider text
 * stretches it into a pill.
 */
package com.pridatra.app.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 红色圆角角标
 */
public class BadgeView extends AppCompatTextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        // Only the sides are padded; the height comes from the 16dp minimum and the text.
        int padding = dp(4);
        setPadding(padding, 0, padding, 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FF4658"));
        background.setCornerRadius(dp(8));
        setBackground(background);
    }

    /**
     * Converts dp to whole pixels by truncation; for example, 4dp on a screen with density 2.0
     * gives 8px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
