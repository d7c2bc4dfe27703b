/*
 * Connects FlowCheckDataActivity's fields to the views of its inflated layout and sends
 * search-icon clicks to ivClick. The constructor must run after the layout is set, and unbind
 * releases the activity and the listener. A view that is missing or of the wrong type makes the
 * constructor throw instead of leaving a field null.
 */
package com.lanrivik.pda.pdaproject.activity.inventory.lc_pd;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class FlowCheckDataActivity_ViewBinding implements Unbinder {
    private FlowCheckDataActivity target;

    /**
     * Kept so unbind can remove the click listener it added.
     */
    private View view2131296659;

    @UiThread
    public FlowCheckDataActivity_ViewBinding(FlowCheckDataActivity target) {
        // Searches the window's decor view, so it covers the whole content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlowCheckDataActivity_ViewBinding(final FlowCheckDataActivity target, View source) {
        this.target = target;

        target.etFlowCheck = Utils.findRequiredViewAsType(source, R.id.et_flow_check, "field 'etFlowCheck'", EditText.class);
        target.srlFlowCheck = Utils.findRequiredViewAsType(source, R.id.srl_flow_check, "field 'srlFlowCheck'", SwipeRefreshLayout.class);
        target.msvFlowCheck = Utils.findRequiredViewAsType(source, R.id.msv_flow_check, "field 'msvFlowCheck'", MultiStateView.class);
        target.rlFlowCheck = Utils.findRequiredViewAsType(source, R.id.rl_flow_check, "field 'rlFlowCheck'", RecyclerView.class);
        target.tvFlowCheckTips = Utils.findRequiredViewAsType(source, R.id.tv_flow_check_tips, "field 'tvFlowCheckTips'", TextView.class);
        view2131296659 = Utils.findRequiredView(source, R.id.iv_flow_check_search, "method 'ivClick'");
        // Debouncing drops a second click that comes while the first is still being handled, so
        // one tap starts only one search.
        view2131296659.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FlowCheckDataActivity target = this.target;
        // A second unbind is an error, since the target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etFlowCheck = null;
        target.srlFlowCheck = null;
        target.msvFlowCheck = null;
        target.rlFlowCheck = null;
        target.tvFlowCheckTips = null;

        view2131296659.setOnClickListener(null);
        view2131296659 = null;
    }
}
