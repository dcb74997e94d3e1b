/*
 * Walks the launch and account flows against the loopback server. SplashActivity picks the next
 * screen from stored flags, so tests set "isFirst", "firstIn" or "loginafterguide" in SPUtil
 * before launching. next then asserts which activity was started and builds it. Each step types
 * text and clicks, settling after each click so requests answer, then checks toasts, the stored
 * preferences and UserManager. dropEarlierHomes keeps home screens from earlier tests off the
 * shared EventBus, so a token-out reaches only the current one.
 */
package com.pridatra.app;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pridatra.app.event.TokenOutEvent;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.SplashActivity;
import com.pridatra.app.ui.activity.guide.GuideActivity;
import com.pridatra.app.ui.activity.guide.WelcomActivity;
import com.pridatra.app.ui.activity.login.EmptyLoginActivity;
import com.pridatra.app.ui.activity.login.ForgetPwdActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.activity.user.UserAgreeMentActivity;
import com.pridatra.app.ui.activity.user.UserSettingActivity;
import com.pridatra.app.ui.dialog.CommonDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, agreement, welcome and guides, log in, register, password, log out, forced re-login. */
public class LaunchLoginJobsTest extends JobTestBase {

    private static void launched(boolean isFirst) {
        // The flag is stored before the splash is built because the splash reads it to choose its
        // route; the screen it starts is built later by next.
        SPUtil.getInstance().setBoolean("isFirst", isFirst);
        Robolectric.buildActivity(SplashActivity.class).setup();
        settle();
    }

