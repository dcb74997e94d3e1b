package com.pridatra.app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 页面基类
 * onCreate: setContentView(getLayout()) -> ButterKnife绑定 -> initViewAndData() -> 有@Subscribe方法时注册EventBus
 * onDestroy: 反注册EventBus -> 解绑
 * (页面栈由AppManager的生命周期回调维护)
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        initViewAndData();
        // Registered after the views are set up, so a delivered event never finds them unbound.
        if (hasSubscriber(getClass(), BaseActivity.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 布局id
     */
    public abstract int getLayout();

    /**
     * 初始化控件和数据
     */
    public abstract void initViewAndData();

    /**
     * 状态栏  ImmersionBar.with(this) 每个页面返回同一个实例，链式调用后需 init()
     */
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this);
    }

    /**
     * 设置状态栏颜色
     *
     * @param colorRes 颜色资源id
     * @param darkFont 状态栏字体是否深色
     */
    public void setStatusbar(int colorRes, boolean darkFont) {
        getImmersionBar()
                .fitsSystemWindows(true)
                .statusBarColor(colorRes)
                .statusBarDarkFont(darkFont)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * EventBus.register throws for a class without any @Subscribe method, so only screens (or
     * fragments) that declare one, below the given base, are registered.
     */
    static boolean hasSubscriber(Class<?> cls, Class<?> base) {
        for (Class<?> c = cls; c != null && c != base; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
