/*
 * Shows the signed-in user's coin balances and a paged list of coin records. Balances come from
 * UserManager's cached user and are redrawn by setUpView whenever CommonRequest.getUserInfo
 * succeeds or a UserEvent arrives. That request runs on resume, on pull-to-refresh and on the
 * refresh icon. Records are fetched 40 per page by getRecord; page 1 replaces dataArr while later
 * pages append to it, and currentPage tracks the last page received so load-more asks for the
 * next. The send actions first check with the server through getVaid before opening
 * SendBambooActivity.
 */
package com.pridatra.app.ui.activity.user;

import android.content.Intent;
import android.text.TextUtils;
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
import com.pridatra.app.entity.CoinRecord;
import com.pridatra.app.entity.User;
import com.pridatra.app.event.UserEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.tools.ColorUtils;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.ui.adapter.WalletRecordAdapter;
import com.pridatra.app.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_unlock)
    TextView tvUnlock;

    @BindView(R.id.rv_record)
    RecyclerView rvRecord;

    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.mtvMoney)
    TextView mtvMoney;
    @BindView(R.id.mtvSendMoney)
    TextView mtvSendMoney;
    @BindView(R.id.iv_refresh)
    ImageView ivRefresh;

    @BindView(R.id.mImg_right1)
    ImageView mImg_right1;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    /**
     * Shared by the adapter and the item click handler; getRecord changes this list in place and
     * then notifies the adapter.
     */
    List<CoinRecord> dataArr = new ArrayList<>();
    WalletRecordAdapter adapter;
    /**
     * Last page number reported by the server; it changes only on success, so a failed load-more
     * asks for the same next page again.
     */
    int currentPage = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initViewAndData() {
        tvLeft.setText("我的钱包");
        tvLeft.setTextColor(ColorUtils.getColor(R.color.white));
        ivBack.setImageResource(R.drawable.ic_white_left_arrow);

        mImg_right1.setImageResource(R.drawable.ic_white_custmor);
        mImg_right1.setVisibility(View.VISIBLE);

        setStatusbar(R.color.color_FFA902, false);

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after pages 1 and 2 have loaded, currentPage is 2 and this requests
                // page 3.
                getRecord(currentPage + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh runs the user-info request and the first-page record request side by
                // side, and their callbacks can arrive in either order.
                CommonRequest.getUserInfo(WalletActivity.this, false, new CommonRequest.OnSuccessListener() {
                    @Override
                    public void onSuccess() {
                        setUpView();
                    }
                });
                //获取最新数据
                getRecord(1);
            }
        });

        rvRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new WalletRecordAdapter(dataArr);
        adapter.setEmptyView(new EmptyView(this));
        // position indexes dataArr directly, which works because it is the list the adapter was
        // built with.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CoinRecord ms = dataArr.get(position);
                CommonUtil.copyMsg(WalletActivity.this, ms.getOrderNo());
                ToastUtils.show("已复制");
            }
        });
        rvRecord.setAdapter(adapter);
        // Only records are loaded here; balances are drawn when a user-info request succeeds.
        getRecord(1);
    }

    /**
     * Reads only the cached user, so it shows whatever the last getUserInfo stored; with no user
     * the views keep their earlier text. tvBalance and mtvMoney both show total coin, tvUnlock
     * shows available coin after a prefix, and mtvSendMoney shows frozen coin.
     */
    public void setUpView() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            tvBalance.setText(CommonUtil.doubleToAmount(user.getTotalCoin()));
            tvUnlock.setText("已解锁" + CommonUtil.doubleToAmount(user.getAvailableCoin()));

            mtvMoney.setText(CommonUtil.doubleToAmount(user.getTotalCoin()));
            mtvSendMoney.setText(CommonUtil.doubleToAmount(user.getFrozenCoin()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, so balances changed on other screens are redrawn.
        CommonRequest.getUserInfo(this, true, new CommonRequest.OnSuccessListener() {
            @Override
            public void onSuccess() {
                setUpView();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_buy, R.id.tv_unlock, R.id.iv_refresh,
            R.id.mImg_right1, R.id.mImgSend, R.id.tv_send, R.id.mTvRecharge, R.id.mImgRecharge, R.id.mTvSend})
    public void onViewClicked(View view) {
        // Several ids share one action: three open the buy screen and three start the send check.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.mImg_right1:
                Customer.goCustom(this);
                break;
            case R.id.iv_refresh:
                CommonRequest.getUserInfo(this, true, new CommonRequest.OnSuccessListener() {
                    @Override
                    public void onSuccess() {
                        setUpView();
                    }
                });
                break;
            case R.id.mImgRecharge:
            case R.id.mTvRecharge:
            case R.id.tv_buy:
                BuyBambooActivity.start(this);
                break;
            case R.id.mImgSend:
            case R.id.mTvSend:
            case R.id.tv_send:
                // Without a cached user the send check is skipped entirely.
                if (UserManager.getInstance().getUser() ==null) return;
                getVaid();
                break;
            case R.id.tv_unlock:
                startActivity(new Intent(this, QuestionActivity.class));
                break;
        }
    }

    public void getRecord(int current) {
        // Requests 40 records for the given page number.
        CoinRepository.getInstance().getCoinHistory(current, 40)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<Page<CoinRecord>>() {
                    @Override
                    public void onSuccess(Page<CoinRecord> data) {
                        // Follows the server's page number rather than the requested one.
                        currentPage = data.getCurrent();
                        // Page 1 means a fresh load, so old rows are dropped before adding; any
                        // later page is appended.
                        if (data.getCurrent() == 1) {
                            dataArr.clear();
                        }
                        dataArr.addAll(data.getRecords());
                        adapter.notifyDataSetChanged();

                        // Load-more stays on while pages remain: with 3 pages, pages 1 and 2
                        // enable it and page 3 disables it.
                        if (data.getCurrent() < data.getPages()) {
                            srlRefresh.setEnableLoadMore(true);
                        } else {
                            srlRefresh.setEnableLoadMore(false);
                        }
                        adapter.showDefaultMessage();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        // The error is shown both as a toast and through the adapter; rows already
                        // in dataArr stay.
                        ToastUtils.show(exception.getMessage());
                        adapter.showMessage(exception);
                    }

                    @Override
                    public void onFinish() {
                        // Both indicators are stopped because this one method serves both refresh
                        // and load-more.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
    }

    public void getVaid() {
        // The dialog is stopped in onFinish, whatever the outcome.
        ProgressDialog.start(true);
        CoinRepository.getInstance().validGive()
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        SendBambooActivity.start(WalletActivity.this);
                    }

                    @Override
                    public void onError(ApiException exception) {
                        // Only status code "3010" keeps the send screen closed and shows the
                        // server message; any other error opens SendBambooActivity just as success
                        // does.
                        if (!TextUtils.equals(exception.getStatusCode(), "3010")) {
                            SendBambooActivity.start(WalletActivity.this);
                            return;
                        } else {
                            ToastUtils.show(exception.getMessage());
                        }
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });
    }

    /**
     * Delivered on the main thread, so it can update views directly; it redraws balances from the
     * cache and reloads the first page of records.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent userEvent) {
        setUpView();
        getRecord(1);
    }
}
