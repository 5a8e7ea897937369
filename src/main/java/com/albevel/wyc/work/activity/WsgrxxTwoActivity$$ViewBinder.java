/*
 * Connects WsgrxxTwoActivity's view fields to its layout and releases them again. bind looks up
 * each of the 33 views by id in source through ButterKnife's Finder, casts it to the field's type
 * and stores it on the target. Eight of these views also get a click listener that forwards to
 * target.onClick. unbind sets the same 33 fields back to null, so bind must run before any field
 * is read, and unbind runs once the views are no longer used.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevel.wyc.R;

/**
 * T is bounded by the activity class, so the binder can write the activity's public fields and
 * call its onClick directly.
 */
public class WsgrxxTwoActivity$$ViewBinder<T extends com.albevel.wyc.work.activity.WsgrxxTwoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener attaches to whatever view the local
    // holds at that moment, so a lookup and its listener must stay next to each other.
    View view;
    // findRequiredView throws when the id is missing from source, and castView throws when the
    // view is not of the field's type. The quoted text names the field in that error, so a layout
    // lacking any of these ids fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // The description also names onClick because this view gets a listener below. The text only
    // matters for the error message.
    view = finder.findRequiredView(source, R.id.iv_xsz_z, "field 'ivXszZ' and method 'onClick'");
    target.ivXszZ = finder.castView(view, R.id.iv_xsz_z, "field 'ivXszZ'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap acts once. doClick passes the clicked view on, and onClick
    // tells the eight views apart by their id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xsz_z, "field 'tvXszZ'");
    target.tvXszZ = finder.castView(view, R.id.tv_xsz_z, "field 'tvXszZ'");
    view = finder.findRequiredView(source, R.id.tv_erro_xsz_z, "field 'tvErroXszZ'");
    target.tvErroXszZ = finder.castView(view, R.id.tv_erro_xsz_z, "field 'tvErroXszZ'");
    view = finder.findRequiredView(source, R.id.iv_xsz_f, "field 'ivXszF' and method 'onClick'");
    target.ivXszF = finder.castView(view, R.id.iv_xsz_f, "field 'ivXszF'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xsz_f, "field 'tvXszF'");
    target.tvXszF = finder.castView(view, R.id.tv_xsz_f, "field 'tvXszF'");
    view = finder.findRequiredView(source, R.id.tv_erro_xsz_f, "field 'tvErroXszF'");
    target.tvErroXszF = finder.castView(view, R.id.tv_erro_xsz_f, "field 'tvErroXszF'");
    view = finder.findRequiredView(source, R.id.iv_car, "field 'ivCar' and method 'onClick'");
    target.ivCar = finder.castView(view, R.id.iv_car, "field 'ivCar'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_car, "field 'tvCar'");
    target.tvCar = finder.castView(view, R.id.tv_car, "field 'tvCar'");
    view = finder.findRequiredView(source, R.id.cv_carplate_color, "field 'cvCarplateColor' and method 'onClick'");
    target.cvCarplateColor = finder.castView(view, R.id.cv_carplate_color, "field 'cvCarplateColor'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ysz, "field 'ivYsz' and method 'onClick'");
    target.ivYsz = finder.castView(view, R.id.iv_ysz, "field 'ivYsz'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ysz, "field 'tvYsz'");
    target.tvYsz = finder.castView(view, R.id.tv_ysz, "field 'tvYsz'");
    view = finder.findRequiredView(source, R.id.cv_yszh, "field 'cvYszh'");
    target.cvYszh = finder.castView(view, R.id.cv_yszh, "field 'cvYszh'");
    view = finder.findRequiredView(source, R.id.cv_clsyr, "field 'cvClsyr'");
    target.cvClsyr = finder.castView(view, R.id.cv_clsyr, "field 'cvClsyr'");
    view = finder.findRequiredView(source, R.id.cv_dz, "field 'cvDz'");
    target.cvDz = finder.castView(view, R.id.cv_dz, "field 'cvDz'");
    view = finder.findRequiredView(source, R.id.cv_jyfw, "field 'cvJyfw'");
    target.cvJyfw = finder.castView(view, R.id.cv_jyfw, "field 'cvJyfw'");
    view = finder.findRequiredView(source, R.id.cv_hfjg, "field 'cvHfjg'");
    target.cvHfjg = finder.castView(view, R.id.cv_hfjg, "field 'cvHfjg'");
    view = finder.findRequiredView(source, R.id.cv_yszRq, "field 'cvYszRq'");
    target.cvYszRq = finder.castView(view, R.id.cv_yszRq, "field 'cvYszRq'");
    view = finder.findRequiredView(source, R.id.tv_erro_car, "field 'tvErroCar'");
    target.tvErroCar = finder.castView(view, R.id.tv_erro_car, "field 'tvErroCar'");
    view = finder.findRequiredView(source, R.id.cv_clxh, "field 'cvClxh'");
    target.cvClxh = finder.castView(view, R.id.cv_clxh, "field 'cvClxh'");
    // btn_next is one of the eight clickable views, and its onClick branch runs the submit checks.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // ll_car_info is bound like the others even though the activity may later hide it, so the id
    // must still exist in the layout.
    view = finder.findRequiredView(source, R.id.ll_car_info, "field 'll_car_info'");
    target.ll_car_info = finder.castView(view, R.id.ll_car_info, "field 'll_car_info'");
    view = finder.findRequiredView(source, R.id.cv_yszYxqQ, "field 'cvYszYxqQ'");
    target.cvYszYxqQ = finder.castView(view, R.id.cv_yszYxqQ, "field 'cvYszYxqQ'");
    view = finder.findRequiredView(source, R.id.cv_yszYxqZ, "field 'cvYszYxqZ'");
    target.cvYszYxqZ = finder.castView(view, R.id.cv_yszYxqZ, "field 'cvYszYxqZ'");
    // cv_ryzl and cv_txmk are clickable CustomInputViews, and their onClick branches open option
    // popups.
    view = finder.findRequiredView(source, R.id.cv_ryzl, "field 'cvRyzl' and method 'onClick'");
    target.cvRyzl = finder.castView(view, R.id.cv_ryzl, "field 'cvRyzl'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cv_sblx, "field 'cvSblx'");
    target.cvSblx = finder.castView(view, R.id.cv_sblx, "field 'cvSblx'");
    view = finder.findRequiredView(source, R.id.cv_sbcj, "field 'cvSbcj'");
    target.cvSbcj = finder.castView(view, R.id.cv_sbcj, "field 'cvSbcj'");
    view = finder.findRequiredView(source, R.id.cv_sbxh, "field 'cvSbxh'");
    target.cvSbxh = finder.castView(view, R.id.cv_sbxh, "field 'cvSbxh'");
    view = finder.findRequiredView(source, R.id.cv_xszYxqZ, "field 'cvXszYxqZ'");
    target.cvXszYxqZ = finder.castView(view, R.id.cv_xszYxqZ, "field 'cvXszYxqZ'");
    view = finder.findRequiredView(source, R.id.cv_sbccsq, "field 'cvSbccsq'");
    target.cvSbccsq = finder.castView(view, R.id.cv_sbccsq, "field 'cvSbccsq'");
    view = finder.findRequiredView(source, R.id.cv_txmk, "field 'cvTxmk' and method 'onClick'");
    target.cvTxmk = finder.castView(view, R.id.cv_txmk, "field 'cvTxmk'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The last two lookups are required like all the rest, because this binder has no optional
    // bindings.
    view = finder.findRequiredView(source, R.id.cv_sbbb, "field 'cvSbbb'");
    target.cvSbbb = finder.castView(view, R.id.cv_sbbb, "field 'cvSbbb'");
    view = finder.findRequiredView(source, R.id.cv_sbtxh, "field 'cvSbtxh'");
    target.cvSbtxh = finder.castView(view, R.id.cv_sbtxh, "field 'cvSbtxh'");
  }

  /**
   * Only the target's references are cleared here, and the listeners stay set on the views
   * themselves. After this runs, reading any of these fields on the target gives null.
   */
  @Override
  public void unbind(T target) {
    // Every field assigned in bind is cleared, and the order does not matter. A field added to
    // bind needs a matching line here.
    target.title = null;
    target.ivXszZ = null;
    target.tvXszZ = null;
    target.tvErroXszZ = null;
    target.ivXszF = null;
    target.tvXszF = null;
    target.tvErroXszF = null;
    target.ivCar = null;
    target.tvCar = null;
    target.cvCarplateColor = null;
    target.ivYsz = null;
    target.tvYsz = null;
    target.cvYszh = null;
    target.cvClsyr = null;
    target.cvDz = null;
    target.cvJyfw = null;
    target.cvHfjg = null;
    target.cvYszRq = null;
    target.tvErroCar = null;
    target.cvClxh = null;
    target.btnNext = null;
    target.ll_car_info = null;
    target.cvYszYxqQ = null;
    target.cvYszYxqZ = null;
    target.cvRyzl = null;
    target.cvSblx = null;
    target.cvSbcj = null;
    target.cvSbxh = null;
    target.cvXszYxqZ = null;
    target.cvSbccsq = null;
    target.cvTxmk = null;
    target.cvSbbb = null;
    target.cvSbtxh = null;
  }
}
