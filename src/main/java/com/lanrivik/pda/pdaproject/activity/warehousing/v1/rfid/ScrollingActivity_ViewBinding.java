/*
 * Binds ScrollingActivity's toolbar, text views, scan field, coloured layout and two floating
 * buttons to its layout. Clicks on both buttons go to onViewClicked, which tells them apart by
 * view id. fab_getdjbh is both stored in fabGetdjbh and given a listener, while fab only gets a
 * listener. Views are searched under the window's decor view, so binding requires setContentView
 * first. unbind clears every field and removes both listeners.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.rfid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class ScrollingActivity_ViewBinding implements Unbinder {
    private ScrollingActivity target;

    /**
     * Held so that unbind can remove the listeners: view2131296530 holds fab_getdjbh and
     * view2131296529 holds fab.
     */
    private View view2131296530;
    private View view2131296529;

    @UiThread
    public ScrollingActivity_ViewBinding(ScrollingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScrollingActivity_ViewBinding(final ScrollingActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.teMain = Utils.findRequiredViewAsType(source, R.id.teMain, "field 'teMain'", TextView.class);
        // The relativeScroll view is stored in the field named linearLayout, which initDate
        // colours.
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.relativeScroll, "field 'linearLayout'", LinearLayout.class);
        target.teMainGS = Utils.findRequiredViewAsType(source, R.id.teMainGS, "field 'teMainGS'", TextView.class);
        target.edScroll = Utils.findRequiredViewAsType(source, R.id.edScroll, "field 'edScroll'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fab_getdjbh, "field 'fabGetdjbh' and method 'onViewClicked'");
        // castView checks that the found view is a FloatingActionButton before it is stored, so
        // any other widget type at that id fails here.
        target.fabGetdjbh = Utils.castView(view, R.id.fab_getdjbh, "field 'fabGetdjbh'", FloatingActionButton.class);
        view2131296530 = view;
        // Debouncing listeners ignore a quick repeat tap, so a double tap does not start two task
        // lookups or two refreshes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fab, "method 'onViewClicked'");
        view2131296529 = view;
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
        ScrollingActivity target = this.target;
        // Unbinding a second time throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.teMain = null;
        target.linearLayout = null;
        target.teMainGS = null;
        target.edScroll = null;
        target.fabGetdjbh = null;

        // Listeners are removed as well as fields cleared, so the buttons no longer call back into
        // the activity after unbind.
        view2131296530.setOnClickListener(null);
        view2131296530 = null;
        view2131296529.setOnClickListener(null);
        view2131296529 = null;
    }
}
