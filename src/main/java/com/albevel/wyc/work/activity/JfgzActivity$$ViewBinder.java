/*
 * Binds JfgzActivity's title bar field to its view on bind and sets it back to null on unbind; a
 * missing id makes bind fail.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevel.wyc.R;

/**
 * The title is bound by the same id as the activity's annotation.
 */
public class JfgzActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.JfgzActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
