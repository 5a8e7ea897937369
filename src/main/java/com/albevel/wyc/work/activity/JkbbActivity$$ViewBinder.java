/*
 * Puts JkbbActivity's layout views into its public fields and wires their clicks. bind looks up
 * each required view by id and casts it into the matching field. Clicks on tv_bc and ll_parent go
 * through debounced listeners to the activity's onClick(View). unbind nulls the same seven fields
 * so the activity stops holding the views.
 */
package com.albevel.wyc.work.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;
import com.albevel.wyc.view.TitleBar;

public class JkbbActivity$$ViewBinder<T extends JkbbActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.ry_msg, "field 'ryMsg'");
        target.ryMsg = finder.castView(view, R.id.ry_msg, "field 'ryMsg'");
        view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
        target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
        // The description names both the field and the method, so a layout without this id reports
        // everything that depended on it.
        view = finder.findRequiredView(source, R.id.tv_bc, "field 'tvBc' and method 'onClick'");
        target.tvBc = finder.castView(view, R.id.tv_bc, "field 'tvBc'");
        // The debouncing listener ignores a quick repeat tap, so a double tap on save reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_twyc, "field 'tvTwyc'");
        target.tvTwyc = finder.castView(view, R.id.tv_twyc, "field 'tvTwyc'");
        view = finder.findRequiredView(source, R.id.cv_cn, "field 'cvCn'");
        target.cvCn = finder.castView(view, R.id.cv_cn, "field 'cvCn'");
        view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent' and method 'onClick'");
        target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
        // ll_parent shares the same handler, but JkbbActivity's onClick only acts on tv_bc, so
        // taps here fall through without effect.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * This must mirror bind: every field set there is cleared here, so a view added to bind needs
     * a matching null.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.ryMsg = null;
        target.etInput = null;
        target.tvBc = null;
        target.tvTwyc = null;
        target.cvCn = null;
        target.llParent = null;
    }
}
