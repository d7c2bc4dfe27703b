/*
 * Binds the refresh layout and list of EntruckingDetailsActivity and routes submit-button clicks
 * to its onViewClicked; unbind reverses this, and only once.
 */
package com.lanrivik.pda.pdaproject.activity.outdepot.yuunshu.etruking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrivik.pda.pdaproject.R;

public class EntruckingDetailsActivity_ViewBinding implements Unbinder {
    private EntruckingDetailsActivity target;

    private View view2131296384;

    @UiThread
    public EntruckingDetailsActivity_ViewBinding(EntruckingDetailsActivity target) {
        // Lookups start from the decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EntruckingDetailsActivity_ViewBinding(final EntruckingDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.srlEntruckingD = Utils.findRequiredViewAsType(source, R.id.srl_entrucking_d, "field 'srlEntruckingD'", SmartRefreshLayout.class);
        target.rvEntrukingD = Utils.findRequiredViewAsType(source, R.id.rv_entruking_d, "field 'rvEntrukingD'", RecyclerView.class);
        // The submit button has no field; its view is kept only so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.btn_electornic_submit, "method 'onViewClicked'");
        view2131296384 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped because the target method takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EntruckingDetailsActivity target = this.target;
        // Throws on a repeated unbind; otherwise clears both fields and detaches the submit
        // listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.srlEntruckingD = null;
        target.rvEntrukingD = null;

        view2131296384.setOnClickListener(null);
        view2131296384 = null;
    }
}
