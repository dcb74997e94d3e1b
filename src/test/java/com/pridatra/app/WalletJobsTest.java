/*
 * Tests the wallet, recharge, coin transfer and bank card screens under Robolectric. The h1600dp
 * qualifier gives a tall screen, so RecyclerViews bind their rows without forced layout. The
 * helpers search each activity's decor view, click only enabled views and then settle, and find
 * dialogs by fragment tag through BaseDialog.getRootView. Two fixed accounts, A and B, share PWD,
 * and tests move between them with login. Coin checks compare profile balances read before and
 * after the steps.
 */
package com.pridatra.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.app.base.BaseDialog;
import com.pridatra.app.entity.CoinRecord;
import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.entity.User;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.common.PayWebViewActivity;
import com.pridatra.app.ui.activity.user.AddBankActivity;
import com.pridatra.app.ui.activity.user.BuyBambooActivity;
import com.pridatra.app.ui.activity.user.ChooseAddBankActivity;
import com.pridatra.app.ui.activity.user.SendBambooActivity;
import com.pridatra.app.ui.activity.user.SendRecordActivity;
import com.pridatra.app.ui.activity.user.UpdateMobileActivity;
import com.pridatra.app.ui.activity.user.UserBankManagerActivity;
import com.pridatra.app.ui.activity.user.WalletActivity;
import com.pridatra.app.ui.fragment.SendGiveFragment;
import com.pridatra.app.ui.fragment.SendReceiveFragment;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, recharge, coin transfers, bank cards (a tall screen: lists show their rows). */
@Config(qualifiers = "h1600dp")
public class WalletJobsTest extends JobTestBase {
    /**
     * Phone numbers of the two test accounts, and the password both accounts use.
     */
    static final String A = "13800000001", B = "13800000002", PWD = "abc12345";

