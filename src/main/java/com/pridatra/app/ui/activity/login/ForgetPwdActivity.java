/*
 * Lets a user set or change the account password after verifying the phone number by SMS code. A
 * caller opens the screen through one of the start methods, which put the area code and number
 * into intent extras. initViewAndData reads them back, attaches the input watcher, registers a
 * countdown listener for TYPE_FORGET_PASS, and may request a code right away. getVerifyCode asks
 * UserRepository to send the SMS, and on success sendCode starts the countdown, whose callbacks
 * drive the resend label. The done button validates the inputs and submits them through
 * retrivePwd; on success it updates the cached User, posts UserEvent and finishes.
 */
package com.pridatra.app.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BasePresenter;
import com.pridatra.app.base.MvpActivity;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.UserEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.CountDownManager;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.StringUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改、设置密码
 */
public class ForgetPwdActivity extends MvpActivity {
    /**
     * ButterKnife injects these views from the layout returned by getLayout. tvTitle is the view
     * with id tv_left and shows the screen title.
     */
    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.tv_desp)
    TextView tvDesp;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_done)
    Button btnDone;
    /**
     * These are filled from the intent in initViewAndData. smsCode and password are read again
     * from the inputs on each done click.
     */
    String mobileArea;
    String mobile;
    String smsCode;
    String password;
    /**
     * Read from the "reset" extra; in the shown code it only changes the hint of the password
     * field.
     */
    boolean fristBind = false;

    /**
     * Starts the screen without a "reset" extra, so fristBind stays false. The area code goes
     * under the extra key "86" and is read back with the same key.
     */
    public static void start(Context context, String mobileArea, String mobile) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra("86", mobileArea);
        intent.putExtra("mobile", mobile);
        context.startActivity(intent);
    }

    /**
     * Same as the three-argument start, but also puts fristBind under "reset".
     */
    public static void start(Context context, String mobileArea, String mobile, boolean fristBind) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra("86", mobileArea);
        intent.putExtra("mobile", mobile);
        intent.putExtra("reset", fristBind);
        context.startActivity(intent);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initViewAndData() {
        setStatusbar(R.color.bg_theme, true);
        // A cached user whose getPassword() is non-zero already has a password, so the title says
        // change rather than set. With no cached user, the set title is shown.
        if (UserManager.getInstance().getUser() != null && UserManager.getInstance().getUser().getPassword() != 0) {
            tvTitle.setText("修改密码");
        } else {
            tvTitle.setText("设置密码");
        }

        mobileArea = getIntent().getStringExtra("86");
        mobile = getIntent().getStringExtra("mobile");
        fristBind = getIntent().getBooleanExtra("reset", false);
        if (fristBind) {
            etPwd.setHint("请输入密码");
        }
        tvDesp.setText("验证码已通过短信发送至 " + mobile);
        etCode.addTextChangedListener(watcher);
        etPwd.addTextChangedListener(watcher);
        // The listener is registered on the shared CountDownManager under TYPE_FORGET_PASS. onNext
        // shows the seconds left and keeps the button disabled. onError restores the button with
        // the get label, and onComplete restores it with the reget label.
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
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                tvGetcode.setEnabled(true);
            }

            @Override
            public void onComplete() {
                tvGetcode.setText(R.string.reget_code);
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                tvGetcode.setEnabled(true);
            }
        }, CountDownManager.TYPE_FORGET_PASS);

        // A code is sent automatically only when a number is present and the code button is
        // enabled. The countdown callbacks keep the button disabled while counting, and a disabled
        // button skips this request.
        if (!TextUtils.isEmpty(mobile) && tvGetcode.isEnabled()) {
            getVerifyCode();
        }
    }

    /**
     * Field initializers run before initViewAndData, so the watcher already exists when it is
     * attached. Both inputs share it, and every change re-checks both fields.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String code = etCode.getText().toString().trim();
            String password = etPwd.getText().toString().trim();
            // Example: code "1234" with password "abc12345" (8 characters after trim) enables the
            // button, while "abc1234" (7) disables it. This gate checks only length; the full
            // password rule runs on click.
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(password) || password.length() < 8) {
                btnDone.setEnabled(false);
            } else {
                btnDone.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops countdown ticks from reaching this activity's views after it
        // is destroyed.
        CountDownManager.getInstance().removeListener(CountDownManager.TYPE_FORGET_PASS);
    }

    @OnClick({R.id.btn_done, R.id.tv_getcode, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_getcode:
                // These checks run before the progress dialog opens, so a rejected number shows
                // only a toast.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show(R.string.mobile_cant_empty);
                    return;
                }
                if (!CommonUtil.isMobileNO(mobile)) {
                    ToastUtils.show(R.string.mobile_format_error);
                    return;
                }
                // The onFinish callback inside getVerifyCode closes this dialog.
                ProgressDialog.start();
                getVerifyCode();
                break;
            case R.id.btn_done:
                smsCode = etCode.getText().toString().trim();
                password = etPwd.getText().toString().trim();
                // The checks run in the order area code, number, password, code, so only the first
                // failure is reported.
                if (TextUtils.isEmpty(mobileArea)) {
                    ToastUtils.show("号码区号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("密码不能为空");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.show("验证码不能为空");
                    return;
                }
                // When CommonUtil.isPassword rejects the password, its length picks the message.
                // For example, 21 characters gives the over-20 toast, 7 gives the under-8 toast,
                // and 8 to 20 gives the composition toast.
                if (!CommonUtil.isPassword(password)) {
                    if (password.length() > 20) {
                        ToastUtils.show("密码位数超过20位");
                    } else if (password.length() < 8) {
                        ToastUtils.show("密码位数不满足8位");
                    } else {
                        ToastUtils.show("新密码至少包含字母、数字、符号两种组合");
                    }
                    return;
                }
                ProgressDialog.start();
                // The request sends the number, area code and SMS code along with StringUtil.md5
                // of the trimmed password. bindToLifecycle ties the request to this activity.
                UserRepository.getInstance().retrivePwd(mobile, mobileArea, StringUtil.md5(password), smsCode).
                        compose(RxUtil.bindToLifecycle(this)).subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        User user = UserManager.getInstance().getUser();
                        // A cached user is marked as having a password and UserEvent is posted,
                        // whether the password was changed or set for the first time.
                        if (user != null && user.getPassword() != 0) {
                            ToastUtils.show(" 密码修改成功");
                            user.setPassword(1);
                            UserManager.getInstance().setUser(user);
                            EventBus.getDefault().post(new UserEvent());
                        } else {
                            ToastUtils.show(" 密码设置成功");
                            if (user != null) {
                                user.setPassword(1);
                                UserManager.getInstance().setUser(user);
                                EventBus.getDefault().post(new UserEvent());
                            }
                        }
                        finish();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Runs after either success or error and closes the dialog opened on
                        // click.
                        ProgressDialog.stop();
                    }
                });
                break;
        }
    }

    private void sendCode() {
        // Starts the countdown with 60 for TYPE_FORGET_PASS. The listener set in initViewAndData
        // shows each value it receives as the seconds left before a resend.
        CountDownManager.getInstance().countDown(60, CountDownManager.TYPE_FORGET_PASS);
    }

    /**
     * 获取验证码
     */
    public void getVerifyCode() {
        // Called from initViewAndData without opening a dialog, and from the resend click after
        // opening one; onFinish stops the dialog in both cases. The countdown starts only after
        // the server accepts the request, so a failed send shows the error message and starts no
        // countdown.
        UserRepository.getInstance().sendSms(mobile, mobileArea).
                compose(RxUtil.bindToLifecycle(this)).subscribe(new ApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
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
    }
}
