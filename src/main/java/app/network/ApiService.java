/*
 * Declares the app's HTTP endpoints for Retrofit, each returning an RxJava Observable whose
 * request is made when it is subscribed, for example by an ApiCallback. Methods typed BaseResponse
 * pass through ApiCallback.onNext, which sends a non-200 code down the failure chain; methods
 * typed as another bean get no such check. @Query values go into the URL even on a POST, and
 * Retrofit leaves a query out when its value is null. A @Body RequestBody is sent unchanged, with
 * whatever content type the caller gave it.
 */
package app.network;

import com.albevel.wyc.work.bean.BankBean;
import com.albevel.wyc.work.bean.BankResultBean;
import com.albevel.wyc.work.bean.BaoBeiBean;
import com.albevel.wyc.work.bean.BaoDuTokenBean;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.CarListBean;
import com.albevel.wyc.work.bean.CityBean;
import com.albevel.wyc.work.bean.CityCodeBean;
import com.albevel.wyc.work.bean.DriverInfoBean;
import com.albevel.wyc.work.bean.FenLeiListBean;
import com.albevel.wyc.work.bean.GzflBean;
import com.albevel.wyc.work.bean.HdListBean;
import com.albevel.wyc.work.bean.JfgzBean;
import com.albevel.wyc.work.bean.JlListBean;
import com.albevel.wyc.work.bean.JlTotleMoney;
import com.albevel.wyc.work.bean.ListLsBean;
import com.albevel.wyc.work.bean.LoginBean;
import com.albevel.wyc.work.bean.LsListBean;
import com.albevel.wyc.work.bean.MoneyBean;
import com.albevel.wyc.work.bean.OrderDetail;
import com.albevel.wyc.work.bean.OrderTrackListBean;
import com.albevel.wyc.work.bean.PingJiaBean;
import com.albevel.wyc.work.bean.QianBaoBean;
import com.albevel.wyc.work.bean.ShenFenBean;
import com.albevel.wyc.work.bean.TaixCompanyBean;
import com.albevel.wyc.work.bean.TiXianBean;
import com.albevel.wyc.work.bean.TxAccessTokenBean;
import com.albevel.wyc.work.bean.TxPhotoBean;
import com.albevel.wyc.work.bean.TxTicketBean;
import com.albevel.wyc.work.bean.UploadFileBean;
import com.albevel.wyc.work.bean.UploadImgBean;
import com.albevel.wyc.work.bean.UserInfoBean;
import com.albevel.wyc.work.bean.VersonMessageBean;
import com.albevel.wyc.work.bean.WxReturnBean;
import com.albevel.wyc.work.bean.YanQianBean;
import com.albevel.wyc.work.bean.YzmBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit 接口：默认服务（相对路径，基于 RetrofitManager 的 baseUrl），以及 KYC、百度 OCR、微信的接口
 * （基于 ApiFactory 里各自的 host）。默认服务的应答都是 {code, msg, data}，code 为 200 表示成功。
 */
public interface ApiService {

    // ---- 登录、注册 ----

    @GET("app/login/getCaptcha")
    Observable<BaseResponse<YzmBean.DataDTO>> getCaptcha();

    /**
     * The Java names differ from the wire names: captcha goes out as code and captchaKey as key.
     * The result is a raw BaseResponse, so only its code and msg are typed.
     */
    @POST("app/login/sendCode")
    Observable<BaseResponse> sendVerifyCode(@Query("phone") String phone, @Query("type") String type,
                                            @Query("driverType") String driverType, @Query("code") String captcha,
                                            @Query("key") String captchaKey);

    // The SMS code comes first.
    @POST("app/login/register")
    Observable<BaseResponse<LoginBean.DataDTO>> register(@Query("code") String smsCode, @Query("phone") String phone,
                                                         @Query("cityCode") String cityCode, @Query("driverType") String driverType,
                                                         @Query("companyId") String companyId, @Query("carId") String carId,
                                                         @Query("inviteCode") String inviteCode);

    /**
     * Phone comes before the SMS code here, the reverse of register, so arguments must not be
     * copied positionally between the two calls.
     */
    @POST("app/login/login")
    Observable<BaseResponse<LoginBean.DataDTO>> login(@Query("phone") String phone, @Query("code") String smsCode,
                                                      @Query("driverType") String driverType);

    /**
     * Takes no parameters and returns only the envelope; the local session is cleared separately
     * by MyApp.outLogin.
     */
    @POST("app/login/logout")
    Observable<BaseResponse> logout();

