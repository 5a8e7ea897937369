// Replacement for LoadSir's LoadService (com.kingja.loadsir, not served on Maven Central): one wrapped
// target. Its place in the parent is taken by a FrameLayout holding the target; showCallback shows a
// registered page there instead of the target, showSuccess shows the target again.
package com.kingja.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {

    private final View target;
    private final FrameLayout loadLayout;
    private final List<Callback> callbacks;
    private final Callback.OnReloadListener onReloadListener;
    // Pages already inflated into loadLayout, by callback class.
    private final Map<Class<? extends Callback>, View> pages = new HashMap<>();

    LoadService(Object target, List<Callback> callbacks, Callback.OnReloadListener onReloadListener) {
        if (target instanceof Activity) {
            ViewGroup content = ((Activity) target).findViewById(android.R.id.content);
            this.target = content.getChildAt(0);
        } else {
            this.target = (View) target;
        }
        this.callbacks = callbacks;
        this.onReloadListener = onReloadListener;
        Context context = this.target.getContext();
        ViewGroup parent = (ViewGroup) this.target.getParent();
        int index = parent.indexOfChild(this.target);
        ViewGroup.LayoutParams params = this.target.getLayoutParams();
        parent.removeViewAt(index);
        loadLayout = new FrameLayout(context);
        loadLayout.addView(this.target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(loadLayout, index, params);
    }

    /**
     * Shows the target and hides any page.
     */
    public void showSuccess() {
        for (View page : pages.values()) {
            page.setVisibility(View.GONE);
        }
        target.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the registered page of this class instead of the target.
     */
    public void showCallback(Class<? extends Callback> callbackClass) {
        View shown = pages.get(callbackClass);
        if (shown == null) {
            shown = createPage(callbackClass);
            pages.put(callbackClass, shown);
            loadLayout.addView(shown);
        }
        for (View page : pages.values()) {
            page.setVisibility(page == shown ? View.VISIBLE : View.GONE);
        }
        target.setVisibility(View.GONE);
    }

    private View createPage(Class<? extends Callback> callbackClass) {
        for (Callback callback : callbacks) {
            if (callback.getClass() == callbackClass) {
                View page = callback.inflatePage(loadLayout.getContext(), loadLayout);
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onReloadListener != null) {
                            onReloadListener.onReload(v);
                        }
                    }
                });
                return page;
            }
        }
        throw new IllegalArgumentException("The Callback (" + callbackClass.getName() + ") is not registered with LoadSir.");
    }
}
