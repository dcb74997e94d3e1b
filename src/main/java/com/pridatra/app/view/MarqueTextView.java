/*
 * Scrolls its text horizontally by moving the whole view with setTranslationX, driven by a 0-to-1
 * ValueAnimator whose update listener maps each fraction to an offset. The animator is created
 * lazily on the first start call and reused until stop clears it, while pause cancels it but keeps
 * the offset. mIsRunning stops both start methods from restarting an animation that is already
 * running. The start overload that takes a repeat count reads the measured width inside a posted
 * Runnable, so it sees the size after layout.
 */
package com.pridatra.app.view;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import com.pridatra.app.R;

public class MarqueTextView extends AppCompatTextView {

    private TextPaint mPaint;
    private int mSpeed; // 速度,单位: px/s
    private float mLength; // 文本长度
    private float mLastLeft; // 上一次的 开始绘制的位置
    private boolean mIsRunning; // 标志是否正在执行中
    private float mCurLeft; // 当前 开始绘制的位置
    private float width;

    private ValueAnimator mAnimator; // 属性动画
    private TimeInterpolator mInterpolator; // 插值器,影响速率

    public MarqueTextView(Context context) {
        this(context, null);
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeView);
        // Speed in pixels per second, with 50 as the default when the attribute is absent.
        mSpeed = a.getDimensionPixelSize(0, 50);
        a.getDimensionPixelSize(3, 24);
        a.recycle();

        mPaint = getPaint();
    }
    private void ensureAnimator(int repeatCount, Animator.AnimatorListener animatorListener) {
        Log.e("ensureAnimator", "ensureAnimator " + width);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setInterpolator(null == mInterpolator ? new LinearInterpolator() : mInterpolator);
        // Only a negative count, such as ValueAnimator.INFINITE, makes the animation repeat; any
        // other value plays it once.
        if (repeatCount < 0) {
            mAnimator.setRepeatCount(repeatCount);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        if (null != animatorListener) {
            mAnimator.addListener(animatorListener);
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();

                // The offset starts at the text length and ends at the text length minus the view
                // width; with a width of 300 and a text length of 120 it moves from 120 to -180.
                mCurLeft = -fraction * width + mLength;
                setTranslationX(mCurLeft);
            }
        });
    }

    public void setInterpolator(TimeInterpolator ti) {
        this.mInterpolator = ti;
    }

    public void start() {
        mLength = mPaint.measureText(getText().toString());
        // 长度 然后创建 属性动画
        if (null == mAnimator) {
            ensureAnimator(ValueAnimator.INFINITE, null);
        }
        if (mIsRunning) { // 已经开始了就没必要再来一次了吧
            return;
        }

        mIsRunning = true;

        // The duration in milliseconds is the width divided by the speed, so 300 px at 50 px/s
        // gives 6000 ms.
        mAnimator.setDuration((long) (1000 * width / mSpeed));

        mAnimator.start();
    }
    public void start(int repeatCount, Animator.AnimatorListener animatorListener) {
        post(new Runnable() {
            @Override
            public void run() {
                width = getMeasuredWidth();
                mLength = mPaint.measureText(getText().toString());

                if (null == mAnimator) {
                    ensureAnimator(repeatCount, animatorListener);
                }
                if (mIsRunning) {
                    return;
                }

                mIsRunning = true;
                // This path uses a fixed 8000 ms whatever the width and speed are.
                int tt = 8000;
                mAnimator.setDuration(tt);

                mAnimator.start();
            }
        });

    }
    public void pause() {
        if (null != mAnimator) {
            mAnimator.cancel();

            // Once the offset has passed minus the text length, it is shifted back by one text
            // length before being kept as the last position.
            if (mCurLeft <= -mLength) {
                mCurLeft += mLength;
            }
            mLastLeft = mCurLeft;
            setTranslationX(mLastLeft);
        }
        mIsRunning = false;
    }
    public void stop() {
        if (null != mAnimator) {
            mAnimator.cancel();

            mCurLeft = 0;
            mLastLeft = 0;
            setTranslationX(0);

            // Dropping the animator makes the next start build a new one with fresh repeat
            // settings and listener.
            mAnimator = null;
        }
        mIsRunning = false;
    }
}
