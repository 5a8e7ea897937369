/*
 * Connects the merchant onboarding screen's layout views to the activity's thirteen fields and
 * routes taps on six views into the activity's single onClick. bind looks up each view by id as a
 * required view and casts it to the field's type. unbind nulls those same thirteen fields, so it
 * pairs with a prior bind.
 */
package com.albevel.wyc.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

public class ShangHuJinJianActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.ShangHuJinJianActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. For clickable views, the listener is attached before
    // the next lookup overwrites the local.
    View view;
    // The description string is what the finder reports when the id is absent from the layout, so
    // a layout that drops a view fails here by field name.
    view = finder.findRequiredView(source, R.id.tv_bhyy, "field 'tvBhyy'");
    target.tvBhyy = finder.castView(view, R.id.tv_bhyy, "field 'tvBhyy'");
    view = finder.findRequiredView(source, R.id.ll_bh, "field 'llBh'");
    target.llBh = finder.castView(view, R.id.ll_bh, "field 'llBh'");
    view = finder.findRequiredView(source, R.id.tv_sfz_z, "field 'tvSfzZ'");
    target.tvSfzZ = finder.castView(view, R.id.tv_sfz_z, "field 'tvSfzZ'");
    view = finder.findRequiredView(source, R.id.iv_sfz_z, "field 'ivSfzZ' and method 'onClick'");
    target.ivSfzZ = finder.castView(view, R.id.iv_sfz_z, "field 'ivSfzZ'");
    // The debouncing listener filters rapid repeat taps before they reach the activity, so a
    // double tap on a picker or submit button dispatches once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through so that onClick can tell the six sources apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sfz_f, "field 'tvSfzF'");
    target.tvSfzF = finder.castView(view, R.id.tv_sfz_f, "field 'tvSfzF'");
    view = finder.findRequiredView(source, R.id.iv_sfz_f, "field 'ivSfzF' and method 'onClick'");
    target.ivSfzF = finder.castView(view, R.id.iv_sfz_f, "field 'ivSfzF'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sv_photo, "field 'svPhoto'");
    target.svPhoto = finder.castView(view, R.id.sv_photo, "field 'svPhoto'");
    view = finder.findRequiredView(source, R.id.iv_ewm, "field 'ivEwm'");
    target.ivEwm = finder.castView(view, R.id.iv_ewm, "field 'ivEwm'");
    view = finder.findRequiredView(source, R.id.ll_ewm, "field 'llEwm'");
    target.llEwm = finder.castView(view, R.id.ll_ewm, "field 'llEwm'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_xz, "field 'btnXz' and method 'onClick'");
    target.btnXz = finder.castView(view, R.id.btn_xz, "field 'btnXz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.btnxgyhk, "field 'btnxgyhk' and method 'onClick'");
    target.btnxgyhk = finder.castView(view, R.id.btnxgyhk, "field 'btnxgyhk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // tv_wz gets only a listener and has no field, which is why unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_wz, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

  @Override
  public void unbind(T target) {
    // After this runs, any use of these fields by the activity throws NullPointerException, so
    // unbind must come after the last view access.
    target.tvBhyy = null;
    target.llBh = null;
    target.tvSfzZ = null;
    target.ivSfzZ = null;
    target.tvSfzF = null;
    target.ivSfzF = null;
    target.svPhoto = null;
    target.ivEwm = null;
    target.llEwm = null;
    target.btnLogin = null;
    target.btnXz = null;
    target.tvName = null;
    target.btnxgyhk = null;
  }
}
