/*
 * Lets the user change their phone number. initData shows the stored "phone" value. The code
 * button asks CaptchaPopup, built around the new-number field, to send an SMS code, and the
 * confirm button checks both fields before updatePhone calls the default service. On success the
 * new number replaces the stored "phone" value, which this screen reads on every open, and the
 * screen closes. On failure the loading dialog is dismissed and the server's message is shown.
 */
package com.albevel.wyc.work.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import app.driver.face.CaptchaPopup;
import app.driver.face.CommonUtils;
import app.driver.face.EventLogger;
import app.driver.face.ToastUtils;
import app.network.ApiCallback;
import app.network.ApiFactory;

import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.bean.BaseResponse;

/**
 * Change-phone screen: shows the phone number stored at login ("phone", "" when absent) and
 * changes it to a new number confirmed by an SMS code sent to that number.
 */
public class XgsjhActivity extends ThemeActivity {

    public TitleBar title;
    public TextView tvPhone;
    public EditText etZh;
    public EditText etYzm;
    public TextView tvYzm;
    public TextView btnConfirm;
    public CaptchaPopup verifyCodeSender;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xgsjh;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = findViewById(R.id.title);
        tvPhone = findViewById(R.id.tv_phone);
        etZh = findViewById(R.id.et_zh);
        etYzm = findViewById(R.id.et_yzm);
        tvYzm = findViewById(R.id.tv_yzm);
        btnConfirm = findViewById(R.id.btn_confirm);
        title.showTitleWithBack(this, "\u4fee\u6539\u624b\u673a\u53f7");
        // The SMS code goes to the new number, with type "3" (change phone).
        verifyCodeSender = new CaptchaPopup(etZh, this, tvYzm, null);
        tvYzm.setOnClickListener(v -> {
            // Both click handlers run the same CommonUtils.isNotEmpty check on the new number, so
            // a code is neither requested nor submitted for a field it rejects.
            if (!CommonUtils.isNotEmpty(etZh.getText().toString())) {
                ToastUtils.show("手机号错误");
            } else {
                // The second argument is the stored "type" value, with "1" given as the fallback.
                verifyCodeSender.refreshCaptcha("3", EventLogger.get("type", "1").toString());
            }
        });
        btnConfirm.setOnClickListener(v -> {
            if (!CommonUtils.isNotEmpty(etZh.getText().toString())) {
                ToastUtils.show("手机号错误");
            } else if (etYzm.getText().toString().equals("")) {
                ToastUtils.show("请输入验证码");
            } else {
                updatePhone();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvPhone.setText(EventLogger.get("phone", "").toString());
    }

    /**
     * Sends the new number and its SMS code; on success stores the new number and closes.
     */
    public void updatePhone() {
        showLoading(this);
        // The number is read once before the request, so the value stored on success is the one
        // that was sent, even if the field is edited while waiting.
        String phone = etZh.getText().toString();
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().updatePhone(phone, etYzm.getText().toString()))
                .subscribe(new ApiCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Both callbacks dismiss the loading dialog first, so it never outlives
                        // the request.
                        dismissLoading();
                        EventLogger.put("phone", phone);
                        ToastUtils.show(response.getMsg());
                        finish();
                    }

                    @Override
                    public void onError(String msg) {
                        dismissLoading();
                        ToastUtils.show(msg);
                    }
                });
    }
}
