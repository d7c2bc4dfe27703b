/*
 * Finds the four views that SummaryOrderActivity marks with @BindView and writes them into its
 * package-private fields, then sets those fields to null on unbind.
 */
package com.lanrivik.pda.pdaproject.activity.new_main.v2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class SummaryOrderActivity_ViewBinding implements Unbinder {
	private SummaryOrderActivity target;
	
	@UiThread
	public SummaryOrderActivity_ViewBinding(SummaryOrderActivity target) {
		// Uses the window's decor view as the root for the view lookups.
		this(target, target.getWindow().getDecorView());
	}
	
	@UiThread
	public SummaryOrderActivity_ViewBinding(SummaryOrderActivity target, View source) {
		this.target = target;
		
		// Each lookup throws if the id is missing or the view has another type, and the quoted
		// field name is used in that message.
		target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
		target.msvSummaryDetails = Utils.findRequiredViewAsType(source, R.id.msv_summary_details, "field 'msvSummaryDetails'", MultiStateView.class);
		target.srlSummaryDetails = Utils.findRequiredViewAsType(source, R.id.srl_summary_details, "field 'srlSummaryDetails'", SwipeRefreshLayout.class);
		target.tvSummaryDetailsTips = Utils.findRequiredViewAsType(source, R.id.tv_summary_details_tips, "field 'tvSummaryDetailsTips'", TextView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		// Works only once: target is set to null here, so a second call throws
		// IllegalStateException.
		SummaryOrderActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		
		target.recycleview = null;
		target.msvSummaryDetails = null;
		target.srlSummaryDetails = null;
		target.tvSummaryDetailsTips = null;
	}
}
