/*
 * Runs a login without its own layout. onCreate reads the "type" extra and starts the QQ, WeChat,
 * Alipay or ONEPASS flow. QQ and WeChat first fetch app keys from the server. QQ then logs in
 * through the Tencent SDK, whose result returns through onActivityResult to loginListener. WeChat
 * sends an auth request and later receives a WXCodeEvent, which it trades for an access token.
 * Every successful path reaches loginByThird or loginOnpass, and their LoginInfo goes to
 * loginSuccess; any failure shows a toast or log entry and finishes the screen.
 */
package com.pridatra.app.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.app.R;
import com.pridatra.app.entity.AuthInfo;
import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.entity.WeiChatQQAuthInfo;
import com.pridatra.app.entity.WxResultInfo;
import com.pridatra.app.event.LoginEvent;
import com.pridatra.app.event.MoreRefresh;
import com.pridatra.app.event.WXCodeEvent;
import com.pridatra.app.event.WxNoSuccessEvent;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.CountDownManager;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.alipay.Alipay;
import com.pridatra.app.tools.alipay.AuthResult;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.guide.GuideActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 空界面登录
 */
public class EmptyLoginActivity extends AppCompatActivity {

    /**
     * Set by goWx and read by onWXGetCode, which drops code events while it is null, for example
     * when the screen was started for QQ or Alipay.
     */
    private WeiChatQQAuthInfo weiChatQQAuthInfo;

