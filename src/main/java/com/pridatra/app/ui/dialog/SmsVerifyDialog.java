/*
 * Shows a centred dialog that requests an SMS code for a given area code and mobile number, lets
 * the user type the code and hands the trimmed code to an optional OnResultListener.
 * initViewAndData registers button callbacks with the shared CountDownManager under
 * TYPE_SMS_DIALOG and, if the resend button is still enabled, requests a code at once. A
 * successful request starts a countdown from 60 whose callbacks drive the button's text, colour
 * and enabled state, and onDestroy removes those callbacks. A TextWatcher enables confirm only
 * while the trimmed input is non-empty, and confirming dismisses the dialog before the listener
 * gets the code.
 */
package com.pridatra.app.ui.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.CountDownManager;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;

/**
 * 短信验证框
 */
public class SmsVerifyDialog extends BaseDialog {
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_sure)
    TextView btnSure;
    /**
     * Optional; when null, a valid confirm only dismisses the dialog.
     */
    OnResultListener onResultListener;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.tv_desp)
    TextView tvDesp;
    @BindView(R.id.et_code)
    EditText etCode;
    /**
     * Set only by the two-argument constructor; a null mobile is how initViewAndData detects a
     * dialog built through the no-argument constructor.
     */
    String mobile;
    String mobileArea;
    /**
     * Trimmed input captured on confirm and passed to the listener.
     */
    String smsCode;

    /**
     * Used when the system restores the dialog; initViewAndData then closes it.
     */
    public SmsVerifyDialog() {
    }

    public SmsVerifyDialog(String mobileArea,String mobile) {
        this.mobileArea = mobileArea;
        this.mobile = mobile;
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_sms_verify;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_base;
    }

    @Override
    public void initViewAndData() {
        setGravity(Gravity.CENTER);
        setFillWidth(false);
        if (mobile == null) {
            // Restored without the number and without a listener for the result.
            dismissAllowingStateLoss();
            return;
        }
        etCode.addTextChangedListener(watcher);
        tvDesp.setText(mobile);
        // Resend-button state follows the shared countdown: disabled on subscribe and on every
        // tick, re-enabled with the get-code text on error or the re-get text on completion.
        CountDownManager.getInstance().setListener(new CountDownManager.CountDownListener() {
            @Override
            public void doOnSubscribe() {
                tvGetcode.setEnabled(false);
            }

            @Override
            public void onNext(Long aLong) {
                tvGetcode.setEnabled(false);
                // Each tick shows the remaining count followed by the resend suffix, e.g. a tick
                // of 42 renders as 42 and then the suffix.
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
        }, CountDownManager.TYPE_SMS_DIALOG);
        // Requests a code on open only while the button is enabled; if a callback has already
        // disabled it, no request is made. Unlike the tap path this skips the number checks and
        // starts no progress dialog.
        if (tvGetcode.isEnabled()) sendSms(); //直接获取验证码
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the callbacks registered in initViewAndData under the same key, so the countdown
        // no longer refers to this dialog's views.
        CountDownManager.getInstance().removeListener(CountDownManager.TYPE_SMS_DIALOG);
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    //输入框监听
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field and trims it, so input made only of spaces keeps confirm disabled
            // and grey.
            if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                btnSure.setEnabled(false);
                btnSure.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
            } else {
                btnSure.setEnabled(true);
                btnSure.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @OnClick({R.id.btn_cancel, R.id.btn_sure, R.id.tv_getcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.btn_sure:
                // Checks run in the order area code, mobile, code; the first empty one shows its
                // toast and the dialog stays open.
                smsCode = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(mobileArea)) {
                    ToastUtils.show("号码区号不能为空");
                }else if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show("请输入手机号");
                } else if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.show("验证码不能为空");
                } else {
                    // Dismiss is requested before the listener receives the code.
                    dismissAllowingStateLoss();
                    if (onResultListener != null) onResultListener.onSuccess(smsCode);
                }
                break;
            case R.id.tv_getcode:
                // The manual path validates the number with CommonUtil.isMobileNO before
                // requesting, and starts the progress dialog that the request's onFinish stops.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show(R.string.mobile_cant_empty);
                } else if(!CommonUtil.isMobileNO(mobile)){
                    ToastUtils.show(R.string.mobile_format_error);
                }else{
                    ProgressDialog.start();
                    sendSms();
                }
                break;
        }
    }

    private void sendCode() {
        // Starts a countdown from 60 under this dialog's key; its ticks reach the callbacks set in
        // initViewAndData.
        CountDownManager.getInstance().countDown(60, CountDownManager.TYPE_SMS_DIALOG);
    }

    public interface OnResultListener {
        void onSuccess(String code);
    }

    private void sendSms() {
        UserRepository.getInstance()
                .sendSms(mobile,mobileArea)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // The countdown starts only after the server accepts the request; on error
                        // the button stays enabled so the user can ask again.
                        sendCode(); //倒计时
                    }

                    @Override
                    public void onError(ApiException ex) {
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }
}
