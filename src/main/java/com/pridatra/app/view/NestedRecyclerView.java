/*
 * Decides, for each touch on a vertical list inside a ViewPager2, whether the pager may take the
 * gesture. On touch down it blocks pager input; on each move it enables the pager only when the
 * list is at the edge it is being dragged toward; on up or cancel it hands control back. With no
 * pager set, touches go straight to the normal dispatch.
 */
package com.pridatra.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class NestedRecyclerView extends RecyclerView {
    private ViewPager2 viewPager2;   // 传递主导权
    private float mStartY;    // 手指按下的初始Y坐标
    private float mLastY;    // 手指移动后的Y坐标

    public NestedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewPager2(ViewPager2 vp){
        viewPager2 = vp;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(viewPager2 == null){
            return super.dispatchTouchEvent(ev);
        }

        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // 手指按下时向父类请求不要拦截触摸事件
                viewPager2.requestDisallowInterceptTouchEvent(true);
                viewPager2.setUserInputEnabled(false);

                mLastY = mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive value means the finger moved down since the last event, so the list
                // would scroll toward its top.
                float diffY = ev.getY() - mLastY;

                mLastY = ev.getY();

                // canScrollVertically(-1) checks for room to scroll up and canScrollVertically(1)
                // for room to scroll down; with room both ways, the list keeps the gesture.
                if(canScrollVertically(-1) && canScrollVertically(1)){
                    viewPager2.setUserInputEnabled(false);
                }else if(diffY > 0){
                    if(canScrollVertically(-1)){
                        viewPager2.setUserInputEnabled(false);
                    }else{
                        // At the top and dragging down, the pager is allowed to take over the
                        // swipe.
                        viewPager2.setUserInputEnabled(true);
                    }
                }else {
                    if(canScrollVertically(1)){
                        viewPager2.setUserInputEnabled(false);
                    }else{
                        viewPager2.setUserInputEnabled(true);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // 手指抬起时恢复父类对触摸事件的拦截
                viewPager2.setUserInputEnabled(true);
                viewPager2.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                // 事件被取消时需要打开拦截
                viewPager2.setUserInputEnabled(true);
                viewPager2.requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Every event still reaches the list's own dispatch, whatever state the pager was just set
        // to.
        return super.dispatchTouchEvent(ev);
    }

}
