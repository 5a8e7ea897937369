// Replacement for LoadSir (com.kingja.loadsir, not served on Maven Central): holds the state pages the
// Application registers and wraps a target (an Activity's content view, or a View in its parent) so
// that one of those pages can be shown over it. Registration of the default pages:
//     LoadSir.beginBuilder().addCallback(new EmptyStatePage()).addCallback(new NoDataPage()).commit();
// then LoadSir.getDefault().register(target, listener) gives the target's LoadService.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {

    private static LoadSir defaultLoadSir;

    private final List<Callback> callbacks;

    private LoadSir(List<Callback> callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * The LoadSir of the pages last committed (none before the first commit).
     */
    public static LoadSir getDefault() {
        if (defaultLoadSir == null) {
            defaultLoadSir = new LoadSir(new ArrayList<Callback>());
        }
        return defaultLoadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * Wraps the target (an Activity: the first view of its content; a View: the view in place in its
     * parent) in a layout that shows it or one of the registered pages; the target shows first.
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        return new LoadService(target, new ArrayList<>(callbacks), onReloadListener);
    }

    public static class Builder {

        private final List<Callback> callbacks = new ArrayList<>();

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        /**
         * Makes these pages the default LoadSir's.
         */
        public void commit() {
            defaultLoadSir = new LoadSir(new ArrayList<>(callbacks));
        }
    }
}
