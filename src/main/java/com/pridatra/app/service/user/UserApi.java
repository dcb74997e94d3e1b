/*
 * Declares the user-facing Retrofit endpoints: login and registration, SMS and password recovery,
 * profile and image upload, messages, bet records, banners, activities, platform binding, version
 * checks, system parameters and bank cards. Every method returns an RxJava Observable, and most
 * wrap their payload in the HttpResponse envelope. downPicture and getWxAccessToken instead return
 * a raw ResponseBody and take their full address through @Url. Form-encoded methods send their
 * @Field values in the request body, while @Query values go into the URL.
 */
package com.pridatra.app.service.user;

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
import com.pridatra.app.http.response.HttpResponse;
import com.pridatra.app.http.response.Page;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface UserApi {

    /**
     * loginRegisterByPwd, loginRegisterBySms and loginRegisterByThird all post to the same
     * loginRegister path. They differ only in the credential fields they send: password, smsCode,
     * or platform, token and openId. The three device fields are common to all of them.
     */
    @FormUrlEncoded
    @POST("/api/users/loginRegister")
    Observable<HttpResponse<LoginInfo>> loginRegisterByPwd(@Field("phone") String phone,
                                                            @Field("mobileArea") String mobileArea,
                                                           @Field("password") String password,
                                                            @Field("deviceId") String deviceId,
                                                            @Field("deviceType") String deviceType,
                                                            @Field("clientType") String clientType);

    @FormUrlEncoded
    @POST("/api/users/loginRegister")
    Observable<HttpResponse<LoginInfo>> loginRegisterBySms(@Field("phone") String phone,
                                                            @Field("mobileArea") String mobileArea,
                                                           @Field("smsCode") String smsCode,
                                                            @Field("deviceId") String deviceId,
                                                            @Field("deviceType") String deviceType,
                                                            @Field("clientType") String clientType
    );

    @FormUrlEncoded
    @POST("/api/users/loginRegister")
    Observable<HttpResponse<LoginInfo>> loginRegisterByThird(@Field("platform") String platform,
                                                           @Field("token") String token,
                                                             @Field("openId") String openId,
                                                            @Field("deviceId") String deviceId,
                                                            @Field("deviceType") String deviceType,
                                                            @Field("clientType") String clientType
    );

    /**
     * Posts to clickToLogin with a token and an accessToken instead of a phone number; its device
     * fields match those of the loginRegister calls.
     */
    @FormUrlEncoded
    @POST("/api/users/clickToLogin")
    Observable<HttpResponse<LoginInfo>> loginOnpass(@Field("token") String token,
                                                    @Field("accessToken") String accessToken,
                                                    @Field("deviceId") String deviceId,
                                                    @Field("deviceType") String deviceType,
                                                    @Field("clientType") String clientType
    );

    /**
     * Sends the phone, area code, new password and SMS code together in one form body; the reply
     * payload is a plain String.
     */
    @FormUrlEncoded
    @POST("/api/users/retrivePwd")
    Observable<HttpResponse<String>> retrivePwd(@Field("phone") String phone,
                                                @Field("mobileArea") String mobileArea,
                                                @Field("password") String password,
                                                @Field("smsCode") String smsCode);


    @FormUrlEncoded
    @POST("/api/users/sendSms")
    Observable<HttpResponse<String>> sendSms(@Field("phone") String phone,
                                             @Field("mobileArea") String mobileArea);


    /**
     * Takes a single prebuilt part, so this declaration fixes neither the part name nor the file
     * name; the caller sets both when it creates the MultipartBody.Part.
     */
    @Multipart
    @POST("/api/users/uploadImage")
    Observable<HttpResponse<String>> uploadImage(@Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("/api/users/updateProfile")
    Observable<HttpResponse<String>> updateProfile(@FieldMap Map<String, String> param);


    @POST("/api/users/getUserProfile")
    Observable<HttpResponse<User>> getUserProfile();

    /**
     * The payload is decoded straight into a map from a String key to a list of questions.
     */
    @POST("/api/wiki/getWiki")
    Observable<HttpResponse<Map<String, List<Question>>>> getWiki();

    /**
     * Both message lists send their paging as form fields named current and size, not as query
     * parameters as the shop endpoints do.
     */
    @POST("/api/msg/getTransMsg")
    @FormUrlEncoded
    Observable<HttpResponse<Page<Msg>>> getTransMsg(@Field("current") int current, @Field("size") int size);

    @POST("/api/msg/getSysMsg")
    @FormUrlEncoded
    Observable<HttpResponse<Page<Msg>>> getSysMsg(@Field("current") int current, @Field("size") int size);


    @POST("/api/users/logout")
    Observable<HttpResponse<String>> logout();

    @GET()
    Observable<ResponseBody> downPicture(@Url String pictureUrl);


    @POST("/api/msg/getMsgCenterRead")
    Observable<HttpResponse<MsgReadStatus>> getMsgCenterRead();


    @FormUrlEncoded
    @POST("/api/users/validOldPhone")
    Observable<HttpResponse<String>> validOldPhone(@Field("oldPhone") String oldPhone
            , @Field("smsCode") String smsCode);

    /**
     * The caller's RequestBody is sent as it is, so the caller sets both its content type and its
     * JSON shape.
     */
    @POST("/api/bet/getBetOrder")
    Observable<HttpResponse<Page<BetRecord>>> getBetOrder(@Body RequestBody body);


    @FormUrlEncoded
    @POST("/api/bet/getGameList")
    Observable<HttpResponse<List<GameInfo>>> getGameList(@Field("gameId") Integer gameId);

    @GET("/api/operateManage/getBanner")
    Observable<HttpResponse<List<BannerItem>>> getBanner(@Query("type") int type);

    @FormUrlEncoded
    @POST("/api/users/registerImChat")
    Observable<HttpResponse<GuestUser>> registerImChat(@Field("deviceId") String deviceId);


    @GET("/api/users/todayKeepUse")
    Observable<HttpResponse<String>> todayKeepUse();


    @POST("/api/users/alipayAuthInfo")
    Observable<HttpResponse<AuthInfo>> alipayAuthInfo();


    @GET("/api/users/getTencentKey")
    Observable<HttpResponse<WeiChatQQAuthInfo>> getTencentKey(@Query("appType") String appType);


    @GET
    Observable<ResponseBody> getWxAccessToken(@Url String url,
                                              @Query("appid") String appid,
                                              @Query("secret") String secret,
                                              @Query("code") String code,
                                              @Query("grant_type") String grant_type);

    /**
     * The unbind is a POST that carries platformName in the URL query and sends no form body.
     * PlatformBind below form-encodes its fields instead.
     */
    @POST("/api/users/PlatformUnbind")
    Observable<HttpResponse<String>> platformUnbind(@Query("platformName") String platformName);

    @POST("/api/users/PlatformBind")
    @FormUrlEncoded
    Observable<HttpResponse<String>> PlatformBind(@Field("token") String token,
                                                  @Field("openId") String openId,
                                                  @Field("platformName") String platformName);

    @GET("/api/version/checkUpdate")
    Observable<HttpResponse<VersionMsg>> checkUpdate(@Query("platform") String platform,
                                                     @Query("currentVersion") String currentVersion);

    @GET("/api/operateManage/getFloatManage")
    Observable<HttpResponse<List<FloatMsg>>> getFloatManage();


    @GET("/api/users/getCustomerServiceQQ")
    Observable<HttpResponse<QQInfo>> getCustomerServiceQQ();

    @POST("/api/users/checkActivity")
    Observable<HttpResponse<List<CheckActivityItem>>> checkActivity();

    @GET("/api/users/receiveActivity")
    Observable<HttpResponse<String>> receiveActivity(@Query("activityId") long id);

    @GET("/api/msg/getChannelShow")
    Observable<HttpResponse<String>> getChannelShow();

    @POST("/api/param/getParam")
    Observable<HttpResponse<List<SysInfoItem>>> getParam();


    @GET("/api/users/checkPhoneExist")
    Observable<HttpResponse<String>> checkPhoneExist(@Query("phone") String phone, @Query("mobileArea") String mobileArea);


    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it relative to
     * the base URL's path rather than from the host root. The two forms give the same URL only
     * when the base URL has no path segment. The single form field is itself named
     * getActivityConfigure.
     */
    @FormUrlEncoded
    @POST("api/users/getActivityConfigure")
    Observable<HttpResponse<List<ActivityStatus>>> getActivityConfigure(@Field("getActivityConfigure") String getActivityConfigure);

    @GET("/api/msg/getMsgWhenNoBalance")
    Observable<HttpResponse<String>> getMsgWhenNoBalance();

    @GET("/api/users/saveVisitorDeviceId")
    Observable<HttpResponse<String>> saveVisitorDeviceId(@Query("deviceId") String deviceId,@Query("regId")String regId);

    @GET("/api/users/saveShowRedPacket")
    Observable<HttpResponse<String>> saveShowRedPacket(@Query("activityId") String activityId);


    @GET("/api/sysMaintain/getInfo")
    Observable<HttpResponse<SystemDefendInfo>> getInfo();


    @GET("/api/bank/getBankList")
    Observable<HttpResponse<List<ChooseBankBean>>> getBankList();

    @FormUrlEncoded
    @POST("/api/bank/getUserBanks")
    Observable<HttpResponse<List<BankCardBean>>> getUserBanks(@Field("userId") String userId);

    /**
     * Sends all seven card values as form fields; Retrofit leaves out any that are null rather
     * than sending them empty.
     */
    @FormUrlEncoded
    @POST("/api/bank/addUserBank")
    Observable<HttpResponse<String>> addUserBank(@Field("userId") String userId,
                                                 @Field("bankId") String bankId,
                                                 @Field("cardNum") String cardNum,
                                                 @Field("province") String province,
                                                 @Field("city") String city,
                                                 @Field("address") String address,
                                                 @Field("userName") String userName);
}
