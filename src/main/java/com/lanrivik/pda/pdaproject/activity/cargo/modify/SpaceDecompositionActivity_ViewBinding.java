/*
 * Binds SpaceDecompositionActivity's three view fields and wires two debounced click listeners:
 * teAddHuowei calls onViewClicked() and teSpaceDecomTJ calls teSpaceDecomTJ(). The clicked views
 * are kept in fields so that unbind() can detach their listeners. unbind() nulls target first, so
 * a second call throws IllegalStateException.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class SpaceDecompositionActivity_ViewBinding implements Unbinder {
    private SpaceDecompositionActivity target;

    private View teAddHuoweiView;
    private View teSpaceDecomTJView;

    @UiThread
    public SpaceDecompositionActivity_ViewBinding(SpaceDecompositionActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SpaceDecompositionActivity_ViewBinding(final SpaceDecompositionActivity target, View source) {
        this.target = target;

        target.teHuowei = Utils.findRequiredViewAsType(source, R.id.teHuowei, "field 'teHuowei'", TextView.class);
        target.teNum = Utils.findRequiredViewAsType(source, R.id.teNum, "field 'teNum'", TextView.class);
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        View view;
        // Views bound only for a click method are looked up and kept here, but never assigned to a
        // field on the target.
        view = Utils.findRequiredView(source, R.id.teAddHuowei, "method 'onViewClicked'");
        teAddHuoweiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.teSpaceDecomTJ, "method 'teSpaceDecomTJ'");
        teSpaceDecomTJView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.teSpaceDecomTJ();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SpaceDecompositionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.teHuowei = null;
        target.teNum = null;
        target.recycleview = null;

        // Detaching the listeners stops clicks after unbinding from reaching the released
        // activity.
        teAddHuoweiView.setOnClickListener(null);
        teAddHuoweiView = null;
        teSpaceDecomTJView.setOnClickListener(null);
        teSpaceDecomTJView = null;
    }
}
