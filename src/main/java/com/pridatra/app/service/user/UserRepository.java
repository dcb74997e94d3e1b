/*
 * Exposes UserApi to the rest of the app as Observables that carry only the payload. Each public
 * method gets a UserApi proxy through getApi and fills in values the callers do not supply, such
 * as device info, the Android client type, fixed form values and the device id. It then makes the
 * call and composes RxUtil.httpCompose, which unwraps the HttpResponse envelope to its payload
 * type. downPicture and getWxAccessToken skip httpCompose because their endpoints return raw
 * bodies. They compose RxUtil.schedulersTransformer first, then a converter that yields a Bitmap
 * or a String.
 */
package com.pridatra.app.service.user;

import android.graphics.Bitmap;
import android.util.ArrayMap;

import com.pridatra.app.entity.ActivityStatus;
import com.pridatra.app.entity.AuthInfo;
import com.pridatra.app.entity.BankCardBean;
import com.pridatra.app.entity.BannerItem;
import com.pridatra.app.entity.BetRecord;
import com.pridatra.app.entity.CheckActivityItem;
import com.pridatra.app.entity.ChooseBankBean;
import com.pridatra.app.entity.FloatMsg;
import com.pridatra.app.entity.GameInfo;
import com.pridatra.app.entity.GuestUser;
import com.pridatra.app.entity.LoginInfo;
import com.pridatra.app.entity.Msg;
import com.pridatra.app.entity.MsgReadStatus;
import com.pridatra.app.entity.QQInfo;
import com.pridatra.app.entity.Question;
import com.pridatra.app.entity.SysInfoItem;
import com.pridatra.app.entity.SystemDefendInfo;
import com.pridatra.app.entity.User;
import com.pridatra.app.entity.VersionMsg;
import com.pridatra.app.entity.WeiChatQQAuthInfo;
import com.pridatra.app.http.adapter.InfiniteServiceAdapter;
import com.pridatra.app.http.response.Page;
import com.pridatra.app.http.retrofit.RetrofitClient;
import com.pridatra.app.tools.AppManager;
import com.pridatra.app.tools.CommonUtil;
import com.pridatra.app.tools.GsonUtil;
import com.pridatra.app.tools.LogUtil;
import com.pridatra.app.tools.RxUtil;
import com.pridatra.app.tools.UrlManage;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class UserRepository {

    private static UserRepository instance;


    /**
     * Creates the instance lazily on the first call and returns the same one on later calls; the
     * class holds no state apart from this field.
     */
    public static UserRepository getInstance() {
        if (instance == null) {
            instance = new UserRepository();
        }
        return instance;
    }

    private OkHttpClient getOkHttpClient() {
        return InfiniteServiceAdapter.getInstance().getOkHttpClient();
    }

    /**
     * Obtains UserApi from RetrofitClient on every call, using the current root URL and the
     * OkHttpClient from InfiniteServiceAdapter.
     */
    private UserApi getApi() {
        return RetrofitClient.getInstance().getApiService(UrlManage.getRootUrl(), UserApi.class, getOkHttpClient());
    }

    /**
     * deviceType is filled from CommonUtil.getDeviceInfo() and clientType is the literal
     * "Android", so callers pass only the credentials and deviceId. The other three login methods
     * follow the same pattern.
     */
    public Observable<LoginInfo> loginRegisterByPwd(String phone, String mobileArea, String password, String deviceId) {
        return getApi().loginRegisterByPwd(phone, mobileArea, password, deviceId
                , CommonUtil.getDeviceInfo(), "Android")
                .compose(RxUtil.httpCompose());
    }

    public Observable<LoginInfo> loginRegisterBySms(String phone, String mobileArea, String smsCode, String deviceId) {
        return getApi().loginRegisterBySms(phone, mobileArea, smsCode, deviceId, CommonUtil.getDeviceInfo()
                , "Android")
                .compose(RxUtil.httpCompose());
    }

    public Observable<LoginInfo> loginRegisterByThird(String platform, String token, String openId, String deviceId) {
        return getApi().loginRegisterByThird(platform, token, openId, deviceId, CommonUtil.getDeviceInfo(), "Android")
                .compose(RxUtil.httpCompose());
    }

    public Observable<LoginInfo> loginOnpass(String token, String accessToken, String deviceId) {
        return getApi().loginOnpass(token, accessToken,deviceId, CommonUtil.getDeviceInfo(), "Android")
                .compose(RxUtil.httpCompose());
    }


    public Observable<String> retrivePwd(String phone, String mobileArea, String password, String smsCode) {
        return getApi().retrivePwd(phone, mobileArea, password, smsCode)
                .compose(RxUtil.httpCompose());
    }

    public Observable<String> sendSms(String phone, String mobileArea) {
        return getApi().sendSms(phone, mobileArea)
                .compose(RxUtil.httpCompose());
    }

    public Observable<String> uploadImage(String url) {
        File file = new File(url);
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("uploadImg", file.getName(), requestBody);
        return getApi().uploadImage(body)
                .compose(RxUtil.httpCompose());
    }

    /**
     * Passes the caller's map through unchanged, and each entry becomes one form field.
     */
    public Observable<String> updateProfile(Map<String, String> params) {
        return getApi().updateProfile(params)
                .compose(RxUtil.httpCompose());
    }

    public Observable<User> getUserProfile() {
        return getApi().getUserProfile()
                .compose(RxUtil.httpCompose());
    }

    public Observable<Map<String, List<Question>>> getWiki() {
        return getApi().getWiki()
                .compose(RxUtil.httpCompose());
    }

    public Observable<Page<Msg>> getTransMsg(int current, int size) {
        return getApi().getTransMsg(current, size)
                .compose(RxUtil.httpCompose());
    }

    public Observable<Page<Msg>> getSysMsg(int current, int size) {
        return getApi().getSysMsg(current, size)
                .compose(RxUtil.httpCompose());
    }


    public Observable<String> logout() {
        return getApi().logout()
                .compose(RxUtil.httpCompose());
    }

    public Observable<Bitmap> downPicture(String pictureUrl) {
        return getApi().downPicture(pictureUrl)
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.transformerBitmap());
    }


    public Observable<MsgReadStatus> getMsgCenterRead() {
        return getApi().getMsgCenterRead()
                .compose(RxUtil.httpCompose());
    }


    public Observable<String> validOldPhone(String oldPhone, String smsCode) {
        return getApi().validOldPhone(oldPhone, smsCode)
                .compose(RxUtil.httpCompose());
    }

    /**
     * Builds a JSON body instead of form fields. The four values go into a map, for example
     * settleStatus 1, gameIds [3, 5], current 1 and size 20. GsonUtil turns that into one object
     * with those keys and a gameIds array. ArrayMap iterates by key hash, so the key order in the
     * JSON need not match the order of the put calls.
     */
    public Observable<Page<BetRecord>> getBetOrder(int settleStatus, List<Long> gameIds, int current, int size) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("settleStatus", settleStatus);
        params.put("gameIds", gameIds);
        params.put("current", current);
        params.put("size", size);

        LogUtil.d("request=" + GsonUtil.toJson(params));
        // The map is serialized a second time, this time for the body. It is sent as the whole
        // request with content type application/json; charset=utf-8, matching the @Body parameter
        // of UserApi.getBetOrder.
        RequestBody requestBody = RequestBody.create(GsonUtil.toJson(params), MediaType.parse("application/json; charset=utf-8"));
        return getApi().getBetOrder(requestBody)
                .compose(RxUtil.httpCompose());

    }

    /**
     * Passes null for gameId, and Retrofit drops a null field, so the form carries no gameId at
     * all.
     */
    public Observable<List<GameInfo>> getGameList() {
        return getApi().getGameList(null)
                .compose(RxUtil.httpCompose());
    }


    public Observable<List<BannerItem>> getBanner(int type) {
        return getApi().getBanner(type)
                .compose(RxUtil.httpCompose());
    }

    public Observable<GuestUser> registerImChat(String deviceId) {
        return getApi().registerImChat(deviceId)
                .compose(RxUtil.httpCompose());
    }

    public Observable<String> todayKeepUse() {
        return getApi().todayKeepUse()
                .compose(RxUtil.httpCompose());
    }


    public Observable<AuthInfo> alipayAuthInfo() {
        return getApi().alipayAuthInfo()
                .compose(RxUtil.httpCompose());
    }


    public Observable<WeiChatQQAuthInfo> getTencentKey(String appType) {
        return getApi().getTencentKey(appType)
                .compose(RxUtil.httpCompose());
    }


    /**
     * grant_type is always sent as authorization_code; the caller supplies the endpoint URL, the
     * app id, the secret and the code. The raw response passes through schedulersTransformer and
     * then transWx, which yields the String the subscriber receives.
     */
    public Observable<String> getWxAccessToken(String url, String appid, String secret, String code) {
        return getApi().getWxAccessToken(url, appid, secret, code, "authorization_code")
                .compose(RxUtil.schedulersTransformer())
                .compose(RxUtil.transWx());
    }


    public Observable<String> platformUnbind(String platform) {
        return getApi().platformUnbind(platform)
                .compose(RxUtil.httpCompose());
    }

    /**
     * Forwards to UserApi.PlatformBind, whose name begins with a capital letter, keeping the
     * argument order token, openId, platform.
     */
    public Observable<String> platformBind(String token, String openId, String platform) {
        return getApi().PlatformBind(token, openId, platform)
                .compose(RxUtil.httpCompose());
    }


    public Observable<VersionMsg> checkUpdate(String platform, String currentVersion) {
        return getApi().checkUpdate(platform, currentVersion)
                .compose(RxUtil.httpCompose());
    }

    public Observable<List<FloatMsg>> getFloatManage() {
        return getApi().getFloatManage()
                .compose(RxUtil.httpCompose());
    }


    public Observable<QQInfo> getCustomerServiceQQ() {
        return getApi().getCustomerServiceQQ()
                .compose(RxUtil.httpCompose());
    }


    public Observable<List<CheckActivityItem>> checkActivity() {
        return getApi().checkActivity()
                .compose(RxUtil.httpCompose());
    }

    public Observable<String> receiveActivity(long id) {
        return getApi().receiveActivity(id)
                .compose(RxUtil.httpCompose());
    }


    public Observable<String> getChannelShow() {
        return getApi().getChannelShow()
                .compose(RxUtil.httpCompose());
    }


    public Observable<List<SysInfoItem>> getParam() {
        return getApi().getParam()
                .compose(RxUtil.httpCompose());
    }

    public Observable<String> checkPhoneExist(String phone, String mobileArea) {
        return getApi().checkPhoneExist(phone, mobileArea)
                .compose(RxUtil.httpCompose());
    }


    /**
     * Always sends the literal "getActivityConfigure" as the value of the form field of the same
     * name, so callers pass nothing.
     */
    public Observable<List<ActivityStatus>> getActivityConfigure() {
        return getApi().getActivityConfigure("getActivityConfigure")
                .compose(RxUtil.httpCompose());
    }


    public Observable<String> getMsgWhenNoBalance() {
        return getApi().getMsgWhenNoBalance()
                .compose(RxUtil.httpCompose());
    }


    /**
     * Callers pass no arguments. deviceId and regId are both filled by calling
     * CommonUtil.getDeviceId on the application object from AppManager.getsApplication.
     */
    public Observable<String> saveVisitorDeviceId() {
        return getApi().saveVisitorDeviceId(
                CommonUtil.getDeviceId(AppManager.getsApplication()),CommonUtil.getDeviceId(AppManager.getsApplication()))
                .compose(RxUtil.httpCompose());
    }


    public Observable<String> saveShowRedPacket(String activityId) {
        return getApi().saveShowRedPacket(activityId)
                .compose(RxUtil.httpCompose());
    }


    public Observable<SystemDefendInfo> getInfo() {
        return getApi().getInfo()
                .compose(RxUtil.httpCompose());
    }


    public Observable<List<ChooseBankBean>> getBankList() {
        return getApi().getBankList()
                .compose(RxUtil.httpCompose());
    }


    public Observable<List<BankCardBean>> getUserBanks(String userId) {
        return getApi().getUserBanks(userId)
                .compose(RxUtil.httpCompose());
    }


    /**
     * Passes all seven values in the same order to the form-encoded addUserBank call; Retrofit
     * leaves any null value out of the form.
     */
    public Observable<String> addUserBank(String userId,String bankId,
                                          String cardNum,
                                          String province,
                                          String city,
                                          String address,
                                          String userName) {
        return getApi().addUserBank(userId,bankId,cardNum,province,city,address,userName)
                .compose(RxUtil.httpCompose());
    }


}
