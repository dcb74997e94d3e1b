/*
 * Turns single taps on this view into heart images that rise and fade inside a separate
 * FrameLayout chosen with setRootLayout. The gesture detector reports a tap to showLove, which
 * checks the optional permission gate, picks a random drawable and calls addLove, and then reports
 * the chosen index to the like listener. addLove converts the tap into the root layout's
 * coordinates, builds a curved path from two randomly offset control points passed to
 * LoveTypeEvaluator, plays a short scale-up followed by the flight with fading, and removes the
 * image when done. Hearts only appear once both the drawables and the root layout are set, but the
 * like callback can fire without them.
 */
package com.pridatra.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridatra.app.tools.LoveTypeEvaluator;

import java.util.Random;

/**
 * 点赞  点击的位置冒出一颗随机图案的心，沿贝塞尔曲线向上飘并淡出
 * 心添加在setRootLayout设置的布局里，动画结束后移除
 */
public class AnimatorLove extends RelativeLayout {

    private static final long SCALE_DURATION = 150;
    private static final long FLY_DURATION = 2000;

    private int[] drawableRes;
    private FrameLayout rootLayout;
    private CanShowClickListener canShowClickListener;
    private OnShowLikeListener onShowLikeListener;

    private final Random random = new Random();
    private GestureDetector gestureDetector;

    public AnimatorLove(Context context) {
        this(context, null);
    }

    public AnimatorLove(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes onTouchEvent claim the gesture, so later
                // events reach the detector and a tap can be recognised.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // These coordinates are relative to this view, not to the root layout.
                showLove(e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * 心的图案  每次随机取一个
     */
    public void setDrawableRes(int[] drawableRes) {
        this.drawableRes = drawableRes;
    }

    /**
     * 心飘动所在的布局
     */
    public void setRootLayout(FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public void setCanShowClickListener(CanShowClickListener canShowClickListener) {
        this.canShowClickListener = canShowClickListener;
    }

    public void setOnShowLikeListener(OnShowLikeListener onShowLikeListener) {
        this.onShowLikeListener = onShowLikeListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    private void showLove(float x, float y) {
        // With no gate set, every tap is allowed.
        if (canShowClickListener != null && !canShowClickListener.canShow()) {
            return;
        }
        // Without drawables the index stays 0, and onShow still fires with 0; it also fires when
        // rootLayout is null and no heart is drawn.
        int index = 0;
        if (drawableRes != null && drawableRes.length > 0) {
            index = random.nextInt(drawableRes.length);
            if (rootLayout != null) {
                addLove(x, y, drawableRes[index]);
            }
        }
        if (onShowLikeListener != null) {
            onShowLikeListener.onShow(index);
        }
    }

    private void addLove(float x, float y, int resId) {
        final ImageView love = new ImageView(getContext());
        love.setImageResource(resId);
        int size = dp(40);
        // The heart is a 40dp square added before it is positioned; it is placed right after with
        // setX and setY.
        rootLayout.addView(love, new FrameLayout.LayoutParams(size, size));

        // The tap is in this view's coordinates; the heart lives in rootLayout.
        int[] selfLocation = new int[2];
        int[] rootLocation = new int[2];
        getLocationInWindow(selfLocation);
        rootLayout.getLocationInWindow(rootLocation);
        // This centres the heart on the tap: tap x 100, this view at 50, root at 0 and size 120px
        // (40dp at 3x density) gives 100 + 50 - 0 - 60 = 90.
        float startX = x + selfLocation[0] - rootLocation[0] - size / 2f;
        float startY = y + selfLocation[1] - rootLocation[1] - size / 2f;
        love.setX(startX);
        love.setY(startY);

        PointF start = new PointF(startX, startY);
        float rise = dp(300);
        // Clamped so the path never goes above the root's top: startY 200 with a rise of 900px
        // ends at 0.
        float endY = Math.max(0, startY - rise);
        PointF end = new PointF(startX + randomOffset(dp(60)), endY);
        // The control points sit at one third and two thirds of the climb, each shifted up to
        // ±80dp sideways, while the end shifts up to ±60dp.
        PointF control1 = new PointF(startX + randomOffset(dp(80)), startY - (startY - endY) / 3);
        PointF control2 = new PointF(startX + randomOffset(dp(80)), startY - (startY - endY) * 2 / 3);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(love, "scaleX", 0.2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(love, "scaleY", 0.2f, 1f);
        AnimatorSet scale = new AnimatorSet();
        scale.playTogether(scaleX, scaleY);
        scale.setDuration(SCALE_DURATION);
        // The overshoot briefly grows the heart past full size before it settles, giving a pop.
        scale.setInterpolator(new OvershootInterpolator());

        ValueAnimator fly = ValueAnimator.ofObject(new LoveTypeEvaluator(control1, control2), start, end);
        fly.setDuration(FLY_DURATION);
        fly.setInterpolator(new AccelerateDecelerateInterpolator());
        fly.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                love.setX(point.x);
                love.setY(point.y);
                // Opacity falls from 1 to 0 following the same eased fraction as the motion, so
                // the heart vanishes as it reaches the end point.
                love.setAlpha(1 - animation.getAnimatedFraction());
            }
        });

        AnimatorSet all = new AnimatorSet();
        // The scale runs first for 150ms with the heart held at the start point, then the 2000ms
        // flight, for 2150ms in all.
        all.playSequentially(scale, fly);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes the heart from whatever parent holds it when the animation ends.
                if (love.getParent() != null) {
                    ((FrameLayout) love.getParent()).removeView(love);
                }
            }
        });
        all.start();
    }

    private float randomOffset(int range) {
        // nextInt(2r + 1) - r yields whole numbers from -r to r; for r = 3 that is 0..6 shifted to
        // -3..3.
        return random.nextInt(range * 2 + 1) - range;
    }

    private int dp(float value) {
        // Converts dp to pixels with the display density and truncates the result, so dp(40) at
        // 2.75x gives 110.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 是否可以点赞(如需要登录)
     */
    public interface CanShowClickListener {
        boolean canShow();
    }

    /**
     * 点赞成功  type 为心的图案下标
     */
    public interface OnShowLikeListener {
        void onShow(int type);
    }
}
