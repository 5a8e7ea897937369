/*
 * Connects SzActivity's layout to the activity. bind looks up each required view by resource ID
 * and casts it into the matching public field, and for five clickable IDs it installs a debouncing
 * listener that forwards the click to target.onClick. unbind clears the six view fields so the
 * activity no longer holds them, but the listeners stay attached to the views.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

public class SzActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.SzActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. findRequiredView fails if the ID is absent from
		// source, and the quoted description names the field or method in that error.
		View view;
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.tv_qchc, "field 'tvQchc'");
		target.tvQchc = finder.castView(view, R.id.tv_qchc, "field 'tvQchc'");
		view = finder.findRequiredView(source, R.id.tv_gywm, "field 'tvGywm' and method 'onClick'");
		target.tvGywm = finder.castView(view, R.id.tv_gywm, "field 'tvGywm'");
		// The debouncing listener ignores a rapid repeat click, so a double tap reaches
		// SzActivity.onClick once; onClick then switches on the view ID.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_ptyhxy, "field 'tvPtyhxy' and method 'onClick'");
		target.tvPtyhxy = finder.castView(view, R.id.tv_ptyhxy, "field 'tvPtyhxy'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_out_login, "field 'tvOutLogin' and method 'onClick'");
		target.tvOutLogin = finder.castView(view, R.id.tv_out_login, "field 'tvOutLogin'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.hc_size, "field 'hcSize'");
		target.hcSize = finder.castView(view, R.id.hc_size, "field 'hcSize'");
		// ll_qchc and tv_jcgx get only a listener and no field, matching the IDs in the activity's
		// @OnClick list that have no @Bind.
		view = (View) finder.findRequiredView(source, R.id.ll_qchc, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.tv_jcgx, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the fields are nulled; ll_qchc and tv_jcgx have no fields, so they have nothing to
		// clear here.
		target.title = null;
		target.tvQchc = null;
		target.tvGywm = null;
		target.tvPtyhxy = null;
		target.tvOutLogin = null;
		target.hcSize = null;
	}
}
