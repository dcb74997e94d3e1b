/*
 * Shows a pager of game-list pages under a sliding tab strip, with a search overlay on top. Each
 * onResume fetches the recommended game list. getRecommendGameList then rebuilds the pages, the
 * static titles in navTitle and the static category ids in ids together, keeping them
 * index-aligned, and reattaches the adapter, the pager listener and the tab strip. The pager
 * listener and the tab listener keep each other in step, and both restyle the tabs through
 * updateTabView, which reads newIcon to find the tabs that carry a new icon. onDrawerEvent selects
 * a page by index, and openSearch and closeSearch add and remove a SearchFragment in the fl_search
 * container.
 */
package com.pridatra.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.IdNameBean;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.event.MorePositionEvent;
import com.pridatra.app.event.MoreRefresh;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ViewUtils;
import com.pridatra.app.ui.adapter.BasePositionFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreFragment extends BaseFragment {

    /**
     * Container that openSearch adds the SearchFragment into; tapping it also calls openSearch
     * through onViewClicked.
     */
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.lin_more)
    LinearLayout linMore;
    /**
     * Tab titles, one per pager page; each successful load in getRecommendGameList replaces this
     * array with one of data.size() + 4 entries.
     */
    public static String[] navTitle = {"推荐", "预言", "王者荣耀", "英雄联盟", "绝地求生", "和平精英", "其他"};
    SearchFragment searchFragment;

    /**
     * Category id for each page, index-aligned with fragments and navTitle: -1, -2 and -100 for
     * the three fixed pages, then each game's id, then 0 for the last page.
     */
    public static List<Integer> ids = new ArrayList<>();
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    /**
     * Pages handed to the pager adapter; each load replaces the whole list rather than editing it.
     */
    ArrayList<RefreshFragment> fragments = new ArrayList<>();
    BasePositionFragmentPagerAdapter adapter;
    /**
     * True while a game-list request is pending, so a second call returns at once; cleared in
     * onFinish.
     */
    boolean loading = false;

    @Override
    public int getLayout() {
        return R.layout.fragment_more;
    }

    public static MoreFragment newInstance() {
        Bundle args = new Bundle();
        MoreFragment fragment = new MoreFragment();
        return fragment;
    }

    @Override
    public void initViewAndData() {
    }

    /**
     * Fetches the game list, rebuilds every page, title and id, and selects the page whose title
     * equals the argument; if none matches, pos stays 0. A call made while a request is pending is
     * dropped, so its title is never applied.
     */
    public void getRecommendGameList(String title) {
        if (loading) {
            return;
        }
        loading = true;
        LiveRepository.getInstance().getRecommendGameList().compose(RxUtil.bindToLifecycle(MoreFragment.this)).subscribe(new ApiCallback<List<IdNameBean>>() {
            @Override
            public void onSuccess(List<IdNameBean> data) {
                int pos = 0;
                // initViewPager adds a new listener on each load, so the old one is removed first;
                // otherwise listeners would pile up and every swipe would restyle the tabs once
                // per earlier load.
                vpContent.clearOnPageChangeListeners();
                vpContent.setAdapter(null);
                fragments = new ArrayList<>();
                fragments.add(GameListFragment.newInstance(-1));
                fragments.add(GameListFragment.newInstance(-2));
                fragments.add(SerTabFragment.newInstance());
                ids = new ArrayList<>();
                ids.add(-1);
                ids.add(-2);
                ids.add(-100);
                // Four slots beyond the games: three fixed titles in front and "其他" at the end.
                // With 3 games there are 7 titles: the games sit at indices 3 to 5 and "其他" at 6.
                navTitle = new String[data.size() + 4];
                navTitle[0] = "推荐";
                navTitle[1] = "预言";
                navTitle[2] = "赛事";
                if (TextUtils.equals("推荐", title)) {
                    pos = 0;
                }
                if (TextUtils.equals("预言", title)) {
                    pos = 1;
                }
                if (TextUtils.equals("赛事", title)) {
                    pos = 2;
                }
                // Rebuilt from this reply only; a game with id 101 or 102 marks its tab index,
                // which is shifted by 3 to skip the fixed tabs.
                newIcon.clear();
                for (int i = 0; i < data.size(); i++) {
                    navTitle[i + 3] = data.get(i).getName();

                    if (TextUtils.equals(data.get(i).getName(), title)){
                        pos = i + 3;
                    }
                    if (data.get(i).getId() == 101) {
                        newIcon.add(i + 3);
                    }
                    if (data.get(i).getId() == 102) {
                        newIcon.add(i + 3);
                    }
                    ids.add(data.get(i).getId());
                    Log.e("navTitle", i + " name is " + data.get(i).getName() + " id is " + data.get(i).getId());
                    fragments.add(GameListFragment.newInstance(data.get(i).getId()));
                }

                navTitle[data.size() + 3] = "其他";
                if (TextUtils.equals("其他", title)) {
                    pos = data.size() + 3;
                }
                // The last page gets id 0 to match the "其他" title, so fragments, ids and navTitle
                // all end up with data.size() + 4 entries.
                ids.add(0);
                fragments.add(GameListFragment.newInstance(0));

                adapter = new BasePositionFragmentPagerAdapter(getChildFragmentManager(), fragments, ids);
                adapter.notifyDataSetChanged();
                vpContent.setAdapter(adapter);
                // The limit is the page count minus one, so every page stays alive once it is
                // created; 3 games give 7 pages and a limit of 6.
                vpContent.setOffscreenPageLimit(data.size() + 3);
                initViewPager();
                // The tabs are set up before the page is selected: setupdateTabView styles tab 0,
                // and when pos differs, the page change reaches onPageSelected, which restyles the
                // tabs for pos.
                initSlidingTab();
                vpContent.setCurrentItem(pos);
            }

            @Override
            public void onError(ApiException exception) {
            }

            @Override
            public void onFinish() {
                // Resets the guard and stops the progress dialog; onError does nothing, so this is
                // the only place loading is cleared.
                loading = false;
                ProgressDialog.stop();
            }
        });
    }

    private void initViewPager() {
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes, then restyles it.
                tabLayout.setCurrentTab(position);
                updateTabView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void initSlidingTab() {
        tabLayout.setViewPager(vpContent, navTitle);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpContent.setCurrentItem(position);
                updateTabView(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // 初始化第一次选中
        setupdateTabView(0);
    }

    Set<Integer> newIcon = new HashSet<>();

    /**
     * 设置tab选中和未选中状态
     *
     * @param position
     */
    private void updateTabView(int position) {
        // The selected tab gets bold text at sp_20 and its new icon hidden; every other tab gets
        // sp_14 and, if its index is in newIcon, a visible icon.
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TextView title = tabLayout.getTitleView(i);
            title.getPaint().setFakeBoldText(i == position);
            // Changing the Paint directly does not redraw the view, so invalidate makes the bold
            // change show.
            title.invalidate();
            if (i == position) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimension(R.dimen.sp_20));
                if (newIcon.contains(i)) {
                    ImageView imageView = tabLayout.getIconView(i);
                    imageView.setVisibility(View.GONE);
                    imageView.setImageResource(R.drawable.ic_new_t);
                }
            } else {
                if (newIcon.contains(i)) {
                    ImageView imageView = tabLayout.getIconView(i);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_new_t);
                }
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimension(R.dimen.sp_14));
            }
        }
    }

    /**
     * 初始化选中的tab
     * 设置tab选中和未选中状态
     *
     * @param position
     */
    private void setupdateTabView(int position) {
        // Unlike updateTabView, this shows the new icon on every marked tab, the selected one
        // included, and only sets bold, never clears it, because it runs right after the tabs are
        // created.
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TextView title = tabLayout.getTitleView(i);

            if (newIcon.contains(i)) {
                ImageView imageView = tabLayout.getIconView(i);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.ic_new_t);
            }

            if (i == position) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimension(R.dimen.sp_20));
                title.getPaint().setFakeBoldText(true);
            } else {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.getDimension(R.dimen.sp_14));

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawerEvent(MorePositionEvent event) {
        // Ignores indices outside the current pages, and events that arrive before the first load
        // has set an adapter.
        if (vpContent.getAdapter() != null && event.getPositon() >= 0 && event.getPositon() < vpContent.getAdapter().getCount()) {
            vpContent.setCurrentItem(event.getPositon());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moreRefresh(MoreRefresh event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips loading until the pager view is bound; each resume reloads the list and asks for
        // the "预言" tab, which is always at index 1.
        if (vpContent != null) {
            getRecommendGameList("预言");
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    public void refreshData() {

    }

    public void setNotchHeight(int notchHeight) {
        // Does nothing while no view exists; otherwise the notch height becomes the top padding.
        if (getView() != null) {
            getView().setPadding(0, notchHeight, 0, 0);
        }
    }

    @OnClick(R.id.fl_search)
    public void onViewClicked() {
        openSearch();
    }

    public void openSearch() {
        // commitAllowingStateLoss lets the add go through even after the state has been saved.
        // Each call adds another instance, and searchFragment keeps a reference only to the
        // newest.
        flSearch.setVisibility(View.VISIBLE);
        searchFragment = SearchFragment.newInstance();
        getChildFragmentManager().beginTransaction().add(R.id.fl_search, searchFragment).commitAllowingStateLoss();
    }

    public void closeSearch() {
        // fl_search stays: it is also the search bar that opens the search again.
        // Removes only the most recently added search fragment.
        if (searchFragment != null) {
            getChildFragmentManager().beginTransaction().remove(searchFragment).commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.mLinClose)
    public void onViewClicked(View view) {
        // Posts a DrawerEvent with false and Gravity.START on the default bus; the id check limits
        // this to the mLinClose view.
        if (view.getId() == R.id.mLinClose) {
            EventBus.getDefault().post(new DrawerEvent(false, Gravity.START));
        }
    }
}
