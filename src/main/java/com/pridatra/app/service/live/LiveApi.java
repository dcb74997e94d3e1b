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
import com.pridatra.app.http.response.HttpResponse;
import com.pridatra.app.http.response.Page;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 描述	直播相关接口
 */
public interface LiveApi {

    /**
     * 获取直播列表带分页
     * @param current 当前页码
     * @param size 每页行数
     * @param uuid unicode.substring(0, 6) + (Math.random() * 99999999999).toFixed(0);
     * @return 直播列表
     */
    @POST("/api/liveRoom/getRoomList")
    @FormUrlEncoded
    Observable<HttpResponse<Page<LiveRoom>>> getRoomList(@Field("current") int current, @Field("size") int size, @Field("uuid") String uuid);
    /**
     * 获取预言直播列表带分页
     * @param current 当前页码
     * @param size 每页行数
     * @param isPredictRoom 是否为预言房间
     * @param uuid unicode.substring(0, 6) + (Math.random() * 99999999999).toFixed(0);
     * @return 直播列表
     */
    @POST("/api/liveRoom/getRoomList")
    @FormUrlEncoded
    Observable<HttpResponse<Page<LiveRoom>>> getYuyanRoomList(@Field("current") int current, @Field("size") int size, @Field("isPredictRoom") int isPredictRoom, @Field("uuid") String uuid);
    /**
     * 获取直播列表带分页
     * @param current 当前页码
     * @param size 每页行数
     * @param gameId 游戏ID
     * @param uuid unicode.substring(0, 6) + (Math.random() * 99999999999).toFixed(0);
     * @return 直播列表
     */
    @POST("/api/liveRoom/getRoomList")
    @FormUrlEncoded
    Observable<HttpResponse<Page<LiveRoom>>> getRoomList(@Field("current") int current, @Field("size") int size, @Field("gameId") int gameId, @Field("uuid") String uuid);
    /**
     * 推荐游戏
     * 这里后台只是根据userId给出的一个推荐游戏列表，并不能用比分网上的所有游戏做区分
     * @return 推荐游戏列表
     */
    @GET(" /api/users/getRecommendGameList")
    Observable<HttpResponse<List<IdNameBean>>> getRecommendGameList();
    /**
     * 获取下注分组
     * @param roomId 房间ID
     * @return 返回列表
     */
    @GET("/api/betGroup/getBetGroup")
    Observable<HttpResponse<List<BetGroup>>> getBetGroup(@Query("roomId") long roomId);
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
    @POST("/api/bet/doBet")
    @FormUrlEncoded
    Observable<HttpResponse<BetResult>> doBet(@Field("stake") int stake, @Field("itemId") String itemId, @Field("ac") int ac, @Field("liveMode") int liveMode, @Field("stage") int stage, @Field("rate") double rate, @Field("userId") int userId);
    /**
     * 点赞
     * @param roomId 房间ID
     * @return 是否 成功
     */
    @POST("/api/liveRoom/like/{roomId}")
    Observable<HttpResponse<String>> like(@Path("roomId") long roomId);

    /**
     *
     * @param roomId roomId=2598939
     * @return 点击下注反水统计 状态，已点击
     */
    @GET("/api/liveRoom/getBetHistoryStatistic/{roomId}")
    Observable<HttpResponse<List<BetStatistic>>> getBetHistoryStatistic(@Path("roomId") long roomId);

    /**
     *
     * @param itemId 6|0|true
     * @return 获取可点击的赔率项
     */
    @GET("/api/betGroup/getBetLimit")
    Observable<HttpResponse<BetLimit>> getBetLimit(@Query("itemId") String itemId);

    /**
     *
     * @param current 当前页码
     * @param size 每页行数
     * @param content 关键字
     * @return 直播列表
     */
    @GET("/api/liveRoom/getLiveRoom")
    Observable<HttpResponse<Page<LiveRoom>>> getLiveRoom(@Query("current") int current, @Query("size") int size, @Query("content") String content);

    /**
     * 获取直播房间by ID
     * @param roomId 房间id
     * @return 直播室
     */
    @GET("/api/liveRoom/getRoom/{roomId}")
    Observable<HttpResponse<LiveRoom>> getRoom(@Path("roomId") long roomId);


    /**
     * 搜索直播间
     * @param content 关键字
     * @return 搜索结果
     */
    @GET("/api/liveRoom/liveRoomSearch")
    Observable<HttpResponse<String[]>> liveRoomSearch(@Query("content") String content);

    /**
     * 获取跑马灯信息
     * @return 信息列表
     */
    @GET("/api/msg/getHornMsg")
    Observable<HttpResponse<List<HornMsg>>> getHornMsg();


    /**
     * 获取赛程
     * @param gameCategories 游戏类型
     * @return 信息列表
     */
    @GET("/series/getSeriesSchedule")
    Observable<HttpResponse<List<SeriesListItem>>> getSeriesSchedule(@Query("gameCategories") int gameCategories);
    /**
     * 获取赛程
     * @param gameCategories 游戏类型
     * @param ordinaryLeagueId 联赛id
     * @return 信息列表
     */
    @GET("/series/getSeriesSchedule")
    Observable<HttpResponse<List<SeriesListItem>>> getSeriesSchedule(@Query("gameCategories") int gameCategories, @Query("leagueId") String ordinaryLeagueId);
    /**
     * 直播间赠送礼物
     * @param giftId 赠送礼物id
     * @param content 内容
     * @param rootId 房间id
     * @param consecutiveStatus 消息状态
     * @param consecutiveCount 消息数量
     * @return 信息列表
     */
    @POST(" /api/liveRoom/liveRoomDoGift")
    @FormUrlEncoded
    Observable<HttpResponse<String>> liveRoomDoGift(@Field("giftId") int giftId, @Field("content") String content, @Field("roomId") long rootId, @Field("consecutiveStatus") int consecutiveStatus, @Field("consecutiveCount") int consecutiveCount);
    /**
     * 获取赛程筛选条件
     * @param gameCategories 游戏类型
     * @return 信息列表
     */
    @GET("/series/getSeriesFilter")
    Observable<HttpResponse<SerFilterInfo>> getSeriesFilter(@Query("gameCategories") int gameCategories);
}
