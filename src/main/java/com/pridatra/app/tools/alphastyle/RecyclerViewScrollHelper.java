/*
 * Turns a RecyclerView's onScrolled calls into named callbacks. On each scroll it first reports
 * the direction from the sign of dy, then reports any edge it can no longer scroll past. One
 * shared scroll listener forwards to a single CallbackAdapter that callers subclass.
 */
package com.pridatra.app.tools.alphastyle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滚动方向和到顶/到底的回调
 * 手指上滑(内容向下滚动, dy>0) onScrolledToUp，手指下滑(dy<0) onScrolledToDown；
 * 滚动后不能再向上/向下滚动时 onScrolledToTop / onScrolledToBottom
 */
public class RecyclerViewScrollHelper {

    /**
     * One callback per helper; each attach replaces it.
     */
    private CallbackAdapter mCallback;

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Without a callback the scroll is ignored.
            if (mCallback == null) {
                return;
            }
            // Direction first, then the edge, so reaching the bottom ends in onScrolledToBottom.
            if (dy > 0) {
                mCallback.onScrolledToUp();
            } else if (dy < 0) {
                mCallback.onScrolledToDown();
            }
            // canScrollVertically(-1) is false at the top, so onScrolledToTop can repeat on every
            // scroll event there.
            if (!recyclerView.canScrollVertically(-1)) {
                mCallback.onScrolledToTop();
            }
            // A list too short to scroll is at both the top and the bottom, so both callbacks
            // fire.
            if (!recyclerView.canScrollVertically(1)) {
                mCallback.onScrolledToBottom();
            }
        }
    };

    public void attachRecyclerView(RecyclerView recyclerView, CallbackAdapter callback) {
        mCallback = callback;
        // The same listener object is added each time, so attaching twice to one RecyclerView
        // makes it fire twice per scroll.
        recyclerView.addOnScrollListener(mScrollListener);
    }

    /**
     * 回调  按需重写
     */
    public static class CallbackAdapter {
        /**
         * Empty defaults, so a subclass overrides only the events it needs.
         */
        public void onScrolledToUp() {
        }

        public void onScrolledToDown() {
        }

        public void onScrolledToTop() {
        }

        public void onScrolledToBottom() {
        }
    }
}
