/*
 * Generic RecyclerView adapter: each row is inflated from one layout and bound by the subclass's
 * setData with the item at the row's position. The adapter keeps the caller's list itself, not a
 * copy, so callers change that list and then call notifyDataSetChanged (or a finer notify). A null
 * list counts as empty.
 */
package com.lanrivik.pda.pdaproject.utils.pefercfadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class PerfectAdapter<T> extends RecyclerView.Adapter<PerfectViewholder> {
    private final Context mContext;
    private final int mLayoutId;
    private final List<T> mData;

    /**
     * @param context  used to inflate the rows; the list's own context is used if it is null
     * @param layoutId the row layout
     * @param data     the items, shared with the caller
     */
    public PerfectAdapter(Context context, int layoutId, List<T> data) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mData = data;
    }

    @NonNull
    @Override
    public PerfectViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = mContext != null ? mContext : parent.getContext();
        View view = LayoutInflater.from(context).inflate(mLayoutId, parent, false);
        return new PerfectViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PerfectViewholder holder, int position) {
        setData(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Binds one item to its row; holder.getPosition() gives the row's position.
     */
    public abstract void setData(PerfectViewholder holder, T item);
}
