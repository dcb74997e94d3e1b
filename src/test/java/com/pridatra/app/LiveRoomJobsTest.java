/*
 * Drives the home screen's live pages under Robolectric, against the `server` that each test
 * scripts. A test logs in or stays a guest, builds MainActivity through openHome, then finds the
 * resumed LiveFragment and its dialogs in HomeFragment's child fragment manager. It taps views,
 * pushes server events, and reads back joined view texts, the latest toast and stored preferences.
 * openHome must run before any helper that uses `home` or `controller`, and closeHome tears the
 * activity down after each test. Clicking helpers call settle afterwards, so the main looper has
 * run the resulting work before assertions read the screen.
 */
package com.pridatra.app;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pridatra.app.tools.ControlAuditUitl;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.activity.user.BuyBambooActivity;
import com.pridatra.app.ui.dialog.AnchorBetDialog;
import com.pridatra.app.ui.dialog.AnchorDataDialog;
import com.pridatra.app.ui.dialog.CommonDialog;
import com.pridatra.app.ui.dialog.DanMuChooseDialog;
import com.pridatra.app.ui.dialog.InputDialog;
import com.pridatra.app.ui.dialog.JBDialog;
import com.pridatra.app.ui.dialog.QualityDialog;
import com.pridatra.app.ui.dialog.RoomGiftDialog;
import com.pridatra.app.ui.dialog.SendNoticeDialog;
import com.pridatra.app.ui.dialog.TopSnackBarDialog;
import com.pridatra.app.ui.fragment.FullScreenFragment;
import com.pridatra.app.ui.fragment.HomeFragment;
import com.pridatra.app.ui.fragment.LiveFragment;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Watch a live room, chat, like, gifts and notices, danmaku, report, statistics. */
public class LiveRoomJobsTest extends JobTestBase {

    /**
     * Stays null until openHome runs, so closeHome skips teardown for a test that failed before
     * opening the home screen.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Set only by openHome's scan; if no HomeFragment is found it stays null and live() and
     * dialog() fail with a NullPointerException.
     */
    private HomeFragment home;

