/*
 * Draws a copy of the current section header pinned over the top of a RecyclerView. Header rows
 * are item views tagged Boolean.TRUE. onDrawOver learns their view type, scans adapter positions
 * back from the first visible row to find the owning header, and binds that header into a private
 * ViewHolder. That holder is measured to the list's width and drawn, pushed up while the next
 * header approaches. An observer registered on the current adapter forgets the bound position
 * whenever the data changes, forcing a rebind on the next frame.
 */
package com.pridatra.app.view.sticky;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 吸顶分组头  item的itemView.setTag(true)为分组头(见SerListAdapter)
 * 列表顶部画出当前所在的分组头，下一个分组头到达时把它顶上去
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * View type of the header rows, learnt from the first visible view tagged true.
     */
    private int mStickyViewType = -1;

    /**
     * The adapter the observer is registered on; it is compared to the list's adapter on every
     * frame.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * A single off-list holder reused for every header, created with mStickyViewType.
     */
    private RecyclerView.ViewHolder mStickyHolder;
    /**
     * Adapter position currently bound into mStickyHolder; NO_POSITION forces a rebind.
     */
    private int mStickyPosition = RecyclerView.NO_POSITION;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // The header at a position may now show other data, so it is bound again.
            mStickyPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mStickyPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mStickyPosition = RecyclerView.NO_POSITION;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mStickyPosition = RecyclerView.NO_POSITION;
        }
    };

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        // On an adapter swap the observer moves to the new adapter, and the holder is dropped
        // because it came from the old one.
        if (adapter != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mDataObserver);
            }
            mAdapter = adapter;
            mAdapter.registerAdapterDataObserver(mDataObserver);
            mStickyHolder = null;
            mStickyPosition = RecyclerView.NO_POSITION;
        }

        // Learn the header type and find the first header below the top one (it pushes).
        View nextSticky = null;
        // Every tagged child refreshes mStickyViewType. nextSticky becomes the first tagged child
        // whose top lies below the list's top edge, meaning the next header on its way up.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isStickyView(child)) {
                RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
                mStickyViewType = holder.getItemViewType();
                if (child.getTop() > 0 && nextSticky == null) {
                    nextSticky = child;
                }
            }
        }
        // Nothing is drawn until a header has been seen once. After that the type persists, so a
        // long section still shows its header when no header row is visible.
        if (mStickyViewType == -1) {
            return;
        }

        // If the first child has no adapter position (-1), the loop below does not run and nothing
        // is drawn.
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        int stickyPosition = RecyclerView.NO_POSITION;
        // Walks backwards to the nearest header row; for example, with the first visible row at 17
        // and headers at 0, 12 and 20, position 12 is drawn.
        for (int pos = firstPosition; pos >= 0; pos--) {
            if (pos < adapter.getItemCount() && adapter.getItemViewType(pos) == mStickyViewType) {
                stickyPosition = pos;
                break;
            }
        }
        if (stickyPosition == RecyclerView.NO_POSITION) {
            return;
        }

        View stickyView = getStickyView(parent, adapter, stickyPosition);
        int offset = 0;
        // Push-up: with a 60px header and the next header's top at 40, the offset is -20. The copy
        // then occupies -20 to 40 and meets the incoming header. Once that top is at 60 or more,
        // the offset stays 0.
        if (nextSticky != null && nextSticky.getTop() < stickyView.getHeight()) {
            offset = nextSticky.getTop() - stickyView.getHeight();
        }
        c.save();
        // Shifted by the left padding to line up with the items; the vertical position starts at
        // the list's top edge.
        c.translate(parent.getPaddingLeft(), offset);
        stickyView.draw(c);
        c.restore();
    }

    private boolean isStickyView(View view) {
        // Only a tag equal to Boolean.TRUE marks a header; any other tag, or none, is an ordinary
        // row.
        return Boolean.TRUE.equals(view.getTag());
    }

    @SuppressWarnings("unchecked")
    private View getStickyView(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (mStickyHolder == null) {
            // parent is passed so the adapter can inflate with the list's layout parameters; the
            // holder is never attached to it.
            mStickyHolder = adapter.createViewHolder(parent, mStickyViewType);
        }
        if (mStickyPosition != position) {
            adapter.bindViewHolder(mStickyHolder, position);
            mStickyPosition = position;
            View view = mStickyHolder.itemView;
            // The header is measured at the list's width minus its horizontal padding, matching
            // the rows.
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int heightSpec;
            // A positive fixed height is kept exactly. Wrap or match heights, which are negative
            // constants, are measured unbounded so the content sets the height.
            if (lp != null && lp.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY);
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            }
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            // Laid out at the origin, because onDrawOver positions the copy by translating the
            // canvas.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        return mStickyHolder.itemView;
    }
}
