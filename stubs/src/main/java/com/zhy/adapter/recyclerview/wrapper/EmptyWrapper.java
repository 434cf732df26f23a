/*
 * Stand-in for the base-adapter library (com.zhy.adapter.recyclerview): wraps an adapter and
 * shows one empty view (inflated from a layout) while the wrapped adapter has no rows.
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter mInnerAdapter;
    private int mEmptyLayoutId;

    @SuppressWarnings("rawtypes")
    public EmptyWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
        mInnerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Only a layout id can be set in this stub, while the library's EmptyWrapper also has
     * setEmptyView(View) for a view that is already built.
     */
    public void setEmptyView(int layoutId) {
        mEmptyLayoutId = layoutId;
    }

    private boolean isEmpty() {
        return mEmptyLayoutId != 0 && mInnerAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        return isEmpty() ? 1 : mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return isEmpty() ? ITEM_TYPE_EMPTY : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mEmptyLayoutId, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_TYPE_EMPTY) {
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position);
    }
}
