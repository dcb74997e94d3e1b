/*
 * Drives the phone number change for the logged-in user, or a one-step binding when the stored
 * user has no phone. The old-number panel requests an SMS code for the stored number and checks it
 * with validOldPhone, and only success there swaps in the new-number panel. The new-number panel
 * requests a code for the typed number and submits phone, area code and code through
 * updateProfile, then writes them into the cached User, posts a UserEvent and closes. Each panel's
 * resend button follows its own CountDownManager type key, registered in initViewAndData and
 * removed in onDestroy.
 */
package com.pridatra.app.ui.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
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
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UpdateMobileActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvTitle;
    @BindView(R.id.lin_old)
    LinearLayout linOld;

    @BindView(R.id.tv_mobile_area)
    TextView tvMobileArea;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_getcode)
    TextView tvGetcode;
    @BindView(R.id.btn_next)
    Button btnNext;

    @BindView(R.id.lin_new)
    LinearLayout linNew;

    @BindView(R.id.tv_mobile_area_new)
    TextView tvMobileAreaNew;
    @BindView(R.id.et_mobile_new)
    EditText etMobileNew;
    @BindView(R.id.et_code_new)
    EditText etCodeNew;
    @BindView(R.id.tv_getcode_new)
    TextView tvGetcodeNew;
    @BindView(R.id.btn_done)
    Button btnDone;

    User user;

    /**
     * Area code sent with the old-number SMS request and checked before validation; it starts as
     * 86 and no shown code reassigns it.
     */
    String mobileArea = "86";
    String mobile;
    String smsCode;

    /**
     * Area code sent with the new-number SMS request and with updateProfile; it starts as 86 and
     * is copied into the cached User after a successful update.
     */
    String mobileAreaNew = "86";
    String mobileNew;
    String smsCodeNew;

    @Override
    public int getLayout() {
        return R.layout.activity_update_mobile;
    }

    @Override
    public void initViewAndData() {
        tvTitle.setText("原手机号验证");
        // This snapshot is what setOldView reads to prefill the old number, and what decides below
        // whether the old-number step is skipped.
        user = UserManager.getInstance().getUser();

        // setOldView tolerates a null user, so both panels get their listeners before the null
        // check below.
        setOldView();
        setNewView();
        // The shared watcher only reads the two new-number fields, so typing in etCode just
        // re-evaluates btnDone from them; btnNext is driven by the watcher added in setOldView.
        etCode.addTextChangedListener(watcher);

        // With no stored user, initialization stops here, so neither countdown listener is
        // registered and the panels keep the visibility set by the layout.
        if (UserManager.getInstance().getUser() == null) {
            return;
        }


        // A user without a phone has no old number to verify, so the old-number panel is hidden
        // and the screen goes straight to entering the number to bind.
        if (TextUtils.isEmpty(user.getPhone())) {
            tvTitle.setText("绑定手机号");
            linOld.setVisibility(View.GONE);
            linNew.setVisibility(View.VISIBLE);
        }

        // Listener for the old-number countdown key: the resend button stays disabled while the
        // countdown runs and is re-enabled when it completes or fails.
        CountDownManager.getInstance().setListener(new CountDownManager.CountDownListener() {
            @Override
            public void doOnSubscribe() {
                tvGetcode.setEnabled(false);
            }


            @Override
            public void onNext(Long aLong) {
                tvGetcode.setEnabled(false);
                // Each tick shows the received value followed by the resend suffix in grey, so a
                // tick of 42 reads as 42 and then the suffix.
                tvGetcode.setText(aLong + "s后重发");
                tvGetcode.setTextColor(ColorUtils.getColor(R.color.color_999999));
            }

            @Override
            public void onError() {
                // After an error the button falls back to the initial get-code text, while
                // onComplete uses the re-get text because a code was already sent.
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

        }, CountDownManager.TYPE_UPDATE_MOBILE);

        // Same handling for the new-number button under its own key, so the two countdowns run and
        // display independently.
        CountDownManager.getInstance().setListener(new CountDownManager.CountDownListener() {
            @Override
            public void doOnSubscribe() {
                tvGetcodeNew.setEnabled(false);
            }


            @Override
            public void onNext(Long aLong) {
                tvGetcodeNew.setEnabled(false);
                tvGetcodeNew.setText(aLong + "s后重发");
                tvGetcodeNew.setTextColor(ColorUtils.getColor(R.color.color_999999));
            }

            @Override
            public void onError() {
                tvGetcodeNew.setText(R.string.get_code);
                tvGetcodeNew.setEnabled(true);
                tvGetcodeNew.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
            }

            @Override
            public void onComplete() {
                tvGetcodeNew.setText(R.string.reget_code);
                tvGetcodeNew.setEnabled(true);
                tvGetcodeNew.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
            }

        }, CountDownManager.TYPE_UPDATE_MOBILE_NEW);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are removed by key so the shared CountDownManager instance no longer
        // holds callbacks that touch this activity's views.
        CountDownManager.getInstance().removeListener(CountDownManager.TYPE_UPDATE_MOBILE);
        CountDownManager.getInstance().removeListener(CountDownManager.TYPE_UPDATE_MOBILE_NEW);

    }

    private void setOldView() {
        if (user != null) {
            // Prefills the stored area code and number; the number field is then disabled so the
            // number sent for the code is always the stored one.
            tvMobileArea.setText("+" + user.getMobileArea());
            etMobile.setText(user.getPhone());
        }

        etMobile.setEnabled(false);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // btnNext is enabled only while the trimmed code is non-empty; a code of only
                // spaces keeps it disabled.
                if (TextUtils.isEmpty(etCode.getText().toString().trim())) {
                    btnNext.setEnabled(false);
                } else {
                    btnNext.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setNewView() {
        // Both new-number fields share one watcher so btnDone always reflects the pair together.
        etMobileNew.addTextChangedListener(watcher);
        etCodeNew.addTextChangedListener(watcher);
    }

    @OnClick({R.id.btn_next, R.id.tv_getcode, R.id.iv_back,
            R.id.tv_getcode_new, R.id.btn_done
    })
    public void onViewClicked(View view) {
        // One handler serves both panels and the back icon; each branch reads its fields fresh,
        // and every network branch opens ProgressDialog before the call and closes it in onFinish.
        switch (view.getId()) {
            case R.id.btn_done:
                mobileNew = etMobileNew.getText().toString().trim();
                smsCodeNew = etCodeNew.getText().toString().trim();

                if (TextUtils.isEmpty(mobileAreaNew)) {
                    ToastUtils.show("号码区号不能为空");
                    return;
                }

                if (TextUtils.isEmpty(mobileNew)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }

                ProgressDialog.start();
                // Request body for updateProfile: the trimmed new number, its area code and the
                // trimmed SMS code under these keys.
                Map<String, String> map = new HashMap<>();
                map.put("phone", mobileNew);
                map.put("mobileArea", mobileAreaNew);
                map.put("smsCode", smsCodeNew);
                UserRepository.getInstance().updateProfile(map)
                        .compose(RxUtil.bindToLifecycle(UpdateMobileActivity.this))
                        .subscribe(new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                User user = UserManager.getInstance().getUser();
                                if (UserManager.getInstance().getUser() == null) {
                                    return;
                                }
                                // The success message is chosen before the phone is overwritten,
                                // so an empty stored phone gives the binding text and an existing
                                // phone gives the change text.
                                if (TextUtils.isEmpty(user.getPhone())) {
                                    ToastUtils.show("绑定手机号成功");
                                } else {
                                    ToastUtils.show("更换手机号成功");
                                }
                                // Writing the new values back into the cached User and posting
                                // UserEvent lets other screens pick up the change without a
                                // refetch.
                                user.setPhone(mobileNew);
                                user.setMobileArea(mobileAreaNew);
                                UserManager.getInstance().setUser(user);

                                EventBus.getDefault().post(new UserEvent());

                                UpdateMobileActivity.this.finish();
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
            case R.id.btn_next:
                mobile = etMobile.getText().toString().trim();
                smsCode = etCode.getText().toString().trim();

                if (TextUtils.isEmpty(mobileArea)) {
                    ToastUtils.show("号码区号不能为空");
                    return;
                }

                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }

                ProgressDialog.start();
                // validOldPhone receives the number and code but not the area code; its success is
                // the only path from the old panel to the new one.
                UserRepository.getInstance().validOldPhone(mobile, smsCode)
                        .compose(RxUtil.bindToLifecycle(UpdateMobileActivity.this))
                        .subscribe(new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                ToastUtils.show("验证成功，请输入新手机号");

                                // The panels are swapped in place, so the new-number watcher and
                                // countdown listener set up in initViewAndData already apply.
                                tvTitle.setText("绑定手机号");
                                linOld.setVisibility(View.GONE);
                                linNew.setVisibility(View.VISIBLE);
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
            case R.id.iv_back:

                onBackPressed();
                break;
            case R.id.tv_getcode:

                // The number is reread from the disabled field, so it is the stored phone; it must
                // pass CommonUtil.isMobileNO before any SMS is requested.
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
                // The countdown starts only after sendSms succeeds, so a failed request leaves the
                // button enabled for another try.
                UserRepository.getInstance().sendSms(mobile, mobileArea)
                        .compose(RxUtil.bindToLifecycle(this))
                        .subscribe(new ApiCallback<String>() {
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
                break;
            case R.id.tv_getcode_new:
                // Same checks for the typed new number; btn_done reads the field again on submit,
                // so later edits are what gets saved.
                mobileNew = etMobileNew.getText().toString().trim();
                if (TextUtils.isEmpty(mobileNew)) {
                    ToastUtils.show(R.string.mobile_cant_empty);
                    return;
                }
                if (!CommonUtil.isMobileNO(mobileNew)) {
                    ToastUtils.show(R.string.mobile_format_error);
                    return;
                }

                ProgressDialog.start();
                UserRepository.getInstance().sendSms(mobileNew, mobileAreaNew)
                        .compose(RxUtil.bindToLifecycle(this))
                        .subscribe(new ApiCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                sendCodeNew();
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

        }
    }

    /**
     * Shared by etMobileNew, etCodeNew and etCode; it enables btnDone only when both trimmed
     * new-number fields are non-empty, e.g. a number with an empty code keeps it disabled.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(etMobileNew.getText().toString().trim())
                    || TextUtils.isEmpty(etCodeNew.getText().toString().trim())) {
                btnDone.setEnabled(false);
            } else {
                btnDone.setEnabled(true);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void sendCode() {
        // Starts a countdown of 60 under the old-number key; its ticks reach the first listener
        // registered in initViewAndData.
        CountDownManager.getInstance().countDown(60, CountDownManager.TYPE_UPDATE_MOBILE);
    }

    private void sendCodeNew() {
        // Starts a countdown of 60 under the new-number key, shown by the second listener,
        // independent of the old-number countdown.
        CountDownManager.getInstance().countDown(60, CountDownManager.TYPE_UPDATE_MOBILE_NEW);
    }
}
