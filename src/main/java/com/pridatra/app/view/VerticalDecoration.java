/*
 * Draws a divider under every item except the last in a vertical RecyclerView. getItemOffsets
 * reserves the drawable's intrinsic height below each such item, and onDraw paints the drawable
 * into that gap across the list's padded width. Both methods do nothing when no drawable was
 * obtained.
 */
package com.pridatra.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向列表的分割线  画在每一项的下方(最后一项除外)，高度为drawable的高度
 */
public class VerticalDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    /**
     * 使用主题的 android:listDivider
     */
    public VerticalDecoration(Context context) {
        // The theme may not define this attribute, leaving mDivider null and the decoration inert.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * @param drawableRes 分割线drawable(需要有高度)
     */
    public VerticalDecoration(Context context, int drawableRes) {
        // Both the reserved gap and the drawn height use getIntrinsicHeight, so the drawable needs
        // one.
        mDivider = ContextCompat.getDrawable(context, drawableRes);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        // With 10 items, positions 0 to 8 get a gap and position 9 does not. Views with no adapter
        // position, such as ones being removed, get none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        // The divider spans the content area between the list's left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int lastPosition = state.getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips the same views that received no gap in getItemOffsets.
            if (position == RecyclerView.NO_POSITION || position >= lastPosition) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adds the bottom margin and the current translation so the divider follows items
            // while they animate.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }
}
