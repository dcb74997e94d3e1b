/*
 * A touch layer for video playback that sorts each drag into one mode on its first scroll event. A
 * mostly horizontal drag is a seek, and a vertical drag is brightness on the left half or volume
 * on the right half. The layer feeds every touch event to a GestureDetector, which reports the
 * mode's scroll deltas, single and double taps, and presses to one listener. On ACTION_UP or
 * ACTION_CANCEL it calls onEndFF_REW once if a seek ran, then resets the mode for the next
 * gesture.
 */
package com.pridatra.app.tools.videogesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 视频手势层  左半边上下滑动调亮度，右半边上下滑动调音量，左右滑动快进快退，单击/双击
 */
public class VideoGestureRelativeLayout extends RelativeLayout {

    /**
     * NONE means no mode has been picked yet in the current gesture.
     */
    private static final int NONE = 0;
    private static final int VOLUME = 1;
    private static final int BRIGHTNESS = 2;
    private static final int FF_REW = 3;

    /**
     * 本次滑动的模式  在第一次滑动时确定，抬起前不再改变
     */
    private int mScrollMode = NONE;
    /**
     * True only after a seek scroll reached the listener, so onEndFF_REW fires only for real
     * seeks.
     */
    private boolean hasFF_REW = false;

    private GestureDetector gestureDetector;
    private VideoGestureListener mVideoGestureListener;

    public VideoGestureRelativeLayout(Context context) {
        this(context, null);
    }

    public VideoGestureRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Each press starts a fresh gesture with no mode.
                mScrollMode = NONE;
                hasFF_REW = false;
                if (mVideoGestureListener != null) {
                    mVideoGestureListener.onDown(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The mode is chosen once, so a drag that turns sideways partway keeps its first
                // mode.
                if (mScrollMode == NONE) {
                    // Mostly sideways is a seek; otherwise the half of the screen where the finger
                    // went down picks brightness (left) or volume (right).
                    if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
                        mScrollMode = FF_REW;
                    } else if (e1.getX() < getWidth() / 2f) {
                        mScrollMode = BRIGHTNESS;
                    } else {
                        mScrollMode = VOLUME;
                    }
                }
                // The mode is chosen even without a listener, but nothing is reported.
                if (mVideoGestureListener == null) {
                    return true;
                }
                switch (mScrollMode) {
                    case BRIGHTNESS:
                        mVideoGestureListener.onBrightnessGesture(e1, e2, distanceX, distanceY);
                        break;
                    case VOLUME:
                        mVideoGestureListener.onVolumeGesture(e1, e2, distanceX, distanceY);
                        break;
                    case FF_REW:
                        hasFF_REW = true;
                        mVideoGestureListener.onFF_REWGesture(e1, e2, distanceX, distanceY);
                        break;
                    default:
                        break;
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mVideoGestureListener != null) {
                    mVideoGestureListener.onSingleTapGesture(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mVideoGestureListener != null) {
                    mVideoGestureListener.onDoubleTapGesture(e);
                }
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so the UP handling below runs after its last
        // callbacks.
        gestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // CANCEL is handled like UP, so an interrupted seek still ends and the state is reset.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // A seek is applied once, when the finger lifts.
            if (hasFF_REW && mVideoGestureListener != null) {
                mVideoGestureListener.onEndFF_REW(event);
            }
            hasFF_REW = false;
            mScrollMode = NONE;
        }
        // Claiming every event keeps the rest of the gesture's MOVE and UP events coming to this
        // view.
        return true;
    }

    public void setVideoGestureListener(VideoGestureListener videoGestureListener) {
        this.mVideoGestureListener = videoGestureListener;
    }

    /**
     * Scroll callbacks pass the detector's distances, which are the previous position minus the
     * current one, so dragging up gives a positive distanceY.
     */
    public interface VideoGestureListener {
        void onDown(MotionEvent e);

        void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onSingleTapGesture(MotionEvent e);

        void onDoubleTapGesture(MotionEvent e);

        void onEndFF_REW(MotionEvent e);
    }
}
