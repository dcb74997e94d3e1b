/*
 * Lists the stored user's bank cards in a pull-to-refresh RecyclerView and appends an add-card
 * placeholder while there are fewer than five cards. Data comes from getUserBanks for the user's
 * id, loaded in initViewAndData and again through autoRefresh in onResume, so returning from
 * AddBankActivity reloads the list. Tapping the placeholder, marked by localType 1, opens
 * AddBankActivity; the title bar offers back and a customer service entry.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Context;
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
import com.pridatra.app.entity.BankCardBean;
import com.pridatra.app.entity.User;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.adapter.BankCardAdapter;
import com.pridatra.app.view.EmptyView;
import com.pridatra.app.view.VerticalDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡 管理
 */
public class UserBankManagerActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.mImg_right1)
    ImageView mImg_right1;
    @BindView(R.id.tv_left)
    TextView tvLeft;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    @BindView(R.id.mRecyclerView)
    RecyclerView rvList;



    BankCardAdapter adapter;
    /**
     * The adapter was built on this list object, so it is cleared and refilled in place followed
     * by notifyDataSetChanged, never replaced.
     */
    List<BankCardBean> dataArr = new ArrayList<>();//数据源

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserBankManagerActivity.class));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_manager_bank;
    }

    @Override
    public void initViewAndData() {
        tvLeft.setText("银行卡管理");
        mImg_right1.setVisibility(View.VISIBLE);
        mImg_right1.setImageResource(R.drawable.ic_black_customer);

        // Load more is turned off because the whole list arrives in one request; only
        // pull-to-refresh reloads it.
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBankData();
            }
        });

        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new VerticalDecoration(this, R.drawable.bg_decoration_10));

        adapter = new BankCardAdapter(dataArr,this);
        adapter.setEmptyView(new EmptyView(this));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BankCardBean cardBean = dataArr.get(position);
                // Only the placeholder row reacts to taps; real card rows do nothing here.
                if(cardBean.getLocalType() == 1){
                    AddBankActivity.start(UserBankManagerActivity.this);
                }
            }
        });
        rvList.setAdapter(adapter);
        getBankData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh fires the refresh listener, so every resume, including the first, reloads
        // through getBankData.
        srlRefresh.autoRefresh();
    }

    @OnClick({R.id.iv_back, R.id.mImg_right1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.mImg_right1://客服
                Customer.goCustom(this);
                break;
        }
    }


    public void getBankData() {
        User user = UserManager.getInstance().getUser();
        // Without a stored user nothing is requested and the refresh indicator is closed at once.
        if (user == null) {
            srlRefresh.finishRefresh();
            return;
        }
        UserRepository.getInstance().getUserBanks(user.getId())
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<List<BankCardBean>>() {
                    @Override
                    public void onSuccess(List<BankCardBean> data) {
                        // Example: 3 cards give 4 rows with the placeholder last, 5 or more give
                        // no placeholder, and a null list leaves the rows empty with no
                        // placeholder, so the empty view shows.
                        dataArr.clear();
                        if(data !=null){
                            dataArr.addAll(data);
                            // 不足5张时在末尾追加“添加银行卡”入口
                            if(dataArr.size()<5){
                                BankCardBean cardBean = new BankCardBean();
                                cardBean.setLocalType(1);
                                dataArr.add(cardBean);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        if (srlRefresh != null)
                            srlRefresh.finishLoadMoreWithNoMoreData();

                        if (adapter != null)
                            adapter.showDefaultMessage();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                        if (adapter != null)
                            adapter.showMessage(exception);
                        // On failure the list is reduced to the placeholder alone; the size check
                        // always passes after clear, so the user can still add a card.
                        dataArr.clear();
                        if(dataArr.size()<5){
                            BankCardBean cardBean = new BankCardBean();
                            cardBean.setLocalType(1);
                            dataArr.add(cardBean);
                        }
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        // Closes both the refresh and load-more indicators opened for this
                        // request.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });

    }
}
