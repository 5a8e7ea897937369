package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

/**
 * Binds the view fields of XcDetailActivity by resource id and routes the two tappable containers
 * to onClick.
 */
public class XcDetailActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.XcDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, so every field listed here must
    // exist in the inflated view.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, 2131231227, "field 'star'");
    target.star = finder.castView(view, 2131231227, "field 'star'");
    view = finder.findRequiredView(source, 2131231385, "field 'tvState'");
    target.tvState = finder.castView(view, 2131231385, "field 'tvState'");
    view = finder.findRequiredView(source, 2131231340, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, 2131231340, "field 'tvMoney'");
    view = finder.findRequiredView(source, 2131231358, "field 'tvOtherPrice'");
    target.tvOtherPrice = finder.castView(view, 2131231358, "field 'tvOtherPrice'");
    view = finder.findRequiredView(source, 2131231361, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, 2131231361, "field 'tvPhone'");
    view = finder.findRequiredView(source, 2131231383, "field 'tvStartAddress'");
    target.tvStartAddress = finder.castView(view, 2131231383, "field 'tvStartAddress'");
    view = finder.findRequiredView(source, 2131231307, "field 'tvEndAddress'");
    target.tvEndAddress = finder.castView(view, 2131231307, "field 'tvEndAddress'");
    view = finder.findRequiredView(source, 2131231043, "field 'llLxkf' and method 'onClick'");
    target.llLxkf = finder.castView(view, 2131231043, "field 'llLxkf'");
    // The debouncing listener drops rapid repeat taps, so a double tap does not dial twice or open
    // two fee screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same onClick handles both containers and tells them apart by view id.
    view = finder.findRequiredView(source, 2131231044, "field 'llMoney' and method 'onClick'");
    target.llMoney = finder.castView(view, 2131231044, "field 'llMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131231066, "field 'mapView'");
    target.mapView = finder.castView(view, 2131231066, "field 'mapView'");
    view = finder.findRequiredView(source, 2131231374, "field 'tvScsj'");
    target.tvScsj = finder.castView(view, 2131231374, "field 'tvScsj'");
    view = finder.findRequiredView(source, 2131231412, "field 'tvXcsj'");
    target.tvXcsj = finder.castView(view, 2131231412, "field 'tvXcsj'");
    view = finder.findRequiredView(source, 2131231411, "field 'tvXchs'");
    target.tvXchs = finder.castView(view, 2131231411, "field 'tvXchs'");
    view = finder.findRequiredView(source, 2131231427, "field 'tv_yuan'");
    target.tv_yuan = finder.castView(view, 2131231427, "field 'tv_yuan'");
    view = finder.findRequiredView(source, 2131230958, "field 'idFlowlayout'");
    target.idFlowlayout = finder.castView(view, 2131230958, "field 'idFlowlayout'");
    view = finder.findRequiredView(source, 2131231026, "field 'llBottom'");
    target.llBottom = finder.castView(view, 2131231026, "field 'llBottom'");
    view = finder.findRequiredView(source, 2131231233, "field 'sv'");
    target.sv = finder.castView(view, 2131231233, "field 'sv'");
    view = finder.findRequiredView(source, 2131231291, "field 'tvCkpj'");
    target.tvCkpj = finder.castView(view, 2131231291, "field 'tvCkpj'");
    view = finder.findRequiredView(source, 2131230999, "field 'iv_right_icon'");
    target.iv_right_icon = finder.castView(view, 2131230999, "field 'iv_right_icon'");
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.star = null;
    target.tvState = null;
    target.tvMoney = null;
    target.tvOtherPrice = null;
    target.tvPhone = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.llLxkf = null;
    target.llMoney = null;
    target.mapView = null;
    target.tvScsj = null;
    target.tvXcsj = null;
    target.tvXchs = null;
    target.tv_yuan = null;
    target.idFlowlayout = null;
    target.llBottom = null;
    target.sv = null;
    target.tvCkpj = null;
    target.iv_right_icon = null;
  }
}
