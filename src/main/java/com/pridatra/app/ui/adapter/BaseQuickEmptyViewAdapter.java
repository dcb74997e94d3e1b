/*
 * Extends BaseQuickAdapter so that it remembers the empty view whenever that view is an EmptyView.
 * Callers can then push error or default messages to it through the adapter. Every show method
 * does nothing when no EmptyView has been set.
 */
package com.pridatra.app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.view.EmptyView;

import java.util.List;

public abstract class BaseQuickEmptyViewAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private EmptyView mEmptyView;

    public BaseQuickEmptyViewAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public BaseQuickEmptyViewAdapter(List<T> data) {
        super(data);
    }

    public BaseQuickEmptyViewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void setEmptyView(View emptyView) {
        super.setEmptyView(emptyView);
        // Any other kind of view clears the reference, so later show calls become no-ops instead
        // of failing on a cast.
        mEmptyView = emptyView instanceof EmptyView ? (EmptyView) emptyView : null;
    }

    /**
     * A null exception falls back to the default message instead of being passed on to the view.
     */
    public void showMessage(ApiException exception) {
        if (exception == null) {
            if (mEmptyView != null) {
                mEmptyView.showDefaultMessage();
            }
            return;
        }
        if (mEmptyView != null) {
            mEmptyView.showMessage(exception);
        }
    }
    public void showDefaultMessage() {
        if (mEmptyView != null) {
            mEmptyView.showDefaultMessage();
        }
    }
    public void showMessage(String msg) {
        if (mEmptyView != null) {
            mEmptyView.showMessage(msg);
        }
    }
}
