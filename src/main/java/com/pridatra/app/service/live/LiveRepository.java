package com.pridatra.app.service.live;

import com.pridatra.app.entity.BetGroup;
import com.pridatra.app.entity.BetLimit;
import com.pridatra.app.entity.BetResult;
import com.pridatra.app.entity.BetStatistic;
import com.pridatra.app.entity.HornMsg;
import com.pridatra.app.entity.IdNameBean;
import com.pridatra.app.entity.LiveRoom;
import com.pridatra.app.entity.SerFilterInfo;
import com.pridatra.app.entity.SeriesListItem;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.RetrofitClient;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.UrlManage;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * 描述	直播相关操作
 */
public class LiveRepository {

    /**
     * Created lazily on the first getInstance call and reused afterwards. Like CoinRepository, it
     * keeps no state apart from this reference.
     */
    private static LiveRepository instance;

    public static LiveRepository getInstance() {

        if (instance == null) {
            instance = new LiveRepository();
        }

        return instance;
    }

    private OkHttpClient getOkHttpClient() {

        return InfiniteServiceAdapter.getInstance().getOkHttpClient();
    }

    /**
     * The service is fetched on every call, with the root URL and the shared client read at that
     * moment, so a later change to either applies to the next request.
     */
    private LiveApi getApi() {

        return RetrofitClient.getInstance().getApiService(UrlManage.getRootUrl(), LiveApi.class, getOkHttpClient());
    }

    /**
     * 获取直播列表带分页
     *
     * @param current 当前页码
     * @param size 每页行数
     * @param uuid unicode.substring(0, 6) + (Math.random() * 99999999999).toFixed(0);
     * @return 直播列表
     */
    public Observable<Page<LiveRoom>> getRoomList(int current, int size, String uuid){

        // This overload sends no gameId field at all, unlike the four-argument version below that
        // posts to the same endpoint.
        return getApi().getRoomList(current, size, uuid).compose(RxUtil.<Page<LiveRoom>>httpCompose());
    }
    /**
     * 获取预言直播列表带分页
     *
     * @param current 当前页码
     * @param size 每页行数
     * @param isPredictRoom 是否为预言房间
     * @param uuid unicode.substring(0, 6) + (Math.random() * 99999999999).toFixed(0);
     * @return 直播列表
     */
    public Observable<Page<LiveRoom>> getYuyanRoomList(int current, int size, int isPredictRoom, String uuid){

        // This posts to the same getRoomList endpoint as the plain list. Only the extra
        // isPredictRoom form field sets it apart.
        return getApi().getYuyanRoomList(current, size, isPredictRoom, uuid).compose(RxUtil.<Page<LiveRoom>>httpCompose());
    }
    /**
     * 获取直播列表带分页
     *
     * @param current 当前页码
     * @param size 每页行数
     * @param gameId 游戏ID
     * @param uuid unicode.substring(0, 6) + (Math.random() * 99999999999).toFixed(0);
     * @return 直播列表
     */
    public Observable<Page<LiveRoom>> getRoomList(int current, int size, int gameId, String uuid){

        // This posts the same endpoint and fields as the three-argument getRoomList, with gameId
        // added as one more form field.
        return getApi().getRoomList(current, size, gameId, uuid).compose(RxUtil.<Page<LiveRoom>>httpCompose());
    }
    /**
     * 推荐游戏
     * 这里后台只是根据userId给出的一个推荐游戏列表，并不能用比分网上的所有游戏做区分
     * @return 推荐游戏列表
     */
    public Observable<List<IdNameBean>> getRecommendGameList(){

        return getApi().getRecommendGameList().compose(RxUtil.<List<IdNameBean>>httpCompose());
    }
    /**
     * 获取下注分组
     * @param roomId 房间ID
     * @return 返回列表
     */
    public Observable<List<BetGroup>> getBetGroup(long roomId){

        return getApi().getBetGroup(roomId).compose(RxUtil.<List<BetGroup>>httpCompose());
    }

