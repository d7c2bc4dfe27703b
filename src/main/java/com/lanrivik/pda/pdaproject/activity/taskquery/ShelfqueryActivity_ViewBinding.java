/*
 * Wires ShelfqueryActivity to its layout. It looks up the input box and the refresh layout and
 * stores them in the activity's fields, and it routes clicks on the scan and search icons to
 * onViewClicked. unbind reverses this, clearing the fields and the listeners so the activity can
 * be released.
 */
package com.lanrivik.pda.pdaproject.activity.taskquery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class ShelfqueryActivity_ViewBinding implements Unbinder {
    private ShelfqueryActivity target;

    private View view2131296644;
    private View view2131296646;

    @UiThread
    public ShelfqueryActivity_ViewBinding(ShelfqueryActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShelfqueryActivity_ViewBinding(final ShelfqueryActivity target, View source) {
        this.target = target;

        View view;
        target.etInputValue = Utils.findRequiredViewAsType(source, R.id.etInputValue, "field 'etInputValue'", EditText.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.ivScanValue, "method 'onViewClicked'");
        view2131296644 = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSearchValue, "method 'onViewClicked'");
        view2131296646 = view;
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
        ShelfqueryActivity target = this.target;
        // Calling unbind a second time throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etInputValue = null;
        target.refreshLayout = null;

        view2131296644.setOnClickListener(null);
        view2131296644 = null;
        view2131296646.setOnClickListener(null);
        view2131296646 = null;
    }
}
