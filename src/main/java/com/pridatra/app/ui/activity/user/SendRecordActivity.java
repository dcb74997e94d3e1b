/*
 * Shows transfer records as two swipeable pages under a two-tab bar: page 0 for transfers being
 * received and page 1 for transfers being given. The tab bar and the ViewPager each listen to the
 * other, so a tap or a swipe keeps both on the same index. The starting page comes from the
 * tabIndex extra, and the right icon opens customer support.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.TabEntity;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.ui.adapter.BaseFragmentPagerAdapter;
import com.pridatra.app.ui.fragment.SendGiveFragment;
import com.pridatra.app.ui.fragment.SendReceiveFragment;

import java.util.ArrayList;

/**
 * 赠送记录
 */
public class SendRecordActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_left)
    TextView tvTitle1;
    @BindView(R.id.mImg_right1)
    ImageView mImg_right1;

    String[] navTitle;
    /**
     * Defaults to 0 when the extra is missing.
     */
    int tabIndex = 0;

    public static void start(Context mContext, int tabIndex) {
        Intent intent = new Intent(mContext, SendRecordActivity.class);
        intent.putExtra("tabIndex", tabIndex);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_send_record;
    }

    @Override
    public void initViewAndData() {
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        tvTitle1.setText("赠送管理");
        mImg_right1.setImageResource(R.drawable.ic_black_customer);
        mImg_right1.setVisibility(View.VISIBLE);

        initSlidingTab();
        initViewPager();
        // Runs after both the tabs and the pager are set up; with index 1 the pager switches pages
        // and onPageSelected moves the tab bar to match.
        vpContent.setCurrentItem(tabIndex);
    }

    @OnClick({R.id.iv_back, R.id.mImg_right1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.mImg_right1:
                Customer.goCustom(this);
                break;
        }
    }


    /**
     * 页面
     */
    private void initViewPager() {
        // The order must match navTitle, with index 0 for receiving and index 1 for giving, since
        // callers pass 0 or 1 to start.
        Fragment[] fragments = new Fragment[]{
                SendReceiveFragment.newInstance(),
                SendGiveFragment.newInstance()
        };
        vpContent.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, null));
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the user swipes between pages.
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * tab
     */
    public void initSlidingTab() {
        // The two titles read receiving-in-progress and giving-in-progress; their count sets the
        // number of tabs and must equal the number of fragments.
        navTitle = new String[]{"获赠中", "赠送中"};
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < navTitle.length; i++) {
            mTabEntities.add(new TabEntity(
                    navTitle[i],
                    0,
                    0));
        }
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tab tap moves the pager, which then calls onPageSelected to set the same tab.
                vpContent.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


}
