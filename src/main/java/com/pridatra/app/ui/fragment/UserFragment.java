/*
 * Shows the logged-in user's profile card (avatar, nickname, ID, total and unlocked coins,
 * unread-message dot) and a list of entries that open other screens, drawing first from the user
 * cached in UserManager and then refreshing it from the server on every resume. refreshData
 * fetches the profile, stores it back into UserManager and redraws it through setupView, while
 * getReadStatus runs separately and only toggles the dot. The bank entry's visibility follows an
 * audit flag, read once from Constant and then kept current by a listener registered with
 * ControlAuditUitl, which must be removed in onDestroyView. A top padding for the notch can arrive
 * before or after the view exists and is applied whenever the root layout is available.
 */
package com.pridatra.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.MsgReadStatus;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ControlAuditUitl;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.user.BetRecordActivity;
import com.pridatra.app.ui.activity.user.MsgCenterActivity;
import com.pridatra.app.ui.activity.user.QuestionActivity;
import com.pridatra.app.ui.activity.user.ShopActivity;
import com.pridatra.app.ui.activity.user.UserBankManagerActivity;
import com.pridatra.app.ui.activity.user.UserInfoActivity;
import com.pridatra.app.ui.activity.user.UserSettingActivity;
import com.pridatra.app.ui.activity.user.WalletActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心：MainActivity 的右抽屉和 UserActivity 都用它。
 * 头部显示头像、昵称、ID 和金币，下面是钱包、商城、预言记录、消息中心、银行卡、常见问题、客服和设置的入口。
 * 审核模式下隐藏银行卡入口。
 */
public class UserFragment extends BaseFragment {

