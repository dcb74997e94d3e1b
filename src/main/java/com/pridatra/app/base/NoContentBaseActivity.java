/*
 * Activity base that never calls setContentView. It only runs initViewAndData once, right after
 * super.onCreate, so anything shown comes from the theme.
 */
package com.pridatra.app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 没有布局的页面基类(闪屏页)  界面由主题的windowBackground显示
 */
public abstract class NoContentBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewAndData();
    }

    /**
     * 初始化数据
     */
    public abstract void initViewAndData();
}
