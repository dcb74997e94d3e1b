/*
 * DialogFragment base that inflates the subclass layout and binds ButterKnife in onCreateView. In
 * onViewCreated it applies window defaults (bottom gravity, full width), then the setType hook,
 * then initViewAndData. The window setters act only while getDialog() is non-null, so calling them
 * before the dialog exists does nothing. show adds the fragment under its simple class name as
 * tag. Dismissal is forwarded to one optional listener, and the bindings are released in
 * onDestroy.
 */
package com.pridatra.app.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 弹框基类  子类提供getLayout()/getTheme()/initViewAndData()
 * 窗口默认底部、宽度铺满，子类在initViewAndData中用setGravity/setFillWidth/setHeight修改
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * Kept from onCreateView for getRootView. It is null until the view has been inflated.
     */
    private View rootView;
    private Unbinder unbinder;
    /**
     * Only one listener is held; each setOnDismissListener call replaces the previous one.
     */
    private OnDismissListener onDismissListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached to container; the dialog takes the returned view itself.
        rootView = inflater.inflate(getLayout(), container, false);
        // Bound to rootView before onViewCreated, so views are already injected when
        // initViewAndData runs.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The dialog already holds the view here and has not been shown yet, so window settings made
     * now (the defaults below, setType, and whatever initViewAndData sets) apply when it shows.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog. The window defaults are
        // then skipped, but initViewAndData still runs.
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Only the width is forced. The height keeps whatever the window attributes already
            // hold until setHeight changes it.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            // Runs after the defaults, so an override sees, and may change, the bottom gravity and
            // full width.
            setType(window);
        }
        // Runs last, so any setGravity, setFillWidth or setHeight call made here overrides the
        // defaults above.
        initViewAndData();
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
     * 窗口类型  需要时子类重写(在显示之前调用)
     */
    public void setType(Window window) {
    }

    /**
     * The tag is the simple class name, so two instances of the same dialog class share one tag in
     * the manager.
     */
    public void show(FragmentManager manager) {
        // Allowing state loss: dialogs are also opened from socket and network callbacks that can
        // arrive while the host is stopped.
        manager.beginTransaction()
                .add(this, getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public boolean isShowing() {
        // False both before the dialog has been created and once it is gone.
        return getDialog() != null && getDialog().isShowing();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 弹框位置 Gravity.CENTER / Gravity.BOTTOM ...
     */
    public void setGravity(int gravity) {
        if (getDialog() != null) {
            getDialog().getWindow().setGravity(gravity);
        }
    }

    /**
     * 宽度是否铺满屏幕
     */
    public void setFillWidth(boolean fillWidth) {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, setFillWidth(false) gives WRAP_CONTENT, so the window shrinks to the
            // layout's own width.
            lp.width = fillWidth ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    /**
     * 弹框高度 px
     */
    public void setHeight(int height) {
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The value goes straight into LayoutParams, so the MATCH_PARENT and WRAP_CONTENT
            // constants work here as well as pixel sizes.
            lp.height = height;
            window.setAttributes(lp);
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The framework's own dismissal handling runs first, then the listener.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens without onCreateView ever having bound
        // views.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 弹框关闭回调
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
