/*
 * Connects the views of WdActivity's layout to its public fields and click handling, and clears
 * those fields again. bind looks up each id in source through the finder and casts the view to the
 * field's type wherever there is a field. It gives each of the sixteen clickable views a
 * DebouncingOnClickListener that forwards to target.onClick, so every tap ends in the one switch
 * there. unbind clears the seventeen fields that bind assigns, and it must stay in step with bind
 * and with the @Bind and @OnClick annotations on WdActivity.
 */
package com.albevel.wyc.work.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

public class WdActivity$$ViewBinder<T extends WdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup, so each setOnClickListener must follow the findRequiredView
    // for its own id; otherwise the listener would land on the previous view.
    View view;
    // findRequiredView fails with an exception naming the description string when the id is absent
    // from source, so every id here must exist in the layout; the description only feeds that
    // message.
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop' and method 'onClick'");
    // castView checks the view against the field's declared type, LinearLayout here, and fails the
    // same way on a mismatch.
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still pending, so
    // a fast double tap reaches onClick once; doClick passes the tapped view, whose id picks the
    // branch in WdActivity.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Ids whose description has no 'method' part are found and cast only, and no listener is
    // attached to them.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_xc, "field 'tvXc' and method 'onClick'");
    target.tvXc = finder.castView(view, R.id.tv_xc, "field 'tvXc'");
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
    view = finder.findRequiredView(source, R.id.tv_ls, "field 'tvLs' and method 'onClick'");
    target.tvLs = finder.castView(view, R.id.tv_ls, "field 'tvLs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zz, "field 'tvZz' and method 'onClick'");
    target.tvZz = finder.castView(view, R.id.tv_zz, "field 'tvZz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Typed as CardView, so the layout must use that class here or castView fails.
    view = finder.findRequiredView(source, R.id.Cardview, "field 'Cardview'");
    target.Cardview = finder.castView(view, R.id.Cardview, "field 'Cardview'");
    view = finder.findRequiredView(source, R.id.tv_ycgj, "field 'tvYcgj' and method 'onClick'");
    target.tvYcgj = finder.castView(view, R.id.tv_ycgj, "field 'tvYcgj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_thyj, "field 'tvThyj' and method 'onClick'");
    target.tvThyj = finder.castView(view, R.id.tv_thyj, "field 'tvThyj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ptgz, "field 'tvPtgz' and method 'onClick'");
    target.tvPtgz = finder.castView(view, R.id.tv_ptgz, "field 'tvPtgz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_jkbb, "field 'tvJkbb' and method 'onClick'");
    target.tvJkbb = finder.castView(view, R.id.tv_jkbb, "field 'tvJkbb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_lxkf, "field 'tvLxkf' and method 'onClick'");
    target.tvLxkf = finder.castView(view, R.id.tv_lxkf, "field 'tvLxkf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone' and method 'onClick'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wd, "field 'tvWd' and method 'onClick'");
    target.tvWd = finder.castView(view, R.id.tv_wd, "field 'tvWd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_line1, "field 'llLine1'");
    target.llLine1 = finder.castView(view, R.id.ll_line1, "field 'llLine1'");
    view = finder.findRequiredView(source, R.id.tv_mdm, "field 'tvMdm' and method 'onClick'");
    target.tvMdm = finder.castView(view, R.id.tv_mdm, "field 'tvMdm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These last three ids get a listener but no field, because WdActivity keeps no reference to
    // them; unbind therefore has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_jfgz, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_zx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yhfx_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the view tree; the click listeners set
    // in bind are left on the views.
    target.llTop = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvXc = null;
    target.tvQb = null;
    target.tvLs = null;
    target.tvZz = null;
    target.Cardview = null;
    target.tvYcgj = null;
    target.tvThyj = null;
    target.tvPtgz = null;
    target.tvJkbb = null;
    target.tvLxkf = null;
    target.tv_phone = null;
    target.tvWd = null;
    target.llLine1 = null;
    target.tvMdm = null;
  }
}
