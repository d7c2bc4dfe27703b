/*
 * Connects VisionCodeActivity to its layout: ButterKnife.bind finds this class by name and looks
 * up the version-notes list, and unbind clears it again.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class VisionCodeActivity_ViewBinding implements Unbinder {
    private VisionCodeActivity target;

    @UiThread
    public VisionCodeActivity_ViewBinding(VisionCodeActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VisionCodeActivity_ViewBinding(VisionCodeActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the layout has no view with this id or that view is not a
        // RecyclerView.
        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VisionCodeActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleview = null;
    }
}
