/*
 * Shows a two-column, paged grid of live rooms with an image banner above it, filtered by the
 * integer type passed through newInstance. initViewAndData reads that type and wires
 * pull-to-refresh and load-more to getLiveRoomList. It then fires the first banner and page-1
 * requests. Each list response replaces dataArr on page 1 or appends to it otherwise, then updates
 * currentPage and the load-more state. Tapping a room re-fetches it with getRoom before passing it
 * to MainActivity, and a RoomFinishEvent removes matching rooms from dataArr. Glide image loading
 * is paused and resumed through the mAlreadyStart flag as scrolling and tab visibility change.
 */
package com.pridatra.app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pridatra.app.R;
import com.pridatra.app.entity.BannerItem;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.event.DrawerEvent;
import com.pridatra.app.event.RoomFinishEvent;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.live.LiveRepository;
import com.pridatra.app.service.user.UserRepository;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.Constant;
import com.pridatra.app.tools.ControlAuditUitl;
import com.pridatra.app.tools.ProgressDialog;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.ToastUtils;
import com.pridatra.app.tools.UserManager;
import com.pridatra.app.tools.glide.GlideApp;
import com.pridatra.app.tools.glide.GlideImgManager;
import com.pridatra.app.ui.activity.MainActivity;
import com.pridatra.app.ui.activity.login.LoginActivity;
import com.pridatra.app.ui.adapter.MoreAdapter;
import com.pridatra.app.view.EmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameListFragment extends RefreshFragment {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;
    @BindView(R.id.banner)
    Banner banner;
    MoreAdapter adapter;
    /**
     * Shared by the adapter, getRoom and onRoomFinishEvent; it is changed in place and followed by
     * notifyDataSetChanged, because the adapter was built over this same list instance.
     */
    List<LiveRoom> dataArr = new ArrayList<>();
    List<BannerItem> bannerItems = new ArrayList<>();
    /**
     * -1 and -2 select different repository calls in getLiveRoomList, while any other value is
     * passed through as a filter argument; only -1 also reloads the banner on pull-to-refresh.
     */
    int type;
    /**
     * Last page number reported by the server; load-more asks for currentPage + 1, so it advances
     * only after a successful response, never when a request is sent.
     */
    int currentPage = 1;
    /**
     * Set true when onRoomFinishEvent removes a room and reset to false on each successful list
     * load.
     */
    boolean isDataChange = false;
    boolean first = true;

    /**
     * Stores type in the arguments bundle so initViewAndData can read it back; a fragment created
     * without this has no arguments there.
     */
    public static GameListFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);

        GameListFragment fragment = new GameListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_gamelist;
    }

    @Override
    public void initViewAndData() {
        type = getArguments().getInt("type");

        srlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last one loaded; on success currentPage moves to the
                // page number the server returns.
                getLiveRoomList(currentPage + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, which clears dataArr when the response
                // arrives.
                getLiveRoomList(1);
                if (type == -1){
                    getBanner();
                }
            }
        });

        rvList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvList.setItemViewCacheSize(10);
        adapter = new MoreAdapter(dataArr, this);
        adapter.setEmptyView(new EmptyView(getContext()));
        // Placeholder text shown until the first response replaces it through showDefaultMessage
        // or showMessage(exception).
        adapter.showMessage("加载中，请稍后...");
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes dataArr directly, so this relies on the adapter showing the
                // list in the same order.
                LiveRoom oldRoom = dataArr.get(position);
                getRoom(oldRoom.getRoomId(), oldRoom, position);
            }
        });
        rvList.setAdapter(adapter);
        // Scroll state drives startGlide: settling after a fling pauses image requests, while idle
        // or dragging resumes them.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        startGlide(true);
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        startGlide(true);
                        break;
                    }
                    case RecyclerView.SCROLL_STATE_SETTLING: {
                        startGlide(false);
                        break;
                    }
                }
            }

        });
        getBanner();

        // Initial banner visibility follows Constant.auditOrclose; the listener below keeps it in
        // step with later changes reported by ControlAuditUitl.
        if (Constant.auditOrclose){//为true需要关闭
            banner.setVisibility(View.GONE);
        }else {
            banner.setVisibility(View.VISIBLE);
        }
        // The listener is kept in bannerControlListener so onDestroyView can remove the same
        // instance that was added here.
        ControlAuditUitl.getInstance().addListener(ControlAuditUitl.AUDIT_MORE_BANNER, bannerControlListener = new ControlAuditUitl.ControlStatusChangeListener() {
            @Override
            public void onStatusChange(boolean auditOrClose) {
                if (auditOrClose){
                    banner.setVisibility(View.GONE);
                }else {
                    banner.setVisibility(View.VISIBLE);
                }
            }
        });
        getLiveRoomList(1);
        // Only the type -1 tab starts with image loading running; other tabs pause it and clear
        // mAlreadyStart, so the next idle or drag scroll state resumes it.
        if (type == -1)
            GlideApp.with(this).resumeRequests();
        else {
            mAlreadyStart = false;
            GlideApp.with(this).pauseRequests();
        }
    }

    private ControlAuditUitl.ControlStatusChangeListener bannerControlListener;

    @Override
    public void onDestroyView() {
        // Pairs with the addListener in initViewAndData; each new view registers a fresh listener,
        // so each destroyed view must unregister its own.
        ControlAuditUitl.getInstance().removeListener(ControlAuditUitl.AUDIT_MORE_BANNER, bannerControlListener);
        super.onDestroyView();
    }

    /**
     * Tracks whether Glide requests are currently resumed, so startGlide calls pause or resume
     * only on a real change.
     */
    private boolean mAlreadyStart = true;

    /**
     * Example: while started, startGlide(true) returns at once and startGlide(false) pauses; while
     * paused, only startGlide(true) does anything, resuming requests.
     */
    private void startGlide(boolean isStart){
        if (mAlreadyStart){
            if (isStart)
                return;
            mAlreadyStart = false;
            GlideApp.with(this).pauseRequests();
        }else {
            if (!isStart)
                return;
            mAlreadyStart = true;
            GlideApp.with(this).resumeRequests();
        }
    }

    /**
     * Fetches the current state of the tapped room behind a progress dialog that onFinish closes.
     * A live status of 2 shows a toast and reloads page 1 instead of passing the room on.
     * Otherwise a change in the predict-room flag also reloads page 1, and the fresh room replaces
     * its entry in dataArr before being handed to MainActivity.
     */
    public void getRoom(long roomId, LiveRoom oldRoom, int position) {
        ProgressDialog.start();
        LiveRepository.getInstance().getRoom(roomId)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<LiveRoom>() {
                    @Override
                    public void onSuccess(LiveRoom data) {
                        if (data.getLiveStatus() == 2) {
                            ToastUtils.show("直播间已下播");
                            //如果已下播 直接刷新列表
                            getLiveRoomList(1);
                        } else {
                            if (oldRoom.getIsPredictRoom() != data.getIsPredictRoom()) {
                                getLiveRoomList(1);
                                if (data.getIsPredictRoom() == 0) {
                                    ToastUtils.show("预言已结束");
                                }
                            }
                            EventBus.getDefault().post(new DrawerEvent(false, 3));
                            //直接修改adapter里的某一项
                            int index = -1;
                            // Searches by roomId rather than trusting position, since a refresh or
                            // RoomFinishEvent may have changed the list after the tap.
                            for (int i = 0; i < dataArr.size(); i++) {
                                if (dataArr.get(i).getRoomId() == roomId) {
                                    index = i;
                                    break;
                                }
                            }
                            // When the room is found, the whole list with the page and type goes
                            // to MainActivity; when it is no longer listed, only the room itself
                            // is passed.
                            if (index >= 0) {
                                dataArr.set(index, data);
                                ((MainActivity) getActivity()).updateLiveRoom(index, dataArr, currentPage, type);
                            } else {
                                ((MainActivity) getActivity()).updateLiveRoom(data);
                            }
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

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Pauses image requests when this fragment is hidden and resumes them when it is shown; the
     * activity check skips calls made before the fragment is attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() == null)
            return;

        if (isVisibleToUser){
            GlideApp.with(this).resumeRequests();
        }else
            GlideApp.with(this).pauseRequests();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void getBanner() {
        // Banner items are replaced only when data is non-null; a null response leaves the
        // previous items and banner as they were.
        UserRepository.getInstance().getBanner(3)
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<List<BannerItem>>() {
                    @Override
                    public void onSuccess(List<BannerItem> data) {
                        if (data != null) {
                            bannerItems.clear();
                            bannerItems.addAll(data);
                            initBanner();
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.show(exception.getMessage());
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Configures and restarts the banner over bannerItems each time new items arrive. It
     * auto-loops every 5000 ms and rounds both the images and the banner corners by 4 dp.
     */
    private void initBanner() {
        banner.addBannerLifecycleObserver(this)
                .setAdapter(new BannerImageAdapter<BannerItem>(bannerItems) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BannerItem data, int position, int size) {
                        GlideImgManager.loadCornerImage(holder.itemView.getContext(), data.getImgUrl(), holder.imageView, CommonUtil.dp2px(holder.itemView.getContext(), 4), true);
                    }
                })
                .setIndicator(new CircleIndicator(getContext()))
                .setIndicatorWidth(CommonUtil.dp2px(getContext(), 5), CommonUtil.dp2px(getContext(), 5))
                .setIndicatorHeight(CommonUtil.dp2px(getContext(), 5))
                .setIndicatorSpace(CommonUtil.dp2px(getContext(), 5))
                .setBannerRound2(CommonUtil.dp2px(getContext(), 4))
                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, CommonUtil.dp2px(getContext(), 5)))
                .setIndicatorSelectedColorRes(R.color.color_FFA800)
                .setIndicatorNormalColorRes(R.color.color_8cffffff)
                .setIndicatorGravity(IndicatorConfig.Direction.CENTER)
                .isAutoLoop(true)
                .setLoopTime(5000L)
                .setStartPosition(400)
                .setUserInputEnabled(true)
                .setIntercept(true)
                .setOnBannerListener(new OnBannerListener<BannerItem>() {
                    @Override
                    public void OnBannerClick(BannerItem data, int position) {
                        // Login is checked before the null item check, so any tap while logged out
                        // opens LoginActivity.
                        if (!UserManager.getInstance().isLogin()) {
                            LoginActivity.start(getActivity());
                            return;
                        }
                        if (data == null)
                            return;
                        CommonUtil.appJump(getActivity(), data.getJumpType(), data.getTitle(), data.getH5Position(), data.getInnerPosition());
                    }
                })
                .setNestedScrollingEnabled(true);
        banner.start();
    }

    /**
     * Loads one page of 40 rooms, with the type deciding which repository call is made.
     */
    public void getLiveRoomList(int current) {
        Observable<Page<LiveRoom>> requst;
        if (type == -1) {
            requst = LiveRepository.getInstance().getRoomList(current, 40, "");
        } else if (type == -2) {
            requst = LiveRepository.getInstance().getYuyanRoomList(current, 40, 1, "");
        } else {
            requst = LiveRepository.getInstance().getRoomList(current, 40, type, "");
        }

        requst
                .compose(RxUtil.bindToLifecycle(this))
                .subscribe(new ApiCallback<Page<LiveRoom>>() {
                    @Override
                    public void onSuccess(Page<LiveRoom> data) {
                        isDataChange = false;
                        if (data != null) {
                            // currentPage follows the server's reported page. Page 1 clears
                            // dataArr first, so a refresh replaces the list, while later pages
                            // append to it.
                            currentPage = data.getCurrent();
                            if (data.getCurrent() == 1) {
                                dataArr.clear();
                            }
                            dataArr.addAll(data.getRecords());
                            adapter.notifyDataSetChanged();
                            // Load-more stays enabled only while more pages exist and this page
                            // was non-empty. Example: page 2 of 3 with 40 records enables it; page
                            // 3 of 3, or an empty page, ends loading with no more data.
                            if (data.getCurrent() < data.getPages() && data.getRecords() != null && data.getRecords().size() > 0) {
                                if (srlRefresh != null)
                                    srlRefresh.setEnableLoadMore(true);
                            } else {
                                if (srlRefresh != null)
                                    srlRefresh.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Runs for both null and non-null pages, replacing the loading text.
                        if (adapter != null)
                            adapter.showDefaultMessage();
                    }

                    @Override
                    public void onError(ApiException exception) {
                        if (adapter != null)
                            adapter.showMessage(exception);
                    }

                    @Override
                    public void onFinish() {
                        // Both finish calls run after success or error, so whichever gesture
                        // started the request stops its spinner.
                        if (srlRefresh != null) {
                            srlRefresh.finishRefresh();
                            srlRefresh.finishLoadMore();
                        }

                    }
                });
    }

    @Override
    public void refreshData() {
        getLiveRoomList(1);
        getBanner();

    }

    @Override
    void setPostion(int postion) {

    }


    /**
     * Pushes content below the notch with a top padding of h pixels; the fragment's view must
     * already exist, since getView() is used without a check.
     */
    public void setNotchHeight(int h) {
        this.getView().setPadding(0, h, 0, 0);
    }

    /**
     * Removes every room whose id matches the finished room, using the iterator so removal during
     * traversal is allowed, then redraws the grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomFinishEvent(RoomFinishEvent event) {
        Iterator<LiveRoom> iterator = dataArr.iterator();
        while (iterator.hasNext()) {
            LiveRoom liveRoom = iterator.next();
            if (liveRoom.getRoomId() == event.getRoomId()) {
                iterator.remove();
                isDataChange = true;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
