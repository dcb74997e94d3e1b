/*
 * Runs a live-room search inside the parent MoreFragment, switching one RecyclerView between three
 * adapters: saved history while the field is blank, server tips while typing, and a two-column
 * grid of paged results after a search. History is stored in SPUtil under "search_history", newest
 * first and capped at 10. Pull-to-refresh and load-more are on only in the results view, and both
 * go through getRoomList with keyword and currentPage. Replies are dropped when the field text or
 * the adapter on screen has changed since the request.
 */
package com.pridatra.app.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.pridatra.app.R;
import com.pridatra.app.base.BaseFragment;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.SPUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.adapter.MoreAdapter;
import com.pridatra.app.ui.adapter.SearchHistoryAdapter;
import com.pridatra.app.ui.adapter.SearchTipAdapter;
import com.pridatra.app.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchFragment extends BaseFragment {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    List<String> historyArr = new ArrayList<>();
    SearchHistoryAdapter historyAdapter;
    List<String> tipArr = new ArrayList<>();
    SearchTipAdapter tipAdapter;
    List<LiveRoom> resultArr = new ArrayList<>();
    /**
     * Page number from the last results reply; load-more asks for the next one.
     */
    int currentPage = 1;
    /**
     * Text of the last search, reused by pull-to-refresh and load-more.
     */
    String keyword;
    MoreAdapter resultAdapter;

    public static SearchFragment newInstance() {
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search;
    }

    @Override
    public void initViewAndData() {
        // Both gestures stay off until showResult, because history and tips have no paging.
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setEnableLoadMore(false);
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getRoomList(currentPage + 1, keyword);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getRoomList(1, keyword);
            }
        });

        etSearch.setText("");
        // Deferred with post so that focus and the keyboard are requested once the field is
        // attached.
        etSearch.post(new Runnable() {
            @Override
            public void run() {
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                CommonUtil.showInput(getContext(), etSearch);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field rather than the Editable that was passed in; blank or
                // whitespace-only text goes back to history, and anything else fetches tips.
                String content = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showHistory();
                } else {
                    showTip(content);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索，自己的逻辑
                    startSearch();
                    // Returning true consumes the search action; any other action falls through to
                    // default handling.
                    return true;
                }
                return false;
            }
        });

        // Null when nothing is stored under "search_history", hence the fallback below.
        historyArr = SPUtil.getInstance().getEntites("search_history", new TypeToken<ArrayList<String>>() {
        }.getType());
        if (historyArr == null) {
            historyArr = new ArrayList<>();
        }

        showHistory();

    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Hides the keyboard before the parent removes this fragment; the cast requires that the
        // parent is a MoreFragment.
        CommonUtil.hideInput(getContext(), etSearch);
        ((MoreFragment) getParentFragment()).closeSearch();
    }

    public void startSearch() {
        keyword = etSearch.getText().toString().trim();
        // Removing an earlier copy moves a repeated keyword to the front instead of duplicating
        // it. With 10 entries and a new keyword, the list is cut to the first 9 and the keyword is
        // added at index 0, giving 10; if the keyword was already present, the removal leaves 9
        // and nothing is cut.
        historyArr.remove(keyword);
        if (historyArr.size() >= 10) {
            historyArr = historyArr.subList(0, 9);
        }
        historyArr.add(0, keyword);
        // Saved before the request, so the keyword stays in history even if the search fails.
        SPUtil.getInstance().setEntites("search_history", historyArr);
        CommonUtil.hideInput(getContext(), etSearch);
        showResult();
        // autoRefresh fires onRefresh, which loads page 1 for the new keyword into the adapter
        // that showResult just installed.
        srlRefresh.autoRefresh();
    }

    public void showHistory() {
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setEnableLoadMore(false);
        // A new adapter on each call, over the same historyArr list, so the clicks and deletes
        // below edit the list that startSearch saves.
        historyAdapter = new SearchHistoryAdapter(historyArr);
        historyAdapter.setEmptyView(new EmptyView(getContext()));
        historyAdapter.showMessage("");
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                etSearch.setText(historyArr.get(position));
                etSearch.setSelection(etSearch.getText().toString().length());
                startSearch();
            }
        });

        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A delete tap removes the entry, animates only that row and saves the shortened
                // list right away.
                historyArr.remove(position);
                historyAdapter.notifyItemRemoved(position);
                SPUtil.getInstance().setEntites("search_history", historyArr);
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvList.setPadding(0, 0, 0, 0);
        rvList.setAdapter(historyAdapter);

    }

    public void showTip(final String content) {
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setEnableLoadMore(false);
        // Old tips are cleared at once so they don't show while the request runs; the adapter is
        // created only once and reused for every keystroke.
        tipArr.clear();
        if (tipAdapter == null) {
            tipAdapter = new SearchTipAdapter(tipArr);
            tipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    etSearch.setText(tipArr.get(position));
                    etSearch.setSelection(etSearch.getText().toString().length());
                    startSearch();
                }
            });
        }
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvList.setPadding(0, 0, 0, 0);
        rvList.setAdapter(tipAdapter);

        LiveRepository.getInstance().liveRoomSearch(content).compose(RxUtil.bindToLifecycle(SearchFragment.this)).subscribe(new ApiCallback<String[]>() {
            @Override
            public void onSuccess(String[] data) {
                // Drops a reply for text that is no longer in the field, so a slow reply can't
                // overwrite the tips for newer text.
                if (!content.equals(etSearch.getText().toString().trim())) {
                    return;
                }
                tipArr.clear();
                tipArr.addAll(Arrays.asList(data));
                // If the list has switched to history or results in the meantime, the tips are
                // kept in tipArr but not shown.
                if (rvList.getAdapter() != tipAdapter) {
                    return;
                }
                tipAdapter.setPrex(content);
                tipAdapter.notifyDataSetChanged();

                rvList.setAdapter(tipAdapter);
            }

            @Override
            public void onError(ApiException exception) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void showResult() {
        // Every search gets a new adapter, and getRoomList compares it by identity, so replies for
        // earlier searches are ignored.
        currentPage = 1;
        srlRefresh.setEnableRefresh(true);
        srlRefresh.setEnableLoadMore(true);
        resultArr.clear();
        resultAdapter = new MoreAdapter(resultArr, this);
        resultAdapter.setEmptyView(new EmptyView(getContext()));
        // Shown in the empty view until the first page arrives and getRoomList calls
        // showDefaultMessage.
        resultAdapter.showMessage("加载中，请稍后...");
        resultAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on a result posts a DrawerEvent with false and Gravity.LEFT, then passes
                // the position, the whole result list and currentPage to MainActivity, which must
                // be the host activity.
                EventBus.getDefault().post(new DrawerEvent(false, Gravity.LEFT));
                ((MainActivity) getActivity()).updateLiveRoom(position, resultArr, currentPage);
            }
        });
        rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two-column grid with 7.5dp side padding; the history and tip views reset the padding to
        // 0.
        rvList.setPadding(CommonUtil.dp2px(getContext(), 7.5f), 0, CommonUtil.dp2px(getContext(), 7.5f), 0);
        rvList.setAdapter(resultAdapter);
    }

    public void getRoomList(final int current, String content) {
        // Captures the adapter that is current when the request starts, for the stale-reply check
        // below.
        final MoreAdapter requestAdapter = resultAdapter;
        // Requests 40 rooms per page.
        LiveRepository.getInstance().getLiveRoom(current, 40, content).compose(RxUtil.bindToLifecycle(SearchFragment.this)).subscribe(new ApiCallback<Page<LiveRoom>>() {
            @Override
            public void onSuccess(Page<LiveRoom> data) {
                // Ignores a reply that arrives after the list switched to history, tips or a newer search.
                if (rvList.getAdapter() != requestAdapter) {
                    return;
                }

                if (data != null) {
                    // Page 1 replaces the list, on a refresh or a new search; any later page is
                    // appended.
                    currentPage = data.getCurrent();
                    if (data.getCurrent() == 1) {
                        resultArr.clear();
                    }
                    resultArr.addAll(data.getRecords());
                    resultAdapter.notifyDataSetChanged();
                    // Load-more stays on while pages remain: page 2 of 3 enables it, and page 3 of
                    // 3 disables it.
                    if (data.getCurrent() < data.getPages()) {
                        srlRefresh.setEnableLoadMore(true);
                    } else {
                        srlRefresh.setEnableLoadMore(false);
                    }
                    // Replaces the loading message, so an empty result shows the default empty
                    // text.
                    resultAdapter.showDefaultMessage();
                }
            }

            @Override
            public void onError(ApiException exception) {
                ToastUtils.show(exception.getMessage());
            }

            @Override
            public void onFinish() {
                // Stops both indicators whichever gesture started the request, since only one of
                // them is running.
                srlRefresh.finishRefresh();
                srlRefresh.finishLoadMore();
            }
        });
    }
}
