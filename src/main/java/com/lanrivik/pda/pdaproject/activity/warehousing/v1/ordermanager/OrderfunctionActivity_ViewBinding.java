/*
 * Connects OrderfunctionActivity's rvOrder field to the view with id rvOrder, and clears the field
 * again on unbind.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.ordermanager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivik.pda.pdaproject.R;

public class OrderfunctionActivity_ViewBinding implements Unbinder {
  private OrderfunctionActivity target;

  @UiThread
  public OrderfunctionActivity_ViewBinding(OrderfunctionActivity target) {
    // With no root given, the activity window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderfunctionActivity_ViewBinding(OrderfunctionActivity target, View source) {
    this.target = target;

    // The lookup is required and typed: a missing view, or a view that is not a RecyclerView,
    // fails here rather than leaving the field null.
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rvOrder, "field 'rvOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderfunctionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a second unbind finds null and throws.
    this.target = null;

    target.rvOrder = null;
  }
}
