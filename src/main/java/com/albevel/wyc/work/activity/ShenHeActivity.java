/*
 * Shows an under-review screen whose one action opens a contact dialog with the text_kf string,
 * and makes the back key finish every activity that ActivityUtils returns.
 */
package com.albevel.wyc.work.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import app.driver.face.ActivityUtils;
import app.driver.core.util.DialogUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.wyc.R;
import com.albevel.wyc.base.ThemeActivity;

import java.util.List;

public class ShenHeActivity extends ThemeActivity {

    @Bind(R.id.ll_lxkf)
    LinearLayout llLxkf;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shen_he;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.ll_lxkf)
    public void onClick() {
        DialogUtils.showContactDialog(this, getResources().getString(R.string.text_kf));
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            List<Activity> activities = ActivityUtils.getActivities();
            // Each listed activity is finished, this one included if it is listed, so back leaves
            // every tracked screen at once.
            for (Activity activity : activities) {
                activity.finish();
            }
            // super.onKeyDown is skipped for the back key, so the default back handling does not
            // run after the loop.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
