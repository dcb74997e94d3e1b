/*
 * Gives callers shop data without the response envelope. Each public method builds the ShopApi
 * proxy, makes the call and composes RxUtil.httpCompose. Going by the declared types, that compose
 * turns Observable<HttpResponse<T>> into Observable<T>, so subscribers receive only the payload.
 */
package com.pridatra.app.service.shop;

import com.pridatra.app.entity.BuyGoodsResultInfo;
import com.pridatra.app.entity.GoodsRecordItem;
import com.pridatra.app.entity.ShopItemInfo;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.RetrofitClient;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.UrlManage;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

public class ShopRepository {

    private static ShopRepository instance;

    /**
     * Creates the single instance lazily on the first call and returns the same object afterwards;
     * the class keeps no other state.
     */
    public static ShopRepository getInstance() {
        if (instance == null) {
            instance = new ShopRepository();
        }
        return instance;
    }


    private OkHttpClient getOkHttpClient() {
        return InfiniteServiceAdapter.getInstance().getOkHttpClient();
    }

    /**
     * Asks RetrofitClient for a ShopApi on every request, passing the current root URL from
     * UrlManage and the client from InfiniteServiceAdapter; no proxy is kept in a field.
     */
    private ShopApi getApi() {
        return RetrofitClient.getInstance().getApiService(UrlManage.getRootUrl(), ShopApi.class, getOkHttpClient());
    }

    public Observable<Page<ShopItemInfo>> getGoodsList( int current, int size){
        return getApi().getGoodsList(current,size)
                .compose(RxUtil.httpCompose());
    }

    public Observable<BuyGoodsResultInfo> buyGoods(String goodsId, long goodsNum,String bankId){
        return getApi().buyGoods(goodsId,goodsNum,bankId)
                .compose(RxUtil.httpCompose());
    }

    public Observable<Page<GoodsRecordItem>>getExchangeRecord(int current, int size){
        return getApi().getExchangeRecord(current,size)
                .compose(RxUtil.httpCompose());
    }

}
