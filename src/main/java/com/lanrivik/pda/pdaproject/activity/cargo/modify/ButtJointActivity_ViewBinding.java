/*
 * Connects ButtJointActivity's annotated fields to the views with matching ids in a root view.
 * Clicks on the submit button are routed to onViewClicked through a debouncing listener. unbind
 * reverses this by nulling the fields and detaching the click listener. It can run only once,
 * because the target reference is cleared first.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class ButtJointActivity_ViewBinding implements Unbinder {
    private ButtJointActivity target;

    /**
     * Keeps the submit button so unbind can remove its listener later.
     */
    private View view2131296396;

    @UiThread
    public ButtJointActivity_ViewBinding(ButtJointActivity target) {
        // With no explicit root, views are looked up in the window's decor view, so this must run
        // after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ButtJointActivity_ViewBinding(final ButtJointActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, if the id is absent or the view has
        // another type.
        target.evJJwh = Utils.findRequiredViewAsType(source, R.id.ev_j_jwh, "field 'evJJwh'", EditText.class);
        target.evXJwh = Utils.findRequiredViewAsType(source, R.id.ev_x_jwh, "field 'evXJwh'", EditText.class);
        target.ckSubmit = Utils.findRequiredViewAsType(source, R.id.ck_submit, "field 'ckSubmit'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        view2131296396 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ButtJointActivity target = this.target;
        // A second unbind call throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.evJJwh = null;
        target.evXJwh = null;
        target.ckSubmit = null;

        view2131296396.setOnClickListener(null);
        view2131296396 = null;
    }
}
