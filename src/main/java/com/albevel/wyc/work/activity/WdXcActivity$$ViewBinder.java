/*
 * Assigns WdXcActivity's four view fields from source by id, each cast to the field's type, and
 * clears them again in unbind; no click listeners are set here. A missing id or a view of the
 * wrong class makes bind fail, so the layout must keep title, tv_time, rv_order_list and
 * srl_order_list.
 */
package com.albevel.wyc.work.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.albevel.wyc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.albevel.wyc.view.TitleBar;

public class WdXcActivity$$ViewBinder<T extends WdXcActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.rv_order_list, "field 'rvOrderList'");
    target.rvOrderList = finder.castView(view, R.id.rv_order_list, "field 'rvOrderList'");
    view = finder.findRequiredView(source, R.id.srl_order_list, "field 'srlOrderList'");
    target.srlOrderList = finder.castView(view, R.id.srl_order_list, "field 'srlOrderList'");
  }

  /**
   * Must clear the same four fields that bind assigns.
   */
  @Override
  public void unbind(T target) {
    target.title = null;
    target.tvTime = null;
    target.rvOrderList = null;
    target.srlOrderList = null;
  }
}
