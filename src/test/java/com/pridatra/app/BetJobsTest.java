/*
 * Robolectric tests that drive the betting flow from the home screen. Each test starts
 * MainActivity, waits for the first room's bet panel, signs in, taps market options and stakes
 * through the pay sheet. Outcomes are read from toasts, the stored user's coin balance and the
 * visible text of view trees. Helpers find fragments by type or by tag and poll with bounded waits
 * until expected content appears. main is set anew by startRoom in each test, and every lookup
 * helper depends on it.
 */
package com.pridatra.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatra.app.event.LoginEvent;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.common.InnerWebActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.activity.user.BetRecordActivity;
import com.pridatra.app.ui.dialog.AnchorBetDialog;
import com.pridatra.app.ui.dialog.BetPayDialog;
import com.pridatra.app.ui.dialog.BetPayLandDialog;
import com.pridatra.app.ui.fragment.FullScreenFragment;
import com.pridatra.app.ui.fragment.HomeFragment;
import com.pridatra.app.ui.fragment.LiveFragment;
import com.pridatra.app.ui.fragment.UserFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Place a bet in a room and see bet records, from the room's bet panel and the user centre. */
public class BetJobsTest extends JobTestBase {

    /** The first room of the home list: the football match 1004 (hottest), whose first market is 全场胜负 (5..500). */
    private static final long FOOTBALL = 1004;

    /**
     * Set by startRoom; home(), live() and shown() fail until it has run.
     */
    private MainActivity main;

    @Before
    public void guestHeaders() {
        // Runs before each test, so every test starts from the adapter's refreshed headers.
        InfiniteServiceAdapter.getInstance().refreshHeaders();
    }

    /** Logs in as LoginActivity does over the open home screen: the user is stored and LoginEvent posted. */
    private static void signIn(String phone) {
        login(phone, "abc12345");
        // The posted LoginEvent lets screens that are already open react as they would after a
        // real login.
        EventBus.getDefault().post(new LoginEvent());
        settle();
    }

    private HomeFragment home() {
        // Fails with an AssertionError rather than a NullPointerException when the home screen is
        // missing.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeFragment) return (HomeFragment) f;
        throw new AssertionError("no HomeFragment");
    }

    private LiveFragment live() {
        for (Fragment f : home().getChildFragmentManager().getFragments())
            if (f instanceof LiveFragment && f.isResumed()) return (LiveFragment) f;
        throw new AssertionError("no room on screen");
    }

    private <T extends Fragment> T shown(Class<T> type) {
        return shown(home(), type);
    }

