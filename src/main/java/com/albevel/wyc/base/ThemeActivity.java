/*
 * Gives every screen the same creation order: layout, ButterKnife binding, optional EventBus
 * registration, then initViews and initData. On destroy it unregisters and emits on destroyed,
 * which ends any stream wrapped with bindToLifecycle. One static LoadingDialog is shared by all
 * screens, so showing it from one screen replaces any dialog shown from another.
 */
package com.albevel.wyc.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.driver.face.LoadingDialog;

import butterknife.ButterKnife;

import com.albevel.wyc.work.bean.MessageEvent;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Arrays;

/**
 * Base of the app's screens: layout, view binding, event bus for subclasses that subscribe, the
 * shared loading dialog and requests that end with the screen.
 */
public abstract class ThemeActivity extends AppCompatActivity {
    public static LoadingDialog loadingDialog;
    public boolean subscriber;
    public PublishSubject<Object> destroyed = PublishSubject.create();

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must come before initViews, so the bound views are set when it runs.
        ButterKnife.bind(this);
        // EventBus refuses classes without any @Subscribe method
        subscriber = Arrays.stream(getClass().getDeclaredMethods()).anyMatch(m -> m.isAnnotationPresent(Subscribe.class));
        if (subscriber) {
            EventBus.getDefault().register(this);
        }
        initViews(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (subscriber) {
            EventBus.getDefault().unregister(this);
        }
        // Emitted before super.onDestroy, so streams using bindToLifecycle stop while the activity
        // still exists.
        destroyed.onNext(this);
        super.onDestroy();
    }

    public void onEvent(MessageEvent messageEvent) {
    }

    public void onMessageEvent(MessageEvent messageEvent) {
    }

    public static void showLoading(Context context) {
        // Closes the previous dialog first, since the static field holds only one.
        dismissLoading();
        loadingDialog = new LoadingDialog.Builder(context).create();
        loadingDialog.show();
    }

    public void showLoading() {
        showLoading(this);
    }

    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * 请求在页面销毁时结束
     */
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        // takeUntil completes the stream on the first destroyed emission, and nothing reaches the
        // observer after that.
        return upstream -> upstream.takeUntil(destroyed);
    }
}
