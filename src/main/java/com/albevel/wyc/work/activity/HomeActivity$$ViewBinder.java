/*
 * Connects the home layout's views to HomeActivity's public fields and sends clicks to its onClick
 * handler. bind looks up each required view by resource id in the source, casts it to the field's
 * type and stores it on the target. Four of them (rl_title, btn_driver_state, tv_sc and ll_all_jl)
 * also get a debouncing click listener that forwards the clicked view to target.onClick. unbind
 * nulls the same 21 fields that bind set.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_dl, "field 'ivDl'");
    target.ivDl = finder.castView(view, R.id.iv_dl, "field 'ivDl'");
    view = finder.findRequiredView(source, R.id.tv_basetitle_title, "field 'tvBasetitleTitle'");
    target.tvBasetitleTitle = finder.castView(view, R.id.tv_basetitle_title, "field 'tvBasetitleTitle'");
    // The description names both the field and onClick because this view is also wired for clicks
    // below. The listener goes on the found view, so onClick receives that view and switches on
    // its id.
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'onClick'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    // DebouncingOnClickListener ignores a click that comes right after another one, so a quick
    // double tap reaches onClick once. All four listeners here forward to the same target.onClick,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refuel_list_tablayout, "field 'refuelListTablayout'");
    target.refuelListTablayout = finder.castView(view, R.id.refuel_list_tablayout, "field 'refuelListTablayout'");
    view = finder.findRequiredView(source, R.id.tv_zxsc, "field 'tvZxsc'");
    target.tvZxsc = finder.castView(view, R.id.tv_zxsc, "field 'tvZxsc'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view = finder.findRequiredView(source, R.id.tv_wdl, "field 'tvWdl'");
    target.tvWdl = finder.castView(view, R.id.tv_wdl, "field 'tvWdl'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.rv_order_list, "field 'rvOrderList'");
    target.rvOrderList = finder.castView(view, R.id.rv_order_list, "field 'rvOrderList'");
    view = finder.findRequiredView(source, R.id.srl_order_list, "field 'srlOrderList'");
    target.srlOrderList = finder.castView(view, R.id.srl_order_list, "field 'srlOrderList'");
    view = finder.findRequiredView(source, R.id.btn_driver_state, "field 'btnDriverState' and method 'onClick'");
    target.btnDriverState = finder.castView(view, R.id.btn_driver_state, "field 'btnDriverState'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'");
    target.rlBottom = finder.castView(view, R.id.rl_bottom, "field 'rlBottom'");
    view = finder.findRequiredView(source, R.id.rl_driver_work, "field 'rlDriverWork'");
    target.rlDriverWork = finder.castView(view, R.id.rl_driver_work, "field 'rlDriverWork'");
    // The id is map but the field is mapView. HomeActivity forwards its own onCreate, onResume,
    // onPause and onDestroy to this field.
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.rl_view, "field 'rlView'");
    target.rlView = finder.castView(view, R.id.rl_view, "field 'rlView'");
    view = finder.findRequiredView(source, R.id.tv_sc, "field 'tv_sc' and method 'onClick'");
    target.tv_sc = finder.castView(view, R.id.tv_sc, "field 'tv_sc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_all_jl, "field 'll_all_jl' and method 'onClick'");
    target.ll_all_jl = finder.castView(view, R.id.ll_all_jl, "field 'll_all_jl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_hd, "field 'tv_hd'");
    target.tv_hd = finder.castView(view, R.id.tv_hd, "field 'tv_hd'");
    view = finder.findRequiredView(source, R.id.rv_hd, "field 'rv_hd'");
    target.rv_hd = finder.castView(view, R.id.rv_hd, "field 'rv_hd'");
  }

  @Override
  public void unbind(T target) {
    target.ivDl = null;
    target.tvBasetitleTitle = null;
    target.rlTitle = null;
    target.refuelListTablayout = null;
    target.tvZxsc = null;
    target.tvPrice = null;
    target.tvOrderNum = null;
    target.tvWdl = null;
    target.llTop = null;
    target.rvOrderList = null;
    target.srlOrderList = null;
    target.btnDriverState = null;
    target.llBottom = null;
    target.rlBottom = null;
    target.rlDriverWork = null;
    target.mapView = null;
    target.rlView = null;
    target.tv_sc = null;
    target.ll_all_jl = null;
    target.tv_hd = null;
    target.rv_hd = null;
  }
}
