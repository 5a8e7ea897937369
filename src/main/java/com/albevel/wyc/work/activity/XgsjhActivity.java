package com.albevel.wyc.work.activity;

import android.os.Bundle;
import android.widget.TextView;

import app.driver.face.EventLogger;

import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;

/**
 * Change-phone screen: shows the phone number stored at login ("phone", "" when absent).
 */
public class XgsjhActivity extends ThemeActivity {

    public TitleBar title;
    public TextView tvPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_xgsjh;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = findViewById(R.id.title);
        tvPhone = findViewById(R.id.tv_phone);
        title.showTitleWithBack(this, "\u4fee\u6539\u624b\u673a\u53f7");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvPhone.setText(EventLogger.get("phone", "").toString());
    }
}
