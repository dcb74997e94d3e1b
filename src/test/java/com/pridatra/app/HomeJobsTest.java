/*
 * Drives MainActivity against the loopback server of JobTestBase and checks playback, the "more"
 * drawer, search, the schedule, notices and pop-ups. Helpers find views inside nested fragments:
 * the home fragment sits in fl_content, the drawer content in fl_left, and pages sit behind
 * ViewPagers. They also lay out RecyclerViews by hand so that rows exist to read and tap. Each
 * test builds screens, waits with settle or frames, then reads texts, toasts and showing dialogs.
 * Server settings and static flags changed by a test are set back in finally blocks so they do not
 * leak into later tests.
 */
package com.pridatra.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ControlAuditUitl;
import com.pridatra.app.tools.FloatMsgManger;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.dialog.BetRecordDialog;
import com.pridatra.app.ui.dialog.FirstReChargeDialog;
import com.pridatra.app.ui.dialog.SystemDefendDialog;
import com.pridatra.app.ui.dialog.UpgradeDialog;
import com.pridatra.app.ui.fragment.HomeFragment;
import com.pridatra.app.ui.fragment.LiveFragment;
import com.pridatra.app.ui.fragment.SearchFragment;
import com.pridatra.app.ui.fragment.SerTabFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, browsing and searching rooms, the schedule, notices and pop-ups. */
public class HomeJobsTest extends JobTestBase {