    /**
     * Expects a toast with its own view holding tv_content. Returns null only when no toast has
     * been shown.
     */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /**
     * Unlike forced layout, this depends on the tall screen to have bound the row. A position with
     * no holder ends in a NullPointerException.
     */
    static View row(View root, int listId, int pos) {
        return ((RecyclerView) root.findViewById(listId)).findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * The decor view is the root for lookups, so views in the window content can be found by id.
     */
    static View v(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** A tap as the user can make it: only on an enabled view. */
    static void click(View v) {
        // performClick would fire even on a disabled view, so this assertion keeps taps to what a
        // user could do.
        assertTrue("disabled", v.isEnabled());
        v.performClick();
        settle();
    }

    /**
     * Looks the dialog up by tag. A missing tag gives null and fails on the cast's use, not with
     * an assertion message.
     */
    static View dialog(FragmentActivity a, String tag) {
        return ((BaseDialog) a.getSupportFragmentManager().findFragmentByTag(tag)).getRootView();
    }

    /**
     * Returns the fragment's root view, so callers pass R.id.rv_list to row.
     */
    static View page(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError(type.getSimpleName());
    }

    static User profile() {
        return await(UserRepository.getInstance().getUserProfile());
    }

    /**
     * Starts a transfer from `from` to `to` with a null area code, confirmed by the sender's SMS
     * code. The sender is still logged in afterwards.
     */
    static void give(String from, String to, int coin) {
        login(from, PWD);
        await(UserRepository.getInstance().sendSms(from, "86"));
        await(CoinRepository.getInstance().startGive(coin, null, to, server.smsCode(from)));
    }

    /** 赠送管理 on a tab, as SendBambooActivity and the message centre open it. */
    static SendRecordActivity records(int tab) {
        // Same extra, tabIndex, that the app's own screens put on the intent.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SendRecordActivity.class).putExtra("tabIndex", tab);
        SendRecordActivity r = Robolectric.buildActivity(SendRecordActivity.class, i).setup().get();
        settle();
        return r;
    }

    @Test
    public void walletShowsBalancesAndCoinHistory() {
        login(A, PWD);
        // The recharge creates a record under review, which the first wallet row is expected to
        // show.
        await(CoinRepository.getInstance().recharge("WECHAT", 20, "", ""));
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        settle();
        User u = profile();
        // Both balances are shown with two decimals, the unlocked one after a fixed prefix.
        assertEquals(String.format("%.2f", u.getTotalCoin()), text(v(w), R.id.tv_balance));
        assertEquals(String.format("已解锁%.2f", u.getAvailableCoin()), text(v(w), R.id.tv_unlock));
        View r0 = row(v(w), R.id.rv_record, 0);
        assertEquals("充值", text(r0, R.id.tv_name));
        assertEquals("微信支付", text(r0, R.id.tv_user_phone));
        assertEquals(" 审核中 ", text(r0, R.id.tv_cancel_state));
        assertEquals("+20.00", text(r0, R.id.tv_amount));
        assertEquals(ColorUtils.getColor(R.color.color_FFA902), ((TextView) r0.findViewById(R.id.tv_amount)).getCurrentTextColor());
        click(r0.findViewById(R.id.lin_copy));
        assertEquals("已复制", toast());
        // The copy button puts the record's order number on the system clipboard. It is compared
        // with the newest record of history page 1.
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(await(CoinRepository.getInstance().getCoinHistory(1, 40)).getRecords().get(0).getOrderNo(),
                cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rechargeCreatesUnpaidOrdersOnEachChannel() {
        login(B, PWD);
        // The total before recharging, for the closing check that unpaid orders add nothing.
        double before = profile().getTotalCoin();
        BuyBambooActivity b = Robolectric.buildActivity(BuyBambooActivity.class).setup().get();
        settle();
        TextView buy = b.findViewById(R.id.btn_buy);
        assertEquals("立即充值（100元）", buy.getText().toString());
        // 1000 coins reach the fourth-party minimum
        click(row(v(b), R.id.rv_list, 4).findViewById(R.id.lin_item));
        assertEquals(View.INVISIBLE, b.findViewById(R.id.mLinPayType).getVisibility());
        click(buy);
        PayWebViewActivity web = next(PayWebViewActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The pay page URL carries an order number starting with R and ends with the userAgent
        // parameter.
        assertTrue(url, url.startsWith(server.url() + "/pay/page?orderNo=R") && url.endsWith("&userAgent=1"));
        // below it the chosen channel: WeChat is not installed here
        click(row(v(b), R.id.rv_list, 2).findViewById(R.id.lin_item));
        click(row(v(b), R.id.pay_list, 1));
        click(buy);
        assertEquals("请安装微信", toast());
        // Alipay: binding first, the payment stand-in cancels the authorisation
        click(row(v(b), R.id.pay_list, 0));
        click(buy);
        assertEquals("已取消授权", toast());
        // bound (here through the API): the QR dialog shows and the order is made
        await(UserRepository.getInstance().platformBind("auth-code", "alipay-open-0001", "ALIPAY"));
        // The local user is replaced with the fresh profile, so the screen sees the binding
        // without a reload.
        UserManager.getInstance().setUser(profile());
        click(buy);
        View qr = dialog(b, "PayQrCodeDailog");
        assertTrue(text(qr, R.id.mTvTime).startsWith("客服支付宝"));
        assertEquals("¥100.00", text(qr, R.id.mTvMoney));
        // Newest first, three orders exist: the QR dialog's Alipay order, then WeChat, then the
        // fourth-party order. Unbound Alipay left no order.
        List<CoinRecord> records = await(CoinRepository.getInstance().getCoinHistory(1, 40)).getRecords();
        assertEquals("BUY_ALIPAY_ORDER", records.get(0).getTradeType());
        assertEquals("RECHARGE_APPROVE", records.get(0).getCurrentStatus());
        assertEquals("BUY_WECHAT_ORDER", records.get(1).getTradeType());
        assertEquals("BUY_FOURTH_ORDER", records.get(2).getTradeType());
        // nothing is paid, so no coins arrive
        assertEquals(before, profile().getTotalCoin(), 0.001);
    }

    @Test
    public void rechargeAmountChecks() {
        login(B, PWD);
        BuyBambooActivity b = Robolectric.buildActivity(BuyBambooActivity.class).setup().get();
        settle();
        TextView buy = b.findViewById(R.id.btn_buy);
        click(b.findViewById(R.id.lin_item_custom));
        // Choosing the custom amount with an empty field leaves the buy button disabled.
        assertFalse("nothing chosen", buy.isEnabled());
        type(v(b), R.id.et_input, "60000");
        click(buy);
        assertEquals("最高充值50000金币", toast());
        // An amount over the maximum is cut down to 50000 in the field itself.
        assertEquals("50000", text(v(b), R.id.et_input));
        type(v(b), R.id.et_input, "5");
        click(buy);
        assertEquals("最低充值10金币", toast());
        type(v(b), R.id.et_input, "5");
        // A preset chosen after the custom text overrides it, so the too-small 5 does not block
        // buying.
        click(row(v(b), R.id.rv_list, 4).findViewById(R.id.lin_item));   // a preset; the custom text stays behind
        click(buy);
        next(PayWebViewActivity.class);
    }

    @Test
    public void transferCoinsFromTheWallet() {
        login(A, PWD);
        // The available balance before the transfer. Giving takes it down at once, before the
        // receiver acts.
        double available = profile().getAvailableCoin();
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        settle();
        click(w.findViewById(R.id.mTvSend));
        SendBambooActivity s = next(SendBambooActivity.class);
        type(v(s), R.id.et_number, B);
        type(v(s), R.id.et_amount, "60");
        click(s.findViewById(R.id.iv_agree));
        click(s.findViewById(R.id.btn_sure));
        View sms = dialog(s, "SmsVerifyDialog");
        // The SMS dialog shows the sender's own number.
        assertEquals(A, text(sms, R.id.tv_desp));
        type(sms, R.id.et_code, server.smsCode(A));
        click(sms.findViewById(R.id.btn_sure));
        assertEquals("已发起60金币的赠送", toast());
        SendRecordActivity r = next(SendRecordActivity.class);
        View r0 = row(page(r, SendGiveFragment.class), R.id.rv_list, 0);
        assertEquals("赠送60金币", text(r0, R.id.tv_name));
        assertEquals("获赠方：" + B, text(r0, R.id.tv_give_name));
        assertEquals(available - 60, profile().getAvailableCoin(), 0.001);
    }

    @Test
    public void transferChecks() {
        login(A, PWD);
        SendBambooActivity s = Robolectric.buildActivity(SendBambooActivity.class).setup().get();
        View root = v(s);
        type(root, R.id.et_number, B);
        click(s.findViewById(R.id.iv_agree));
        // Checks in order: a balance too small for 100000, then 40 below the minimum, which is
        // raised to 50 in the field.
        type(root, R.id.et_amount, "100000");
        click(s.findViewById(R.id.btn_sure));
        assertEquals("已解锁金币余额不足", toast());
        type(root, R.id.et_amount, "40");
        click(s.findViewById(R.id.btn_sure));
        assertEquals("最少赠送50金币", toast());
        assertEquals("50", text(root, R.id.et_amount));
        click(s.findViewById(R.id.btn_sure));
        View sms = dialog(s, "SmsVerifyDialog");
        click(sms.findViewById(R.id.btn_sure));
        assertEquals("验证码不能为空", toast());
        // A wrong code chosen so that it surely differs from the real one.
        type(sms, R.id.et_code, "000000".equals(server.smsCode(A)) ? "111111" : "000000");
        click(sms.findViewById(R.id.btn_sure));
        assertEquals("验证码错误或已过期", toast());
        // an account made by a third-party login has no phone
        LoginInfo q = await(UserRepository.getInstance().loginRegisterByThird("QQ", "qq-token", "qq-open-0001", "dev"));
        UserManager.getInstance().setUser(q);
        UserManager.getInstance().setToken(q.getTokenBean().getToken());
        InfiniteServiceAdapter.getInstance().refreshHeaders();
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
        settle();
        // The wallet's tv_send opens the transfer screen here, besides mTvSend in the earlier
        // test.
        click(w.findViewById(R.id.tv_send));
        s = next(SendBambooActivity.class);
        type(v(s), R.id.et_number, B);
        type(v(s), R.id.et_amount, "50");
        click(s.findViewById(R.id.iv_agree));
        click(s.findViewById(R.id.btn_sure));
        View bind = dialog(s, "CommonDialog");
        assertEquals("您的手机还未绑定", text(bind, R.id.tv_title));
        click(bind.findViewById(R.id.tv_confirm));
        assertEquals(UpdateMobileActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void manageTransfersAcceptCancelConfirm() {
        // A gives B 70 and then 50. A is still logged in, so aTotal is A's total after both.
        give(A, B, 70);
        give(A, B, 50);
        double aTotal = profile().getTotalCoin();
        login(B, PWD);
        double bAvailable = profile().getAvailableCoin();
        SendRecordActivity r = records(0);
        View list = page(r, SendReceiveFragment.class);
        // Received transfers are listed newest first, so the 50 is on top.
        assertEquals("获赠50金币", text(row(list, R.id.rv_list, 0), R.id.tv_name));
        click(row(list, R.id.rv_list, 0).findViewById(R.id.tv_cancel));
        click(dialog(r, "CommonDialog").findViewById(R.id.tv_confirm));
        assertEquals("该赠送已取消", toast());
        View r0 = row(list, R.id.rv_list, 0);
        assertEquals("获赠70金币", text(r0, R.id.tv_name));
        // Accepting the 70 only moves it to wait for the giver's confirmation.
        click(r0.findViewById(R.id.tv_accept));
        assertEquals("等待对方确认", toast());
        assertEquals(View.VISIBLE, row(list, R.id.rv_list, 0).findViewById(R.id.tv_wait_msg).getVisibility());

        login(A, PWD);
        // Tab 1 holds the transfers A has given.
        r = records(1);
        list = page(r, SendGiveFragment.class);
        View accepted = row(list, R.id.rv_list, 0);
        assertEquals("赠送70金币", text(accepted, R.id.tv_name));
        click(accepted.findViewById(R.id.tv_accept));
        click(dialog(r, "CommonDialog").findViewById(R.id.tv_confirm));
        assertEquals("该赠送已完成", toast());
        // the 50 came back to A; the 70 moved from A to B
        assertEquals(aTotal - 70, profile().getTotalCoin(), 0.001);
        login(B, PWD);
        // B's unlocked balance rises by the 70.
        assertEquals(bAvailable + 70, profile().getAvailableCoin(), 0.001);
    }

    @Test
    public void addBankCard() {
        login(B, PWD);
        ActivityController<UserBankManagerActivity> mc = Robolectric.buildActivity(UserBankManagerActivity.class).setup();
        settle();
        // Row 0 of the card list starts AddBankActivity.
        click(row(v(mc.get()), R.id.mRecyclerView, 0));
        AddBankActivity add = next(AddBankActivity.class);
        View form = v(add);
        click(add.findViewById(R.id.lin_bankCard));
        // The bank picker's intent is captured, used to build the picker, and then used to return
        // its result.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChooseAddBankActivity choose = Robolectric.buildActivity(ChooseAddBankActivity.class, pick).setup().get();
        settle();
        click(row(v(choose), R.id.mRecyclerView, 1));
        // Returning the picker's result fills the bank name on the form.
        shadowOf(add).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("中国建设银行", text(form, R.id.mTvBankName));
        type(form, R.id.etCard, "6217000012345678");
        type(form, R.id.etName, "李四");
        click(add.findViewById(R.id.etCity));
        // Cancelling the city picker first checks its cancel toast before the real choice.
        pickCity(false);
        assertEquals("已取消", toast());
        click(add.findViewById(R.id.etCity));
        pickCity(true);
        assertEquals("北京市 北京市", text(form, R.id.etCity));
        // The submit button stays disabled until the address is typed.
        assertFalse(add.findViewById(R.id.btn_next).isEnabled());
        type(form, R.id.etAddress, "朝阳支行");
        click(add.findViewById(R.id.btn_next));
        assertTrue(add.isFinishing());
        // Pause and resume make the manager screen reload its cards. The new card shows only its
        // last four digits.
        mc.pause().resume();
        settle();
        View card = row(v(mc.get()), R.id.mRecyclerView, 0);
        assertEquals("中国建设银行", text(card, R.id.mTvName));
        assertEquals("**** **** **** 5678", text(card, R.id.mTvNo));
    }

    /** The city picker's title bar: cancel, title, confirm. */
    static void pickCity(boolean confirm) {
        // Takes the latest dialog and walks the content root's first child, then that child's
        // first child, to reach the bar. Child 0 is cancel and child 2 is confirm, so a change in
        // the picker's nesting breaks this.
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup bar = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        bar = (ViewGroup) bar.getChildAt(0);
        click(bar.getChildAt(confirm ? 2 : 0));
    }
}
