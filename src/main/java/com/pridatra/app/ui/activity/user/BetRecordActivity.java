/*
 * Shows a bet-record screen with two pages, unsettled and settled bets, switched by a tab bar and
 * a ViewPager whose listeners keep each other in step. A filter icon swaps the pages for a panel
 * listing games fetched from UserRepository in a four-column grid. Tapping a game toggles the
 * select flag on its GameInfo in dataArr and tells the adapter. Confirming collects the selected
 * game ids and passes the same list to both fragments. initViewAndData builds the adapter before
 * starting the fetch whose callback uses it.
 */
package com.pridatra.app.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.GameInfo;
import com.pridatra.app.entity.TabEntity;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.adapter.BaseFragmentPagerAdapter;
import com.pridatra.app.ui.adapter.GameTypeAdapter;
import com.pridatra.app.ui.fragment.SettledFragment;
import com.pridatra.app.ui.fragment.UnSettleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 投注记录
 */
public class BetRecordActivity extends BaseActivity {

  /**
   * onViewClicked always shows one of linContent and linGameType and hides the other, and shows
   * the filter icon mImg_right1 only while linContent is visible.
   */
  @BindView(R.id.lin_content)
  LinearLayout   linContent;
  @BindView(R.id.vp_content)
  ViewPager      vpContent;
  @BindView(R.id.tab_layout)
  CommonTabLayout tabLayout;
  @BindView(R.id.mImg_right1)
  ImageView      mImg_right1;
  @BindView(R.id.iv_check)
  ImageView      iv_check;
  @BindView(R.id.tv_cancel)
  TextView       tvCancel;
  @BindView(R.id.tv_sure)
  TextView       tvSure;
  @BindView(R.id.tv_left)
  TextView       tvLeft;
  @BindView(R.id.tv_all_select)
  TextView       tvAllSelect;
  @BindView(R.id.rv_list)
  RecyclerView   rvList;
  @BindView(R.id.lin_game_type)
  LinearLayout   linGameType;

  /**
   * Created in initFilterView and null before it, so it must exist before getGameList's callback
   * runs.
   */
  GameTypeAdapter      adapter;
  /**
   * Games from the server, in grid order; each game's selection is kept on its GameInfo rather
   * than in this activity.
   */
  List<GameInfo>   dataArr = new ArrayList<>();
  /**
   * 碎片集合
   */
  Fragment[]  fragments = new Fragment[2];
  /**
   * 标题
   */
  String[] navTitle = {"未结算", "已结算"};

  @Override
  public int getLayout() {
    return R.layout.activity_bet_record;
  }

  @Override
  public void initViewAndData() {
    tvLeft.setText("我的预言");
    mImg_right1.setImageResource(R.drawable.ic_filter);
    mImg_right1.setVisibility(View.VISIBLE);
    initSlidingTab();
    initViewPager();

    // The grid and its adapter are set up before the request, since the success callback writes to
    // the adapter.
    initFilterView();
    getGameList();
  }

  /**
   * 初始化viewpager
   */
  private void initViewPager(){
    fragments[0] = UnSettleFragment.newInstance();
    fragments[1] = SettledFragment.newInstance();
    vpContent.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments,null));
    vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Keeps the highlighted tab matching the page when the user swipes.
        tabLayout.setCurrentTab(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * 初始化TabLayout
   */
  public void initSlidingTab() {
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    for (int i = 0; i < navTitle.length; i++) {
      mTabEntities.add(new TabEntity(navTitle[i], 0, 0));
    }
    tabLayout.setTabData(mTabEntities);
    tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        // A tab tap moves the pager, whose page listener then sets the same tab again.
        vpContent.setCurrentItem(position);
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
  }

  private void initFilterView() {
    rvList.setLayoutManager(new GridLayoutManager(this, 4));
    // The adapter drives the select-all check box iv_check through these two callbacks.
    adapter = new GameTypeAdapter(dataArr,new GameTypeAdapter.FillEmptyListener() {

      @Override
      public void onFill() {
        iv_check.setSelected(true);
      }

      @Override
      public void unFill() {
        iv_check.setSelected(false);
      }
    });
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // The click position indexes dataArr directly, which holds only because the grid shows
        // dataArr in the same order.
        GameInfo bean = dataArr.get(position);
        bean.setSelect(!bean.isSelect());
        adapter.setItem(bean.isSelect(), bean);
        baseAdapter.notifyItemChanged(position);
      }
    });
    rvList.setAdapter(adapter);
  }

  @OnClick({R.id.iv_back, R.id.mImg_right1, R.id.iv_check, R.id.tv_cancel, R.id.tv_sure,R.id.tv_all_select})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        // While the filter panel is open, back closes it without calling setGameId, so pending
        // selections are not sent to the pages.
        if (linGameType.getVisibility() == View.VISIBLE){
          linContent.setVisibility(View.VISIBLE);
          linGameType.setVisibility(View.GONE);
          mImg_right1.setVisibility(View.VISIBLE);
        }else{
          onBackPressed();
        }
        break;
      case R.id.mImg_right1:
        linContent.setVisibility(View.GONE);
        linGameType.setVisibility(View.VISIBLE);
        mImg_right1.setVisibility(View.GONE);
        break;
      case R.id.tv_all_select:
      // Both select-all controls mark every game and pass the whole list to the adapter's set.
      case R.id.iv_check:
        for (GameInfo bean : dataArr) {
          bean.setSelect(true);
        }
        iv_check.setSelected(true);
        adapter.addSet(dataArr);
        adapter.notifyDataSetChanged();
        break;
      // Clears every selection and the adapter's set but leaves the panel open.
      case R.id.tv_cancel:
        for (GameInfo bean : dataArr){
          bean.setSelect(false);
        }
        iv_check.setSelected(false);
        adapter.clearSet();
        adapter.notifyDataSetChanged();
        break;
      // Closes the panel, then gathers selected ids in dataArr order, e.g. games 3, 5, 8 with 5
      // and 8 selected give [5, 8]; no selection gives an empty list.
      case R.id.tv_sure:
        linContent.setVisibility(View.VISIBLE);
        linGameType.setVisibility(View.GONE);
        mImg_right1.setVisibility(View.VISIBLE);
        List<Long> list = new ArrayList<>();
        for (GameInfo bean : dataArr) {
          if (bean.isSelect()) {
            list.add(bean.getGameId());
          }
        }
        ((UnSettleFragment) fragments[0]).setGameId(list);
        ((SettledFragment) fragments[1]).setGameId(list);
        break;
      default:
        break;
    }
  }
  /**
   * 查询游戏列表
   */
  public void getGameList() {
    UserRepository.getInstance()
        .getGameList()
        .compose(RxUtil.bindToLifecycle(this))
        .subscribe(new ApiCallback<List<GameInfo>>() {
          @Override
          public void onSuccess(List<GameInfo> data) {
            // A null result leaves the grid unchanged.
            if(data != null) {
              // Appends rather than replaces, so each successful call adds its games after any
              // already listed.
              dataArr.addAll(data);
              // Passes every fetched game to addSet, the same call the select-all case makes.
              adapter.addSet(data);
              List<Long> list = new ArrayList<>();
              for (GameInfo bean : dataArr) {
                if (bean.isSelect()) {
                  list.add(bean.getGameId());
                }
              }
              adapter.notifyDataSetChanged();
            }
          }

          @Override
          public void onError(ApiException exception) {
            // Errors only show the exception message in a toast; the grid stays as it was.
            ToastUtils.show(exception.getMessage());
          }

          @Override
          public void onFinish() {
          }
        });
  }
}
