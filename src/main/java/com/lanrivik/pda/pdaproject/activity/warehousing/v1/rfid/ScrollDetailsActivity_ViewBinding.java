/*
 * Connects ScrollDetailsActivity's relativeScroll and teMain fields and its teSrollWc button to
 * the views of its layout, and detaches them again on unbind. The one-argument constructor
 * searches the window's decor view, so it must run after setContentView. A missing view or a view
 * of the wrong type makes the lookups throw.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.rfid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class ScrollDetailsActivity_ViewBinding implements Unbinder {
    private ScrollDetailsActivity target;

    /**
     * Kept only so that unbind can remove the click listener from the teSrollWc button.
     */
    private View view2131297054;

    @UiThread
    public ScrollDetailsActivity_ViewBinding(ScrollDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScrollDetailsActivity_ViewBinding(final ScrollDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.relativeScroll = Utils.findRequiredViewAsType(source, R.id.relativeScroll, "field 'relativeScroll'", LinearLayout.class);
        target.teMain = Utils.findRequiredViewAsType(source, R.id.teMain, "field 'teMain'", TextView.class);
        view = Utils.findRequiredView(source, R.id.teSrollWc, "method 'teSrollWc'");
        view2131297054 = view;
        // DebouncingOnClickListener ignores a rapid repeat tap, so a quick double tap does not
        // call teSrollWc, and therefore upNet, twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.teSrollWc(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScrollDetailsActivity target = this.target;
        // A second call to unbind throws instead of doing nothing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeScroll = null;
        target.teMain = null;

        view2131297054.setOnClickListener(null);
        view2131297054 = null;
    }
}
