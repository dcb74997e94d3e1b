/*
 * Application subclass that installs a default pull-to-refresh header for every SmartRefreshLayout
 * from a static initializer, so the creator is set when the class loads, before onCreate. On
 * process start it stores itself in a static field and starts the app-wide helpers in a fixed
 * order. getMPackageName reads that static field, so it works only once onCreate has assigned it.
 */
package com.pridatra.app.app;

import android.app.Application;
import android.content.Context;
import android.widget.ProgressBar;

import com.pridatra.app.http.websocket.LiveWsManager;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.ControlAuditUitl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

public class App extends Application {

    private static App instance;

    static {
        // 下拉刷新头部：SmartRefreshLayout 没有头部时 autoRefresh() 不会回调 onRefresh
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Each layout gets its own header: a plain ProgressBar built with that layout's
                // context, wrapped so it satisfies RefreshHeader.
                return new RefreshHeaderWrapper(new ProgressBar(context));
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any helper is initialized, so code reached from the following steps can
        // already call getMPackageName.
        instance = this;
        // Application 与 Activity 栈
        AppManager.init(this);
        // 审核开关
        ControlAuditUitl.getInstance().getChannelShow();
        // 记录访客设备
        CommonRequest.saveVisitorDeviceId();
        // 聊天室 SDK，未登录时注册游客账号
        ChatRoomManager.getInstance().init(this);
        ChatRoomManager.getInstance().initMain(this);
        // 直播间长连接（首页 start 时连接）
        LiveWsManager.init();
    }

    public static String getMPackageName() {
        // Throws NullPointerException if called before onCreate has set instance.
        return instance.getPackageName();
    }
}
