/*
 * Replays an SVGA animation on a view at intervals until the lifecycle owner is destroyed. It
 * installs a callback that rewinds to the first frame whenever a play ends, then starts a timer
 * that plays one loop on each tick.
 */
package com.pridatra.app.tools;

import androidx.lifecycle.LifecycleOwner;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ShowSVGAUtil {

    /**
     * @param ownerLifecycle 生命周期所有者 比如传入 fragment或者 activity  view 等等
     * @param imageView SVGA Image view by object parms
     * @param time 定时器每次执行的时间
     * @param delayedTime 延迟多久执行动画
     */
    public static void showSVGAnimation(LifecycleOwner ownerLifecycle ,
                                        SVGAImageView imageView, int delayedTime,
                                        int time) {
        // A null view returns before any timer is subscribed.
        if (imageView == null) {
            return;
        }

        imageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // false shows frame 0 without playing, so the view rests on the first frame
                // between runs.
                imageView.stepToFrame(0,false);
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });
        //延迟 delayedTime 秒后, 每隔 time 秒播放一次动画
        Observable.interval(delayedTime, time, TimeUnit.SECONDS)
                .compose(RxUtil.bindToLifecycle(ownerLifecycle))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override public void accept(Long aLong) throws Exception {
                        // Set on every tick so each play runs exactly one loop and then reaches
                        // onFinished; for example delayedTime 2 and time 5 play at 2 s, 7 s and 12
                        // s after the call.
                        imageView.setLoops(1);
                        imageView.stepToFrame(0,true);
                    }
                });
    }
}
