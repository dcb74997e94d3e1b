/*
 * Shows a consent dialog that cannot be dismissed, whose message links to the user agreement and
 * privacy policy pages. Declining exits the app through AppManager. Agreeing stores isFirst as
 * false, initializes Customer with the application, then opens the login screen and finishes this
 * one. Everything starts from initViewAndData once the immersion bar colors are set.
 */
package com.pridatra.app.ui.activity.user;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.Spanny;
import com.pridatra.app.ui.activity.common.InnerWebActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.dialog.CommonDialog;

public class UserAgreeMentActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initViewAndData() {
        getImmersionBar().fitsSystemWindows(true).statusBarColor(R.color.bg_black).navigationBarColor(R.color.bg_black).init();
        isFrist();
    }
    /**
     * 首次使用时弹出用户协议和隐私协议对话框
     */
    private void isFrist() {
        Spanny titleSpan = new Spanny();
        // The message is grey text with two blue clickable spans between its parts; each span
        // opens InnerWebActivity with a title and an address from Constant, passing false as the
        // last argument.
        titleSpan.append("请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向你提供视频、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以再“设置”中查看、变更、删除个人信息并管理你的授权。 你可阅读",
                new ForegroundColorSpan(Color.parseColor("#666666")));
        titleSpan.append(new Spanny.SpanClickListener() {
            @Override
            public void onClick() {
                Log.e("clickListener", "用户协议");
                InnerWebActivity.start(UserAgreeMentActivity.this, "用户协议", Constant.getASSERT_AGREEMENT(), false);
            }
        },"《用户协议》", new ForegroundColorSpan(Color.parseColor("#1978FE")));
        titleSpan.append("和", new ForegroundColorSpan(Color.parseColor("#666666")));
        titleSpan.append(new Spanny.SpanClickListener() {
            @Override
            public void onClick() {
                InnerWebActivity.start(UserAgreeMentActivity.this, "隐私协议", Constant.getASSERT_PRIVATE(), false);
            }
        },"《隐私协议》", new ForegroundColorSpan(Color.parseColor("#1978FE")));

        titleSpan.append("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。", new ForegroundColorSpan(Color.parseColor("#666666")));

        new CommonDialog.Builder()
                .setTitle("服务协议和隐私协议")
                .setMessage(titleSpan)
                .setCancelAble(false)
                .setCancelBtn("暂不使用", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManager.AppExit();
                    }
                }).setConfirmBtn("同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before navigation, so the choice is stored even though this
                // activity finishes right after.
                SPUtil.getInstance().setBoolean("isFirst", false);
                Customer.init(AppManager.getsApplication());
                roomGuide();
            }
        })
                .setWindowType(99).build()
                .show(getSupportFragmentManager());
    }

    private void roomGuide() {
        // LoginActivity is started before finish, so Back from the login screen does not return to
        // the consent screen.
        LoginActivity.start(this);
        finish();
    }
}
