/*
 * Wires LoginActivity's layout views into its public fields and sends clicks from eight of those
 * views to the activity's single onClick method. bind looks up each view by resource id through
 * the Finder, casts it to the field's declared type and stores it on the target. Views whose
 * description says "method 'onClick'" also get a DebouncingOnClickListener that forwards the
 * clicked view. unbind nulls the same twenty-one fields, so the fields hold views only between the
 * two calls.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the quoted text names the field
   * or method in that error. A layout missing any of these ids stops binding at that point,
   * leaving later fields unset. The one local view variable holds each lookup only until its field
   * or listener has been set.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_zh, "field 'etZh'");
    // castView infers the target type from the field, so a layout view of a different class fails
    // here rather than at its first use.
    target.etZh = finder.castView(view, R.id.et_zh, "field 'etZh'");
    view = finder.findRequiredView(source, R.id.et_yzm, "field 'etYzm'");
    target.etYzm = finder.castView(view, R.id.et_yzm, "field 'etYzm'");
    view = finder.findRequiredView(source, R.id.tv_yzm, "field 'tvYzm' and method 'onClick'");
    target.tvYzm = finder.castView(view, R.id.tv_yzm, "field 'tvYzm'");
    // The debouncing listener drops repeated clicks in quick succession. It passes the clicked
    // view p0, so the activity's onClick must switch on p0's id to tell these eight sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onClick'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.ll_ts, "field 'll_ts'");
    target.ll_ts = finder.castView(view, R.id.ll_ts, "field 'll_ts'");
    view = finder.findRequiredView(source, R.id.cv_cn, "field 'cvCn'");
    target.cvCn = finder.castView(view, R.id.cv_cn, "field 'cvCn'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_sf, "field 'tvSf'");
    target.tvSf = finder.castView(view, R.id.tv_sf, "field 'tvSf'");
    view = finder.findRequiredView(source, R.id.ll_sf, "field 'llSf' and method 'onClick'");
    target.llSf = finder.castView(view, R.id.ll_sf, "field 'llSf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_czcgs, "field 'tvCzcgs'");
    target.tvCzcgs = finder.castView(view, R.id.tv_czcgs, "field 'tvCzcgs'");
    view = finder.findRequiredView(source, R.id.ll_czcgs, "field 'llCzcgs' and method 'onClick'");
    target.llCzcgs = finder.castView(view, R.id.ll_czcgs, "field 'llCzcgs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_cph, "field 'etCph'");
    target.etCph = finder.castView(view, R.id.et_cph, "field 'etCph'");
    view = finder.findRequiredView(source, R.id.ll_cph, "field 'llCph'");
    target.llCph = finder.castView(view, R.id.ll_cph, "field 'llCph'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wycgz, "field 'tvWycgz' and method 'onClick'");
    target.tvWycgz = finder.castView(view, R.id.tv_wycgz, "field 'tvWycgz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xyh, "field 'tvXyh'");
    target.tvXyh = finder.castView(view, R.id.tv_xyh, "field 'tvXyh'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_yqm, "field 'etYqm'");
    target.etYqm = finder.castView(view, R.id.et_yqm, "field 'etYqm'");
    view = finder.findRequiredView(source, R.id.ll_yqm, "field 'llYqm'");
    target.llYqm = finder.castView(view, R.id.ll_yqm, "field 'llYqm'");
    // tv_login_yhxy is looked up only to receive a click listener; no field holds it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_login_yhxy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields in the same order bind filled them; the click listeners set in bind are not
   * removed here.
   */
  @Override
  public void unbind(T target) {
    target.etZh = null;
    target.etYzm = null;
    target.tvYzm = null;
    target.tvCity = null;
    target.llCity = null;
    target.tvLogin = null;
    target.ll_ts = null;
    target.cvCn = null;
    target.tvName = null;
    target.tvSf = null;
    target.llSf = null;
    target.tvCzcgs = null;
    target.llCzcgs = null;
    target.etCph = null;
    target.llCph = null;
    target.btnLogin = null;
    target.tvWycgz = null;
    target.tvXyh = null;
    target.ivSearch = null;
    target.etYqm = null;
    target.llYqm = null;
  }
}