    /** The home screen (J7 routes login/splash to it; started directly here). */
    private void openHome() {
        // setup() takes the activity through create, start and resume, so the fragments exist when
        // the next lines look for them.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        // Every fragment of the activity is checked, so if there were several HomeFragments the
        // last one in the list would be kept.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = (HomeFragment) f;
        }
    }

    /** Its pages and dialogs keep socket listeners and polls until destroyed. */
    @After
    public void closeHome() {
        // Walks the lifecycle in order down to destroy, which is what ends the listeners and
        // polls; settle then runs whatever the teardown posted.
        if (controller != null) controller.pause().stop().destroy();
        settle();
    }

    private LiveFragment live() {
        // Only a resumed LiveFragment counts, because pager pages kept off screen are not resumed;
        // the first resumed match is returned.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof LiveFragment && f.isResumed()) return (LiveFragment) f;
        }
        throw new AssertionError("no live page on screen");
    }

    /** The newest such dialog. */
    private static <T extends Fragment> T shown(FragmentManager fm, Class<T> type) {
        T found = null;
        // The loop overwrites `found` on each match instead of stopping at the first, so the last
        // fragment of that type in the manager's list wins.
        for (Fragment f : fm.getFragments()) if (type.isInstance(f)) found = type.cast(f);
        if (found == null) throw new AssertionError(type.getSimpleName() + " not shown");
        return found;
    }

    /**
     * Looks only in the home fragment's own manager; dialogs opened from FullScreenFragment live
     * in its child manager and need shown() directly.
     */
    private <T extends Fragment> T dialog(Class<T> type) {
        return shown(home.getChildFragmentManager(), type);
    }

    /** All texts in a view and its children (only the shown ones with visibleOnly). */
    private static String texts(View v, boolean visibleOnly) {
        // A hidden subtree gives an empty string, but its parent still appends '|', so hidden
        // children leave empty slots: four children reading "", 超清, 高清, "" join to "|超清|高清||".
        if (visibleOnly && !v.isShown()) return "";
        // Any TextView, EditText included, yields just its own text with no separator and without
        // looking further.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        // A view that is neither text nor group contributes an empty string.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i), visibleOnly)).append('|');
        }
        return b.toString();
    }

    private static String texts(View v) {
        return texts(v, true);
    }

    /**
     * Reads hidden views too, and on a RecyclerView id it joins the texts of the rows currently
     * laid out.
     */
    private static String text(Fragment f, int id) {
        return texts(f.getView().findViewById(id), false);
    }

    /**
     * performClick fires the click listener without any touch events; settle lets posted work
     * finish before the caller asserts.
     */
    private static void click(Fragment f, int id) {
        f.getView().findViewById(id).performClick();
        settle();
    }

    /**
     * No settle here: callers type and then click, and the click settles.
     */
    private static void type(Fragment f, int id, String text) {
        ((EditText) f.getView().findViewById(id)).setText(text);
    }

    private static String toast() {
        // The toast text is read from the tv_content view inside the toast's view; if no toast has
        // been shown yet, the method returns null.
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_content)).getText().toString();
    }

    /**
     * Strips every non-digit, so "房号 1002" gives 1002; a text without digits throws
     * NumberFormatException.
     */
    private static long roomId(Fragment page) {
        return Long.parseLong(text(page, R.id.tv_room_id).replaceAll("\\D", ""));
    }

    /**
     * The view's text must be a bare integer, or parseInt throws.
     */
    private static int number(Fragment f, int id) {
        return Integer.parseInt(text(f, id));
    }

    /** Waits on the network while the main looper runs in short steps. */
    private static void pause(long millis) {
        // Advances the looper by 50 ms of clock time once, then sleeps real time so network
        // threads can answer; a negative wait is clamped to zero.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(Math.max(0, millis));
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    /** One tap (touch down and up) on a view. */
    private static void tap(View v) {
        // Both events share downTime t, and the up event comes 50 ms later at the same point (50,
        // 50), which forms one short press.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        settle();
    }

    @Test
    public void watchRoomFollowsItsSocketSwipesAndGoesLandscape() {
        // Logs in before the activity is built, so the live page opens as this user.
        login("13800000001", "abc12345");
        openHome();
        LiveFragment page = live();
        assertEquals(View.GONE, page.getView().findViewById(R.id.lottie_loading).getVisibility());   // first frame played

        ViewPager2 pager = controller.get().findViewById(R.id.vp_content);
        // Item count before the anchor closes, compared after the close.
        int rooms = pager.getAdapter().getItemCount();
        // Moves the pager to its second item; settle lets the new page resume before live() looks
        // for it.
        pager.setCurrentItem(1);
        settle();
        long second = roomId(live());
        assertNotEquals(roomId(page), second);
        server.anchorCloses(second);   // 302: the closed room leaves the list, the next one plays
        settle();
        // The closed room's item was removed, so there is one item fewer.
        assertEquals(rooms - 1, pager.getAdapter().getItemCount());
        page = live();
        long room = roomId(page);
        assertNotEquals(second, room);
        // The anchor retitles and drops the third stream: 308.
        server.anchorRetitles(room, "新的标题", server.url() + "/live/new_hd.flv", server.url() + "/live/new_sd.flv", "");
        settle();
        assertEquals("新的标题", text(page, R.id.tv_room_name));

        // Opens the landscape view held by the home fragment.
        click(page, R.id.iv_fullscreen);
        FullScreenFragment land = home.getFullScreenFragment();
        assertEquals("房号 " + room, text(land, R.id.tv_room_id));
        // The quality dialog belongs to the landscape fragment's child manager, so it is looked up
        // there and not through dialog().
        click(land, R.id.iv_quality_status);
        QualityDialog quality = shown(land.getChildFragmentManager(), QualityDialog.class);
        assertEquals("|超清|高清||", texts(quality.getView()));   // 蓝光 went with the third stream
        quality.getView().findViewById(R.id.tv_quality_super).performClick();
        settle();
        assertEquals("正在切换新清晰度", toast());
        // Back leaves landscape instead of closing the activity.
        controller.get().onBackPressed();
        settle();
        assertFalse(home.isFullScreen());

        // Picks a room that is neither on screen nor closed. It is 1002 unless that is taken, then
        // 1001, then 1005; for example room 1002 and second 1001 give 1005.
        long other = room != 1002 && second != 1002 ? 1002 : room != 1001 && second != 1001 ? 1001 : 1005;
        server.roundEnds(other);   // another room opens a round: 500, a snackbar leading there
        settle();
        // The snackbar is found in the home fragment's child manager.
        TopSnackBarDialog bar = dialog(TopSnackBarDialog.class);
        assertTrue(texts(bar.getView()).contains("开启了新的预言，前去围观"));
        // The bar gets real down and up touch events; the assertion below expects it to bring the
        // pager to the room that opened the round.
        tap(bar.getView().findViewById(R.id.lin_content));
        assertEquals(other, roomId(live()));
    }

    @Test
    public void chatSendsTypedQuickAndAtMessagesUntilTooOften() {
        login("13800000001", "abc12345");
        openHome();
        LiveFragment page = live();
        assertEquals("说点什么...", text(page, R.id.tv_comment));
        click(page, R.id.tv_comment);
        InputDialog input = dialog(InputDialog.class);
        // Send is disabled while the input is empty.
        assertFalse(input.getView().findViewById(R.id.iv_send).isEnabled());
        type(input, R.id.et_input, "大家好");
        click(input, R.id.iv_send);
        // The time of the first message, used later to place the fifth message more than 5 s after
        // it.
        long firstSent = System.currentTimeMillis();
        assertTrue(text(page, R.id.rv_comment).contains("测试用户A：大家好"));

        click(page, R.id.tv_comment);
        ((RecyclerView) input.getView().findViewById(R.id.rv_list)).getChildAt(0).performClick();   // 666
        // Clicking the first quick phrase sends it directly.
        settle();
        assertTrue(text(page, R.id.rv_comment).contains("测试用户A：666"));

        RecyclerView comments = page.getView().findViewById(R.id.rv_comment);
        // The last row is the newest line, written by this user, so the @ goes to themselves.
        comments.getChildAt(comments.getChildCount() - 1).performClick();   // @ the sender of a line
        settle();
        // The prefilled text keeps a trailing space after the name.
        assertEquals("@测试用户A ", text(input, R.id.et_input));
        type(input, R.id.et_input, "@测试用户A 你好");
        click(input, R.id.iv_send);
        assertTrue(text(page, R.id.rv_comment).contains("测试用户A：@测试用户A 你好"));

        // Sends the second quick phrase twice, as the fourth and fifth messages. For example, 1.8
        // s after the first send the pause waits 3.4 s, so the fifth lands at 5.2 s.
        for (int i = 0; i < 2; i++) {
            if (i == 1) pause(5200 - (System.currentTimeMillis() - firstSent));   // the fifth over 5 s after the first
            click(page, R.id.tv_comment);
            ((RecyclerView) input.getView().findViewById(R.id.rv_list)).getChildAt(1).performClick();
            settle();
        }
        click(page, R.id.tv_comment);   // five messages in more than 5 s, the last under 3 s ago
        // The input still opens here, so the rate limit has not triggered yet.
        assertTrue(input.isShowing());
        for (int i = 0; i < 5 && input.isShowing(); i++) {   // at once, until the last five span under 5 s
            ((RecyclerView) input.getView().findViewById(R.id.rv_list)).getChildAt(1).performClick();
            // Idles the looper 100 ms after each send and again after reopening the input. The
            // loop stops once the input is refused or after five tries.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            page.getView().findViewById(R.id.tv_comment).performClick();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("您的发言过于频繁", toast());
        // The refusal also closes the input.
        assertFalse(input.isShowing());
    }

    @Test
    public void guestHasAnImIdentityButMustLogInToChatLikeOrGive() {
        // No login: the page opens for a guest.
        openHome();
        LiveFragment page = live();
        // The stored IM account name starts with "guest" even without a login.
        assertTrue(SPUtil.getInstance().getString("chatroom_account_tx", "").startsWith("guest"));
        assertEquals("说点什么...", text(page, R.id.tv_comment));   // the guest reads the chat
        click(page, R.id.tv_comment);
        assertEquals("登录即可聊天", toast());
        // The chat refusal is also expected to launch the login screen.
        next(LoginActivity.class);
        int likes = number(page, R.id.tv_like);
        tap(page.getView().findViewById(R.id.anim_love));
        // A guest's like changes nothing on the counter.
        assertEquals(likes, number(page, R.id.tv_like));
        click(page, R.id.mImgGift);
        assertEquals("登录即可赠送礼物", toast());
        next(LoginActivity.class);
    }

    @Test
    public void likeGoesOutOnTheSocketAndTheCountComesBack() {
        login("13800000001", "abc12345");
        openHome();
        LiveFragment page = live();
        // Like count before the tap, compared after the socket echo.
        int likes = number(page, R.id.tv_like);
        tap(page.getView().findViewById(R.id.anim_love));
        // The count rises by exactly one, and the like also shows up as a chat line.
        assertEquals(likes + 1, number(page, R.id.tv_like));
        assertTrue(text(page, R.id.rv_comment).contains("测试用户A  为主播点赞了"));
        click(page, R.id.iv_fullscreen);
        // Landscape shows the same hot and like values as the portrait page.
        assertEquals(text(page, R.id.tv_hot), text(home.getFullScreenFragment(), R.id.tv_hot));
        assertEquals(text(page, R.id.tv_like), text(home.getFullScreenFragment(), R.id.tv_like));
    }

    @Test
    public void giftsAndNoticeLowerTheBalanceUntilItIsShort() {
        login("13800000001", "abc12345");
        openHome();
        LiveFragment page = live();
        click(page, R.id.mImgGift);
        RoomGiftDialog gifts = dialog(RoomGiftDialog.class);
        // The balance text is parsed as a double; later checks allow 0.001 of rounding.
        double balance = Double.parseDouble(text(gifts, R.id.mtvMoney));
        // 小心心 0.1: the combo's first send, pushed back to the room as 309; its close (status 2) is not charged.
        gifts.getView().findViewById(R.id.mlinGift).performClick();
        // Checks up to 40 times, each a 50 ms looper step and a 20 ms sleep, so the short-lived
        // banner is caught before it goes.
        for (int i = 0; i < 40 && !text(page, R.id.lin_gift).contains("送出小心心"); i++) pause(20);   // the banner is short
        assertTrue(text(page, R.id.lin_gift).contains("测试用户A"));
        settle();
        // Only the first send of the combo, 0.1, is charged.
        assertEquals(balance - 0.1, Double.parseDouble(text(gifts, R.id.mtvMoney)), 0.001);

        click(gifts, R.id.mlinGift7);   // select 公告, then open it
        click(gifts, R.id.mlinGift7);
        SendNoticeDialog notice = dialog(SendNoticeDialog.class);
        // Tapping send on an empty notice keeps the dialog open.
        click(notice, R.id.mImgIcon);   // empty text: nothing sent
        assertTrue(notice.isShowing());
        type(notice, R.id.mEtNotice, "主播加油");
        click(notice, R.id.mImgIcon);
        // 200.1 is the 0.1 heart plus the notice, so the notice costs 200.
        assertEquals(balance - 200.1, Double.parseDouble(text(gifts, R.id.mtvMoney)), 0.001);

        click(gifts, R.id.mlinGift6);   // 嘉年华 500
        click(gifts, R.id.mlinGift6);
        settle();
        // A further 500 for the second tap on 嘉年华, bringing the total spent to 700.1.
        assertEquals(balance - 700.1, Double.parseDouble(text(gifts, R.id.mtvMoney)), 0.001);
        // Selects gift 5, then reselects gift 6 and taps it again to send, which the balance can
        // no longer cover.
        click(gifts, R.id.mlinGift5);
        click(gifts, R.id.mlinGift6);
        click(gifts, R.id.mlinGift6);
        assertEquals("余额不足", toast());
        // The refused send charges nothing.
        assertEquals(balance - 700.1, Double.parseDouble(text(gifts, R.id.mtvMoney)), 0.001);
        click(gifts, R.id.mtvMoney);   // the recharge link
        assertEquals(BuyBambooActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void danmakuSettingsAreStoredAndReset() {
        login("13800000001", "abc12345");
        openHome();
        click(live(), R.id.iv_fullscreen);
        FullScreenFragment land = home.getFullScreenFragment();
        click(land, R.id.iv_game_more);
        DanMuChooseDialog settings = shown(land.getChildFragmentManager(), DanMuChooseDialog.class);
        ((SwitchButton) settings.getView().findViewById(R.id.switch_button)).setChecked(false);
        click(settings, R.id.mTvTop);
        // The fallbacks passed to the getters differ from the expected values, so these checks
        // pass only if the values were actually written.
        assertFalse(SPUtil.getInstance().getBoolean("sendGift", true));
        assertEquals(1, SPUtil.getInstance().getInt("danmuType", 2));
        click(settings, R.id.mTvDefault);
        assertEquals("已恢复默认设置", toast());
        // The reset writes true and 2 back; the fallbacks false and 0 show the keys are really
        // stored.
        assertTrue(SPUtil.getInstance().getBoolean("sendGift", false));
        assertEquals(2, SPUtil.getInstance().getInt("danmuType", 0));
    }

    @Test
    public void reportInAuditModeNeedsAReasonThenMovesOn() {
        // "0" turns on the mode that shows the report button. The finally block restores "1" and
        // reloads it, so later tests see the normal mode.
        server.channelShow("0");
        try {
            ControlAuditUitl.getInstance().getChannelShow();   // as at the app's start
            login("13800000001", "abc12345");
            openHome();
            LiveFragment page = live();
            long room = roomId(page);
            assertTrue(page.getView().findViewById(R.id.mLinJubao).isShown());
            click(page, R.id.mLinJubao);
            JBDialog report = dialog(JBDialog.class);
            // Submit stays disabled until a reason is picked.
            assertFalse(report.getView().findViewById(R.id.btn_buy).isEnabled());
            click(report, R.id.mTvQizha);
            click(report, R.id.btn_buy);
            CommonDialog done = dialog(CommonDialog.class);
            assertEquals("已提交申诉", text(done, R.id.tv_title));
            click(done, R.id.tv_confirm);
            // Confirming the notice moves the pager to another room.
            assertNotEquals(room, roomId(live()));
        } finally {
            server.channelShow("1");
            ControlAuditUitl.getInstance().getChannelShow();
            settle();
        }
    }

    @Test
    public void anchorStatisticsOpenFromTheBetPanel() {
        login("13800000001", "abc12345");
        // The round ends before the activity is built, so room 1002 has its bet panel ready on its
        // first show.
        server.roundEnds(1002);
        openHome();
        ViewPager2 pager = controller.get().findViewById(R.id.vp_content);
        // Steps the pager without animation, one item at a time, until room 1002 is on screen; the
        // item count bounds the walk.
        for (int i = 1; i < pager.getAdapter().getItemCount() && roomId(live()) != 1002; i++) {
            pager.setCurrentItem(i, false);
            settle();
        }
        click(dialog(AnchorBetDialog.class), R.id.iv_data);   // opened on the page's first show
        AnchorDataDialog data = dialog(AnchorDataDialog.class);
        String shown = texts(data.getView());
        // On failure, the assertion message shows the whole dialog text.
        assertTrue(shown, shown.contains("预言统计") && shown.contains("最高连开") && shown.contains("第1局"));
    }
}
