/*
 * Shows transfer messages in a paged pull-to-refresh list, loading page 1 as soon as the views are
 * set up. getTransMsg feeds the shared dataArr that the adapter displays and records the server's
 * current page so load-more can ask for the next one. Tapping an item child opens
 * SendRecordActivity with a mode chosen from the message's category.
 */
package com.pridatra.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.Msg;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.activity.user.SendRecordActivity;
import com.pridatra.app.ui.adapter.TransMsgAdapter;
import com.pridatra.app.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TransMsgFragment extends BaseFragment {
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    /**
     * Shared with the adapter by reference; getTransMsg edits it in place, and the adapter sees
     * the changes after notifyDataSetChanged.
     */
    List<Msg> dataArr = new ArrayList<>();
    TransMsgAdapter adapter;
    int currentPage = 1;

    public static TransMsgFragment newInstance() {

        Bundle args = new Bundle();

        TransMsgFragment fragment = new TransMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_trans_msg;
    }

    @Override
    public void initViewAndData() {
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getTransMsg(currentPage + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTransMsg(1);
            }
        });
        rvMsg.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter = new TransMsgAdapter(dataArr);
        adapter.setEmptyView(new EmptyView(getActivity()));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                // position indexes dataArr directly since that list backs the adapter.
                Msg msg = dataArr.get(position);
                // TextUtils.equals treats a null category as not matching, so a message with no
                // category, or with any category other than these two, falls through and the tap
                // does nothing.
                if (TextUtils.equals(msg.getMsgCategory(), "GIVE_ACCEPT")) {// 给予
                    SendRecordActivity.start(getActivity(), 1);
                } else if (TextUtils.equals(msg.getMsgCategory(), "GIVEN_ACCEPT")) {// 被给予
                    SendRecordActivity.start(getActivity(), 0);
                }
            }
        });
        rvMsg.setAdapter(adapter);
        // Unlike SysMsgFragment, the first load happens here rather than waiting for visibility.
        getTransMsg(1);
    }

    public void getTransMsg(int pageN) {
        // Asks for 40 messages per page; pageN is 1 for a refresh and currentPage + 1 for a
        // load-more.
        UserRepository.getInstance().getTransMsg(pageN, 40).compose(RxUtil.<Page<Msg>>bindToLifecycle(this))
                .subscribe(new ApiCallback<Page<Msg>>() {
                    @Override
                    public void onSuccess(Page<Msg> data) {
                        // currentPage follows only successful responses, so after a failed
                        // load-more it stays put and the next attempt asks for the same page
                        // again.
                        currentPage = data.getCurrent();
                        // Page 1 replaces earlier contents, so a refresh never duplicates rows;
                        // later pages append.
                        if (data.getCurrent() == 1) {
                            dataArr.clear();
                        }
                        dataArr.addAll(data.getRecords());
                        adapter.notifyDataSetChanged();
                        // Load-more remains enabled only while pages remain, e.g. 2 of 5 keeps it
                        // on and 5 of 5 turns it off.
                        if (data.getCurrent() < data.getPages()) {
                            srlRefresh.setEnableLoadMore(true);
                        } else {
                            srlRefresh.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        // Errors only show a toast and leave the list as it was.
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Both are finished because one callback serves both refresh and load-more
                        // requests.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
    }
}
