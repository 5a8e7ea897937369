/*
 * Connects HeJianActivity's six view fields to their layout views and wires the view with id
 * button to the activity's onClick. bind finds and casts each required view. unbind nulls the six
 * fields but leaves the click listener on the button view.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

public class HeJianActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.HeJianActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Like every view below, this one must be present in source; a missing id makes the finder
    // fail, naming the quoted field.
    view = finder.findRequiredView(source, R.id.cameraSurfaceView, "field 'cameraSurfaceView'");
    target.cameraSurfaceView = finder.castView(view, R.id.cameraSurfaceView, "field 'cameraSurfaceView'");
    view = finder.findRequiredView(source, R.id.tv_carplate, "field 'tvCarplate'");
    target.tvCarplate = finder.castView(view, R.id.tv_carplate, "field 'tvCarplate'");
    view = finder.findRequiredView(source, R.id.rect_on_camera, "field 'rectOnCamera'");
    target.rectOnCamera = finder.castView(view, R.id.rect_on_camera, "field 'rectOnCamera'");
    view = finder.findRequiredView(source, R.id.tv_ts, "field 'tvTs'");
    target.tvTs = finder.castView(view, R.id.tv_ts, "field 'tvTs'");
    view = finder.findRequiredView(source, R.id.tv_zysx, "field 'tvZysx'");
    target.tvZysx = finder.castView(view, R.id.tv_zysx, "field 'tvZysx'");
    view = finder.findRequiredView(source, R.id.ll_ts, "field 'll_ts'");
    target.ll_ts = finder.castView(view, R.id.ll_ts, "field 'll_ts'");
    view = finder.findRequiredView(source, R.id.button, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive while one is still being handled, so a
    // quick double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.cameraSurfaceView = null;
    target.tvCarplate = null;
    target.rectOnCamera = null;
    target.tvTs = null;
    target.tvZysx = null;
    target.ll_ts = null;
  }
}
