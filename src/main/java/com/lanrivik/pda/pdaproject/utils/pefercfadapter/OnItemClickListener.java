/*
 * Click and long-click callbacks for a row of a list of T: the list view, the row's view, the
 * row's item and its position. CustomPopuUtils reports its menu choices through it.
 */
package com.lanrivik.pda.pdaproject.utils.pefercfadapter;

import android.view.View;
import android.view.ViewGroup;

public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    /**
     * @return true if the long click was handled
     */
    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
