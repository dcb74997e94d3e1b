/*
 * Drives the user-centre screens under Robolectric against the `server` object of JobTestBase.
 * Each test logs in or registers, opens activities, taps views and then checks screen text,
 * toasts, started intents, and the server state read back through the repositories. The helpers
 * wrap the steps that repeat. `open` and `next` build an activity and settle it, with `next` first
 * requiring that a click started that activity. `dialog` and `row` find views in fragments and
 * lists. The server and UserManager are shared, so the order of the `login` calls decides which
 * account acts.
 */
package com.pridatra.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.entity.User;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.common.InnerWebActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.activity.user.*;
import com.pridatra.app.ui.fragment.SysMsgFragment;
import com.pridatra.app.ui.fragment.TransMsgFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** User centre, profile, mobile, third-party accounts, messages, FAQ, customer service, web pages. */
public class UserCentreJobsTest extends JobTestBase {

    /**
     * setup() runs the activity through create, start and resume, and settle() follows so that
     * callers read the screen only after it.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        T activity = Robolectric.buildActivity(cls).setup().get();
        settle();
        return activity;
    }

    /** Clicks a view and returns the screen the app asked for. */
    private static Intent click(View view, Class<?> expected) {
        // Idling the main looper first runs any posted work, such as listeners attached after
        // layout, before the click. getNextStartedActivity takes the oldest intent that has not
        // yet been read. If an earlier start was left unread, the assertion would see that one
        // instead of the new one.
        shadowOf(getMainLooper()).idle();
        view.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The target activity is built from the very intent the click produced, so any extras the app
     * put in, such as tabIndex, reach it.
     */
    private static <T extends Activity> T next(Class<T> cls, View from) {
        T activity = Robolectric.buildActivity(cls, click(from, cls)).setup().get();
        settle();
        return activity;
    }

    /**
     * Use this for clicks that start no activity and only change the screen, show a toast or open
     * a dialog.
     */
    private static void tap(View view) {
        shadowOf(getMainLooper()).idle();
        view.performClick();
        settle();
    }

    /** ToastUtils shows its text in a layout of its own; the stand-ins' toasts are plain. */
    private static String toast() {
        // A toast with its own view is read through R.id.tv_content. A plain toast, or no toast at
        // all, falls back to ShadowToast's text.
        Toast latest = ShadowToast.getLatestToast();
        return latest == null || latest.getView() == null ? ShadowToast.getTextOfLatestToast()
                : text(latest.getView(), R.id.tv_content);
    }

    /**
     * The root may be an Activity or a View. A missing id or a non-TextView fails here with an
     * exception and no assertion message.
     */
    private static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * setText fires any TextWatcher on the field, so buttons that depend on the input, such as the
     * nickname save button, update just as they would from typing.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** The view of the dialog shown last (CommonDialog / SheetDialog). */
    private static View dialog(FragmentActivity a) {
        // The most recently added fragment is taken to be the dialog. An empty fragment list
        // throws IndexOutOfBoundsException, and a non-dialog fragment fails the assertion.
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        Fragment last = fragments.get(fragments.size() - 1);
        assertTrue(last instanceof DialogFragment);
        return last.getView();
    }

    private static View row(RecyclerView list, int position) {
        // The measure and layout calls with fixed bounds of 1080 by 4000 make the RecyclerView
        // bind holders. A position outside that area has no holder, and the returned null ends in
        // a NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Returns the rv_msg list of the first fragment of the given class. If none is attached, it
     * throws AssertionError with the class name.
     */
    private static RecyclerView page(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView().findViewById(R.id.rv_msg);
            }
        }
        throw new AssertionError(cls.getSimpleName());
    }

