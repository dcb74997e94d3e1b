/*
 * Shows the signed-in user's profile and sends taps on its rows to the avatar, nickname and
 * introduction editors. The texts and avatar are filled by setUpView from UserManager's current
 * user. That runs on every onResume and on each UserEvent received on the main thread, so changes
 * saved in the child screens appear when the user comes back or when such an event is posted.
 * initViewAndData only sets fixed labels and never reads the user.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.UserEvent;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.glide.GlideImgManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActivity {
    @BindView(R.id.lin_avatar)
    LinearLayout linAvatar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.lin_nick_name)
    LinearLayout linNickName;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.lin_introduce)
    LinearLayout linIntroduce;
    @BindView(R.id.mTvId)
    TextView mTvId;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_identify)
    TextView tvIdentify;
    @BindView(R.id.tv_introduce)
    TextView tvIntroduce;

    /**
     * Launches this screen from any Context without extras, since everything shown is read from
     * UserManager.
     */
    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initViewAndData() {
        mTvId.setText("ID");
        tvLeft.setText("个人信息");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here, not in initViewAndData, picks up what AvatarActivity or the edit
        // screens saved before returning.
        setUpView();
    }

    @OnClick({R.id.iv_back, R.id.lin_avatar, R.id.lin_nick_name, R.id.lin_introduce})
    public void onViewClicked(View view) {
        // Each case opens one editor; the back arrow behaves like the system back key.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.lin_avatar:
                startActivity(new Intent(this, AvatarActivity.class));
                break;
            case R.id.lin_nick_name:
                startActivity(new Intent(this, EditNickNameActivity.class));
                break;
            case R.id.lin_introduce:
                startActivity(new Intent(this, EditIntroduceActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        setUpView();
    }

    public void setUpView() {
        User user = UserManager.getInstance().getUser();
        // With no cached user the method returns early, and every view keeps whatever it showed
        // before.
        if (UserManager.getInstance().getUser() == null) {
            return;
        }
        tvIdentify.setText(String.valueOf(user.getPandaCode()));
        GlideImgManager.loadCircleImage(this, user.getAvatar(), ivAvatar, R.drawable.ic_default_head);
        tvNickname.setText(user.getNickname());
        tvIntroduce.setText(user.getIntroduction());
    }
}
