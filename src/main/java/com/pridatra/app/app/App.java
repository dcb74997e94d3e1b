package com.pridatra.app.app;

import android.app.Application;

import com.pridatra.app.http.websocket.LiveWsManager;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.ControlAuditUitl;

public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Application 与 Activity 栈
        AppManager.init(this);
        // 审核开关
        ControlAuditUitl.getInstance().getChannelShow();
        // 聊天室 SDK，未登录时注册游客账号
        ChatRoomManager.getInstance().init(this);
        ChatRoomManager.getInstance().initMain(this);
        // 直播间长连接（首页 start 时连接）
        LiveWsManager.init();
    }

    public static String getMPackageName() {
        return instance.getPackageName();
    }
}
