/*
 * Binds FaceToFaceActivity's QR image, container, title bar and greeting text by id, each one
 * required and cast to its field's type. unbind clears all four fields back to null, and no click
 * listeners are attached.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevel.wyc.R;

public class FaceToFaceActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.FaceToFaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
    view = finder.findRequiredView(source, R.id.ll_view, "field 'llView'");
    target.llView = finder.castView(view, R.id.ll_view, "field 'llView'");
    // The title view is cast to the custom TitleBar, so the layout view with this id must be of
    // that type.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.ivCode = null;
    target.llView = null;
    target.title = null;
    target.tvTitle = null;
  }
}
