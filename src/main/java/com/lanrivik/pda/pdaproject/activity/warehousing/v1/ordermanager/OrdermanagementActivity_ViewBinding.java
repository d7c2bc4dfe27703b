/*
 * Connects OrdermanagementActivity's tab bar, list, state view and refresh layout fields to the
 * views with matching ids, and clears those fields again on unbind.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.ordermanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;
import com.lanrivik.pda.pdaproject.utils.MultiStateView;

public class OrdermanagementActivity_ViewBinding implements Unbinder {
  private OrdermanagementActivity target;

  @UiThread
  public OrdermanagementActivity_ViewBinding(OrdermanagementActivity target) {
    // The window's decor view is used as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrdermanagementActivity_ViewBinding(OrdermanagementActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing view, or a view of another class, fails
    // during binding rather than leaving a field null.
    target.tabOrderSelector = Utils.findRequiredViewAsType(source, R.id.tabOrderSelector, "field 'tabOrderSelector'", TabLayout.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rvOrder, "field 'rvOrder'", RecyclerView.class);
    target.mvOrder = Utils.findRequiredViewAsType(source, R.id.mvOrder, "field 'mvOrder'", MultiStateView.class);
    target.slOrder = Utils.findRequiredViewAsType(source, R.id.slOrder, "field 'slOrder'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdermanagementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
    this.target = null;

    // After unbind these fields are null, so the activity must not touch its views through them.
    target.tabOrderSelector = null;
    target.rvOrder = null;
    target.mvOrder = null;
    target.slOrder = null;
  }
}
