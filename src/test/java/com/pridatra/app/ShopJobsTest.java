/*
 * Drives ShopActivity and its dialogs under Robolectric against the scripted server, checking
 * goods exchange, cash and bank red packets, and exchange records. Results come back on Rx IO
 * threads, so each check goes through `until`, which turns the main looper and sleeps until the
 * awaited text, toast, dialog or error appears. shop() builds the activity and waits for its five
 * goods before tapGoods lays out the grid and taps a cell. Balances are set by the base class's
 * login and checked against the header's mtvMoney text.
 */
package com.pridatra.app;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.app.entity.BuyGoodsResultInfo;
import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.service.shop.ShopRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.user.AddBankActivity;
import com.pridatra.app.ui.activity.user.GoodsReCordActivity;
import com.pridatra.app.ui.activity.user.ShopActivity;
import com.pridatra.app.ui.dialog.BuyGoodsSuccessDialog;
import com.pridatra.app.ui.dialog.GetAliPayDialog;
import com.pridatra.app.ui.dialog.GoodsChooseBankDialog;
import com.pridatra.app.ui.dialog.GoodsDetailBottomDialog;
import com.pridatra.app.ui.dialog.GoodsPayDetailDialog;

import io.reactivex.observers.TestObserver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop (goods, cash and bank red packets) and its exchange records. */
public class ShopJobsTest extends JobTestBase {

