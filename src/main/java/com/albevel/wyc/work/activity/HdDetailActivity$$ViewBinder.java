package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds each field to its view by resource id. findRequiredView fails if an id is missing from the
 * layout, so layout ids and fields must stay in step.
 */
public class HdDetailActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.HdDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131231392, "field 'tvTime'");
    target.tvTime = finder.castView(view, 2131231392, "field 'tvTime'");
    view = finder.findRequiredView(source, 2131231175, "field 'ryHdList'");
    target.ryHdList = finder.castView(view, 2131231175, "field 'ryHdList'");
    view = finder.findRequiredView(source, 2131231351, "field 'tvOnlineTime'");
    target.tvOnlineTime = finder.castView(view, 2131231351, "field 'tvOnlineTime'");
    view = finder.findRequiredView(source, 2131231395, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, 2131231395, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, 2131231176, "field 'ryJd'");
    target.ryJd = finder.castView(view, 2131231176, "field 'ryJd'");
    view = finder.findRequiredView(source, 2131231318, "field 'tvHdName'");
    target.tvHdName = finder.castView(view, 2131231318, "field 'tvHdName'");
    view = finder.findRequiredView(source, 2131231319, "field 'tvHdState'");
    target.tvHdState = finder.castView(view, 2131231319, "field 'tvHdState'");
    view = finder.findRequiredView(source, 2131231294, "field 'tvContent'");
    target.tvContent = finder.castView(view, 2131231294, "field 'tvContent'");
    view = finder.findRequiredView(source, 2131231384, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, 2131231384, "field 'tvStartTime'");
    view = finder.findRequiredView(source, 2131231308, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, 2131231308, "field 'tvEndTime'");
  }

  /**
   * Clears the view references so the activity's views can be released after unbind. No listeners
   * are set here, so nothing else needs undoing.
   */
  @Override public void unbind(T target) {
    target.tvTime = null;
    target.ryHdList = null;
    target.tvOnlineTime = null;
    target.tvTotalMoney = null;
    target.ryJd = null;
    target.tvHdName = null;
    target.tvHdState = null;
    target.tvContent = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
  }
}
