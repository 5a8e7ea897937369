/*
 * Binds the required slide_view into TestActivity.slideView, failing if the layout lacks it, and
 * nulls that field in unbind.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevel.wyc.R;

public class TestActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.TestActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.slide_view, "field 'slideView'");
		target.slideView = finder.castView(view, R.id.slide_view, "field 'slideView'");
	}

	@Override
	public void unbind(T target) {
		target.slideView = null;
	}
}
