package com.pridatra.app.tools;

public final class UrlManage {

    private final static String URL_DEBUG = "https://api.debug-host.example";
    private final static String WS_DEBUG = "wss://push.debug-host.example";

    private final static String URL_RELEASE = "https://api.release-host.example/";
    private final static String WS_RELEASE = "wss://push.release-host.example";



    /**
     * The system property app.server (e.g. http://127.0.0.1:8080) points both roots at another server;
     * otherwise Constant.isDebug picks the host, and it must be set before the first request URL is built.
     */
    public static String getRootUrl(){
        return System.getProperty("app.server", Constant.isDebug ? URL_DEBUG : URL_RELEASE);
    }

    public static String getWsUrl(){
        String server = System.getProperty("app.server");
        return server != null ? server.replaceFirst("^http", "ws") : Constant.isDebug ? WS_DEBUG : WS_RELEASE;
    }

    /**
     * For example, roomId 42 gives the socket root plus "/ws/liveRoom/42". userId is added only
     * when a user is logged in and present.
     */
    public static String getRoomWs(long roomId){
        String url = getWsUrl() + "/ws/liveRoom/" + roomId;
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUser() != null) {
            url = url + "?userId=" + UserManager.getInstance().getUser().getId();

        }
        return url;
    }
}
