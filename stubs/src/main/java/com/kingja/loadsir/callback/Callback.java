// Replacement for LoadSir's Callback (com.kingja.loadsir, not served on Maven Central): a state page
// (empty, no data, error...) that LoadService shows over its target. A page names its layout in
// onCreateView; tapping the shown page calls the OnReloadListener given at registration.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    /**
     * The page's layout resource.
     */
    protected abstract int onCreateView();

    /**
     * Inflates a new view of the page's layout for the given parent (not attached).
     */
    public View inflatePage(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(onCreateView(), parent, false);
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
