package com.pridatra.app.tools;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘显示/隐藏监听  根据窗口可见区域的高度变化判断
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View mContentView;
    private KeyboardListener mKeyboardListener;
    private boolean mShowFlag = false;

    public static KeyboardChangeListener create(Activity activity) {
        return new KeyboardChangeListener(activity);
    }

    private KeyboardChangeListener(Activity activity) {
        mContentView = activity.getWindow().getDecorView();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardListener(KeyboardListener keyboardListener) {
        this.mKeyboardListener = keyboardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        mContentView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = mContentView.getRootView().getHeight();
        int keyboardHeight = screenHeight - rect.bottom;
        // Less than a quarter of the screen is taken to be the navigation bar, not a keyboard.
        boolean isShow = keyboardHeight > screenHeight / 4;
        // Only changes are reported, and the starting state is "hidden", so a hide is reported
        // only after a show.
        if (isShow != mShowFlag) {
            mShowFlag = isShow;
            if (mKeyboardListener != null) {
                mKeyboardListener.onKeyboardChange(isShow, isShow ? keyboardHeight : 0);
            }
        }
    }

    public void destroy() {
        mKeyboardListener = null;
        if (mContentView != null) {
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            mContentView = null;
        }
    }

    public interface KeyboardListener {
        /**
         * @param isShow         软键盘是否显示
         * @param keyboardHeight 软键盘高度 px
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
