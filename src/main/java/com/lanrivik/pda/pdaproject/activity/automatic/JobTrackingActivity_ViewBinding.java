/*
 * Binds the views of JobTrackingActivity: three TextViews that all send clicks to the activity's
 * onViewClicked, plus a RecyclerView, a SwipeRefreshLayout and a message TextView. The constructor
 * looks each view up by id under the given root and fails at once if one is missing or has the
 * wrong type. unbind reverses this only once: it clears the activity's fields, then detaches the
 * click listeners through the views kept here.
 */
package com.lanrivik.pda.pdaproject.activity.automatic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class JobTrackingActivity_ViewBinding implements Unbinder {
    private JobTrackingActivity target;

    /**
     * Kept so unbind can still reach these views to detach their click listeners after the
     * activity's own fields are nulled.
     */
    private View viewTeSucess;
    private View viewTeIng;
    private View viewTeError;

    @UiThread
    public JobTrackingActivity_ViewBinding(JobTrackingActivity target) {
        // The window's decor view is the root, so the activity's content view must be set before
        // this runs or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JobTrackingActivity_ViewBinding(final JobTrackingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent, so a layout without
        // this view fails here rather than later with a null.
        view = Utils.findRequiredView(source, R.id.teSucess, "field 'teSucess' and method 'onViewClicked'");
        target.teSucess = Utils.castView(view, R.id.teSucess, "field 'teSucess'", TextView.class);
        viewTeSucess = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // dispatched, so a double tap calls onViewClicked once. All three views share that one
        // handler, which tells them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.teIng, "field 'teIng' and method 'onViewClicked'");
        target.teIng = Utils.castView(view, R.id.teIng, "field 'teIng'", TextView.class);
        viewTeIng = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.teError, "field 'teError' and method 'onViewClicked'");
        target.teError = Utils.castView(view, R.id.teError, "field 'teError'", TextView.class);
        viewTeError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        target.swipeFresh = Utils.findRequiredViewAsType(source, R.id.swipeFresh, "field 'swipeFresh'", SwipeRefreshLayout.class);
        target.teMsg = Utils.findRequiredViewAsType(source, R.id.teMsg, "field 'teMsg'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JobTrackingActivity target = this.target;
        // Calling unbind a second time is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teSucess = null;
        target.teIng = null;
        target.teError = null;
        target.recycleview = null;
        target.swipeFresh = null;
        target.teMsg = null;

        // Removing the listeners stops the views holding the activity through the anonymous
        // listener classes.
        viewTeSucess.setOnClickListener(null);
        viewTeSucess = null;
        viewTeIng.setOnClickListener(null);
        viewTeIng = null;
        viewTeError.setOnClickListener(null);
        viewTeError = null;
    }
}
