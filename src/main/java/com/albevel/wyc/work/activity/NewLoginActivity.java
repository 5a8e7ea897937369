/*
 * Shows a reduced login screen. After the status bar is made translucent, five parts of the layout
 * are hidden and the heading reads "登录" (log in). The account box, code box, code text and login
 * button keep their layout state. This class attaches no listeners, and initData does nothing.
 */
package com.albevel.wyc.work.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.driver.face.StatusBarUtil;

import butterknife.Bind;

import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;

public class NewLoginActivity extends ThemeActivity {

    @Bind(R.id.etZh)
    public EditText etZh;
    @Bind(R.id.etYzm)
    public EditText etYzm;
    @Bind(R.id.tvYzm)
    public TextView tvYzm;
    @Bind(R.id.tvCity)
    public TextView tvCity;
    @Bind(R.id.llCity)
    public LinearLayout llCity;
    @Bind(R.id.tvLogin)
    public TextView tvLogin;
    @Bind(R.id.cvCn)
    public CheckBox cvCn;
    @Bind(R.id.tvName)
    public TextView tvName;
    @Bind(R.id.btnLogin)
    public TextView btnLogin;
    @Bind(R.id.tvXyh)
    public TextView tvXyh;
    @Bind(R.id.tv_wycgz)
    public TextView tv_wycgz;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_login;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);
        // GONE is used, so the hidden views also give up their space in the layout.
        tvLogin.setVisibility(View.GONE);
        llCity.setVisibility(View.GONE);
        cvCn.setVisibility(View.GONE);
        tvXyh.setVisibility(View.GONE);
        tv_wycgz.setVisibility(View.GONE);
        tvName.setText("登录");
    }
}
