/*
 * Wires EndAddressSelectActivity's layout to its fields. bind looks up each required view by id in
 * source, casts it to the field's type and stores it on the target. It also hooks the back button
 * and the city-switch row to target.onClick through a debouncing listener. unbind sets every bound
 * field back to null, so it belongs after bind; the two click listeners stay on their views.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

public class EndAddressSelectActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.EndAddressSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    // The back button is both a field and clickable, so this one lookup serves both the cast below
    // and the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.ll_et, "field 'llEt'");
    target.llEt = finder.castView(view, R.id.ll_et, "field 'llEt'");
    view = finder.findRequiredView(source, R.id.search_lin1, "field 'searchLin1'");
    target.searchLin1 = finder.castView(view, R.id.search_lin1, "field 'searchLin1'");
    view = finder.findRequiredView(source, R.id.tv_city_name, "field 'tv_city_name'");
    target.tv_city_name = finder.castView(view, R.id.tv_city_name, "field 'tv_city_name'");
    view = finder.findRequiredView(source, R.id.recycleView, "field 'recycleView'");
    target.recycleView = finder.castView(view, R.id.recycleView, "field 'recycleView'");
    // The city-switch row has no field; it is looked up only to attach the click handler, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_qiehuan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.view1 = null;
    target.ivBack = null;
    target.editText = null;
    target.llEt = null;
    target.searchLin1 = null;
    target.tv_city_name = null;
    target.recycleView = null;
  }
}
