/*
 * Flashes a view by fading its alpha from 1 to 0 with an ObjectAnimator. The animator is stored in
 * the view's id_animation tag so stopFlick can find and cancel it later. startFlick stops any
 * earlier flash first, so at most one of these animators drives the view's alpha at a time.
 */
package com.pridatra.app.tools;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;

import com.pridatra.app.R;

public class FlashHelper {
    private FlashHelper(){}
    /**
     * The holder class is initialised on first access, which makes the instance lazy and created
     * once.
     */
    private static class Holder{
        private static FlashHelper instance = new FlashHelper();
    }
    public static FlashHelper getInstance(){
        return Holder.instance;
    }

    public void startFlick(View view, Animator.AnimatorListener listener) {
        if (view == null) {
            Log.e("onAnimationStart", "return");
            return;
        }

        // Cancels a flash already running on this view, so two animators never fight over its
        // alpha.
        stopFlick(view);

        // Alpha goes from 1 to 0; with one repeat the fade plays twice, 2000 ms in all, and ends
        // fully transparent unless cancelled.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        //一次闪烁的时长（持续时长）
        objectAnimator.setDuration(1000);
        //重复1次
        objectAnimator.setRepeatCount(1);
        if (listener != null) {
            objectAnimator.addListener(listener);
        }
        // Kept on the view itself so stopFlick can reach this animator without holding a reference
        // anywhere else.
        view.setTag(R.id.id_animation, objectAnimator);
        objectAnimator.start();
        Log.e("onAnimationStart", "view.startAnimation");
    }

    public void stopFlick(View view) {
        if (null == view) {
            return;
        }
        // clearAnimation stops only view Animations, so the ObjectAnimator kept in the tag is
        // cancelled first.
        ObjectAnimator animator = (ObjectAnimator) view.getTag(R.id.id_animation);
        if (animator != null) {
            animator.cancel();
        }
        view.clearAnimation();
    }
}
