/*
 * Lets the user edit their nickname and save it to the server. initViewAndData installs a text
 * watcher that enables the save button only for non-blank text and shows the trimmed length
 * against 10, then prefills from the cached User when one exists. save sends the trimmed text as
 * "nickname" through UserRepository.updateProfile, writes it into the cached User, posts a
 * UserEvent and finishes. Back navigation, from the system key or the back icon, prompts to save
 * only when the trimmed text is non-blank and differs from the cached nickname.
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

public class EditNickNameActivity extends BaseActivity {
    /**
     * Captured when the screen opens and compared against in onBackPressed. save re-reads
     * UserManager instead.
     */
    User user;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right_small)
    TextView tv_right_small;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.tv_length)
    TextView tvLength;

    @Override
    public int getLayout() {
        return R.layout.activity_edit_nickname;
    }

    @Override
    public void initViewAndData() {
        tvLeft.setText("我的昵称");
        tv_right_small.setVisibility(View.VISIBLE);
        tv_right_small.setText("保存");


        // Installed before the prefill, so the setText below fires it and the button and counter
        // start in step with the text.
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so surrounding spaces neither enable saving nor count toward the
                // length.
                String content = etNickname.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    tv_right_small.setEnabled(false);
                    tv_right_small.setTextColor(ColorUtils.getColor(R.color.color_CCCCCC));
                } else {
                    tv_right_small.setEnabled(true);
                    tv_right_small.setTextColor(ColorUtils.getColor(R.color.color_333333));
                }

                // For example, " Tom " shows "3/10个字符". Nothing here stops typing past 10.
                tvLength.setText(content.length() + "/" + 10 + "个字符");
                // Red only at exactly 10; other lengths are grey.
                if (content.length() == 10) {
                    tvLength.setTextColor(ColorUtils.getColor(R.color.color_FF4658));
                } else {
                    tvLength.setTextColor(ColorUtils.getColor(R.color.color_999999));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        user = UserManager.getInstance().getUser();
        // With no cached user the method returns before prefilling. The field stays empty, the
        // watcher has not run, and the button and counter keep their layout state.
        if (UserManager.getInstance().getUser() == null) {
            return;
        }
        etNickname.setText(user.getNickname());

    }

    @Override
    public void onBackPressed() {
        String nowStr = etNickname.getText().toString().trim();
        // Blank text exits without a prompt and discards the edit.
        if (TextUtils.isEmpty(nowStr)) {
            super.onBackPressed();
            return;
        }
        // Equal to the cached nickname means nothing changed, so the screen closes directly. With
        // no cached user, any non-blank text prompts.
        if (user != null && TextUtils.equals(nowStr, user.getNickname())) {
            super.onBackPressed();
            return;
        }

        // Cancel finishes without saving. Confirm calls save, which finishes only on success, so a
        // failed save keeps the screen open.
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
                // Routes the back icon through the same unsaved-changes check as the system back
                // key.
                onBackPressed();
                break;

            case R.id.tv_right_small:
                save();
                break;
        }
    }

    private void save() {
        String nickName = etNickname.getText().toString().trim();
        // Needed because the dialog's confirm path can reach save without going through the
        // button's enabled state.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.show(R.string.pls_input_nickname);
            return;
        }

        // ProgressDialog.stop in onFinish closes this dialog when the request ends.
        ProgressDialog.start();
        Map<String, String> map = new HashMap<>();
        map.put("nickname", nickName);
        UserRepository.getInstance().updateProfile(map)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.show("昵称设置成功");
                        // Reads the cached user again at response time and stores the new nickname
                        // back through setUser.
                        User user = UserManager.getInstance().getUser();
                        if (user != null) {
                            user.setNickname(nickName);
                            UserManager.getInstance().setUser(user);
                        }
                        // Posted after the cache update, so subscribers reading UserManager get
                        // the new nickname before this screen finishes.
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
