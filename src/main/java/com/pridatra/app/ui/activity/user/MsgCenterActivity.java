package com.pridatra.app.ui.activity.user;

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
import com.pridatra.app.entity.MsgReadStatus;
import com.pridatra.app.entity.TabEntity;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.ui.adapter.BaseFragmentPagerAdapter;
import com.pridatra.app.ui.fragment.SysMsgFragment;
import com.pridatra.app.ui.fragment.TransMsgFragment;

import java.util.ArrayList;

public class MsgCenterActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    CommonTabLayout tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tv_left)
    TextView tvTitle;

    @BindView(R.id.mImg_right1)
    ImageView mImg_right1;

    Fragment[] fragments = new Fragment[2];
    String[] navTitle = {"交易消息", "系统消息"};

    @Override
    public int getLayout() {
        return R.layout.activity_msg_center;
    }

    @Override
    public void initViewAndData() {
        tvTitle.setText("消息中心");
        initSlidingTab();
        initViewPager();
    }

    private void initViewPager() {
        fragments[0] = TransMsgFragment.newInstance();
        fragments[1] = SysMsgFragment.newInstance();

        vpContent.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, null));
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
                tabLayout.hideMsg(1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void getReadStatus() {
        UserRepository.getInstance().getMsgCenterRead()
                .compose(RxUtil.<MsgReadStatus>bindToLifecycle(this))
                .subscribe(new ApiCallback<MsgReadStatus>() {
                    @Override
                    public void onSuccess(MsgReadStatus data) {
                        if(data != null){
                            // show a dot on the system message tab when it has unread messages
                            if(data.getSYSTEM() != 0){
                                tabLayout.showDot(1);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    public void initSlidingTab() {
        final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < navTitle.length; i++) {
            mTabEntities.add(new TabEntity(navTitle[i], 0, 0));
        }

        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpContent.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        getReadStatus();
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
}
