/*
 * Manages the app's group-chat connection through the IM SDK: it initializes the SDK, logs in as
 * the app user or as a guest, joins and leaves groups, and sends and receives group messages as
 * RoomMessage objects encoded as JSON text. A successful SDK connection calls login(), which picks
 * credentials. login(account, pwd, cb) wraps loginSelf, and loginSelf falls back to registerImChat
 * when a login fails and no app user is set. registerImChat stores new guest credentials in SPUtil
 * and logs in with them. The isLogin flag, the registing guard and registeredAccount are shared
 * across these asynchronous callbacks, and outcomes are broadcast as EventBus events.
 */
package com.pridatra.app.tools;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pridatra.app.entity.GuestUser;
import com.pridatra.app.entity.RoomMessage;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.JoinChatEvent;
import com.pridatra.app.event.LogoutEvent;
import com.pridatra.app.event.RoomChangeEvent;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.http.websocket.LiveWsManager;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatRoomManager {
    /**
     * Set to true only in the login success callback; set to false on logout and when no
     * credentials are found.
     */
    private boolean isLogin = false;
    private static ChatRoomManager instance;
    boolean frist111 = true;

    public static ChatRoomManager getInstance() {
        if (instance == null) {
            instance = new ChatRoomManager();
        }
        return instance;
    }

    public ChatRoomManager() {

    }

    /**
     * Initializes the SDK with the sdkAppId below. Because the connect-success callback calls
     * login(), this call is what starts the first chat login.
     */
    public void init(Context context) {
        //sdk配置
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(4);
        // 初始化 SDK
        V2TIMManager.getInstance().initSDK(
                context,   //context
                1400486077,   //sdkAppId，用户信息和相关云服务都归属到sdkAppId下
                config,   //配置信息，可以为 null
                new V2TIMSDKListener() {
                    @Override
                    public void onConnecting() {

                    }

                    @Override
                    public void onConnectSuccess() {
                        login();
                    }

                    @Override
                    public void onConnectFailed(int code, String error) {

                    }

                    @Override
                    public void onKickedOffline() {
                        //被踢下线
                        EventBus.getDefault().post(new LogoutEvent());
                    }

                    @Override
                    public void onUserSigExpired() {
                        super.onUserSigExpired();
                    }
                });
    }


    /**
     * Does nothing when an app user is set or a guest account is already stored; it registers a
     * new guest only when neither exists, and that guest logs in once registration succeeds.
     */
    public void initMain(Context context) {
        User user = UserManager.getInstance().getUser();
        if (user != null) {

        } else {
            // 未登录
            //spUtils 是否有存过游客账号 token
            if (!TextUtils.isEmpty(SPUtil.getInstance().getString("chatroom_account_tx", ""))) {


            } else {
                //注册一个游客账号
                isLogin = false;
                registerImChat();
            }
        }
    }

    /**
     * Credentials are chosen in order: the app user's code with the IM token from SPUtil, then the
     * stored guest account and token. With neither, it only clears the flag and does not register,
     * unlike initMain.
     */
    public void login() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            //已登录
            login(user.getPandaCode(), SPUtil.getInstance().getImToken(), null);
        } else {
            // 未登录
            //spUtils 是否有存过游客账号 token
            if (!TextUtils.isEmpty(SPUtil.getInstance().getString("chatroom_account_tx", ""))) {
                //登录
                login(SPUtil.getInstance().getString("chatroom_account_tx", ""), SPUtil.getInstance().getString("chatroom_token_tx", ""), null);
            } else {
                isLogin = false;
            }
        }
    }

    /**
     * 登录
     */
    public void login(String account, String pwd, OnLoginResultListener callback) {
        LogUtil.d("account=" + account + ",token=" + pwd);
        // Adapts SDK results to the optional OnLoginResultListener and to app-wide side effects;
        // loginSelf calls this adapter before any guest fallback.
        V2TIMCallback timCallback = new V2TIMCallback() {
            private boolean frist = true;

            @Override
            public void onError(int code, String errorInfo) {
                String errMsg = "登录聊天室错误：" + code;
                LogUtil.e(errMsg);
                if (callback != null) {
                    callback.onError(errMsg);
                }
                // The codes listed are treated as credential failures that force the app user to
                // log in again; any other code only reports the error.
                switch (code) {
                    // 以下错误码需要重新登录
                    case 70001:
                    case 70002:
                    case 70003:
                    case 70004:
                    case 70009:
                    case 70013:
                    case 70014:
                    case 6206:
                    case 6014:
                    case 6026:
                        // The forced re-login applies only to a logged-in app user. A failing
                        // guest is handled by loginSelf's fallback instead.
                        if (!UserManager.getInstance().isLogin())
                            return;
                        ToastUtils.show("请您重新登录");
                        // Order of steps: clear the user, refresh request headers for the cleared
                        // user, log out of chat (whose callbacks log back in as a guest or
                        // register one), clear live-action state, reset customer info and
                        // re-initialize the live websocket. The login screen opens only when
                        // MainActivity is in front.
                        UserManager.getInstance().clean();
                        InfiniteServiceAdapter.getInstance().refreshHeaders();   //更新请求头信息
                        ChatRoomManager.getInstance().logout();
                        LiveActionManager.getInstance().clean();
                        Customer.setUserInfo();
                        LiveWsManager.init();
                        Activity activity = AppManager.currentActivity();
                        if (activity != null && activity instanceof MainActivity) {
                            LoginActivity.start(activity);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSuccess() {
                LogUtil.d("chatroom login success");
                Log.e("roomMessage", "login 成功 ");
                isLogin = true;
                // JoinChatEvent is posted before the caller's listener runs.
                EventBus.getDefault().post(new JoinChatEvent());
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        };
        loginSelf(account, pwd, timCallback);
    }

    /**
     * The callback runs first. After that, a login error while no app user is set registers a
     * fresh guest account, which logs in again. A failure of the guest just registered registers
     * no other.
     */
    public void loginSelf(String account, String pwd, V2TIMCallback callback) {
        V2TIMManager.getInstance().login(account, pwd, new V2TIMCallback() {
            @Override
            public void onError(int code, String errorInfo) {
                if (callback != null) {
                    callback.onError(code, errorInfo);
                }
                User user = UserManager.getInstance().getUser();
                // Example: a stale stored guest "b" fails, no app user is set and "b" is not
                // registeredAccount, so a new guest is registered. If the guest just registered,
                // "a", fails, "a" equals registeredAccount and nothing more is registered, which
                // stops a register-login loop. When an app user is set there is no fallback.
                if (user == null && !TextUtils.equals(account, registeredAccount)) {
                    String errMsg = "registerImChat：" + code;
                    LogUtil.e(errMsg);
                    registerImChat();
                }

            }

            @Override
            public void onSuccess() {
                // Cleared on success, so a later failure of that same account is allowed to
                // register again.
                registeredAccount = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Both outcomes do the same thing: clear the flag, then log back in as the stored guest if
     * both the account and the token exist, otherwise register a new guest. After logout the chat
     * session therefore becomes a guest session rather than none.
     */
    public void logout() {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                isLogin = false;
                String account = SPUtil.getInstance().getString("chatroom_account_tx", "");
                String token = SPUtil.getInstance().getString("chatroom_token_tx", "");
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                    //登录
                    login(account, token, null);
                } else {
                    registerImChat();
                }
            }

            @Override
            public void onSuccess() {
                isLogin = false;
                String account = SPUtil.getInstance().getString("chatroom_account_tx", "");
                String token = SPUtil.getInstance().getString("chatroom_token_tx", "");
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
                    //登录
                    login(account, token, null);
                } else {
                    registerImChat();
                }
            }
        });

    }

    /**
     * Static and set only by a successful join; exitChatRoom does not clear it.
     */
    public static String currentRoomId;

    /**
     * 进群
     */
    public void enterChatRoom(final String roomId, V2TIMCallback callback) {
        V2TIMManager.getInstance().joinGroup(roomId, "", new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }

            @Override
            public void onSuccess() {
                Log.e("roomMessage", "进群成功" + roomId);
                currentRoomId = roomId;
                // currentRoomId is assigned before RoomChangeEvent is posted, so subscribers read
                // the new room.
                EventBus.getDefault().post(new RoomChangeEvent());
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * 退群
     */
    public void exitChatRoom(final String roomId) {
        // The quit result is only logged, and no shared state changes.
        V2TIMManager.getInstance().quitGroup(roomId, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                Log.e("roomMessage", "退群成功 " + roomId);
            }
        });
    }


    /**
     * 发送消息
     *
     * @param roomId   聊天室id
     * @param msg      消息
     * @param callback 回调结果
     */
    public void sendMessage(String roomId, RoomMessage msg, V2TIMValueCallback<V2TIMMessage> callback) {
        //消息体以 JSON 文本发送
        String text = GsonUtil.toJson(msg);
        // The message travels as plain group text holding JSON, which observeReceiveMessage's
        // listener parses back into a RoomMessage.
        V2TIMManager.getInstance().sendGroupTextMessage(text, roomId, 1, callback);
    }

    public void observeReceiveMessage(OnReceiveMessageListener onReceiveMessageListener) {
        Log.e("roomMessage", "observeReceiveMessage 设置监听 ");

        // Each call registers one more listener with the SDK, and this class keeps no reference to
        // remove it.
        V2TIMManager.getInstance().addSimpleMsgListener(new V2TIMSimpleMsgListener() {
            @Override
            public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
                // The listener is called even when parsing fails, with an empty list, so receivers
                // must accept zero messages for a group.
                List<RoomMessage> roomMessages = new ArrayList<>();
                try {
                    RoomMessage roomMessage = GsonUtil.fromJson(text, RoomMessage.class);
                    if (roomMessage != null) {
                        roomMessages.add(roomMessage);
                    } else {
                        LogUtil.e("解析错误：" + text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                onReceiveMessageListener.onReceive(roomMessages, groupID);
            }

            @Override
            public void onRecvGroupCustomMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, byte[] customData) {
                // Custom (binary) group messages are not passed on to onReceiveMessageListener.
                super.onRecvGroupCustomMessage(msgID, groupID, sender, customData);
            }
        });
    }

    /**
     * 注册接口
     */
    private boolean registing = false;

    /** The guest that registerImChat created last, until a login succeeds. */
    private String registeredAccount;

    /**
     * The registing guard drops calls while a registration is in flight. It is reset on success,
     * error and finish, so the next call can proceed. Each request sends a fresh UUID.
     */
    public void registerImChat() {
        if (registing)
            return;
        registing = true;
        UserRepository.getInstance().registerImChat(CommonUtil.getUUID()).subscribeWith(new ApiCallback<GuestUser>() {
            @Override
            public void onSuccess(GuestUser data) {

                //存游客账号和 token
                SPUtil.getInstance().setString("chatroom_account_tx", data.getAccid());
                SPUtil.getInstance().setString("chatroom_token_tx", data.getToken());
                // Recorded so that, if this guest's login fails, loginSelf does not register yet
                // another guest.
                registeredAccount = data.getAccid();
                login(data.getAccid(), data.getToken(), null);
                registing = false;
            }

            @Override
            public void onError(ApiException exception) {
                LogUtil.e(exception.getMessage());
                registing = false;
            }

            @Override
            public void onFinish() {
                registing = false;
            }
        });
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * Receives the chat login outcome; onError gets a message that includes the SDK error code.
     */
    public interface OnLoginResultListener {
        void onSuccess();

        void onError(String errorMsg);
    }

    public interface OnReceiveMessageListener {
        void onReceive(List<RoomMessage> messages, String groupId);
    }
}
