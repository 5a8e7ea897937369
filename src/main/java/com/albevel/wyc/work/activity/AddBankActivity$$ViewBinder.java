/*
 * A Butter Knife binder that copies views from the activity's layout into the AddBankActivity
 * fields by id. For the bank, province and city inputs it also routes clicks to the target's
 * onClick. findRequiredView fails if an id is absent, and castView converts each view to its
 * field's type, so the layout must hold all ten ids with matching view types. unbind nulls the
 * same ten fields so the activity no longer references the views.
 */
package com.albevel.wyc.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;
import com.albevel.wyc.view.CustomInputView;
import com.albevel.wyc.view.TitleBar;

public class AddBankActivity$$ViewBinder<T extends AddBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cv_jszxm, "field 'cvJszxm'");
    target.cvJszxm = finder.castView(view, R.id.cv_jszxm, "field 'cvJszxm'");
    view = finder.findRequiredView(source, R.id.cv_kh, "field 'cvKh'");
    target.cvKh = finder.castView(view, R.id.cv_kh, "field 'cvKh'");
    view = finder.findRequiredView(source, R.id.cv_yh, "field 'cvYh' and method 'onClick'");
    target.cvYh = finder.castView(view, R.id.cv_yh, "field 'cvYh'");
    // DebouncingOnClickListener filters clicks that repeat in quick succession, so a double tap on
    // a selector reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_pz, "field 'iv_pz'");
    target.iv_pz = finder.castView(view, R.id.iv_pz, "field 'iv_pz'");
    view = finder.findRequiredView(source, R.id.cv_zhh, "field 'cvZhh'");
    target.cvZhh = finder.castView(view, R.id.cv_zhh, "field 'cvZhh'");
    // This uses the same wiring as the bank field: the field is assigned, and clicks go to the
    // shared onClick, which switches on the view id.
    view = finder.findRequiredView(source, R.id.cv_provice, "field 'cvProvice' and method 'onClick'");
    target.cvProvice = finder.castView(view, R.id.cv_provice, "field 'cvProvice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_city, "field 'cvCity' and method 'onClick'");
    target.cvCity = finder.castView(view, R.id.cv_city, "field 'cvCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.cvJszxm = null;
    target.cvKh = null;
    target.cvYh = null;
    target.btnSave = null;
    target.tv_title = null;
    target.iv_pz = null;
    target.cvZhh = null;
    target.cvProvice = null;
    target.cvCity = null;
  }
}
