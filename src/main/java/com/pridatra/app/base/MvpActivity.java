/*
 * Creates the presenter before BaseActivity runs its layout and init chain, and detaches and drops
 * it after BaseActivity's destroy work. createPresenter may return null, so every use of
 * mPresenter needs a null check.
 */
package com.pridatra.app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * MVP页面基类  presenter在页面初始化之前创建，可以为null
 */
public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so it already exists in initViewAndData.
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建presenter
     */
    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when createPresenter returned null. Setting the field to null afterwards keeps a
        // second destroy call harmless.
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }
}
