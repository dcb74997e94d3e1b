/*
 * A rounded, half-transparent overlay with an icon over a 0..100 horizontal bar, built entirely in
 * code. It starts hidden. Each show() makes it visible and restarts a one-second timer, so it
 * disappears only once calls stop coming. Callers set the icon and progress before or after
 * show().
 */
package com.pridatra.app.tools.videogesture;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 手势调节亮度/音量时居中显示的图标和进度，显示后自动隐藏
 */
public class ShowChangeLayout extends LinearLayout {

    /**
     * 最后一次调节后停留的时间
     */
    private static final long HIDE_DELAY = 1000;

    private ImageView ivCenter;
    private ProgressBar progressBar;

    /**
     * Runs through the view's own message queue, so it is dropped once the view is detached.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };

    public ShowChangeLayout(Context context) {
        this(context, null);
    }

    public ShowChangeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // 0x80 alpha is about 50% opacity over black.
        background.setColor(Color.parseColor("#80000000"));
        background.setCornerRadius(dp(6));
        setBackground(background);

        ivCenter = new ImageView(context);
        addView(ivCenter, new LayoutParams(dp(40), dp(40)));

        // The horizontal style is what makes the bar show a determinate fill rather than a
        // spinner.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Matches the 0..100 range that setProgress expects.
        progressBar.setMax(100);
        LayoutParams lp = new LayoutParams(dp(100), dp(4));
        lp.topMargin = dp(10);
        addView(progressBar, lp);

        // Hidden until the first show() call.
        setVisibility(GONE);
    }

    public void setImageResource(int resId) {
        ivCenter.setImageResource(resId);
    }

    /**
     * @param progress 0~100
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * 显示，停止调节 HIDE_DELAY 后隐藏
     */
    public void show() {
        setVisibility(VISIBLE);
        // Removing first restarts the timer: show() at 0 ms and again at 600 ms hides the overlay
        // at 1600 ms, not 1000 ms.
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, HIDE_DELAY);
    }

    private int dp(float value) {
        // The cast truncates: 12 dp at density 2.625 is 31.5, which becomes 31 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