    /**
     * type is expected to be QQ, WECHAT, ALIPAY or ONEPASS; for any other value onCreate starts no
     * flow. NEW_TASK lets a non-activity context start it.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, EmptyLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Used for ONEPASS: onCreate passes the token and access code to loginOnpass as they are.
     */
    public static void start(Context context, String type,String YDToken,String accessCode){
        Intent intent = new Intent(context, EmptyLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        intent.putExtra("YDToken", YDToken);
        intent.putExtra("accessCode",accessCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any flow starts so that WeChat result events reach this screen; the
        // guard avoids the error EventBus raises when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // TextUtils.equals tolerates a null type, so a missing extra simply matches no branch.
        String type = getIntent().getStringExtra("type");

        if (TextUtils.equals(type,"QQ")) {
            goQQ();
        } else if ( TextUtils.equals(type,"WECHAT")) {
            goWx();
        } else if ( TextUtils.equals(type,"ALIPAY")) {
            goAli();
        }else if (TextUtils.equals(type,"ONEPASS")) {
            String YDToken = getIntent().getStringExtra("YDToken");
            String accessCode = getIntent().getStringExtra("accessCode");
            loginOnpass( YDToken, accessCode);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void goQQ() {
        ProgressDialog.start();
        // The QQ app id must come from the server before the SDK instance can be created. On
        // failure the screen shows a toast and closes, and onFinish hides the dialog in both
        // outcomes.
        UserRepository.getInstance().getTencentKey("qq")
                .compose(RxUtil.bindToLifecycle(EmptyLoginActivity.this))
                .subscribe(new ApiCallback<WeiChatQQAuthInfo>() {
                    @Override
                    public void onSuccess(WeiChatQQAuthInfo data) {
                        sendQQRequest(data);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    private void goWx() {
        ProgressDialog.start();
        UserRepository.getInstance().getTencentKey("wechat")
                .compose(RxUtil.bindToLifecycle(EmptyLoginActivity.this))
                .subscribe(new ApiCallback<WeiChatQQAuthInfo>() {
                    @Override
                    public void onSuccess(WeiChatQQAuthInfo data) {
                        // Kept for onWXGetCode, which needs the app key as well as the id; the id
                        // is also shared through Constant.WX_APPId.
                        weiChatQQAuthInfo = data;
                        Constant.WX_APPId= data.getWechatAppId();
                        sendWxRequest(data.getWechatAppId());
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    private void goAli() {
        ProgressDialog.start();
        UserRepository.getInstance().alipayAuthInfo()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<AuthInfo>() {
                    @Override
                    public void onSuccess(AuthInfo data) {
                        // The server supplies the auth string. The Alipay result's auth code and
                        // open id go to loginByThird as its token and openId.
                        new Alipay().authV2(EmptyLoginActivity.this, data.getAuthInfo(), new Alipay.OnAuthListener() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                loginByThird("ALIPAY", authResult.getAuthCode(), authResult.getAlipayOpenId());
                            }

                            @Override
                            public void onFail(String errmsg) {
                                ToastUtils.show(errmsg);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    /**
     * Runs on the main thread after WeChat returns a code. The code, app id and app key are
     * exchanged for an access token and open id, which then go to loginByThird.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXGetCode(WXCodeEvent event) {
        if (event == null) {
            return;
        }
        if (weiChatQQAuthInfo == null) {
            return;
        }
        ProgressDialog.start();
        UserRepository.getInstance().getWxAccessToken(
                "https://api.weixin.qq.com/sns/oauth2/access_token",
                weiChatQQAuthInfo.getWechatAppId(),
                weiChatQQAuthInfo.getWechatAppKey(),
                event.getCode())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The reply arrives as raw JSON text and is parsed here into WxResultInfo.
                        WxResultInfo info = GsonUtil.fromJson(data, WxResultInfo.class);
                        loginByThird("WECHAT", info.getAccess_token(), info.getOpenid());
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }
    /**
     * An unsuccessful WeChat authorisation only closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXGetCode(WxNoSuccessEvent event) {
        finish();
    }

    private void sendWxRequest(String wechatAppId) {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(EmptyLoginActivity.this, wechatAppId);
        // When WeChat is not installed, the screen shows an install prompt and closes instead of
        // sending the request.
        if (!CommonUtil.isWeixinExist(wxapi, getApplicationContext())) {
            ToastUtils.show("请安装微信");
            finish();
            return;
        }
        // Requests the snsapi_userinfo scope. The answer does not come back here; it arrives later
        // as a WXCodeEvent handled by onWXGetCode.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "com.pandabox.cat.app"; //包名
        wxapi.sendReq(req);
    }

    private void sendQQRequest(WeiChatQQAuthInfo info) {
        // If this Tencent instance already has a valid session, the screen just closes. Otherwise
        // login opens QQ authorisation with scope "all" and reports to loginListener.
        Tencent mTencent = Tencent.createInstance(info.getQqAppId(), getApplicationContext());
        if (!mTencent.isSessionValid()) {
            mTencent.login(EmptyLoginActivity.this, "all", loginListener);
        } else {
            finish();
        }
    }

    /**
     * Logs in only when access_token, expires_in and openid are all non-empty. A missing key makes
     * getString throw a JSONException, which is caught below, so either failure closes the screen.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject jsonObject) {
            try {
                String accessToken = jsonObject.getString("access_token");
                String expires = jsonObject.getString("expires_in");
                String openId = jsonObject.getString("openid");
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                    loginByThird("QQ", accessToken, openId);
                } else {
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Clears the drawOpen flag however the screen ends, matching what loginSuccess does.
        Constant.drawOpen=false;
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        if (loginListener != null) {
            loginListener = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands QQ's result to the SDK, which calls loginListener; without this step doComplete
        // would never run.
        Tencent.handleResultData(data, loginListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 登陆成功后的操作
     *
     * @param data
     */
    private void loginSuccess(String loginType, LoginInfo data) {
        // Shared by every provider once the server returns LoginInfo. The refresh event and
        // success toast come first, and a null LoginInfo then only closes the screen.
        CommonRequest.getParam();
        CommonRequest.getActivityConfigure();
        Constant.drawOpen=false;
        EventBus.getDefault().post(new MoreRefresh(true));
        //登录成功
        ToastUtils.show(R.string.login_success);

        if (data != null) {
            //数据存储
            UserManager.getInstance().setUser(data);
            // The user sig is stored as the IM token and is also passed below as the chat-room
            // credential.
            UserManager.getInstance().setToken(data.getTokenBean().getToken());
            UserManager.getInstance().setImToken(data.getTokenBean().getUserSig());

            // Called after the new token is stored.
            InfiniteServiceAdapter.getInstance().refreshHeaders();

            loginChatRoom(String.valueOf(data.getPandaCode()), data.getTokenBean().getUserSig(), true);

            //发送登录成功广播
            EventBus.getDefault().post(new LoginEvent());

            //设置客服用户数据
            Customer.setUserInfo();

            //显示注册赠送提示
            if (data.getRegistered() == 1 && data.getTotalCoin() != 0) {
                ToastUtils.show("您已获得注册赠送" + (int) data.getTotalCoin() + "金币");
            }
            //判断是否打开新手引导
            boolean loginGuide = SPUtil.getInstance().getBoolean("loginafterguide", true);
            if (loginGuide) {
                if (Constant.auditOrclose){
                    MainActivity.start(this);
                }else {
                    GuideActivity.start(this, 4);
                }

                SPUtil.getInstance().setBoolean("loginafterguide", false);
                finish();
            } else{
                Log.e("MainActivity","MainActivity login2");
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            finish();
        }
    }

    private void sendCode() {
        // Starts a 60-second countdown under the login SMS type.
        CountDownManager.getInstance().countDown(60, CountDownManager.TYPE_LOGIN_SMS);
    }

    private void loginChatRoom(String account, String token, boolean finish) {
        // Both callbacks are empty, so the chat-room login's outcome never affects the app login.
        ChatRoomManager.getInstance().login(account, token, new ChatRoomManager.OnLoginResultListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * 微信、qq、支付宝授权登陆
     *
     * @param loginType
     * @param token
     * @param openId
     */
    public void loginByThird(String loginType, String token, String openId) {
        // token means the access token for WeChat and QQ, and the auth code for Alipay. The device
        // id comes from the application context, not this activity.
        UserRepository.getInstance().loginRegisterByThird(loginType, token, openId, CommonUtil.getDeviceId(AppManager.getsApplication()))
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo data) {
                        loginSuccess(loginType, data);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                        finish();
                    }

                    // There is nothing to hide here, because each calling flow stops its own
                    // progress dialog in its own onFinish.
                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 一键登陆
     */
    public void loginOnpass(String YDToken, String accessToken) {
        // Starts its own dialog because for ONEPASS this request is the first one of the flow.
        ProgressDialog.start();
        UserRepository.getInstance().loginOnpass(YDToken, accessToken, CommonUtil.getDeviceId(AppManager.getsApplication()))
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo data) {
                        loginSuccess("ONEPASS",data);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Log.e("BaseUiListener", "onComplete");
            // The SDK response is cast to JSONObject and passed to doComplete, which does nothing
            // by default and is overridden by loginListener.
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            Log.e("BaseUiListener", "UiError  " + e.toString());
            // Error, cancel and warning all close the screen, so a failed or abandoned QQ login
            // leaves nothing open.
            finish();
        }

        @Override
        public void onCancel() {
            Log.e("BaseUiListener", "onCancel  ");
            finish();
        }

        @Override
        public void onWarning(int i) {
            Log.e("BaseUiListener", "onWarning  " + i);
            finish();
        }
    }
}
