/*
 * Shows a paged list of bet records fetched with settle status 1, in a pull-to-refresh list where
 * tapping an item child copies that record's order number. initViewAndData wires the refresh
 * layout and adapter, then loads page 1. Refresh and load-more both go through getRecord, which
 * rebuilds or extends the shared dataArr that the adapter displays. setGameId swaps the game-id
 * filter and, once the fragment is added, triggers a refresh so the list reloads from page 1.
 * currentPage holds the last page the server reported, so load-more asks for the page after it.
 */
package com.pridatra.app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.BetRecord;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LogUtil;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.adapter.SettledAdapter;
import com.pridatra.app.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SettledFragment extends BaseFragment {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Handed to the adapter by reference; getRecord changes it in place and then notifies the
     * adapter, so it must not be reassigned.
     */
    List<BetRecord> dataArr = new ArrayList<>();
    List<Long> gameIds = new ArrayList<>();
    SettledAdapter adapter;
    /**
     * Passed unchanged to getBetOrder as the status argument; UnSettleFragment sends 0 in the same
     * request.
     */
    int settleStatus = 1;
    int currentPage = 1;
    /**
     * Stays true until setGameId is first called; while true, getRecord sends gameIds as is, even
     * when it is empty.
     */
    boolean def = true;

    public static SettledFragment newInstance() {

        Bundle args = new Bundle();

        SettledFragment fragment = new SettledFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_settled;
    }

    @Override
    public void initViewAndData() {
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRecord(currentPage + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRecord(1);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new SettledAdapter(dataArr);
        adapter.setEmptyView(new EmptyView(getActivity()));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dataArr directly, which works because the adapter was built on
                // that same list.
                CommonUtil.copyMsg(getContext(), dataArr.get(position).getOrderNo());
                ToastUtils.show("已复制");
            }
        });
        rvList.setAdapter(adapter);
        getRecord(1);
    }


    /**
     * Replaces the filter by reference. Before the fragment is added no refresh starts, and the
     * getRecord(1) in initViewAndData uses the new ids once it runs.
     */
    public void setGameId(List<Long> ids) {
        this.gameIds = ids;
        def = false;
        if (isAdded()) {
            srlRefresh.autoRefresh();
        }
    }

    public void getRecord(int pageN) {
        // After setGameId, an empty filter is sent as the single id 0 rather than as an empty
        // list. For example, with def false, gameIds [] sends [0] and [7, 9] sends [7, 9].
        List<Long> ids = new ArrayList<>();
        if (def) {
            ids = gameIds;
        } else {
            if (gameIds.size() == 0) {
                ids.add(0L);
            } else {
                ids = gameIds;
            }
        }
        // Logs the id list as JSON before each request.
        LogUtil.d(GsonUtil.toJson(ids));
        UserRepository.getInstance().getBetOrder(settleStatus, ids, pageN, 40)
                .compose(RxUtil.<Page<BetRecord>>bindToLifecycle(this))
                .subscribe(new ApiCallback<Page<BetRecord>>() {
                    @Override
                    public void onSuccess(Page<BetRecord> data) {
                        // The page number comes from the response, not from pageN, so a reply
                        // reporting page 3 makes the next load-more ask for page 4.
                        currentPage = data.getCurrent();
                        // Page 1 replaces the list, which covers both the first load and a
                        // refresh; any other page is appended.
                        if (data.getCurrent() == 1) {
                            dataArr.clear();
                        }
                        dataArr.addAll(data.getRecords());
                        adapter.notifyDataSetChanged();
                        // Load-more stays available only while pages remain: current 2 of 3
                        // enables it, current 3 of 3 disables it.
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
                        // Both are finished because this callback cannot tell whether a refresh or
                        // a load-more started the request.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
    }


}
