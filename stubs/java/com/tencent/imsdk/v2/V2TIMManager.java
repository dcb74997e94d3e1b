// Stand-in for the Tencent IM SDK V2 API (com.tencent.imsdk.v2, not served here; the real one is native):
// V2TIMManager, an in-process group chat. initSDK "connects" (onConnecting, onConnectSuccess),
// login/logout keep the current user, joinGroup/quitGroup keep the joined groups, and a text sent
// to a group is delivered to every message listener of this process, the sender's included.
// Every callback is posted on the main looper.
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * initSDK ignores the context, app ID and config and always returns true. login accepts any
 * non-empty user ID without checking userSig, while the real SDK verifies the signature against
 * the app ID on its server. joinGroup succeeds for any non-empty group ID, where the real SDK
 * rejects groups that do not exist.
 */
public class V2TIMManager {
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_SVR_GROUP_NOT_MEMBER = 10007;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<V2TIMSimpleMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    private final Set<String> joinedGroups = new HashSet<>();
    private boolean initialized;
    private String loginUser;
    private long msgSeq;

    private V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, final V2TIMSDKListener listener) {
        initialized = true;
        if (listener != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConnecting();
                    listener.onConnectSuccess();
                }
            });
        }
        return true;
    }

    public synchronized void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            postError(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
            return;
        }
        if (TextUtils.isEmpty(userID)) {
            postError(callback, ERR_INVALID_PARAMETERS, "invalid userID");
            return;
        }
        // Joined groups live only in this object and are dropped on a user switch or logout; in
        // the real SDK the server keeps membership across logins.
        if (!userID.equals(loginUser)) {
            joinedGroups.clear();
        }
        loginUser = userID;
        postSuccess(callback);
    }

    public synchronized void logout(V2TIMCallback callback) {
        loginUser = null;
        joinedGroups.clear();
        postSuccess(callback);
    }

    public synchronized void joinGroup(String groupID, String message, V2TIMCallback callback) {
        if (loginUser == null) {
            postError(callback, ERR_SDK_NOT_LOGGED_IN, "sdk not logged in");
            return;
        }
        if (TextUtils.isEmpty(groupID)) {
            postError(callback, ERR_INVALID_PARAMETERS, "invalid groupID");
            return;
        }
        joinedGroups.add(groupID);
        postSuccess(callback);
    }

    public synchronized void quitGroup(String groupID, V2TIMCallback callback) {
        if (loginUser == null) {
            postError(callback, ERR_SDK_NOT_LOGGED_IN, "sdk not logged in");
            return;
        }
        if (!joinedGroups.remove(groupID)) {
            postError(callback, ERR_SVR_GROUP_NOT_MEMBER, "not a group member");
            return;
        }
        postSuccess(callback);
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !msgListeners.contains(listener)) {
            msgListeners.add(listener);
        }
    }

    /** Returns the message id, or null when the send fails (the error goes to the callback). */
    public synchronized String sendGroupTextMessage(final String text, final String groupID, int priority,
                                                    final V2TIMValueCallback<V2TIMMessage> callback) {
        if (loginUser == null) {
            postValueError(callback, ERR_SDK_NOT_LOGGED_IN, "sdk not logged in");
            return null;
        }
        if (!joinedGroups.contains(groupID)) {
            postValueError(callback, ERR_SVR_GROUP_NOT_MEMBER, "not a group member");
            return null;
        }
        final String msgID = loginUser + "-" + System.currentTimeMillis() + "-" + (++msgSeq);
        final V2TIMMessage message = new V2TIMMessage(msgID, groupID, loginUser);
        // The sender's nickname is the user ID and its face URL is empty, not taken from a user
        // profile as in the real SDK; the priority argument is unused.
        final V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo(loginUser, loginUser, "");
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(message);
                }
                for (V2TIMSimpleMsgListener listener : new ArrayList<>(msgListeners)) {
                    listener.onRecvGroupTextMessage(msgID, groupID, sender, text);
                }
            }
        });
        return msgID;
    }

    private void postSuccess(final V2TIMCallback callback) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    private void postError(final V2TIMCallback callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }

    private void postValueError(final V2TIMValueCallback<V2TIMMessage> callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, desc);
            }
        });
    }
}
