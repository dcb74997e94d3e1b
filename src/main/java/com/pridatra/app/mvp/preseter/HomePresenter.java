/*
 * Presenter for the home view; its constructor passes the view and lifecycle owner to the
 * inherited attachView.
 */
package com.pridatra.app.mvp.preseter;

import androidx.lifecycle.LifecycleOwner;

import com.pridatra.app.base.BasePresenter;
import com.pridatra.app.mvp.view.HomeView;

/**
 * 描述	      首页主播类的Presenter层
 */
public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter(HomeView mView, LifecycleOwner mLifecycleOwner) {
        // Runs during construction, so each new presenter is attached before any caller can use
        // it.
        attachView(mView, mLifecycleOwner);
    }
}