    private static String toast() {
        // Assumes a toast has been shown; the app's toast uses a custom view, so the text is read
        // from its tv_content.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /**
     * Typing makes no request, so there is no settle here; click settles instead.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    private static void dialogButton(Activity activity, int id) {
        // The dialog is found by its fragment tag "CommonDialog", and its buttons sit under
        // getRootView.
        CommonDialog dialog = (CommonDialog) ((androidx.fragment.app.FragmentActivity) activity)
                .getSupportFragmentManager().findFragmentByTag("CommonDialog");
        assertNotNull("no dialog", dialog);
        dialog.getRootView().findViewById(id).performClick();
        settle();
    }

    /** Home screens of earlier tests stay on the process-wide EventBus; only this test's one may answer. */
    private static void dropEarlierHomes() {
        // AppManager is asked again on every pass, so the loop ends only because removeActivity
        // takes each home screen out of its list.
        for (Activity a = AppManager.getActivity(MainActivity.class); a != null; a = AppManager.getActivity(MainActivity.class)) {
            if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
            AppManager.removeActivity(a);
        }
    }

    private static LoginActivity loginScreen() {
        // Started from the application context; next checks that LoginActivity was started and
        // builds it.
        LoginActivity.start(RuntimeEnvironment.getApplication());
        return next(LoginActivity.class);
    }

    @Test
    public void firstRunShowsWelcomeAndAgreementThenLaterRunsOpenLoginOrHome() {
        // With "firstIn" true the splash shows the welcome pages, and with "isFirst" true the
        // agreement follows them.
        SPUtil.getInstance().setBoolean("firstIn", true);
        launched(true);
        WelcomActivity welcome = next(WelcomActivity.class);
        ViewPager pages = welcome.findViewById(R.id.mViewpager);
        pages.setCurrentItem(2);                                    // the last page has 立即体验
        settle();
        // The pager's children are searched instead of indexed, and only a page whose start button
        // is visible gets the click.
        for (int i = 0; i < pages.getChildCount(); i++) {
            View start = pages.getChildAt(i).findViewById(R.id.tv_start);
            if (start.getVisibility() == View.VISIBLE) start.performClick();
        }
        settle();
        assertFalse(SPUtil.getInstance().getBoolean("firstIn", true));
        UserAgreeMentActivity agreement = next(UserAgreeMentActivity.class);
        dialogButton(agreement, R.id.tv_cancel);                    // 暂不使用: the app leaves
        assertTrue(agreement.isFinishing());
        // Declining the agreement leaves "isFirst" true, so the next launch asks again.
        assertTrue(SPUtil.getInstance().getBoolean("isFirst", true));

        launched(true);                                             // the welcome pages show once
        agreement = next(UserAgreeMentActivity.class);
        dialogButton(agreement, R.id.tv_confirm);                   // 同意
        assertFalse(SPUtil.getInstance().getBoolean("isFirst", true));
        next(LoginActivity.class);

        // Once the agreement is accepted the splash goes to login when logged out and to home
        // after login.
        launched(false);
        next(LoginActivity.class);
        login("13800000001", "abc12345");
        launched(false);
        next(MainActivity.class);
    }

    @Test
    public void passwordLoginAnswersEachCheckThenStoresUserAndOpensHome() {
        LoginActivity screen = loginScreen();
        // The checks answer in order: empty phone, a 10-digit phone, empty password, a
        // letters-only password that breaks the composition rule, and a wrong password refused by
        // the server, after which no user is stored.
        click(screen, R.id.btn_login);
        assertEquals("手机号不能为空", toast());
        type(screen, R.id.et_mobile, "1380000000");
        click(screen, R.id.btn_login);
        assertEquals("手机号格式不正确", toast());
        type(screen, R.id.et_mobile, "13800000001");
        click(screen, R.id.btn_login);
        assertEquals("密码不能为空", toast());
        type(screen, R.id.et_pwd, "abcdefgh");
        click(screen, R.id.btn_login);
        assertEquals("密码需为8-20位，且至少包含字母、数字、符号两种组合", toast());
        type(screen, R.id.et_pwd, "abc99999");
        click(screen, R.id.btn_login);
        assertEquals("账号或密码错误", toast());
        assertFalse(UserManager.getInstance().isLogin());

        // The right password stores the user and token, finishes the login screen and starts home.
        type(screen, R.id.et_pwd, "abc12345");
        click(screen, R.id.btn_login);
        assertEquals("登录成功", toast());
        assertEquals("13800000001", UserManager.getInstance().getUser().getPhone());
        assertNotNull(UserManager.getInstance().getToken());
        assertTrue(screen.isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void smsLoginRefusesAnEmptyCodeAndRegistersANewNumber() {
        LoginActivity screen = loginScreen();
        type(screen, R.id.et_mobile, "13900000077");
        type(screen, R.id.et_pwd, "abc12345");
        // In password mode phone and password enable the button; switching to SMS mode changes its
        // label and disables it until a code is typed.
        assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
        click(screen, R.id.tv_sms_login);
        assertEquals("登录/注册", ((TextView) screen.findViewById(R.id.btn_login)).getText().toString());
        assertFalse("no code yet", screen.findViewById(R.id.btn_login).isEnabled());
        type(screen, R.id.et_mobile, "13900000077");
        click(screen, R.id.btn_login);
        assertEquals("验证码不能为空", toast());
        // Getting a code shows a toast and disables the button.
        click(screen, R.id.tv_getcode);
        assertEquals("验证码已发送", toast());
        assertFalse(screen.findViewById(R.id.tv_getcode).isEnabled());   // the 60-s countdown runs

        // server.smsCode gives the code the server issued to that number; an unknown number is
        // registered on login, and the toast begins with the registration gift.
        type(screen, R.id.et_code, server.smsCode("13900000077"));
        click(screen, R.id.btn_login);
        assertEquals("13900000077", UserManager.getInstance().getUser().getPhone());
        assertTrue(toast().startsWith("您已获得注册赠送"));
        next(MainActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetAndSettingsChangeIt() {
        LoginActivity screen = loginScreen();
        type(screen, R.id.et_mobile, "13900000088");                   // not registered
        // The forgot-password entry checks the number is registered before it opens the reset
        // screen.
        click(screen, R.id.tv_forget_pwd);
        assertEquals("该手机号未注册", toast());
        type(screen, R.id.et_mobile, "13800000002");
        click(screen, R.id.tv_forget_pwd);
        ForgetPwdActivity reset = next(ForgetPwdActivity.class);        // a code is sent on entry
        assertEquals("设置密码", ((TextView) reset.findViewById(R.id.tv_left)).getText().toString());
        type(reset, R.id.et_code, server.smsCode("13800000002"));
        // A digits-only password breaks the composition rule; the success toasts begin with a
        // space, as the app shows them.
        type(reset, R.id.et_pwd, "12345678");
        click(reset, R.id.btn_done);
        assertEquals("新密码至少包含字母、数字、符号两种组合", toast());
        type(reset, R.id.et_pwd, "xyz12345");
        click(reset, R.id.btn_done);
        assertEquals(" 密码设置成功", toast());
        assertTrue(reset.isFinishing());

        // Logging in with the new password shows the reset worked; the settings password entry
        // then opens the same reset screen titled 修改密码.
        login("13800000002", "xyz12345");
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        settle();
        click(settings, R.id.lin_password);
        reset = next(ForgetPwdActivity.class);
        assertEquals("修改密码", ((TextView) reset.findViewById(R.id.tv_left)).getText().toString());
        type(reset, R.id.et_code, server.smsCode("13800000002"));
        type(reset, R.id.et_pwd, "abc12345");
        click(reset, R.id.btn_done);
        assertEquals(" 密码修改成功", toast());
        // Logging in with the restored password shows the change took effect.
        assertEquals("13800000002", login("13800000002", "abc12345").getPhone());
    }

    @Test
    public void thirdPartyLoginEndsAtTheSignInStandInsAndOneClickLoginOpensTheGuide() {
        LoginActivity screen = loginScreen();
        assertFalse(screen.findViewById(R.id.iv_wechat).isShown());
        // Each third-party entry here finishes its screen at once with a toast, and none logs the
        // user in.
        EmptyLoginActivity.start(screen, "ALIPAY");
        EmptyLoginActivity alipay = next(EmptyLoginActivity.class);
        assertEquals("已取消授权", toast());
        assertTrue(alipay.isFinishing());
        EmptyLoginActivity.start(screen, "WECHAT");
        assertTrue(next(EmptyLoginActivity.class).isFinishing());
        assertEquals("请安装微信", toast());
        EmptyLoginActivity.start(screen, "ONEPASS", "yd-token", "");   // no carrier access code
        assertTrue(next(EmptyLoginActivity.class).isFinishing());
        assertEquals("一键登录失败，请使用其他方式登录", toast());
        assertFalse(UserManager.getInstance().isLogin());

        // With "loginafterguide" set, a successful one-click login opens GuideActivity with type 4
        // before home; two taps on its content finish it.
        SPUtil.getInstance().setBoolean("loginafterguide", true);
        EmptyLoginActivity.start(screen, "ONEPASS", "yd-token", "carrier-code-1");
        next(EmptyLoginActivity.class);
        assertTrue(UserManager.getInstance().isLogin());
        GuideActivity guide = next(GuideActivity.class);              // the post-login guide, type 4
        assertEquals(4, guide.getIntent().getIntExtra("type", -1));
        click(guide, R.id.mFrameContent);
        click(guide, R.id.mFrameContent);
        assertTrue(guide.isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void guideOpensWithTypeAndSubtype() {
        // Started from a bare activity with type 3 and subtype 1; opening it sets "usercenter"
        // false, and three taps finish it.
        GuideActivity.start(Robolectric.setupActivity(Activity.class), 3, 1);  // as the home menu does
        GuideActivity guide = next(GuideActivity.class);
        assertEquals(1, guide.getIntent().getIntExtra("subtype", -1));
        assertFalse(SPUtil.getInstance().getBoolean("usercenter", true));
        for (int page = 0; page < 3; page++) {                       // subtype 1 leaves out a page
            assertFalse(guide.isFinishing());
            click(guide, R.id.mFrameContent);
        }
        assertTrue(guide.isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void logoutFromSettingsClearsTheUserAndOpensLogin() {
        login("13800000001", "abc12345");
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        settle();
        // Confirming logout clears the user and token but keeps the phone number under "mobile"
        // for the next login.
        click(settings, R.id.lin_logout);
        dialogButton(settings, R.id.tv_confirm);                    // 退出
        assertNull(UserManager.getInstance().getUser());
        assertNull(UserManager.getInstance().getToken());
        assertEquals("13800000001", SPUtil.getInstance().getString("mobile", ""));
        assertTrue(settings.isFinishing());
        next(LoginActivity.class);
    }

    @Test
    public void tokenOutReplyAtHomeClearsTheUserAndOpensLogin() {
        // Only the home screen built in this test may answer the token-out, so earlier ones are
        // dropped from the bus and from AppManager.
        dropEarlierHomes();
        SPUtil.getInstance().setBoolean("firstIn", false);
        login("13800000001", "abc12345");
        launched(false);
        MainActivity home = next(MainActivity.class);
        // Clearing the started activities makes next below see only what the token-out starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        await(UserRepository.getInstance().logout());               // the server forgets the token
        home.getUserInfo();                                         // its next request answers 0004
        settle();
        // The 0004 reply shows the re-login toast, clears the login, keeps the phone number and
        // starts LoginActivity.
        assertEquals("登录已过期，请重新登录", toast());
        assertFalse(UserManager.getInstance().isLogin());
        assertEquals("13800000001", SPUtil.getInstance().getString("mobile", ""));
        next(LoginActivity.class);

        EventBus.getDefault().post(new TokenOutEvent("登录已过期"));   // logged out: nothing more
        settle();
        // No activity is started, so a token-out while logged out opens no further login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
