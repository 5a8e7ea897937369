/*
 * Connects the four views of the charge-detail screen to the public fields of MoneyDetailActivity
 * (or a subclass) and clears them again. bind looks up each view id in source through the finder
 * and casts it to the field's type. unbind sets the same fields back to null, so the activity's
 * view fields must not be used after it runs.
 */
package com.albevel.wyc.work.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.albevel.wyc.R;
import com.albevel.wyc.view.TitleBar;

public class MoneyDetailActivity$$ViewBinder<T extends MoneyDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView is given the field description, so a missing id reports which field it
        // was meant for.
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.tvState, "field 'tvState'");
        target.tvState = finder.castView(view, R.id.tvState, "field 'tvState'");
        view = finder.findRequiredView(source, R.id.tvMoney, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tvMoney, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.ry_other_money, "field 'ry_other_money'");
        target.ry_other_money = finder.castView(view, R.id.ry_other_money, "field 'ry_other_money'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.tvState = null;
        target.tvMoney = null;
        target.ry_other_money = null;
    }
}
