/*
 * Binds LocationManagementActivity's views from its layout. The one-argument constructor uses the
 * window's decor view as the root, and the two-argument one fills each view field and gives
 * ivScanHW a debounced click listener that calls target.ivScanHW(). unbind() clears those fields
 * and the listener, and it can run only once per binding, because a second call finds target null
 * and throws.
 */
package com.lanrivik.pda.pdaproject.activity.cargo.modify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class LocationManagementActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind(), which treats null as a sign that the bindings
     * were already cleared.
     */
    private LocationManagementActivity target;

    /**
     * Kept only so that unbind() can detach the click listener from the same view.
     */
    private View ivScanHWView;

    @UiThread
    public LocationManagementActivity_ViewBinding(LocationManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LocationManagementActivity_ViewBinding(final LocationManagementActivity target, View source) {
        this.target = target;

        target.ivScan = Utils.findRequiredViewAsType(source, R.id.ivScan, "field 'ivScan'", ImageView.class);
        View view;
        // Looked up as a plain View first because it serves both as a field and as the click
        // source. A required id that is missing from the layout makes the Utils lookup throw.
        view = Utils.findRequiredView(source, R.id.ivScanHW, "field 'ivScanHW' and method 'ivScanHW'");
        target.ivScanHW = Utils.castView(view, R.id.ivScanHW, "field 'ivScanHW'", ImageView.class);
        ivScanHWView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivScanHW();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The argument order fixes the list order, so edList index 0 is edHwglTJ and index 5 is
        // edHwglHW.
        target.edList = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.edHwglTJ, "field 'edList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.edHwglMC, "field 'edList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.edHwglCD, "field 'edList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.edHwglPW, "field 'edList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.edHwglPH, "field 'edList'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.edHwglHW, "field 'edList'", EditText.class)
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        LocationManagementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivScan = null;
        target.ivScanHW = null;
        target.toolbar = null;
        target.edList = null;

        ivScanHWView.setOnClickListener(null);
        ivScanHWView = null;
    }
}
