/*
 * Generic RecyclerView holder that inflates layoutResource into parent without attaching it;
 * subclasses override refreshData to bind an item of type T at its position.
 */
package com.lanrivik.pda.pdaproject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class BaseHolder<T> extends RecyclerView.ViewHolder {
    public BaseHolder(int layoutResource, ViewGroup parent, int message) {
        super(((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResource, parent, false));
    }

    public void refreshData(T t, int position) {

    }


}
