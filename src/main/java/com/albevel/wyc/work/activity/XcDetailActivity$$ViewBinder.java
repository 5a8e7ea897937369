/*
 * Binds the views of an XcDetailActivity to its fields and to its click handler through
 * ButterKnife. bind looks up each required view by resource id in the source, casts it to the
 * field's type and stores it on the target. It also gives llLxkf and llMoney debounced click
 * listeners that forward to the target's onClick. unbind sets every one of the twenty fields back
 * to null, so bind must run against the inflated layout before any bound field is read.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

public class XcDetailActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.XcDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener has to be attached right after
    // its own lookup, before view is reassigned to the next id.
    View view;
    // The quoted description is only used in the error that findRequiredView raises when the id is
    // missing from the layout. castView uses it in the same way when the found view does not match
    // the field's type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.star, "field 'star'");
    target.star = finder.castView(view, R.id.star, "field 'star'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_other_price, "field 'tvOtherPrice'");
    target.tvOtherPrice = finder.castView(view, R.id.tv_other_price, "field 'tvOtherPrice'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_start_address, "field 'tvStartAddress'");
    target.tvStartAddress = finder.castView(view, R.id.tv_start_address, "field 'tvStartAddress'");
    view = finder.findRequiredView(source, R.id.tv_end_address, "field 'tvEndAddress'");
    target.tvEndAddress = finder.castView(view, R.id.tv_end_address, "field 'tvEndAddress'");
    view = finder.findRequiredView(source, R.id.ll_lxkf, "field 'llLxkf' and method 'onClick'");
    target.llLxkf = finder.castView(view, R.id.ll_lxkf, "field 'llLxkf'");
    // DebouncingOnClickListener drops repeat clicks that come in before it re-enables itself, so a
    // quick double tap on llLxkf reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llMoney gets the same forwarding listener, and onClick tells the two rows apart by view id.
    view = finder.findRequiredView(source, R.id.ll_money, "field 'llMoney' and method 'onClick'");
    target.llMoney = finder.castView(view, R.id.ll_money, "field 'llMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_scsj, "field 'tvScsj'");
    target.tvScsj = finder.castView(view, R.id.tv_scsj, "field 'tvScsj'");
    view = finder.findRequiredView(source, R.id.tv_xcsj, "field 'tvXcsj'");
    target.tvXcsj = finder.castView(view, R.id.tv_xcsj, "field 'tvXcsj'");
    view = finder.findRequiredView(source, R.id.tv_xchs, "field 'tvXchs'");
    target.tvXchs = finder.castView(view, R.id.tv_xchs, "field 'tvXchs'");
    view = finder.findRequiredView(source, R.id.tv_yuan, "field 'tv_yuan'");
    target.tv_yuan = finder.castView(view, R.id.tv_yuan, "field 'tv_yuan'");
    view = finder.findRequiredView(source, R.id.id_flowlayout, "field 'idFlowlayout'");
    target.idFlowlayout = finder.castView(view, R.id.id_flowlayout, "field 'idFlowlayout'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    view = finder.findRequiredView(source, R.id.tv_ckpj, "field 'tvCkpj'");
    target.tvCkpj = finder.castView(view, R.id.tv_ckpj, "field 'tvCkpj'");
    view = finder.findRequiredView(source, R.id.iv_right_icon, "field 'iv_right_icon'");
    target.iv_right_icon = finder.castView(view, R.id.iv_right_icon, "field 'iv_right_icon'");
  }

  /**
   * Nulls the same twenty fields that bind set. The click listeners stay on the views themselves,
   * because only the target's references are cleared.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.star = null;
    target.tvState = null;
    target.tvMoney = null;
    target.tvOtherPrice = null;
    target.tvPhone = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.llLxkf = null;
    target.llMoney = null;
    target.mapView = null;
    target.tvScsj = null;
    target.tvXcsj = null;
    target.tvXchs = null;
    target.tv_yuan = null;
    target.idFlowlayout = null;
    target.llBottom = null;
    target.sv = null;
    target.tvCkpj = null;
    target.iv_right_icon = null;
  }
}