    /**
     * Sends an SMS, reads the code back from the server and signs in or registers with it under
     * area code "86". The token must be stored before refreshHeaders, so that later requests carry
     * the new account's token.
     */
    private static void registerBySms(String phone) {
        await(UserRepository.getInstance().sendSms(phone, "86"));
        LoginInfo info = await(UserRepository.getInstance().loginRegisterBySms(phone, "86", server.smsCode(phone), "d"));
        UserManager.getInstance().setUser(info);
        UserManager.getInstance().setToken(info.getTokenBean().getToken());
        InfiniteServiceAdapter.getInstance().refreshHeaders();
    }

    @Test
    public void userCentreShowsTheUserAndTheUnreadDotAndOpensEachEntry() {
        ShopActivity shop = open(ShopActivity.class);
        click(shop.findViewById(R.id.iv_back), LoginActivity.class);   // logged out: no user centre

        // Once logged in, the same back icon on the shop screen opens the user centre instead of
        // the login screen.
        login("13800000001", "abc12345");
        User user = await(UserRepository.getInstance().getUserProfile());
        UserActivity centre = next(UserActivity.class, shop.findViewById(R.id.iv_back));
        assertEquals(user.getNickname(), text(centre, R.id.tv_nickname));
        // The coin total is expected in CommonUtil.doubleToAmount's format, not as a raw double.
        assertEquals(CommonUtil.doubleToAmount(user.getTotalCoin()), text(centre, R.id.mtvMoney));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.tv_msg_dot).getVisibility());  // unread system messages
        // Each click reads one started intent, so every entry here must start exactly one
        // activity, or the following checks would see the wrong intent.
        click(centre.findViewById(R.id.lin_user), UserInfoActivity.class);
        click(centre.findViewById(R.id.lin_wallet), WalletActivity.class);
        click(centre.findViewById(R.id.lin_shop), ShopActivity.class);
        click(centre.findViewById(R.id.lin_bet_record), BetRecordActivity.class);
        click(centre.findViewById(R.id.lin_msg), MsgCenterActivity.class);
        click(centre.findViewById(R.id.lin_bank), UserBankManagerActivity.class);
        click(centre.findViewById(R.id.lin_question), QuestionActivity.class);
        click(centre.findViewById(R.id.lin_setting), UserSettingActivity.class);
        // The customer-service entry starts no activity, so tap is used and only the toast is
        // checked.
        tap(centre.findViewById(R.id.lin_customer));
        assertEquals("客服暂不可用", toast());
        tap(centre.findViewById(R.id.iv_back));
        assertTrue(centre.isFinishing());

        // the same centre is MainActivity's right drawer: the menu icon refreshes it from the server
        MainActivity main = open(MainActivity.class);
        // The nickname is changed on the server alone. The drawer shows it only because the menu
        // tap fetches the profile again.
        await(UserRepository.getInstance().updateProfile(Collections.singletonMap("nickname", "抽屉里的我")));
        tap(main.findViewById(R.id.iv_menu));
        assertEquals("抽屉里的我", text(main.findViewById(R.id.fl_right), R.id.tv_nickname));
    }

    @Test
    public void profileChangesAvatarNicknameAndIntroductionAndRefusesAnEmptyNickname() throws Exception {
        registerBySms("13700000131");
        // The granted permissions and one 40×30 PNG in the app's external pictures folder make
        // sure there is an image file on storage before the selector lists images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserInfoActivity info = open(UserInfoActivity.class);

        // avatar: picked through the image selector, uploaded and shown; then saved to the gallery
        AvatarActivity avatar = next(AvatarActivity.class, info.findViewById(R.id.lin_avatar));
        // Opens the avatar sheet. Child 0 of its lin_content is the album entry.
        tap(avatar.findViewById(R.id.mImg_right2));
        tap(((ViewGroup) dialog(avatar).findViewById(R.id.lin_content)).getChildAt(0));   // 从手机相册选择
        // The request captured here is needed twice: to build the selector and to deliver its
        // result back to the avatar screen.
        ShadowActivity.IntentForResult request = shadowOf(avatar).getNextStartedActivityForResult();
        ImageSelectorActivity selector = Robolectric.buildActivity(ImageSelectorActivity.class, request.intent).setup().get();
        // The image list is found by position, as the second child of the first child of the
        // content root. It breaks if the selector's view nesting changes.
        ListView images = (ListView) ((ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Laying out the ListView creates its child views, so that getChildAt(0) exists for the
        // item click.
        images.layout(0, 0, 1080, 2000);
        images.performItemClick(images.getChildAt(0), 0, 0);
        // The selector's result code and intent are handed to the avatar screen as if the selector
        // had returned.
        shadowOf(avatar).receiveResult(request.intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        settle();
        assertEquals("头像上传成功", toast());
        // The uploaded avatar is stored as a URL on the test server.
        assertTrue(await(UserRepository.getInstance().getUserProfile()).getAvatar().startsWith(server.url()));

        ActivityController<AvatarActivity> turned = Robolectric.buildActivity(AvatarActivity.class).setup();
        tap(turned.get().findViewById(R.id.mImg_right2));
        turned.recreate();   // the phone turns: the restored sheet has no items and closes
        settle();
        AvatarActivity again = turned.get();
        tap(again.findViewById(R.id.mImg_right2));
        // Child 1 of the sheet is the save-to-gallery entry.
        tap(((ViewGroup) dialog(again).findViewById(R.id.lin_content)).getChildAt(1));   // 保存图片
        assertEquals("已保存到系统相册", toast());

        // nickname: blank refused, then saved
        EditNickNameActivity nick = next(EditNickNameActivity.class, info.findViewById(R.id.lin_nick_name));
        // A whitespace-only name disables the save button. performClick still calls the listener,
        // so the activity's own check shows its prompt toast.
        type(nick, R.id.et_nickname, "  ");
        assertFalse(nick.findViewById(R.id.tv_right_small).isEnabled());
        tap(nick.findViewById(R.id.tv_right_small));
        assertEquals(nick.getString(R.string.pls_input_nickname), toast());
        type(nick, R.id.et_nickname, "小熊猫");
        tap(nick.findViewById(R.id.tv_right_small));
        assertEquals("昵称设置成功", toast());
        assertEquals("小熊猫", await(UserRepository.getInstance().getUserProfile()).getNickname());

        // introduction: an unsaved change asks on back, "保存" saves it
        EditIntroduceActivity intro = next(EditIntroduceActivity.class, info.findViewById(R.id.lin_introduce));
        type(intro, R.id.et_introduce, "爱看比赛");
        // Pressing back with unsaved text shows a confirm dialog instead of leaving at once.
        intro.onBackPressed();
        settle();
        assertEquals("是否保存修改", text(dialog(intro), R.id.tv_title));
        tap(dialog(intro).findViewById(R.id.tv_confirm));
        assertEquals("简介设置成功", toast());
        assertTrue(intro.isFinishing());
        // The profile screen opened first shows both edits after the child screens close.
        assertEquals("小熊猫", text(info, R.id.tv_nickname));
        assertEquals("爱看比赛", text(info, R.id.tv_introduce));
    }

    @Test
    public void changingTheBoundMobileVerifiesTheOldNumberBySmsFirst() {
        registerBySms("13700000132");
        UserSettingActivity setting = open(UserSettingActivity.class);
        // The number is masked with its first three and last four digits left visible.
        assertEquals("137****0132", text(setting, R.id.tv_mobile));
        tap(setting.findViewById(R.id.lin_mobile));
        assertEquals("更换已绑定的手机号", text(dialog(setting), R.id.tv_title));
        UpdateMobileActivity update = next(UpdateMobileActivity.class, dialog(setting).findViewById(R.id.tv_confirm));
        assertEquals("原手机号验证", text(update, R.id.tv_left));

        tap(update.findViewById(R.id.tv_getcode));
        // The code is read from the server only after the get-code tap has asked for it.
        String code = server.smsCode("13700000132");
        // A wrong code that surely differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        type(update, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        tap(update.findViewById(R.id.btn_next));
        assertEquals("验证码错误或已过期", toast());                 // a wrong code keeps step one
        type(update, R.id.et_code, code);
        tap(update.findViewById(R.id.btn_next));
        assertEquals("验证成功，请输入新手机号", toast());
        assertEquals(View.VISIBLE, update.findViewById(R.id.lin_new).getVisibility());
        assertEquals("绑定手机号", text(update, R.id.tv_left));

        type(update, R.id.et_mobile_new, "13700000232");
        tap(update.findViewById(R.id.tv_getcode_new));
        type(update, R.id.et_code_new, server.smsCode("13700000232"));
        tap(update.findViewById(R.id.btn_done));
        assertEquals("更换手机号成功", toast());
        assertTrue(update.isFinishing());
        // The server now holds the new number, and the settings screen still open shows it masked.
        assertEquals("13700000232", await(UserRepository.getInstance().getUserProfile()).getPhone());
        assertEquals("137****0232", text(setting, R.id.tv_mobile));
    }

    @Test
    public void thirdPartyRowsStayHiddenTheSignInStandInsBindNothingAndABoundAccountUnbinds() {
        registerBySms("13700000133");
        // The controller is kept so that pause and resume can later reload the bound state.
        ActivityController<UserSettingActivity> controller = Robolectric.buildActivity(UserSettingActivity.class).setup();
        UserSettingActivity setting = controller.get();
        settle();
        // All three rows are GONE, yet performClick below still reaches the handler of a hidden
        // row.
        for (int id : new int[]{R.id.lin_qq, R.id.lin_wechat, R.id.lin_alipay}) {
            assertEquals(View.GONE, setting.findViewById(id).getVisibility());
        }
        // the row's own handler, through the Alipay stand-in: cancelled, nothing bound
        tap(setting.findViewById(R.id.lin_alipay));
        assertEquals("已取消授权", toast());
        // The profile's Alipay field stays the empty string.
        assertEquals("", await(UserRepository.getInstance().getUserProfile()).getAlipay());
        assertEquals("未绑定", text(setting, R.id.tv_alipay_state));

        // an Alipay account bound on the recharge screen shows here and unbinds after confirming
        await(UserRepository.getInstance().platformBind("auth-code", "2088000000000133", "ALIPAY"));
        controller.pause().resume();
        settle();
        assertEquals("已绑定", text(setting, R.id.tv_alipay_state));
        tap(setting.findViewById(R.id.lin_alipay));
        assertEquals("解绑支付宝", text(dialog(setting), R.id.tv_title));
        tap(dialog(setting).findViewById(R.id.tv_confirm));
        assertEquals("解绑成功", toast());
        assertEquals("未绑定", text(setting, R.id.tv_alipay_state));
    }

    @Test
    public void messageCentreListsTradeAndSystemMessagesAndTransferItemsOpenTheRightTab() {
        // A gives 50 coins to B, confirmed with A's SMS code, so that B has a transfer message.
        login("13800000001", "abc12345");
        await(UserRepository.getInstance().sendSms("13800000001", "86"));
        await(CoinRepository.getInstance().startGive(50, "86", "13800000002", server.smsCode("13800000001")));

        login("13800000002", "abc12345");
        MsgCenterActivity centre = open(MsgCenterActivity.class);
        // Child 1 of tab_layout is the system tab, and that tab's child 1 is its unread dot.
        ViewGroup sysTab = (ViewGroup) ((ViewGroup) centre.findViewById(R.id.tab_layout)).getChildAt(1);
        assertEquals(View.VISIBLE, sysTab.getChildAt(1).getVisibility());   // unread system dot
        View given = row(page(centre, TransMsgFragment.class), 0);
        assertEquals("获赠通知", text(given, R.id.tv_title));
        assertEquals("请前往处理", text(given, R.id.tv_jump));
        // A receiver's transfer message opens SendRecordActivity on tab 0.
        assertEquals(0, click(given.findViewById(R.id.tv_jump), SendRecordActivity.class).getIntExtra("tabIndex", -1));

        // Opening the system tab clears its unread dot.
        tap(sysTab);
        assertEquals(View.GONE, sysTab.getChildAt(1).getVisibility());
        assertEquals("系统维护通知", text(row(page(centre, SysMsgFragment.class), 0), R.id.tv_title));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.mImg_right1).getVisibility());   // headset
        tap(centre.findViewById(R.id.mImg_right1));
        assertEquals("客服暂不可用", toast());

        // once accepted, the giver's message leads to the giving tab
        String orderNo = await(CoinRepository.getInstance().getGivenData(1, 20)).getRecords().get(0).getOrderNo();
        await(CoinRepository.getInstance().acceptGive(orderNo));
        login("13800000001", "abc12345");
        View accepted = row(page(open(MsgCenterActivity.class), TransMsgFragment.class), 0);
        assertEquals("请确认赠送", text(accepted, R.id.tv_jump));
        // The giver's message for an accepted transfer opens tab 1.
        assertEquals(1, click(accepted.findViewById(R.id.tv_jump), SendRecordActivity.class).getIntExtra("tabIndex", -1));
    }

    @Test
    public void faqGroupsOpenQuestionsAndTheHardCodedQuestionsOpenFromOtherScreens() {
        login("13800000001", "abc12345");
        // The unlock text on the wallet opens the FAQ list.
        QuestionActivity faq = next(QuestionActivity.class, open(WalletActivity.class).findViewById(R.id.tv_unlock));
        RecyclerView groups = faq.findViewById(R.id.rv_list);
        assertEquals("金币相关", text(row(groups, 0), R.id.tv_title));
        // The first group lists two questions, and the second lists none.
        assertEquals(2, ((RecyclerView) row(groups, 0).findViewById(R.id.rv_list)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) row(groups, 1).findViewById(R.id.rv_list)).getAdapter().getItemCount());

        RecyclerView questions = row(groups, 0).findViewById(R.id.rv_list);
        QuestionDetailActivity detail = next(QuestionDetailActivity.class, row(questions, 0));
        assertEquals("金币相关", text(detail, R.id.tv_left));
        assertEquals("如何获得金币？", text(detail, R.id.tv_name));
        tap(detail.findViewById(R.id.mImg_right1));
        assertEquals("客服暂不可用", toast());

        // The status text on the shop screen opens the detail of one fixed question without going
        // through the list.
        QuestionDetailActivity unlock = next(QuestionDetailActivity.class, open(ShopActivity.class).findViewById(R.id.mtvStatus));
        assertEquals("如何解锁金币？", text(unlock, R.id.tv_name));
    }

    @Test
    public void agreementPagesOpenInTheInnerWebPageAndEveryLocalPageExists() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        InnerWebActivity web = next(InnerWebActivity.class, login.findViewById(R.id.tv_privacy));
        assertEquals("隐私协议", text(web, R.id.tv_left));
        // The privacy link loads Constant.getASSERT_PRIVATE() into the web view.
        assertEquals(Constant.getASSERT_PRIVATE(), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        for (String url : new String[]{Constant.getASSERT_AGREEMENT(), Constant.getASSERT_PRIVATE(),
                Constant.getASSERT_RECHARGE(), Constant.getASSERT_EXCHANGE(), Constant.getASSERT_BETRULE()}) {
            try (InputStream in = web.getAssets().open(url.substring("file:///android_asset/".length()))) {
                byte[] page = new byte[4096];
                assertTrue(url, new String(page, 0, in.read(page), StandardCharsets.UTF_8).contains("<title>"));
            }
        }
    }
}
