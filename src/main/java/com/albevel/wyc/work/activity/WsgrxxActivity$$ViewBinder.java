/*
 * Connects WsgrxxActivity's public view fields and its click handler to the inflated layout. bind
 * looks up each id through the Finder, casts the view into the field of the same name, and routes
 * the four image views and the next button to the activity's one onClick through debouncing
 * listeners. unbind sets the same 23 fields back to null. Ids and field names here have to stay in
 * step with the @Bind and @OnClick annotations in WsgrxxActivity. findRequiredView throws, naming
 * the quoted description, when the layout lacks an id.
 */
package com.albevel.wyc.work.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevel.wyc.R;

/**
 * The bound T extends WsgrxxActivity, so the same binder also serves subclasses that keep these
 * public fields.
 */
public class WsgrxxActivity$$ViewBinder<T extends WsgrxxActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This one local is reused for every lookup, so each listener has to be attached right
        // after its own find and cast, before the next findRequiredView overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // The lookup description names both the field and the method because this view also feeds
        // onClick. The castView description names only the field.
        view = finder.findRequiredView(source, R.id.iv_sfz_z, "field 'ivSfzZ' and method 'onClick'");
        target.ivSfzZ = finder.castView(view, R.id.iv_sfz_z, "field 'ivSfzZ'");
        // The debouncing listener ignores a click that comes before the previous click's re-enable
        // has run on the main thread. That keeps a quick double tap from calling onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five click targets forward to the same onClick, which tells them apart by
                // view id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sfz_z, "field 'tvSfzZ'");
        target.tvSfzZ = finder.castView(view, R.id.tv_sfz_z, "field 'tvSfzZ'");
        view = finder.findRequiredView(source, R.id.iv_sfz_f, "field 'ivSfzF' and method 'onClick'");
        target.ivSfzF = finder.castView(view, R.id.iv_sfz_f, "field 'ivSfzF'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sfz_f, "field 'tvSfzF'");
        target.tvSfzF = finder.castView(view, R.id.tv_sfz_f, "field 'tvSfzF'");
        view = finder.findRequiredView(source, R.id.iv_jsz_z, "field 'ivJszZ' and method 'onClick'");
        target.ivJszZ = finder.castView(view, R.id.iv_jsz_z, "field 'ivJszZ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_jsz_z, "field 'tvJszZ'");
        target.tvJszZ = finder.castView(view, R.id.tv_jsz_z, "field 'tvJszZ'");
        view = finder.findRequiredView(source, R.id.tv_erro_sfz_z, "field 'tvErroSfzZ'");
        target.tvErroSfzZ = finder.castView(view, R.id.tv_erro_sfz_z, "field 'tvErroSfzZ'");
        view = finder.findRequiredView(source, R.id.tv_erro_sfz_f, "field 'tvErroSfzF'");
        target.tvErroSfzF = finder.castView(view, R.id.tv_erro_sfz_f, "field 'tvErroSfzF'");
        view = finder.findRequiredView(source, R.id.tv_erro_jsz_f, "field 'tvErroJszF'");
        target.tvErroJszF = finder.castView(view, R.id.tv_erro_jsz_f, "field 'tvErroJszF'");
        view = finder.findRequiredView(source, R.id.iv_cz_z, "field 'ivCzZ' and method 'onClick'");
        target.ivCzZ = finder.castView(view, R.id.iv_cz_z, "field 'ivCzZ'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_cz_z, "field 'tvCzZ'");
        target.tvCzZ = finder.castView(view, R.id.tv_cz_z, "field 'tvCzZ'");
        // The activity declares btnNext as a TextView, so the layout view with this id must be a
        // TextView or a subclass of it, such as Button, for the cast to succeed.
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
        target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.cv_cyzgzh, "field 'cvCyzgzh'");
        target.cvCyzgzh = finder.castView(view, R.id.cv_cyzgzh, "field 'cvCyzgzh'");
        // This id must match the one in the @Bind annotation on cclzrq.
        view = finder.findRequiredView(source, R.id.cclzrq, "field 'cclzrq'");
        target.cclzrq = finder.castView(view, R.id.cclzrq, "field 'cclzrq'");
        view = finder.findRequiredView(source, R.id.ll_bh, "field 'll_bh'");
        target.ll_bh = finder.castView(view, R.id.ll_bh, "field 'll_bh'");
        view = finder.findRequiredView(source, R.id.tv_bhyy, "field 'tv_bhyy'");
        target.tv_bhyy = finder.castView(view, R.id.tv_bhyy, "field 'tv_bhyy'");
        view = finder.findRequiredView(source, R.id.tv_czcjsyz, "field 'tv_czcjsyz'");
        target.tv_czcjsyz = finder.castView(view, R.id.tv_czcjsyz, "field 'tv_czcjsyz'");
        view = finder.findRequiredView(source, R.id.cv_fzjg, "field 'cvFzjg'");
        target.cvFzjg = finder.castView(view, R.id.cv_fzjg, "field 'cvFzjg'");
        view = finder.findRequiredView(source, R.id.cv_zgzyxq, "field 'cvZgzyxq'");
        target.cvZgzyxq = finder.castView(view, R.id.cv_zgzyxq, "field 'cvZgzyxq'");
        view = finder.findRequiredView(source, R.id.cv_xlcc, "field 'cvXlcc'");
        target.cvXlcc = finder.castView(view, R.id.cv_xlcc, "field 'cvXlcc'");
        view = finder.findRequiredView(source, R.id.cv_lxdz, "field 'cvLxdz'");
        target.cvLxdz = finder.castView(view, R.id.cv_lxdz, "field 'cvLxdz'");
        // This id must equal the one in the @Bind annotation on ccfzrq. It is the same kind of
        // input view as cclzrq.
        view = finder.findRequiredView(source, R.id.ccfzrq, "field 'ccfzrq'");
        target.ccfzrq = finder.castView(view, R.id.ccfzrq, "field 'ccfzrq'");
    }
    @Override
    public void unbind(T target) {
        target.title = null;
        target.ivSfzZ = null;
        target.tvSfzZ = null;
        target.ivSfzF = null;
        target.tvSfzF = null;
        target.ivJszZ = null;
        target.tvJszZ = null;
        target.tvErroSfzZ = null;
        target.tvErroSfzF = null;
        target.tvErroJszF = null;
        target.ivCzZ = null;
        target.tvCzZ = null;
        target.btnNext = null;
        target.cvCyzgzh = null;
        target.cclzrq = null;
        target.ll_bh = null;
        target.tv_bhyy = null;
        target.tv_czcjsyz = null;
        target.cvFzjg = null;
        target.cvZgzyxq = null;
        target.cvXlcc = null;
        target.cvLxdz = null;
        target.ccfzrq = null;
    }
}
