package com.albevel.wyc.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import app.core.common.widget.flow.BaseTagAdapter;

/**
 * FlowLayout whose children come from a BaseTagAdapter, one view per item in list order.
 */
public class TagFlowLayout extends FlowLayout {

    /**
     * Kept so the adapter last passed to setAdapter stays reachable. It is null until then.
     */
    public BaseTagAdapter adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces every child with the adapter's views.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(BaseTagAdapter adapter) {
        // adapter must not be null. Clearing first means a second call replaces the children
        // instead of appending, and each view gets this layout as its parent.
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