    // The new phone and the SMS code sent to it (sendVerifyCode type "3").
    @POST("app/driver/updatePhone")
    Observable<BaseResponse> updatePhone(@Query("phone") String phone, @Query("code") String smsCode);

    /**
     * Lists arrive as the envelope's data, typed as List so Gson builds each element as the named
     * DataDTO class.
     */
    @GET("app/common/getCityList")
    Observable<BaseResponse<List<CityCodeBean.DataDTO>>> getCityCodeList();

    @GET("app/common/getTaxiCompanyList")
    Observable<BaseResponse<List<TaixCompanyBean.DataDTO>>> getTaxiCompanyList();

    /**
     * carPlate is sent as carPlateNum; passing null for either argument drops that query from the
     * URL.
     */
    @GET("app/common/getCarList")
    Observable<BaseResponse<List<CarListBean.DataDTO>>> getCarList(@Query("companyId") String companyId,
                                                                   @Query("carPlateNum") String carPlate);

    // ---- 版本（不带 token） ----

    @GET("appVersion/getAppVersion")
    Observable<VersonMessageBean> getVersionMessage(@Query("type") String type);

    // ---- 首页、接单状态 ----

    @GET("app/driver/getUserInfo")
    Observable<BaseResponse<UserInfoBean.DataDTO>> getUserInfo();

    // "2" starts taking orders, "4" stops.
    @POST("app/driver/updateDriverStatus")
    Observable<BaseResponse> updateDriverState(@Query("status") String status);

    /**
     * Takes the driver id explicitly as a query, unlike getUserInfo, which sends no parameters.
     */
    @GET("app/driver/getBaoBeiInfo")
    Observable<BaseResponse<BaoBeiBean.DataDTO>> getBaoBeiInfo(@Query("driverId") String driverId);

    /**
     * Posts the caller's body unchanged to the uploadPosition path; the result is only the
     * envelope.
     */
    @POST("app/driver/uploadPosition")
    Observable<BaseResponse> reportStartLocation(@Body RequestBody body);

    /**
     * A POST with a body whose data is a single HdListBean.DataDTO, not a list.
     */
    @POST("app/activity/getHdList")
    Observable<BaseResponse<HdListBean.DataDTO>> getHdList(@Body RequestBody body);

    /**
     * Typed as YanQianBean itself, not BaseResponse, while confirmYanQian below uses the envelope.
     */
    @GET("app/driver/getYanQian")
    Observable<YanQianBean> getYanQian();

    @POST("app/driver/confirmYanQian")
    Observable<BaseResponse> confirmYanQian();

    @Multipart
    @POST("app/common/uploadLog")
    Observable<UploadFileBean> uploadFile(@Part MultipartBody.Part file);

    // ---- 司机资料 ----

    @Multipart
    @POST("app/common/uploadImage")
    Observable<BaseResponse<UploadImgBean.DataBean>> uploadImage(@Part MultipartBody.Part file);

    @GET("app/driver/getDriverInfo")
    Observable<BaseResponse<DriverInfoBean.DataDTO>> getDriverInfo();

    /**
     * Each document upload below posts a caller-built body to its own path and returns only the
     * envelope; addCard maps to addIdCardFront and addLicensePlate to addCarPhoto.
     */
    @POST("app/driver/addIdCardFront")
    Observable<BaseResponse> addCard(@Body RequestBody body);

    @POST("app/driver/addIdCardBack")
    Observable<BaseResponse> addCardBack(@Body RequestBody body);

    @POST("app/driver/addDrivingLicense")
    Observable<BaseResponse> addDrivingLicense(@Body RequestBody body);

    @POST("app/driver/addVehicleLicense")
    Observable<BaseResponse> addVehicleLicense(@Body RequestBody body);

    @POST("app/driver/addVehicleLicenseBack")
    Observable<BaseResponse> addVehicleLicenseBack(@Body RequestBody body);

    @POST("app/driver/addCarPhoto")
    Observable<BaseResponse> addLicensePlate(@Body RequestBody body);

    @POST("app/driver/editDriverCar")
    Observable<BaseResponse> editDriverCar(@Body RequestBody body);

    // ---- 抽查：健康上报、人脸、车辆 ----

    @POST("app/driver/healthReport")
    Observable<BaseResponse> submitHealthReport(@Body RequestBody body);

    /**
     * uploadPhotoRecord posts to faceRecord and addCardInfo to carCheck; both bodies are built by
     * the caller.
     */
    @POST("app/driver/faceRecord")
    Observable<BaseResponse> uploadPhotoRecord(@Body RequestBody body);