    /**
     * Runs the activity through create, start and resume, then settles so the first requests have
     * answered before the caller reads the screen.
     */
    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    /** The page a pager shows. */
    private static Fragment page(View host) {
        // Takes the page at the pager's current index from its adapter; callers read that page's
        // view.
        ViewPager pager = host.findViewById(R.id.vp_content);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /**
     * The click goes to the title's parent, the whole tab, as a finger would; settling afterwards
     * lets the switched page load its data.
     */
    private static void tab(View host, int position) {
        ((View) ((SlidingTabLayout) host.findViewById(R.id.tab_layout)).getTitleView(position).getParent()).performClick();
        settle();
    }

    private static LiveFragment live(MainActivity main) {
        // HomeFragment holds several LiveFragment pages as children; only the resumed one is the
        // room on screen, and null comes back when none is resumed.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        for (Fragment f : home.getChildFragmentManager().getFragments())
            if (f instanceof LiveFragment && f.isResumed()) return (LiveFragment) f;
        return null;
    }

    /** The room number that the playing page shows. */
    private static String playing(MainActivity main) {
        return text(live(main).getView(), R.id.tv_room_id);
    }

    private static RecyclerView list(View view, int id) {
        RecyclerView list = view.findViewById(id);
        // A RecyclerView binds no rows until it is measured and laid out; a fixed 1080 by 6000
        // size is tall enough that the rows the tests use are bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    private static View row(View view, int position) {
        // The view holder is null when the position has no bound row, so callers ask only for rows
        // they know are on the list.
        return list(view, R.id.rv_list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String toast() {
        // Null when no toast has been shown; the app's toasts use a custom view, so the text is
        // read from its tv_content.
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView(), R.id.tv_content);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Draws frames as the screen does, so that drawers slide and animations end. */
    private static void frames(MainActivity main) {
        View decor = main.getWindow().getDecorView();
        // Drawing needs a canvas the size of the window, backed by an off-screen bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty steps of 16 ms give about a second of frames; each draw lets work that advances
        // while drawing, such as the drawer slide, move on, and settle then lets any request
        // started at the end answer.
        for (int i = 0; i < 60; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        settle();
    }

    /** Opens the "more" drawer from the playing page, as its button does. */
    private static View openMore(MainActivity main) {
        live(main).getView().findViewById(R.id.lin_more).performClick();
        frames(main);
        // The assertion makes sure later taps act on an open drawer; fl_left is the container
        // holding the drawer's content.
        assertTrue(moreOpen(main));
        return main.findViewById(R.id.fl_left);
    }

    private static void tap(MainActivity main, View row) {
        row.performClick();
        frames(main);
    }

    private static boolean moreOpen(MainActivity main) {
        return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START);
    }

    private static SearchFragment search(MainActivity main) {
        SearchFragment found = null;
        // The loop keeps the last SearchFragment among the children of the drawer's fragment, so
        // after opening search again the newest one is used.
        for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.fl_left).getChildFragmentManager().getFragments())
            if (f instanceof SearchFragment) found = (SearchFragment) f;
        return found;
    }

    private static <T extends DialogFragment> T dialog(MainActivity main, Class<T> type) {
        // Only a dialog whose window is showing counts, so a dismissed dialog that the fragment
        // manager still holds reads as absent.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing())
                return type.cast(f);
        return null;
    }

    @Test
    public void homePlaysTheServersRoomsWithTheUserDrawerOnlyWhenLoggedIn() {
        // The room count comes straight from the repository (page 1, size 40) and must match the
        // number of pages in the home pager.
        int rooms = await(LiveRepository.getInstance().getRoomList(1, 40, "")).getRecords().size();
        MainActivity guest = home();
        HomeFragment home = (HomeFragment) guest.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertEquals(rooms, home.getVpContent().getAdapter().getItemCount());
        assertEquals("房间号 1004", playing(guest));
        DrawerLayout drawer = guest.findViewById(R.id.drawer_layout);
        // A guest's end drawer is locked closed; after login a newly built home screen has it
        // unlocked.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.END));

        login("13800000001", "abc12345");
        drawer = home().findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.END));
    }

    @Test
    public void moreDrawerBrowsesByCategoryAndPlaysTheTappedRoomButRefusesAnEndedOne() {
        // The controller is kept so the activity can be taken down at the end of the test.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = screen.get();
        View more = openMore(main);
        SlidingTabLayout tabs = more.findViewById(R.id.tab_layout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(tabs.getTitleView(i).getText()).append(' ');
        // Eight category tabs in this order; the tab indices used below are read against this
        // list.
        assertEquals("推荐 预言 赛事 英雄联盟 王者荣耀 足球 篮球 其他 ", titles.toString());
        // getRealCount counts the banner's items without its looping copies, so the recommended
        // page has two.
        assertEquals(2, ((Banner) page(more).getView().findViewById(R.id.banner)).getRealCount());

        // Index 3 is the 英雄联盟 category, whose list has two rooms.
        tab(more, 3);
        View lol = page(more).getView();
        assertEquals(2, list(lol, R.id.rv_list).getAdapter().getItemCount());
        assertEquals("小鹿", text(row(lol, 1), R.id.tv_name));
        // Tapping a room closes the drawer and switches the player to that room, 1001.
        tap(main, row(lol, 1));
        assertFalse(moreOpen(main));
        assertEquals("房间号 1001", playing(main));

        more = openMore(main);
        tab(more, 7);
        View other = page(more).getView();
        // The row is taken while room 1003 still looks live, then the server ends it, so the tap
        // meets an ended room: a toast, the drawer stays open, the list refreshes to empty and the
        // player keeps 1001.
        View ended = row(other, 0);
        server.anchorCloses(1003);
        tap(main, ended);
        assertEquals("直播间已下播", toast());
        assertTrue(moreOpen(main));
        assertTrue(((BaseQuickAdapter<?, ?>) list(other, R.id.rv_list).getAdapter()).getData().isEmpty());
        assertEquals("房间号 1001", playing(main));
        tap(main, more.findViewById(R.id.mLinClose));
        assertFalse(moreOpen(main));

        // The screen is paused, stopped and destroyed before the audit event is sent, so the event
        // meets only a torn-down screen.
        screen.pause().stop().destroy();
        ControlAuditUitl.getInstance().didPatchEvent(Constant.auditOrclose);   // reaches no closed page
    }

    @Test
    public void searchShowsTipsWhileTypingThenPagedResultsAndKeepsTheHistory() {
        MainActivity main = home();
        View more = openMore(main);
        // The search entry in the drawer adds a SearchFragment under the drawer's fragment.
        more.findViewById(R.id.fl_search).performClick();
        settle();
        View search = search(main).getView();
        EditText box = search.findViewById(R.id.et_search);
        // While typing, the list shows suggestions, and its first row is the matching tip.
        box.setText("王者");
        settle();
        assertEquals("王者荣耀 巅峰赛", text(row(search, 0), R.id.tv_name));

        // The keyboard's search action runs the query; frames lets the result list settle, its
        // first row is 阿飞, and tapping it plays room 1002.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        frames(main);
        assertEquals("阿飞", text(row(search, 0), R.id.tv_name));
        tap(main, row(search, 0));
        assertEquals("房间号 1002", playing(main));

        more = openMore(main);
        more.findViewById(R.id.fl_search).performClick();
        settle();
        search = search(main).getView();
        ((EditText) search.findViewById(R.id.et_search)).setText("  ");
        settle();
        assertEquals("王者", text(row(search, 0), R.id.tv_name));
        tap(main, more.findViewById(R.id.mLinClose));
        assertFalse(moreOpen(main));
    }

    @Test
    public void scheduleFiltersByLeagueAndOpensAMatchRoomOrSaysItIsNotOpen() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = screen.get();
        View more = openMore(main);
        tab(more, 2);
        // The tab is clicked again after the rebuild, and the loop below keeps the last
        // SerTabFragment that has a view, which is the rebuilt schedule.
        screen.pause().resume();   // back from another screen: the schedule is built again
        settle();
        tab(more, 2);
        View schedule = null;
        for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.fl_left).getChildFragmentManager().getFragments())
            if (f instanceof SerTabFragment && f.getView() != null) schedule = f.getView();
        View esports = page(schedule).getView();
        // The esports page lists four matches; row 3 is a match whose room is not open, so tapping
        // it only shows a toast.
        assertEquals(4, list(esports, R.id.rv_list).getAdapter().getItemCount());
        assertEquals("城市杯", text(row(esports, 2), R.id.mTvName));
        tap(main, row(esports, 3));
        assertEquals("该赛事直播间暂未开放", toast());

        // The filter panel lists leagues in mLinContent; picking row 1, 春季赛, and confirming with
        // tv_sure narrows the list to two matches.
        schedule.findViewById(R.id.mLinFilter).performClick();
        frames(main);
        View filter = row(schedule.findViewById(R.id.mLinContent), 1);
        assertEquals("春季赛", text(filter, R.id.mTvName));
        filter.performClick();
        schedule.findViewById(R.id.tv_sure).performClick();
        frames(main);
        assertEquals(2, list(esports, R.id.rv_list).getAdapter().getItemCount());
        // Tapping a match with an open room closes the drawer and plays that room, 1006.
        tap(main, row(esports, 1));
        assertFalse(moreOpen(main));
        assertEquals("房间号 1006", playing(main));
    }

    @Test
    public void lowBalanceMarqueeAndFloatAdsShowOnHomeAndAClosedAdStaysClosedToday() {
        login("13900000801", "abc12345");
        // The gift is sent before the home screen is built, so the notices home fetches reflect
        // the balance after it.
        await(LiveRepository.getInstance().liveRoomDoGift(5, "", 1001, 1, 1));
        MainActivity main = home();
        View notice = main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        // the queue shows one notice per 18 s
        for (int i = 0; i < 40 && notice.findViewById(R.id.mLinNotice).getVisibility() != View.VISIBLE; i++) settle();
        assertEquals("您的余额不足2金币，充值后即可继续参与预言", text(notice, R.id.mMarqueTextView));

        View ads = live(main).getView();
        assertEquals(1, list(ads, R.id.rv_ad).getAdapter().getItemCount());
        // Closing the only float ad empties the list on this screen, and a newly built home shows
        // none either, because the close is kept for the day.
        list(ads, R.id.rv_ad).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_close).performClick();
        try {
            assertEquals(0, list(ads, R.id.rv_ad).getAdapter().getItemCount());
            assertEquals(0, list(live(home()).getView(), R.id.rv_ad).getAdapter().getItemCount());
        } finally {
            FloatMsgManger.getInstance().setAllAvailable(1);   // kept in memory for the day
        }
    }

    @Test
    public void aLostRoundBringsItsRebatePacketOnceAndTheFirstRechargePromptOncePerDay() {
        login("13800000002", "abc12345");
        CommonRequest.getActivityConfigure();   // as the login screens do on success
        server.roundEnds(1001);                  // a fresh round, open for bets
        // Every item of the first bet group gets a bet of 20, and each bet must be accepted with
        // status 1 before the second roundEnds settles the round.
        for (BetGroup.ItemsBean item : await(LiveRepository.getInstance().getBetGroup(1001)).get(0).getItems())
            assertEquals(1, await(LiveRepository.getInstance().doBet(20, item.getItemId(), 1, 1, 1, item.getRate(), 0)).getStatus());
        server.roundEnds(1001);

        MainActivity main = home();
        // The rebate packet dialog shows the amount "1"; iv_go claims it, which shows a toast and
        // dismisses the dialog.
        BetRecordDialog packet = dialog(main, BetRecordDialog.class);
        assertEquals("1", text(packet.getView(), R.id.mTvMoney));
        packet.getView().findViewById(R.id.iv_go).performClick();
        settle();
        assertEquals("红包金额已到账", toast());
        assertNull(dialog(main, BetRecordDialog.class));
        // Ten seconds of looper time pass before the first-recharge prompt shows, after the packet
        // has gone.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertNotNull(dialog(main, FirstReChargeDialog.class));

        // A second home screen built after that shows neither dialog, since each is shown only
        // once.
        MainActivity again = home();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertNull(dialog(again, BetRecordDialog.class));
        assertNull(dialog(again, FirstReChargeDialog.class));
    }

    @Test
    public void maintenanceNoticeShowsInItsWindowAndAnUpgradeOffersItsDownload() {
        // With no maintenance window in effect, home shows no notice.
        assertNull(dialog(home(), SystemDefendDialog.class));
        Date now = new Date();
        // The window runs from one hour ago to one hour ahead; inside it the notice shows and
        // cannot be cancelled.
        server.maintains(CommonUtil.dateToString(new Date(now.getTime() - 3600_000), "yyyy-MM-dd HH:mm:ss"),
                CommonUtil.dateToString(new Date(now.getTime() + 3600_000), "yyyy-MM-dd HH:mm:ss"), 30, "系统维护中，预计一小时后恢复");
        try {
            SystemDefendDialog notice = dialog(home(), SystemDefendDialog.class);
            assertEquals("系统维护中，预计一小时后恢复", text(notice.getView(), R.id.iv_value));
            assertFalse(notice.isCancelable());
            // stop is called before the next home screen so that screen builds its own notice.
            SystemDefendDialog.stop();
            server.maintains(CommonUtil.dateToString(new Date(now.getTime() + 3600_000), "yyyy-MM-dd HH:mm:ss"),
                    CommonUtil.dateToString(new Date(now.getTime() + 7200_000), "yyyy-MM-dd HH:mm:ss"), 2, "系统将于一小时后维护");
            notice = dialog(home(), SystemDefendDialog.class);   // two hours' notice: it shows ahead
            assertEquals("系统将于一小时后维护", text(notice.getView(), R.id.iv_value));
        } finally {
            // The finally block sets a window long past and stops the dialog, so later tests open
            // home without a maintenance notice.
            server.maintains("2020-01-01 02:00:00", "2020-01-01 04:00:00", 30, "");
            SystemDefendDialog.stop();
            settle();
        }

        assertNull(dialog(home(), UpgradeDialog.class));
        // An optional release, 1.0.1, shows an upgrade dialog; its update button starts an
        // ACTION_VIEW on the server's apk and its refuse button dismisses it.
        server.releases("1.0.1", false);
        try {
            MainActivity main = home();
            UpgradeDialog upgrade = dialog(main, UpgradeDialog.class);
            assertEquals("发现新版本 1.0.1", text(upgrade.getView(), R.id.tv_title));
            upgrade.getView().findViewById(R.id.btn_update).performClick();
            settle();
            Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            assertEquals(server.url() + "/static/app.apk", download.getDataString());
            upgrade.getView().findViewById(R.id.btn_refuse).performClick();
            settle();
            assertNull(dialog(main, UpgradeDialog.class));

            // A forced release hides the refuse button, so the dialog cannot be declined.
            server.releases("1.0.2", true);
            upgrade = dialog(home(), UpgradeDialog.class);
            assertEquals(View.GONE, upgrade.getView().findViewById(R.id.btn_refuse).getVisibility());
        } finally {
            // The release goes back to 1.0.0 and the static updataDialogShow flag is cleared, so
            // the upgrade state does not carry into later tests.
            server.releases("1.0.0", false);
            Constant.updataDialogShow = false;
        }
    }
}
