/*
 * Connects OrderDelActivity's four views and its history and search icons to the activity, and
 * detaches them again on unbind. The constructor finds each view by id under a root and assigns it
 * to the activity's field. It keeps the two clickable views so unbind can remove their listeners.
 * unbind then nulls every reference held on either side.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.ordermanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class OrderDelActivity_ViewBinding implements Unbinder {
    private OrderDelActivity target;

    /**
     * Held only so unbind can clear the listener on the history icon.
     */
    private View view2131296636;
    private View view2131296645;

    @UiThread
    public OrderDelActivity_ViewBinding(OrderDelActivity target) {
        // Uses the window's decor view as root, which requires the content view to be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderDelActivity_ViewBinding(final OrderDelActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not of the stated type, naming the field.
        target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rvOrder, "field 'rvOrder'", RecyclerView.class);
        target.mvOrder = Utils.findRequiredViewAsType(source, R.id.mvOrder, "field 'mvOrder'", MultiStateView.class);
        target.slOrder = Utils.findRequiredViewAsType(source, R.id.slOrder, "field 'slOrder'", SwipeRefreshLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivOrderHistory, "method 'onViewClicked'");
        view2131296636 = view;
        // The icons share onViewClicked, which tells them apart by view id; debouncing filters
        // rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSearch, "method 'onViewClicked'");
        view2131296645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDelActivity target = this.target;
        // Calling unbind twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvOrder = null;
        target.mvOrder = null;
        target.slOrder = null;
        target.etSearch = null;

        view2131296636.setOnClickListener(null);
        view2131296636 = null;
        view2131296645.setOnClickListener(null);
        view2131296645 = null;
    }
}
