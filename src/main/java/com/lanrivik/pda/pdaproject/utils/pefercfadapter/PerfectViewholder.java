/*
 * RecyclerView holder for PerfectAdapter rows. It looks child views up by id once and keeps them,
 * and offers small setters for the common cases: text, edit-box text, visibility and a click
 * listener.
 */
package com.lanrivik.pda.pdaproject.utils.pefercfadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class PerfectViewholder extends RecyclerView.ViewHolder {
    /**
     * Views already found in itemView, by id.
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public PerfectViewholder(View itemView) {
        super(itemView);
    }

    /**
     * Returns the child with this id, typed as the caller needs, or null if the row has none.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) mViews.put(viewId, view);
        }
        return (V) view;
    }

    /**
     * Sets a TextView's text; null shows as empty.
     */
    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    /**
     * Sets an EditText's text and puts the cursor after it, so typing continues at the end.
     */
    public void setEdText(int viewId, String text) {
        EditText editText = getView(viewId);
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    /**
     * true shows the view, false removes it from the layout (GONE).
     */
    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnCLickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
