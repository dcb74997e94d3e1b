/*
 * Rolls displayed text from one decimal value to another. setNumberString parses both strings as
 * BigDecimal and builds a ValueAnimator with an evaluator that interpolates exactly and truncates
 * each frame to the end value's scale. Each frame is written as a plain string. A new call cancels
 * any running animation, and detaching the view cancels it too. setDuration affects only
 * animations started after it is called.
 */
package com.pridatra.app.view;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字滚动的TextView  从起始值滚动到结束值，小数位数跟随结束值
 */
public class NumberAnimTextView extends AppCompatTextView {

    /**
     * Holds the last requested end string, even when it could not be parsed.
     */
    private String mNumEnd;
    /**
     * Duration in milliseconds, read when each animation is built.
     */
    private long mDuration = 1000;
    private ValueAnimator animator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 从0滚动到number
     */
    public void setNumberString(String number) {
        setNumberString("0", number);
    }

    public void setNumberString(String numberStart, String numberEnd) {
        // Stored before parsing, so getmNumEnd returns the request even when it is shown as plain
        // text.
        mNumEnd = numberEnd;
        // Prevents two animators from writing the text at once; a cancelled animator leaves its
        // last frame on screen.
        if (animator != null) {
            animator.cancel();
        }
        BigDecimal start;
        BigDecimal end;
        try {
            start = new BigDecimal(numberStart);
            end = new BigDecimal(numberEnd);
        } catch (Exception e) {
            // Not numbers: shown as they are, without rolling.
            setText(numberEnd);
            return;
        }
        // The end value's scale sets the decimals shown; "12.50" gives 2, so every frame has two
        // decimals. A negative scale, as in "1E+3", is clamped to 0, so frames show whole numbers
        // such as "1000".
        final int scale = Math.max(end.scale(), 0);
        animator = ValueAnimator.ofObject(new BigDecimalEvaluator(scale), start, end);
        animator.setDuration(mDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // toPlainString keeps exponent notation out of the text.
                setText(((BigDecimal) animation.getAnimatedValue()).toPlainString());
            }
        });
        animator.start();
    }

    /**
     * 滚动时长 ms
     */
    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    /**
     * 当前(最后一次设置的)结束值
     */
    public String getmNumEnd() {
        return mNumEnd;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Interpolates BigDecimal values so that no precision is lost to double arithmetic.
     */
    private static class BigDecimalEvaluator implements TypeEvaluator<BigDecimal> {
        private final int scale;

        BigDecimalEvaluator(int scale) {
            this.scale = scale;
        }

        @Override
        public BigDecimal evaluate(float fraction, BigDecimal startValue, BigDecimal endValue) {
            // For example, from 0 to 12.50 at fraction 0.3: the float becomes 0.30000001192092896,
            // the product is about 3.7500001, and truncation to scale 2 gives 3.75.
            BigDecimal value = startValue.add(endValue.subtract(startValue).multiply(BigDecimal.valueOf(fraction)));
            // RoundingMode.DOWN truncates toward zero, so the display never runs past the end
            // value. At fraction 1 it shows the end value itself.
            return value.setScale(scale, RoundingMode.DOWN);
        }
    }
}
