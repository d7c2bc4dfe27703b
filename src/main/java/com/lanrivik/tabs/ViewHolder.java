/*
 * Finds a child view by id inside a reusable item view (such as a tab view that the tab strip
 * hands back as convertView) and remembers it, so later calls for the same id skip the view-tree
 * search. The found views are kept in a SparseArray stored as the item view's tag.
 */
package com.lanrivik.tabs;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    private ViewHolder() {
    }

    /**
     * Returns the view with the given id under view (view itself if it has that id), or null when
     * there is none; the result is cast to whatever type the caller assigns it to.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder;
        Object tag = view.getTag();
        if (tag instanceof SparseArray) {
            holder = (SparseArray<View>) tag;
        } else {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            if (child != null) {
                holder.put(id, child);
            }
        }
        return (T) child;
    }
}
