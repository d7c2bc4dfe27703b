/*
 * Binds FlowCheckAddSpDetailsActivity's recycler, quantity box and MultiStateView by id under a
 * root view, and sends btnSubmit clicks to the activity's onViewClicked. Only the button gets a
 * listener, so it alone is stored here for unbind to detach. unbind clears the activity's fields
 * and throws if it is called a second time.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.lc_pd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class FlowCheckAddSpDetailsActivity_ViewBinding implements Unbinder {
    private FlowCheckAddSpDetailsActivity target;
    private View viewSubmit;

    @UiThread
    public FlowCheckAddSpDetailsActivity_ViewBinding(FlowCheckAddSpDetailsActivity target) {
        // Searching from the decor view covers the activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlowCheckAddSpDetailsActivity_ViewBinding(final FlowCheckAddSpDetailsActivity target, View source) {
        this.target = target;
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.edSpnum = Utils.findRequiredViewAsType(source, R.id.edSpnum, "field 'edSpnum'", EditText.class);
        target.msvStockingAdd = Utils.findRequiredViewAsType(source, R.id.msv_stocking_add, "field 'msvStockingAdd'", MultiStateView.class);

        View view;
        // btnSubmit has no activity field, only the click method, so it is found but not cast; a
        // missing id still throws IllegalStateException at bind time.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
        this.viewSubmit = view;
        // Debouncing keeps a repeat tap, arriving before the previous click is handled, from
        // reaching onViewClicked and starting upDate a second time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FlowCheckAddSpDetailsActivity target = this.target;
        // The target is nulled on the next line, so a second call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleview = null;
        target.edSpnum = null;
        target.msvStockingAdd = null;
        this.viewSubmit.setOnClickListener(null);
        this.viewSubmit = null;
    }
}
