/*
 * Binds TuiJianListActivity's layout. The money text, record list and two tab labels are looked up
 * as required views and stored in the activity's fields. The two tabs plus tv_tx get debounced
 * listeners that forward to target.onClick. unbind nulls only the four fields, since tv_tx has no
 * field.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

public class TuiJianListActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.TuiJianListActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
		target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
		view = finder.findRequiredView(source, R.id.ry_jl, "field 'ryJl'");
		target.ryJl = finder.castView(view, R.id.ry_jl, "field 'ryJl'");
		view = finder.findRequiredView(source, R.id.tv_yqjl, "field 'tvYqjl' and method 'onClick'");
		target.tvYqjl = finder.castView(view, R.id.tv_yqjl, "field 'tvYqjl'");
		// Both tabs and tv_tx share one onClick, and the activity tells them apart by view ID.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_txjl, "field 'tvTxjl' and method 'onClick'");
		target.tvTxjl = finder.castView(view, R.id.tv_txjl, "field 'tvTxjl'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_tx, "method 'onClick'");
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
		target.tvMoney = null;
		target.ryJl = null;
		target.tvYqjl = null;
		target.tvTxjl = null;
	}
}
