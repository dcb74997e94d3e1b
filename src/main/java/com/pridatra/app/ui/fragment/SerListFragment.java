/*
 * Shows the match schedule for the int type passed to newInstance, optionally filtered by an ids
 * string, and opens a match's live room when its row is tapped. getLiveRoomList fetches the whole
 * schedule at once and rebuilds dataArr, inserting a header row (serLocalType 1) before each new
 * series or new day. Both refresh and load-more call it, and refreshes also come from
 * setIdsRefreash, refreshData and the two EventBus handlers. Glide image loading is paused while
 * the list settles after a fling and while the fragment is hidden. Tapping a row loads the room,
 * posts a drawer event and hands the room to MainActivity.
 */
package com.pridatra.app.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.SeriesIdInfo;
import com.pridatra.app.entity.SeriesListItem;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.glide.GlideApp;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.adapter.SerListAdapter;
import com.pridatra.app.view.EmptyView;
import com.pridatra.app.view.sticky.StickyItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SerListFragment extends RefreshFragment {

    /**
     * type is stored in the arguments so it survives re-creation of the fragment and is read back
     * in initViewAndData.
     */
    public static SerListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SerListFragment fragment = new SerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_serlist;
    }

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    SerListAdapter adapter;
    List<SeriesListItem> dataArr = new ArrayList();
    boolean isDataChange = false;
    int type = -1;
    /**
     * Filter passed to the schedule request; null or empty selects the request that takes only
     * type.
     */
    public String ids;
    /**
     * Whether Glide requests are running as far as startGlide knows; it starts true, matching
     * Glide, which does not pause requests by default.
     */
    private boolean mAlreadyStart = true;

    @Override
    public void initViewAndData() {

        // getArguments must hold type, so the fragment has to be created through newInstance.
        type = getArguments().getInt("type");
        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more reruns the same full request as refresh, since the schedule arrives in
                // one response and no page is tracked.
                getLiveRoomList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getLiveRoomList();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.addItemDecoration(new StickyItemDecoration());
        rvList.setItemViewCacheSize(10);
        adapter = new SerListAdapter(dataArr, this);
        adapter.setEmptyView(new EmptyView(getContext()));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                SeriesListItem league = dataArr.get(position);
                // Rows without a live room id only show a toast; a non-empty id is parsed as a
                // long, so it must be a decimal number.
                if (!TextUtils.isEmpty(league.getLiveRoomId())) {
                    getRoom(Long.parseLong(league.getLiveRoomId()));
                } else {
                    ToastUtils.show("该赛事直播间暂未开放");
                }
            }
        });
        rvList.setAdapter(adapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle and dragging resume image loads; only settling, the motion after the finger
                // lifts, pauses them.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        startGlide(true);
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        startGlide(true);
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        startGlide(false);
                    }
                    break;
                }

            }
        });

        getLiveRoomList();

    }


    /**
     * Pauses Glide requests while the list is settling and resumes them otherwise.
     *
     * @param start whether requests should run
     */
    private void startGlide(boolean start) {
        // Acts only when the state changes: a resume while running or a pause while paused returns
        // early, so repeated scroll states make no Glide calls.
        if (mAlreadyStart) {
            if (start) {
                return;
            }
            mAlreadyStart = false;
            GlideApp.with(this).pauseRequests();
        } else {
            if (!start) {
                return;
            }
            mAlreadyStart = true;
            GlideApp.with(this).resumeRequests();
        }
    }

    /**
     * Loads the room with a progress dialog; on success it posts a DrawerEvent with LEFT gravity
     * and passes the room to the host, which must be a MainActivity for the cast to work.
     */
    public void getRoom(long liveRoomId) {
        ProgressDialog.start();

        LiveRepository.getInstance()
                .getRoom(liveRoomId)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<LiveRoom>() {
                    @Override
                    public void onSuccess(LiveRoom data) {
                        EventBus.getDefault().post(new DrawerEvent(false, Gravity.LEFT));

                        ((MainActivity) getActivity()).updateLiveRoom(data);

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


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the fragment is attached there is no activity, and Glide is left alone until
        // there is one.
        if (getActivity() == null) {
            return;
        }
        if (isVisibleToUser) {
            Log.e("getInnerPosition", "isVisibleToUser  true");
            // Visibility resumes or pauses requests for the whole fragment, apart from the scroll
            // state kept in mAlreadyStart.
            GlideApp.with(this).resumeRequests();

        } else {
            Log.e("getInnerPosition", "isVisibleToUser  false");
            GlideApp.with(this).pauseRequests();
        }

    }

    @Override
    public void onStop() {
        super.onStop();


    }

    public void getLiveRoomList() {
        Observable<List<SeriesListItem>> observable;
        // Chooses the filtered request when ids is set, otherwise the one taking only type.
        if (TextUtils.isEmpty(ids)) {
            observable = LiveRepository.getInstance().getSeriesSchedule(type);
        } else {
            observable = LiveRepository.getInstance().getSeriesSchedule(type, ids);
        }
        observable
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<List<SeriesListItem>>() {
                    @Override
                    public void onSuccess(List<SeriesListItem> data) {
                        isDataChange = false;

                        // A null list leaves dataArr as it was; otherwise the old rows are
                        // replaced in full.
                        if (data != null) {
                            dataArr.clear();
                            rvList.addItemDecoration(new StickyItemDecoration());
                            List<SeriesListItem> newData = new ArrayList<>();
                            // Each item is compared only with the one before it. For items A and B
                            // of series 7 on one day, C of series 7 on the next day and D of
                            // series 9, the result is header, A, B, header, C, header, D.
                            for (int i = 0; i < data.size(); i++) {
                                SeriesListItem beforeItem = null;

                                if (i != 0) {
                                    beforeItem = data.get(i - 1);
                                }
                                SeriesListItem nowItem = data.get(i);
                                // A header goes before the first item and wherever the series id
                                // changes; it copies the logo, icon, league name and start time of
                                // the item it introduces.
                                if (beforeItem == null || !TextUtils.equals(nowItem.getId(), beforeItem.getId())) {
                                    {
                                        SeriesListItem temp = new SeriesListItem();
                                        temp.setSerLocalType(1);
                                        temp.setLeagueLogo(nowItem.getLeagueLogo());
                                        temp.setGameIcon(nowItem.getGameIcon());
                                        temp.setLeagueName(nowItem.getLeagueName());
                                        temp.setStartTime(nowItem.getStartTime());
                                        newData.add(temp);

                                        newData.add(nowItem);
                                    }
                                } else {
                                    if (beforeItem != null && nowItem != null) {
                                        // Within one series, both start times are parsed with the
                                        // yyyy-MM-dd pattern, and a header is added when they fall
                                        // on different days.
                                        Date bTime = CommonUtil.stringToDate(beforeItem.getStartTime(), "yyyy-MM-dd");
                                        Date nTime = CommonUtil.stringToDate(nowItem.getStartTime(), "yyyy-MM-dd");
                                        if (!CommonUtil.isSameDay(nTime, bTime)) {
                                            SeriesListItem temp = new SeriesListItem();
                                            temp.setSerLocalType(1);
                                            temp.setLeagueLogo(nowItem.getLeagueLogo());
                                            temp.setGameIcon(nowItem.getGameIcon());
                                            temp.setLeagueName(nowItem.getLeagueName());
                                            temp.setStartTime(nowItem.getStartTime());
                                            newData.add(temp);
                                        }
                                    }
                                    newData.add(nowItem);
                                }


                            }
                            dataArr.addAll(newData);
                            adapter.notifyDataSetChanged();

                        }
                        if (srlRefresh != null) {
                            // The whole schedule comes in one response, so load-more is marked as
                            // having no more data after every success.
                            srlRefresh.finishLoadMoreWithNoMoreData();
                        }
                        if (adapter != null) {
                            adapter.showDefaultMessage();

                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                        // dataArr is not touched on error, so the previous schedule stays on
                        // screen.
                        if (adapter != null) {
                            adapter.showMessage(exception);

                        }
                    }

                    @Override
                    public void onFinish() {

                        // Both indicators are stopped because refresh and load-more share this
                        // request.
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();
                    }
                });
    }


    /**
     * Stores the filter and refreshes; autoRefresh goes through onRefresh, so getLiveRoomList
     * reads the new ids. Passing null returns to the unfiltered schedule.
     */
    public void setIdsRefreash(String ids) {
        this.ids = ids;
        srlRefresh.autoRefresh();
        Log.e("getInnerPosition", "setIdsRefreash");

    }

    @Override
    public void refreshData() {
        srlRefresh.autoRefresh();
        Log.e("getInnerPosition", "refreshData");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void moreRefresh(DrawerEvent event) {
        // Only START gravity clears the filter; Gravity.START and Gravity.LEFT are different
        // constants, so a LEFT event does not match.
        if (event.getGravity() == Gravity.START) {
            setIdsRefreash(null);
            Log.e("getInnerPosition", " serlistfragment setIdsRefreash");

        }
    }

    @Override
    void setPostion(int position) {

    }

    public void setNotchHeight(int notchHeight) {
        // getView is non-null only once the view exists, so this must be called after that; the
        // padding, in pixels, pushes the content below the notch.
        getView().setPadding(0, notchHeight, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeriesIdInfo(SeriesIdInfo seriesIdInfo) {
        // Any SeriesIdInfo triggers a refresh with the current ids; the event's content is not
        // read.
        srlRefresh.autoRefresh();
        Log.e("dialogShowWS", "onSeriesIdInfo");

    }

}