    private static <T extends Fragment> T shown(Fragment host, Class<T> type) {
        // Depends on each dialog being shown with its simple class name as its tag. It returns
        // null when the dialog is not shown, which tests use to check that a dialog has closed.
        return type.cast(host.getChildFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    /** ToastUtils shows its text in a layout of its own (tv_content). */
    private static String toast() {
        // Returns the most recent toast, so an action that shows no toast of its own still leaves
        // an earlier toast's text here.
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /** A tap; the main looper then runs what it posted (ButterKnife re-enables clicks there). */
    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Lets time pass until the screen shows what is expected; bounded to about twenty seconds. */
    private static void until(BooleanSupplier shows) {
        // Calls settle at most 8 times and stops as soon as the condition holds. It never fails by
        // itself; the assertion that follows reports the failure.
        for (int i = 0; i < 8 && !shows.getAsBoolean(); i++) settle();
    }

    @After
    public void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // A view that is not VISIBLE contributes nothing, and neither do its children.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Each TextView's text, including an EditText's, is followed by '|' in depth-first order,
        // so "主胜|2.20|" means two adjacent text views.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Starts the home screen; its first room opens the bet panel by itself on first resume. */
    private AnchorBetDialog startRoom() {
        // setup() takes the activity through create, start and resume, which is what opens the
        // first room.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        AnchorBetDialog panel = shown(AnchorBetDialog.class);
        assertNotNull("the bet panel opens with the room", panel);
        return markets(panel);
    }

    /** The room's bet button, as the user taps it again after closing the panel. */
    private AnchorBetDialog reopenPanel() {
        // dismissAllowingStateLoss avoids an exception if the activity's state has already been
        // saved.
        shown(AnchorBetDialog.class).dismissAllowingStateLoss();
        settle();
        click(live().getView().findViewById(R.id.iv_bet));
        settle();
        return markets(shown(AnchorBetDialog.class));
    }

    /** Waits for the panel's first fetch of the room's markets. */
    private static AnchorBetDialog markets(AnchorBetDialog panel) {
        final RecyclerView groups = panel.getDialog().findViewById(R.id.rv_list);
        // Ready once the first market row exists and contains its list of options.
        until(() -> groups.getChildCount() > 0 && groups.getChildAt(0).findViewById(R.id.rv_item) != null);
        return panel;
    }

    /** Taps the first option of the first (open) market of the panel. */
    private static void tapFirstOption(AnchorBetDialog panel) {
        RecyclerView groups = panel.getDialog().findViewById(R.id.rv_list);
        // The first child of the market list is the first market, and rv_item holds its options.
        RecyclerView options = groups.getChildAt(0).findViewById(R.id.rv_item);
        click(options.getChildAt(0));
        settle();
    }

    private static View view(BetPayDialog pay, int id) {
        return pay.getDialog().findViewById(id);
    }

    /** Stakes through the pay sheet: a quick amount or typed text, then 预言. */
    private void bet(AnchorBetDialog panel, String amount) {
        tapFirstOption(panel);
        BetPayDialog pay = shown(BetPayDialog.class);
        ((EditText) view(pay, R.id.et_amount)).setText(amount);
        click(view(pay, R.id.tv_sure));
        // The sheet closing marks the stake as handled.
        until(() -> shown(BetPayDialog.class) == null);
    }

    @Test
    public void placeBetFromTheRoomPanel() {
        AnchorBetDialog panel = startRoom();
        signIn("13800000001");
        String board = texts(panel.getDialog().getWindow().getDecorView());
        // Checks the first market's name and the odds of two of its options.
        assertTrue(board, board.contains("全场胜负|") && board.contains("主胜|2.20|") && board.contains("客胜|3.10|"));

        tapFirstOption(panel);
        BetPayDialog pay = shown(BetPayDialog.class);
        assertEquals("主胜", ((TextView) view(pay, R.id.tv_name)).getText().toString());
        assertEquals("2.20", ((TextView) view(pay, R.id.tv_scale)).getText().toString());
        double before = UserManager.getInstance().getUser().getTotalCoin();
        RecyclerView quick = (RecyclerView) view(pay, R.id.rvlist);
        click(quick.getChildAt(1));                     // quick amount 50
        assertEquals("50", ((EditText) view(pay, R.id.et_amount)).getText().toString());
        // 50 staked at odds of 2.20 gives a payout of 110.
        assertEquals("110", ((TextView) view(pay, R.id.tv_award)).getText().toString());
        click(view(pay, R.id.tv_sure));
        // Waits on the balance change rather than on a fixed time.
        until(() -> UserManager.getInstance().getUser().getTotalCoin() != before);

        assertEquals("预言成功", toast());
        assertNull("the pay sheet closes", shown(BetPayDialog.class));
        // A delta of 0.001 absorbs floating-point error in the double balance.
        assertEquals(before - 50, UserManager.getInstance().getUser().getTotalCoin(), 0.001);
        // the stake on 主胜 shows in the market's pool (the socket's 204, or else the 5 s refresh)
        View row = ((RecyclerView) panel.getDialog().findViewById(R.id.rv_list)).getChildAt(0);
        assertEquals("50", ((TextView) row.findViewById(R.id.mTvBlue)).getText().toString());

        click(panel.getDialog().findViewById(R.id.tv_rule));
        InnerWebActivity rule = next(InnerWebActivity.class);
        assertTrue(rule.getIntent().getStringExtra("url").endsWith("betrule.html"));
    }

    @Test
    public void refusedStakesAndRoomsWithoutPredictions() {
        AnchorBetDialog panel = startRoom();
        // With no user signed in, the tap shows a prompt toast and opens LoginActivity instead of
        // the pay sheet.
        tapFirstOption(panel);                                   // logged out
        assertEquals("登录即可预言", toast());
        next(LoginActivity.class);

        signIn("13800000001");
        tapFirstOption(panel);
        BetPayDialog pay = shown(BetPayDialog.class);
        settle();                                                // the limits of getBetLimit arrive
        EditText amount = (EditText) view(pay, R.id.et_amount);
        assertFalse("nothing to stake yet", view(pay, R.id.tv_sure).isEnabled());
        click(((RecyclerView) view(pay, R.id.rvlist)).getChildAt(5));   // 最大数量: the balance, capped by getBetLimit
        assertEquals("500", amount.getText().toString());
        int balance = (int) UserManager.getInstance().getUser().getTotalCoin();
        // One coin over the balance is refused as it is typed: a toast appears and the field
        // resets to the balance.
        amount.setText(String.valueOf(balance + 1));
        assertEquals("最小预言额度超过您的余额", toast());
        assertEquals(String.valueOf(balance), amount.getText().toString());
        click(view(pay, R.id.tv_sure));
        // This expects a balance above the 500 limit, so 预言 refuses it and resets the field to
        // 500.
        assertEquals("超过最大预言额度", toast());
        assertEquals("500", amount.getText().toString());
        // 3 is below the market's minimum of 5, so the field is reset to 5.
        amount.setText("3");
        click(view(pay, R.id.tv_sure));
        assertEquals("小于最小预言额度", toast());
        assertEquals("5", amount.getText().toString());
        assertEquals("nothing was staked", balance, (int) UserManager.getInstance().getUser().getTotalCoin());

        pay.dismissAllowingStateLoss();
        panel.dismissAllowingStateLoss();
        settle();
        // landscape: the amount is typed in BetPayLandDialog, whose 预言 refuses an empty amount
        click(live().getView().findViewById(R.id.iv_fullscreen));
        settle();
        FullScreenFragment land = home().getFullScreenFragment();
        click(land.getView().findViewById(R.id.iv_bet));
        settle();
        tapFirstOption(shown(land, AnchorBetDialog.class));
        pay = shown(land, BetPayDialog.class);
        // In landscape, tapping the amount field opens BetPayLandDialog for typing.
        click(view(pay, R.id.et_amount));
        settle();
        BetPayLandDialog input = shown(land, BetPayLandDialog.class);
        click(input.getDialog().findViewById(R.id.tv_sure));
        assertEquals("请先输入金额", toast());
        click(land.getView().findViewById(R.id.iv_close));      // shows the hidden controls
        click(land.getView().findViewById(R.id.iv_close));      // back to portrait
        settle();

        home().getVpContent().setCurrentItem(5, false);          // 斗地主 1003, no predictions
        settle();
        View disabled = live().getView().findViewById(R.id.iv_bet_disable);
        assertEquals(View.VISIBLE, disabled.getVisibility());
        click(disabled);
        assertEquals("该直播间暂无预言", toast());
    }

    @Test
    public void betRecordsShowUnsettledAndSettledBetsByGame() {
        AnchorBetDialog panel = startRoom();
        signIn("13800000002");
        // The first stake of 20 goes on the first market, which the next line settles.
        bet(panel, "20");
        assertEquals("预言成功", toast());
        server.roundEnds(FOOTBALL);                              // the match market is settled
        panel = reopenPanel();
        bet(panel, "30");                                        // on the next round, still open
        assertEquals("预言成功", toast());

        UserFragment user = null;
        // Keeps the last UserFragment found among the activity's fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof UserFragment) user = (UserFragment) f;
        click(user.getView().findViewById(R.id.lin_bet_record));
        BetRecordActivity records = next(BetRecordActivity.class);
        until(() -> texts(records.getWindow().getDecorView()).contains("|20金币|"));
        // The records screen's first fragment is read as the unsettled tab and its second as the
        // settled tab.
        String unsettled = texts(records.getSupportFragmentManager().getFragments().get(0).getView());
        String settled = texts(records.getSupportFragmentManager().getFragments().get(1).getView());
        assertTrue(unsettled, unsettled.contains("全场胜负|足球直播|未结算|主要|主胜|") && unsettled.contains("|30金币|  赔率：|x2.2倍|"));
        assertFalse(unsettled, unsettled.contains("20金币"));
        // At odds of 2.2, a winning 20-coin stake pays 44, a net of +24; a losing one shows -20.
        assertTrue(settled, settled.contains("|20金币|  赔率：|x2.2倍|") && (settled.contains("|+24|") || settled.contains("|-20|")));
        assertFalse(settled, settled.contains("30金币"));

        // the game filter: only 篮球 leaves both tabs empty, 全选 brings the bets back
        click(records.findViewById(R.id.mImg_right1));
        settle();
        RecyclerView games = records.findViewById(R.id.lin_game_type).findViewById(R.id.rv_list);
        click(records.findViewById(R.id.tv_cancel));
        click(games.getChildAt(3));                      // 篮球
        click(records.findViewById(R.id.tv_sure));
        // Waits until no amount in coins is visible on either tab.
        until(() -> !texts(records.getWindow().getDecorView()).contains("金币|"));
        assertFalse(texts(records.getWindow().getDecorView()).contains("金币|"));
        click(records.findViewById(R.id.mImg_right1));
        click(records.findViewById(R.id.tv_all_select));
        click(records.findViewById(R.id.tv_sure));
        // After selecting all games, the open 30-coin stake reappears in the unsettled tab.
        until(() -> texts(records.getSupportFragmentManager().getFragments().get(0).getView()).contains("30金币"));
        assertTrue(texts(records.getSupportFragmentManager().getFragments().get(0).getView()).contains("30金币"));
    }
}
