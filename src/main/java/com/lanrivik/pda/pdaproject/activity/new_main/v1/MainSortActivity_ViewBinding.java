/*
 * ButterKnife binding for MainSortActivity. It assigns the RecyclerView field and wires the reset
 * button to OnViewClick through a debouncing listener, which drops a click that arrives too soon
 * after the previous one. unbind clears the field and the listener.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class MainSortActivity_ViewBinding implements Unbinder {
    @UiThread
    public MainSortActivity_ViewBinding(MainSortActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainSortActivity_ViewBinding(final MainSortActivity target, View source) {
        this.target = target;

        target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
        // The button view is kept in a field so that unbind can detach its listener later.
        view2131296391 = Utils.findRequiredView(source, R.id.btn_mainsort_resort, "method 'OnViewClick'");
        view2131296391.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnViewClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainSortActivity target = this.target;
        // Calling unbind twice throws, since target is cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycleview = null;

        // Removing the listener stops a later click from calling into an activity whose bindings
        // have been cleared.
        view2131296391.setOnClickListener(null);
        view2131296391 = null;
    }

    private MainSortActivity target;

    private View view2131296391;
}
