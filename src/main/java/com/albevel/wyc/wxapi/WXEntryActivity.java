/*
 * Takes callbacks from the WeChat SDK: the launching intent, and any later one, is passed to the
 * SDK, which calls onReq or onResp on this activity. A successful auth response has its code
 * exchanged for a token over HTTP, and the activity finishes right after that request is issued.
 * The token result is only logged, or shown as a toast on failure.
 */
package com.albevel.wyc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.driver.face.LogUtils;
import app.driver.face.ToastUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.albevel.wyc.work.bean.WxReturnBean;

import java.lang.ref.WeakReference;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;
    @Override
    public void onReq(BaseReq baseReq) {
      LogUtils.log("2222222222222222222222222222222");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only ERR_OK is acted on, and the cast assumes every successful response arriving here
        // comes from an auth request.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            String code = resp.code;
            LogUtils.log("2222222");
            getToken(code);

        }
        // Runs on both success and failure, right after the token request is issued and before it
        // completes.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        new MyHandler(this);
        // An exception while handling the intent is printed and swallowed, and the activity stays
        // open.
        try {
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent returns the newest one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    public static class MyHandler extends Handler {
        public MyHandler(WXEntryActivity activity) {
            WeakReference<WXEntryActivity> mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

        }
    }
    public void getToken(String code){
        // The host comes from the wyc.host system property when it is set, otherwise from the
        // default given here; the code is sent with the authorization_code grant type.
        ApiFactory.applySchedulers(ApiFactory.createServiceFor(System.getProperty("wyc.host", "https://api.weixin.qq.com"))
                .requestToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET",code, "authorization_code"))
                .subscribe(new ApiCallback<WxReturnBean>() {
                    @Override
                    public void onSuccess(WxReturnBean tokenBean) {
                        // On success, only the openid from the response is used, and only for
                        // logging.
                        LogUtils.log("openId:"+tokenBean.getOpenid());
                    }

                    @Override
                    public void onFailure(String e) {
                        LogUtils.log("222222222222222222222222");
                        ToastUtils.showToast(e);
                    }
                });
    }
}
