/*
 * Binds the seven view fields of TxActivity to their views by id, and nulls them again on unbind.
 * findRequiredView throws when an id is absent, so bind can only run once the activity's layout
 * exists. The tvTx view also gets a click listener that forwards to target.onClick, which runs the
 * withdrawal checks.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

public class TxActivity$$ViewBinder<T extends TxActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tvYe, "field 'tvYe'");
    target.tvYe = finder.castView(view, R.id.tvYe, "field 'tvYe'");
    view = finder.findRequiredView(source, R.id.ryJe, "field 'ryJe'");
    target.ryJe = finder.castView(view, R.id.ryJe, "field 'ryJe'");
    view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
    target.cb = finder.castView(view, R.id.cb, "field 'cb'");
    // The description names both the field and the click method, so an error for a missing view
    // reports both uses of tvTx.
    view = finder.findRequiredView(source, R.id.tvTx, "field 'tvTx' and method 'onClick'");
    target.tvTx = finder.castView(view, R.id.tvTx, "field 'tvTx'");
    // DebouncingOnClickListener drops a click that comes right after another one, so a fast double
    // tap reaches onClick only once and cannot submit the same withdrawal twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_txxy, "field 'tv_txxy'");
    target.tv_txxy = finder.castView(view, R.id.tv_txxy, "field 'tv_txxy'");
    view = finder.findRequiredView(source, R.id.etMoney, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.etMoney, "field 'etMoney'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field releases the views. Any access after unbind sees null.
    target.title = null;
    target.tvYe = null;
    target.ryJe = null;
    target.cb = null;
    target.tvTx = null;
    target.tv_txxy = null;
    target.etMoney = null;
  }
}
