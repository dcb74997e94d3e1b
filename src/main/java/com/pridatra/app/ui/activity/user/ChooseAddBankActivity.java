/*
 * Shows a pull-to-refresh list of banks fetched from UserRepository and returns the tapped bank to
 * the caller as the activity result. start launches the screen for a result with the caller's
 * request code. initViewAndData builds the list around dataArr, which the adapter and the fetch
 * callback share, and triggers the first fetch. A tap puts the chosen ChooseBankBean under the
 * extra "chooseBankBean", sets RESULT_OK and finishes. Leaving through the back icon finishes
 * without setting a result.
 */
package com.pridatra.app.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseActivity;
import com.pridatra.app.entity.ChooseBankBean;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.adapter.ChooseBankAdapter;
import com.pridatra.app.view.EmptyView;
import com.pridatra.app.view.VerticalDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddBankActivity extends BaseActivity {
    /**
     * Built around dataArr itself, so the list updates by mutating dataArr and then notifying the
     * adapter.
     */
    ChooseBankAdapter adapter;
    List<ChooseBankBean> dataArr = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.mImg_right2)
    ImageView mImg_right2;
    @BindView(R.id.mRecyclerView)
    RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * The caller receives the pick in onActivityResult under the same code it passed here.
     */
    public static void start(Activity context,int code) {
        context.startActivityForResult(new Intent(context, ChooseAddBankActivity.class),code);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_choose_bank;
    }

    @Override
    public void initViewAndData() {
        tvLeft.setText("选择银行");
        // Load-more is off. The whole list arrives in one response, and each refresh replaces it.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBankData();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new VerticalDecoration(this,R.drawable.bg_decoration_5));
        adapter = new ChooseBankAdapter(dataArr, this);
        // The EmptyView shows while dataArr has no rows, for example before the first response
        // arrives.
        adapter.setEmptyView(new EmptyView(this));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dataArr directly, which holds because the adapter is backed by
                // this same list and no header is added here.
                ChooseBankBean chooseBankBean = dataArr.get(position);
                // Reuses the launching intent as the result, so any extras it was started with go
                // back along with the pick.
                Intent intent = getIntent();
                intent.putExtra("chooseBankBean", chooseBankBean);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        rvList.setAdapter(adapter);
        getBankData();
    }

    @OnClick({R.id.iv_back, 2131362290})
    public void onViewClicked(View view) {
        // Only iv_back has a case, so any other id that reaches this handler does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Called on open and on every pull. Each successful response replaces the rows in dataArr.
     */
    public void getBankData() {
        UserRepository.getInstance().getBankList()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<List<ChooseBankBean>>() {
                    @Override
                    public void onSuccess(List<ChooseBankBean> data) {
                        // A null body leaves the previous rows in place instead of clearing them.
                        if (data != null) {
                            dataArr.clear();
                            dataArr.addAll(data);
                            adapter.notifyDataSetChanged();
                        }
                        if (srlRefresh != null) {
                            srlRefresh.finishLoadMoreWithNoMoreData();
                        }
                        if (adapter != null) {
                            adapter.showDefaultMessage();
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                        if (adapter != null) {
                            adapter.showMessage(exception);
                        }
                    }

                    // Stops both indicators when the request ends, so a pull does not stay
                    // spinning.
                    @Override
                    public void onFinish() {
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
    }
}
