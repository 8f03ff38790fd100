/*
 * Declares the Retrofit endpoints of the SDK backend: game info, login, registration and binding,
 * verification codes, payments with store callbacks, role reports, language data and rewards.
 * Every method is a POST whose response is wrapped in XhResponseBase, with the payload type given
 * in the generic. Form methods send @Field pairs, and the others send a @Body object or no body at
 * all.
 */
package xh.sdk.http;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import xh.sdk.base.bean.XhRequestBase;
import xh.sdk.base.bean.XhResponseBase;
import xh.sdk.bean.request.XhCheckProfileRequest;
import xh.sdk.bean.request.XhNoticeEventRequest;
import xh.sdk.bean.request.XhPayRequest;
import xh.sdk.bean.request.XhRewardRequest;
import xh.sdk.bean.request.XhSubmitRoleRequest;
import xh.sdk.bean.response.XhGameInfo;
import xh.sdk.bean.response.XhLoginInfo;
import xh.sdk.bean.response.XhOrderInfo;
import xh.sdk.bean.response.XhPayedInfo2;
import xh.sdk.bean.response.XhRewardInfo;

/**
 * Relative paths resolve against the base URL of the Retrofit instance that builds this interface.
 * Each method returns a Call that runs only when executed or enqueued.
 */
public interface XhService {
    //region 游戏

    //获取游戏公共信息
    @POST("api/game/info")
    Call<XhResponseBase<XhGameInfo>> getGameInfo();

    /**
     * Overloads the bodiless version by sending an XhRequestBase body. The bodiless POST goes out
     * with an empty body, which XhCommonInterceptor's zero-length branch replaces with the shared
     * fields.
     */
    @POST("api/game/info")
    Call<XhResponseBase<XhGameInfo>> getGameInfo(@Body XhRequestBase base);

    //web 用户中心
    @FormUrlEncoded
    @POST("api/user/ucenter")
    Call<XhResponseBase<XhGameInfo>> userCenter(@Field("region_id") int region_id,@Field("user_id") int user_id,@Field("token") String token);

    //第一次启动
    @POST("api/user/first_up")
    Call<XhResponseBase<Void>> firstUp();

    //用户协议
    @POST("api/article/yhxy")
    Call<XhResponseBase<JsonObject>> getYhxyContent();

    //隐私政策
    @POST("api/article/yszc")
    Call<XhResponseBase<JsonObject>> getYszcContent();

    //kefu
    @POST("api/user/kefu")
    Call<XhResponseBase<XhGameInfo>> keFu();

    /**
     * Form fields are sent as given. Int parameters become decimal text, and Retrofit leaves out
     * String parameters that are null.
     */
    @FormUrlEncoded
    @POST("api/user/mod_password")
    Call<XhResponseBase<XhGameInfo>> modPassword(@Field("user_id") int user_id, @Field("token") String token, @Field("old_password") String old_password, @Field("password") String password);

    //上报错误日志
    @FormUrlEncoded
    @POST("api/log/error")
    Call<XhResponseBase<XhGameInfo>> reportErrorLog(@Field("event") int event, @Field("content") String content);

    //查看订单情况
    @FormUrlEncoded
    @POST("api/pay/order_status")
    Call<XhResponseBase<XhGameInfo>> orderStatus(@Field("user_id") int user_id, @Field("token") String token, @Field("trade_no") String trade_no);

    /**
     * Two overloads hit api/bind/sns: this one omits type, and the next adds it as an extra String
     * field. user_id is a String here, unlike the int in userCenter.
     */
    @FormUrlEncoded
    @POST("api/bind/sns")
    Call<XhResponseBase<Void>> bindSns(@Field("sns_type") int sns_type,
                                       @Field("user_id") String user_id, @Field("token") String token,
                                       @Field("openid") String openid, @Field("access_token") String access_token,
                                       @Field("extend") String extend);

    /**
     * Same endpoint and fields as the previous overload plus type. Passing null for type sends the
     * same form as that overload.
     */
    @FormUrlEncoded
    @POST("api/bind/sns")
    Call<XhResponseBase<Void>> bindSns(@Field("type") String type, @Field("sns_type") int sns_type,
                                       @Field("user_id") String user_id, @Field("token") String token,
                                       @Field("openid") String openid, @Field("access_token") String access_token,
                                       @Field("extend") String extend);

