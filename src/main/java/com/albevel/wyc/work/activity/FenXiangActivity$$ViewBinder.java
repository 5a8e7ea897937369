/*
 * Binds FenXiangActivity's QR image, tvYqjl text, btnBc control and llView container to their
 * fields by id. tvYqjl and btnBc also get debouncing click listeners that call target.onClick.
 * unbind nulls all four fields.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

public class FenXiangActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.FenXiangActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
    view = finder.findRequiredView(source, R.id.tv_yqjl, "field 'tvYqjl' and method 'onClick'");
    target.tvYqjl = finder.castView(view, R.id.tv_yqjl, "field 'tvYqjl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btnBc is bound as a TextView field, and its click goes through the same onClick as tvYqjl,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_bc, "field 'btnBc' and method 'onClick'");
    target.btnBc = finder.castView(view, R.id.btn_bc, "field 'btnBc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_view, "field 'llView'");
    target.llView = finder.castView(view, R.id.ll_view, "field 'llView'");
  }

  @Override
  public void unbind(T target) {
    target.ivCode = null;
    target.tvYqjl = null;
    target.btnBc = null;
    target.llView = null;
  }
}
