/*
 * Hosts UserFragment as a standalone screen with no presenter; start adds FLAG_ACTIVITY_NEW_TASK
 * so a non-activity Context can launch it.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
import android.content.Intent;

import com.pridatra.app.R;
import com.pridatra.app.base.BasePresenter;
import com.pridatra.app.base.MvpActivity;
import com.pridatra.app.ui.fragment.UserFragment;

public class UserActivity extends MvpActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, UserActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user;
    }



    @Override
    public void initViewAndData() {
        UserFragment recommendFragment = UserFragment.newInstance();
        // commitNowAllowingStateLoss attaches the fragment synchronously and does not throw if the
        // activity state has already been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content,recommendFragment).commitNowAllowingStateLoss();
    }
    
}
