/*
 * Connects the activity's list and state-view fields to the views with their ids, and clears them
 * again. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * fails when an id is missing or the view has the wrong type.
 */
package com.lanrivik.pda.pdaproject.activity.ordertracing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class OrderTraceDetailActivity_ViewBinding implements Unbinder {
  private OrderTraceDetailActivity target;

  @UiThread
  public OrderTraceDetailActivity_ViewBinding(OrderTraceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTraceDetailActivity_ViewBinding(OrderTraceDetailActivity target, View source) {
    this.target = target;

    target.rvItemRecyclerview = Utils.findRequiredViewAsType(source, R.id.orderRraceDetail, "field 'rvItemRecyclerview'", RecyclerView.class);
    target.msvTracing = Utils.findRequiredViewAsType(source, R.id.msv_tracing, "field 'msvTracing'", MultiStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTraceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes unbind usable only once, because a second call throws at the check
    // above.
    this.target = null;

    target.rvItemRecyclerview = null;
    target.msvTracing = null;
  }
}
