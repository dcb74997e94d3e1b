package com.pridatra.app.service.coin;

import com.pridatra.app.entity.AcceptGiveResult;
import com.pridatra.app.entity.CoinRecord;
import com.pridatra.app.entity.OrderInfo;
import com.pridatra.app.entity.PayConfig;
import com.pridatra.app.entity.SendReadStatus;
import com.pridatra.app.entity.SendRecord;
import com.pridatra.app.entity.StartGiveResult;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.RetrofitClient;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.UrlManage;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

/**
 * 描述	钻石相关操作
 */
public class CoinRepository {

    /**
     * Created lazily on the first getInstance call and kept for the life of the process; it holds
     * no other state.
     */
    private static CoinRepository instance;

    public static CoinRepository getInstance() {

        if (instance == null) {
            instance = new CoinRepository();
        }

        return instance;
    }

    private OkHttpClient getOkHttpClient() {

        return InfiniteServiceAdapter.getInstance().getOkHttpClient();
    }

    /**
     * The root URL and the client are read again on every call and never stored, so each request
     * uses the values current at that moment.
     */
    private CoinApi getApi() {

        return RetrofitClient.getInstance().getApiService(UrlManage.getRootUrl(), CoinApi.class, getOkHttpClient());
    }
    /**
     * 赠送前验证
     * @param giveCoin 赠送数量
     * @param givenMobileArea 接收人手机区号
     * @param givenPhone 接收人手机号码
     * @return 成功信息
     */
    public Observable<String> validGive(int giveCoin, String givenMobileArea, String givenPhone){

        // httpCompose turns the wrapped HttpResponse stream into a stream of the payload type
        // alone. Every method in this class follows the same pattern.
        return getApi().validGive(giveCoin, givenMobileArea, givenPhone).compose(RxUtil.<String>httpCompose());
    }
    /**
     * 赠送钻石前验证，无需获取验证码
     * @return 成功信息
     */
    public Observable<String> validGive(){

        // This goes through the orderNo overload of the same validGive endpoint, so no amount or
        // phone fields are sent with this check.
        return getApi().validGive("").compose(RxUtil.<String>httpCompose());
    }
    /**
     * 发起赠送
     * @param giveCoin 赠送数量
     * @param givenMobileArea 接收人手机区号
     * @param givenPhone 接收人手机号码
     * @param smsCode 短信验证码
     * @return 返回结果实体类
     */
    public Observable<StartGiveResult> startGive(int giveCoin, String givenMobileArea, String givenPhone,String smsCode){

        // The SMS code is forwarded as given, and nothing in this method checks it before the
        // request.
        return getApi().startGive(giveCoin, givenMobileArea, givenPhone, smsCode).compose(RxUtil.<StartGiveResult>httpCompose());
    }
    /**
     * 接收赠送
     * @param orderNo 订单号
     * @return 返回结果实体类
     */
    public Observable<AcceptGiveResult> acceptGive(String orderNo){

        return getApi().acceptGive(orderNo).compose(RxUtil.<AcceptGiveResult>httpCompose());
    }
    /**
     * 取消赠送
     * @param orderNo 订单号
     * @return 返回结果实体类
     */
    public Observable<String> cancelGive(String orderNo){

        return getApi().cancelGive(orderNo).compose(RxUtil.<String>httpCompose());
    }
    /**
     * 确认赠送
     * @param orderNo 订单号
     * @return 返回结果实体类
     */
    public Observable<String> confirmGive(String orderNo){

        return getApi().confirmGive(orderNo).compose(RxUtil.<String>httpCompose());
    }
    /**
     * 赠送他人记录
     * @param current 当前页码
     * @param size 每页行数
     * @return 返回列表
     */
    public Observable<Page<SendRecord>> getGivenData(int current, int size){

        return getApi().getGivenData(current, size).compose(RxUtil.<Page<SendRecord>>httpCompose());
    }
    /**
     * 他人赠送记录
     * @param current 当前页码
     * @param size 每页行数
     * @return 返回列表
     */
    public Observable<Page<SendRecord>> getGiveData(int current, int size){

        return getApi().getGiveData(current, size).compose(RxUtil.<Page<SendRecord>>httpCompose());
    }
    /**
     * 钻石历史记录（收入和支出）
     * @param current 当前页码
     * @param size 每页行数
     * @return 返回列表
     */
    public Observable<Page<CoinRecord>> getCoinHistory(int current, int size){

        return getApi().getCoinHistory(current, size).compose(RxUtil.<Page<CoinRecord>>httpCompose());
    }
    /**
     * 获取赠送未读数
     * @return 返回实体类
     */
    public Observable<SendReadStatus> getGiveRead(){

        return getApi().getGiveRead().compose(RxUtil.<SendReadStatus>httpCompose());
    }
    /**
     * 用户充值
     * @param platformName 充值方式
     * @param coinCount 充值数量
     * @param activityId 此ID表示充值活动ID，不需要将此ID填写0或不填即可
     * @param remark 充值生产的订单会返回，跟coinCount相同则就返回coinCount，比如充值100，则remark为100
     * @return 充值订单详情
     */
    public Observable<OrderInfo> recharge(String platformName, int coinCount, String activityId, String remark){

        // activityId and remark are strings and are sent exactly as the caller passes them, with
        // no default filled in here.
        return getApi().recharge(platformName, coinCount, activityId, remark).compose(RxUtil.<OrderInfo>httpCompose());
    }
    /**
     * 获取充值方式
     * @return 支付方式列表
     */
    public Observable<PayConfig> getPayList(){

        return getApi().getPayList().compose(RxUtil.<PayConfig>httpCompose());
    }
}
