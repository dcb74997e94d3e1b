// Stand-in for SVGAPlayer (com.opensource.svgaplayer, not served here): SVGAImageView, a plain
// ImageView (no .svga file is parsed or drawn; android:src shows as usual). An animation started
// with a loop count above 0 finishes (SVGACallback.onFinished) after one second per loop; loops 0
// runs until stopped.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final long LOOP_MILLIS = 1000;

    private SVGACallback callback;
    private int loops;
    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.onFinished();
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public int getLoops() {
        return loops;
    }

    /** Nothing is drawn, so there is nothing to clear; detaching always stops the animation. */
    public void setClearsAfterDetached(boolean clearsAfterDetached) {
    }

    public void startAnimation() {
        removeCallbacks(finish);
        if (loops > 0) {
            postDelayed(finish, loops * LOOP_MILLIS);
        }
    }

    public void stopAnimation() {
        removeCallbacks(finish);
    }

    /** Pauses (SVGACallback.onPause) and, with andPlay, starts again from the frame. */
    public void stepToFrame(int frame, boolean andPlay) {
        stopAnimation();
        if (callback != null) {
            callback.onPause();
        }
        if (andPlay) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