    /**
     * 下注
     * @param stake 下注金额
     * @param itemId 下注项ID
     * @param ac appdi
     * @param liveMode liveMode
     * @param stage stage
     * @param rate 倍率
     * @param userId 下注人ID
     * @return 返回列表
     */
    public Observable<BetResult> doBet(int stake, String itemId, int ac, int liveMode, int stage, double rate, int userId) {
        // All seven values are forwarded unchanged. This method does no client-side check on
        // stake, rate or userId.
        return getApi().doBet(stake, itemId, ac, liveMode, stage, rate, userId).compose(RxUtil.<BetResult>httpCompose());
    }
    /**
     * 点赞
     * @param roomId 房间ID
     * @return 是否 成功
     */
    public Observable<String> like(long roomId){

        // roomId goes into the URL path, not into a form body.
        return getApi().like(roomId).compose(RxUtil.<String>httpCompose());
    }
    /**
     *
     * @param roomId roomId=2598939
     * @return 点击下注反水统计 状态，已点击
     */
    public Observable<List<BetStatistic>> getBetHistoryStatistic(long roomId){

        return getApi().getBetHistoryStatistic(roomId).compose(RxUtil.<List<BetStatistic>>httpCompose());
    }
    /**
     *
     * @param itemId 6|0|true
     * @return 获取可点击的赔率项
     */
    public Observable<BetLimit> getBetLimit(String itemId){

        // itemId is sent as a single query string, in the same form as the example in the
        // interface docs, and is not split here.
        return getApi().getBetLimit(itemId).compose(RxUtil.<BetLimit>httpCompose());
    }

    /**
     *
     * @param current 当前页码
     * @param size 每页行数
     * @param content 关键字
     * @return 直播列表
     */
    public Observable<Page<LiveRoom>> getLiveRoom(int current, int size, String content){

        return getApi().getLiveRoom(current, size, content).compose(RxUtil.<Page<LiveRoom>>httpCompose());
    }
    /**
     * 获取直播房间by ID
     * @param roomId 房间id
     * @return 直播室
     */
    public Observable<LiveRoom> getRoom(long roomId){

        return getApi().getRoom(roomId).compose(RxUtil.<LiveRoom>httpCompose());
    }

    /**
     * 搜索直播间
     * @param content 关键字
     * @return 搜索结果
     */
    public Observable<String[]> liveRoomSearch(String content){

        // Results come back as a raw String array rather than a page.
        return getApi().liveRoomSearch(content).compose(RxUtil.<String[]>httpCompose());
    }

    /**
     * 获取跑马灯信息
     * @return 信息列表
     */
    public Observable<List<HornMsg>> getHornMsg(){

        return getApi().getHornMsg().compose(RxUtil.<List<HornMsg>>httpCompose());
    }

    /**
     *
     * @param gameCategories 游戏类型
     * @return 信息列表
     */
    public Observable<List<SeriesListItem>> getSeriesSchedule(int gameCategories){

        return getApi().getSeriesSchedule(gameCategories).compose(RxUtil.<List<SeriesListItem>>httpCompose());
    }
    /**
     *
     * @param gameCategories 游戏类型
     * @param ordinaryLeagueId 联赛id
     * @return 信息列表
     */
    public Observable<List<SeriesListItem>> getSeriesSchedule(int gameCategories, String ordinaryLeagueId){

        // ordinaryLeagueId is sent under the query name leagueId, so the name used here does not
        // match the wire name.
        return getApi().getSeriesSchedule(gameCategories, ordinaryLeagueId).compose(RxUtil.<List<SeriesListItem>>httpCompose());
    }
    /**
     * 直播间赠送礼物
     * @param giftId 赠送礼物id
     * @param content 内容
     * @param rootId 房间id
     * @param consecutiveStatus 消息状态
     * @param consecutiveCount 消息数量
     * @return 信息列表
     */
    public Observable<String> liveRoomDoGift(int giftId, String content, long rootId, int consecutiveStatus, int consecutiveCount){

        // rootId is the room id and is sent as the roomId form field.
        return getApi().liveRoomDoGift(giftId, content, rootId, consecutiveStatus, consecutiveCount).compose(RxUtil.<String>httpCompose());
    }
    /**
     *
     * @param gameType 游戏类型
     * @return 信息列表
     */
    public Observable<SerFilterInfo> getSeriesFilter(int gameType){

        // gameType is sent as the gameCategories query parameter.
        return getApi().getSeriesFilter(gameType).compose(RxUtil.<SerFilterInfo>httpCompose());
    }
}
