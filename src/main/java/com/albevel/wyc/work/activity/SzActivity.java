/*
 * Settings screen: it shows the current cache size, clears the cache and polls the size until it
 * reaches zero, opens two detail screens, checks the server for a newer app version and logs out.
 * Clicks arrive through onClick, which switches on the view ID. Cache polling uses a Timer whose
 * task hops to the UI thread every 2 seconds, and the timer fields are shared between
 * startCacheClear and onDestroy. Version and logout requests go through ApiFactory bound to this
 * activity's lifecycle, with a loading indicator shown before the request and dismissed in both
 * callbacks.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.driver.face.ApkUpdater;
import app.driver.face.utils.CacheUtils;
import app.driver.face.ToastUtils;
import app.network.ApiCallback;
import app.network.ApiFactory;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.view.TitleBar;
import com.albevel.wyc.work.bean.BaseResponse;
import com.albevel.wyc.work.bean.VersonMessageBean;

import java.util.Timer;
import java.util.TimerTask;

public class SzActivity extends ThemeActivity {

    @Bind(R.id.title)
    public TitleBar title;
    @Bind(R.id.tv_qchc)
    public TextView tvQchc;
    @Bind(R.id.tv_gywm)
    public TextView tvGywm;
    @Bind(R.id.tv_ptyhxy)
    public TextView tvPtyhxy;
    @Bind(R.id.tv_out_login)
    public TextView tvOutLogin;
    @Bind(R.id.hc_size)
    public TextView hcSize;

    /**
     * Created together by startCacheClear and not reset to null anywhere in this class, even after
     * the timer is cancelled.
     */
    public Timer timer;
    public TimerTask timerTask;
    /**
     * Holds the last size string the polling task read; polling stops when it equals "0k".
     */
    public String cacheSize = "";

    @Override
    public int getLayoutId() {
        return R.layout.activitiy_sz;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title.showTitleWithBack(this, "\u8bbe\u7f6e");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        try {
            // The size is followed by a fixed label. A failure reading the size is only logged,
            // and the text keeps its layout value.
            hcSize.setText(CacheUtils.getCacheSize(SzActivity.this) + "   \u6e05\u7406");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startCacheClear() {
        // This guard keeps repeated taps on the clear row from starting a second timer.
        if (timer == null && timerTask == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                public void run() {
                    // TimerTask runs on the timer's background thread, so the size read and the
                    // TextView update are posted to the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                cacheSize = CacheUtils.getCacheSize(SzActivity.this);
                                // The comparison is exact, so only the string "0k" from CacheUtils
                                // stops the timer and shows the done toast; the text below is
                                // still updated on that last run.
                                if(cacheSize.equals("0k")){
                                    timer.cancel();
                                    ToastUtils.show("\u6e05\u7406\u5b8c\u6210!");
                                }
                                hcSize.setText(cacheSize + "   \u6e05\u7406");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
            // The first run is at 0 ms and later runs follow every 2000 ms, so readings appear at
            // 0 s, 2 s, 4 s and so on until "0k" is seen.
            timer.schedule(timerTask, 0, 2000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling prevents further runs that would touch this destroyed activity's views. timer
        // is null if clearing was never started.
        if (timer != null) timer.cancel();
    }

    @OnClick({R.id.ll_qchc, R.id.tv_gywm, R.id.tv_ptyhxy, R.id.tv_out_login, R.id.tv_jcgx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_qchc:
                try {
                    // clearCache runs first and the timer then watches the size shrink. If
                    // clearCache throws, polling is never started.
                    CacheUtils.clearCache(SzActivity.this);
                    startCacheClear();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_gywm:
                Intent intent_gywm = new Intent(this, AboutUsActivity.class);
                startActivity(intent_gywm);
                break;
            case R.id.tv_jcgx:
                checkCode();
                break;
            case R.id.tv_ptyhxy:
                Intent intentWz = new Intent(this, WzDetailActivity.class);
                // The extra is a String, so the receiver has to read "type" as a string.
                intentWz.putExtra("type", "1");
                startActivity(intentWz);
                break;
            case R.id.tv_out_login:
                logout();
                break;
        }
    }

    public ApkUpdater apkUpdater;
    public int versionCode;
    public String apkUrl;
    public int updateType;
    public String updateContent;

    public void checkCode() {
        // The updater is created on first use and then reused across checks, including the
        // re-check from onActivityResult.
        if (apkUpdater == null) apkUpdater = new ApkUpdater();
        showLoading(this);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().getVersionMessage("1")).subscribe(new ApiCallback<VersonMessageBean>() {
            @Override
            public void onSuccess(VersonMessageBean versionBean) {
                dismissLoading();
                // A code other than 200 shows the server's message. A network error only dismisses
                // the loader and shows no toast.
                if (versionBean.getCode() == 200) {
                    versionCode = versionBean.getVersionCode();
                    apkUrl = versionBean.getUrl();
                    updateType = versionBean.getUpdateType();
                    updateContent = versionBean.getUpdateContent();
                    // Compares the installed version code with the server's. For example,
                    // installed 5 and server 6 opens the update popup, while installed 6 and
                    // server 6 shows the up-to-date toast.
                    if (ApkUpdater.getVersionCode(SzActivity.this) < versionCode) {
                        if (updateType == 2) {
                            apkUpdater.showPopup(SzActivity.this, updateContent, updateType, apkUrl, versionCode);
                        } else {
                            apkUpdater.showPopup(SzActivity.this, updateContent, updateType, apkUrl, versionCode);
                        }
                    } else {
                        ToastUtils.show("\u5f53\u524d\u5df2\u662f\u6700\u65b0\u7248\u672c");
                    }
                } else {
                    ToastUtils.show(versionBean.getMsg());
                }
            }

            @Override
            public void onError(String e) {
                dismissLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result with request 1001 is taken as the install-source permission being
        // refused; the user is told and the check runs again.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 1001) {
                ToastUtils.show("\u9700\u8981\u6253\u5f00\u5141\u8bb8\u6765\u81ea\u6b64\u6765\u6e90\uff0c\u8bf7\u53bb\u8bbe\u7f6e\u4e2d\u5f00\u542f\u6b64\u6743\u9650");
                checkCode();
            }
        }
    }

    public final void logout() {
        showLoading(this);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().logout()).subscribe(new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
                // outLogin runs only after the server accepts the logout. On error the message is
                // shown and outLogin is not called.
                MyApp.getApplications().outLogin();
            }

            @Override
            public void onError(String e) {
                dismissLoading();
                ToastUtils.show(e);
            }
        });
    }
}
