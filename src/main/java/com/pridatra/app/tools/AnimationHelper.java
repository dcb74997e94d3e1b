/*
 * Runs a three-second text flash on a TextView: a ValueAnimator sweeps a value from 0 to 5, and
 * its update listener switches the text color between a highlight color and black each time the
 * value crosses into a new whole-number band. A single shared instance comes from a holder class
 * that is loaded on first use.
 */
package com.pridatra.app.tools;

import android.animation.ValueAnimator;
import android.util.Log;
import android.widget.TextView;

import com.pridatra.app.R;

public class AnimationHelper {
    /**
     * The holder class is initialized only when getInstance first reads it, so the JVM's
     * class-initialization rules create the instance lazily and exactly once.
     */
    private static class Holder {
        private static AnimationHelper instance = new AnimationHelper();
    }

    public static AnimationHelper getInstance() {
        return AnimationHelper.Holder.instance;
    }

    public void textShakeAnimation(int loop, int loop2, TextView mTvAmount) {
        // Over 3000 ms the value moves through five unit bands, each about 600 ms long; bands
        // [0,1), [2,3) and [4,5) highlight and [1,2), [3,4) turn black, which gives three flashes.
        ValueAnimator animator = ValueAnimator.ofFloat((float) 0, (float) 5);
        animator.setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // 记录当前是否为高亮色，跨帧保留
            private boolean first = false;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (Float) animation.getAnimatedValue();
                if (currentValue < 1 && currentValue >= 0 ||
                        currentValue < 3 && currentValue >= 2 ||
                        currentValue < 5 && currentValue >= 4) {
                    Log.e("onAnimationUpdate", "color_FFA902 1111" + first);
                    // The color is set only when the band changes, not on every frame, so
                    // setTextColor runs once per crossing.
                    if (!first) {
                        first = !first;
                        Log.e("onAnimationUpdate", "color_FFA902 " + first);
                        mTvAmount.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                    }
                } else {
                    // The last frame reports exactly 5.0, which falls in no highlight band, so the
                    // text always ends black.
                    if (first) {
                        first = !first;
                        Log.e("onAnimationUpdate", "text_black " +  first);
                        mTvAmount.setTextColor(ColorUtils.getColor(R.color.text_black));
                    }
                }
            }
        });
        animator.start();

    }
}
