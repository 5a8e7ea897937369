/*
 * Shows a share page whose QR code is built from the stored driverId with the app logo over it.
 * Tapping tvYqjl opens TuiJianListActivity. Tapping btnBc captures the llView container as an
 * image and hands it to ShareUtil.save, so what gets saved is whatever llView shows at that
 * moment, the code included.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.driver.face.EventLogger;
import app.driver.face.QrCodeUtils;
import app.driver.face.ShareUtil;
import app.driver.face.StatusBarUtil;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;

public class FenXiangActivity extends ThemeActivity {

    Gson gson = new Gson();
    @Bind(R.id.iv_code)
    public ImageView ivCode;
    @Bind(R.id.tv_yqjl)
    public TextView tvYqjl;
    @Bind(R.id.btn_bc)
    public TextView btnBc;
    @Bind(R.id.ll_view)
    public RelativeLayout llView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fenxiang;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);
        showQrCode();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public void showQrCode() {
        Bitmap appLogoBmp = BitmapFactory.decodeResource(getResources(), R.drawable.logo);//LOGO图片
        // Unlike FaceToFaceActivity, this code carries only the driver id, passed as an id
        // parameter. The stored value is joined straight into the text, and an absent value
        // becomes the empty default.
        Bitmap bitmap = QrCodeUtils.createWithLogo("https://rides.example/wx/" +
                "xcx?id=" + EventLogger.get("driverId", ""), 250, 250, appLogoBmp);
        ivCode.setImageBitmap(bitmap);
    }

    @OnClick({R.id.tv_yqjl, R.id.btn_bc})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yqjl:
                Intent intent = new Intent(this, TuiJianListActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_bc:
                ShareUtil.save(this,ShareUtil.capture(llView));
                break;
        }
    }
}