    @FormUrlEncoded
    @POST("api/bind/email")
    Call<XhResponseBase<Void>> bindEmail(@Field("user_id") String user_id, @Field("token") String token,
                                         @Field("email") String email, @Field("password") String password, @Field("code") String code);

    /**
     * Sends only sns_type, user_id and token; no openid or access_token is sent.
     */
    @FormUrlEncoded
    @POST("api/unbind/sns")
    Call<XhResponseBase<Void>> unBindSns(@Field("sns_type") int sns_type, @Field("user_id") String user_id, @Field("token") String token);

    //region 英语小语种语料

    @POST("api/lang/android")
    Call<XhResponseBase<JsonObject>> initAndroidLang();

    //翻译文本内容
    @FormUrlEncoded
    @POST("api/game/translate")
    Call<XhResponseBase<JsonObject>> translate(@Field("content") String content, @Field("target_language_code") String target_language_code);

    //endregion

    //region 角色相关

    @POST("api/applovin/reward")
    Call<XhResponseBase<XhRewardInfo>> rewardApplovin(@Body XhRewardRequest rewardRequest);

    /**
     * How this body object is encoded depends on the converter of the Retrofit instance.
     * XhCommonInterceptor merges fields only into matching form bodies or zero-length bodies, so a
     * non-empty body of another kind passes through unchanged.
     */
    @POST("api/role/check_profile")
    Call<XhResponseBase<JsonObject>> checkProfile(@Body XhCheckProfileRequest checkProfileRequest);

    /**
     * The prebuilt MultipartBody goes out as built. It is not a FormBody and, with parts, its
     * length is not zero, so XhCommonInterceptor leaves it as is.
     */
    @POST("api/role/upload_profile")
    Call<XhResponseBase<JsonObject>> uploadProfile(@Body MultipartBody requestBody);

    //endregion

    //region 区号列表
    @POST("api/phone/area_code_list")
    Call<XhResponseBase<JsonObject>> initAreaCodeList();
    //endregion

    @POST("api/event/notice")
    Call<XhResponseBase<JsonObject>> sendNotice(@Body XhNoticeEventRequest noticeEventRequest);
    //endregion

    //region 用户

    //region 注册登录
    @POST("api/user/login_guest")
        //游客登陆
    Call<XhResponseBase<XhLoginInfo>> loginGuest();

    /**
     * Same endpoint as the next overload, without the type field.
     */
    @FormUrlEncoded
    @POST("api/user/sns_login")
    Call<XhResponseBase<XhLoginInfo>> loginSns(@Field("sns_type") int sns_type, @Field("openid") String openid, @Field("access_token") String access_token,
                                               @Field("extend") String extend);

    /**
     * Adds a String type field ahead of sns_type; otherwise it matches the previous overload.
     */
    @FormUrlEncoded
    @POST("api/user/sns_login")
    Call<XhResponseBase<XhLoginInfo>> loginSns(@Field("type") String type, @Field("sns_type") int sns_type,
                                               @Field("openid") String openid, @Field("access_token") String access_token,
                                               @Field("extend") String extend);

    /**
     * Fetches parameters for one sns_type. The payload stays an untyped JsonObject.
     */
    @FormUrlEncoded
    @POST("api/user/sns_login_params")
    Call<XhResponseBase<JsonObject>> loginSnsParams(@Field("sns_type") int sns_type);

    /**
     * Takes a stored user_id and token pair instead of credentials. It returns the same
     * XhLoginInfo payload as the other login calls.
     */
    @FormUrlEncoded
    @POST("api/user/auto_login")
        //自动登陆
    Call<XhResponseBase<XhLoginInfo>> loginAuto(@Field("user_id") String user_id, @Field("token") String token);

    /**
     * Email and password go as form fields, and the payload is XhLoginInfo.
     */
    @FormUrlEncoded
    @POST("api/user/login")
        //邮箱登陆
    Call<XhResponseBase<XhLoginInfo>> login(@Field("email") String email, @Field("password") String password);