    @BindView(R.id.lin_root)
    LinearLayout linRoot;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_identify)
    TextView tvIdentify;
    @BindView(R.id.mtvMoney)
    TextView mtvMoney;
    @BindView(R.id.tv_unlock)
    TextView tvUnlock;
    @BindView(R.id.tv_msg_dot)
    TextView tvMsgDot;
    @BindView(R.id.lin_bank)
    LinearLayout linBank;

    /**
     * Kept until the view exists: MainActivity's notch callback can come before it.
     */
    int notchHeight = 0;

    public static UserFragment newInstance() {
        Bundle args = new Bundle();
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_user;
    }

    @Override
    public void initViewAndData() {
        // Applies whatever height setNotchHeight stored earlier, or 0 if none arrived yet.
        linRoot.setPadding(0, notchHeight, 0, 0);
        // True hides the bank row (GONE), false shows it; this seeds the state before any change
        // notification arrives.
        setBankControl(Constant.auditOrclose);
        // The listener is assigned to a field in the same expression so onDestroyView can remove
        // exactly this instance from the singleton.
        ControlAuditUitl.getInstance().addListener(ControlAuditUitl.AUDIT_USER_CENTER, bankControlListener = new ControlAuditUitl.ControlStatusChangeListener() {
            @Override
            public void onStatusChange(boolean auditOrclose) {
                // The singleton may call back after this fragment's views are unbound, so a null
                // view means there is nothing to update.
                if (linBank == null) {
                    return;
                }
                setBankControl(auditOrclose);
            }
        });
        setupView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Balances and unread counts change on the screens this one opens.
        refreshData();
    }

    private ControlAuditUitl.ControlStatusChangeListener bankControlListener;

    @Override
    public void onDestroyView() {
        // Unregisters under the same key used in initViewAndData, before the views go away;
        // otherwise the singleton keeps calling into a dead fragment.
        ControlAuditUitl.getInstance().removeListener(ControlAuditUitl.AUDIT_USER_CENTER, bankControlListener);
        super.onDestroyView();
    }

    private void setBankControl(boolean auditOrclose) {
        linBank.setVisibility(auditOrclose ? View.GONE : View.VISIBLE);
    }

    public void setNotchHeight(int height) {
        notchHeight = height;
        // Before the view exists only the field is set, and initViewAndData applies it later.
        if (linRoot != null) {
            linRoot.setPadding(0, height, 0, 0);
        }
    }

    /**
     * Shows the cached user. Logged out it shows the defaults.
     */
    public void setupView() {
        // setupView is public and also runs from network callbacks, so a missing view makes it a
        // no-op instead of a crash.
        if (tvNickname == null) {
            return;
        }
        User user = UserManager.getInstance().getUser();
        if (user == null) {
            ivAvatar.setImageResource(R.drawable.ic_default_head);
            tvNickname.setText("未登录");
            tvIdentify.setText("");
            mtvMoney.setText("0");
            tvUnlock.setText("");
            // Only the logged-out path touches the dot here; when logged in, getReadStatus alone
            // decides it.
            tvMsgDot.setVisibility(View.GONE);
            return;
        }
        GlideImgManager.loadCircleImage(getContext(), user.getAvatar(), ivAvatar, R.drawable.ic_default_head);
        tvNickname.setText(user.getNickname());
        // For example, a code of 1024 shows as "ID 1024".
        tvIdentify.setText("ID " + user.getPandaCode());
        mtvMoney.setText(CommonUtil.doubleToAmount(user.getTotalCoin()));
        // The large amount is the total coin, while this line shows only the available part with
        // the "已解锁" prefix.
        tvUnlock.setText("已解锁" + CommonUtil.doubleToAmount(user.getAvailableCoin()));
    }

    /**
     * Fetches the profile and the unread message counts. Logged out it only resets the view.
     */
    public void refreshData() {
        // When logged out no request is made, and setupView's defaults also hide the unread dot.
        if (!UserManager.getInstance().isLogin()) {
            setupView();
            return;
        }
        UserRepository.getInstance()
                .getUserProfile()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<User>() {
                    @Override
                    public void onSuccess(User data) {
                        // A null body or an error leaves the cached user and the current display
                        // as they are.
                        if (data != null) {
                            UserManager.getInstance().setUser(data);
                            setupView();
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
        // Starts right after the profile request, without waiting for its result.
        getReadStatus();
    }

    private void getReadStatus() {
        UserRepository.getInstance()
                .getMsgCenterRead()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<MsgReadStatus>() {
                    @Override
                    public void onSuccess(MsgReadStatus data) {
                        if (data == null || tvMsgDot == null) {
                            return;
                        }
                        // Either category above zero shows the dot; for example SYSTEM 0 and TRADE
                        // 2 shows it, both 0 hides it.
                        boolean unread = data.getSYSTEM() > 0 || data.getTRADE() > 0;
                        tvMsgDot.setVisibility(unread ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(ApiException exception) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.lin_user, R.id.lin_wallet, R.id.lin_shop, R.id.lin_bet_record,
            R.id.lin_msg, R.id.lin_bank, R.id.lin_question, R.id.lin_customer, R.id.lin_setting})
    public void onViewClicked(View view) {
        // Back is handled before the switch because its action depends on the host activity, not
        // on a target screen.
        if (view.getId() == R.id.iv_back) {
            // In MainActivity this is the right drawer, in UserActivity a screen of its own.
            if (getActivity() instanceof MainActivity) {
                // The host activity stays open, so a DrawerEvent with false and Gravity.END goes
                // out on the default EventBus instead of finishing.
                EventBus.getDefault().post(new DrawerEvent(false, Gravity.END));
            } else {
                getActivity().finish();
            }
            return;
        }
        // In audit mode the bank row is GONE, so its case cannot be reached by a tap.
        switch (view.getId()) {
            case R.id.lin_user:
                UserInfoActivity.start(getContext());
                break;
            case R.id.lin_wallet:
                startActivity(new Intent(getContext(), WalletActivity.class));
                break;
            case R.id.lin_shop:
                ShopActivity.start(getContext());
                break;
            case R.id.lin_bet_record:
                startActivity(new Intent(getContext(), BetRecordActivity.class));
                break;
            case R.id.lin_msg:
                startActivity(new Intent(getContext(), MsgCenterActivity.class));
                break;
            case R.id.lin_bank:
                UserBankManagerActivity.start(getContext());
                break;
            case R.id.lin_question:
                startActivity(new Intent(getContext(), QuestionActivity.class));
                break;
            case R.id.lin_customer:
                // Customer service is given the activity rather than just a context.
                Customer.goCustom(getActivity());
                break;
            case R.id.lin_setting:
                UserSettingActivity.start(getContext());
                break;
        }
    }
}
