/*
 * Binds the title, the RecyclerView and the SmartRefreshLayout of TxjlActivity by id, and nulls
 * them on unbind. No click handler is bound for this screen.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevel.wyc.R;

public class TxjlActivity$$ViewBinder<T extends TxjlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rvOrderList, "field 'rvOrderList'");
    target.rvOrderList = finder.castView(view, R.id.rvOrderList, "field 'rvOrderList'");
    view = finder.findRequiredView(source, R.id.srlOrderList, "field 'srlOrderList'");
    target.srlOrderList = finder.castView(view, R.id.srlOrderList, "field 'srlOrderList'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.rvOrderList = null;
    target.srlOrderList = null;
  }
}
