/*
 * Runs the phone-number sign-in screen, where the user logs in or registers with either an SMS
 * code or a password. WeChat, QQ and Alipay entry points also exist, but they are hidden at
 * startup. One text watcher and the agreement check box both call btnEnable, which keeps the login
 * button disabled until the fields needed by the visible mode are filled. Clicks copy the fields
 * into the mobile/code/password members, validate them and call UserRepository. Each successful
 * login, whatever its source, goes through loginSuccess. The SMS resend countdown lives in the
 * shared CountDownManager and is linked to this screen by a listener added in initViewAndData and
 * removed in onDestroy.
 */
package com.pridatra.app.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BasePresenter;
import com.pridatra.app.base.MvpActivity;
import com.pridatra.app.entity.AuthInfo;
import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.entity.WeiChatQQAuthInfo;
import com.pridatra.app.entity.WxResultInfo;
import com.pridatra.app.event.LoginEvent;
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
import com.pridatra.app.tools.OnePassUtil;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.StringUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.alipay.Alipay;
import com.pridatra.app.tools.alipay.AuthResult;
import com.pridatra.app.ui.activity.common.InnerWebActivity;
import com.pridatra.app.ui.activity.MainActivity;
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

public class LoginActivity extends MvpActivity {
    @BindView(R.id.et_mobile)
    ClearEditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_sms_login)
    TextView tvSmsLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_mobile_area)
    TextView tvMobileArea;
    @BindView(R.id.iv_wechat)
    ImageView iv_wechat;
    @BindView(R.id.iv_qq)
    ImageView iv_qq;
    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;

    /**
     * Area code without the plus sign. btn_login and tv_forget_pwd overwrite it from
     * tv_mobile_area, turning "+86" into "86". The get-code request sends it as it stands, so
     * before either of those taps it still holds this default.
     */
    String mobileArea = "86";
    /**
     * Trimmed copies of the input fields, taken when a button is tapped. goPorgetParssWord reads
     * mobile and mobileArea from these members rather than from the views, so callers must fill
     * them first.
     */
    String mobile = "";
    String code = "";
    String password = "";
    @BindView(R.id.line_psw)
    View linePsw;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.lin_pwd)
    LinearLayout linPwd;
    @BindView(R.id.lin_code)
    LinearLayout linCode;
    @BindView(R.id.mCheckBox)
    CheckBox mCheckBox;
    @BindView(R.id.mLinThirdHint)
    LinearLayout mLinThirdHint;

    /**
     * Set only by the WeChat key response. onWXGetCode needs its app id and key for the token
     * exchange, and it drops code events while this is still null.
     */
    private WeiChatQQAuthInfo weiChatQQAuthInfo;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets the screen be launched from a non-activity Context, such as the
     * application.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same launch as start, but it first calls OnePassUtil.prefetchMobileNumber().
     */
    public static void startOnlyLogin(Context context) {
        OnePassUtil.prefetchMobileNumber();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initViewAndData() {
        // Hides the WeChat, QQ and Alipay buttons and their hint. Nothing in this class makes them
        // visible again.
        iv_qq.setVisibility(View.GONE);
        iv_wechat.setVisibility(View.GONE);
        iv_alipay.setVisibility(View.GONE);
        mLinThirdHint.setVisibility(View.GONE);

        setStatusbar(R.color.bg_theme, true);
        // Runs before the watcher is attached, so the pre-filled text set here does not
        // re-evaluate the login button. When onNewIntent calls it later, the watcher is attached
        // and it does.
        checkIntent(getIntent());
        // The one shared watcher re-runs btnEnable on every edit to the mobile, code or password
        // field.
        etMobile.addTextChangedListener(watcher);
        etCode.addTextChangedListener(watcher);
        etPwd.addTextChangedListener(watcher);
        setCheckBox();
        // The manager keeps this listener under TYPE_LOGIN_SMS and calls it as the countdown
        // starts, ticks, fails or ends. It refers to this instance's views, so onDestroy must
        // remove it.
        CountDownManager.getInstance().setListener(new CountDownManager.CountDownListener() {
            @Override
            public void doOnSubscribe() {
                tvGetcode.setEnabled(false);
            }

            @Override
            public void onNext(Long aLong) {
                tvGetcode.setEnabled(false);
                // aLong is the number of seconds left. For example, 42 shows "42s后重发" in grey
                // while the label stays disabled.
                tvGetcode.setText(aLong +"s后重发");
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

    /**
     * First checks on the server that the number in mobile/mobileArea exists. ForgetPwdActivity
     * opens only if that check succeeds; on error, only the message is toasted. The progress
     * dialog is stopped in onFinish either way.
     */
    public void goPorgetParssWord() {
        ProgressDialog.start(true);
        UserRepository.getInstance()
                .checkPhoneExist(mobile, mobileArea)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ForgetPwdActivity.start(LoginActivity.this, mobileArea, mobile);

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

    @Override
    public void onBackPressed() {
        // After the default back handling, this closes every activity tracked by AppManager, not
        // just this one.
        super.onBackPressed();
        Log.e("MainActivity", "MainActivity login");
        AppManager.finishAllActivity();
    }


    @OnClick({R.id.iv_close, R.id.tv_privacy, R.id.tv_agreement, R.id.tv_getcode, R.id.btn_login, R.id.tv_sms_login, R.id.tv_forget_pwd, R.id.iv_wechat, R.id.iv_qq, R.id.iv_alipay, 2131362157})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // The close icon also finishes every tracked activity, the same as pressing back.
                AppManager.finishAllActivity();
                break;
            case R.id.tv_privacy:
                InnerWebActivity.start(this, "隐私协议", Constant.getASSERT_PRIVATE(), false);

                break;
            case R.id.tv_agreement:
                InnerWebActivity.start(this, "用户协议", Constant.getASSERT_AGREEMENT(), false);

                break;
            case R.id.tv_getcode:
                // Get-code checks only the mobile number. The 60-second countdown starts only
                // after the server confirms the send, so a failed request leaves the label enabled
                // for another try.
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
            case R.id.btn_login:
                // For example, "+86 " in the area label becomes "86" after trimming and removing
                // the plus sign.
                mobileArea = tvMobileArea.getText().toString().trim().replace("+", "");
                mobile = etMobile.getText().toString().trim();
                code = etCode.getText().toString().trim();
                password = etPwd.getText().toString().trim();

                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show(R.string.mobile_cant_empty);
                    return;
                }
                if (!CommonUtil.isMobileNO(mobile)) {
                    ToastUtils.show(R.string.mobile_format_error);
                    return;
                }

                // The mode is read from panel visibility: a visible lin_code means SMS login,
                // otherwise password login. tv_sms_login switches between the two.
                if (linCode.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.show(R.string.msgcode_cant_empty);
                        return;
                    }

                    ProgressDialog.start();
                    UserRepository.getInstance()
                            .loginRegisterBySms(mobile, "86", code, CommonUtil.getDeviceId(AppManager.getsApplication()))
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

                    // btnEnable already requires at least 8 characters before the button can be
                    // pressed. CommonUtil.isPassword then applies its full format rule.
                    if (!CommonUtil.isPassword(password)) {
                        ToastUtils.show(R.string.password_format_error);
                        return;
                    }

                    ProgressDialog.start();
                    UserRepository.getInstance()
                            .loginRegisterByPwd(mobile, "86", StringUtil.md5(password), CommonUtil.getDeviceId(AppManager.getsApplication()))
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
            case R.id.tv_sms_login:
                // Switches modes by swapping the panels and relabelling the toggle, the secondary
                // link and the button. btnEnable runs afterward because each mode requires
                // different fields.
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
            case R.id.tv_forget_pwd:
                // In password mode this link means forgot-password: it validates the number and
                // checks that it exists before the reset screen opens. In SMS mode it is labelled
                // as "no code received" and opens customer service through Customer.goCustom.
                if (linPwd.getVisibility() == View.VISIBLE) {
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
                } else {
                    Customer.goCustom(this);
                }
                break;

            case R.id.iv_wechat: {
                // WeChat login has two steps. This step fetches the app id and key from the
                // server, keeps them for onWXGetCode, publishes the id in Constant.WX_APPId and
                // opens the WeChat authorization. The auth code comes back later as a WXCodeEvent.
                ProgressDialog.start();
                UserRepository.getInstance()
                        .getTencentKey("wechat")
                        .compose(RxUtil.bindToLifecycle(this))
                        .subscribe(new ApiCallback<WeiChatQQAuthInfo>() {
                            @Override
                            public void onSuccess(WeiChatQQAuthInfo data) {
                                weiChatQQAuthInfo = data;
                                com.pridatra.app.tools.Constant.WX_APPId = data.getWechatAppId();

                                sendWxRequest(data.getWechatAppId());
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
            case R.id.iv_qq: {
                // QQ login fetches the QQ app id from the server and then starts the SDK login.
                // Its result returns through onActivityResult into loginListener.
                ProgressDialog.start();
                UserRepository.getInstance()
                        .getTencentKey("qq")
                        .compose(RxUtil.bindToLifecycle(this))
                        .subscribe(new ApiCallback<WeiChatQQAuthInfo>() {
                            @Override
                            public void onSuccess(WeiChatQQAuthInfo data) {
                                sendQQRequest(data);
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
            case R.id.iv_alipay: {
                // The server supplies the Alipay auth string. Alipay.authV2 returns an auth code
                // and an open id, which are handed to loginByThird as platform "ALIPAY"; on
                // failure, only the error text is toasted.
                ProgressDialog.start();
                UserRepository.getInstance()
                        .alipayAuthInfo()
                        .compose(RxUtil.bindToLifecycle(this))
                        .subscribe(new ApiCallback<AuthInfo>() {
                            @Override
                            public void onSuccess(AuthInfo data) {
                                new Alipay().authV2(LoginActivity.this, data.getAuthInfo(), new Alipay.OnAuthListener() {
                                    @Override
                                    public void onSuccess(AuthResult authResult) {
                                        loginByThird("ALIPAY", authResult.getAuthCode(), authResult.getAlipayOpenId());
                                    }

                                    @Override
                                    public void onFail(String errmsg) {
                                        ToastUtils.show(errmsg);
                                    }
                                });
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
        }
    }

    /**
     * Runs on the main thread for each WXCodeEvent posted to the default EventBus. It exchanges
     * the auth code for an access token at WeChat's OAuth endpoint, using the stored app id and
     * key. It then parses the reply into WxResultInfo and logs in with the access token and open
     * id.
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
        UserRepository.getInstance()
                .getWxAccessToken("https://api.weixin.qq.com/sns/oauth2/access_token", weiChatQQAuthInfo.getWechatAppId(), weiChatQQAuthInfo.getWechatAppKey(), event.getCode())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        WxResultInfo info = GsonUtil.fromJson(data, WxResultInfo.class);
                        loginByThird("WECHAT", info.getAccess_token(), info.getOpenid());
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
     * Aborts with a toast when CommonUtil.isWeixinExist reports no usable WeChat client. Otherwise
     * it sends an auth request for the snsapi_userinfo scope; the state is a fixed string that
     * WeChat returns along with the response.
     */
    private void sendWxRequest(String appId) {

        final IWXAPI wxapi = WXAPIFactory.createWXAPI(this, appId);
        if (!CommonUtil.isWeixinExist(wxapi, getApplicationContext())) {
            ToastUtils.show("请安装微信");
            return;
        }


        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "com.pandabox.cat.app";
        wxapi.sendReq(req);
    }

    /**
     * Handles QQ login completion. All three of access_token, expires_in and openid must be
     * present and non-empty. A missing key throws inside the try and is only printed, so no login
     * request is made and no message is shown.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            try {
                String access_token = values.getString("access_token");
                String expires_in = values.getString("expires_in");
                String openid = values.getString("openid");
                if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils.isEmpty(openid)) {
                    loginByThird("QQ", access_token, openid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * Adapter over the QQ SDK callback. onComplete casts the response to JSONObject and hands it
     * to doComplete, which does nothing unless a subclass overrides it. Errors, cancellation and
     * warnings are only logged, so the user sees no message for them.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // the response carries the access token, so only the event is logged
            Log.e("BaseUiListener", "onComplete");
            doComplete((JSONObject) response);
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
        public void onWarning(int i) {
            Log.e("BaseUiListener", "onWarning  " + i);
        }
    }


    /**
     * Creates a new Tencent instance on each call. If that instance already reports a valid
     * session, login is not called, so loginListener does not fire and loginByThird is not
     * reached.
     */
    private void sendQQRequest(WeiChatQQAuthInfo info) {
        Tencent mTencent = Tencent.createInstance(info.getQqAppId(), getApplicationContext());
        if (!mTencent.isSessionValid()) {
            //all表示获取所有权限
            mTencent.login(this, "all", loginListener);
        }
    }

    @Override
    protected void onDestroy() {
        com.pridatra.app.tools.Constant.drawOpen = false;
        super.onDestroy();

        // Removes the TYPE_LOGIN_SMS listener so that CountDownManager no longer updates views of
        // this destroyed instance.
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
        // Every activity result goes to the Tencent SDK before super, whatever its request code.
        // This is how QQ login reaches loginListener.
        Tencent.handleResultData(data, loginListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only onTextChanged does work; it re-checks the button state with the updated text.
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
     * If data is null, the refresh request and the success toast still run, but no session is
     * stored and the screen stays open. Otherwise the login token and the IM user signature both
     * come from getTokenBean(), and request headers are refreshed after they are stored. Listeners
     * are then told through LoginEvent before MainActivity opens.
     */
    private void loginSuccess(final String loginType, final LoginInfo data) {
        CommonRequest.getParam();
        ToastUtils.show(R.string.login_success);
        if (data != null) {
            UserManager.getInstance().setUser(data);
            UserManager.getInstance().setToken(data.getTokenBean().getToken());
            UserManager.getInstance().setImToken(data.getTokenBean().getUserSig());

            InfiniteServiceAdapter.getInstance().refreshHeaders();
            EventBus.getDefault().post(new LoginEvent());
            Customer.setUserInfo();

            // The registration bonus toast appears only for a new registration with a nonzero coin
            // total. The value is truncated by the int cast, so 12.7 shows as 12.
            if (data.getRegistered() == 1 && data.getTotalCoin() != 0.0) {
                ToastUtils.show("您已获得注册赠送" + (int) data.getTotalCoin() + "金币");
            }

            MainActivity.start(this);
            finish();
        }
    }

    /**
     * Read once at setup. When Constant.auditOrclose is set, the agreement box is shown and every
     * change to it re-runs btnEnable; otherwise the box is hidden and btnEnable ignores it.
     */
    private void setCheckBox() {
        if (com.pridatra.app.tools.Constant.auditOrclose) {
            mCheckBox.setVisibility(View.VISIBLE);
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    btnEnable();
                }
            });
        } else {
            mCheckBox.setVisibility(View.GONE);
        }
    }

    private void btnEnable() {
        // The agreement gate comes first: with the flag on and the box unchecked, the button stays
        // grey and disabled whatever the fields contain.
        if (com.pridatra.app.tools.Constant.auditOrclose && !mCheckBox.isChecked()) {
            btnLogin.setEnabled(false);
            btnLogin.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
            return;
        }

        if (linCode.getVisibility() == View.VISIBLE) {
            if (!TextUtils.isEmpty(etMobile.getText().toString().trim()) && !TextUtils.isEmpty(etCode.getText().toString().trim())) {
                btnLogin.setEnabled(true);
                btnLogin.setTextColor(ColorUtils.getColor(R.color.white));
            } else {
                btnLogin.setEnabled(false);
                btnLogin.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
            }
        } else {
            // Password mode needs a non-empty mobile and a trimmed password of at least 8
            // characters. For example, "1234567" (7) leaves the button disabled and "12345678"
            // enables it.
            if (!TextUtils.isEmpty(etMobile.getText().toString().trim()) && !TextUtils.isEmpty(etPwd.getText().toString().trim())&&etPwd.getText().toString().trim().length()>=8) {
                btnLogin.setEnabled(true);
                btnLogin.setTextColor(ColorUtils.getColor(R.color.white));
            } else {
                btnLogin.setEnabled(false);
                btnLogin.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
            }
        }
    }

    /**
     * Starts a 60-second countdown under TYPE_LOGIN_SMS. The listener set in initViewAndData then
     * shows the remaining seconds and re-enables the label when it finishes.
     */
    private void sendCode() {
        CountDownManager.getInstance().countDown(60, CountDownManager.TYPE_LOGIN_SMS);
    }

    /**
     * Only whether the "mobile" extra is present matters. The number itself is read from the
     * "mobile" preference, with an empty default, and any typed password is cleared.
     */
    private void checkIntent(Intent intent) {
        if (intent.hasExtra("mobile")) {
            etMobile.setText(SPUtil.getInstance().getString("mobile", ""));
            etPwd.setText(null);
        }
    }

    private void loginChatRoom(String account, String token, final boolean finish) {
        ChatRoomManager.getInstance().login(account, token, new ChatRoomManager.OnLoginResultListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * The platform tag ("ALIPAY", "WECHAT" or "QQ") goes to both the server and loginSuccess. For
     * Alipay the token argument is an auth code; for WeChat and QQ it is an access token. This
     * call opens no progress dialog, so onFinish has nothing to stop.
     */
    public void loginByThird(final String platform, String token, String openId) {
        UserRepository.getInstance()
                .loginRegisterByThird(platform, token, openId, CommonUtil.getDeviceId(AppManager.getsApplication()))
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo data) {
                        loginSuccess(platform, data);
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