    /** Lets the main looper run while Rx's IO threads answer, until the condition holds (bounded). */
    private static void until(BooleanSupplier condition) {
        // At most 150 rounds of a 50 ms looper step and a 20 ms sleep; it returns silently on
        // timeout, so callers assert afterwards.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // The toast text is read from the tv_content view inside the toast's view; if no toast has
        // been shown yet, the method returns null.
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    private static void assertToast(String expected) {
        // On timeout the assertion below reports the last toast that was actually shown.
        until(() -> expected.equals(toast()));
        assertEquals(expected, toast());
    }

    private static String text(View root, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertMoney(ShopActivity shop, String expected) {
        // The balance is read from the header in the activity's decor view.
        until(() -> expected.equals(text(shop.getWindow().getDecorView(), R.id.mtvMoney)));
        assertEquals(expected, text(shop.getWindow().getDecorView(), R.id.mtvMoney));
    }

    private static ShopActivity shop() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView rv = shop.findViewById(R.id.rv_record);
        // The tests rely on the grid holding five goods.
        until(() -> rv.getAdapter().getItemCount() == 5);
        return shop;
    }

    /** Taps the goods item with this name, as the user would in the grid. */
    private static void tapGoods(ShopActivity shop, String name) {
        RecyclerView rv = shop.findViewById(R.id.rv_record);
        // The grid is measured and laid out by hand, 20000 px tall, so every item gets a bound
        // child view to search.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View cell = rv.getChildAt(i);
            // Matches the exact goods name; if no cell matches, the method throws.
            if (name.equals(text(cell, R.id.mTvName))) {
                cell.performClick();
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no goods " + name);
    }

    private static <T extends DialogFragment> T dialog(FragmentActivity host, Class<T> type) {
        // Dialogs are found by a tag equal to their class's simple name.
        until(() -> host.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()) != null);
        T dialog = type.cast(host.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
        assertNotNull(type.getSimpleName() + " not shown", dialog);
        return dialog;
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs the work the click posted on the main looper.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void shopShowsTheHeaderAndGoodsAndExchangesAGoodsItemWithinItsQuantityLimits() {
        LoginInfo user = login("13800000001", "abc12345");
        ShopActivity shop = shop();
        View top = shop.getWindow().getDecorView();
        assertEquals(user.getNickname(), text(top, R.id.tv_name));
        // The header shows the available coins formatted by CommonUtil.doubleToString.
        assertEquals(CommonUtil.doubleToString(user.getAvailableCoin()), text(top, R.id.mtvMoney));
        assertEquals(5, ((RecyclerView) shop.findViewById(R.id.rv_record)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, top.findViewById(R.id.mImg_right1).getVisibility());
        click(top, R.id.mImg_right1);
        assertEquals("客服暂不可用", ShadowToast.getTextOfLatestToast()); // the customer-service stand-in

        tapGoods(shop, "话费充值卡 50元"); // 60 at 0.92: 55.2 a piece, 1 to 5 per order
        View d = dialog(shop, GoodsDetailBottomDialog.class).getView();
        assertEquals("1", text(d, R.id.mEditNum));
        // Going below 1 is refused with a toast.
        click(d, R.id.mImgSub);
        assertToast("该商品最低兑换1个");
        // Four adds reach the limit of 5; the fifth is refused.
        for (int i = 0; i < 5; i++) click(d, R.id.mImgAdd);
        assertToast("该商品已达最高兑换限制");
        // Five pieces at 55.2 cost 276 coins.
        assertEquals("（276金币）", text(d, R.id.mTvNum));
        click(d, R.id.lin_submit);

        View ok = dialog(shop, BuyGoodsSuccessDialog.class).getView();
        assertTrue(text(ok, R.id.mTvOrder).startsWith("发送订单号 G"));
        // The 276 is taken off the header balance once the order succeeds.
        assertMoney(shop, CommonUtil.doubleToString(user.getAvailableCoin() - 276));
    }

    @Test
    public void cashAndBankRedPacketsCheckTheAmountAndTheCardAndEndInTheirResults() {
        login("13800000002", "abc12345"); // 500 coins
        ShopActivity shop = shop();
        tapGoods(shop, "支付宝红包"); // 50 to 5000
        View d = dialog(shop, GoodsPayDetailDialog.class).getView();
        EditText amount = d.findViewById(R.id.mEditNum);
        assertEquals("50", amount.getText().toString());
        // Zero is refused before any range check.
        amount.setText("0");
        click(d, R.id.lin_submit);
        assertToast("请输入兑换数量");
        amount.setText("20");
        click(d, R.id.lin_submit);
        assertToast("最低兑换金额为50");
        amount.setText("6000");
        click(d, R.id.lin_submit);
        assertToast("最高兑换金额为5000");
        // An amount over the top is reset to 5000 in the field.
        assertEquals("5000", amount.getText().toString());
        amount.setText("600");
        click(d, R.id.lin_submit);
        assertToast("余额不足"); // the dialog has closed: open it again
        tapGoods(shop, "支付宝红包");
        d = dialog(shop, GoodsPayDetailDialog.class).getView();
        ((EditText) d.findViewById(R.id.mEditNum)).setText("100");
        click(d, R.id.lin_submit);
        View ali = dialog(shop, GetAliPayDialog.class).getView();
        assertTrue(text(ali, R.id.mTvOrder).startsWith("G"));
        // 500 coins less the 100 red packet, shown with two decimals.
        assertMoney(shop, "400.00");

        tapGoods(shop, "银行卡红包"); // no card yet: off to add one
        assertToast("请先绑定银行卡");
        next(AddBankActivity.class);
        String uid = UserManager.getInstance().getUser().getId();
        // Adds a card through the repository instead of the add-card screen.
        await(UserRepository.getInstance().addUserBank(uid, "1", "6222020000001234", "广东省", "深圳市", "科技园支行", "测试用户B"));
        tapGoods(shop, "银行卡红包");
        View bank = dialog(shop, GoodsPayDetailDialog.class).getView();
        // The bank is shown with the card's last four digits.
        assertEquals("中国工商银行(1234)", text(bank, R.id.mTvBankInfo));
        click(bank, R.id.mlinBankInfo);
        RecyclerView cards = dialog(shop, GoodsChooseBankDialog.class).getView().findViewById(R.id.mRecyclerView);
        assertEquals(2, cards.getAdapter().getItemCount()); // the card and "添加新卡"
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 2000);
        click(cards.getChildAt(0), R.id.mLinContent);
        // Picking a card closes the chooser.
        assertNull(shop.getSupportFragmentManager().findFragmentByTag("GoodsChooseBankDialog"));
        ((EditText) bank.findViewById(R.id.mEditNum)).setText("100");
        click(bank, R.id.lin_submit);
        assertToast("兑换成功");
        // A further 100 off, from 400 to 300.
        assertMoney(shop, "300.00");
    }

    @Test
    public void aShortUnlockedBalanceOpensNoCashItemAndABankPacketWithoutACardIsRefused() {
        login("13900000012", "abc12345"); // a new account: 10 coins
        ShopActivity shop = shop();
        tapGoods(shop, "支付宝红包");
        // The 10-coin account is below the 50 minimum, so no amount dialog opens.
        assertToast("最低兑换金额为50，当前已解锁金额不足");
        assertNull(shop.getSupportFragmentManager().findFragmentByTag("GoodsPayDetailDialog"));
        // Goods "2" is requested directly with an empty card id.
        TestObserver<BuyGoodsResultInfo> refused = ShopRepository.getInstance().buyGoods("2", 100, "").test();
        until(() -> refused.errorCount() > 0);
        assertEquals("请选择银行卡", refused.errors().get(0).getMessage());
    }

    @Test
    public void exchangeRecordsAreGroupedByMonthWithTheirStatusAndCopyTheOrderNumber() {
        login("13800000001", "abc12345");
        // Two cups bought first, then one item "3"; the cups' order number is kept to check the
        // clipboard.
        String cups = await(ShopRepository.getInstance().buyGoods("4", 2, "")).getOrderNo();
        await(ShopRepository.getInstance().buyGoods("3", 1, ""));
        ShopActivity shop = shop();
        click(shop.getWindow().getDecorView(), R.id.mtvRecord);
        GoodsReCordActivity records = next(GoodsReCordActivity.class);
        RecyclerView rv = records.findViewById(R.id.rv_record);
        until(() -> rv.getAdapter().getItemCount() >= 2);
        rv.measure(0, 0);
        // Laid out tall enough to bind both rows.
        rv.layout(0, 0, 1080, 5000);
        View newest = rv.getChildAt(0), older = rv.getChildAt(1);
        assertEquals("蓝牙耳机", text(newest, R.id.mTvName));
        assertEquals("定制水杯 x2", text(older, R.id.mTvName));
        // The record shows 160 as the price of the two cups.
        assertEquals("160", text(older, R.id.mTvPrice));
        assertEquals("兑换中", text(older, R.id.mtvStatus));
        // Only the first record of a month shows the month header; the older record from the same
        // month hides it.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.mLinMonth).getVisibility());
        assertEquals(View.GONE, older.findViewById(R.id.mLinMonth).getVisibility());
        click(older, R.id.mImgCopy);
        assertToast("已复制");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts that record's order number on the clipboard.
        assertEquals(cups, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
