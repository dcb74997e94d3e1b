/*
 * Turns vertical swipes reported by a VideoGestureRelativeLayout into changes to screen brightness
 * and music volume for the host Activity's window, and shows the new level through a
 * ShowChangeLayout. Single and double taps are passed on to an optional OnTapListener. init() must
 * run before any gesture arrives, because it installs the listener and then fills in the
 * AudioManager, the maximum volume, the window and the layout params that the callbacks read. Each
 * touch-down stores the current volume and brightness as baselines. Each later scroll callback
 * adds the total vertical distance since that down event to the baseline, rather than adding up
 * per-event deltas.
 */
package com.pridatra.app.tools.videogesture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.pridatra.app.R;

public class VideoGesture {

    Activity activity;
    ShowChangeLayout scl;

    VideoGestureRelativeLayout videoGestureLl;


    private AudioManager mAudioManager;
    private WindowManager.LayoutParams mLayoutParams;
    private Window mWindow;


    public VideoGesture(Activity activity, ShowChangeLayout scl, VideoGestureRelativeLayout videoGestureLl) {
        this.activity = activity;
        this.scl = scl;
        this.videoGestureLl = videoGestureLl;
    }

    /**
     * 最大音量
     */
    private int maxVolume = 0;
    private int oldVolume = 0;//记录上次音量
    private int newProgress = 0;//记录当前进度
    private int oldProgress = 0;//上一次进度
    /**
     * Baseline for brightness gestures on the window's 0..1 scale; it is replaced in onDown at the
     * start of every gesture.
     */
    private float brightness = 1.0f;//上一次亮度


    /**
     * Registers the listener first and reads the services afterwards, which works only because
     * callbacks come from later touch events; no gesture may be delivered before this method
     * returns.
     */
    public void init() {

        videoGestureLl.setVideoGestureListener(new VideoGestureRelativeLayout.VideoGestureListener() {

            /**
             * 播放器的亮度控制
             * @param e1 按下时的事件
             * @param e2 滑动时的事件
             * @param distanceX x方向滑动距离
             * @param distanceY y方向滑动距离
             */
            @Override
            public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // 计算滑动屏幕的百分比
                float percent = (e1.getY() - e2.getY()) / videoGestureLl.getHeight();
                //设置移动百分比和旧的亮度和
                float brightnessTemp = percent + brightness;
                // percent is positive for an upward swipe because e1 is the down event. Example: a
                // baseline of 0.4 plus a 30% upward swipe gives 0.7, while a 70% downward swipe
                // gives -0.3, which is clamped to 0.
                if (brightnessTemp < 0.0f) {
                    brightnessTemp = 0.0f;
                } else if (brightnessTemp > 1.0f) {
                    brightnessTemp = 1.0f;
                }
                // screenBrightness overrides brightness for this window only; setAttributes must
                // be called for the change to take effect.
                mLayoutParams.screenBrightness = brightnessTemp;
                mWindow.setAttributes(mLayoutParams);
                // Shown as a percentage, so 0.7 becomes 70.
                int progress = (int) (100 * brightnessTemp);
                scl.setProgress(progress);
                scl.setImageResource(R.drawable.ic_brightness);
                scl.show();
            }

            // 播放器的声音控制
            @Override
            public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // 每一格音量对应的滑动距离
                int perHight = (int) (videoGestureLl.getHeight() / maxVolume);
                // 滑动距离除以每格距离等于音量变化值
                float offset = (e1.getY() - e2.getY()) / perHight;
                // 旧音量加上变化值
                int volume = (int) (oldVolume + offset);
                // Example: a 1500 px view with a maximum of 15 gives 100 px per step, so a 250 px
                // upward swipe from volume 6 gives an offset of 2.5 and a volume of 8 after
                // truncation.
                if (volume < 0) {
                    volume = 0;
                } else if (volume > maxVolume) {
                    volume = maxVolume;
                }
                // AudioManager 设置当前音量
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                        AudioManager.FLAG_PLAY_SOUND);
                // 当前的音量 除以 音量最大值 等于音量百分比
                int progress = (int) (volume / Float.valueOf(maxVolume) * 100);
                // The progress above divides by a Float so the result stays fractional; volume 8
                // of 15 shows 53 instead of 0.
                scl.setImageResource(R.drawable.ic_volume);
                scl.setProgress(progress);
                scl.show();
            }

            @Override
            public void onFF_REWGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            }

            @Override
            public void onSingleTapGesture(MotionEvent e) {
                // Taps are forwarded only after setOnTapListener has been called; until then they
                // are dropped.
                if (onTapListener != null) {
                    onTapListener.onSingleTap();
                }
            }

            @Override
            public void onDoubleTapGesture(MotionEvent e) {
                if (onTapListener != null) {
                    onTapListener.onDoubleTap();
                }
            }

            // Runs at the start of every gesture, so each swipe is measured from the levels in
            // effect when the finger went down.
            @Override
            public void onDown(MotionEvent e) {
                //记录当前进度
                oldProgress = newProgress;
                // 获取当前音量
                oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Example: a window with no override leads to the system level, so 153 of 255
                // gives a baseline of 0.6.
                brightness = mLayoutParams.screenBrightness;
                // 窗口未设置亮度时取系统亮度
                if (brightness == -1.0f) {
                    // 当前亮度 除以最大值 等于当前亮度百分比
                    brightness = mBrightnessHelper.getBrightness() / 255.0f;
                }
            }

            @Override
            public void onEndFF_REW(MotionEvent e) {
            }

        });

        //初始化音量
        mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // 最大音量
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //初始化亮度
        mBrightnessHelper = new BrightnessHelper(activity);
        mWindow = activity.getWindow();
        mLayoutParams = mWindow.getAttributes();
        // Initial baseline only; onDown overwrites it before any brightness gesture is handled.
        brightness = mLayoutParams.screenBrightness;

    }

    private BrightnessHelper mBrightnessHelper;


    /**
     * Receives taps passed on from the gesture layout, one method per tap kind.
     */
    public interface OnTapListener {
        void onSingleTap();

        void onDoubleTap();
    }

    OnTapListener onTapListener;

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }
}
