/*
 * Connects OrderCloseActivity's four views and its history and search icons to the activity, and
 * detaches them again on unbind. The constructor finds each view by id under a root view and
 * assigns it to the activity's field. It keeps the two clickable views so unbind can remove their
 * listeners. unbind nulls every reference, so the activity no longer holds views after teardown.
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

public class OrderCloseActivity_ViewBinding implements Unbinder {
    private OrderCloseActivity target;

    /**
     * Kept only so unbind can detach the listeners from the history and search icons.
     */
    private View view2131296636;
    private View view2131296645;

    @UiThread
    public OrderCloseActivity_ViewBinding(OrderCloseActivity target) {
        // With no root given, the window's decor view is searched, so setContentView must run
        // first, as onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderCloseActivity_ViewBinding(final OrderCloseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in its message.
        target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rvOrder, "field 'rvOrder'", RecyclerView.class);
        target.mvOrder = Utils.findRequiredViewAsType(source, R.id.mvOrder, "field 'mvOrder'", MultiStateView.class);
        target.slOrder = Utils.findRequiredViewAsType(source, R.id.slOrder, "field 'slOrder'", SwipeRefreshLayout.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivOrderHistory, "method 'onViewClicked'");
        view2131296636 = view;
        // Both icons go to the single onViewClicked, which switches on the view id; the debouncing
        // listener filters rapid repeated clicks.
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
        OrderCloseActivity target = this.target;
        // A second unbind throws instead of passing silently.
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
