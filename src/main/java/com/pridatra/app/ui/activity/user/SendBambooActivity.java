/*
 * Lets the user give coins to another account, identified by phone number, and shows their
 * unlocked coin balance and two help entries. Both input fields drive the submit button through
 * one shared TextWatcher. On submit the amount and phone are checked locally and saved in giveCoin
 * and mobile; then getVaid asks the server to validate them, an SMS code dialog opens on success,
 * and startGive sends the transfer with that code. After a transfer the form is cleared, the
 * balance is refetched and the record screen opens on its giving tab.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.Question;
import com.pridatra.app.entity.SendReadStatus;
import com.pridatra.app.entity.StartGiveResult;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.UserEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.dialog.CommonDialog;
import com.pridatra.app.ui.dialog.SmsVerifyDialog;
import com.pridatra.app.view.BadgeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 赠送
 */
public class SendBambooActivity extends BaseActivity {
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    /**
     * Unread-record indicator over the record icon: shown when getGiveRead reports unread records
     * or after a transfer starts, and hidden when the record icon is tapped.
     */
    @BindView(R.id.iv_msg_dot)
    TextView iv_msg_dot;
    /**
     * Recipient phone and amount are captured only when submit passes its checks; startGive reuses
     * these saved values after the SMS step instead of reading the fields again.
     */
    String mobile;
    int giveCoin;
    @BindView(R.id.mImg_right1)
    ImageView mImg_right1;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, SendBambooActivity.class);
        mContext.startActivity(intent);
    }

    BadgeView badgeView;

    @Override
    public int getLayout() {
        return R.layout.activity_send_bamboo;
    }

    @BindView(R.id.tv_left)
    TextView tvTitle1;

    @Override
    public void initViewAndData() {
        tvTitle1.setText("赠送");
        mImg_right1.setImageResource(R.drawable.ic_send_top);
        mImg_right1.setVisibility(View.VISIBLE);
        // Hints get a fixed 15dp size through a span, separate from the text size the field uses
        // for typed input.
        setHintSpSize(etNumber, 15, "请输入赠送对象的手机号码");
        setHintSpSize(etAmount, 15, "请输入赠送数量");
        // Both fields share one watcher, so any edit to either re-evaluates the submit button.
        etNumber.addTextChangedListener(watcher);
        etAmount.addTextChangedListener(watcher);
        // The balance is drawn at once from the cached user; getReadStatus then asks the server
        // whether the record dot should show.
        setupView();
        getReadStatus();
    }

    /**
     * 设置hint的字体大小
     */
    private void setHintSpSize(EditText mEdittext, int dpSize, String text) {
        // The span covers the whole hint, from 0 to its length, and the true argument makes the
        // size density-independent, so 15 means 15dp rather than 15px.
        SpannableString ss = new SpannableString(text);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(dpSize, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mEdittext.setHint(new SpannedString(ss));
    }

    @Override
    protected void onResume() {
        // Redraws the balance each time the screen comes back to the foreground, for example when
        // returning from the record screen after a transfer.
        super.onResume();
        setupView();
    }

    /**
     * 页面数据
     */
    private void setupView() {
        // Reads only the locally cached user; with no user the balance text is left unchanged.
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            return;
        }
        tvBalance.setText(CommonUtil.doubleToAmount(user.getAvailableCoin()));
    }

    /**
     * 是否可提交
     */
    private void updateBtnState() {
        // There are three states. With both fields filled and the agreement ticked, the button
        // gets the normal background and the amount in its label, e.g. 100 gives "立即赠送（100金币）".
        // With both fields filled but no tick, it stays clickable but gray, so a click can flash
        // the agreement text. Anything empty disables it.
        if (etAmount.getText().toString().trim().length() > 0 && etNumber.getText().toString().trim().length() > 0 && ivAgree.isSelected()) {
            btnSure.setEnabled(true);
            btnSure.setText("立即赠送（" + etAmount.getText().toString().trim() + "金币）");
            btnSure.setBackgroundResource(R.drawable.bg_btn_normal);
        } else if (etAmount.getText().toString().trim().length() > 0 && etNumber.getText().toString().trim().length() > 0 && !ivAgree.isSelected()) {
            btnSure.setEnabled(true);
            btnSure.setText("立即赠送");
            btnSure.setBackgroundResource(R.drawable.bg_gray_solid_radius_6);
        } else {
            btnSure.setEnabled(false);
            btnSure.setText("立即赠送");
            btnSure.setBackgroundResource(R.drawable.bg_gray_solid_radius_6);
        }
    }

    @OnClick({R.id.iv_back, R.id.mImg_right1, R.id.tv_summary, R.id.tv_balance, R.id.iv_agree, R.id.tv_agree, R.id.btn_sure, R.id.mImgQus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.iv_back:
                onBackPressed();
                break;
            // Builds a help entry in code and opens it in QuestionDetailActivity; the text
            // explains locked versus unlocked coins, and transfers are checked only against the
            // unlocked balance.
            case R.id.mImgQus:
                Question question = new Question();
                question.setTitleLevel1("账户问题");
                question.setTitleLevel2("如何解锁金币？");
                question.setContent("1.什么是已解锁的金币？\n" + "\n" +
                        "刚刚获得的金币是未解锁状态，您不用担心，未解锁的金币依旧可以参与预言等娱乐活动，给金币解锁，已解锁的金币可以发起金币赠送。\n" + "\n" +
                        " \n" + "\n" +
                        "2.金币如何解锁？\n" + "\n" +
                        "您获得或购买的金币可以通过参与预言等娱乐活动进行解锁，每次参与娱乐活动会解锁一定数量的金币。");
                QuestionDetailActivity.start(this, question);
                break;
            // 赠送
            case R.id.tv_summary:
                // The summary link opens the three-step help text for the transfer flow in the
                // same way.
                Question question0 = new Question();
                question0.setTitleLevel1("观众问题");
                question0.setTitleLevel2("如何赠送金币");
                question0.setContent("第一步：请您在右上角点击进入【个人中心】-【我的钱包】-【赠送金币】，输入赠送对象手机号、赠送金币数量后，点击发起赠送。发起赠送后，金币将被锁定，直至赠送完成或赠送取消。 \n" +
                        "第二步：发起赠送后，记得通知获赠方于【赠送管理】中，点击【接受赠送】或【取消赠送】以接受或拒绝您的金币赠送。 \n" +
                        "第三步：若获赠方接受了您的金币赠送，请您于【赠送管理】中点击【确认赠送】，完成赠送；若获赠方拒绝了您的金币赠送，该笔赠送取消，金币会返回至您的钱包。\n" +
                        "\n" +
                        "如果赠送过程中有任何问题，您可以通过【个人中心】-【客服咨询】联系人工客服，也可以添加QQ123456789加入交流群。");
                QuestionDetailActivity.start(this, question0);
                break;
            // 余额
            case R.id.tv_balance:
                // Tapping the balance refetches user info and then redraws the balance from the
                // cached user.
                CommonRequest.getUserInfo(this, true, new CommonRequest.OnSuccessListener() {
                    @Override
                    public void onSuccess() {
                        setupView();
                    }
                });
                break;
            // 赠送记录
            case R.id.mImg_right1:
                // Opens the records on tab 0, the receiving list, and clears the dot, treating the
                // records as seen.
                SendRecordActivity.start(this, 0);
                hideDot();
                break;
            // 勾
            case R.id.iv_agree:
            case R.id.tv_agree:
                // The icon and the label both toggle the agreement, and the button is recomputed
                // because the agreement is one of its inputs.
                ivAgree.setSelected(!ivAgree.isSelected());
                updateBtnState();
                break;
            // 发起赠送
            case R.id.btn_sure:
                // Checks run in this order: logged-in user, bound phone, agreement, balance,
                // minimum; the first one that fails stops the submit.
                if (UserManager.getInstance().getUser() == null) {
                    return;
                }
                // The SMS dialog sends its code to the sender's own phone, so with no phone bound
                // the user is offered the phone-binding screen instead.
                if (TextUtils.isEmpty(UserManager.getInstance().getUser().getPhone())) {
                    new CommonDialog.Builder()
                            .setTitle("您的手机还未绑定")
                            .setMessage("绑定手机号后才可以赠送好友金币")
                            .setCancelBtn("取消", null)
                            .setConfirmBtn("前往", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(SendBambooActivity.this, UpdateMobileActivity.class));
                                }
                            })
                            .build()
                            .show(getSupportFragmentManager());
                    return;
                }
                if (!ivAgree.isSelected()) {
                    // Flashes the agreement label in the highlight color for 500 ms and then sets
                    // it back to gray; this is the only cue that the agreement is missing.
                    tvAgree.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
                    tvAgree.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvAgree.setTextColor(ColorUtils.getColor(R.color.color_999999));
                        }
                    }, 500);
                    return;
                }
                mobile = etNumber.getText().toString().trim();
                String amount = etAmount.getText().toString().trim();
                giveCoin = Integer.parseInt(amount);
                User user = UserManager.getInstance().getUser();
                // The balance is checked before the minimum. With 100 available, an entry of 200
                // gets the insufficient-balance toast, while an entry of 30 passes here and fails
                // the minimum below.
                if (giveCoin > user.getAvailableCoin()) {
                    ToastUtils.show("已解锁金币余额不足");
                    return;
                }
                if (giveCoin < 50) {
                    ToastUtils.show("最少赠送50金币");
                    // Below 50 the field is reset to 50, and that edit also refreshes the button
                    // through the watcher.
                    etAmount.setText("50");
                    return;
                }
                // The area code is passed as null here and in startGive.
                getVaid(giveCoin, null, mobile);
                break;
        }
    }


    public void showDot() {
        iv_msg_dot.setVisibility(View.VISIBLE);
    }

    public void hideDot() {
        iv_msg_dot.setVisibility(View.GONE);
    }

    /**
     * First step of a transfer: the server validates the amount and recipient, and only on success
     * does the SMS dialog open for the sender's own area code and phone; the code entered there
     * goes to startGive.
     */
    public void getVaid(int giveCoin, String mAreaCode, String mobile) {
        ProgressDialog.start();
        CoinRepository.getInstance().validGive(giveCoin, mAreaCode, mobile)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        User user = UserManager.getInstance().getUser();
                        if (UserManager.getInstance().getUser() == null) {
                            return;
                        }
                        if (UserManager.getInstance().getUser() != null) {
                            SmsVerifyDialog dialog = new SmsVerifyDialog(user.getMobileArea(), user.getPhone());
                            dialog.setOnResultListener(new SmsVerifyDialog.OnResultListener() {
                                @Override
                                public void onSuccess(String code) {
                                    startGive(code);
                                }
                            });
                            dialog.show(getSupportFragmentManager());
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        // When the server rejects the request its message is shown and no dialog
                        // opens.
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Stops the progress indicator started at the top of this method.
                        ProgressDialog.stop();
                    }
                });
    }

    /**
     * Second step: sends the transfer with the SMS code, using the giveCoin and mobile saved at
     * submit time.
     */
    public void startGive(String code) {
        ProgressDialog.start();
        CoinRepository.getInstance().startGive(giveCoin, null, mobile, code)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<StartGiveResult>() {
                    @Override
                    public void onSuccess(StartGiveResult data) {
                        ToastUtils.show("已发起" + giveCoin + "金币的赠送");
                        // 清除数据，跳转记录
                        etAmount.setText("");
                        etNumber.setText("");
                        ivAgree.setSelected(false);
                        // The dot is shown because a new giving record now exists.
                        showDot();
                        // Refetches the user so the changed balance is redrawn on this screen.
                        CommonRequest.getUserInfo(SendBambooActivity.this, false, new CommonRequest.OnSuccessListener() {
                            @Override
                            public void onSuccess() {
                                setupView();
                            }
                        });

                        // Opens the records on tab 1, the giving list.
                        SendRecordActivity.start(SendBambooActivity.this, 1);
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
     * 文本内容监听
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only onTextChanged is used, so the button reflects the text after each edit.
            updateBtnState();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Runs on the main thread, so it can touch views directly; each user event redraws the
     * balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent userEvent) {
        setupView();
    }

    /**
     * Fetches unread flags for the records. If either GIVE or GIVEN equals 1 the dot is shown,
     * other values hide it, and a null result leaves it as it is. No progress indicator is started
     * here, so onFinish does nothing.
     */
    public void getReadStatus() {
        CoinRepository.getInstance().getGiveRead()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<SendReadStatus>() {
                    @Override
                    public void onSuccess(SendReadStatus data) {
                        if (data != null) {
                            if (data.getGIVE() == 1 || data.getGIVEN() == 1) {
                                showDot();
                            } else {
                                hideDot();
                            }
                        }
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
