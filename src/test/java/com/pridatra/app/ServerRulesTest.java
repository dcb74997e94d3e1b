/*
 * Calls the app's repositories directly against the scripted server and checks the rules the UI
 * tests rely on: password and SMS login, expiry of an unknown token, the order of a coin transfer,
 * refusal of a purchase beyond the balance, and paging. finish runs an Rx request while the main
 * looper turns, and refusal turns the request's single error into its message. Tests switch users
 * with the base class's login, which updates the token later requests carry.
 */
package com.pridatra.app;

import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.event.TokenOutEvent;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.service.shop.ShopRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.StringUtil;
import com.pridatra.app.tools.UserManager;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server replacement's rules that the jobs rest on, through the app's own Repositories. */
public class ServerRulesTest extends JobTestBase {

    /** Runs a request to its end (bounded) while the main looper runs. */
    private static <T> TestObserver<T> finish(Observable<T> request) {
        // test() subscribes at once, so the request starts here.
        TestObserver<T> t = request.test();
        // At most 100 rounds of a 50 ms looper step and a 20 ms sleep; the loop ends early on
        // completion or error and never fails by itself, so callers assert the outcome.
        for (int i = 0; i < 100 && t.completions() == 0 && t.errorCount() == 0; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return t;
    }

    /** The message of the request's refusal. */
    private static String refusal(Observable<?> request) {
        TestObserver<?> t = finish(request);
        // The request must end in exactly one error.
        assertEquals("not refused", 1, t.errorCount());
        return t.errors().get(0).getMessage();
    }

    /**
     * Collects the messages of each TokenOutEvent posted while it is registered.
     */
    public static class TokenOut {
        final List<String> messages = new ArrayList<>();

        @Subscribe
        public void on(TokenOutEvent event) {
            messages.add(event.getMessage());
        }
    }

    @Test
    public void passwordAndSmsLoginsAcceptTheRightSecretOnly() {
        UserRepository users = UserRepository.getInstance();
        // The password is sent as its md5, as the app sends it.
        assertEquals("账号或密码错误", refusal(users.loginRegisterByPwd("13800000001", "86", StringUtil.md5("wrong"), "d")));
        LoginInfo byPwd = await(users.loginRegisterByPwd("13800000001", "86", StringUtil.md5("abc12345"), "d"));
        assertNotNull(byPwd.getTokenBean().getToken());
        // An existing account reports registered 0; the SMS login of a new number below reports 1.
        assertEquals(0, byPwd.getRegistered());

        await(users.sendSms("13900000021", "86"));
        String code = server.smsCode("13900000021");
        // Changes only the sixth character: a 9 wraps to 0 and any other character becomes the
        // next one, so "482716" becomes "482717".
        String wrong = code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1));
        assertEquals("验证码错误或已过期", refusal(users.loginRegisterBySms("13900000021", "86", wrong, "d")));
        assertEquals("验证码不能为空", refusal(users.loginRegisterBySms("13900000021", "86", "", "d")));
        LoginInfo bySms = await(users.loginRegisterBySms("13900000021", "86", code, "d"));
        assertEquals(1, bySms.getRegistered());
        assertEquals("13900000021", bySms.getPhone());
    }

    @Test
    public void aRequestWithAnUnknownTokenEndsInTokenOutEvent() {
        UserManager.getInstance().setToken("no-such-token");
        // Headers are rebuilt so the unknown token actually goes out with the request.
        InfiniteServiceAdapter.getInstance().refreshHeaders();
        TokenOut out = new TokenOut();
        EventBus.getDefault().register(out);
        try {
            TestObserver<?> t = finish(UserRepository.getInstance().getUserProfile());
            // The request completes without values or errors, so the expiry reaches the app only
            // through the event.
            t.assertNoValues().assertNoErrors().assertComplete();
        } finally {
            EventBus.getDefault().unregister(out);
        }
        assertEquals(1, out.messages.size());
        assertEquals("登录已过期，请重新登录", out.messages.get(0));
    }

    @Test
    public void aTransferMovesCoinsOnlyOnceTheReceiverAcceptsAndTheGiverConfirms() {
        CoinRepository coins = CoinRepository.getInstance();
        LoginInfo giver = login("13800000001", "abc12345");
        double giverBefore = giver.getAvailableCoin();
        // The transfer is checked before the SMS code is asked for.
        await(coins.validGive(100, null, "13800000002"));
        await(UserRepository.getInstance().sendSms("13800000001", "86"));
        await(coins.startGive(100, null, "13800000002", server.smsCode("13800000001")));
        // Starting the transfer already takes 100 from the giver's available coins.
        assertEquals(giverBefore - 100, await(UserRepository.getInstance().getUserProfile()).getAvailableCoin(), 0.001);

        double receiverBefore = login("13800000002", "abc12345").getAvailableCoin();
        SendRecord record = await(coins.getGivenData(1, 40)).getRecords().get(0);
        assertEquals(100, record.getCoin());
        login("13800000001", "abc12345");
        assertEquals("对方尚未接受该赠送", refusal(coins.confirmGive(record.getOrderNo())));
        login("13800000002", "abc12345");
        await(coins.acceptGive(record.getOrderNo()));
        // Accepting alone does not credit the receiver.
        assertEquals(receiverBefore, await(UserRepository.getInstance().getUserProfile()).getAvailableCoin(), 0.001);

        login("13800000001", "abc12345");
        await(coins.confirmGive(record.getOrderNo()));
        // Once the giver confirms, the 100 also leaves the giver's total coins.
        assertEquals(giverBefore - 100, await(UserRepository.getInstance().getUserProfile()).getTotalCoin(), 0.001);
        // Only after the confirmation does the receiver's available balance grow by 100.
        assertEquals(receiverBefore + 100, login("13800000002", "abc12345").getAvailableCoin(), 0.001);
    }

    @Test
    public void aPurchaseBeyondTheBalanceIsRefusedAndChargesNothing() {
        double before = login("13900000022", "abc12345").getAvailableCoin(); // a new account
        assertEquals("余额不足", refusal(ShopRepository.getInstance().buyGoods("4", 1, "")));
        assertEquals(before, await(UserRepository.getInstance().getUserProfile()).getAvailableCoin(), 0.001);
        // No exchange record is left by the refusal.
        assertTrue(await(ShopRepository.getInstance().getExchangeRecord(1, 40)).getRecords().isEmpty());
    }

    @Test
    public void listsArePagedByCurrentAndSize() {
        // Page 2 with size 2 of five goods: three pages, and the first record of page 2 is the
        // third item, id "3".
        Page<ShopItemInfo> second = await(ShopRepository.getInstance().getGoodsList(2, 2));
        assertEquals(2, second.getCurrent());
        assertEquals(5, second.getTotal());
        assertEquals(3, second.getPages());
        assertEquals(2, second.getRecords().size());
        assertEquals("3", second.getRecords().get(0).getId());
        // The last page holds the one remaining item.
        assertEquals(1, await(ShopRepository.getInstance().getGoodsList(3, 2)).getRecords().size());
    }
}
