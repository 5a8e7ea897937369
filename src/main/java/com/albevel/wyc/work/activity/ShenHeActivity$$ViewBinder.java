/*
 * Binds the review screen's contact row to its field and forwards debounced taps on it to the
 * activity's no-argument onClick. unbind clears the field again.
 */
package com.albevel.wyc.work.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

public class ShenHeActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.ShenHeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_lxkf, "field 'llLxkf' and method 'onClick'");
    target.llLxkf = finder.castView(view, R.id.ll_lxkf, "field 'llLxkf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, because this row is the only click source wired on this screen.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.llLxkf = null;
  }
}
