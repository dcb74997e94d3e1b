/*
 * Shows system messages in a paged pull-to-refresh list that loads nothing until the fragment
 * first becomes visible to the user. initViewAndData only wires the refresh listener and the
 * adapter. setUserVisibleHint fires the first page-1 load. After that, refresh and load-more call
 * getSysMsg, which fills the shared dataArr and sets currentPage from the server's reply.
 */
package com.pridatra.app.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pridatra.app.R;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.Msg;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.adapter.SysMsgAdapter;
import com.pridatra.app.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SysMsgFragment extends BaseFragment {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    /**
     * This is the same list instance the adapter shows; it is cleared and appended in place, never
     * reassigned.
     */
    List<Msg> dataArr = new ArrayList<>();
    SysMsgAdapter adapter;
    int currentPage = 1;

    public static SysMsgFragment newInstance() {

        Bundle args = new Bundle();

        SysMsgFragment fragment = new SysMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_sys_msg;
    }

    @Override
    public void initViewAndData() {
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getSysMsg(currentPage + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getSysMsg(1);
            }
        });
        rvMsg.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new SysMsgAdapter(dataArr);
        adapter.setEmptyView(new EmptyView(getContext()));
        rvMsg.setAdapter(adapter);
    }

    /**
     * Guards the one-time initial load, so later visibility changes do not reload page 1; after
     * that, reloads come only from pull-to-refresh.
     */
    private boolean first = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && first) {
            first = false;
            getSysMsg(1);
        }
    }

    public void getSysMsg(int pageN) {
        // Requests 40 messages per page. The reported current page, not pageN, becomes
        // currentPage, so load-more asks for the page after whatever the server returned.
        UserRepository.getInstance().getSysMsg(pageN, 40).compose(RxUtil.<Page<Msg>>bindToLifecycle(this)).subscribe(new ApiCallback<Page<Msg>>() {
            @Override
            public void onSuccess(Page<Msg> data) {
                currentPage = data.getCurrent();
                // Page 1 replaces the list; later pages append to it.
                if (data.getCurrent() == 1) {
                    dataArr.clear();
                }
                dataArr.addAll(data.getRecords());
                adapter.notifyDataSetChanged();
                // Load-more is enabled only while current is below the total page count, e.g. 1 of
                // 2 enables it and 2 of 2 disables it.
                if (data.getCurrent() < data.getPages()) {
                    srlRefresh.setEnableLoadMore(true);
                } else {
                    srlRefresh.setEnableLoadMore(false);
                }
            }

            @Override
            public void onError(ApiException exception) {
                // Unlike the bet-record lists, a failure only shows a toast, and the list keeps
                // its previous contents.
                ToastUtils.show(exception.getMessage());
            }

            @Override
            public void onFinish() {
                // Ends whichever indicator was active, since the same callback serves both refresh
                // and load-more.
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }
        });
    }
}
