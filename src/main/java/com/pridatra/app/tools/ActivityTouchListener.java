/*
 * Registry that passes each touch event to every registered listener in registration order. A
 * listener added twice is kept only once. The boolean each listener returns is ignored, so no
 * listener can stop delivery to the rest or report consumption back to the caller.
 */
package com.pridatra.app.tools;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 把页面的触摸事件分发给注册的弹框(如顶部通知弹框的下滑关闭)
 */
public class ActivityTouchListener {

    private final List<FragmentTouchListener> listeners = new ArrayList<>();

    public void registerFragmentTouchListener(FragmentTouchListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterFragmentTouchListener(FragmentTouchListener listener) {
        listeners.remove(listener);
    }

    public void onTouchEvent(MotionEvent event) {
        // A listener may dismiss itself and unregister while handling the event, so a copy is
        // walked.
        for (FragmentTouchListener listener : new ArrayList<>(listeners)) {
            listener.onTouchEvent(event);
        }
    }

    public interface FragmentTouchListener {
        boolean onTouchEvent(MotionEvent event);
    }
}
