/*
 * Connects QianBaoActivity to its layout through ButterKnife. bind looks up each view by id in
 * source, casts it to the field's type and stores it on the target. Clickable views get a
 * debouncing listener that forwards every click to the target's single onClick method. Ten fields
 * are filled and nine views get listeners, and ll_fee gets a listener only. unbind clears the same
 * ten fields, so the activity must not use them after unbinding.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

public class QianBaoActivity$$ViewBinder<T extends QianBaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is cast and given its listener before the
    // next lookup overwrites it.
    View view;
    // findRequiredView throws with this description if the layout lacks the id, so every view
    // listed here must exist in the layout the activity inflates.
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop' and method 'onClick'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvMoney and ryOrder are bound as fields only and get no listener.
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_tx, "field 'tvTx' and method 'onClick'");
    target.tvTx = finder.castView(view, R.id.tv_tx, "field 'tvTx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_txjl, "field 'tvTxjl' and method 'onClick'");
    target.tvTxjl = finder.castView(view, R.id.tv_txjl, "field 'tvTxjl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yhk, "field 'tvYhk' and method 'onClick'");
    target.tvYhk = finder.castView(view, R.id.tv_yhk, "field 'tvYhk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qb, "field 'tvQb' and method 'onClick'");
    target.tvQb = finder.castView(view, R.id.tv_qb, "field 'tvQb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dsr, "field 'tvDsr' and method 'onClick'");
    target.tvDsr = finder.castView(view, R.id.tv_dsr, "field 'tvDsr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dzf, "field 'tvDzf' and method 'onClick'");
    target.tvDzf = finder.castView(view, R.id.tv_dzf, "field 'tvDzf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ry_order, "field 'ryOrder'");
    target.ryOrder = finder.castView(view, R.id.ry_order, "field 'ryOrder'");
    // ll_fee is looked up only to attach the listener; having no field, it is also absent from
    // unbind.
    view = finder.findRequiredView(source, R.id.ll_fee, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The listeners stay attached to the views; only the activity's references are dropped.
    target.llTop = null;
    target.tvMoney = null;
    target.tvTx = null;
    target.tvTxjl = null;
    target.tvYhk = null;
    target.tvTime = null;
    target.tvQb = null;
    target.tvDsr = null;
    target.tvDzf = null;
    target.ryOrder = null;
  }
}
