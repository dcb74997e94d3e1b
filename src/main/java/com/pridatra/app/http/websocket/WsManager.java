/*
 * Wraps one OkHttp client and the current WebSocket to a fixed URL, exposing connect, send and
 * disconnect plus a three-method listener. Two volatile flags, open and connecting, gate connect
 * so that only one attempt runs at a time. connect sets them, and the OkHttp callbacks in
 * EchoWebSocketListener clear them; those callbacks also forward events to the registered
 * OnWebSocketListener.
 */
package com.pridatra.app.http.websocket;

import com.pridatra.app.tools.LogUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 *   Description : WebSocket管理类
 */

public class WsManager {
    private EchoWebSocketListener socketListener;
    private OkHttpClient mOkHttpClient;
    private WebSocket mWebSocket;
    private String url;

    /**
     * Written on OkHttp's callback thread and read on the caller's thread, so both are volatile.
     */
    private volatile boolean isSockeOpen = false;
    private volatile boolean isConnecting = false;

    public WsManager(String url) {
        this.url = url;

        // pingInterval makes OkHttp ping every 10 seconds; a missed pong fails the socket and
        // reaches onFailure, so a silent dead link is noticed.
        mOkHttpClient = new OkHttpClient.Builder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .pingInterval(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build();

        socketListener = new EchoWebSocketListener();
    }

    public void setWebSocketListener(OnWebSocketListener webSocketListener) {
        this.webSocketListener = webSocketListener;
    }

    public void connect() {
        if (isSockeOpen) {   //已连接
            return;
        }
        // isConnecting stays true from here until OkHttp reports open, closing, closed or failure,
        // so calls in between are ignored.
        if (isConnecting) {   //连接中
            return;
        }
        if (mOkHttpClient != null) {
            if (mWebSocket != null) {
                // Cancels any earlier socket, so this manager keeps at most one socket referenced
                // before the new attempt.
                mWebSocket.cancel();
            }
            isConnecting = true;
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            // newWebSocket returns at once and connects in the background; the result arrives
            // through socketListener.
            mWebSocket = mOkHttpClient.newWebSocket(request, socketListener);
        }
    }

    public boolean isSockeOpen() {
        return isSockeOpen;
    }
    public boolean isConnecting() {
        return isConnecting;
    }


    /**
     * Only cancels the socket; the flags are cleared when OkHttp reports the end through the
     * listener callbacks, not here.
     */
    public void disConnect() {
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
    }

    public void send(String msg) {
        // Sends through whichever socket was last created, whether or not it has opened; nothing
        // here checks isSockeOpen.
        if (mWebSocket != null) {
            mWebSocket.send(msg);
        }
    }

    private final class EchoWebSocketListener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            // Stores the socket that opened, which is the one connect created.
            mWebSocket = webSocket;
            isSockeOpen = true;
            isConnecting = false;
            if (webSocketListener != null) {
                webSocketListener.onOpen();
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            // Binary frames are passed on as their payload decoded as UTF-8.
            if (webSocketListener != null) {
                webSocketListener.onMessage(bytes.utf8());
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            if (webSocketListener != null) {
                webSocketListener.onMessage(text);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
            LogUtil.d("onClosed=" + code + "," + reason);
            isSockeOpen = false;
            isConnecting = false;
            if (webSocketListener != null) {
                webSocketListener.onClosed();
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            // The flags drop here, before onClosed, but the listener is told only in onClosed.
            LogUtil.d("onClosing=" + code + "," + reason);
            isSockeOpen = false;
            isConnecting = false;
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // The failure of an open socket is forwarded to OnWebSocketListener as onClosed, so a
            // listener that reconnects on onClosed sees a dropped connection. A failed attempt is
            // not, so such a listener does not retry in a loop.
            super.onFailure(webSocket, t, response);
            t.printStackTrace();
            LogUtil.e("onFailure=");
            boolean wasOpen = isSockeOpen;
            isSockeOpen = false;
            isConnecting = false;
            if (wasOpen && webSocketListener != null) {
                webSocketListener.onClosed();
            }
        }
    }

    /**
     * Holds one listener at a time; setting another replaces it, and with none the callbacks only
     * update the flags and log.
     */
    private OnWebSocketListener webSocketListener;

    public interface OnWebSocketListener {
        void onOpen();

        void onMessage(String content);

        void onClosed();
    }
}
