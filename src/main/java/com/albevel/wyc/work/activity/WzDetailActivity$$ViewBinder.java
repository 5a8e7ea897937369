/*
 * Binds the detail screen's four annotated view fields from an inflated layout and clears them
 * again. bind must run before the activity reads those fields, and unbind leaves all four null.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevel.wyc.R;

public class WzDetailActivity$$ViewBinder<T extends WzDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the id is absent, so a layout missing
    // any of these views fails at bind time.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvDemo, "field 'tvDemo'");
    target.tvDemo = finder.castView(view, R.id.tvDemo, "field 'tvDemo'");
    view = finder.findRequiredView(source, R.id.iv1, "field 'iv1'");
    target.iv1 = finder.castView(view, R.id.iv1, "field 'iv1'");
    view = finder.findRequiredView(source, R.id.iv2, "field 'iv2'");
    target.iv2 = finder.castView(view, R.id.iv2, "field 'iv2'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.tvDemo = null;
    target.iv1 = null;
    target.iv2 = null;
  }
}
