package com.pridatra.app.ui.activity.user;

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
import com.pridatra.app.entity.GoodsRecordItem;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.shop.ShopRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Customer;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.adapter.GoodsRecordAdapter;
import com.pridatra.app.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsReCordActivity extends BaseActivity {
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.tv_left)
    TextView tv_left;

    @BindView(R.id.mImg_right1)
    ImageView mImg_right1;

    GoodsRecordAdapter adapter;

    List<GoodsRecordItem> dataArr = new ArrayList<>();

    int currentPage = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_goods_record;
    }

    @Override
    public void initViewAndData() {
        tv_left.setText("兑换记录");
        mImg_right1.setImageResource(R.drawable.ic_black_customer);
        mImg_right1.setVisibility(View.VISIBLE);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getExchangeRecord(currentPage + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getExchangeRecord(1);
            }
        });

        rvRecord.setLayoutManager(new LinearLayoutManager(this));

        adapter = new GoodsRecordAdapter(dataArr);

        adapter.setEmptyView(new EmptyView(this));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.mImgCopy) {
                    GoodsRecordItem item = dataArr.get(position);
                    CommonUtil.copyMsg(GoodsReCordActivity.this, item.getOrderNo());
                    ToastUtils.show("已复制");
                }
            }
        });

        rvRecord.setAdapter(adapter);
        getExchangeRecord(1);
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

    public void getExchangeRecord(int current) {
        ShopRepository.getInstance()
                .getExchangeRecord(current, 40)
                .compose(RxUtil.<Page<GoodsRecordItem>>bindToLifecycle(this))
                .subscribe(new ApiCallback<Page<GoodsRecordItem>>() {
                    @Override
                    public void onSuccess(Page<GoodsRecordItem> data) {
                        currentPage = data.getCurrent();
                        if (data.getCurrent() == 1) {
                            dataArr.clear();
                        }
                        dataArr.addAll(data.getRecords());
                        adapter.notifyDataSetChanged();
                        if (data.getCurrent() < data.getPages()) {
                            srlRefresh.setEnableLoadMore(true);
                        } else {
                            srlRefresh.setEnableLoadMore(false);
                        }
                        adapter.showDefaultMessage();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                        adapter.showMessage(exception);
                    }

                    @Override
                    public void onFinish() {
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
    }
}
