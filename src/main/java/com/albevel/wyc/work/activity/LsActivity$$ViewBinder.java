/*
 * Puts LsActivity's layout views into its public fields. bind finds each required view by id and
 * casts it into the field of the same role. Only tv_time gets a click listener, which calls the
 * activity's no-argument onClick to open the month picker. unbind clears all twelve fields that
 * bind assigned. Each description string is what ButterKnife reports when the layout lacks that
 * id, so binding fails at once on a layout missing any of these views.
 */
package com.albevel.wyc.work.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.albevel.wyc.view.TitleBar;

public class LsActivity$$ViewBinder<T extends LsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // The description mentions the method because this view also carries the click binding
        // below.
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                // The listener passes no view, matching LsActivity's onClick, which takes no
                // parameters.
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_jccf, "field 'tvJccf'");
        target.tvJccf = finder.castView(view, R.id.tv_jccf, "field 'tvJccf'");
        view = finder.findRequiredView(source, R.id.tv_qtfy, "field 'tvQtfy'");
        target.tvQtfy = finder.castView(view, R.id.tv_qtfy, "field 'tvQtfy'");
        view = finder.findRequiredView(source, R.id.ry_ls, "field 'ryLs'");
        target.ryLs = finder.castView(view, R.id.ry_ls, "field 'ryLs'");
        // srlOrderList is also the view LsActivity registers its state layout on, so it must be
        // bound before initRefresh runs.
        view = finder.findRequiredView(source, R.id.srl_order_list, "field 'srlOrderList'");
        target.srlOrderList = finder.castView(view, R.id.srl_order_list, "field 'srlOrderList'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.ll_other, "field 'll_other'");
        target.ll_other = finder.castView(view, R.id.ll_other, "field 'll_other'");
        view = finder.findRequiredView(source, R.id.tv_jccf_title, "field 'tvJccfTitle'");
        target.tvJccfTitle = finder.castView(view, R.id.tv_jccf_title, "field 'tvJccfTitle'");
        view = finder.findRequiredView(source, R.id.tv_qt_title, "field 'tvQtTitle'");
        target.tvQtTitle = finder.castView(view, R.id.tv_qt_title, "field 'tvQtTitle'");
        view = finder.findRequiredView(source, R.id.tv_other_sm, "field 'tvOtherSm'");
        target.tvOtherSm = finder.castView(view, R.id.tv_other_sm, "field 'tvOtherSm'");
        // sv is the scroll view whose bottom position triggers LsActivity's next-page loads.
        view = finder.findRequiredView(source, R.id.sv, "field 'sv'");
        target.sv = finder.castView(view, R.id.sv, "field 'sv'");
    }

    /**
     * Clears fields in the same order bind assigns them; keep the two in step when adding a view.
     */
    @Override public void unbind(T target) {
        target.title = null;
        target.tvTime = null;
        target.tvJccf = null;
        target.tvQtfy = null;
        target.ryLs = null;
        target.srlOrderList = null;
        target.tvMoney = null;
        target.ll_other = null;
        target.tvJccfTitle = null;
        target.tvQtTitle = null;
        target.tvOtherSm = null;
        target.sv = null;
    }
}
