package com.pridatra.app.service.coin;

import com.pridatra.app.entity.AcceptGiveResult;
import com.pridatra.app.entity.CoinRecord;
import com.pridatra.app.entity.OrderInfo;
import com.pridatra.app.entity.PayConfig;
import com.pridatra.app.entity.SendReadStatus;
import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.entity.StartGiveResult;
import com.pridatra.app.http.response.HttpResponse;
import com.pridatra.app.http.response.Page;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 描述	钻石相关接口
 */
public interface CoinApi {

    /**
     * 赠送前验证
     * @param giveCoin 赠送数量
     * @param givenMobileArea 接收人手机区号
     * @param givenPhone 接收人手机号码
     * @return 成功信息
     */
    @POST("/api/coin/validGive")
    @FormUrlEncoded
    Observable<HttpResponse<String>> validGive(@Field("giveCoin") int giveCoin, @Field("givenMobileArea") String givenMobileArea, @Field("givenPhone") String givenPhone);
    /**
     * 赠送钻石前验证，无需获取验证码
     * @param orderNo 验证和ORDERNO唯一
     * @return 成功信息
     */
    @POST("/api/coin/validGive")
    @FormUrlEncoded
    Observable<HttpResponse<String>> validGive(@Field("orderNo") String orderNo);
    /**
     * 发起赠送
     * @param giveCoin 赠送数量
     * @param givenMobileArea 接收人手机区号
     * @param givenPhone 接收人手机号码
     * @param smsCode 短信验证码
     * @return 返回结果实体类
     */
    @POST("/api/coin/startGive")
    @FormUrlEncoded
    Observable<HttpResponse<StartGiveResult>> startGive(@Field("giveCoin") int giveCoin, @Field("givenMobileArea") String givenMobileArea, @Field("givenPhone") String givenPhone, @Field("smsCode") String smsCode);

    /**
     * 接收赠送
     * @param orderNo 订单号
     * @return 返回结果实体类
     */
    @POST("/api/coin/acceptGive")
    @FormUrlEncoded
    Observable<HttpResponse<AcceptGiveResult>> acceptGive(@Field("orderNo") String orderNo);
    /**
     * 取消赠送
     * @param orderNo 订单号
     * @return 返回结果实体类
     */
    @POST("/api/coin/cancelGive")
    @FormUrlEncoded
    Observable<HttpResponse<String>> cancelGive(@Field("orderNo") String orderNo);
    /**
     * 确认赠送
     * @param orderNo 订单号
     * @return 返回结果实体类
     */
    @POST("/api/coin/confirmGive")
    @FormUrlEncoded
    Observable<HttpResponse<String>> confirmGive(@Field("orderNo") String orderNo);

    /**
     * 赠送他人记录
     * @param current 当前页码
     * @param size 每页行数
     * @return 返回列表
     */
    @POST("/api/coin/getGivenData")
    @FormUrlEncoded
    Observable<HttpResponse<Page<SendRecord>>> getGivenData(@Field("current") int current, @Field("size") int size);
    /**
     * 他人赠送记录
     * @param current 当前页码
     * @param size 每页行数
     * @return 返回列表
     */
    @POST("/api/coin/getGiveData")
    @FormUrlEncoded
    Observable<HttpResponse<Page<SendRecord>>> getGiveData(@Field("current") int current, @Field("size") int size);
    /**
     * 钻石历史记录（收入和支出）
     * @param current 当前页码
     * @param size 每页行数
     * @return 返回列表
     */
    @POST("/api/coin/getCoinHistory")
    @FormUrlEncoded
    Observable<HttpResponse<Page<CoinRecord>>> getCoinHistory(@Field("current") int current, @Field("size") int size);
    /**
     * 获取赠送未读数
     * @return 返回实体类
     */
    @POST("/api/coin/getGiveRead")
    Observable<HttpResponse<SendReadStatus>> getGiveRead();
    /**
     * 用户充值
     * @param platformName 充值方式
     * @param coinCount 充值数量
     * @param activityId 此ID表示充值活动ID，不需要将此ID填写0或不填即可
     * @param remark 充值生产的订单会返回，跟coinCount相同则就返回coinCount，比如充值100，则remark为100
     * @return 充值订单详情
     */
    @POST("/api/userCoin/recharge")
    @FormUrlEncoded
    Observable<HttpResponse<OrderInfo>> recharge(@Field("platformName") String platformName, @Field("coinCount") int coinCount, @Field("activityId") String activityId, @Field("remark") String remark);
    /**
     * 获取充值方式
     * @return 返回实体类
     */
    @GET("/api/userCoin/getPayList")
    Observable<HttpResponse<PayConfig>> getPayList();
}
