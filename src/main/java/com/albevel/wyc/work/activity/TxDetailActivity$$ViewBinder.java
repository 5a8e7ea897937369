/*
 * Binds the nine view fields of TxDetailActivity by id: the title, eight CustomInputView rows and
 * btnSubmit. It nulls all nine on unbind. findRequiredView throws for any absent id, so the layout
 * must contain every one of them. btnSubmit is the only view that gets a click listener here, and
 * it forwards to target.onClick.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

public class TxDetailActivity$$ViewBinder<T extends TxDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cv_txje, "field 'cv_txje'");
    target.cv_txje = finder.castView(view, R.id.cv_txje, "field 'cv_txje'");
    view = finder.findRequiredView(source, R.id.cvXm, "field 'cvXm'");
    target.cvXm = finder.castView(view, R.id.cvXm, "field 'cvXm'");
    view = finder.findRequiredView(source, R.id.cvKh, "field 'cvKh'");
    target.cvKh = finder.castView(view, R.id.cvKh, "field 'cvKh'");
    view = finder.findRequiredView(source, R.id.cvYh, "field 'cvYh'");
    target.cvYh = finder.castView(view, R.id.cvYh, "field 'cvYh'");
    view = finder.findRequiredView(source, R.id.cvDdh, "field 'cvDdh'");
    target.cvDdh = finder.castView(view, R.id.cvDdh, "field 'cvDdh'");
    view = finder.findRequiredView(source, R.id.cvTjsj, "field 'cvTjsj'");
    target.cvTjsj = finder.castView(view, R.id.cvTjsj, "field 'cvTjsj'");
    view = finder.findRequiredView(source, R.id.cvYjdzsj, "field 'cvYjdzsj'");
    target.cvYjdzsj = finder.castView(view, R.id.cvYjdzsj, "field 'cvYjdzsj'");
    // The description names both the field and the click method, so an error for a missing view
    // reports both uses of btnSubmit.
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    // The debouncing listener drops rapid repeat taps, so the HomeActivity restart in onClick is
    // not started twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling each field releases the views, and any access after unbind sees null.
    target.title = null;
    target.cv_txje = null;
    target.cvXm = null;
    target.cvKh = null;
    target.cvYh = null;
    target.cvDdh = null;
    target.cvTjsj = null;
    target.cvYjdzsj = null;
    target.btnSubmit = null;
  }
}
