/*
 * Shows a driver's invitation page with a back-enabled title and a QR code for passengers to scan.
 * The code is built from the stored driverId and carId with the app logo drawn over it. A greeting
 * line carries the driver's surname. Everything is set once in initViews, and initData does
 * nothing.
 */
package com.albevel.wyc.work.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.driver.face.EventLogger;
import app.driver.face.QrCodeUtils;

import butterknife.Bind;

import com.google.gson.Gson;
import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;

public class FaceToFaceActivity extends ThemeActivity {

    Gson gson = new Gson();
    @Bind(R.id.iv_code)
    public ImageView ivCode;
    @Bind(R.id.ll_view)
    public RelativeLayout llView;
    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.tv_title)
    public TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.act_facetoface;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.showTitleWithBack(this, "面对面邀请乘客扫码下单");
        showQrCode();
        // The greeting takes the surname, the stored driverName's first character; with no name
        // stored (empty, the default) it is left out.
        String driverName = EventLogger.get("driverName", "").toString();
        tvTitle.setText("示例约车" + (driverName.isEmpty() ? "" : driverName.substring(0, 1))
                + "师傅" + "欢迎您乘坐!");
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    public void showQrCode() {
        Bitmap appLogoBmp = BitmapFactory.decodeResource(getResources(), R.drawable.logo);//LOGO图片
        // The stored ids are read with an empty default, so a missing driverId or carId still
        // yields a code, just with an empty parameter; the image is 250 by 250.
        Bitmap bitmap = QrCodeUtils.createWithLogo("https://rides.example/wx/" +
                "xcx?driverId=" + EventLogger.get("driverId", "").toString()
                + "&carId=" + EventLogger.get("carId", "").toString(), 250, 250, appLogoBmp);
        ivCode.setImageBitmap(bitmap);
    }
}
