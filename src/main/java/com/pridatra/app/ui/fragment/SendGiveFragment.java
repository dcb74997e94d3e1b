/*
 * Lists the user's outgoing coin gifts page by page and lets the user confirm a pending gift or
 * copy its order number. Pull-to-refresh calls getData(1), which replaces the list, while
 * load-more asks for the page after currentPage and appends to it. dataArr is the one list the
 * adapter draws from, so every change to it is followed by a notify call on the adapter.
 * Confirming goes through a dialog to confirmGive, which on success removes the row by order
 * number and reloads the user's info.
 */
package com.pridatra.app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.tools.CommonRequest;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.adapter.SendGiveAdapter;
import com.pridatra.app.ui.dialog.CommonDialog;
import com.pridatra.app.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SendGiveFragment extends BaseFragment {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Created in initViewAndData over dataArr itself, so rows added to or removed from that list
     * appear once the adapter is notified.
     */
    SendGiveAdapter adapter;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * The arguments bundle is empty; nothing in this class reads from it.
     */
    public static SendGiveFragment newInstance() {
        Bundle args = new Bundle();
        SendGiveFragment fragment = new SendGiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    List<SendRecord> dataArr = new ArrayList();
    /**
     * Page number the server last returned, not the one requested; after page 2 arrives, load-more
     * asks for page 3.
     */
    int currentPage = 1;

    @Override
    public int getLayout() {
        return R.layout.fragment_send_record;
    }

    @Override
    public void initViewAndData() {
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more always asks for the page after the last one received, whatever page
                // was requested before.
                getData(currentPage + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(1);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new SendGiveAdapter(dataArr);
        adapter.setEmptyView(new EmptyView(getActivity()));
        adapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes dataArr directly, the same list the adapter draws.
                        SendRecord data = dataArr.get(position);
                        switch (view.getId()) {
                            case R.id.tv_accept:
                                // The dialog text and the confirm action both use the record read
                                // at click time, so the order number and coin amount shown are the
                                // ones confirmed.
                                new CommonDialog.Builder()
                                        .setTitle("确认该笔赠送")
                                        .setMessage("获赠方" + data.getToPhone() + "，赠送数量" + data.getCoin() + "金币")
                                        .setCancelBtn("取消", null)
                                        .setConfirmBtn("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                confirmGive(position, data.getOrderNo(), data.getCoin());
                                            }
                                        }).build().show(getFragmentManager());
                                break;
                            case R.id.mImgCopy:
                                CommonUtil.copyMsg(getContext(), data.getOrderNo());
                                ToastUtils.show("已复制");
                                break;

                        }
                    }
                });
        rvList.setAdapter(adapter);
        // autoRefresh triggers onRefresh above, so the first load is getData(1) through the
        // listener.
        srlRefresh.autoRefresh();
    }

    /**
     * Requests page current with 40 records per page; the response, not the argument, decides what
     * happens to dataArr.
     */
    public void getData(int current) {

        CoinRepository.getInstance()
                .getGiveData(current, 40)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<Page<SendRecord>>() {
                    @Override
                    public void onSuccess(Page<SendRecord> data) {
                        currentPage = data.getCurrent();
                        // Page 1 means a refresh, so the old rows are dropped first; later pages
                        // are appended after the existing ones.
                        if (data.getCurrent() == 1) {
                            dataArr.clear();
                        }
                        dataArr.addAll(data.getRecords());
                        adapter.notifyDataSetChanged();

                        // Load-more stays on only while pages remain: current 2 of 3 pages enables
                        // it, current 3 of 3 disables it.
                        if (data.getCurrent() < data.getPages()) {
                            srlRefresh.setEnableLoadMore(true);
                        } else {
                            srlRefresh.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        // On error dataArr and currentPage are left as they were, so the next
                        // load-more asks for the same page again.
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Both indicators are stopped because the same callback serves refresh and
                        // load-more requests.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();

                    }
                });

    }

    /**
     * Shows the progress dialog until the request ends; the row is removed only on success.
     */
    public void confirmGive(int position, String orderNo, int coin) {
        ProgressDialog.start();

        CoinRepository.getInstance()
                .confirmGive(orderNo)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.show("该赠送已完成");
                        // The confirmed row is looked up by order number, since the list may have
                        // been reloaded meanwhile. notifyItemRemoved keeps the adapter in step with
                        // this single removal.
                        int index = -1;
                        for (int i = 0; i < dataArr.size(); i++) {
                            if (orderNo != null && orderNo.equals(dataArr.get(i).getOrderNo())) {
                                index = i;
                                break;
                            }
                        }
                        if (index >= 0) {
                            dataArr.remove(index);
                            adapter.notifyItemRemoved(index);
                        }

                        // Reloads the user's info after the gift is confirmed; the success
                        // listener does nothing further.
                        CommonRequest.getUserInfo(SendGiveFragment.this, false, new CommonRequest.OnSuccessListener() {
                            @Override
                            public void onSuccess() {

                            }
                        });
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });

    }


}
