/*
 * Attaches SelectBankActivity's four views to its fields through ButterKnife. bind finds each id
 * in source, casts the view and stores it, and none of the views gets a click listener. unbind
 * clears the same four fields.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevel.wyc.R;

public class SelectBankActivity$$ViewBinder<T extends SelectBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // findRequiredView throws if the id is missing, so activity_select_bank must contain tv_time
    // even though the activity hides it.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rv_order_list, "field 'rvOrderList'");
    target.rvOrderList = finder.castView(view, R.id.rv_order_list, "field 'rvOrderList'");
    view = finder.findRequiredView(source, R.id.srl_order_list, "field 'srlOrderList'");
    target.srlOrderList = finder.castView(view, R.id.srl_order_list, "field 'srlOrderList'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.tvTime = null;
    target.rvOrderList = null;
    target.srlOrderList = null;
  }
}
