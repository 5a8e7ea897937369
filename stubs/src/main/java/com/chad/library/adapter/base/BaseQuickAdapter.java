// Replacement for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served on Maven Central in a
// 2.x version; Central's 3.x is a Kotlin rewrite without bindToRecyclerView, setPreLoadNumber or
// loadMoreComplete): a RecyclerView.Adapter over a list that inflates one item layout per row, binds
// each row through convert, reports row clicks and asks for the next page when the last rows are
// bound. Written from the app's calls; only those members. Rows are plain BaseViewHolder instances,
// so K must be BaseViewHolder itself (as in every adapter of the app).
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private final int layoutResId;
    // The caller's own list is kept (not copied), so changes to it show after notifyDataSetChanged.
    private List<T> data = new ArrayList<>();
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private RequestLoadMoreListener requestLoadMoreListener;
    // How many of the last rows, once bound, ask for the next page; 0 never asks.
    private int preLoadNumber = 1;
    // A page was asked for and neither loadMoreComplete nor loadMoreEnd has come yet.
    private boolean loading;
    // False after loadMoreEnd, until new data is set or loading more is opened again.
    private boolean nextLoadEnable;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    /**
     * Makes this the recycler view's adapter.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = preLoadNumber;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        this.requestLoadMoreListener = requestLoadMoreListener;
        this.recyclerView = recyclerView;
        loading = false;
        nextLoadEnable = true;
    }

    /**
     * The asked-for page came: the next one may be asked for.
     */
    public void loadMoreComplete() {
        loading = false;
        nextLoadEnable = true;
    }

    /**
     * The last page came: no more pages are asked for until new data is set.
     */
    public void loadMoreEnd() {
        loading = false;
        nextLoadEnable = false;
    }

    /**
     * Shows the given list (an empty one for null) and opens loading more again.
     */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        if (requestLoadMoreListener != null) {
            loading = false;
            nextLoadEnable = true;
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Header views cannot be added through this adapter, so the rows are all data rows and there is
     * no header to take away; the rows are redrawn.
     */
    public void removeAllHeaderView() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Only data rows are counted. BaseRecyclerViewAdapterHelper adds a load-more footer row
        // here and shows its loading or end view; this stub adds no such row, so neither view is
        // ever shown.
        return data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
        autoLoadMore(position);
    }

    // Asks for the next page once, when one of the last preLoadNumber rows is bound.
    private void autoLoadMore(int position) {
        if (requestLoadMoreListener == null || !nextLoadEnable || loading || position < getItemCount() - preLoadNumber) {
            return;
        }
        loading = true;
        if (recyclerView != null) {
            // Not from inside the bind pass: the listener usually changes the data.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    requestLoadMoreListener.onLoadMoreRequested();
                }
            });
        } else {
            requestLoadMoreListener.onLoadMoreRequested();
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
