/*
 * Looks up AccountPageActivity's scan icon and its six input fields under the given root and
 * assigns them to the activity; unbind clears them. Each lookup throws if the id is missing or the
 * view is not of the requested type.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.flow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class AccountPageActivity_ViewBinding implements Unbinder {
    private AccountPageActivity target;

    @UiThread
    public AccountPageActivity_ViewBinding(AccountPageActivity target) {
        // The decor view is the root, so the activity must call setContentView before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountPageActivity_ViewBinding(AccountPageActivity target, View source) {
        this.target = target;

        target.ivScan = Utils.findRequiredViewAsType(source, R.id.ivScan, "field 'ivScan'", ImageView.class);
        // Utils.listOf keeps argument order, so edList runs from edHwglTJ at index 0 to edHwglHW
        // at index 5. AccountPageActivity depends on that order when it reads the values.
        target.edList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.edHwglTJ, "field 'edList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.edHwglMC, "field 'edList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.edHwglCD, "field 'edList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.edHwglPW, "field 'edList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.edHwglPH, "field 'edList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.edHwglHW, "field 'edList'", EditText.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountPageActivity target = this.target;
        // Unbinding twice throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivScan = null;
        target.edList = null;
    }
}
