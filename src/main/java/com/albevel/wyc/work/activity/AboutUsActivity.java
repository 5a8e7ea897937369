/*
 * Shows the about screen. initViews binds the title bar and two text views and sets a back-enabled
 * title. initData then fills in the app label and the version, so it needs the views bound in
 * initViews first.
 */
package com.albevel.wyc.work.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;

/**
 * About screen: shows the app's name and its version name, both read from the package.
 */
public class AboutUsActivity extends ThemeActivity {

    public TitleBar title;
    public TextView tvAppName;
    public TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = findViewById(R.id.title);
        tvAppName = findViewById(R.id.tv_app_name);
        tvVersion = findViewById(R.id.tv_version);
        title.showTitleWithBack(this, "\u5173\u4e8e\u6211\u4eec");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvAppName.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            // The version name gets a "V" prefix, so "1.2.0" shows as "V1.2.0". If the package
            // lookup throws, the stack trace is printed and the version text stays as the layout
            // left it.
            tvVersion.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
