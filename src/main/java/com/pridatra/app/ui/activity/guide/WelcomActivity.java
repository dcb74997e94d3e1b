/*
 * Shows a three-page swipe introduction and, from the last page's start button, moves on to the
 * next screen. WelcomeAdapter builds each page from titles and contents at the same index, and
 * only the last page shows tv_start, whose click calls goNext. goNext clears "firstIn", then opens
 * the agreement screen while "isFirst" is still true, otherwise initialises Customer and opens the
 * main or login screen, and finishes this activity.
 */
package com.pridatra.app.ui.activity.guide;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.user.UserAgreeMentActivity;

/**
 * 欢迎页：首次启动时由闪屏页打开，左右滑动浏览几页介绍，最后一页点"立即体验"
 * 记下 "firstIn" = false，然后按闪屏页的顺序继续：未同意协议 → 协议页，否则登录页 / 首页。
 */
public class WelcomActivity extends BaseActivity {

    @BindView(R.id.mViewpager)
    ViewPager mViewpager;

    /**
     * titles and contents must stay the same length: getCount counts titles, and instantiateItem
     * indexes contents with the same position.
     */
    private final String[] titles = {"精彩直播", "趣味预言", "金币商城"};
    private final String[] contents = {
            "热门赛事、游戏直播随时看，边看边聊更热闹",
            "参与直播间预言，猜中即可赢取金币",
            "金币兑换心仪好礼，福利惊喜不断"};

    @Override
    public int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initViewAndData() {
        getImmersionBar().fitsSystemWindows(true).statusBarColor(R.color.color_FFA902).navigationBarColor(R.color.color_FFA902).init();
        mViewpager.setAdapter(new WelcomeAdapter());
    }

    /**
     * The welcome pages show once: "firstIn" is stored before leaving.
     */
    private void goNext() {
        // Written before any screen is opened, whichever branch follows.
        SPUtil.getInstance().setBoolean("firstIn", false);
        // The default is true, so a missing "isFirst" key sends the user to the agreement screen.
        if (SPUtil.getInstance().getBoolean("isFirst", true)) {
            startActivity(new Intent(this, UserAgreeMentActivity.class));
        } else {
            Customer.init(AppManager.getsApplication());
            if (UserManager.getInstance().isLogin()) {
                MainActivity.start(this);
            } else {
                LoginActivity.start(this);
            }
        }
        // Finishing removes this screen, so Back from the next screen does not return to the
        // introduction.
        finish();
    }

    class WelcomeAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check
            // matches page and key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_welcome, container, false);
            ((TextView) view.findViewById(R.id.tv_title)).setText(titles[position]);
            ((TextView) view.findViewById(R.id.tv_content)).setText(contents[position]);
            ((TextView) view.findViewById(R.id.tv_page)).setText((position + 1) + " / " + titles.length);
            TextView tvStart = view.findViewById(R.id.tv_start);
            // Only the last page has the start button.
            tvStart.setVisibility(position == titles.length - 1 ? View.VISIBLE : View.GONE);
            tvStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goNext();
                }
            });
            // The adapter must add the view itself; destroyItem removes the same view object
            // later.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
