/*
 * Binds DingHeActivity's RecyclerView field to the view with id rv_dinghe, looked up in the given
 * root or, by default, in the window's decor view. unbind clears the field. A second unbind
 * throws, because the target reference is nulled on the first call.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class DingHeActivity_ViewBinding implements Unbinder {
    private DingHeActivity target;

    @UiThread
    public DingHeActivity_ViewBinding(DingHeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DingHeActivity_ViewBinding(DingHeActivity target, View source) {
        this.target = target;

        target.rvDinghe = Utils.findRequiredViewAsType(source, R.id.rv_dinghe, "field 'rvDinghe'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DingHeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDinghe = null;
    }
}
