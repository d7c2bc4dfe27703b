/*
 * Attaches OrderTracingActivity's view fields and click handling to views found under a root view,
 * and detaches them again in unbind. The constructor looks up each required view by id, casts it
 * to the field's type and stores it on the target. The three clickable views all forward to
 * onViewClicked through debouncing listeners, and the views are kept so unbind can clear those
 * listeners. unbind may run only once: it nulls the target and every field it set.
 */
package com.lanrivik.pda.pdaproject.activity.ordertracing;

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

public class OrderTracingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private OrderTracingActivity target;

  private View view7f0d0048;

  private View view7f0d0178;

  private View view7f0d02f0;

  @UiThread
  public OrderTracingActivity_ViewBinding(OrderTracingActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTracingActivity_ViewBinding(final OrderTracingActivity target, View source) {
    this.target = target;

    View view;
    target.rvOrderTrace = Utils.findRequiredViewAsType(source, R.id.rv_order_trace, "field 'rvOrderTrace'", RecyclerView.class);
    target.swipeFresh = Utils.findRequiredViewAsType(source, R.id.swipeFresh, "field 'swipeFresh'", SwipeRefreshLayout.class);
    target.evOrderSearch = Utils.findRequiredViewAsType(source, R.id.ev_order_search, "field 'evOrderSearch'", EditText.class);
    // tv_order_time is both a field and a click target, so it is looked up once, cast, kept in
    // view7f0d0178 and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime' and method 'onViewClicked'");
    target.tvOrderTime = Utils.castView(view, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    view7f0d0178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.msvTracing = Utils.findRequiredViewAsType(source, R.id.msv_tracing, "field 'msvTracing'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.tv_tracking_sd, "field 'tvTrackingSd' and method 'onViewClicked'");
    target.tvTrackingSd = Utils.castView(view, R.id.tv_tracking_sd, "field 'tvTrackingSd'", TextView.class);
    view7f0d02f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_search_order has no field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_search_order, "method 'onViewClicked'");
    view7f0d0048 = view;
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
    OrderTracingActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrderTrace = null;
    target.swipeFresh = null;
    target.evOrderSearch = null;
    target.tvOrderTime = null;
    target.msvTracing = null;
    target.tvTrackingSd = null;

    // The listeners are removed so these views no longer hold a reference back to the activity.
    view7f0d0178.setOnClickListener(null);
    view7f0d0178 = null;
    view7f0d02f0.setOnClickListener(null);
    view7f0d02f0 = null;
    view7f0d0048.setOnClickListener(null);
    view7f0d0048 = null;
  }
}
