package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Ids and fields must match the activity's layout. The button id is wired to onClick through a
 * debouncing listener, so quick repeated taps do not take several pictures.
 */
public class HeJianActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.HeJianActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230813, "field 'cameraSurfaceView'");
    target.cameraSurfaceView = finder.castView(view, 2131230813, "field 'cameraSurfaceView'");
    view = finder.findRequiredView(source, 2131231287, "field 'tvCarplate'");
    target.tvCarplate = finder.castView(view, 2131231287, "field 'tvCarplate'");
    view = finder.findRequiredView(source, 2131231143, "field 'rectOnCamera'");
    target.rectOnCamera = finder.castView(view, 2131231143, "field 'rectOnCamera'");
    view = finder.findRequiredView(source, 2131231396, "field 'tvTs'");
    target.tvTs = finder.castView(view, 2131231396, "field 'tvTs'");
    view = finder.findRequiredView(source, 2131231431, "field 'tvZysx'");
    target.tvZysx = finder.castView(view, 2131231431, "field 'tvZysx'");
    view = finder.findRequiredView(source, 2131231056, "field 'll_ts'");
    target.ll_ts = finder.castView(view, 2131231056, "field 'll_ts'");
    view = finder.findRequiredView(source, 2131230798, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  /**
   * Only fields are nulled here; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.cameraSurfaceView = null;
    target.tvCarplate = null;
    target.rectOnCamera = null;
    target.tvTs = null;
    target.tvZysx = null;
    target.ll_ts = null;
  }
}
