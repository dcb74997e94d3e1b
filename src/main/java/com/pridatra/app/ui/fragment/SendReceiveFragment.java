/*
 * Lists the coin gifts the user has received, page by page, and lets the user accept one, cancel
 * one after a confirmation dialog, or copy its order number. Refresh loads page 1 and replaces
 * dataArr, while load-more fetches currentPage + 1 and appends. Accept and cancel each show a
 * progress dialog for the request and, on success, find the row again through indexOf by order
 * number: accept rewrites its status and rebinds it, cancel removes it. dataArr is the adapter's
 * own list, so each change to it is paired with a notify call.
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
import com.pridatra.app.entity.AcceptGiveResult;
import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.coin.CoinRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.adapter.SendReceiveAdapter;
import com.pridatra.app.ui.dialog.CommonDialog;
import com.pridatra.app.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SendReceiveFragment extends BaseFragment {


    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Created in initViewAndData over dataArr itself, so changes to that list show once the
     * adapter is notified.
     */
    SendReceiveAdapter adapter;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * The arguments bundle is empty; nothing in this class reads from it.
     */
    public static SendReceiveFragment newInstance() {
        Bundle args = new Bundle();
        SendReceiveFragment fragment = new SendReceiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    List<SendRecord> dataArr = new ArrayList();
    /**
     * Page number the server last returned; after page 2 arrives, load-more asks for page 3.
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
                // Load-more asks for the page after the last one received.
                getData(currentPage + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(1);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new SendReceiveAdapter(dataArr);
        adapter.setEmptyView(new EmptyView(getActivity()));
        adapter.setOnItemChildClickListener(
                new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes dataArr directly, the list the adapter draws.
                        SendRecord data = dataArr.get(position);
                        switch (view.getId()) {
                            case R.id.tv_accept:
                                // Accept runs at once, with no confirmation dialog, unlike cancel.
                                accept(position, data);
                                break;
                            case R.id.tv_cancel:

                                // The dialog shows the sender's phone and the coin amount;
                                // confirming calls cancel with the record read at click time.
                                new CommonDialog.Builder()
                                        .setTitle("取消该笔赠送")
                                        .setMessage("赠送方" + data.getFromPhone() + ",赠送数量" + data.getCoin() + "金币")
                                        .setCancelBtn("取消", null)
                                        .setConfirmBtn("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                cancel(position, data);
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
     * Requests page current with 40 records per page; the response decides whether dataArr is
     * replaced or extended.
     */
    public void getData(int current) {

        CoinRepository.getInstance()
                .getGivenData(current, 40)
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
     * On success the row stays in the list. Only its status changes and that one row is rebound;
     * the AcceptGiveResult body is not read. The row is looked up by order number, since the list
     * may have been reloaded meanwhile.
     */
    public void accept(int position, SendRecord record) {
        ProgressDialog.start();

        CoinRepository.getInstance()
                .acceptGive(record.getOrderNo())
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<AcceptGiveResult>() {
                    @Override
                    public void onSuccess(AcceptGiveResult data) {
                        ToastUtils.show("等待对方确认");
                        int index = indexOf(record.getOrderNo());
                        if (index >= 0) {
                            // The status is set to the enum constant's name, so the row holds that
                            // text as its status, and notifyItemChanged rebinds only this row.
                            dataArr.get(index).setCurrentStatus(Constant.ORDER_STATUS.ZJ_ORDER_ACCEPT.name());
                            adapter.notifyItemChanged(index);
                        }

                    }

                    @Override
                    public void onError(ApiException exception) {
                        // On failure the row and its status are left untouched.
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialog.stop();
                    }
                });

    }


    /**
     * On success the cancelled row is removed locally instead of reloading the page. It is looked
     * up by order number, since the list may have been reloaded meanwhile.
     */
    public void cancel(int position, SendRecord record) {
        ProgressDialog.start();

        CoinRepository.getInstance()
                .cancelGive(record.getOrderNo())
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        ToastUtils.show("该赠送已取消");
                        int index = indexOf(record.getOrderNo());
                        if (index >= 0) {
                            // Removal uses the index just found, and notifyItemRemoved at that
                            // same index keeps adapter positions in line with dataArr.
                            dataArr.remove(index);
                            adapter.notifyItemRemoved(index);
                        }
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

    /**
     * Linear search for the first row whose order number equals orderNo; a null orderNo never
     * matches and gives -1, as does an order number no longer in the list, for example after a
     * refresh dropped it.
     */
    private int indexOf(String orderNo) {
        for (int i = 0; i < dataArr.size(); i++) {
            if (orderNo != null && orderNo.equals(dataArr.get(i).getOrderNo())) {
                return i;
            }
        }
        return -1;
    }
}
