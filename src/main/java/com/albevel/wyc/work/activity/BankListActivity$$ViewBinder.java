/*
 * Binds the three views of BankListActivity by resource id: the title bar, the card list and the
 * add-card row. Binding stops if any of them is missing from the layout, and unbind sets all three
 * fields back to null.
 */
package com.albevel.wyc.work.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.albevel.wyc.R;
import com.albevel.wyc.view.TitleBar;

public class BankListActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.BankListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
      view = finder.findRequiredView(source,  R.id.title, "field 'title'");
      target.title = finder.castView(view,  R.id.title, "field 'title'");
      view = finder.findRequiredView(source,  R.id.ryBank, "field 'ryBank'");
      target.ryBank = finder.castView(view,  R.id.ryBank, "field 'ryBank'");
      view = finder.findRequiredView(source,  R.id.addBank, "field 'addBank'");
      target.addBank = finder.castView(view,  R.id.addBank, "field 'addBank'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity holds no view references, so its fields must not be read until bind
    // runs again.
    target.title = null;
    target.ryBank = null;
    target.addBank = null;
  }

}
