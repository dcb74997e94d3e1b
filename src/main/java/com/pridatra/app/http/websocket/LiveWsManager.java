/*
 * Keeps one live-room WebSocket session for the process through a singleton holding a static
 * WsManager. init cancels any previous manager and builds a new one for the room address with no
 * listener, so start must follow it, and every method except connect assumes init has run. On each
 * open the join message, type 300 with the current roomId, is sent. Incoming JSON is parsed on the
 * UI thread of the activity passed to start and handed to one OnReceiveMessageListener.
 */
package com.pridatra.app.http.websocket;

import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.IdMethodInfo;
import com.pridatra.app.entity.LiveMsg;
import com.pridatra.app.entity.LiveState;
import com.pridatra.app.entity.RoomTimeInfo;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LogUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UrlManage;

public class LiveWsManager {

    private static LiveWsManager instance;
    private static WsManager manager;
    private BaseActivity activity;
    static String wsUrl;

    public static LiveWsManager getInstance() {
        if (instance == null) {
            instance = new LiveWsManager();
        }
        return instance;
    }

    public static void init() {
        wsUrl = UrlManage.getRoomWs(0);
        if (manager != null) {
            manager.disConnect();
        }
        manager = new WsManager(wsUrl);
    }

    /**
     * The room sent in the join message on every open; it is 0 until changeRoom or a type 400
     * message sets it, and it is read on both the socket thread and the UI thread.
     */
    long roomId = 0;

    public void start(final BaseActivity activity) {
        this.activity = activity;
        manager.setWebSocketListener(new WsManager.OnWebSocketListener() {
            @Override
            public void onOpen() {
                LogUtil.d("onOpen=" + roomId);
                manager.send(new LiveMsg<>(300,new LiveState(roomId)).toGsonString());
            }

            @Override
            public void onMessage(final String content) {
                LogUtil.d("onMessage=" + content);
                // OkHttp delivers messages on its own thread; moving to the UI thread lets the
                // listener and toasts touch views.
                LiveWsManager.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LiveMsg baseInfo = GsonUtil.fromJson(content, LiveMsg.class);
                            if (baseInfo.getCode() == 1) {
                                // 400: the server assigned a new room
                                if (baseInfo.getType() == 400) {
                                    // Through the raw LiveMsg class, Gson leaves data as a generic
                                    // tree, so it is written back to JSON and read again as
                                    // LiveState.
                                    LiveState liveState = GsonUtil.fromJson(GsonUtil.toJson(baseInfo.getData()), LiveState.class);
                                    roomId = liveState.getRoomId();
                                    if (liveRoomListener != null) {
                                        liveRoomListener.onNewRoom(roomId);
                                    }
                                } else {
                                    if (liveRoomListener != null) {
                                        liveRoomListener.onReceive(baseInfo);
                                    }
                                }
                            } else {
                                ToastUtils.show(baseInfo.getMsg() );
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onClosed() {
                // Reconnects only here. WsManager forwards the failure of an open socket as
                // onClosed, not that of a failed attempt, so only a dropped socket is reopened.
                connect();
            }
        });
        manager.connect();
    }

    public void changeRoom(long roomId) {
        this.roomId = roomId;
        // When the socket is closed only the id is stored; the connect that follows sends the join
        // from onOpen using this id.
        if (manager.isSockeOpen()) {
            String content = new LiveMsg<>(300,new LiveState(roomId)).toGsonString();
            send(content);
        } else {
            manager.connect();
        }
    }

    public void send(String content) {
        // Content is not queued: when the socket is down it is lost, and only a reconnect is
        // started.
        if (manager.isSockeOpen()) {
            manager.send(content);
        } else {
            LogUtil.d("ws 已经断开，开始重连..");
            manager.connect();
        }
    }

    /**
     * 发送进入房间的方式
     * @param roomid
     * @param type
     */
    public void sendRoomType(long roomid,int type) {
        // Sends a type 300 message like the join but with a join method; it does not update
        // roomId, so a later reconnect rejoins with the stored id and no method.
        RoomTimeInfo roomTimeInfo=new RoomTimeInfo();
        IdMethodInfo timeInfo=new IdMethodInfo();
        timeInfo.setRoomId(roomid);
        timeInfo.setJoinMethod(type);
        roomTimeInfo.setType(300);
        roomTimeInfo.setData(timeInfo);
        String content=GsonUtil.toJson(roomTimeInfo);
        send(content);
    }

    public interface OnReceiveMessageListener {
        void onReceive(LiveMsg liveMsg);

        void onNewRoom(long roomId);
    }

    OnReceiveMessageListener liveRoomListener;

    public void setLiveRoomListener(OnReceiveMessageListener liveRoomListener) {
        this.liveRoomListener = liveRoomListener;
    }

    public boolean isConnect() {
        return manager.isSockeOpen();
    }

    public void connect() {
        try {
            // Unlike the other methods, this one tolerates a missing manager and swallows errors,
            // since the onClosed callback also calls it.
            if (manager != null) {
                manager.connect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void disConnect() {
        manager.disConnect();
    }
}
