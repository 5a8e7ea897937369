/*
 * Connects the ten view fields of HdDetailActivity to the views in its layout, and later releases
 * them. bind looks up each id in source through the finder and casts the found view to the field's
 * declared type. unbind sets the same ten fields back to null, so the activity no longer holds its
 * views.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevel.wyc.R;

public class HdDetailActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.HdDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not present in source. The quoted field name only
    // describes that failure, so every id listed here must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ry_hd_list, "field 'ryHdList'");
    target.ryHdList = finder.castView(view, R.id.ry_hd_list, "field 'ryHdList'");
    view = finder.findRequiredView(source, R.id.tv_online_time, "field 'tvOnlineTime'");
    target.tvOnlineTime = finder.castView(view, R.id.tv_online_time, "field 'tvOnlineTime'");
    view = finder.findRequiredView(source, R.id.tv_total_money, "field 'tvTotalMoney'");
    target.tvTotalMoney = finder.castView(view, R.id.tv_total_money, "field 'tvTotalMoney'");
    view = finder.findRequiredView(source, R.id.ry_jd, "field 'ryJd'");
    target.ryJd = finder.castView(view, R.id.ry_jd, "field 'ryJd'");
    view = finder.findRequiredView(source, R.id.tv_hdName, "field 'tvHdName'");
    target.tvHdName = finder.castView(view, R.id.tv_hdName, "field 'tvHdName'");
    view = finder.findRequiredView(source, R.id.tv_hdState, "field 'tvHdState'");
    target.tvHdState = finder.castView(view, R.id.tv_hdState, "field 'tvHdState'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_startTime, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_startTime, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
  }

  @Override public void unbind(T target) {
    // Clears exactly the fields that bind assigned, so any field added to bind must also be
    // cleared here.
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
