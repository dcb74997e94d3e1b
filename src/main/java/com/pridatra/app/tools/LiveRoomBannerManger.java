/*
 * A single in-process cache of live-room banners. The first getData call returns the still-empty
 * list and starts one request. A successful reply replaces the list and pushes it to the one
 * registered listener. A failed reply leaves loaded false, so a later getData call asks again.
 */
package com.pridatra.app.tools;

import com.pridatra.app.entity.BannerItem;
import com.pridatra.app.http.exception.ApiException;
import com.pridatra.app.http.retrofit.ApiCallback;
import com.pridatra.app.service.user.UserRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间广告banner  进程内缓存一份，数据返回后通知直播间刷新
 */
public class LiveRoomBannerManger {

    /**
     * getBanner的类型：1 闪屏 2 直播间 3 更多页
     */
    private static final int TYPE_LIVE_ROOM = 2;

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static LiveRoomBannerManger instance;

    /**
     * Replaced, never mutated, so a list handed out earlier keeps its contents.
     */
    private List<BannerItem> data = new ArrayList<>();
    /**
     * Set only on success, which is what makes a later retry possible after an error.
     */
    private boolean loaded = false;
    /**
     * Stops a second request from starting while one is in flight.
     */
    private boolean loading = false;
    /**
     * Only one listener is held; setting a new one replaces the old, and null stops notifications.
     */
    private BannerChangeListener listener;

    public static LiveRoomBannerManger getInstance() {
        if (instance == null) {
            instance = new LiveRoomBannerManger();
        }
        return instance;
    }

    /**
     * 当前缓存的banner  还没有取到时发起请求，结果通过BannerChangeListener返回
     */
    public List<BannerItem> getData() {
        // Returns at once with whatever is cached; new data arrives only through the listener.
        if (!loaded && !loading) {
            getBanner();
        }
        return data;
    }

    public void setListener(BannerChangeListener listener) {
        this.listener = listener;
    }

    private void getBanner() {
        loading = true;
        UserRepository.getInstance().getBanner(TYPE_LIVE_ROOM)
                .subscribe(new ApiCallback<List<BannerItem>>() {
                    @Override
                    public void onSuccess(List<BannerItem> banners) {
                        loaded = true;
                        // A new list each time, so an adapter built on the old one is not changed
                        // under it.
                        data = banners == null ? new ArrayList<BannerItem>() : new ArrayList<>(banners);
                        if (listener != null) {
                            listener.onBannerChanged(data);
                        }
                    }

                    @Override
                    public void onError(ApiException exception) {
                        // loaded stays false here, so the next getData call will request again.
                        LogUtil.e("getBanner " + exception.getMessage());
                    }

                    @Override
                    public void onFinish() {
                        // Clearing loading is what lets a retry happen after an error.
                        loading = false;
                    }
                });
    }

    public interface BannerChangeListener {
        void onBannerChanged(List<BannerItem> banners);
    }
}
