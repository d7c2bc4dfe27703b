/*
 * Wires FlowCheckActivity's views. The constructor looks up each view by resource id under a root
 * view and stores it in the activity's fields. Clicks on the type, ck, time and xd text views all
 * go to the activity's single onViewClicked handler. unbind reverses this by clearing the
 * activity's fields and the click listeners, and it may run only once per binding.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.lc_pd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class FlowCheckActivity_ViewBinding implements Unbinder {
    private FlowCheckActivity target;
    /**
     * Kept only so unbind can detach the click listeners; the recycler and MultiStateView take no
     * clicks, so they have no entry here.
     */
    private View viewType, viewCk, viewTime, viewXd;

    @UiThread
    public FlowCheckActivity_ViewBinding(FlowCheckActivity target) {
        // Searching from the window's decor view lets any view in the activity's whole content
        // hierarchy be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlowCheckActivity_ViewBinding(final FlowCheckActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the field and method if the id is
        // absent, so a layout missing one of these views fails at bind time rather than later with
        // a null field.
        view = Utils.findRequiredView(source, R.id.tv_flowcheck_type, "field 'tvFlowcheckType' and method 'onViewClicked'");
        target.tvFlowcheckType = Utils.castView(view, R.id.tv_flowcheck_type, "field 'tvFlowcheckType'", TextView.class);
        this.viewType = view;
        // All four listeners call the same handler, which must tell the views apart by the clicked
        // view's id; the debouncing base class drops a repeat click that arrives before the
        // previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_flowcheck_ck, "field 'tvFlowcheckCk' and method 'onViewClicked'");
        target.tvFlowcheckCk = Utils.castView(view, R.id.tv_flowcheck_ck, "field 'tvFlowcheckCk'", TextView.class);
        this.viewCk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_flowcheck_time, "field 'tvFlowcheckTime' and method 'onViewClicked'");
        target.tvFlowcheckTime = Utils.castView(view, R.id.tv_flowcheck_time, "field 'tvFlowcheckTime'", TextView.class);
        this.viewTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.msvFlowcheck = Utils.findRequiredViewAsType(source, R.id.msv_flowcheck, "field 'msvFlowcheck'", MultiStateView.class);
        view = Utils.findRequiredView(source, R.id.tv_flowcheck_xd, "field 'tvFlowcheckXd' and method 'onViewClicked'");
        target.tvFlowcheckXd = Utils.castView(view, R.id.tv_flowcheck_xd, "field 'tvFlowcheckXd'", TextView.class);
        this.viewXd = view;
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
        FlowCheckActivity target = this.target;
        // The target is nulled just below, so a second unbind reaches this check and throws
        // instead of touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFlowcheckType = null;
        target.tvFlowcheckCk = null;
        target.tvFlowcheckTime = null;
        target.recycleview = null;
        target.msvFlowcheck = null;
        target.tvFlowcheckXd = null;
        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer hold a reference to it.
        this.viewType.setOnClickListener(null);
        this.viewType = null;
        this.viewCk.setOnClickListener(null);
        this.viewCk = null;
        this.viewTime.setOnClickListener(null);
        this.viewTime = null;
        this.viewXd.setOnClickListener(null);
        this.viewXd = null;
    }
}
