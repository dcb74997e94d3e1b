/*
 * Static holder for the Application and a list of live Activities in creation order, so the last
 * entry is the newest. init runs once before any Activity is created and registers callbacks that
 * add on create, remove on destroy, and count starts minus stops for foreground checks. Activities
 * created before init are missing from the list unless added by hand. All state is static and
 * unsynchronized.
 */
package com.pridatra.app.tools;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有 Application 与 Activity 栈（创建时加入、销毁时移除）
 */
public class AppManager {

    private static Application sApplication;

    private static final List<Activity> activityStack = new ArrayList<>();

    /**
     * 前台（已 start 未 stop）的 Activity 数
     */
    private static int startedCount = 0;

    /**
     * 在 Application.onCreate 中调用，回调维护 Activity 栈并判断应用是否在前台
     */
    public static void init(Application application) {
        sApplication = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // When one Activity opens another, the new one starts before the old one stops, so
                // the count goes 1, 2, 1 rather than touching 0.
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }
        });
    }

    public static void addActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static Application getsApplication() {
        return sApplication;
    }

    /**
     * 栈顶 Activity，没有时返回 null
     */
    public static Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * 栈中指定类型的 Activity，没有时返回 null
     */
    public static Activity getActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            // Requires an exact class match, so subclasses don't count. Scanning from the oldest
            // entry returns the earliest live instance of that class.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public static void finishAllActivity() {
        // Works on a copy so the loop is unaffected if the list changes while finishing.
        // Activities already finishing are skipped.
        List<Activity> activities = new ArrayList<>(activityStack);
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用
     */
    public static void AppExit() {
        finishAllActivity();
        // finish only requests closing, so the process is killed without waiting for those
        // Activities to be destroyed.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean isAppForeground() {
        return startedCount > 0;
    }
}
