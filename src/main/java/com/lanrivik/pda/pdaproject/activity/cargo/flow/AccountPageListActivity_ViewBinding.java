/*
 * Finds the LinearLayout that AccountPageListActivity draws its table into and assigns it to the
 * activity's contentView. unbind clears that field once and throws if it is called again.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.flow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class AccountPageListActivity_ViewBinding implements Unbinder {
    private AccountPageListActivity target;

    @UiThread
    public AccountPageListActivity_ViewBinding(AccountPageListActivity target) {
        // The window's decor view is the root, so the activity's content view must already be set
        // or the lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountPageListActivity_ViewBinding(AccountPageListActivity target, View source) {
        this.target = target;

        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountPageListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentView = null;
    }
}
