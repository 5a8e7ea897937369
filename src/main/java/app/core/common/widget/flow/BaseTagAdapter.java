/*
 * Adapters built on this back a flow layout with a list: getCount and getItem read the shared
 * datas list directly, and subclasses build each tag view in getView.
 */
package app.core.common.widget.flow;

import android.view.View;

import com.albevel.wyc.view.flowlayout.FlowLayout;

import java.util.List;

/**
 * Supplies one tag view per item to a TagFlowLayout.
 */
public abstract class BaseTagAdapter<T> {

    /**
     * Stored as given, not copied, so later changes to the list show up in getCount and getItem.
     */
    public List<T> datas;

    public BaseTagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
