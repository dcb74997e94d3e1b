/*
 * Shows three pager pages of SerListFragment (categories 1, 101 and 102) under a sliding tab
 * strip, plus a drop-down panel of leagues that filters the current page. onResume calls
 * getRecommendGameList, which rebuilds the pager and tab strip each time and resets to the first
 * tab. Opening the panel runs an animation, and getSerFilter then loads hot and other leagues for
 * the current tab. It re-ticks earlier choices only while curposition still matches the current
 * tab. dataArr, curposition and the adapter's selection set are shared by the click handler, the
 * page and tab listeners, and the reset helpers.
 */
package com.pridatra.app.ui.fragment;

import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pridatra.app.R;
import com.pridatra.app.entity.SerFilterInfo;
import com.pridatra.app.entity.SerFilterItem;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.event.MorePositionEvent;
import com.pridatra.app.event.MoreRefresh;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.adapter.BasePositionFragmentPagerAdapter;
import com.pridatra.app.ui.adapter.SerFilterAdapter;
import com.pridatra.app.view.EmptyView;
import com.pridatra.app.view.SideBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SerTabFragment extends RefreshFragment {

    //tablayout
    public static String[] navTitle = new String[]{"电竞", "足球", "篮球"};

    /**
     * Static list rebuilt as 1, 2, 3 on each rebuild and passed to the pager adapter together with
     * the pages.
     */
    public static List<Integer> ids = new ArrayList<>();

    @BindView(R.id.lin_more)
    LinearLayout linMore;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @BindView(R.id.sidebar)
    SideBar mSideBar;

    @BindView(R.id.text_dialog)
    TextView mTextDialog;

    @BindView(R.id.mLinContent)
    LinearLayout mLinContent;

    @BindView(R.id.iv_check)
    ImageView iv_check;

    @BindView(R.id.mTvSerFilter)
    TextView mTvSerFilter;

    @BindView(R.id.mImgfilter)
    ImageView mImgfilter;

    /**
     * Indexed by tab position when the panel opens, so tab 1 loads the filter for category 101;
     * the order matches the SerListFragment categories built in getRecommendGameList.
     */
    public static int[] gameCategoriesIds = new int[]{1, 101, 102};//对应顺序的游戏ID

    /**
     * Returns a fragment with no arguments set.
     */
    public static SerTabFragment newInstance() {

        new Bundle();
        SerTabFragment fragment = new SerTabFragment();
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_sertab;
    }

    /**
     * Replaced on every rebuild in getRecommendGameList.
     */
    BasePositionFragmentPagerAdapter adapter;

    /**
     * The same list object is handed to SerFilterAdapter, so clearing or filling it here changes
     * what the panel shows after the next notify; it holds header rows of type 1, each followed by
     * its league rows.
     */
    List<SerFilterItem> dataArr = new ArrayList<>();
    SerFilterAdapter serFilterAdapter;
    /**
     * Index matches tab position; the click handler and setidsNull cast the entry at the current
     * tab to SerListFragment.
     */
    ArrayList<RefreshFragment> fragments = new ArrayList<>();

    @Override
    public void initViewAndData() {
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setItemViewCacheSize(10);//将RecyclerView的缓存数量提升为10，那么该RecycleView默认的RecyclerView.LayoutManager.Recycler对象的mViewCacheMax就能够变为10
        // The adapter calls back to mark the select-all box as ticked or unticked as rows change.
        serFilterAdapter = new SerFilterAdapter(dataArr, this, new SerFilterAdapter.FillEmptyListener() {
            @Override
            public void onFill() {
                iv_check.setSelected(true);
            }

            @Override
            public void unFill() {
                iv_check.setSelected(false);
            }
        });
        serFilterAdapter.setEmptyView(new EmptyView(getContext()));
        rvList.setAdapter(serFilterAdapter);
    }

    public void getSerFilter(int gameCategories) {
        // Paired with ProgressDialog.stop in onFinish, which closes the dialog after success or
        // error.
        ProgressDialog.start();
        LiveRepository.getInstance().getSeriesFilter(gameCategories)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<SerFilterInfo>() {
                    @Override
                    public void onSuccess(SerFilterInfo model) {
                        List<SerFilterItem> hotList = model.getHotFilter();
                        List<SerFilterItem> otherList = model.getOtherFilter();
                        Set<String> idSet = new HashSet<>();
                        // Earlier ticks are collected by league id only while the tab the data was
                        // built for is still the current one.
                        if (curposition == tabLayout.getCurrentTab()){
                            for (int i = 0; i < dataArr.size(); i++) {
                                SerFilterItem data = dataArr.get(i);
                                if (data.isChecked()) {
                                    idSet.add(data.getLeagueId());
                                }
                            }
                        }

                        // Any restored item that was not ticked before makes this false. If both
                        // lists come back empty, it starts false, so iv_check is not selected.
                        boolean checkAll=hotList.size() > 0 || otherList.size() > 0;
                        // Cleared only after idSet is built, because idSet is read from the old
                        // rows.
                        dataArr.clear();
                        if (hotList.size() > 0) {
                            SerFilterItem hot = new SerFilterItem();
                            hot.setType(1);
                            hot.setLeagueName("热门推荐");
                            // Header rows are built locally and handed to setItem(true, …) just
                            // like restored leagues.
                            serFilterAdapter.setItem(true,hot);

                            if (curposition == tabLayout.getCurrentTab()){
                                for (int i = 0; i < hotList.size(); i++) {
                                    SerFilterItem filterItem = hotList.get(i);
                                    // Example: A and B were ticked before and the hot list returns
                                    // A, B, C, so A and B are re-ticked and C sets checkAll to
                                    // false.
                                    if (idSet.contains(filterItem.getLeagueId())) {
                                        filterItem.setChecked(true);
                                        serFilterAdapter.setItem(true,filterItem);
                                    } else {
                                        checkAll = false;
                                    }
                                }
                            }
                            dataArr.add(hot);
                            dataArr.addAll(hotList);
                        }
                        if (otherList.size() > 0) {
                            SerFilterItem other = new SerFilterItem();
                            other.setType(1);
                            other.setLeagueName("其他赛事");
                            serFilterAdapter.setItem(true,other);

                            if (curposition == tabLayout.getCurrentTab()){
                                for (int i = 0; i < otherList.size(); i++) {
                                    SerFilterItem filterItem = otherList.get(i);
                                    if (idSet.contains(filterItem.getLeagueId())) {
                                        filterItem.setChecked(true);
                                        serFilterAdapter.setItem(true,filterItem);
                                    } else {
                                        checkAll = false;
                                    }
                                }
                            }
                            dataArr.add(other);
                            dataArr.addAll(otherList);
                        }
                        //重新切换Tab后，判断筛选框是否全选
                        if (curposition == tabLayout.getCurrentTab()){
                            if (checkAll){
                                // When every returned league was restored, the whole list, headers
                                // included, goes to addSet.
                                serFilterAdapter.addSet(dataArr);
                                iv_check.setSelected(true);
                            }else{
                                iv_check.setSelected(false);
                            }
                        }
                        serFilterAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(ApiException ex) {
                        ToastUtils.show(ex.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    /**
     * Set and cleared within one call, so it only turns away a nested call made during the
     * rebuild.
     */
    boolean loading = false;
    /**
     * The tab that the panel data in dataArr belongs to; -1 until the first rebuild.
     */
    public int curposition = -1;

    public void getRecommendGameList(String gamename) {
        if (loading) return;
        loading = true;
        int pos = 0;

        // The listeners are removed before initViewPager adds one, otherwise each onResume would
        // stack another.
        vpContent.clearOnPageChangeListeners();
        // The old adapter is detached before its pages are removed from the child manager.
        vpContent.setAdapter(null);
        // The pages of an earlier build are removed, so the pager adds the new ones below instead
        // of reattaching old pages that fragments no longer holds.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment page : getChildFragmentManager().getFragments()) {
            transaction.remove(page);
        }
        // Committed at once so the removal is finished before the new adapter asks for its pages.
        transaction.commitNowAllowingStateLoss();
        fragments = new ArrayList<>();
        fragments.add(SerListFragment.newInstance(1));
        fragments.add(SerListFragment.newInstance(101));
        fragments.add(SerListFragment.newInstance(102));
        ids = new ArrayList<>();
        ids.add(1);
        ids.add(2);
        ids.add(3);
        navTitle[0] = "电竞";
        navTitle[1] = "足球";
        navTitle[2] = "篮球";

        adapter = new BasePositionFragmentPagerAdapter(getChildFragmentManager(), fragments, ids);
        adapter.notifyDataSetChanged();
        vpContent.setAdapter(adapter);
        // With a limit of 3, each of the three pages stays loaded however far it is from the
        // current page.
        vpContent.setOffscreenPageLimit(fragments.size());
        initViewPager();
        initSlidingTab();
        // Every rebuild returns to the first tab and drops any panel data, so a filter does not
        // survive onResume.
        vpContent.setCurrentItem(pos);
        curposition = pos;
        dataArr.clear();
        loading = false;
    }

    private void initViewPager() {
        // A swipe hides the panel and clears its data, but unlike onTabSelect it leaves the filter
        // icon and the page's league ids unchanged.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mLinContent.setVisibility(View.GONE);
                tabLayout.setCurrentTab(position);
                curposition = position;
                setClearFilter();
                updateTabView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void initSlidingTab() {
        //viewPager加载adapter
        tabLayout.setViewPager(vpContent, navTitle);
        // A tap also resets the filter icon and clears the league ids of the page at tabLayout's
        // current tab.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpContent.setCurrentItem(position);
                setFilterStatus(false);
                curposition = position;
                setClearFilter();
                setidsNull(position);
                updateTabView(position);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        //刷新tab状态
        setupdateTabView(0);

    }

    /**
     * Only the title at position is drawn with fake bold.
     */
    private void updateTabView(int position) {
        int tabCount = tabLayout.getTabCount();

        for (int i = 0; i < tabCount; i++) {
            TextView titleView = tabLayout.getTitleView(i);

            if (i == position) {
                titleView.getPaint().setFakeBoldText(true);//选中加粗显示
            } else {
                titleView.getPaint().setFakeBoldText(false);//不选中不加粗显示
            }
        }
    }

    /**
     * Also shows the ic_new_b icon on every tab except index 0, whatever the position.
     */
    private void setupdateTabView(int position) {
        int tabCount = tabLayout.getTabCount();

        for (int i = 0; i < tabCount; i++) {
            TextView titleView = tabLayout.getTitleView(i);
            if (i != 0) {
                //获取图标view
                ImageView iconView = tabLayout.getIconView(i);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.ic_new_b);
            }

            if (i == position) {
                titleView.getPaint().setFakeBoldText(true);//选中加粗显示
            } else {
                TextPaint paint = titleView.getPaint();
                paint.setFakeBoldText(false);//不选中不加粗显示
            }
        }
    }

    /**
     * iv_check and tv_all_select share one case, so both tick every row.
     */
    @OnClick({R.id.tv_all_select, R.id.tv_cancel, R.id.tv_sure, R.id.mLinFilter, R.id.iv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_check:
            case R.id.tv_all_select:
                // Header rows in dataArr are ticked as well, and the whole list goes to addSet.
                for (SerFilterItem bean : dataArr) {
                    bean.setChecked(true);
                }
                iv_check.setSelected(true);
                //计算所有选择
                serFilterAdapter.addSet(dataArr);
                serFilterAdapter.notifyDataSetChanged();
                break;
            case R.id.mLinFilter:
                // The same view opens the panel when it is hidden and hides it when it is shown.
                if (mLinContent.getVisibility() == View.GONE) {
                    mLinContent.setVisibility(View.VISIBLE);
                    Animation bottomIn = AnimationUtils.loadAnimation(getContext(), R.anim.anim_topin); //动画效果
                    // Overrides whatever duration the anim_topin resource sets.
                    bottomIn.setDuration(300);
                    bottomIn.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            //筛选视图加载之前
                            // 判断是不是页面变换
                            int nowTab = tabLayout.getCurrentTab();
                            // On the same tab only the adapter set is emptied and dataArr is kept,
                            // so getSerFilter can rebuild the ticks from it; after a tab change
                            // both are cleared.
                            if (curposition == nowTab) {
                                serFilterAdapter.clearSet();
                            } else {
                                //页面改变重置选中数量
                                iv_check.setSelected(false);
                                setClearFilter();

                            }
                        }

                        // The fetch waits for the animation to finish and uses the tab that is
                        // current at that moment.
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            //筛选视图加载之后去获取数据
                            getSerFilter(gameCategoriesIds[tabLayout.getCurrentTab()]);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mLinContent.startAnimation(bottomIn); //开始动画
                } else {
                    mLinContent.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_cancel:
                for (SerFilterItem bean : dataArr) {
                    bean.setChecked(false);
                }
                iv_check.setSelected(false);
                serFilterAdapter.clearSet();
                serFilterAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_sure:
                // TextUtils.isEmpty is true for null or an empty string. Both branches send the
                // same value to the page, and only the filter icon state differs.
                if (TextUtils.isEmpty(serFilterAdapter.getLeagueList())) {
                    setFilterStatus(false);
                    mLinContent.setVisibility(View.GONE);
                    // The filter goes to the page at the tab strip's current index, relying on
                    // fragments sharing that order.
                    SerListFragment info  = (SerListFragment) fragments.get(tabLayout.getCurrentTab());
                    info.setIdsRefreash( serFilterAdapter.getLeagueList());
                } else {
                    //确定条件，并将条件数据给fragment
                    SerListFragment info  = (SerListFragment) fragments.get(tabLayout.getCurrentTab());
                    info.setIdsRefreash( serFilterAdapter.getLeagueList());
                    mLinContent.setVisibility(View.GONE);
                    setFilterStatus(true);
                }
                break;
        }
    }

    /**
     * Only events whose getPositon() is 2 act here: the filter icon is reset and the pager moves
     * to the inner position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawerEvent(MorePositionEvent event) {
        if (event.getPositon() == 2) {
            setFilterStatus(false);
            vpContent.setCurrentItem(event.getInnerPosition());
        }
    }

    /**
     * Only a drawer event with Gravity.START resets the filter icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moreRefresh(DrawerEvent event) {
        if (event.getGravity() == Gravity.START) {
            setFilterStatus(false);
        }
    }

    /**
     * Subscribed but takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moreRefresh(MoreRefresh event) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the views are not yet bound; otherwise the pager is rebuilt on every
        // resume.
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


    /**
     * Keeps the current tab but hides the panel, empties it and removes the page's league filter.
     */
    @Override
    public void refreshData() {
        mLinContent.setVisibility(View.GONE);
        vpContent.setCurrentItem(curposition);
        setFilterStatus(false);
        setClearFilter();
        setidsNull(curposition);
    }

    @Override
    void setPostion(int postion) {
        // The count is of the pager's attached child views, not of its pages.
        Log.e("getInnerPosition", "settab setPostion " + postion + " vpcount " + vpContent.getChildCount());
        mLinContent.setVisibility(View.GONE);
        vpContent.setCurrentItem(postion);
        setFilterStatus(false);
        curposition = postion;
        setClearFilter();
        setidsNull(postion);
    }

    /**
     * 选中和非选中的图标更改
     *
     * @param isopen
     */
    private void setFilterStatus(boolean isopen) {
        // Orange text with ic_filter_ff marks an applied filter; grey text with ic_filter marks
        // none.
        if (isopen) {
            mTvSerFilter.setTextColor(ColorUtils.getColor(R.color.color_FFA902));
            mImgfilter.setImageResource(R.drawable.ic_filter_ff);
        } else {
            mTvSerFilter.setTextColor(ColorUtils.getColor(R.color.color_333333));
            mImgfilter.setImageResource(R.drawable.ic_filter);
        }
    }

    /* 清除上一个Tab保留的筛选条件 */
    private void setClearFilter() {
        // The shared list and the adapter set are cleared together so the panel and the selection
        // stay in step.
        dataArr.clear();
        serFilterAdapter.clearSet();
        serFilterAdapter.notifyDataSetChanged();
    }

    /**
     * 清空当前Tab列表的筛选条件并刷新
     */
    private void setidsNull(int position){
        // The page is chosen by tabLayout's current tab, not by the position argument; null
        // removes its league filter.
        SerListFragment info  = (SerListFragment) fragments.get(tabLayout.getCurrentTab());
        info.setIdsRefreash( null);
    }

}
