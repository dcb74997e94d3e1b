/*
 * Account settings screen that shows the cached user's ID, masked phone, password state and
 * Alipay, WeChat and QQ binding states. It lets the user change phone or password, open bank
 * cards, bind or unbind third-party logins and log out. Each bind flow first fetches credentials
 * from UserRepository, then runs that platform's own authorization, then passes the token and open
 * id to platformBind. Bind and unbind both end in getUserInfo, whose success listener redraws the
 * rows through setupView. WeChat binding spans two calls: bindWeiChat stores weiChatQQAuthInfo,
 * and onWXGetCode needs that field to exchange the code carried by a WXCodeEvent.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.AuthInfo;
import com.pridatra.app.entity.User;
import com.pridatra.app.entity.WeiChatQQAuthInfo;
import com.pridatra.app.entity.WxResultInfo;
import com.pridatra.app.event.UserEvent;
import com.pridatra.app.event.WXCodeEvent;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ControlAuditUitl;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.alipay.Alipay;
import com.pridatra.app.tools.alipay.AuthResult;
import com.pridatra.app.ui.activity.login.ForgetPwdActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.dialog.CommonDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class UserSettingActivity extends BaseActivity {
    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.mTvId)
    TextView mTvId;
    @BindView(R.id.lin_password)
    LinearLayout linPassword;
    @BindView(R.id.lin_mobile)
    LinearLayout linMobile;
    @BindView(R.id.lin_wechat)
    LinearLayout linWechat;
    @BindView(R.id.tv_identify)
    TextView tvIdentify;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_wechat_state)
    TextView tvWechatState;
    @BindView(R.id.tv_password_state)
    TextView tvPasswordState;
    @BindView(R.id.tv_alipay_state)
    TextView tvAlipayState;
    @BindView(R.id.lin_alipay)
    LinearLayout linAlipay;
    @BindView(R.id.lin_qq)
    LinearLayout linQq;
    @BindView(R.id.tv_qq_state)
    TextView tvQqState;
    @BindView(R.id.lin_logout)
    LinearLayout linLogout;
    @BindView(R.id.lin_bankCard)
    LinearLayout linBankCard;

    /**
     * Held in one final field so the same object goes to addListener and to removeListener;
     * writing a new method reference at each call could give a different object, and removal would
     * not find it.
     */
    private final ControlAuditUitl.ControlStatusChangeListener bankControlListener = this::setBankControl;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, UserSettingActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_setting;
    }

    @Override
    public void initViewAndData() {
        // Applies the current flag directly, so the bank-card row is right before any change
        // arrives through the listener registered next.
        setBankControl(Constant.auditOrclose);
        ControlAuditUitl.getInstance().addListener(ControlAuditUitl.AUDIT_BANK_MANAGER, bankControlListener);

        tvTitle.setText("个人设置");
        // These three rows are hidden whatever the binding state; setupView still fills their
        // status texts.
        linQq.setVisibility(View.GONE);
        linWechat.setVisibility(View.GONE);
        linAlipay.setVisibility(View.GONE);
        mTvId.setText("ID");
        // Draws from the cached user at once; onResume then requests the user again and redraws.
        setupView();
    }

    /**
     * A true flag hides the bank-card row and false shows it, e.g. setBankControl(true) sets it to
     * GONE.
     */
    private void setBankControl(boolean isManageOpen) {
        if (isManageOpen) {
            linBankCard.setVisibility(View.GONE);
        } else {
            linBankCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the superclass teardown so the ControlAuditUitl singleton stops
        // holding this activity and its views.
        ControlAuditUitl.getInstance().removeListener(ControlAuditUitl.AUDIT_BANK_MANAGER, bankControlListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen requests the user again; the rows change only once that
        // request's success listener calls setupView.
        getUserInfo();
    }

    private void setupView() {
        User user = UserManager.getInstance().getUser();
        // Without a cached user every row keeps its previous text and colour.
        if (UserManager.getInstance().getUser() == null) {
            return;
        }
        tvIdentify.setText(user.getPandaCode());
        // TextUtils.isEmpty treats null and "" alike as no phone; a bound number is shown only
        // after CommonUtil.encryptMobile.
        if (TextUtils.isEmpty(user.getPhone())) {
            tvMobile.setText("未绑定");
            tvMobile.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
        } else {
            tvMobile.setText(CommonUtil.encryptMobile(user.getPhone()));
            tvMobile.setTextColor(ColorUtils.getColor(R.color.color_141519));
        }
        // password is a numeric flag: 0 offers setting a password and any other value offers
        // changing it; both branches use the same grey.
        if (user.getPassword() == 0) {
            tvPasswordState.setText("设置");
            tvPasswordState.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
        } else {
            tvPasswordState.setText("修改");
            tvPasswordState.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
        }
        // Alipay only shows a bound or unbound label, while WeChat and QQ below show their stored
        // value itself when it is not empty.
        if (TextUtils.isEmpty(user.getAlipay())) {
            tvAlipayState.setText("未绑定");
            tvAlipayState.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
        } else {
            tvAlipayState.setText("已绑定");
            tvAlipayState.setTextColor(ColorUtils.getColor(R.color.color_141519));
        }
        if (TextUtils.isEmpty(user.getWechat())) {
            tvWechatState.setText("未绑定");
            tvWechatState.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
        } else {
            tvWechatState.setText(user.getWechat());
            tvWechatState.setTextColor(ColorUtils.getColor(R.color.color_141519));
        }
        if (TextUtils.isEmpty(user.getQq())) {
            tvQqState.setText("未绑定");
            tvQqState.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
        } else {
            tvQqState.setText(user.getQq());
            tvQqState.setTextColor(ColorUtils.getColor(R.color.color_141519));
        }
    }

    @OnClick({R.id.iv_back, R.id.lin_password, R.id.lin_mobile, R.id.lin_bankCard, R.id.lin_logout, R.id.lin_alipay, R.id.lin_wechat, R.id.lin_qq})
    public void onViewClicked(View view) {
        // Password, mobile and third-party rows each choose between a direct action and a
        // confirmation dialog based on the cached user's fields.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.lin_bankCard:
                UserBankManagerActivity.start(this);
                break;
            case R.id.lin_logout:
                // Only the confirm button calls logout; cancel gets a null listener and just
                // closes the dialog.
                new CommonDialog.Builder()
                        .setTitle("退出" + getString(R.string.app_name_cat))
                        .setCancelBtn("取消", null)
                        .setConfirmColor(R.color.color_FFA902)
                        .setConfirmBtn("退出", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                logout();
                            }
                        })
                        .build()
                        .show(getSupportFragmentManager());
                break;
            case R.id.lin_mobile:
                // The tap is ignored when no user is cached, because the phone check below reads
                // from the user.
                if (UserManager.getInstance().getUser() == null) {
                    return;
                }
                // With no phone, UpdateMobileActivity opens straight away to bind one; with a
                // phone, a dialog asks first because the same screen then replaces the bound
                // number.
                if (TextUtils.isEmpty(UserManager.getInstance().getUser().getPhone())) {
                    startActivity(new Intent(this, UpdateMobileActivity.class));
                } else {
                    new CommonDialog.Builder()
                            .setTitle("更换已绑定的手机号")
                            .setCancelBtn("取消", null)
                            .setConfirmBtn("更换", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(UserSettingActivity.this, UpdateMobileActivity.class));
                                }
                            })
                            .build()
                            .show(getSupportFragmentManager());
                }
                break;
            case R.id.lin_password:
                if (UserManager.getInstance().getUser() == null) {
                    return;
                }
                // Setting a password needs a bound phone, so without one the dialog offers the
                // phone-binding screen instead of the password screen.
                if (TextUtils.isEmpty(UserManager.getInstance().getUser().getPhone())) {
                    new CommonDialog.Builder()
                            .setTitle("您的手机还未绑定")
                            .setMessage("请先绑定手机再设置密码")
                            .setCancelBtn("取消", null)
                            .setConfirmBtn("前往", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(UserSettingActivity.this, UpdateMobileActivity.class));
                                }
                            })
                            .build()
                            .show(getSupportFragmentManager());
                } else {
                    User user = UserManager.getInstance().getUser();
                    if (user != null)
                        ForgetPwdActivity.start(this, user.getMobileArea(), user.getPhone(), true);
                }
                break;
            case R.id.lin_alipay:
                // An empty Alipay field starts binding; a bound one asks before unbinding under
                // the platform name ALIPAY, the same string bindAlipay's result passes to
                // platformBind.
                if (TextUtils.isEmpty(UserManager.getInstance().getUser().getAlipay())) {
                    bindAlipay();
                } else {
                    new CommonDialog.Builder()
                            .setTitle("解绑支付宝")
                            .setMessage("解绑后无法使用该支付宝登录")
                            .setCancelBtn("取消", null)
                            .setConfirmBtn("解除绑定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    platformUnbind("ALIPAY");
                                }
                            }).build().show(getSupportFragmentManager());
                }
                break;
            case R.id.lin_wechat:
                if (TextUtils.isEmpty(UserManager.getInstance().getUser().getWechat())) {
                    bindWeiChat();
                } else {
                    new CommonDialog.Builder()
                            .setTitle("解绑微信")
                            .setMessage("解绑后无法使用该微信登录")
                            .setCancelBtn("取消", null)
                            .setConfirmBtn("解除绑定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    platformUnbind("WECHAT");
                                }
                            }).build().show(getSupportFragmentManager());
                }
                break;
            case R.id.lin_qq:
                if (TextUtils.isEmpty(UserManager.getInstance().getUser().getQq())) {
                    bindQQ();
                } else {
                    new CommonDialog.Builder()
                            .setTitle("解绑QQ")
                            .setMessage("解绑后无法使用该QQ登录")
                            .setCancelBtn("取消", null)
                            .setConfirmBtn("解除绑定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    platformUnbind("QQ");
                                }
                            }).build().show(getSupportFragmentManager());
                }
                break;
        }
    }

    /**
     * Set in bindWeiChat's success callback and read in onWXGetCode; while it is null, any
     * incoming WeChat code is dropped.
     */
    private WeiChatQQAuthInfo weiChatQQAuthInfo;

    private void bindQQ() {
        // First step of QQ binding: fetch the QQ app credentials, then start the Tencent SDK login
        // with them; the progress dialog is closed in onFinish.
        ProgressDialog.start();
        UserRepository.getInstance().getTencentKey("qq")
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<WeiChatQQAuthInfo>() {
                    @Override
                    public void onSuccess(WeiChatQQAuthInfo authInfo) {
                        sendQQRequest(authInfo);
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    private void sendQQRequest(WeiChatQQAuthInfo authInfo) {
        // 由QQ互联注册应用生成的appid
        Tencent mTencent = Tencent.createInstance(authInfo.getQqAppId(), getApplicationContext());
        // Login starts only when the SDK reports no valid session; with a valid one nothing
        // happens and no bind request is sent.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", loginListener);
        }
    }

    /**
     * Gets the QQ login result and binds only when access_token, expires_in and openid are all
     * non-empty; expires_in is checked but not sent, and a missing key throws JSONException, which
     * is caught and only printed.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject response) {
            try {
                String accessToken = response.getString("access_token");
                String expires = response.getString("expires_in");
                String openId = response.getString("openid");
                if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                    platformBind(accessToken, openId, "QQ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Wraps IUiListener: onComplete casts the result to JSONObject and hands it to doComplete,
     * which does nothing unless overridden; errors, cancels and warnings are only logged.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Log.e("BaseUiListener", "" + response);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the Tencent SDK route the login result to loginListener; it runs for every request
        // code, not only for QQ login.
        Tencent.handleResultData(data, loginListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 微信授权
    private void bindWeiChat() {
        // Fetches the WeChat app id and key, keeps them, then opens WeChat for authorization; the
        // code that comes back is handled in onWXGetCode.
        ProgressDialog.start();
        UserRepository.getInstance().getTencentKey("wechat")
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<WeiChatQQAuthInfo>() {
                    @Override
                    public void onSuccess(WeiChatQQAuthInfo authInfo) {
                        weiChatQQAuthInfo = authInfo;
                        // The app id is also written to the shared static Constant.WX_APPId, so
                        // other code can reach it outside this activity.
                        Constant.WX_APPId = authInfo.getWechatAppId();
                        sendWxRequest(authInfo.getWechatAppId());
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    private void sendWxRequest(String wxAppId) {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, wxAppId);
        // When CommonUtil reports WeChat missing, a toast is shown and no request is sent.
        if (!CommonUtil.isWeixinExist(wxApi, getApplicationContext())) {
            ToastUtils.show("请安装微信");
            return;
        }

        // Asks for an authorization code with the user-info scope; the reply arrives later, apart
        // from this call, as a WXCodeEvent.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "com.pandabox.cat.app";
        wxApi.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXGetCode(WXCodeEvent event) {
        // Both guards are needed: a code arriving before bindWeiChat stored the credentials has no
        // app id or key to exchange it with.
        if (event == null) {
            return;
        }
        if (weiChatQQAuthInfo == null) {
            return;
        }
        ProgressDialog.start();
        // Exchanges the code for an access token at WeChat's OAuth endpoint with the stored app id
        // and key; the raw JSON reply is parsed into WxResultInfo and its token and openid are
        // bound under WECHAT.
        UserRepository.getInstance()
                .getWxAccessToken("https://api.weixin.qq.com/sns/oauth2/access_token", weiChatQQAuthInfo.getWechatAppId()
                        , weiChatQQAuthInfo.getWechatAppKey(), event.getCode())
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        WxResultInfo wxResultInfo = GsonUtil.fromJson(s, WxResultInfo.class);
                        platformBind(wxResultInfo.getAccess_token(), wxResultInfo.getOpenid(), "WECHAT");
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    // 绑定支付宝
    private void bindAlipay() {
        ProgressDialog.start();
        // The server supplies the signed auth string that the Alipay SDK needs before it can start
        // authorization.
        UserRepository.getInstance().alipayAuthInfo()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<AuthInfo>() {
                    @Override
                    public void onSuccess(AuthInfo authInfo) {
                        // On success the Alipay auth code, not an access token, is passed as
                        // platformBind's token argument, together with the Alipay open id.
                        new Alipay().authV2(UserSettingActivity.this, authInfo.getAuthInfo(), new Alipay.OnAuthListener() {
                            @Override
                            public void onSuccess(AuthResult authResult) {
                                platformBind(authResult.getAuthCode(), authResult.getAlipayOpenId(), "ALIPAY");
                            }

                            @Override
                            public void onFail(String error) {
                                ToastUtils.show(error);
                            }
                        });
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    /**
     * Shared last step for QQ, WeChat and Alipay: success reloads the user so the row shows its
     * new state, and failure shows the error message.
     */
    public void platformBind(String token, String openId, String platform) {
        ProgressDialog.start();
        UserRepository.getInstance().platformBind(token, openId, platform)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        getUserInfo();
                        ToastUtils.show("绑定成功");
                    }

                    @Override
                    public void onError(ApiException error) {
                        ToastUtils.show(error.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    /**
     * Asks the server to drop the binding for the given platform name, then reloads the user so
     * the row goes back to the unbound text.
     */
    private void platformUnbind(String platform) {
        ProgressDialog.start();
        UserRepository.getInstance().platformUnbind(platform)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        getUserInfo();
                        ToastUtils.show("解绑成功");
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    private void getUserInfo() {
        // The false flag is passed as given; the views change only through the success listener
        // calling setupView.
        CommonRequest.getUserInfo(this, false, new CommonRequest.OnSuccessListener() {
            @Override
            public void onSuccess() {
                setupView();
            }
        });
    }

    /**
     * Sends the logout request and does the local sign-out in onFinish; onSuccess is left empty.
     */
    public void logout() {
        ProgressDialog.start();
        UserRepository.getInstance().logout()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                        finish();
                        // The phone is read before UserManager.clean() clears the user, then saved
                        // in SPUtil under mobile.
                        String mobile = UserManager.getInstance().getUser().getPhone();

                        UserManager.getInstance().clean();
                        SPUtil.getInstance().setString("mobile", mobile);
                        // Headers are rebuilt after the user is cleared, so later requests are
                        // built from the signed-out state.
                        InfiniteServiceAdapter.getInstance().refreshHeaders();
                        Customer.setUserInfo();
                        // Started from the application context because this activity has already
                        // called finish.
                        LoginActivity.start(UserSettingActivity.this.getApplicationContext());
                    }
                });
    }

    /**
     * Each UserEvent redraws the rows from the cached user, with no request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        setupView();
    }
}
