/*
 * Lets the user edit their profile introduction and save it to the server. initViewAndData
 * installs a text watcher that enables the save button only for non-blank text and shows the
 * trimmed length against 30. It then prefills from the cached User, which fires the watcher once.
 * save sends the trimmed text as "introduction" through UserRepository.updateProfile, updates the
 * cached User, posts a UserEvent and finishes. Back navigation, from the system key or the back
 * icon, asks whether to save only when the trimmed text is non-blank and differs from the cached
 * value.
 */
package com.pridatra.app.ui.activity.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.dialog.CommonDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class EditIntroduceActivity extends BaseActivity {
    /**
     * The user cached when the screen opens. onBackPressed compares against it, while save
     * re-reads UserManager.
     */
    User user;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right_small)
    TextView tv_right_small;
    @BindView(R.id.et_introduce)
    EditText etIntroduce;
    @BindView(R.id.tv_length)
    TextView tvLength;

    @Override
    public int getLayout() {
        return R.layout.activity_edit_introduce;
    }

    @Override
    public void initViewAndData() {
        tvLeft.setText("我的简介");
        tv_right_small.setVisibility(View.VISIBLE);
        tv_right_small.setText("保存");

        user = UserManager.getInstance().getUser();

        etIntroduce.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field and trims it, so leading and trailing spaces neither enable
                // saving nor count toward the length.
                String content = etIntroduce.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    tv_right_small.setEnabled(false);
                    tv_right_small.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
                } else {
                    tv_right_small.setEnabled(true);
                    tv_right_small.setTextColor(ColorUtils.getColor(R.color.color_333333));
                }

                // For example, "  hi " shows "2/30个字符". The watcher only displays the 30 and does
                // not cut input here.
                tvLength.setText(content.length() + "/" + 30 + "个字符");
                // Turns red only at exactly 30; any other length is grey.
                if (content.length() == 30) {
                    tvLength.setTextColor(ColorUtils.getColor(R.color.color_FF4658));
                } else {
                    tvLength.setTextColor(ColorUtils.getColor(R.color.color_999999));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (user != null) {
            // setText fires onTextChanged, so the button state and counter match the prefilled
            // text. With no cached user, neither is updated here.
            etIntroduce.setText(user.getIntroduction());
        }
    }

    @Override
    public void onBackPressed() {
        String nowStr = etIntroduce.getText().toString().trim();
        // Blank text exits without a prompt, so clearing the field and going back discards the
        // edit.
        if (TextUtils.isEmpty(nowStr)) {
            super.onBackPressed();
            return;
        }
        // With no cached user, any non-blank text leads to the prompt.
        if (user != null && TextUtils.equals(nowStr, user.getIntroduction())) {
            super.onBackPressed();
            return;
        }

        // Cancel finishes without saving. Confirm runs save, which finishes the screen only on
        // success, so a failed save leaves the user here.
        new CommonDialog.Builder().setTitle("是否保存修改")
                .setCancelBtn("放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setConfirmBtn("保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save();
                    }
                })
                .build().show(getSupportFragmentManager());
    }

    @OnClick({R.id.iv_back, R.id.tv_right_small})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Sends the back icon through the same unsaved-changes check as the system back
                // key.
                onBackPressed();
                break;

            case R.id.tv_right_small:
                save();
                break;
        }
    }

    private void save() {
        String introduce = etIntroduce.getText().toString().trim();
        // Repeats the blank check because the dialog's confirm path reaches save without the
        // button's enabled state.
        if (TextUtils.isEmpty(introduce)) {
            ToastUtils.show(R.string.pls_input_introduce);
            return;
        }

        ProgressDialog.start();
        Map<String, String> map = new HashMap<>();
        map.put("introduction", introduce);
        UserRepository.getInstance().updateProfile(map)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.show("简介设置成功");
                        // Re-reads the cached user at response time and writes the new
                        // introduction back through setUser.
                        User user = UserManager.getInstance().getUser();
                        if (user != null) {
                            user.setIntroduction(introduce);
                            UserManager.getInstance().setUser(user);
                        }
                        // Posted after the cache update, so subscribers that read UserManager see
                        // the new introduction.
                        EventBus.getDefault().post(new UserEvent());
                        finish();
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
