/*
 * Looks up each of the eight views bound on an AllHdActivity by resource id in the given source,
 * casts it to the field's declared type and stores it on the target; unbind later sets the same
 * eight fields back to null.
 */
package com.albevel.wyc.work.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.albevel.wyc.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.albevel.wyc.view.TitleBar;

/**
 * The type bound ties this binder to AllHdActivity or a subclass, so every field assigned below
 * must stay accessible on that class.
 */
public class AllHdActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.AllHdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      // Every view here is looked up with findRequiredView, so an id absent from the layout stops
      // binding with an error naming the field instead of leaving it null.
      view = finder.findRequiredView(source,  R.id.title, "field 'title'");
      // castView converts the found View to the field's type, so R.id.title must point at a
      // TitleBar in the layout, and likewise for each later pair.
      target.title = finder.castView(view,  R.id.title, "field 'title'");
      view = finder.findRequiredView(source,  R.id.rv_hd, "field 'rv_hd'");
      target.rv_hd = finder.castView(view,  R.id.rv_hd, "field 'rv_hd'");
      view = finder.findRequiredView(source,  R.id.srlOrderList, "field 'srlOrderList'");
      target.srlOrderList = finder.castView(view,  R.id.srlOrderList, "field 'srlOrderList'");
      view = finder.findRequiredView(source,  R.id.refuelListTablayout, "field 'refuelListTablayout'");
      target.refuelListTablayout = finder.castView(view,  R.id.refuelListTablayout, "field 'refuelListTablayout'");
      view = finder.findRequiredView(source,  R.id.tv_hd, "field 'tv_hd'");
      target.tv_hd = finder.castView(view,  R.id.tv_hd, "field 'tv_hd'");
      view = finder.findRequiredView(source,  R.id.ll_bg_hd, "field 'll_bg_hd'");
      target.ll_bg_hd = finder.castView(view,  R.id.ll_bg_hd, "field 'll_bg_hd'");
      view = finder.findRequiredView(source,  R.id.ll_hd_top, "field 'll_hd_top'");
      target.ll_hd_top = finder.castView(view,  R.id.ll_hd_top, "field 'll_hd_top'");
      view = finder.findRequiredView(source,  R.id.ll_hd, "field 'll_hd'");
      target.ll_hd = finder.castView(view,  R.id.ll_hd, "field 'll_hd'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its view hierarchy; they must not be
    // used after unbind until bind runs again.
    target.title = null;
    target.rv_hd = null;
    target.srlOrderList = null;
    target.refuelListTablayout = null;
    target.tv_hd = null;
    target.ll_bg_hd = null;
    target.ll_hd_top = null;
    target.ll_hd = null;
  }

}
