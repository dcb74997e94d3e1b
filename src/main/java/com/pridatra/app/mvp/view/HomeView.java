package com.pridatra.app.mvp.view;

/**
 * 首页主播类的 View 层
 */
public interface HomeView {
}
