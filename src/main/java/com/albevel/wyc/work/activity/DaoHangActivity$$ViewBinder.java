/*
 * Binds the activity's view fields to views in the inflated layout. bind looks up each view by
 * resource id in the source, casts it to its field's type and stores it on the target. unbind sets
 * the same twenty fields back to null. bind has to run after the layout is inflated and before the
 * activity reads any of these fields, and no field may be read after unbind.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevel.wyc.R;

/**
 * T is bounded by DaoHangActivity, so the binder can assign that activity's public view fields
 * directly with no reflection.
 */
public class DaoHangActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.DaoHangActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: ButterKnife's findRequiredView throws when the id is missing from the
   * source. The quoted string names the field in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    // castView converts the found View to the field's declared type, so a layout view of the wrong
    // class fails here instead of at first use.
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.ivStartAddress, "field 'ivStartAddress'");
    target.ivStartAddress = finder.castView(view, R.id.ivStartAddress, "field 'ivStartAddress'");
    view = finder.findRequiredView(source, R.id.tvStartAddress, "field 'tvStartAddress'");
    target.tvStartAddress = finder.castView(view, R.id.tvStartAddress, "field 'tvStartAddress'");
    view = finder.findRequiredView(source, R.id.ivEndAddress, "field 'ivEndAddress'");
    target.ivEndAddress = finder.castView(view, R.id.ivEndAddress, "field 'ivEndAddress'");
    view = finder.findRequiredView(source, R.id.tvEndAddress, "field 'tvEndAddress'");
    target.tvEndAddress = finder.castView(view, R.id.tvEndAddress, "field 'tvEndAddress'");
    // The resource id and the field name differ here (ll_msg and llMsg). The message string uses
    // the field name.
    view = finder.findRequiredView(source, R.id.ll_msg, "field 'llMsg'");
    target.llMsg = finder.castView(view, R.id.ll_msg, "field 'llMsg'");
    view = finder.findRequiredView(source, R.id.slideView, "field 'slideView'");
    target.slideView = finder.castView(view, R.id.slideView, "field 'slideView'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.tv_yjje, "field 'tvYjje'");
    target.tvYjje = finder.castView(view, R.id.tv_yjje, "field 'tvYjje'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    // The tv_djs id fills the field spelled tvdjs. A rename in the activity has to be made here
    // too.
    view = finder.findRequiredView(source, R.id.tv_djs, "field 'tvdjs'");
    target.tvdjs = finder.castView(view, R.id.tv_djs, "field 'tvdjs'");
    view = finder.findRequiredView(source, R.id.tv_yjje_name, "field 'tv_yjje_name'");
    target.tv_yjje_name = finder.castView(view, R.id.tv_yjje_name, "field 'tv_yjje_name'");
    view = finder.findRequiredView(source, R.id.ll_add_other, "field 'll_add_other'");
    target.ll_add_other = finder.castView(view, R.id.ll_add_other, "field 'll_add_other'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view = finder.findRequiredView(source, R.id.tv_sy_lc, "field 'tv_sy_lc'");
    target.tv_sy_lc = finder.castView(view, R.id.tv_sy_lc, "field 'tv_sy_lc'");
    view = finder.findRequiredView(source, R.id.tv_sy_sj, "field 'tv_sy_sj'");
    target.tv_sy_sj = finder.castView(view, R.id.tv_sy_sj, "field 'tv_sy_sj'");
    view = finder.findRequiredView(source, R.id.iv_qx, "field 'iv_qx'");
    target.iv_qx = finder.castView(view, R.id.iv_qx, "field 'iv_qx'");
    view = finder.findRequiredView(source, R.id.iv_sx, "field 'iv_sx'");
    target.iv_sx = finder.castView(view, R.id.iv_sx, "field 'iv_sx'");
  }

  /**
   * Nulls every field bound above so the target keeps no references to its views. Code that reads
   * a field after this sees null.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.ivStartAddress = null;
    target.tvStartAddress = null;
    target.ivEndAddress = null;
    target.tvEndAddress = null;
    target.llMsg = null;
    target.slideView = null;
    target.rlTop = null;
    target.tvYjje = null;
    target.tv_phone = null;
    target.tvdjs = null;
    target.tv_yjje_name = null;
    target.ll_add_other = null;
    target.iv_back = null;
    target.et_money = null;
    target.btn_login = null;
    target.tv_sy_lc = null;
    target.tv_sy_sj = null;
    target.iv_qx = null;
    target.iv_sx = null;
  }
}
