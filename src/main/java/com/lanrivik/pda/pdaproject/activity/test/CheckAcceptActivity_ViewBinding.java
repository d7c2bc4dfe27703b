/*
 * Connects CheckAcceptActivity to its layout. It looks up the order-number box, the scan icon and
 * the table container into the activity's fields. Clicks on the scan icon and the suodan button go
 * to onViewClicked through debouncing listeners. unbind clears those fields and listeners and may
 * be called only once.
 */
package com.lanrivik.pda.pdaproject.activity.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class CheckAcceptActivity_ViewBinding implements Unbinder {
    private CheckAcceptActivity target;

    private View view2131296552;
    private View view2131296990;

    @UiThread
    public CheckAcceptActivity_ViewBinding(CheckAcceptActivity target) {
        // The decor view is the search root, so ids anywhere in the activity's window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckAcceptActivity_ViewBinding(final CheckAcceptActivity target, View source) {
        this.target = target;

        View view;
        target.fuhesaomaDanhao = Utils.findRequiredViewAsType(source, R.id.fuhesaoma_danhao, "field 'fuhesaomaDanhao'", EditText.class);
        // The scan icon is both a field and a click target. It is fetched once as a plain View,
        // cast with castView for the field, and kept in view2131296552 for unbind.
        view = Utils.findRequiredView(source, R.id.fuhesaoma_scan, "field 'fuhesaomaScan' and method 'onViewClicked'");
        target.fuhesaomaScan = Utils.castView(view, R.id.fuhesaoma_scan, "field 'fuhesaomaScan'", ImageView.class);
        view2131296552 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
        // suodan has no field in the activity; only the listener is attached, and the view is kept
        // here so unbind can remove it.
        view = Utils.findRequiredView(source, R.id.suodan, "method 'onViewClicked'");
        view2131296990 = view;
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
        CheckAcceptActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fuhesaomaDanhao = null;
        target.fuhesaomaScan = null;
        target.contentView = null;

        view2131296552.setOnClickListener(null);
        view2131296552 = null;
        view2131296990.setOnClickListener(null);
        view2131296990 = null;
    }
}
