/*
 * Holds a view and a lifecycle owner from attachView until detachView. Both fields are null before
 * attach and after detach, so subclass code that runs later, such as in async callbacks, has to
 * check mView before using it.
 */
package com.pridatra.app.base;

import androidx.lifecycle.LifecycleOwner;

/**
 * Presenter基类  持有view和生命周期(用于RxUtil.bindToLifecycle)
 */
public abstract class BasePresenter<V> {

    protected V mView;
    protected LifecycleOwner mLifecycleOwner;

    public void attachView(V view, LifecycleOwner lifecycleOwner) {
        this.mView = view;
        this.mLifecycleOwner = lifecycleOwner;
    }

    /**
     * 页面销毁时释放view
     */
    public void detachView() {
        mView = null;
        mLifecycleOwner = null;
    }
}
