/*
 * Shows the splash screen for 1500 ms, then opens exactly one next screen and finishes itself. The
 * welcome guide comes first on first launch unless Constant.auditOrclose is set, and the agreement
 * screen follows while the stored "isFirst" flag is still true. After that, the main screen opens
 * if the user is logged in and the login screen otherwise. The delayed step runs on a Handler
 * whose pending callbacks are removed in onDestroy, so leaving the splash early cancels the
 * routing.
 */
package com.pridatra.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.pridatra.app.base.NoContentBaseActivity;
import com.pridatra.app.entity.BannerItem;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.activity.guide.WelcomActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.activity.user.ShopActivity;
import com.pridatra.app.ui.activity.user.UserAgreeMentActivity;

import java.util.List;

/**
 * 闪屏页
 */
public class SplashActivity extends NoContentBaseActivity {

    private final Handler mHandler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewAndData() {
        start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void start() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nextStep();
            }
        }, 1500);
    }

    private void nextStep() {

        //是否首次启动app
        boolean fristin = SPUtil.getInstance().getBoolean("firstIn", true);

        // "firstIn" defaults to true, so a fresh install sees the guide; while
        // Constant.auditOrclose is set, the guide is skipped even on first launch.
        if (fristin && !Constant.auditOrclose) {
            startActivity(new Intent(this, WelcomActivity.class));
            finish();
            return;
        }

        // "isFirst" also defaults to true, so the agreement screen opens until that flag is stored
        // as false.
        boolean first = SPUtil.getInstance().getBoolean("isFirst", true);

        //本地是否未同意协议
        if (first) {

            Intent intent = new Intent(this, UserAgreeMentActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Customer is initialized before either the main or the login screen starts.
            Customer.init(AppManager.getsApplication());
            //已经同意过协议
            Log.e("MainActivity", "MainActivity sp");
            if (UserManager.getInstance().isLogin()) {
                MainActivity.start(this);
                finish();
            } else {
                LoginActivity.start(this);
                finish();
            }
        }
    }

    /**
     * onFinish calls start(), so the delayed routing is scheduled when the banner request ends,
     * whether it succeeded or failed.
     */
    private void getBanner() {
        UserRepository.getInstance()
                .getBanner(1)
                .subscribe(new ApiCallback<List<BannerItem>>() {
                    @Override
                    public void onSuccess(List<BannerItem> data) {

                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        start();
                    }
                });
    }

}
