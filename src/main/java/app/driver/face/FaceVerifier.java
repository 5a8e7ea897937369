/*
 * Runs a driver's face verification as a chain of asynchronous requests, where each success
 * callback starts the next step. An access token yields a SIGN ticket and a signature, which are
 * used to request a faceId. A NONCE ticket then signs the SDK input, and CloudFaceSdk performs the
 * check. After a passed check the photo is either uploaded as an empty string (the "zdy" type) or
 * first fetched with a second SIGN signature. A successful upload sends the driver back through
 * DriverRouter. Credentials, nonce, orderNo, the scratch list and the params map are instance
 * fields shared by every step.
 */
package app.driver.face;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.face.sdk.cloud.verify.api.CloudFaceSdk;
import app.face.sdk.cloud.verify.api.listener.LoginListener;
import app.face.sdk.cloud.verify.api.listener.VerifyResultListener;
import app.face.sdk.cloud.verify.api.result.FaceError;
import app.face.sdk.cloud.verify.api.result.VerifyResult;
import app.face.sdk.cloud.verify.status.VerifyStatus;
import app.network.ApiCallback;
import app.network.ApiFactory;
import app.network.RequestBodies;

import com.google.common.hash.Hashing;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.work.bean.BaoBeiBean;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.ShenFenBean;
import com.albevel.wyc.work.bean.TxAccessTokenBean;
import com.albevel.wyc.work.bean.TxPhotoBean;
import com.albevel.wyc.work.bean.TxTicketBean;

