/*
 * Wires OrderDetailsCloseActivity's four view fields to the views of its layout and clears them
 * again on unbind.
 */
package com.lanrivik.pda.pdaproject.activity.warehousing.v1.ordermanager;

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

public class OrderDetailsCloseActivity_ViewBinding implements Unbinder {
  private OrderDetailsCloseActivity target;

  @UiThread
  public OrderDetailsCloseActivity_ViewBinding(OrderDetailsCloseActivity target) {
    // Searches from the window's decor view, so it only finds the views once setContentView has
    // run; onCreate calls it before ButterKnife.bind for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailsCloseActivity_ViewBinding(OrderDetailsCloseActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes binding fail instead
    // of leaving the field null.
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rvOrder, "field 'rvOrder'", RecyclerView.class);
    target.mvOrder = Utils.findRequiredViewAsType(source, R.id.mvOrder, "field 'mvOrder'", MultiStateView.class);
    target.slOrder = Utils.findRequiredViewAsType(source, R.id.slOrder, "field 'slOrder'", SwipeRefreshLayout.class);
    target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tvOrderTitle, "field 'tvOrderTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsCloseActivity target = this.target;
    // unbind may run only once; the target reference is cleared on the first call, so a second
    // call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrder = null;
    target.mvOrder = null;
    target.slOrder = null;
    target.tvOrderTitle = null;
  }
}
