/*
 * Wires the eleven login-screen views to NewLoginActivity's public fields and releases them again.
 * bind resolves each id from source with the finder, which is given the field name for its error
 * text. It then casts each view to the field's declared type, such as EditText for the two input
 * boxes and CheckBox for cvCn. unbind nulls every one of the same fields, so any code touching
 * them afterwards sees null.
 */
package com.albevel.wyc.work.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevel.wyc.R;

public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every view here is required: a layout missing one of these ids makes bind fail instead
        // of leaving the field null.
        view = finder.findRequiredView(source, R.id.etZh, "field 'etZh'");
        target.etZh = finder.castView(view, R.id.etZh, "field 'etZh'");
        view = finder.findRequiredView(source, R.id.etYzm, "field 'etYzm'");
        target.etYzm = finder.castView(view, R.id.etYzm, "field 'etYzm'");
        view = finder.findRequiredView(source, R.id.tvYzm, "field 'tvYzm'");
        target.tvYzm = finder.castView(view, R.id.tvYzm, "field 'tvYzm'");
        view = finder.findRequiredView(source, R.id.tvCity, "field 'tvCity'");
        target.tvCity = finder.castView(view, R.id.tvCity, "field 'tvCity'");
        view = finder.findRequiredView(source, R.id.llCity, "field 'llCity'");
        target.llCity = finder.castView(view, R.id.llCity, "field 'llCity'");
        view = finder.findRequiredView(source, R.id.tvLogin, "field 'tvLogin'");
        target.tvLogin = finder.castView(view, R.id.tvLogin, "field 'tvLogin'");
        view = finder.findRequiredView(source, R.id.cvCn, "field 'cvCn'");
        target.cvCn = finder.castView(view, R.id.cvCn, "field 'cvCn'");
        view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
        target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
        view = finder.findRequiredView(source, R.id.tvXyh, "field 'tvXyh'");
        target.tvXyh = finder.castView(view, R.id.tvXyh, "field 'tvXyh'");
        view = finder.findRequiredView(source, R.id.tv_wycgz, "field 'tv_wycgz'");
        target.tv_wycgz = finder.castView(view, R.id.tv_wycgz, "field 'tv_wycgz'");
    }

    @Override
    public void unbind(T target) {
        // Each field bound above is cleared here, in the same order it was bound.
        target.etZh = null;
        target.etYzm = null;
        target.tvYzm = null;
        target.tvCity = null;
        target.llCity = null;
        target.tvLogin = null;
        target.cvCn = null;
        target.tvName = null;
        target.btnLogin = null;
        target.tvXyh = null;
        target.tv_wycgz = null;
    }
}