    @POST("app/driver/carCheck")
    Observable<BaseResponse> addCardInfo(@Body RequestBody body);

    // ---- 订单、行程 ----

    @GET("app/wycOrder/getOrderByDriverId")
    Observable<BaseResponse<List<OrderDetail.DataBean.RecordsBean>>> getOrderByDriverId();

    /**
     * Returns one RecordsBean in data, the same element type that getOrderByDriverId returns as a
     * list.
     */
    @GET("app/wycOrder/getOrderDetail")
    Observable<BaseResponse<OrderDetail.DataBean.RecordsBean>> getOrderDetail(@Query("orderId") String orderId);

    /**
     * Both ids travel as URL queries on this POST; a null carId is left out of the URL.
     */
    @POST("app/wycOrder/assignOrder")
    Observable<BaseResponse> assignOrder(@Query("orderId") String orderId, @Query("carId") String carId);

    /**
     * Typed as OrderDetail itself, not BaseResponse, whereas getOrderDetail and getOrderByDriverId
     * wrap only its nested RecordsBean in an envelope.
     */
    @POST("app/wycOrder/getOrderList")
    Observable<OrderDetail> getOrderList(@Body RequestBody body);

    @POST("app/wycOrder/cancelOrder")
    Observable<BaseResponse> cancelOrder(@Query("orderId") String orderId);

    @POST("app/wycOrder/updateOrderStatus")
    Observable<BaseResponse> updateOrderStatus(@Body RequestBody body);

    /**
     * Same shape as updateOrderStatus but under the taxiOrder path; the caller picks which of the
     * two to call.
     */
    @POST("app/taxiOrder/updateOrderStatus")
    Observable<BaseResponse> updateTaxiOrderStatus(@Body RequestBody body);

    @POST("app/wycOrder/uploadRoutePath")
    Observable<BaseResponse> uploadRoutePath(@Body RequestBody body);

    /**
     * uploadRoutePath and uploadTrackPoints differ only in path; both return only the envelope.
     */
    @POST("app/wycOrder/uploadTrackPoints")
    Observable<BaseResponse> uploadTrackPoints(@Body RequestBody body);

    /**
     * The only location upload whose envelope carries data, a MoneyBean.DataDTO.
     */
    @POST("app/wycOrder/uploadLocation")
    Observable<BaseResponse<MoneyBean.DataDTO>> uploadLocation(@Body RequestBody body);

    @GET("app/wycOrder/getEvaluateByOrderId")
    Observable<BaseResponse<PingJiaBean.DataDTO>> getEvaluateByOrderId(@Query("orderId") String orderId);

    @GET("app/wycOrder/getOrderTrackList")
    Observable<BaseResponse<List<OrderTrackListBean.DataBean>>> getOrderTrackList(@Query("orderId") String orderId);

    // ---- 钱包、提现 ----

    @POST("app/wallet/getWalletRecords")
    Observable<BaseResponse<QianBaoBean.DataDTO>> getWalletRecords(@Body RequestBody body);

    /**
     * A raw BaseResponse, so data has no declared type and reaches callers untyped.
     */
    @POST("app/driver/getBalance")
    Observable<BaseResponse> getDriverBalance(@Body RequestBody body);

    @POST("app/wallet/getWithdrawRecordList")
    Observable<BaseResponse<ListLsBean.DataBean>> getRecordList(@Body RequestBody body);

    /**
     * Typed as LsListBean itself, not BaseResponse, unlike the neighbouring wallet lists.
     */
    @POST("app/wallet/getFlowList")
    Observable<LsListBean> getFlowList(@Body RequestBody body);

    /**
     * withdrawDriver and withdrawBank share body and result types but post to different paths,
     * driver/withdraw and invite/withdraw.
     */
    @POST("app/driver/withdraw")
    Observable<BaseResponse<TiXianBean.DataDTO>> withdrawDriver(@Body RequestBody body);

    @POST("app/invite/withdraw")
    Observable<BaseResponse<TiXianBean.DataDTO>> withdrawBank(@Body RequestBody body);

    // ---- 银行卡、商户进件 ----

    @GET("app/bank/list")
    Observable<BaseResponse<List<BankBean.DataDTO>>> getBankList();

    /**
     * Bank names come back as plain strings in data.
     */
    @GET("app/common/getBankNames")
    Observable<BaseResponse<List<String>>> getBankNames();

    /**
     * Both arguments are strings; a null parentCode leaves parentCode out of the URL.
     */
    @GET("app/common/getAreaList")
    Observable<BaseResponse<List<CityBean.DataDTO>>> getAreaList(@Query("areaLevel") String areaLevel,
                                                                 @Query("parentCode") String parentCode);