    /**
     * Takes the new password together with a code. The payload type is XhGameInfo, as in several
     * other non-game calls here.
     */
    @FormUrlEncoded
    @POST("api/user/found")
    Call<XhResponseBase<XhGameInfo>> foundPassword(@Field("email") String email, @Field("password") String password, @Field("code") String code);

    /**
     * Registration returns XhLoginInfo, the same payload as login.
     */
    @FormUrlEncoded
    @POST("api/user/reg")
        //邮箱注册
    Call<XhResponseBase<XhLoginInfo>> emailReg(@Field("email") String email, @Field("password") String password, @Field("code") String code);

    /**
     * sns_type is an int, so it is always present in the form, while null String fields are left
     * out.
     */
    @FormUrlEncoded
    @POST("api/phone/code")
    Call<XhResponseBase<Void>> phoneCode(@Field("user_id") String user_id, @Field("area_code") String area_code, @Field("phone") String phone, @Field("type") String type,
                                         @Field("sns_type") int sns_type);

    /**
     * type is an int here, while phoneCode takes type as a String.
     */
    @FormUrlEncoded
    @POST("api/email/code")
    Call<XhResponseBase<Void>> code(@Field("user_id") String userId, @Field("token") String token, @Field("email") String email, @Field("type") int type);


    //endregion

    //注销账号
    @FormUrlEncoded
    @POST("api/user/account_cancel")
    Call<XhResponseBase<Void>> cancelAccount(@Field("user_id") String userId, @Field("token") String token);


    //endregion

    //region 支付

    //创建订单
    @POST("api/pay/create")
    Call<XhResponseBase<XhOrderInfo>> createPay(@Body XhPayRequest payRequest);

    //Google支付结果回调
    @FormUrlEncoded
    @POST("api/pay/callback_google")
    Call<XhResponseBase<JsonObject>> callbackGoogle(@Field("user_id") String user_id,
                                                    @Field("token") String token,
                                                    @Field("trade_no") String trade_no,
                                                    @Field("code") int code,
                                                    @Field("purchase_data") String purchase_data,
                                                    @Field("data_signature") String data_signature);

    //SAMSUNG支付结果回调
    @FormUrlEncoded
    @POST("api/pay/callback_samsung")
    Call<XhResponseBase<JsonObject>> callbackSamsung(@Field("user_id") String user_id,
                                                     @Field("token") String token,
                                                     @Field("trade_no") String trade_no,
                                                     @Field("code") int code,
                                                     @Field("purchase_id") String purchase_id,
                                                     @Field("purchase_json") String purchase_json);

    //OneStore支付结果回调
    @FormUrlEncoded
    @POST(value = "api/pay/callback_onestore")
    Call<XhResponseBase<JsonObject>> callbackOneStore(@Field("user_id") String user_id,
                                                      @Field("token") String token,
                                                      @Field("trade_no") String trade_no,
                                                      @Field("code") int code,
                                                      @Field("purchase_data") String purchase_data,
                                                      @Field("data_signature") String data_signature);

    /**
     * Takes only user_id, with no token. The payload is XhPayedInfo2.
     */
    @FormUrlEncoded
    @POST("api/pay/orders_call_client2")
        //查询客户端未消费的 订单
    Call<XhResponseBase<XhPayedInfo2>> orderCallClient(@Field("user_id") String user_id);

    //endregion

    //region Adjust 自用

    @FormUrlEncoded
    @POST("api/game/get_share_link")
    Call<XhResponseBase<JsonObject>> getAdjustShareLink(@Field("user_id") String user_id, @Field("role_id") String role_id
            , @Field("server_id") String server_id);
    //endregion

    @FormUrlEncoded
    @POST("api/report/click")
    Call<XhResponseBase<JsonObject>> reportClick(@Field("deep_link") String deep_link);

    /**
     * createRole and upgradeRole share the XhSubmitRoleRequest body type and differ only in path.
     */
    @POST("api/role/create")
    Call<XhResponseBase<Void>> createRole(@Body XhSubmitRoleRequest submitRoleRequest);

    /**
     * Void payload: only the XhResponseBase wrapper carries data back.
     */
    @POST("api/role/upgrade")
    Call<XhResponseBase<Void>> upgradeRole(@Body XhSubmitRoleRequest submitRoleRequest);
}
