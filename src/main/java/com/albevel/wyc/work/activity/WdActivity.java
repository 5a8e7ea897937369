/*
 * Shows the stored driverName and phone values with a default round head image, and turns taps on
 * its rows into navigation, a contact dialog, closing the screen, or a logout request.
 * getLayoutId, initViews and initData override ThemeActivity methods, and the @Bind fields must
 * already be filled when initViews reads them. Every click arrives at onClick, which switches on
 * the view id. logout is the only path here that talks to the server.
 */
package com.albevel.wyc.work.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.network.ApiCallback;
import app.network.ApiFactory;
import app.driver.face.GlideImageLoader;
import app.driver.core.util.DialogUtils;
import app.driver.face.EventLogger;
import app.driver.face.StatusBarUtil;
import app.driver.face.ToastUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevel.wyc.R;
import com.albevel.wyc.base.MyApp;
import com.albevel.wyc.base.ThemeActivity;
import com.albevel.wyc.work.bean.BaseResponse;

public class WdActivity extends ThemeActivity {

    /**
     * Public so the binder in the same package can assign them; each id matches the binder's
     * lookup, and each field is null after unbind.
     */
    @Bind(R.id.tv_phone)
    public TextView tv_phone;
    @Bind(R.id.iv_head)
    public ImageView ivHead;
    @Bind(R.id.tv_name)
    public TextView tvName;
    @Bind(R.id.tv_xc)
    public TextView tvXc;
    @Bind(R.id.tv_qb)
    public TextView tvQb;
    @Bind(R.id.tv_ls)
    public TextView tvLs;
    @Bind(R.id.tv_zz)
    public TextView tvZz;
    @Bind(R.id.Cardview)
    public CardView Cardview;
    @Bind(R.id.tv_ycgj)
    public TextView tvYcgj;
    @Bind(R.id.tv_thyj)
    public TextView tvThyj;
    @Bind(R.id.tv_ptgz)
    public TextView tvPtgz;
    @Bind(R.id.tv_jkbb)
    public TextView tvJkbb;
    @Bind(R.id.tv_wd)
    public TextView tvWd;
    @Bind(R.id.ll_top)
    public LinearLayout llTop;
    @Bind(R.id.tv_lxkf)
    public TextView tvLxkf;
    @Bind(R.id.ll_line1)
    public LinearLayout llLine1;
    @Bind(R.id.tv_mdm)
    public TextView tvMdm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wd;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setPaddingTop(this, llTop);
        // This always loads the drawable default head; nothing on this screen loads another
        // picture.
        GlideImageLoader.loadCircleImage(this,R.drawable.ic_default_head,ivHead);
        // Name and phone come from EventLogger with "" as the default, so a missing key shows blank
        // text instead of failing.
        tvName.setText(EventLogger.get("driverName","").toString());
        tv_phone.setText(EventLogger.get("phone","").toString());
        // INVISIBLE rather than GONE keeps tvMdm's space in the layout, so the other items do not
        // shift when isTaixDriver is true.
        if (MyApp.getApplications().isTaixDriver()){
            tvMdm.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Nothing is loaded up front; the screen uses only locally stored values until a tap.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shown again on return, as XgsjhActivity may have changed the stored phone.
        tv_phone.setText(EventLogger.get("phone","").toString());
    }

    @OnClick({R.id.tv_jfgz,R.id.tv_zx,R.id.tv_yhfx_btn,R.id.tv_xc,R.id.tv_wd,
            R.id.tv_qb,R.id.tv_ls,R.id.tv_zz,R.id.tv_ycgj,R.id.tv_thyj,R.id.tv_ptgz,
            R.id.tv_jkbb,R.id.tv_lxkf,R.id.ll_top,R.id.tv_phone,R.id.tv_mdm})
    public void onClick(View v){
        // Each case must match an id in the @OnClick list and in the binder; an id that is listed
        // there but has no case here does nothing on tap.
        switch (v.getId()){
            case R.id.tv_ptgz:
                Intent ptgz=new Intent(WdActivity.this,PtgzActivity.class);
                startActivity(ptgz);
                break;
            case R.id.tv_lxkf:
                // The number comes from the service_phone string resource, not from the server.
                DialogUtils.showContactDialog(this, getResources().getString(R.string.service_phone));
                break;
            case R.id.tv_thyj:
                Intent fxIntent=new Intent(WdActivity.this,FenXiangActivity.class);
                startActivity(fxIntent);
                break;
            case R.id.tv_ls:
                Intent lsIntent=new Intent(WdActivity.this,LsActivity.class);
                startActivity(lsIntent);
                break;
            case R.id.tv_xc:
                Intent xcIntent=new Intent(WdActivity.this,WdXcActivity.class);
                startActivity(xcIntent);
                break;
            case R.id.tv_qb:
                Intent qbIntent=new Intent(WdActivity.this,QianBaoActivity.class);
                startActivity(qbIntent);
               break;
            case R.id.tv_wd:
                // tv_wd closes this screen instead of opening another, returning to whatever
                // started it.
                finish();
                break;
            case R.id.tv_zz:
                Intent zzIntent=new Intent(WdActivity.this, WsgrxxActivity.class);
                // WsgrxxActivity gets activityType "zizhi" plus the stored type value, which is ""
                // when none is stored.
                zzIntent.putExtra("activityType","zizhi");
                zzIntent.putExtra("driverType",EventLogger.get("type","").toString());
                startActivity(zzIntent);
            break;
            case R.id.tv_jkbb:
                Intent jkbbIntent=new Intent(WdActivity.this,JkbbActivity.class);
                startActivity(jkbbIntent);
                break;
            case R.id.tv_jfgz:
                Intent jfgzIntent=new Intent(WdActivity.this,JfgzActivity.class);
                startActivity(jfgzIntent);
                break;
            case R.id.tv_zx:
                // This is the only branch that makes a network call.
                logout();
                break;
            case R.id.ll_top:
                Intent intent=new Intent(WdActivity.this,SzActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_phone:
                Intent xgsjh=new Intent(WdActivity.this,XgsjhActivity.class);
                startActivity(xgsjh);
                break;
            case R.id.tv_mdm:
                Intent mdmIntent = new Intent(WdActivity.this, FaceToFaceActivity.class);
                startActivity(mdmIntent);
                break;
            case R.id.tv_yhfx_btn:
                Intent intent_ysxy = new Intent(WdActivity.this, YhfxH5Activity.class);
                startActivity(intent_ysxy);
                break;
        }
    }

    /**
     * Shows loading, then sends the logout request bound to this activity's lifecycle. Loading is
     * dismissed on both paths. Only success calls outLogin; on error the message is toasted and
     * the session stays.
     */
    public final void logout() {
        ThemeActivity.showLoading(this);
        ApiFactory.bindLifecycle(this, ApiFactory.defaultService().logout()).subscribe(new ApiCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                dismissLoading();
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
