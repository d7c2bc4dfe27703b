/*
 * Fills the four view fields of SummaryOrderDetailsActivity by looking each ID up under a source
 * view and casting it to that field's type, and clears them again on unbind. The one-argument
 * constructor uses the activity window's decor view as the source, so it must run after the
 * activity's content view is set. Each binding is meant to be unbound once.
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

public class SummaryOrderDetailsActivity_ViewBinding implements Unbinder {
  private SummaryOrderDetailsActivity target;

  @UiThread
  public SummaryOrderDetailsActivity_ViewBinding(SummaryOrderDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SummaryOrderDetailsActivity_ViewBinding(SummaryOrderDetailsActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of the wrong type fails here, and the quoted
    // field name appears in the message.
    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    target.msvSummaryDetails = Utils.findRequiredViewAsType(source, R.id.msv_summary_details, "field 'msvSummaryDetails'", MultiStateView.class);
    target.srlSummaryDetails = Utils.findRequiredViewAsType(source, R.id.srl_summary_details, "field 'srlSummaryDetails'", SwipeRefreshLayout.class);
    target.tvSummaryDetailsTips = Utils.findRequiredViewAsType(source, R.id.tv_summary_details_tips, "field 'tvSummaryDetailsTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SummaryOrderDetailsActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleview = null;
    target.msvSummaryDetails = null;
    target.srlSummaryDetails = null;
    target.tvSummaryDetailsTips = null;
  }
}
