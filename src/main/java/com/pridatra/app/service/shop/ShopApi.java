/*
 * Declares the shop endpoints as a Retrofit interface: a paged goods list, a purchase and a paged
 * exchange history. Each returns an RxJava Observable of the server's HttpResponse envelope.
 */
package com.pridatra.app.service.shop;

import com.pridatra.app.entity.BuyGoodsResultInfo;
import com.pridatra.app.entity.GoodsRecordItem;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.http.response.HttpResponse;
import com.pridatra.app.http.response.Page;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShopApi {

    @GET("/api/goods/getGoodsList")
    Observable<HttpResponse<Page<ShopItemInfo>>> getGoodsList(@Query("current") int pageNum, @Query("size") int pageSize);

    /**
     * The purchase goes out as a form-encoded POST body. Both listing calls instead put their
     * paging values into the URL as query parameters named current and size.
     */
    @FormUrlEncoded
    @POST("/api/goods/buyGoods")
    Observable<HttpResponse<BuyGoodsResultInfo>> buyGoods(@Field("goodsId") String goodsId, @Field("goodsNum") long goodsNum,@Field("bankId") String bankId);

    @GET("/api/goods/getExchangeRecord")
    Observable<HttpResponse<Page<GoodsRecordItem>>> getExchangeRecord(@Query("current") int current, @Query("size") int pageSize);
}