import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceVerifier {
    public ThemeActivity activity;
    public BaoBeiBean.DataDTO dataBean;
    public String photoType = "";
    public String language;
    public String colorMode;
    public String compareType;
    public boolean showSuccessPage ;
    public boolean showFailPage ;
    public boolean videoUpload;
    public boolean playVoice;
    /**
     * The app id and secret go into the token request and every ticket request; the app id also
     * goes into both signatures, the faceId and photo bodies and the SDK input. licenseKey is used
     * only by the SDK input.
     */
    public String webankAppId = "YOUR_WEBANK_APP_ID";
    public String appSecret = "YOUR_APP_SECRET";
    public String licenseKey = "YOUR_LICENCE";
    /**
     * Read from EventLogger once, when the instance is built. It is the userId in ticket requests,
     * the faceId body, the mode-1 and NONCE signatures and the SDK input, and launchFaceSdk
     * replaces it after each result.
     */
    public String driverId = EventLogger.get("driverId", "").toString();
    public String version = "1.0.0";
    public String ticket = "";
    /**
     * Generated once per instance, so the same nonce, like the orderNo below, appears in every
     * signature and request of a run.
     */
    public String nonce = CommonUtils.generateUuid();
    public String sign = "";
    public String orderNo = CommonUtils.generateUuid();
    public boolean verifying;
    public String accessToken = "";
    public String bizSeqNo;
    public String photoSign = "";
    public String photoTicket = "";
    /**
     * Scratch list for computeSign, which also changes it; each signing step clears it before
     * adding its values.
     */
    public List<String> ticketList = new ArrayList<>();
    /**
     * Reused body for the faceId, photo and upload requests; each of them clears it first, so no
     * key carries over between requests.
     */
    public Map<String, Object> params = new HashMap<>();
    public String faceId = "";
    public DriverRouter router ;
    public FaceVerifier(ThemeActivity activity) {
        this.activity = activity;
        // Each verifier owns its own router, which uploadPhoto uses to continue routing after a
        // successful upload.
        router = new DriverRouter();
        language = "WBFaceVerifyLanguage_zh_cn";
        colorMode = "white";
        // Keeping showSuccessPage false is what lets onResult go on to upload; with it set to
        // true, a passed check stops at the toast step.
        showSuccessPage = false;
        showFailPage = false;
        videoUpload = false;
        playVoice = false;
        compareType = "idCard";

    }

    public void setDataBean(BaoBeiBean.DataDTO dataBean) {
        this.dataBean = dataBean;
    }

    public void setPhotoType(String photoType, String intentType) {
        // Only photoType is stored; "zdy" changes both the faceId request body and the step taken
        // after a passed check.
        this.photoType = photoType;

    }

    /**
     * 获取AccessToken信息
     * webankAppId云端申请的唯一标识
     * appSecret 云端申请的密钥
     */
    public void fetchAccessToken() {
        // The loading indicator shown here stays up through the token, ticket and faceId steps,
        // and is dismissed on any failure or just before the SDK is launched.
        ThemeActivity.showLoading(activity);
        ApiCallback<TxAccessTokenBean> callback = new ApiCallback<TxAccessTokenBean>() {
            @Override
            public void onSuccess(TxAccessTokenBean response) {
                // A code of "0" means success. The token is kept in a field because requestFaceId
                // and the post-check step fetch further tickets with it.
                if (response.getCode().equals("0")) {
                    accessToken = response.getAccess_token();
                    fetchTicket(accessToken, "SIGN", 1);
                } else {
                    ToastUtils.show(response.getMsg());
                    ThemeActivity.dismissLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                ThemeActivity.dismissLoading();
                ToastUtils.show(msg);
            }
        };
        ApiFactory.bindLifecycle(activity, ApiFactory.kycService().requestAccessToken(webankAppId, appSecret, "client_credential", version)).subscribe(callback);
    }

    /**
     * 获取ticket
     * accessToken 通过上面的接口获得
     * apiTicket SIGN或 NONCE
     */
    public void fetchTicket(String accessTokenRaw, String apiTicket, int intentType) {
        ApiCallback<TxTicketBean> callback = new ApiCallback<TxTicketBean>() {
            @Override
            public void onSuccess(TxTicketBean response) {
                if (response.getCode().equals("0")) {
                    // Only the first returned ticket is used.
                    ticket = response.getTickets().get(0).getValue();
                    ticketList.clear();
                    // Mode 1 signs appId, driverId, nonce and version and goes on to
                    // requestFaceId; mode 2 signs with orderNo in place of driverId and goes on to
                    // fetchPhoto.
                    if (intentType == 1) {
                        ticketList.add(webankAppId);
                        ticketList.add(driverId);
                        ticketList.add(nonce);
                        ticketList.add(version);
                        sign = computeSign(ticketList, ticket);
                        requestFaceId();
                    } else {
                        ticketList.add(webankAppId);
                        ticketList.add(orderNo);
                        ticketList.add(nonce);
                        ticketList.add(version);
                        sign = computeSign(ticketList, ticket);
                        fetchPhoto();
                    }

                } else {
                    ToastUtils.show(response.getMsg());
                    ThemeActivity.dismissLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                ThemeActivity.dismissLoading();
                ToastUtils.show(msg);
            }
        };
        ApiFactory.bindLifecycle(activity, ApiFactory.kycService().requestTicket(webankAppId, accessTokenRaw, apiTicket, "1.0.0", driverId)).subscribe(callback);
    }


    /**
     * 获取ticket并计算拉起刷脸SDK所需的签名
     */
    public void fetchPhotoTicket(String accessTokenRaw, String apiTicket) {
        ApiCallback<TxTicketBean> callback = new ApiCallback<TxTicketBean>() {
            @Override
            public void onSuccess(TxTicketBean response) {
                // Loading is dismissed first, on success or error, because the SDK takes over the
                // screen next.
                ThemeActivity.dismissLoading();
                if (response.getCode().equals("0")) {
                    photoTicket = response.getTickets().get(0).getValue();
                    ticketList.clear();
                    ticketList.add(webankAppId);
                    ticketList.add(driverId);
                    ticketList.add(nonce);
                    ticketList.add(version);
                    // Kept apart from sign, which fetchPhoto's path recomputes; only the SDK input
                    // uses photoSign.
                    photoSign = computeSign(ticketList, photoTicket);
                    launchFaceSdk();
                } else {
                    ToastUtils.show(response.getMsg());

                }
            }

            @Override
            public void onFailure(String msg) {
                ThemeActivity.dismissLoading();
                ToastUtils.show(msg);
            }
        };
        ApiFactory.bindLifecycle(activity, ApiFactory.kycService().requestTicket(webankAppId, accessTokenRaw, apiTicket, "1.0.0", driverId)).subscribe(callback);
    }


    /**
     * 计算sign值，升序，拼接
     */
    public static String computeSign(List<String> ticketArray, String apiTicket) {
        // A null list fails here, before anything is changed.
        if (ticketArray == null) {
            throw new NullPointerException("values is null");
        }
        // Works on the caller's list in place: nulls are dropped and the ticket is appended. After
        // signing [appId, driverId, nonce, version], the list therefore holds five entries.
        ticketArray.removeAll(Collections.singleton(null));
        ticketArray.add(apiTicket);
        // Natural String order compares UTF-16 code units, so uppercase sorts before lowercase.
        // For example, values "b", null, "a" with ticket "C" become "Cab" before hashing.
        Collections.sort(ticketArray);
        StringBuilder sb = new StringBuilder();
        for (String value : ticketArray) {
            sb.append(value);
        }
        // Guava's SHA-1 of the UTF-8 bytes, rendered as 40 hex digits and uppercased.
        String signRaw = Hashing.sha1().hashString(sb, StandardCharsets.UTF_8).toString().toUpperCase();
        return signRaw;
    }

    /**
     * 获取faceId
     * webankAppId云端申请的唯一标识
     * name 姓名
     * IdNo 身份证号
     * sign 加密信息
     * version 版本号
     */
    public final void requestFaceId() {
        params.clear();
        params.put("webankAppId", webankAppId);
        params.put("orderNo", orderNo);
        // With a stored photo, the body carries it as sourcePhotoStr with type "2"; otherwise name
        // and idNo are sent.
        if (photoType.equals("zdy")) {
            params.put("sourcePhotoStr", EventLogger.get("image", "").toString());
            params.put("sourcePhotoType", "2");
        } else {
            params.put("name", EventLogger.get("driverName", "").toString());
            params.put("idNo", EventLogger.get("numberId", "").toString());
        }
        params.put("userId", driverId);
        params.put("version", version);
        // sign and nonce come from fetchTicket mode 1, which signed these same appId, userId,
        // nonce and version values.
        params.put("sign", sign);
        params.put("nonce", nonce);
        ApiCallback<ShenFenBean> callback = new ApiCallback<ShenFenBean>() {
            @Override
            public void onSuccess(ShenFenBean response) {
                if (response.getCode().equals("0")) {
                    // faceId is needed later by launchFaceSdk; the NONCE ticket is requested next
                    // with the stored token.
                    faceId = response.getResult().getFaceId();
                    bizSeqNo = response.getResult().getBizSeqNo();
                    fetchPhotoTicket(accessToken, "NONCE");
                } else {
                    ToastUtils.show(response.getMsg());
                    ThemeActivity.dismissLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                ThemeActivity.dismissLoading();
                ToastUtils.show(msg);
            }
        };
        ApiFactory.bindLifecycle(activity, ApiFactory.kycService().requestFaceIdInfo(RequestBodies.buildJsonBody(params), orderNo)).subscribe(callback);
    }

    /**
     * 拉起刷脸SDK
     */
    public void launchFaceSdk() {
        Bundle data = new Bundle();
        // The SDK input pairs faceId from requestFaceId with photoSign from the NONCE ticket, in
        // GRADE mode with the license key.
        CloudFaceSdk.VerifyInput inputData = new CloudFaceSdk.VerifyInput(faceId,
                orderNo, webankAppId, version, nonce, driverId, photoSign,
                VerifyStatus.Mode.GRADE, licenseKey);
        data.putSerializable("inputData", inputData);
        //返回码语言选择
        data.putString("WBFaceVerifyLanguage", language);
        //若不需要结果页，则单独设置为false。
        data.putBoolean("showSuccessPage", showSuccessPage);
        data.putBoolean("showFailPage", showFailPage);
        data.putString("colorMode", colorMode);
        data.putBoolean("videoUpload", videoUpload);
        data.putBoolean("playVoice", playVoice);
        //设置比对方式
        data.putString("compareType", compareType);
        // startVerify runs only after login succeeds; errors during login arrive through
        // onLoginFailed instead.
        CloudFaceSdk.getInstance().login(activity, data, new LoginListener() {
            @Override
            public void onLoginSuccess() {
                CloudFaceSdk.getInstance().startVerify(activity, new VerifyResultListener() {
                    @Override
                    public void onResult(VerifyResult result) {
                        verifying = false;

                        // A null result or a failed check dismisses loading and only shows or logs
                        // the error.
                        if (result != null) {
                            if (result.isSuccess()) {
                                // With showSuccessPage false, a passed check shows a toast and
                                // continues. "zdy" uploads an empty image; otherwise loading is
                                // shown again and a mode-2 SIGN ticket leads to fetchPhoto.
                                if (!showSuccessPage) {
                                    Toast.makeText(activity, "刷脸成功", Toast.LENGTH_SHORT).show();
                                    if (photoType.equals("zdy")) {
                                        uploadPhoto("");
                                    } else {
                                        ThemeActivity.showLoading(activity);
                                        fetchTicket(accessToken, "SIGN", 2);
                                    }
                                }
                            } else {
                                ThemeActivity.dismissLoading();
                                FaceError errorInfo = result.getError();
                                if (errorInfo != null) {
                                    if (errorInfo.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                        //比对服务错误，未做处理

                                    }
                                    if (!showSuccessPage) {
                                        Toast.makeText(activity, "刷脸失败!" + errorInfo.getDesc(), Toast.LENGTH_LONG).show();

                                    }
                                } else {
                                    Log.e("ContentValues", "sdk返回error为空！");
                                }
                            }
                        } else {
                            ThemeActivity.dismissLoading();
                            Log.e("ContentValues", "sdk返回结果为空！");
                        }
                        Log.d("ContentValues", "更新userId");
                        // Runs after every result, passed or not: the userId gets a fresh
                        // timestamp-based value and the SDK instance is released.
                        driverId = "WbFaceVerifyREF" + System.currentTimeMillis();
                        CloudFaceSdk.getInstance().release();

                    }
                });
            }

            @Override
            public void onLoginFailed(FaceError error) {
                // These errors come from SDK setup; the WBFaceErrorDomainParams domain gets its
                // own parameter-error toast.
                ThemeActivity.dismissLoading();
                Log.i("ContentValues", "onLoginFailed!");
                verifying = false;
                //这里的错误是sdk初始化过程中的错误
                if (error != null) {
                    Log.d("ContentValues", "登录失败！" + "domain=" + error.getDomain() + " ;code= "+ error.getCode() + " ;desc="+ error.getDesc() + ";reason="+ error.getReason());
                    if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                        Toast.makeText(activity, "传入参数有误！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        //其他错误
                        Toast.makeText(activity, "登录刷脸sdk失败！" + error.getDesc(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e("ContentValues", "sdk返回error为空！");
                }
            }
        });

    }

    /**
     * 查询刷脸照片
     */
    public void fetchPhoto() {
        params.clear();
        // This body names the app id "appId", not "webankAppId", and its sign is the mode-2
        // signature over orderNo.
        params.put("appId", webankAppId);
        params.put("orderNo", orderNo);
        params.put("version", version);
        params.put("nonce", nonce);
        params.put("sign", sign);
        params.put("getFile", "2");
        ApiCallback<TxPhotoBean> callback = new ApiCallback<TxPhotoBean>() {
            @Override
            public void onSuccess(TxPhotoBean response) {
                if (response.getCode().equals("0")) {
                    // Only a non-empty photo string is passed to uploadPhoto.
                    if (CommonUtils.isNotEmpty(response.getResult().getPhoto())) {
                        uploadPhoto(response.getResult().getPhoto());
                    }
                } else {
                    ThemeActivity.dismissLoading();
                    ToastUtils.show(response.getMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                ThemeActivity.dismissLoading();
                ToastUtils.show(msg);
            }
        };
        ApiFactory.bindLifecycle(activity, ApiFactory.kycService().requestPhotoInfo(RequestBodies.buildJsonBody(params), orderNo)).subscribe(callback);
    }

    public void uploadPhoto(String image) {
        params.clear();
        params.put("image", image);
        // uploadLocation is the actual start place from the app's driver start message, or empty
        // when there is none.
        if (MyApp.getApplications().getDriverStartMsgBean() != null) {
            params.put("uploadLocation", MyApp.getApplications().getDriverStartMsgBean().getActualStartPlace());
        } else {
            params.put("uploadLocation", "");
        }
        ApiCallback<BaseResponse> callback = new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                ThemeActivity.dismissLoading();
                // msg1 is cleared before dispatching, so the router does not start face
                // verification again and moves on to msg2 or the status update; the current
                // activity is then finished.
                dataBean.setMsg1(0);
                router.dispatch(activity, dataBean);
                activity.finish();
            }

            @Override
            public void onFailure(String msg) {
                ThemeActivity.dismissLoading();
                ToastUtils.show(msg);
            }
        };
        ApiFactory.bindLifecycle(activity, ApiFactory.defaultService().uploadPhotoRecord(RequestBodies.buildJsonBody(params))).subscribe(callback);
    }

}