    /**
     * add, update and resubmit each post a caller-built body; only the path tells them apart.
     */
    @POST("app/bank/add")
    Observable<BaseResponse> addBankCard(@Body RequestBody body);

    @POST("app/bank/update")
    Observable<BaseResponse> updateBankCard(@Body RequestBody body);

    @POST("app/bank/resubmit")
    Observable<BaseResponse> resubmitBankCard(@Body RequestBody body);

    @POST("app/merchant/submitIdCard")
    Observable<BaseResponse> submitIdCard(@Body RequestBody body);

    @POST("app/merchant/queryStatus")
    Observable<BaseResponse> queryMerchantStatus(@Body RequestBody body);

    // ---- 推荐奖励 ----

    @GET("app/invite/getInviteRecords")
    Observable<BaseResponse<JlListBean.DataDTO>> getInviteRecords(@Query("page") String page, @Query("size") String size);

    /**
     * Shares JlListBean.DataDTO with getInviteRecords, but posts a body where that method sends
     * page and size as string queries.
     */
    @POST("app/invite/getWithdrawRecords")
    Observable<BaseResponse<JlListBean.DataDTO>> getWithdrawRecords(@Body RequestBody body);

    /**
     * driverId is sent as a query; data is a single JlTotleMoney.DataDTO.
     */
    @GET("app/invite/getDriverMoney")
    Observable<BaseResponse<JlTotleMoney.DataDTO>> getDriverMoney(@Query("driverId") String driverId);

    // ---- 规则、文章、计价 ----

    @GET("app/article/getCategories")
    Observable<BaseResponse<List<FenLeiListBean.DataDTO>>> getRuleCategories(@Query("type") int type);

    /**
     * getRuleCategories above takes type as an int, which Retrofit sends as its decimal text;
     * getRuleList and getArticlesByType take strings and return the same GzflBean element list.
     */
    @GET("app/article/getList")
    Observable<BaseResponse<List<GzflBean.DataDTO>>> getRuleList(@Query("categoryId") String categoryId);

    @GET("app/article/getByType")
    Observable<BaseResponse<List<GzflBean.DataDTO>>> getArticlesByType(@Query("type") String type);

    /**
     * Looks up pricing by cityCode; a null cityCode drops the query.
     */
    @GET("app/price/getPriceRule")
    Observable<BaseResponse<JfgzBean.DataDTO>> getPriceRule(@Query("cityCode") String cityCode);

    // ---- 百度 OCR（baiduService） ----

    @POST("oauth/2.0/token")
    Observable<BaoDuTokenBean> getAccessToken(@Query("grant_type") String grantType, @Query("client_id") String clientId,
                                              @Query("client_secret") String clientSecret);

    /**
     * The form body and the access_token query are separate, and the token is passed on each call
     * rather than added by this interface; the result is BankResultBean, not an envelope.
     */
    @POST("rest/2.0/ocr/v1/bankcard")
    Observable<BankResultBean> recognizeBankCard(@Body RequestBody form, @Query("access_token") String accessToken);

    // ---- KYC 人脸核身（kycService） ----

    @GET("api/oauth2/access_token")
    Observable<TxAccessTokenBean> requestAccessToken(@Query("app_id") String appId, @Query("secret") String secret,
                                                     @Query("grant_type") String grantType, @Query("version") String version);

    // type "SIGN" or "NONCE".
    @GET("api/oauth2/api_ticket")
    Observable<TxTicketBean> requestTicket(@Query("app_id") String appId, @Query("access_token") String accessToken,
                                           @Query("type") String type, @Query("version") String version,
                                           @Query("user_id") String userId);

    /**
     * Sends the caller's body plus orderNo as a query; the result is the bean itself, so no 200
     * check happens.
     */
    @POST("api/server/getfaceid")
    Observable<ShenFenBean> requestFaceIdInfo(@Body RequestBody body, @Query("orderNo") String orderNo);

    /**
     * Same body-plus-orderNo shape as requestFaceIdInfo, at the queryfacerecord path.
     */
    @POST("api/v2/base/queryfacerecord")
    Observable<TxPhotoBean> requestPhotoInfo(@Body RequestBody body, @Query("orderNo") String orderNo);

    // ---- 微信（createServiceFor） ----

    @GET("sns/oauth2/access_token")
    Observable<WxReturnBean> requestToken(@Query("appid") String appid, @Query("secret") String secret,
                                          @Query("code") String code, @Query("grant_type") String grantType);
}
