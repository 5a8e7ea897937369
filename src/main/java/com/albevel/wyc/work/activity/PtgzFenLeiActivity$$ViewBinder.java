/*
 * Binds the title bar, the rule RecyclerView and the SmartRefreshLayout of PtgzFenLeiActivity from
 * the shared activity_ptgz layout; unbind sets the same three fields back to null.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.albevel.wyc.R;
import com.albevel.wyc.view.TitleBar;

public class PtgzFenLeiActivity$$ViewBinder<T extends PtgzFenLeiActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is required, so the layout must keep all three ids for bind to succeed.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.rywz, "field 'rywz'");
        target.rywz = finder.castView(view, R.id.rywz, "field 'rywz'");
        view = finder.findRequiredView(source, R.id.srlOrderList, "field 'srlOrderList'");
        target.srlOrderList = finder.castView(view, R.id.srlOrderList, "field 'srlOrderList'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.rywz = null;
        target.srlOrderList = null;
    }
}
