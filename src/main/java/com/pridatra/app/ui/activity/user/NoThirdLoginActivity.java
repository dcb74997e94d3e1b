/*
 * Phone-number login screen that signs a user in by SMS verification code or by password, and also
 * holds QQ and WeChat login paths. Edits to the fields feed btnEnable, which enables the login
 * button according to the visible mode. The tv_sms_login toggle swaps which panel (linPwd or
 * linCode) is visible, and the click handler, btnEnable and the forget-password link all read that
 * visibility to decide the mode. Each route ends in loginSuccess: SMS and password directly, QQ
 * and WeChat through loginByThird. loginSuccess stores the user and tokens and opens the next
 * screen. A shared CountDownManager timer, keyed by TYPE_LOGIN_SMS, drives the resend-code label.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BasePresenter;
import com.pridatra.app.base.MvpActivity;
import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.entity.WeiChatQQAuthInfo;
import com.pridatra.app.entity.WxResultInfo;
import com.pridatra.app.event.LoginEvent;
import com.pridatra.app.event.MoreRefresh;
import com.pridatra.app.event.WXCodeEvent;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.ChatRoomManager;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.CountDownManager;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.StringUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.guide.GuideActivity;
import com.pridatra.app.ui.activity.login.ForgetPwdActivity;
import com.pridatra.app.view.ClearEditText;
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

public class NoThirdLoginActivity extends MvpActivity {

    /**
     * QQ login callback. It reads the token, expiry and openid from the SDK's JSON result and
     * calls loginByThird only when all three are non-empty. A missing key makes getString throw;
     * the exception is caught and only printed, so the login stops without any message to the
     * user.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            try {
                String accessToken = values.getString("access_token");
                String expires = values.getString("expires_in");
                String openID = values.getString("openid");
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
                        && !TextUtils.isEmpty(openID)) {
                    loginByThird("QQ", accessToken, openID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.et_mobile)
    ClearEditText etMobile;
    @BindView(R.id.tv_mobile_area)
    TextView tvMobileArea;
    @BindView(R.id.tv_sms_login)
    TextView tvSmsLogin;
    @BindView(R.id.line_psw)
    View linePsw;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.lin_pwd)
    LinearLayout linPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.lin_code)
    LinearLayout linCode;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Country code sent with each request, without the leading plus sign. It defaults to 86 and is
     * refreshed from tvMobileArea only on login and forget-password taps, so the send-code request
     * uses whatever value was stored last.
     */
    String mobileArea = "86";
    /**
     * mobile, code and password hold the trimmed input captured at the last click, not the live
     * field contents.
     */
    String mobile = "";
    String code = "";
    String password = "";
    /**
     * Holds the WeChat and QQ app ids and keys; onWXGetCode returns at once while this is null.
     */
    private WeiChatQQAuthInfo weiChatQQAuthInfo;

    /**
     * One watcher shared by the mobile, code and password fields; any change re-evaluates the
     * login button.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            btnEnable();

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NoThirdLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * No presenter is used; every request goes directly through UserRepository.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_no_thrid_login;
    }


    @Override
    public void initViewAndData() {
        setStatusbar(R.color.bg_theme,true);
        tvTitle.setText("手机号登录");

        // Prefills the mobile field when launched with a mobile extra; onNewIntent repeats this
        // for a reused instance.
        checkIntent(getIntent());

        etMobile.addTextChangedListener(watcher);
        etCode.addTextChangedListener(watcher);
        etPwd.addTextChangedListener(watcher);

        setCheckBox();

        // The listener is registered under TYPE_LOGIN_SMS and removed in onDestroy. Each tick
        // shows the remaining seconds followed by 后重发 and keeps the button disabled. An error
        // restores the get-code label, and normal completion switches to the re-get label; both
        // re-enable the button.
        CountDownManager.getInstance().setListener(new CountDownManager.CountDownListener() {
            @Override
            public void doOnSubscribe() {
                tvGetcode.setEnabled(false);
            }

            @Override
            public void onNext(Long aLong) {
                tvGetcode.setEnabled(false);
                tvGetcode.setText(aLong + "s后重发");
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_999999));

            }

            @Override
            public void onError() {
                tvGetcode.setText(R.string.get_code);
                tvGetcode.setEnabled(true);
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_FFA902));


            }

            @Override
            public void onComplete() {
                tvGetcode.setText(R.string.reget_code);
                tvGetcode.setEnabled(true);
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_FFA902));


            }
        }, CountDownManager.TYPE_LOGIN_SMS);


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        checkIntent(intent);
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

    /**
     * Opens the password-reset screen only after checkPhoneExist succeeds for the stored mobile
     * and area. On failure the server message is toasted and the user stays here. onFinish closes
     * the dialog in both cases.
     */
    public void goPorgetParssWord() {
        ProgressDialog.start(true);

        UserRepository.getInstance()
                .checkPhoneExist(mobile, mobileArea)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ForgetPwdActivity.start(NoThirdLoginActivity.this, mobileArea, mobile);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });

    }


    @OnClick({R.id.btn_login, R.id.tv_getcode, R.id.tv_sms_login, R.id.iv_back, R.id.tv_forget_pwd, R.id.tv_xieyi})
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.btn_login:
                // Strips the plus sign, so +86 becomes 86.
                mobileArea = tvMobileArea.getText().toString().trim().replace("+", "");
                mobile = etMobile.getText().toString().trim();
                code = etCode.getText().toString().trim();
                password = etPwd.getText().toString().trim();

                // Validation runs in order: empty mobile, then mobile format, then the
                // mode-specific field. The first failure shows a toast and returns before any
                // request is sent.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show(R.string.mobile_cant_empty);
                    return;
                }

                if (!CommonUtil.isMobileNO(mobile)) {
                    ToastUtils.show(R.string.mobile_format_error);
                    return;
                }


                // The visible panel picks the mode: when the code panel is showing this is SMS
                // login/register, otherwise it is password login.
                if (linCode.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.show(R.string.msgcode_cant_empty);
                        return;
                    }
                    ProgressDialog.start();
                    // On success loginSuccess receives the channel tag SMSLOGIN. On error the
                    // server message is toasted. onFinish closes the progress dialog either way.
                    UserRepository.getInstance()
                            .loginRegisterBySms(mobile, mobileArea, code, CommonUtil.getDeviceId(AppManager.getsApplication()))
                            .compose(RxUtil.bindToLifecycle(this))
                            .subscribe(new ApiCallback<LoginInfo>() {
                                @Override
                                public void onSuccess(LoginInfo data) {
                                    loginSuccess("SMSLOGIN", data);
                                }

                                @Override
                                public void onError(ApiException exception) {
                                    ToastUtils.show(exception.getMessage());
                                }

                                @Override
                                public void onFinish() {

                                    ProgressDialog.stop();
                                }
                            });
                } else {
                    if (TextUtils.isEmpty(password)) {
                        ToastUtils.show(R.string.password_cant_empty);
                        return;
                    }
                    // isPassword applies a format check on top of btnEnable's minimum of 8 trimmed
                    // characters.
                    if (!CommonUtil.isPassword(password)) {
                        ToastUtils.show(R.string.password_format_error);
                        return;
                    }


                    ProgressDialog.start();
                    // The password is sent as an MD5 hash, not as typed, together with the device
                    // id.
                    UserRepository.getInstance()
                            .loginRegisterByPwd(mobile, mobileArea, StringUtil.md5(password), CommonUtil.getDeviceId(AppManager.getsApplication()))
                            .compose(RxUtil.bindToLifecycle(this))
                            .subscribe(new ApiCallback<LoginInfo>() {
                                @Override
                                public void onSuccess(LoginInfo data) {
                                    loginSuccess("PASSLOGIN", data);
                                }

                                @Override
                                public void onError(ApiException exception) {
                                    ToastUtils.show(exception.getMessage());
                                }

                                @Override
                                public void onFinish() {
                                    ProgressDialog.stop();
                                }
                            });
                }

                break;

            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.tv_sms_login:
                // Swaps the two panels and their labels. btnEnable runs afterwards because the
                // required fields change with the mode.
                if (linPwd.getVisibility() == View.VISIBLE) {
                    linPwd.setVisibility(View.GONE);
                    linCode.setVisibility(View.VISIBLE);
                    tvSmsLogin.setText("密码登录");
                    tvForgetPwd.setText("未收到验证码");
                    btnLogin.setText("登录/注册");
                } else {
                    linPwd.setVisibility(View.VISIBLE);
                    linCode.setVisibility(View.GONE);
                    tvSmsLogin.setText("验证码登录");
                    tvForgetPwd.setText("忘记密码");
                    btnLogin.setText("登录");
                }
                btnEnable();
                break;


            case R.id.tv_getcode:

                // Only the mobile is re-read here; mobileArea keeps its stored value.
                mobile = etMobile.getText().toString().trim();

                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show(R.string.mobile_cant_empty);
                    return;
                }

                if (!CommonUtil.isMobileNO(mobile)) {
                    ToastUtils.show(R.string.mobile_format_error);
                    return;
                }


                ProgressDialog.start();
                UserRepository.getInstance()
                        .sendSms(mobile, mobileArea)
                        .compose(RxUtil.bindToLifecycle(this))
                        .subscribe(new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtils.show(R.string.msgcode_send);
                                // The 60-second resend countdown starts only after the server
                                // accepts the send, so a failed send leaves the get-code button
                                // enabled.
                                sendCode();
                            }

                            @Override
                            public void onError(ApiException exception) {
                                ToastUtils.show(exception.getMessage());
                            }

                            @Override
                            public void onFinish() {
                                ProgressDialog.stop();

                            }
                        });
                break;
            case R.id.tv_forget_pwd:
                // In password mode the link is forgot-password. In code mode its text reads 未收到验证码
                // and it opens customer service instead.
                if (linPwd.getVisibility() == View.VISIBLE) {

                    forgetPwdBefore();



                } else {
                    Customer.goCustom(this);
                }
                break;


        }
    }


    /**
     * 忘记密码之前，验证手机号
     */
    private void forgetPwdBefore() {
        // Stores the current area and mobile so goPorgetParssWord sends them. The outer visibility
        // check repeats the caller's check; when the password panel is hidden, the else branch
        // calls goPorgetParssWord without validating the number.
        mobileArea = tvMobileArea.getText().toString().trim().replace("+", "");
        mobile = etMobile.getText().toString().trim();
        if (linPwd.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.show(R.string.mobile_cant_empty);
                return;
            }

            if (!CommonUtil.isMobileNO(mobile)) {
                ToastUtils.show(R.string.mobile_format_error);
                return;
            }

            goPorgetParssWord();


        } else {
            goPorgetParssWord();
        }
    }


    /**
     * Runs on the main thread when a WXCodeEvent arrives. It exchanges the event's code, together
     * with the stored WeChat app id and key, at the WeChat OAuth access_token endpoint. The JSON
     * reply is parsed into WxResultInfo, and its token and openid go to loginByThird under the
     * WECHAT channel. This request is not bound to the activity lifecycle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXGetCode(WXCodeEvent event) {
        if (event == null) {
            return;
        }
        //用这个code请求获取accesstoken和openid
        if (weiChatQQAuthInfo == null) {
            return;
        }
        ProgressDialog.start();
        UserRepository.getInstance()
                .getWxAccessToken("https://api.weixin.qq.com/sns/oauth2/access_token", weiChatQQAuthInfo.getWechatAppId(), weiChatQQAuthInfo.getWechatAppKey(), event.getCode())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        WxResultInfo wxResultInfo = GsonUtil.fromJson(data, WxResultInfo.class);
                        loginByThird("WECHAT", wxResultInfo.getAccess_token(), wxResultInfo.getOpenid());
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });

    }


    /**
     * Starts WeChat authorization, asking for the snsapi_userinfo scope. If the WeChat client is
     * not found it shows a toast and stops. The call returns at once; no result is handled in this
     * method.
     */
    private void sendWxRequest(String weChatAppID) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, weChatAppID);
        if (!CommonUtil.isWeixinExist(api, getApplicationContext())) {
            ToastUtils.show("请安装微信");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "com.pandabox.cat.app";
        api.sendReq(req);
    }

    /**
     * Starts QQ login through the Tencent SDK only when no valid session exists. The result comes
     * back in onActivityResult, which hands it to loginListener.
     */
    private void sendQQRequest(WeiChatQQAuthInfo weiChatQQAuthInfo) {

        final Tencent mTencent = Tencent.createInstance(weiChatQQAuthInfo.getQqAppId(), getApplicationContext());

        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", loginListener);
        }

    }


    @Override
    protected void onDestroy() {
        // drawOpen is reset before super.onDestroy. The countdown listener is then removed so
        // later ticks no longer update this screen's views.
        Constant.drawOpen = false;
        super.onDestroy();
        CountDownManager.getInstance().removeListener(CountDownManager.TYPE_LOGIN_SMS);
        if (loginListener != null) {
            loginListener = null;
        }
        if (watcher != null) {
            watcher = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the QQ SDK result to loginListener before the normal result handling runs.
        Tencent.handleResultData(data, loginListener);
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The parameter refreshes, the MoreRefresh event and the success toast run on every call.
     * Storing the user and navigating happen only when data is non-null, so a null result leaves
     * the user on this screen.
     */
    private void loginSuccess(String type, LoginInfo data) {
        CommonRequest.getParam();
        CommonRequest.getActivityConfigure();
        Constant.drawOpen = false;
        EventBus.getDefault().post(new MoreRefresh(true));
        ToastUtils.show(R.string.login_success);
        if (data != null) {
            // The user, token and IM signature are stored first; refreshHeaders is called only
            // after the new token is in UserManager.
            UserManager.getInstance().setUser(data);
            UserManager.getInstance().setToken(data.getTokenBean().getToken());
            UserManager.getInstance().setImToken(data.getTokenBean().getUserSig());
            InfiniteServiceAdapter.getInstance().refreshHeaders();
            // Chat-room login uses the account's panda code as the user id, plus the IM signature;
            // its result listener does nothing.
            loginChatRoom(String.valueOf(data.getPandaCode()), data.getTokenBean().getUserSig(), true);
            EventBus.getDefault().post(new LoginEvent());
            Customer.setUserInfo();

            //用户注册可获得的平台币数
            if (data.getRegistered() == 1) {

                if (data.getTotalCoin() != 0) {
                    ToastUtils.show("您已获得注册赠送" + ((int)data.getTotalCoin()) + "金币");
                }
            }


            // The loginafterguide flag defaults to true, so the first login on this install goes
            // to MainActivity during the audit period and to GuideActivity otherwise; the flag is
            // then cleared. Later logins open MainActivity directly. Both paths finish this
            // screen.
            boolean isFristOpenApp = SPUtil.getInstance().getBoolean("loginafterguide", true);
            if (isFristOpenApp) {
                if (Constant.auditOrclose) {//判断是否审核期   审核期不引导
                    MainActivity.start(this);
                } else {
                    GuideActivity.start(this, 4);
                }
                SPUtil.getInstance().setBoolean("loginafterguide", false);
                finish();
            } else {
                Log.e("MainActivity", "MainActivity login2");
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }

    }

    private void setCheckBox() {
    }

    /**
     * Code mode enables the button when the mobile and code are both non-blank. Password mode also
     * needs the trimmed password to reach 8 characters: abc1234 (7) keeps the button disabled and
     * grey, while abc12345 enables it with white text.
     */
    private void btnEnable() {
        if (linCode.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(etMobile.getText().toString().trim()) || TextUtils.isEmpty(etCode.getText().toString().trim())) {
                btnLogin.setEnabled(false);
                btnLogin.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
            } else {
                btnLogin.setEnabled(true);
                btnLogin.setTextColor(ColorUtils.getColor(R.color.white));

            }
        } else {

            if (!TextUtils.isEmpty(etMobile.getText().toString().trim())
                    && !TextUtils.isEmpty(etPwd.getText().toString().trim())
                    && (etPwd.getText().toString().trim().length() >= 8)
            ) {
                btnLogin.setEnabled(true);
                btnLogin.setTextColor(ColorUtils.getColor(R.color.white));
            } else {
                btnLogin.setEnabled(false);
                btnLogin.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));

            }
        }

    }

    private void sendCode() {
        // Counts down from 60 under TYPE_LOGIN_SMS; ticks arrive through the listener set in
        // initViewAndData.
        CountDownManager.getInstance().countDown(60, CountDownManager.TYPE_LOGIN_SMS);
    }


    /**
     * Only the presence of the mobile extra is checked. The number itself comes from the saved
     * mobile preference, and the password field is cleared.
     */
    private void checkIntent(Intent intent) {
        if (intent.hasExtra("mobile")) {
            etMobile.setText(SPUtil.getInstance().getString("mobile", ""));
            etPwd.setText(null);
        }

    }

    private void loginChatRoom(String userid, String sig, boolean toMainActivity) {
        ChatRoomManager.getInstance().login(userid, sig, new ChatRoomManager.OnLoginResultListener() {
            @Override
            public void onSuccess() {


            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Adapts the QQ SDK callback. onComplete logs the response, casts it to JSONObject and
     * forwards it to doComplete, which subclasses override. Error, cancel and warning are only
     * logged.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Log.e("BaseUiListener", "" + response);
            JSONObject jsonResponse = (JSONObject) response;
            doComplete(jsonResponse);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            Log.e("BaseUiListener", "UiError  " + e.toString());
        }

        @Override
        public void onCancel() {
            Log.e("BaseUiListener", "onCancel  ");
        }

        @Override
        public void onWarning(int msg) {
            Log.e("BaseUiListener", "onWarning  " + msg);
        }
    }

    /**
     * Sends the third-party token and principal id with the device id; on success loginSuccess
     * runs with the channel as its type. No progress dialog is opened here, and onFinish does
     * nothing.
     */
    public void loginByThird(String channel, String accessToken, String princpalId) {
        final String finalChannel = channel;
        UserRepository.getInstance().
                loginRegisterByThird(channel, accessToken, princpalId, CommonUtil.getDeviceId(AppManager.getsApplication()))
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo data) {
                        loginSuccess(finalChannel, data);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
